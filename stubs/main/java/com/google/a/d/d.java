/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a.d;

import java.io.IOException;

/** Malformed JSON. */
public final class d extends IOException {
    public d(String message) {
        super(message);
    }
}
