/*
 * Checks the requests TokenManager sends, and how it reads replies, against a local HTTP server
 * placed where the SDK's authURL points. The server is created once and kept in static fields
 * across tests. Each test clears the queue and resets status to 200, then sets answer before
 * calling. Every form the server decodes is queued, so a test can take what was sent after a call
 * returns, or wait for it when the call runs on a background thread.
 */
package com.melsalia.mixsdk.manager;

import static org.junit.Assert.*;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.verify.JoyToken;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenManagerTest {
    private static HttpServer server;
    /**
     * Filled by the server's thread and drained by the test thread, so it must be a thread-safe
     * queue.
     */
    private static final BlockingQueue<Map<String, String>> requests = new LinkedBlockingQueue<>();
    /**
     * volatile because the server thread reads status and answer, which the test thread sets.
     */
    private static volatile int status;
    private static volatile String answer;

    @Before
    public void setUp() throws Exception {
        requests.clear();
        status = 200;
        // Only the first test binds the port; binding it again in the same process would fail.
        if (server == null) {
            // Listens where the shipped settings point the SDK.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(JoySDK.getInstance().getAuthURL()).getPort()), 0);
            server.createContext("/", exchange -> {
                Map<String, String> form = new HashMap<>();
                for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    // The limit of 2 keeps any '=' inside a value; every pair must contain '=', or
                    // kv[1] throws.
                    String[] kv = pair.split("=", 2);
                    form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
                requests.add(form);
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                // -1 tells HttpServer there is no body; 0 would mean a chunked reply of unknown
                // length.
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
    }

    private static JoyToken getToken(String response) {
        answer = response;
        // The call is synchronous, so the request is already queued when it returns.
        return TokenManager.getInstance().getToken("player 1");
    }

    private static void assertCommonFields(Map<String, String> request, String action) {
        assertEquals(action, request.get("action"));
        assertEquals("1001", request.get("appID"));
        assertEquals("3", request.get("channelID"));
        assertEquals("V1.8.0.240612", request.get("sdkVersion"));
        assertTrue(request.get("commonData").contains("\"packageName\":\"com.melsalia.mixsdk\""));
    }

    @Test
    public void getTokenSendsSignedRequestAndReadsTheUser() throws Exception {
        JoyToken token = getToken("{\"result\":1,\"data\":{\"sdkUid\":\"s7\",\"uid\":7,\"username\":\"u7\","
                + "\"is_adult\":1,\"token\":\"t7\",\"timestamp\":1700000000,\"extension\":\"e7\"}}");
        assertTrue(token.isSuccess());
        assertEquals("s7/7/u7/true/t7/1700000000/e7", token.getSdkUserId() + "/" + token.getUserId() + "/" + token.getUserName()
                + "/" + token.isAdult() + "/" + token.getToken() + "/" + token.getTimestamp() + "/" + token.getExtend());

        Map<String, String> request = requests.take();
        assertCommonFields(request, "getToken");
        assertEquals("player 1", request.get("extension"));
        // md5("1001" + "3" + "player 1" + shipped app key)
        assertEquals("613f78431b5c1d79d2df35d94324b665", request.get("signature"));
    }

    @Test
    public void getTokenFailures() {
        JoyToken refused = getToken("{\"result\":0,\"code\":1002,\"msg\":\"签名错误\"}");
        assertFalse(refused.isSuccess());
        assertEquals(1002, refused.getCode());
        assertEquals("签名错误", refused.getErrorMsg());

        // A 500 with a valid body fails exactly like an empty 200 body, so the body of a bad
        // status is never parsed.
        assertEquals("认证服务器错误 [J405]", getToken("").getErrorMsg());
        status = 500;
        assertEquals("认证服务器错误 [J405]", getToken("{\"result\":1}").getErrorMsg());
        status = 200;

        // Text that is not JSON, and a success result with no data object, both give the J406
        // message; the latter is also not a success.
        assertEquals("数据解析异常 [J406]", getToken("not json").getErrorMsg());
        JoyToken noData = getToken("{\"result\":1}");
        assertFalse(noData.isSuccess());
        assertEquals("数据解析异常 [J406]", noData.getErrorMsg());
    }

    @Test
    public void roleDataAndStartArePostedInTheBackground() throws Exception {
        answer = "{\"result\":1}";
        UserExtraData role = new UserExtraData();
        role.setDataType(2);
        role.setRoleID("roleID");
        role.setRoleName("roleName");
        role.setRoleLevel("roleLevel");
        role.setServerID("serverID");
        role.setServerName("serverName");
        // Both reports run in the background, so their order is not fixed and the loop files them
        // by action.
        TokenManager.getInstance().submitExtraData(role);
        TokenManager.getInstance().start();

        Map<String, Map<String, String>> byAction = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            // poll returns null after 10 seconds, which makes the next line fail the test rather
            // than hang.
            Map<String, String> request = requests.poll(10, TimeUnit.SECONDS);
            byAction.put(request.get("action"), request);
        }
        assertCommonFields(byAction.get("start"), "start");
        Map<String, String> submitted = byAction.get("submitExtraData");
        assertCommonFields(submitted, "submitExtraData");
        assertEquals("2", submitted.get("dataType"));
        // Each role field was set to its own name, so one comparison checks both key and value.
        for (String field : new String[]{"roleID", "roleName", "roleLevel", "serverID", "serverName"}) {
            assertEquals(field, submitted.get(field));
        }
    }
}
