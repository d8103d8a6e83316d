/*
 * On run, posts one form to the auth URL, built from the shared parameters for the start action;
 * subclasses change only params(). The reply is ignored, and any failure is printed rather than
 * thrown.
 */
package com.melsalia.mixsdk.manager;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.utils.JoyHttpUtils;

import java.util.HashMap;

/**
 * 上报 SDK 启动
 */
class b implements Runnable {

    final TokenManager tokenManager;

    b(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }

    HashMap<String, String> params() throws Exception {
        return tokenManager.commonParams("start");
    }

    @Override
    public void run() {
        try {
            new JoyHttpUtils().httpPostByConnect(JoySDK.getInstance().getAuthURL(), params());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
