package com.ansca.corona;

/** Stand-in for Corona's CoronaEnvironment: tells plugins the activity that Corona runs in. */
public final class CoronaEnvironment {
    static CoronaActivity sCoronaActivity;

    private CoronaEnvironment() {}

    public static CoronaActivity getCoronaActivity() {
        return sCoronaActivity;
    }
}
