package com.ansca.corona;

import com.naef.jnlua.LuaState;

/**
 * Stand-in for Corona's CoronaLua helpers: listener references kept in the Lua registry, and
 * events as Lua tables with a name field. Listeners here are Lua functions.
 */
public final class CoronaLua {
    /** The reference that stands for no listener. */
    public static final int REFNIL = -1;

    private CoronaLua() {}

    public static int newRef(LuaState L, int index) {
        L.pushValue(index);
        return L.ref(LuaState.REGISTRYINDEX);
    }

    public static void deleteRef(LuaState L, int ref) {
        L.unref(LuaState.REGISTRYINDEX, ref);
    }

    /**
     * Ignores eventName and accepts only functions; Corona's version also accepts a table listener
     * with a field named eventName.
     */
    public static boolean isListener(LuaState L, int index, String eventName) {
        return L.isFunction(index);
    }

    /** Pushes a new event table named eventName. */
    public static void newEvent(LuaState L, String eventName) {
        L.newTable();
        L.pushString(eventName);
        L.setField(-2, "name");
    }

    /** Pops the event on top of the stack and calls the referenced listener with it. */
    public static void dispatchEvent(LuaState L, int listenerRef, int nresults) {
        L.rawGet(LuaState.REGISTRYINDEX, listenerRef);
        L.insert(-2);
        L.call(1, nresults);
    }
}
