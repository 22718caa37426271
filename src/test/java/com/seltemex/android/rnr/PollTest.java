/*
 * Drives the poll form from the drawer. fillForm enters a question, builds the option rows
 * Thursday and Friday by adding and then removing a row, and picks a date a week ahead. One test
 * submits and finds the poll in the backend and in the feed. Another leaves the form before the
 * backend can answer. A third submits repeatedly to step through each validation message. The
 * backend is seeded with one poll, so counts of 1 and 2 mean that none or one was made.
 */
package com.seltemex.android.rnr;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.rnr.poll.PollFragment;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A poll, from the drawer to the feed. */
@RunWith(RobolectricTestRunner.class)
public class PollTest extends EngageSteps {

    @Test
    public void pollShowsInTheFeed() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View screen = fillForm(home);
        screen.findViewById(R.id.create_poll_button).performClick();

        // Being back on HomeFragment means the submit succeeded and the form was left.
        waitFor("the feed", () -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        FeedDb.Poll poll = null;
        // The loop keeps the last poll the map yields, taken to be the new one.
        for (FeedDb.Poll p : backend.db().feed.polls.values()) poll = p;
        assertEquals("Which day suits the offsite?", poll.name);
        // Index 1 is Friday because Wednesday, added between Thursday and Friday, was removed in
        // fillForm.
        assertEquals("Friday", poll.options.get(1).name);
        String feed = feedText(home);
        // The empty lines come from visible TextViews with no text, between the author line and
        // the options.
        assertTrue(feed, feed.contains("Which day suits the offsite?\nAsha Rao asked\n\n\nThursday\nFriday\n"));
    }

    @Test
    public void pollAnsweredAfterTheFormIsLeftIsStillMade() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View screen = fillForm(home);
        // The submit, the cancelling of the dialog it opens and the move to Home all happen inside
        // the block, before the lock is released.
        synchronized (backend.db()) { // the backend answers once the user has gone back home
            screen.findViewById(R.id.create_poll_button).performClick();
            ShadowDialog.getLatestDialog().cancel();
            openDrawerRow(home, "Home");
        }
        // Two polls means the seeded one plus the one sent before leaving, so the request still
        // completes after its form is gone.
        waitFor("the poll", () -> backend.db().feed.polls.size() == 2);
        settle();
        // The late answer must not take the screen away from Home; shown() fails the test
        // otherwise.
        shown(home, HomeFragment.class);
    }

    /** The poll form with a question, the options Thursday and Friday, and a date next week. */
    private static View fillForm(HomeActivity home) {
        openDrawerRow(home, "Poll");
        View screen = shown(home, PollFragment.class).getView();
        ((EditText) screen.findViewById(R.id.poll_question)).setText("Which day suits the offsite?");
        // findViewHolderForAdapterPosition finds only bound rows, so the list is laid out here and
        // again after each row is added.
        RecyclerView options = layOut((RecyclerView) screen.findViewById(R.id.poll_option_list));
        // Row 0 gets Thursday and its add button appends row 1; Wednesday there adds row 2, which
        // gets Friday.
        option(options, 0, "Thursday").findViewById(R.id.add_question_image).performClick();
        option(layOut(options), 1, "Wednesday").findViewById(R.id.add_question_image).performClick();
        option(layOut(options), 2, "Friday");
        // the rows below a removed one move up, each showing its own option
        options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.remove_question_image).performClick();
        // Position 1 held Wednesday; after it is removed, Friday moves from 2 to 1.
        assertEquals("Friday", ((EditText) layOut(options).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.options)).getText().toString());
        screen.findViewById(R.id.poll_validity).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, as updateDate expects, so the fields pass straight
        // through; adding 7 days rolls over month and year ends.
        Calendar nextWeek = Calendar.getInstance();
        nextWeek.add(Calendar.DAY_OF_MONTH, 7);
        picker.updateDate(nextWeek.get(Calendar.YEAR), nextWeek.get(Calendar.MONTH), nextWeek.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settling and laying out again let the chosen date reach the form and rebind the rows
        // before the caller submits.
        settle();
        layOut(options);
        return screen;
    }

    private static View option(RecyclerView options, int position, String name) {
        // This throws a NullPointerException if the row at position is not laid out yet, so
        // callers lay the list out first.
        View row = options.findViewHolderForAdapterPosition(position).itemView;
        ((EditText) row.findViewById(R.id.options)).setText(name);
        return row;
    }

    @Test
    public void questionOptionLinkAndDateAreCheckedBeforeSending() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        openDrawerRow(home, "Poll");
        View form = shown(home, PollFragment.class).getView();
        RecyclerView options = layOut((RecyclerView) form.findViewById(R.id.poll_option_list));
        View submit = form.findViewById(R.id.create_poll_button);
        ((EditText) form.findViewById(R.id.poll_question)).setText("Tea?");
        // Only the question error is checked here. Once a question the form accepts is entered,
        // each later submit shows the next check in turn: option, link, date.
        submit.performClick();
        assertEquals("Please enter the poll question", error(form, R.id.poll_question_parent));

        ((EditText) form.findViewById(R.id.poll_question)).setText("Tea or coffee?");
        submit.performClick();
        assertEquals("Please enter the option", error(options.findViewHolderForAdapterPosition(0).itemView, R.id.poll_options_parent));

        View row = option(options, 0, "Tea");
        // add_attachment_image shows a link field in row 0, found after the list is laid out
        // again.
        row.findViewById(R.id.add_attachment_image).performClick();
        View linked = layOut(options).findViewHolderForAdapterPosition(0).itemView;
        ((EditText) linked.findViewById(R.id.share_url_edit)).setText("not a link");
        submit.performClick();
        assertEquals("Please provide a valid URL", error(linked, R.id.share_url_edit_parent));

        ((EditText) linked.findViewById(R.id.share_url_edit)).setText("https://tea.example/menu");
        submit.performClick();
        // With a valid link, the only gap left is the date, which this test never picks.
        assertEquals("Please select a valid date", error(form, R.id.poll_validity_parent));
        settle();
        // The count stays at the seeded poll, so none of the refused submits sent anything.
        assertEquals(1, backend.db().feed.polls.size()); // the seeded one
    }

    /**
     * Returns null when the layout shows no error, so a mismatch in assertEquals shows null
     * instead of throwing.
     */
    private static String error(View form, int inputLayoutId) {
        CharSequence error = ((TextInputLayout) form.findViewById(inputLayoutId)).getError();
        return error == null ? null : error.toString();
    }
}
