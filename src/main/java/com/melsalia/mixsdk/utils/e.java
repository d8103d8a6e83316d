/*
 * Builds a compact JSON string holding the given run identifier, the device model, the Android
 * release and the app's package name.
 */
package com.melsalia.mixsdk.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class e {

    /**
     * 公共数据：本次运行的标识与设备信息（JSON）
     */
    public static String a(Context context, String loginUniqueID) throws JSONException {
        // toString adds no spaces, giving for example "packageName":"com.melsalia.mixsdk".
        return new JSONObject()
                .put("loginUniqueID", loginUniqueID)
                .put("model", Build.MODEL)
                .put("osVersion", Build.VERSION.RELEASE)
                .put("packageName", context.getPackageName())
                .toString();
    }
}
