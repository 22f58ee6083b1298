package com.ansca.corona;

/** Stand-in for Corona's CoronaRuntimeTask: work that the runtime runs with itself. */
public interface CoronaRuntimeTask {
    void executeUsing(CoronaRuntime runtime);
}
