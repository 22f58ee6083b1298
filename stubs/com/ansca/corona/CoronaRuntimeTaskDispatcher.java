package com.ansca.corona;

import android.os.Handler;
import android.os.Looper;

import com.naef.jnlua.LuaState;

/**
 * Stand-in for Corona's CoronaRuntimeTaskDispatcher: sends tasks to the runtime of a Lua state,
 * which runs them later on the main thread, between Lua calls.
 */
public class CoronaRuntimeTaskDispatcher {
    private final CoronaRuntime fRuntime;

    public CoronaRuntimeTaskDispatcher(LuaState luaState) {
        fRuntime = new CoronaRuntime(luaState);
    }

    public void send(final CoronaRuntimeTask task) {
        new Handler(Looper.getMainLooper()).post(() -> task.executeUsing(fRuntime));
    }
}
