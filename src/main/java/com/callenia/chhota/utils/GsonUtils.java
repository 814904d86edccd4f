package com.callenia.chhota.utils;

import com.google.a.b.j;
import com.google.a.d.c_2;
import com.google.a.d.d;
import com.google.a.f;
import com.google.a.g;
import com.google.a.m;
import com.google.a.n;
import com.google.a.t;
import com.google.a.v;
import com.google.a.w;
import com.google.a.x;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Contains helper methods for transfer between JSON and Map / POJO.
 * <p>使用Gson对Map和POJO进行转换。</p>
 */
public final class GsonUtils {
    private static final f gson;
    static {
        g builder = new g();
        builder.g = true;
        builder.n = true;
        List<x> factories = new ArrayList<x>();
        factories.addAll(builder.e);
        Collections.reverse(factories);
        factories.addAll(builder.f);
        String datePattern = builder.h;
        int dateStyle = builder.i;
        int timeStyle = builder.j;
        if (datePattern != null && !"".equals(datePattern.trim())) {
            com.google.a.a_2 dateTypeAdapter = new com.google.a.a_2(datePattern);
            factories.add(v.a(com.google.a.c.a_2.a(Date.class), dateTypeAdapter));
            factories.add(v.a(com.google.a.c.a_2.a(Timestamp.class), dateTypeAdapter));
            factories.add(v.a(com.google.a.c.a_2.a(java.sql.Date.class), dateTypeAdapter));
        } else if (dateStyle != 2 && timeStyle != 2) {
            com.google.a.a_2 dateTypeAdapter = new com.google.a.a_2(dateStyle, timeStyle);
            factories.add(v.a(com.google.a.c.a_2.a(Date.class), dateTypeAdapter));
            factories.add(v.a(com.google.a.c.a_2.a(Timestamp.class), dateTypeAdapter));
            factories.add(v.a(com.google.a.c.a_2.a(java.sql.Date.class), dateTypeAdapter));
        }
        gson = new f(builder.a,
                builder.c,
                builder.d_3,
                builder.g,
                builder.k,
                builder.o,
                builder.m,
                builder.n,
                builder.l,
                builder.b,
                factories);
    }
    /**
     * @return An object of type T from the string. Returns {@code null} if {@code json} is {@code null}.<br/>
     * 如果json为null，则返回null。
     * @throws t if json is not a valid representation for an object of
     *     type.
     */
    public static <T> T fromJson(String json, Type type) {
        f instance = gson;
        if (json == null) {
            return (T)null;
        } else {
            StringReader json1 = new StringReader(json);
            com.google.a.d.a_2 reader = new com.google.a.d.a_2(json1);
            T result = (T)instance.a(reader, type);
            if(result != null ) {
                try {
                    if (reader.f() != com.google.a.d.b_2.END_DOCUMENT) {
                        throw new m("JSON document was not fully consumed.");
                    }
                } catch (d syntaxException) {
                    throw new t(syntaxException);
                } catch (IOException ioException) {
                    throw new m(ioException);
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
        return src == null?toJson((n)n.a):toJson((Object)src, src.getClass());
    }
    private static String toJson(Object src, Type typeOfSrc) {
        f instance = gson;
        StringWriter writer = new StringWriter();
        try {
            c_2 jsonWriter = instance.a(writer);
            w adapter = instance.a(com.google.a.c.a_2.a(typeOfSrc));
            boolean oldLenient = jsonWriter.e;
            jsonWriter.e = true;
            boolean oldHtmlSafe = jsonWriter.f;
            jsonWriter.f = instance.b;
            boolean oldSerializeNulls = jsonWriter.g;
            jsonWriter.g = instance.a;
            try {
                adapter.a(jsonWriter, src);
            } catch (IOException writeException) {
                throw new m(writeException);
            } finally {
                jsonWriter.e = oldLenient;
                jsonWriter.f = oldHtmlSafe;
                jsonWriter.g = oldSerializeNulls;
            }
        } catch (IOException ioException) {
            throw new m(ioException);
        }
        return writer.toString();
    }
    private static String toJson(n jsonElement) {
        f instance = gson;
        StringWriter writer = new StringWriter();
        try {
            c_2 jsonWriter = instance.a(writer);
            boolean oldLenient = jsonWriter.e;
            jsonWriter.e = true;
            boolean oldHtmlSafe = jsonWriter.f;
            jsonWriter.f = instance.b;
            boolean oldSerializeNulls = jsonWriter.g;
            jsonWriter.g = instance.a;
            try {
                j.a(jsonElement, jsonWriter);
            } catch (IOException writeException) {
                throw new m(writeException);
            } finally {
                jsonWriter.e = oldLenient;
                jsonWriter.f = oldHtmlSafe;
                jsonWriter.g = oldSerializeNulls;
            }
        } catch (IOException ioException) {
            throw new RuntimeException(ioException);
        }
        return writer.toString();
    }
}
