package com.ansca.corona;

import com.naef.jnlua.LuaState;

/** Stand-in for Corona's runtime, as the tasks that it runs see it: the Lua state it runs. */
public class CoronaRuntime {
    private final LuaState fLuaState;

    CoronaRuntime(LuaState luaState) {
        fLuaState = luaState;
    }

    public LuaState getLuaState() {
        return fLuaState;
    }
}
