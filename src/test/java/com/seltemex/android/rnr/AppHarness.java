package com.seltemex.android.rnr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.facebook.soloader.SoLoader;
import com.seltemex.android.backend.BackendServer;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.TourScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's tests share: the backend replacement begun from its seed, the host set-up that
 * Robolectric needs, waiting for the backend's answers, and a user's sign-in through the launcher.
 */
public abstract class AppHarness {

    /** the seeded users (stubs/backend Db) */
    public static final String ASHA = "asha@acme.example";
    public static final String ASHA_PASSWORD = "secret1";
    public static final String BEN = "ben@acme.example";
    public static final String BEN_PASSWORD = "secret2";

    protected BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start();
        backend.reset();
        SoLoader.setInTestMode(); // Fresco's native loader has nothing to load on the JVM
        // A new process on a new install: Robolectric gives each test a new application, but the
        // app's static caches (both PrefUtils' preferences, the configuration singleton, the request
        // queue, the push token, the happiness card's dismissal) would still hold what the test
        // before left in them.
        forget("com.seltemex.android.rnr.util.PrefUtils", "mSharedPreferences");
        forget("com.seltemex.android.store.utils.PrefUtils", "mSharedPreferences");
        forget("com.seltemex.android.rnr.user_profile.UserConfigAPIs", "userConfigAPIs");
        forget("com.seltemex.android.rnr.util.VolleyAppController", "instance");
        forget("com.google.firebase.iid.FirebaseInstanceId", "instance");
        MyperksApplication.setIsHappinessCardCancelled(false);
    }

    /** The answers still on their way when a test ends would reach the next test's app. */
    @After
    public void letAnswersArrive() {
        for (int i = 0; i < 5; i++) {
            settle();
        }
    }

    private static void forget(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (the backend answers on other threads). The
     * condition is read between two of the backend's calls, so it sees none half done.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (BackendServer.start().db()) {
                if (condition.getAsBoolean()) {
                    return;
                }
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets whatever is in flight settle for a moment. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last (and that Robolectric only recorded). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started from " + from.getClass().getSimpleName(), intent != null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits for the screen the activity starts and returns it. */
    public static <T extends Activity> T awaitNext(Activity from, Class<T> screen) {
        waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, screen);
    }

    public static TourScreenActivity launch() {
        TourScreenActivity tour = Robolectric.buildActivity(TourScreenActivity.class).setup().get();
        settle();
        return tour;
    }

    /** A user signs in with email and password on the launcher's sign-in dialog. */
    public static TourScreenActivity typeCredentials(String email, String password) {
        TourScreenActivity tour = launch();
        tour.findViewById(R.id.tour_signin).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        login.findViewById(R.id.next).performClick();
        final View passwordRow = (View) login.findViewById(R.id.pass).getParent();
        waitFor("the password field", () -> passwordRow.getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.pass)).setText(password);
        login.findViewById(R.id.log_in).performClick();
        return tour;
    }

    /** A user signs in and lands on the app's home screen. */
    public static HomeActivity signIn(String email, String password) {
        TourScreenActivity tour = typeCredentials(email, password);
        waitFor("the home screen to be started", () -> shadowOf(tour).peekNextStartedActivity() != null);
        HomeActivity home = next(tour, HomeActivity.class);
        settle();
        return home;
    }

    /**
     * The user taps the drawer's row with this title; the row acts once the drawer has begun to
     * close, 380 ms later.
     */
    public static void openDrawerRow(HomeActivity home, String title) {
        RecyclerView menu = home.findViewById(R.id.menu_list);
        layOut(menu);
        for (int position = 1; position < menu.getAdapter().getItemCount(); position++) {
            View row = menu.findViewHolderForAdapterPosition(position).itemView;
            if (title.contentEquals(((TextView) row.findViewById(R.id.rowText)).getText())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
                settle();
                return;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** A list laid out tall enough to hold all its rows (Robolectric draws nothing by itself). */
    public static <T extends View> T layOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** The first ListView in a view's tree (a pop-up menu's rows), or null. */
    public static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
