/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a;

import com.google.gson.JsonParseException;

/** JSON could not be read or written. */
public final class m extends JsonParseException {
    public m(String message) {
        super(message);
    }

    public m(Throwable cause) {
        super(cause);
    }
}
