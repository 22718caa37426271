/*
 * Robolectric tests of the three ways a signed-in device ends up signed out. One uses the drawer's
 * Logout row, one uses the tour screen's logout button after a sign-in stopped by a closed store,
 * and one uses a new launch after the backend has dropped every session. Each test hands
 * assertSignedOut the intent the app started; it checks that the intent targets TourScreenActivity
 * and that PrefUtils keeps neither the remember flag nor user details. A tour screen built from
 * that intent must then stay put, showing its sign-in button.
 */
package com.seltemex.android.rnr;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.TourScreenActivity;
import com.seltemex.android.rnr.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing out: from the drawer, from the sign-in screen, and on an expired session. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends AppHarness {

    /** The device is signed out: nothing remembered, and the launcher it starts shows the sign-in. */
    static void assertSignedOut(Intent launcher) {
        assertEquals(TourScreenActivity.class.getName(), launcher.getComponent().getClassName());
        assertFalse(PrefUtils.getRememberUserStatus(org.robolectric.RuntimeEnvironment.getApplication()));
        assertNull(PrefUtils.getUserDetails(org.robolectric.RuntimeEnvironment.getApplication()));
        // The tour is built from the very intent the app started, and settle lets its start-up
        // work run. A leftover remembered user would show up as a started activity.
        TourScreenActivity tour = Robolectric.buildActivity(TourScreenActivity.class, launcher).setup().get();
        settle();
        assertEquals(View.VISIBLE, tour.findViewById(R.id.tour_signin).getVisibility());
        assertNull(shadowOf(tour).getNextStartedActivity());
    }

    @Test
    public void signOutFromTheDrawer() {
        HomeActivity home = signIn(BEN, BEN_PASSWORD);
        File feedCache = new File(home.getCacheDir(), "companyfeedCache.json");
        // The feed cache must exist before signing out, so that its deletion afterwards means
        // something.
        waitFor("the feed's cache", feedCache::exists);
        RecyclerView menu = home.findViewById(R.id.menu_list);
        menu.measure(0, 0);
        // The box is taller than in drawerName (10000), so that rows further down the menu, Logout
        // among them, get view holders too.
        menu.layout(0, 0, 1000, 10000);
        // Row 0 is the header, so the search starts at 1, and every row whose rowText reads Logout
        // is clicked.
        for (int i = 1; i < menu.getAdapter().getItemCount(); i++) {
            View row = menu.findViewHolderForAdapterPosition(i).itemView;
            if ("Logout".equals(((TextView) row.findViewById(R.id.rowText)).getText().toString())) {
                row.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the drawer closes first
        waitFor("the sign-in screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        // Signing out must end the session on the backend and delete the feed cache on the device.
        assertTrue(backend.db().sessions.isEmpty());
        assertFalse(feedCache.exists());
        assertSignedOut(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void signOutOnTheSignInScreenWhenTheStoreIsClosed() {
        // With a Store home type and menu entry 99 removed, the sign-in stays on the tour screen,
        // which shows the store status and a logout button.
        backend.db().company.defaultHomeType = "Store";
        backend.db().company.menu.remove(99L);
        TourScreenActivity tour = typeCredentials(BEN, BEN_PASSWORD);
        TextView status = tour.findViewById(R.id.network_status_title);
        waitFor("the store's status", () -> status.getText().toString().equals("Currently Redemption is not available for your company"));
        assertEquals(View.VISIBLE, tour.findViewById(R.id.logout).getVisibility());
        tour.findViewById(R.id.logout).performClick();
        assertSignedOut(shadowOf(tour).getNextStartedActivity());
    }

    @Test
    public void anExpiredSessionSignsOut() {
        signIn(BEN, BEN_PASSWORD);
        // Clearing every backend session leaves the remembered token unknown, so the next launch
        // signs out instead of going home.
        backend.db().sessions.clear();
        TourScreenActivity again = launch();
        waitFor("the sign-in screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        assertSignedOut(shadowOf(again).getNextStartedActivity());
    }
}
