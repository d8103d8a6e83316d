/*
 * Stand-in for the SDK's auth server, which can't be had here: a JDK-only HTTP server on this
 * machine. getToken is checked against APP_KEY, the key that src/main/assets/joy_sdk.properties
 * ships; each request and its answer are printed, one line each.
 * Run: java stubs/AuthServer.java [port]   (default 8701, the port of the shipped authURL)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class AuthServer {

    static final String APP_KEY = "9f3c2a7e51d84b06";

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8701;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AuthServer::handle);
        server.start();
        System.out.println("auth stand-in on 127.0.0.1:" + port);
    }

    static void handle(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> form = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String answer = "getToken".equals(form.get("action")) ? getToken(form) : "{\"result\":1,\"code\":0,\"msg\":\"\"}";
        System.out.println(form + " -> " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static String getToken(Map<String, String> form) {
        String appID = form.get("appID");
        String channelID = form.get("channelID");
        String extension = form.getOrDefault("extension", "");
        if (!md5(appID + channelID + extension + APP_KEY).equals(form.get("signature"))) {
            return "{\"result\":0,\"code\":1002,\"msg\":\"签名错误\"}";
        }
        int uid = Math.floorMod((channelID + "/" + extension).hashCode(), 1000000);
        String sdkUid = appID + "_" + channelID + "_" + uid;
        long timestamp = System.currentTimeMillis() / 1000;
        return "{\"result\":1,\"code\":0,\"msg\":\"\",\"data\":{\"sdkUid\":\"" + sdkUid + "\",\"uid\":" + uid
                + ",\"username\":\"player" + uid + "\",\"is_adult\":1,\"token\":\"" + md5(sdkUid + timestamp + APP_KEY)
                + "\",\"timestamp\":" + timestamp + ",\"extension\":\"" + extension.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}}";
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
