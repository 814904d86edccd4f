/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a;

import com.google.gson.GsonBuilder;

import java.util.Date;

/** The date adapter, for a pattern or for a date and a time style. */
public final class a_2 extends w<Date> {
    public a_2(String pattern) {
        super(new GsonBuilder().setDateFormat(pattern).create().getAdapter(Date.class));
    }

    public a_2(int dateStyle, int timeStyle) {
        super(new GsonBuilder().setDateFormat(dateStyle, timeStyle).create().getAdapter(Date.class));
    }
}
