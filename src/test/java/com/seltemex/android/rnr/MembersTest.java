/*
 * Turns the first seeded nomination into a team reward and adds user 2 to its recipients. It then
 * follows the approver's path: the Reward Approval list, the first pending row's details dialog,
 * and its team-members link to the user list.
 */
package com.seltemex.android.rnr;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.seltemex.android.backend.RewardDb;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The members of a pending team reward. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest extends ProfileSteps {

    @Test
    public void membersOfAPendingTeamReward() {
        RewardDb rewards = backend.db().reward;
        // The nomination is changed in the backend before sign-in, so the approval list is served
        // the team version.
        RewardDb.Nomination team = rewards.nominations.values().iterator().next();
        team.rewardTypeId = RewardDb.TYPE_TEAM;
        team.teamName = "Deal Team";
        team.recipientIds.add(2L);

        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        openDrawerRow(home, "Reward Approval");
        RecyclerView pending = home.findViewById(R.id.approvals);
        // Rows exist only after the adapter has bound them, so both the adapter and a child are
        // awaited before row 0 is clicked.
        waitFor("the pending rewards", () -> pending.getAdapter() != null && pending.getChildCount() > 0);
        pending.getChildAt(0).findViewById(R.id.reward_approval_parent).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        details.findViewById(R.id.view_team_members).performClick();

        UserActivity members = next(home, UserActivity.class);
        RecyclerView list = members.findViewById(R.id.user_list);
        waitFor("the members", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The item count can be reached before rows are laid out; settling lets getChildAt return
        // both. The two members are the nomination's existing recipient and user 2, appended last
        // and so listed second.
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Chen Li", text(list.getChildAt(0), R.id.user_name));
        assertEquals("Ben Cole", text(list.getChildAt(1), R.id.user_name));
    }
}
