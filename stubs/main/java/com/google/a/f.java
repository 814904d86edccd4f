/* Replacement for the obfuscated Gson names that GsonUtils and LuaJHelper use; the work is handed on to the real Gson. */
package com.google.a;

import com.google.a.d.c_2;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/** The Gson object. */
public final class f {
    /** Serialize nulls, and HTML-safe output. */
    public final boolean a;
    public final boolean b;
    private final boolean prettyPrinting;
    private final boolean nonExecutable;
    private final Gson gson;

    public f(Excluder excluder, FieldNamingStrategy naming, Map<Type, InstanceCreator<?>> creators,
             boolean serializeNulls, boolean complexMapKeys, boolean nonExecutable, boolean htmlSafe,
             boolean prettyPrinting, boolean specialFloats, LongSerializationPolicy longPolicy, List<x> factories) {
        GsonBuilder builder = new GsonBuilder().setFieldNamingStrategy(naming).setLongSerializationPolicy(longPolicy)
                .registerTypeAdapterFactory(excluder);
        for (Map.Entry<Type, InstanceCreator<?>> creator : creators.entrySet()) {
            builder.registerTypeAdapter(creator.getKey(), creator.getValue());
        }
        for (x factory : factories) {
            builder.registerTypeAdapterFactory(factory);
        }
        if (complexMapKeys) builder.enableComplexMapKeySerialization();
        if (specialFloats) builder.serializeSpecialFloatingPointValues();
        gson = builder.create();
        a = serializeNulls;
        b = htmlSafe;
        this.prettyPrinting = prettyPrinting;
        this.nonExecutable = nonExecutable;
    }

    public <T> T a(com.google.a.d.a_2 reader, Type type) {
        return gson.fromJson(reader, type);
    }

    public c_2 a(Writer writer) throws IOException {
        if (nonExecutable) writer.write(")]}'\n");
        c_2 jsonWriter = new c_2(writer);
        if (prettyPrinting) jsonWriter.setIndent("  ");
        jsonWriter.f = b;
        jsonWriter.g = a;
        return jsonWriter;
    }

    public w a(com.google.a.c.a_2 token) {
        return new w(gson.getAdapter(TypeToken.get(token.b)));
    }
}
