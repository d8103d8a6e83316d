/*
 * A plain Thread for a Runnable; it runs only after start().
 */
package com.melsalia.mixsdk.utils;

/**
 * 后台任务线程
 */
public class g extends Thread {

    public g(Runnable runnable) {
        super(runnable);
    }
}
