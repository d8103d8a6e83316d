/*
 * Puts a window into sticky immersive full-screen.
 */
package com.melsalia.mixsdk.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class JoyUtils {

    /**
     * 全屏布局，隐藏状态栏与导航栏
     */
    public static void requestLayoutFullscreen(Window window, View view) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // IMMERSIVE_STICKY lets a swipe show the bars briefly, after which they hide again.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
