/*
 * Reads the pixel width or height of the default display through WindowManager metrics. Either
 * call returns 0 if any exception is thrown, so callers deriving sizes from it get 0.
 */
package com.melsalia.mixsdk.protocol;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ProtocolUtil {

    public static int getScreenWidth(Context context) {
        try {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = manager.getDefaultDisplay();
            display.getMetrics(metrics);
            return metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getScreenHeight(Context context) {
        try {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            Display display = manager.getDefaultDisplay();
            display.getMetrics(metrics);
            return metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
