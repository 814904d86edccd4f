/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a;

import com.google.gson.TypeAdapterFactory;

/** A type adapter factory. */
public interface x extends TypeAdapterFactory {
}
