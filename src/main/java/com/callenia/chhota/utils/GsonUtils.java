package com.callenia.chhota.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;

/**
 * Contains helper methods for transfer between JSON and Map / POJO.
 * <p>使用Gson对Map和POJO进行转换。</p>
 */
public final class GsonUtils {
    private static final Gson gson;
    static {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        builder.setPrettyPrinting();
        gson = builder.create();
    }
    /**
     * @return An object of type T from the string. Returns {@code null} if {@code json} is {@code null}.<br/>
     * 如果json为null，则返回null。
     * @throws JsonSyntaxException if json is not a valid representation for an object of
     *     type.
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        } else {
            JsonReader reader = new JsonReader(new StringReader(json));
            T result = gson.fromJson(reader, type);
            if(result != null ) {
                try {
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException syntaxException) {
                    throw new JsonSyntaxException(syntaxException);
                } catch (IOException ioException) {
                    throw new JsonIOException(ioException);
                }
            }
            return result;
        }
    }
    /**
     * This method serializes the specified object into its equivalent
     * Json representation. This method uses
     * {@link Object#getClass()} to get the type for the specified object,
     * so the generic type information of the object itself is lost
     * because of the Type Erasure feature of Java.
     *
     * @param src the object for which Json representation is to be created
     * @return Json representation of {@code src}.
     */
    public static String toJson(Object src) {
        return src == null?toJson(JsonNull.INSTANCE):toJson(src, src.getClass());
    }
    private static String toJson(Object src, Type typeOfSrc) {
        StringWriter writer = new StringWriter();
        try {
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            TypeAdapter adapter = gson.getAdapter(TypeToken.get(typeOfSrc));
            boolean oldLenient = jsonWriter.isLenient();
            jsonWriter.setLenient(true);
            boolean oldHtmlSafe = jsonWriter.isHtmlSafe();
            jsonWriter.setHtmlSafe(gson.htmlSafe());
            boolean oldSerializeNulls = jsonWriter.getSerializeNulls();
            jsonWriter.setSerializeNulls(gson.serializeNulls());
            try {
                adapter.write(jsonWriter, src);
            } catch (IOException writeException) {
                throw new JsonIOException(writeException);
            } finally {
                jsonWriter.setLenient(oldLenient);
                jsonWriter.setHtmlSafe(oldHtmlSafe);
                jsonWriter.setSerializeNulls(oldSerializeNulls);
            }
        } catch (IOException ioException) {
            throw new JsonIOException(ioException);
        }
        return writer.toString();
    }
    private static String toJson(JsonElement jsonElement) {
        StringWriter writer = new StringWriter();
        try {
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            boolean oldLenient = jsonWriter.isLenient();
            jsonWriter.setLenient(true);
            boolean oldHtmlSafe = jsonWriter.isHtmlSafe();
            jsonWriter.setHtmlSafe(gson.htmlSafe());
            boolean oldSerializeNulls = jsonWriter.getSerializeNulls();
            jsonWriter.setSerializeNulls(gson.serializeNulls());
            try {
                Streams.write(jsonElement, jsonWriter);
            } catch (IOException writeException) {
                throw new JsonIOException(writeException);
            } finally {
                jsonWriter.setLenient(oldLenient);
                jsonWriter.setHtmlSafe(oldHtmlSafe);
                jsonWriter.setSerializeNulls(oldSerializeNulls);
            }
        } catch (IOException ioException) {
            throw new RuntimeException(ioException);
        }
        return writer.toString();
    }
}
