// Stand-in for Fabric Answers (com.crashlytics.sdk.android:answers), which would send events to
// Fabric's servers. It logs each custom event and keeps it, so tests can read what was logged.
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Answers {

    private static final String TAG = "Answers";
    private static Answers instance;

    private final List<CustomEvent> loggedEvents = new ArrayList<>();

    private Answers() {
    }

    public static synchronized Answers getInstance() {
        if (instance == null) {
            instance = new Answers();
        }
        return instance;
    }

    public synchronized void logCustom(CustomEvent event) {
        loggedEvents.add(event);
        Log.d(TAG, "logCustom " + event);
    }

    /** The events logged so far, oldest first (stand-in only, for tests). */
    public synchronized List<CustomEvent> getLoggedEvents() {
        return new ArrayList<>(loggedEvents);
    }
}
