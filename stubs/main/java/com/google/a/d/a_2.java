/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a.d;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.Reader;

/** A JSON reader. */
public final class a_2 extends JsonReader {
    public a_2(Reader in) {
        super(in);
    }

    /** The kind of the next token. */
    public b_2 f() throws IOException {
        try {
            return b_2.valueOf(peek().name());
        } catch (MalformedJsonException e) {
            throw new d(e.getMessage());
        }
    }
}
