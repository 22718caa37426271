/*
 * Tests what the tour screen does on launch for a user who is already signed in. When the
 * backend's company record requires a newer Android version, it shows the update dialog and starts
 * no other screen. When the company's default home is the store, it opens the store's HomeActivity
 * both right after sign-in and on a relaunch. On the relaunch, the Token extra it passes must be a
 * live store session at the backend.
 */
package com.seltemex.android.rnr;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.seltemex.android.rnr.ui.TourScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of a remembered user: version check, home or store. Today's wish
 * users, loaded before home, are checked by WishTest's birthday card.
 */
@RunWith(RobolectricTestRunner.class)
public class RememberedStartTest extends AppHarness {

    @Test
    public void anOlderInstalledVersionAsksForTheUpdate() {
        signIn(BEN, BEN_PASSWORD);
        // The required version is raised only after sign-in, so it is the relaunch that meets the
        // check.
        backend.db().company.androidVersion = "1.1"; // the manifest's versionName is 1.0
        TourScreenActivity again = launch();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("This version of app is no longer supported. Update app?",
                ((TextView) update.findViewById(R.id.dialogue_text)).getText().toString());
        // Settling before the check proves the dialog holds the start back, rather than the next
        // screen just not having arrived yet.
        settle();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aStoreCompanysUserStartsInTheStore() {
        // The default home type is set before the credentials are typed, so even the first sign-in
        // goes to the store.
        backend.db().company.defaultHomeType = "Store";
        TourScreenActivity tour = typeCredentials(BEN, BEN_PASSWORD);
        waitFor("the store", () -> shadowOf(tour).peekNextStartedActivity() != null);
        assertEquals(com.seltemex.android.store.activites.HomeActivity.class.getName(),
                shadowOf(tour).getNextStartedActivity().getComponent().getClassName());

        TourScreenActivity again = launch();
        waitFor("the store", () -> shadowOf(again).peekNextStartedActivity() != null);
        Intent store = shadowOf(again).getNextStartedActivity();
        assertEquals(com.seltemex.android.store.activites.HomeActivity.class.getName(), store.getComponent().getClassName());
        // The token passed to the store screen must be a key in the backend's store sessions.
        assertTrue(backend.db().storeSessions.containsKey(store.getStringExtra("Token")));
    }
}
