/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.InstanceCreator;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.internal.Excluder;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Gson builder's settings, with Gson's defaults. */
public final class g {
    public Excluder a = Excluder.DEFAULT;
    public LongSerializationPolicy b = LongSerializationPolicy.DEFAULT;
    public FieldNamingStrategy c = FieldNamingPolicy.IDENTITY;
    public Map<Type, InstanceCreator<?>> d_3 = new HashMap<>();
    /** Factories, and type hierarchy factories. */
    public List<x> e = new ArrayList<>();
    public List<x> f = new ArrayList<>();
    /** Serialize nulls. */
    public boolean g;
    /** Date pattern, date style and time style. */
    public String h;
    public int i = DateFormat.DEFAULT;
    public int j = DateFormat.DEFAULT;
    /** Complex map keys, special floating point values, HTML escaping, pretty printing, non-executable prefix. */
    public boolean k;
    public boolean l;
    public boolean m = true;
    public boolean n;
    public boolean o;
}
