/*
 * Plain JUnit checks without Android: Gson serialization of ShareConfig under its JSON field
 * names, that GsonUtils rejects text after a complete JSON document, and that RequestSigner
 * depends on field values but not their insertion order.
 */
package com.callenia.chhota.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.callenia.chhota.entity.ShareConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class UtilsTest {
    @Test
    public void gsonRoundTripThroughShareConfig() {
        String json = GsonUtils.toJson(new ShareConfig("Title", "Text", "http://c/", "http://i/"));
        JsonObject fields = JsonParser.parseString(json).getAsJsonObject();
        assertEquals("Title", fields.get("title").getAsString());
        // The JSON name content_url differs from the getter name, so this checks the field
        // mapping.
        assertEquals("http://c/", fields.get("content_url").getAsString());
        ShareConfig back = GsonUtils.fromJson(json, ShareConfig.class);
        assertEquals("Text", back.getDescription());
        assertEquals("http://i/", back.getImgUrl());
    }

    @Test(expected = JsonSyntaxException.class)
    public void gsonRefusesMoreAfterDocument() {
        GsonUtils.fromJson("{\"a\":\"1\"} {\"b\":\"2\"}", Map.class);
    }

    @Test
    public void signatureFollowsValuesNotOrder() {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("mid", "m1");
        fields.put("appkey", "k");
        // TreeMap iterates appkey before mid, the reverse of the LinkedHashMap, yet both give the
        // same signature because sign sorts the keys itself.
        Map<String, String> reversed = new TreeMap<>(fields);
        assertEquals(RequestSigner.sign("", fields), RequestSigner.sign("", reversed));
        reversed.put("mid", "m2");
        assertNotEquals(RequestSigner.sign("", fields), RequestSigner.sign("", reversed));
    }
}
