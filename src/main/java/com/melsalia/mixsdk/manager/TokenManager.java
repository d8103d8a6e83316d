/*
 * Builds the parameter set shared by every server request, sends the signed token request to the
 * auth URL and parses the JSON reply into a JoyToken. The extra-data submit and start calls each
 * wrap a small task object in runAsync, which hands it to a new g and starts it. getToken reports
 * failure through the token itself and never throws: the starting token carries the J405 message,
 * and any exception replaces it with J406.
 */
package com.melsalia.mixsdk.manager;

import android.text.TextUtils;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.constants.Config;
import com.melsalia.mixsdk.constants.Constants;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.EncryptUtils;
import com.melsalia.mixsdk.utils.JoyHttpUtils;
import com.melsalia.mixsdk.utils.e;
import com.melsalia.mixsdk.utils.g;
import com.melsalia.mixsdk.verify.JoyToken;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token 令牌管理
 */
public class TokenManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static TokenManager instance = null;

    private TokenManager() {

    }

    public static TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    /**
     * 提交用户扩展数据
     *
     * @param extraData 扩展数据
     */
    public void submitExtraData(UserExtraData extraData) {
        runAsync(new c(this, extraData));
    }

    public void start() {
        runAsync(new b(this));
    }

    public void runAsync(Runnable runnable) {
        new g(runnable).start();
    }

    /**
     * 每个请求都带的公共参数
     */
    HashMap<String, String> commonParams(String action) throws JSONException {
        // A new map is built on each call, so getToken can add its own keys without affecting
        // other requests.
        HashMap<String, String> data = new HashMap<>();
        data.put("action", action);
        data.put("appID", String.valueOf(JoySDK.getInstance().getAppID()));
        data.put("channelID", String.valueOf(JoySDK.getInstance().getCurrChannel()));
        data.put("subChannelID", String.valueOf(JoySDK.getInstance().getCurrChannelSub()));
        data.put("sdkVersion", Config.version_name);
        data.put("osType", "2");
        data.put("platformTag", "aofei");
        // commonData is computed by e.a from the SDK context and Constants.loginUniqueID.
        data.put("commonData", e.a(JoySDK.getInstance().getContext(), Constants.loginUniqueID));
        return data;
    }

    /**
     * 获取用户 token
     */
    public JoyToken getToken(String extension) {
        JoyToken joyToken = new JoyToken("认证服务器错误 [J405]");
        try {
            HashMap<String, String> data = commonParams("getToken");
            // The parts are joined as plain strings before hashing; for example appID 1, channel
            // 2, extension "x" and app key "k" give md5("12xk").
            String signature = String.valueOf(JoySDK.getInstance().getAppID()) + JoySDK.getInstance().getCurrChannel() + extension + JoySDK.getInstance().getAppKey();
            signature = EncryptUtils.md5(signature);

            data.put("extension", extension);
            data.put("signature", signature);

            String resp = new JoyHttpUtils().httpPostByConnect(JoySDK.getInstance().getAuthURL(), data);
            // For an empty or null response, the token keeps the J405 message set above.
            if (!TextUtils.isEmpty(resp)) {
                JSONObject joyData = new JSONObject(resp);
                // code and msg are copied before result is checked, so a rejected request still
                // returns the server's message.
                joyToken.setCode(joyData.optInt("code"));
                joyToken.setErrorMsg(joyData.optString("msg"));

                // getInt throws if result is missing, which ends in the J406 path below.
                int result = joyData.getInt("result");
                if (result == 1) {
                    JSONObject joyDataObj = joyData.optJSONObject("data");

                    joyToken.setSdkUserId(joyDataObj.optString("sdkUid"));
                    joyToken.setUserId(joyDataObj.optInt("uid"));
                    joyToken.setUserName(joyDataObj.optString("username"));
                    joyToken.setIsAdult(joyDataObj.optInt("is_adult") == 1);
                    joyToken.setToken(joyDataObj.optString("token"));
                    joyToken.setTimestamp(joyDataObj.optLong("timestamp"));
                    joyToken.setExtend(joyDataObj.optString("extension"));
                    joyToken.setSuccess(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            joyToken.setErrorMsg("数据解析异常 [J406]");
        }
        return joyToken;
    }
}
