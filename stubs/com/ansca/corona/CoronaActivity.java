package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for Corona's activity: once created, it is the activity that CoronaEnvironment gives. */
public class CoronaActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoronaEnvironment.sCoronaActivity = this;
    }
}
