/*
 * Holds one login result: the user fields on success, or a code and message on failure. Only
 * errorMsg is set by the constructor, so a new token is unsuccessful, with code 0 and null user
 * fields, until setters fill it.
 */
package com.melsalia.mixsdk.verify;

/**
 * 认证服务器返回的登录结果
 */
public class JoyToken {

    private boolean success;
    private int code;
    private String errorMsg;
    private String sdkUserId;
    private int userId;
    private String userName;
    /**
     * Set through setIsAdult; the test expects a server is_adult of 1 to read as true.
     */
    private boolean adult;
    private String token;
    /**
     * Kept as a long; the test reads 1700000000 back unchanged.
     */
    private long timestamp;
    private String extend;

    /**
     * The only constructor, so every token starts with a message and success false; callers must
     * set success themselves.
     */
    public JoyToken(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public void setSdkUserId(String sdkUserId) {
        this.sdkUserId = sdkUserId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setIsAdult(boolean adult) {
        this.adult = adult;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
