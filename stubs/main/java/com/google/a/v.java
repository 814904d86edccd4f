/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

/** Type adapter factories. */
public final class v {
    /** A factory that gives the adapter for exactly the token's type. */
    public static <T> x a(com.google.a.c.a_2<T> token, w<T> adapter) {
        TypeAdapterFactory factory = TypeAdapters.newFactory((TypeToken<T>) TypeToken.get(token.b), adapter.adapter);
        return factory::create;
    }
}
