/*
 * Sends a map as a URL-encoded form POST and returns the reply body, or "" when the status is not
 * 200.
 */
package com.melsalia.mixsdk.utils;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class JoyHttpUtils {

    /**
     * 表单 POST，返回响应内容；非 200 时返回 ""
     */
    public String httpPostByConnect(String url, Map<String, String> data) throws IOException {
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // Uri.Builder percent-encodes each key and value, and getEncodedQuery joins them as
            // k=v&k2=v2.
            form.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
        }
        // An error status gives "", the same as an empty 200 body, so callers cannot tell the two
        // apart.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return "";
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        // All bytes are collected before decoding, so a UTF-8 character split across two reads
        // still decodes correctly.
        return body.toString("UTF-8");
    }
}
