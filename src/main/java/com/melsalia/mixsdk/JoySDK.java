/*
 * Holds the SDK's process-wide state in one lazily created instance: the application context, the
 * manifest meta-data and the settings read from joy_sdk.properties. init must run first. Until
 * then the context is null, and the numeric getters throw because parseInt receives null.
 */
package com.melsalia.mixsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.InputStream;

/**
 * SDK 入口：应用上下文、清单 meta-data 与 SDK 参数
 */
public class JoySDK {

    private static JoySDK instance = null;
    private Context context;
    private Bundle metaData = new Bundle();
    private final SDKParams sdkParams = new SDKParams();

    private JoySDK() {

    }

    public static JoySDK getInstance() {
        if (instance == null) {
            instance = new JoySDK();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so a passed activity is not held
        // for the life of the process.
        this.context = context.getApplicationContext();
        // The asset is opened first. If it is missing, the meta-data step is skipped too and both
        // stay empty, because the exception is only printed.
        try (InputStream in = context.getAssets().open("joy_sdk.properties")) {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData != null ? info.metaData : new Bundle();
            sdkParams.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Context getContext() {
        return context;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public int getAppID() {
        return Integer.parseInt(sdkParams.getProperty("appID"));
    }

    public int getCurrChannel() {
        return Integer.parseInt(sdkParams.getProperty("channel"));
    }

    public int getCurrChannelSub() {
        return Integer.parseInt(sdkParams.getProperty("subChannel"));
    }

    public String getAppKey() {
        return sdkParams.getProperty("appKey");
    }

    public String getAuthURL() {
        return sdkParams.getProperty("authURL");
    }
}
