// Stand-in for Fabric Answers (com.crashlytics.sdk.android:answers), which would send events to
// Fabric's servers. It logs each custom event.
package com.crashlytics.android.answers;

import android.util.Log;


public class Answers {

    private static final String TAG = "Answers";
    private static Answers instance;

    private Answers() {
    }

    public static synchronized Answers getInstance() {
        if (instance == null) {
            instance = new Answers();
        }
        return instance;
    }

    public void logCustom(CustomEvent event) {
        Log.d(TAG, "logCustom " + event);
    }

}
