/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

/** A JSON element; {@code a} is JSON null. */
public final class n {
    public static final n a = new n(JsonNull.INSTANCE);
    public final JsonElement element;

    public n(JsonElement element) {
        this.element = element;
    }
}
