package com.seltemex.android.rnr;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.backend.RewardDb;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.RewardApprovalFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Job 24: approve or reject pending rewards (drawer 59). */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest extends AppHarness {

    @Before
    public void forgetPreferences() {
        RewardSteps.forgetPreferences();
    }

    /** The approval screen with its list loaded; the seed's one pending nomination is Ben's of Chen. */
    private RecyclerView openApprovals(HomeActivity home, int rows) {
        View screen = RewardSteps.openMenu(home, 59, RewardApprovalFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.approvals);
        waitFor("the pending nominations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        RewardSteps.layout(list);
        return list;
    }

    /** Opens a row's approve (0) or reject (1) view. */
    private Dialog decide(RecyclerView list, int row, int choice) {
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

        Dialog details = decide(list, 0, 0);
        assertEquals("Chen Li's Nomination", ((TextView) details.findViewById(R.id.rewardee_name)).getText().toString());
        ((EditText) details.findViewById(R.id.remarks)).setText("Well earned.");
        details.findViewById(R.id.approve_btn).performClick();

        RewardDb.Nomination n = backend.db().reward.nominations.values().iterator().next();
        waitFor("the approval", () -> n.status == RewardDb.APPROVED);
        FeedDb.Item item = backend.db().feed.item(n.feedIds.get(0));
        assertEquals(FeedDb.EVENT_REWARD, item.eventType);
        assertEquals(Long.valueOf(3), item.toUserId);
        assertEquals(1050, backend.db().users.get(3L).assignedPoints);
        waitFor("the list to empty", () -> list.getAdapter().getItemCount() == 0);
        assertEquals("No pending approvals", ShadowToast.getTextOfLatestToast());
    }
}
