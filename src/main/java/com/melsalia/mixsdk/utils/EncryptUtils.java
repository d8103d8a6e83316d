/*
 * MD5-hashes the UTF-8 bytes of text into 32 lowercase hex digits.
 */
package com.melsalia.mixsdk.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    /**
     * 小写十六进制 MD5
     */
    public static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger drops leading zero bytes, so %032x pads them back; for example, a digest
        // starting 0x0a still yields "0a...".
        return String.format("%032x", new BigInteger(1, digest));
    }
}
