package com.seltemex.android.rnr;

import android.app.IntentService;
import android.content.Intent;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;


import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of push messages and background work share: each test begins as a new
 * process of the app would, and the app's background services run as Android runs them.
 */
public abstract class BackgroundSteps extends AppHarness {

    /**
     * Runs the next service of this class that the app started (earlier ones of other classes are
     * passed over), as Android runs it: an IntentService handles the intent on its worker.
     */
    public static <T extends IntentService> T runService(Class<T> service) {
        return runService(service, -1);
    }

    /** The same, for the next one whose "id" extra (a request id) is the given one. */
    public static <T extends IntentService> T runService(Class<T> service, int id) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] found = new Intent[1];
        // the app may start it from a server answer that is still on its way
        waitFor("a started " + service.getSimpleName(), () -> {
            for (Intent intent = app.getNextStartedService(); intent != null; intent = app.getNextStartedService()) {
                if (service.getName().equals(intent.getComponent().getClassName())
                        && (id == -1 || intent.getIntExtra("id", -1) == id)) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return handle(service, found[0]);
    }

    private static <T extends IntentService> T handle(Class<T> service, Intent intent) {
        return Robolectric.buildIntentService(service, intent).create().handleIntent().get();
    }

    /** Runs every service of this class that the app has started so far; answers how many. */
    public static int runStartedServices(Class<? extends IntentService> service) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        int count = 0;
        for (Intent intent = app.getNextStartedService(); intent != null; intent = app.getNextStartedService()) {
            if (service.getName().equals(intent.getComponent().getClassName())) {
                handle(service, intent);
                count++;
            }
        }
        return count;
    }

}
