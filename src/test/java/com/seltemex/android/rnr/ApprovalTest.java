/*
 * Drives the reward approval screen, drawer 59, as ASHA against the seed's single pending
 * nomination, Ben's of Chen for 250 points. openApprovals waits until the list holds the expected
 * number of rows and lays it out so its view holders exist; decide opens a row's options menu and
 * returns the dialog of the chosen action. Some tests change the seed's nomination or reward in
 * the db before signing in, so the screen loads the changed data. After acting in the dialogs each
 * test polls the backend's nomination, users, feed or budget, since the backend answers on other
 * threads. The filter test builds RewardApprovalFilterActivity by hand and hands its result back
 * to home.
 */
package com.seltemex.android.rnr;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.backend.RewardDb;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.RewardApprovalFilterActivity;
import com.seltemex.android.rnr.ui.RewardApprovalFragment;
import com.seltemex.android.rnr.ui.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Approve or reject pending rewards (drawer 59). */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest extends AppHarness {

    /** The approval screen with its list loaded; the seed's one pending nomination is Ben's of Chen. */
    private RecyclerView openApprovals(HomeActivity home, int rows) {
        // openMenu opens drawer row 59 and returns the RewardApprovalFragment, whose view holds
        // the list.
        View screen = RewardSteps.openMenu(home, 59, RewardApprovalFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.approvals);
        // The adapter is set only once the backend answers, so both a null adapter and a wrong
        // count are waited out; rows lets a test expect 1 for the seed, or 0 otherwise.
        waitFor("the pending nominations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Without layOut no rows are bound and findViewHolderForAdapterPosition would give null.
        layOut(list);
        return list;
    }

    /** Opens a row's approve (0) or reject (1) view. */
    private Dialog decide(RecyclerView list, int row, int choice) {
        // The options button opens a popup; choosePopupItem picks position 0 for approve or 1 for
        // reject.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.show_options).performClick();
        RewardSteps.choosePopupItem(choice);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void approvingGivesTheRewardAndEmptiesTheList() {
        RecyclerView list = openApprovals(signIn(ASHA, ASHA_PASSWORD), 1);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Star Performer", ((TextView) row.findViewById(R.id.reward_name)).getText().toString());
        assertEquals("Chen Li", ((TextView) row.findViewById(R.id.awarded_to_user)).getText().toString());

        // Choice 0 opens the approve view of the only row.
        Dialog details = decide(list, 0, 0);
        assertEquals("Chen Li's Nomination", ((TextView) details.findViewById(R.id.rewardee_name)).getText().toString());
        ((EditText) details.findViewById(R.id.remarks)).setText("Well earned.");
        details.findViewById(R.id.approve_btn).performClick();

        // The seed holds one nomination, so the first value is the one on screen; its status
        // changes only when the backend handles the approval, hence the wait.
        RewardDb.Nomination n = backend.db().reward.nominations.values().iterator().next();
        waitFor("the approval", () -> n.status == RewardDb.APPROVED);
        // The approval stores a reward feed item whose id the nomination keeps in feedIds.
        FeedDb.Item item = backend.db().feed.item(n.feedIds.get(0));
        assertEquals(FeedDb.EVENT_REWARD, item.eventType);
        assertEquals(Long.valueOf(3), item.toUserId);
        // Chen, user 3, had 800 points before: 800 plus the 250-point reward gives 1050.
        assertEquals(1050, backend.db().users.get(3L).assignedPoints);
        waitFor("the list to empty", () -> list.getAdapter().getItemCount() == 0
                && "No pending approvals".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rejectingNeedsRemarksAndReleasesTheBudget() {
        RecyclerView list = openApprovals(signIn(ASHA, ASHA_PASSWORD), 1);
        Dialog details = decide(list, 0, 1);
        // Pressing reject with empty remarks shows "Please fill remarks" on the remarks layout;
        // the second press, with text, goes through.
        details.findViewById(R.id.reject_btn).performClick();
        assertEquals("Please fill remarks", ((TextInputLayout) details.findViewById(R.id.remarks_subjecteparent)).getError().toString());
        ((EditText) details.findViewById(R.id.remarks)).setText("Not this quarter.");
        details.findViewById(R.id.reject_btn).performClick();

        waitFor("the list to empty", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(RewardDb.REJECTED, backend.db().reward.nominations.values().iterator().next().status);
        // Rejection releases the 250 points the pending nomination held, so group 11 has its full
        // 50000 available again.
        assertEquals(50000, backend.db().reward.groupAvailable(11));
    }

    @Test
    public void approverEditsTheCitationAndChoosesTheAmount() {
        RewardDb.Nomination n = backend.db().reward.nominations.values().iterator().next();
        // The flag is set on the nominated reward before sign-in so the screen loads a reward
        // whose amount the approver chooses.
        backend.db().reward.rewards.get(n.rewardId).rewardAmountApprovalInd = true;
        RecyclerView list = openApprovals(signIn(ASHA, ASHA_PASSWORD), 1);
        Dialog details = decide(list, 0, 0);
        details.findViewById(R.id.edit_citation).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText citation = edit.findViewById(R.id.edit_input_citation);
        citation.setText("Won");
        // "Won" has 3 characters, under the five the toast asks for, so this submit is refused.
        edit.findViewById(R.id.submit).performClick();
        assertEquals("Citation should be minimum 5 characters.", ShadowToast.getTextOfLatestToast());
        citation.setText("Chen won the Borealis deal.");
        edit.findViewById(R.id.submit).performClick();
        // The edit is first stored on the backend's nomination and then shown in the details
        // dialog, so both are polled.
        waitFor("the new citation", () -> "Chen won the Borealis deal.".equals(n.citation));
        waitFor("the citation shown", () -> "Chen won the Borealis deal.".equals(((TextView) details.findViewById(R.id.citation)).getText().toString()));

        details.findViewById(R.id.denomination_parent_view).performClick();
        // The amounts dialog is filled from the backend, so its list is waited for before a row is
        // clicked.
        waitFor("the amounts", () -> ShadowDialog.getLatestDialog().findViewById(R.id.attribute_list) != null);
        // Position 2 in the amounts list is the 500-point amount, as the label check below shows.
        RewardSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.attribute_list), 2);
        assertEquals("500 Points", ((TextView) details.findViewById(R.id.denomination_tv)).getText().toString());
        ((EditText) details.findViewById(R.id.remarks)).setText("Worth more.");
        details.findViewById(R.id.approve_btn).performClick();
        waitFor("the approval", () -> n.status == RewardDb.APPROVED);
        assertEquals(500, n.amount);
        // 800 seed points plus the chosen 500 give 1300, against 1050 for the default 250.
        assertEquals(1300, backend.db().users.get(3L).assignedPoints);
    }

    @Test
    public void teamNominationShowsItsMembers() {
        RewardDb.Nomination n = backend.db().reward.nominations.values().iterator().next();
        // A team name and user 2 as a second recipient turn the seed's nomination into a team one
        // of two members before the screen loads it.
        n.teamName = "Deal team";
        n.recipientIds.add(2L);
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        RecyclerView list = openApprovals(home, 1);
        // Tapping the row itself, rather than its options button, opens the details dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reward_approval_parent).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Deal team's Nomination", ((TextView) details.findViewById(R.id.rewardee_name)).getText().toString());
        details.findViewById(R.id.view_team_members).performClick();
        // The members button starts UserActivity, which next builds from the recorded start.
        UserActivity members = next(home, UserActivity.class);
        RecyclerView users = members.findViewById(R.id.user_list);
        // Two members: Chen and the added user 2.
        waitFor("the members", () -> users.getAdapter() != null && users.getAdapter().getItemCount() == 2);
    }

    @Test
    public void filterByDateNarrowsTheList() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        RecyclerView list = openApprovals(home, 1);
        home.findViewById(R.id.filter).performClick();
        // The filter screen is only recorded, so it is built from the very intent home started,
        // which receiveResult later needs.
        Intent started = shadowOf(home).getNextStartedActivity();
        RewardApprovalFilterActivity filter = Robolectric.buildActivity(RewardApprovalFilterActivity.class, started).setup().get();
        // from tomorrow: the seed's nomination (made yesterday) is left out
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        filter.findViewById(R.id.from_date_field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        // The positive button sets the chosen date; settle lets that reach the filter screen
        // before Apply is pressed.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        filter.findViewById(R.id.apply).performClick();
        // Robolectric does not return the result on its own, so the filter's intent is handed to
        // home, which then reloads the list.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        waitFor("the filtered list", () -> list.getAdapter().getItemCount() == 0
                && "No pending approvals".equals(ShadowToast.getTextOfLatestToast()));
    }
}
