/*
 * Computes a lowercase hex MD5 signature over request fields plus a secret, independent of the
 * map's iteration order.
 */
package com.callenia.chhota.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public final class RequestSigner {

    /**
     * MD5 (hex) of the fields in key order, as key=value&amp;, followed by the secret.
     */
    public static String sign(String secret, Map<String, String> fields) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts by String key, so {mid=m1, appkey=k} becomes "appkey=k&mid=m1&" before the
        // secret; a null key throws here.
        for (Map.Entry<String, String> field : new TreeMap<>(fields).entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        }
        text.append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two digits, giving 32 characters for MD5's 16 bytes.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
