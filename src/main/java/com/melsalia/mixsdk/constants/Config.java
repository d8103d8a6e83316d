package com.melsalia.mixsdk.constants;

/**
 * SDK 定义一些常量
 */
public class Config {


    /**
     * 版本名
     */
    public static final String version_name = "V1.8.0.240612";
    /**
     * 版本代码
     */
    public static final int version_code = 10036;
}
