/*
 * Initialises JoySDK once per app process, before any activity starts.
 */
package com.melsalia.mixsdk;

import android.app.Application;

public class JoyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        JoySDK.getInstance().init(this);
    }
}
