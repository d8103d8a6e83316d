/*
 * Reads and writes booleans in the private "joy_sdk" preferences through one shared instance. The
 * file is looked up through JoySDK's context on every call, so JoySDK.init must run first.
 */
package com.melsalia.mixsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsalia.mixsdk.JoySDK;

public class PreferenceUtils {

    private static final PreferenceUtils instance = new PreferenceUtils();

    public static PreferenceUtils instance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return JoySDK.getInstance().getContext().getSharedPreferences("joy_sdk", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background.
        preferences().edit().putBoolean(key, value).apply();
    }
}
