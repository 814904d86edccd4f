/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a.d;

import com.google.gson.stream.JsonWriter;

import java.io.Writer;

/** A JSON writer whose fields {@code e} (lenient), {@code f} (HTML-safe) and {@code g} (serialize nulls) take effect at the next write. */
public final class c_2 extends JsonWriter {
    public boolean e;
    public boolean f;
    public boolean g;

    public c_2(Writer out) {
        super(out);
    }

    /** Applies the fields to the writer. */
    public void a() {
        setLenient(e);
        setHtmlSafe(f);
        setSerializeNulls(g);
    }
}
