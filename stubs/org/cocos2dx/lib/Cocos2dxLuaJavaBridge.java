// Stand-in for the Cocos2d-x Lua bridge (the engine is a host program, not rebuilt): it plays the
// Lua side, logging (tag "Lua") each value handed to a Lua function id and each retain/release count.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Lua";
    private static final Map<Integer, Integer> refs = new HashMap<Integer, Integer>();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "function " + luaFunctionId + " <- " + value);
        return 0;
    }

    public static int retainLuaFunction(int luaFunctionId) {
        return count(luaFunctionId, 1, "retain");
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return count(luaFunctionId, -1, "release");
    }

    // A function handed to Java starts with one reference, held by the bridge.
    private static synchronized int count(int luaFunctionId, int step, String what) {
        Integer now = refs.get(luaFunctionId);
        int n = (now == null ? 1 : now) + step;
        refs.put(luaFunctionId, n);
        Log.i(TAG, what + " " + luaFunctionId + " refs=" + n);
        return n;
    }
}
