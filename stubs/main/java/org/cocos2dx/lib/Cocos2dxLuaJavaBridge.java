/* Stand-in for the cocos2d-x engine's Lua bridge: counts references to each Lua function and logs what a function receives (tag "LuaBridge"). */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Cocos2dxLuaJavaBridge {
    private static final Map<Integer, Integer> references = new HashMap<>();

    public static synchronized int retainLuaFunction(int function) {
        Integer count = references.get(function);
        references.put(function, count == null ? 1 : count + 1);
        return references.get(function);
    }

    public static synchronized int releaseLuaFunction(int function) {
        Integer count = references.remove(function);
        if (count != null && count > 1) {
            references.put(function, count - 1);
            return count - 1;
        }
        return 0;
    }

    /**
     * Only logs and returns 0, unlike the engine's native call, which runs the Lua function and
     * returns its result.
     */
    public static int callLuaFunctionWithString(int function, String value) {
        Log.i("LuaBridge", "function " + function + " got " + value);
        return 0;
    }
}
