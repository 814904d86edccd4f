/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a;

import com.google.a.d.c_2;
import com.google.gson.TypeAdapter;

import java.io.IOException;

/** A type adapter. */
public class w<T> {
    final TypeAdapter<T> adapter;

    public w(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void a(c_2 writer, T value) throws IOException {
        writer.a();
        adapter.write(writer, value);
    }
}
