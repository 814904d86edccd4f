/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** A type token: an anonymous subclass gives its type argument in {@code b}. */
public class a_2<T> {
    public final Type b;

    protected a_2() {
        b = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private a_2(Type type) {
        b = type;
    }

    public static <T> a_2<T> a(Type type) {
        return new a_2<T>(type);
    }
}
