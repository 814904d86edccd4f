/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a.b;

import com.google.a.d.c_2;
import com.google.a.n;
import com.google.gson.internal.Streams;

import java.io.IOException;

/** Streams. */
public final class j {
    public static void a(n element, c_2 writer) throws IOException {
        writer.a();
        Streams.write(element.element, writer);
    }
}
