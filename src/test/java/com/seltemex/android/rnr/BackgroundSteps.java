package com.seltemex.android.rnr;

import android.app.IntentService;
import android.content.Intent;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of issue 16 (push messages and background work) share: each test begins as a new
 * process of the app would, and the app's background services run as Android runs them.
 */
public abstract class BackgroundSteps extends AppHarness {

    /**
     * Robolectric keeps the classes loaded from one test to the next, and with them the app's
     * process-wide caches (the opened preferences, the configuration singleton bound to an
     * activity): a new process starts without them.
     */
    @Before
    public void newProcess() throws Exception {
        clear("com.seltemex.android.rnr.util.PrefUtils", "mSharedPreferences");
        clear("com.seltemex.android.store.utils.PrefUtils", "mSharedPreferences");
        clear("com.seltemex.android.rnr.user_profile.UserConfigAPIs", "userConfigAPIs");
        clear("com.google.firebase.iid.FirebaseInstanceId", "instance");
    }

    private static void clear(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the next service the activity started, of the expected class, as Android would: an
     * IntentService handles the intent on its worker.
     */
    public static <T extends IntentService> T runService(android.app.Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedService();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return runService(expected, intent);
    }

    public static <T extends IntentService> T runService(Class<T> service, Intent intent) throws Exception {
        T started = Robolectric.buildIntentService(service, intent).create().get();
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(started, intent);
        return started;
    }
}
