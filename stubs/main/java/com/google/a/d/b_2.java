/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a.d;

/** The kinds of JSON token, as the real reader names them. */
public enum b_2 {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}
