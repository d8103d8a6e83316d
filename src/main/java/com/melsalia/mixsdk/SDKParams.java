/*
 * Holds the SDK settings; only orientation=landscape, matched case-sensitively, counts as
 * horizontal.
 */
package com.melsalia.mixsdk;

import java.util.Properties;

/**
 * SDK 参数，来自 assets/joy_sdk.properties
 */
public class SDKParams extends Properties {

    public boolean isHorizontal() {
        return "landscape".equals(getProperty("orientation"));
    }
}
