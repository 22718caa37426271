/*
 * Robolectric tests of Asha's reward form, opened from drawer menu 58 through RewardSteps. A
 * reward that needs approval becomes a pending nomination with Asha as approver. A reward without
 * approval is posted straight to the feed. The form's own checks run in a fixed order before the
 * backend refuses a nomination its budget cannot cover. Results are read directly from the
 * backend's reward and feed data.
 */
package com.seltemex.android.rnr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.backend.RewardDb;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.RewardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Nominate a colleague for a reward (drawer 58). */
@RunWith(RobolectricTestRunner.class)
public class RewardTest extends AppHarness {

    @Test
    public void nominationWaitsForTheApprover() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View form = RewardSteps.openMenu(home, 58, RewardFragment.class).getView();
        RewardSteps.chooseRewardee(home, form, "Ben");
        // Group 0, reward 0 is the 100-point Star Performer reward in the Engineering group, as
        // the three assertions below show.
        RewardSteps.chooseReward(form, 0, 0);
        assertEquals("Star Performer", ((TextView) form.findViewById(R.id.selected_reward_name)).getText().toString());
        assertEquals("100 Points", ((TextView) form.findViewById(R.id.selected_denomination)).getText().toString());
        assertEquals("Engineering", ((TextView) form.findViewById(R.id.reward_selected_group)).getText().toString());

        form.findViewById(R.id.reward_attributes_layout).performClick();
        RewardSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.attribute_list), 1);
        ((Spinner) form.findViewById(R.id.year_spinner)).setSelection(2);
        ((EditText) form.findViewById(R.id.reward_citation)).setText("Ben rebuilt the build in a week.");
        form.findViewById(R.id.reward_submit_btn).performClick();

        // The seeded data already holds one nomination, so a count of two means exactly one was
        // added.
        waitFor("the nomination", () -> backend.db().reward.nominations.size() == 2);
        // The newest nomination is taken as the one with the highest key.
        RewardDb.Nomination n = backend.db().reward.nominations.get(backend.db().reward.nominations.keySet().stream().max(Long::compare).get());
        // In order: the recipient is Ben (id 2), the amount is 100, the budget group is 11, the
        // attribute is 2, and the approver is Asha herself (id 1), which matches the toast naming
        // her.
        assertEquals(Arrays.asList(2L, 100L, 11L, 2L, 1L), Arrays.asList(n.recipientIds.get(0), n.amount, n.budgetGroupId, n.attributeIds.get(0), n.approverId));
        // The period picked in the year spinner is stored as the label value "Q2".
        assertEquals("Q2", n.labelValue);
        assertEquals(RewardDb.PENDING, n.status);
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your nomination of Ben Cole for Star Performer has been sent to Asha Rao for approval.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardWithoutApprovalGoesStraightToTheFeed() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View form = RewardSteps.openMenu(home, 58, RewardFragment.class).getView();
        RewardSteps.chooseRewardee(home, form, "Ben");
        // Reward index 1 in the same group is the Thank You Voucher, which needs no approval.
        RewardSteps.chooseReward(form, 0, 1);
        assertEquals("Thank You Voucher", ((TextView) form.findViewById(R.id.selected_reward_name)).getText().toString());
        // rule-based attributes: the ones for Ben's group (Engineering) and the common one
        form.findViewById(R.id.reward_attributes_layout).performClick();
        RecyclerView attributes = ShadowDialog.getLatestDialog().findViewById(R.id.attribute_list);
        waitFor("the attributes for Ben", () -> attributes.getAdapter() != null);
        // Rule-based attributes give exactly two choices for Ben.
        assertEquals(2, attributes.getAdapter().getItemCount());
        RewardSteps.click(attributes, 1);
        ((EditText) form.findViewById(R.id.reward_citation)).setText("Thanks for the clean code.");
        form.findViewById(R.id.reward_submit_btn).performClick();

        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Thank You Voucher has been given to Ben Cole.", ShadowToast.getTextOfLatestToast());
        // The new feed entry is found by having a reward name.
        FeedDb.Item item = backend.db().feed.items.values().stream().filter(i -> i.rewardName != null).findFirst().get();
        // A reward event goes to Ben (id 2) for 50 points.
        assertEquals(Arrays.asList(FeedDb.EVENT_REWARD, 2L, 50L), Arrays.asList(item.eventType, item.toUserId, item.amount));
        // The item's attributes map runs from attribute id to name; here id 52 maps to "Clean
        // code".
        assertEquals("Clean code", item.attributes.get(52L));
    }

    @Test
    public void formChecksBeforeSendingAndTheBudgetIsChecked() {
        // Asha's budget is cut to 50 with no carry-forward before she signs in, so the 100-point
        // reward cannot fit.
        RewardDb.Budget ashas = backend.db().reward.userBudgets.get(1L);
        ashas.allocated = 50;
        ashas.carryForwarded = 0;
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View form = RewardSteps.openMenu(home, 58, RewardFragment.class).getView();
        View submit = form.findViewById(R.id.reward_submit_btn);
        // With nothing filled in, the first check to fail is the missing colleague.
        submit.performClick();
        assertEquals(home.getString(R.string.select_user_from_drop_down), ShadowToast.getTextOfLatestToast());

        RewardSteps.chooseRewardee(home, form, "Ben");
        RewardSteps.chooseReward(form, 0, 0);
        EditText citation = form.findViewById(R.id.reward_citation);
        submit.performClick();
        // An empty citation is reported in the field's hint, not in a toast.
        assertEquals(home.getString(R.string.error_field_required), citation.getHint().toString());
        citation.setText("Good");
        submit.performClick();
        // "Good" has 4 characters, one short of the minimum of 5.
        assertEquals("Citation should be minimum 5 characters.", ShadowToast.getTextOfLatestToast());
        citation.setText("Ben rebuilt the build in a week.");
        submit.performClick();
        // The checks run in this order: colleague, citation present, citation length, attribute,
        // quarter.
        assertEquals("Please select attribute", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.reward_attributes_layout).performClick();
        RewardSteps.click(ShadowDialog.getLatestDialog().findViewById(R.id.attribute_list), 0);
        submit.performClick();
        assertEquals("Please select quarter", ShadowToast.getTextOfLatestToast());

        ((Spinner) form.findViewById(R.id.year_spinner)).setSelection(1);
        submit.performClick();
        // The budget refusal comes from the backend, so it arrives only after the request is
        // answered.
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast().startsWith("Your budget"));
        assertEquals("Your budget is not sufficient: 50 points are left and this nomination needs 100.", ShadowToast.getTextOfLatestToast());
        // The refused nomination is not stored, and only the seeded one remains.
        assertEquals(1, backend.db().reward.nominations.size());
    }
}
