/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a;

import com.google.gson.JsonParseException;

/** Malformed JSON. */
public final class t extends JsonParseException {
    public t(Throwable cause) {
        super(cause);
    }
}
