/*
 * A single Robolectric test of the launcher. On a fresh install, the tour screen shows its sign-in
 * button and starts nothing. After signIn as ASHA, a second launch goes on to HomeActivity by
 * itself, but only after a wait, because that start comes once the backend has answered.
 */
package com.seltemex.android.rnr;

import android.view.View;

import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.TourScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHarness {

    @Test
    public void newInstallShowsSignInAndRememberedUserGoesHome() {
        TourScreenActivity fresh = launch();
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.tour_signin).getVisibility());
        assertNull(shadowOf(fresh).getNextStartedActivity());

        signIn(ASHA, ASHA_PASSWORD);

        // the next start: the remembered user's token is known to the backend
        TourScreenActivity again = launch();
        waitFor("the home screen", () -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, HomeActivity.class);
    }
}
