package com.naef.jnlua;

/**
 * Stand-in for JNLua's JavaFunction, the Java function that Lua code calls: it reads its
 * arguments from the Lua state's stack and returns how many results it pushed.
 */
public interface JavaFunction {
    int invoke(LuaState luaState);
}
