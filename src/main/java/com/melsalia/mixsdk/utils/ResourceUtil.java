/*
 * Turns a resource name into its id in the app's own package, one resource type per method, all
 * through getIdentifier.
 */
package com.melsalia.mixsdk.utils;

import android.content.Context;

/**
 * 按名称查找应用包内的资源 id
 */
public class ResourceUtil {

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
        // rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyle(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }
}
