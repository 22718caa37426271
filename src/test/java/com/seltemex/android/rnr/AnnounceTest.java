/*
 * Drives the announcement form reached through the drawer. One test fills subject and message and
 * sends them. It then confirms the success dialog and builds a new HomeActivity from the intent
 * the app started. In that feed it presses the new-posts button and expects the message. The other
 * test presses send with the fields still empty and checks that the form reports missing fields
 * one at a time. It also checks that the backend's feed gains no item.
 */
package com.seltemex.android.rnr;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.seltemex.android.rnr.announce.AnnounceFragment;
import com.seltemex.android.rnr.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company announcement, from the drawer to the feed. */
@RunWith(RobolectricTestRunner.class)
public class AnnounceTest extends EngageSteps {

    @Test
    public void announcementShowsInTheFeed() {
        HomeActivity home = signIn(BEN, BEN_PASSWORD);
        openDrawerRow(home, "Announcement");
        AnnounceFragment screen = shown(home, AnnounceFragment.class);
        ((EditText) screen.getView().findViewById(R.id.announce_subject)).setText("Town hall");
        ((EditText) screen.getView().findViewById(R.id.announce_message)).setText("Friday at 4 in the atrium.");
        // Remembered so the wait below can tell a newly shown dialog from any shown before the
        // click.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.getView().findViewById(R.id.announce_bttn).performClick();
        // The confirm_button check skips a newer dialog that lacks it, such as a progress spinner.
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Lets work posted up to 200 ms after the confirm click run, so the next started activity
        // is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // Building from the recorded intent gives the feed screen the same extras the app sent.
        HomeActivity feed = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        View newPosts = feed.findViewById(R.id.newFeedButton);
        // The message is only looked for once the new-posts button is shown and pressed.
        waitFor("the new posts button", () -> newPosts.getVisibility() == View.VISIBLE);
        newPosts.performClick();
        String shown = feedText(feed);
        // The whole feed text is the failure message, so a miss shows what was there.
        assertTrue(shown, shown.contains("Friday at 4 in the atrium."));
    }

    @Test
    public void subjectAndTextAreAskedForBeforeSending() {
        // Baseline taken before sign-in; the last assert compares against it.
        int posts = backend.db().feed.items.size();
        HomeActivity home = signIn(BEN, BEN_PASSWORD);
        openDrawerRow(home, "Announcement");
        View form = shown(home, AnnounceFragment.class).getView();
        form.findViewById(R.id.announce_bttn).performClick();
        // With both fields empty, only the subject's error is checked at this point.
        assertEquals("Please specify the announcement subject", error(form, R.id.announce_subjecteparent));

        ((EditText) form.findViewById(R.id.announce_subject)).setText("Town hall");
        form.findViewById(R.id.announce_bttn).performClick();
        // Once the subject is filled its error clears and the message field gets its own.
        assertNull(error(form, R.id.announce_subjecteparent));
        assertEquals("Please specify the announcement text", error(form, R.id.announce_messageparent));
        // Pending work runs first, so a request sent despite the errors would already show in the
        // count.
        settle();
        assertEquals(posts, backend.db().feed.items.size());
    }

    private static String error(View form, int inputLayoutId) {
        CharSequence error = ((TextInputLayout) form.findViewById(inputLayoutId)).getError();
        // Null when no error is set, so assertNull can test a cleared field.
        return error == null ? null : error.toString();
    }
}
