/*
 * Robolectric tests of spot praise sent by ASHA to BEN through drawer item 66, checked against the
 * test backend's reward and feed data. praise signs in, opens the screen, picks the colleague from
 * the typed text, types the message and taps the button. One test checks that the giver's
 * remaining allowance drops by pointsPerPraise, the recipient's points rise by the same amount,
 * and a spot feed item appears. The other checks that an allowance below one praise is refused
 * with the server's toast and adds no spot item.
 */
package com.seltemex.android.rnr;

import android.view.View;
import android.widget.EditText;

import com.seltemex.android.backend.Db;
import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Spot (monetary) praise within the giver's allowance (drawer 66). */
@RunWith(RobolectricTestRunner.class)
public class SpotTest extends PraiseSteps {

    private View praise(String typed, String message) {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View screen = openDrawerItem(home, 66).getView();
        pickUser((NameCompletion) screen.findViewById(R.id.name), typed);
        ((EditText) screen.findViewById(R.id.message)).setText(message);
        screen.findViewById(R.id.appreciate_now_btn).performClick();
        return screen;
    }

    @Test
    public void spotPraiseTakesAllowanceAndCreditsColleague() {
        Db db = backend.db();
        // The giver's remaining allowance is praiseTotal minus praiseUtilized for user 1, the
        // account ASHA signs in to.
        long before = db.reward.praiseTotal(1) - db.reward.praiseUtilized(1);
        long benPoints = db.users.get(2L).assignedPoints;
        praise("Ben", "Great catch on the outage");

        FeedDb.Item item = newFeedItem(FeedDb.EVENT_SPOT);
        assertEquals("Great catch on the outage", item.message);
        assertEquals(before - db.reward.pointsPerPraise, db.reward.praiseTotal(1) - db.reward.praiseUtilized(1));
        assertEquals(benPoints + db.reward.pointsPerPraise, db.users.get(2L).assignedPoints);
    }

    @Test
    public void praiseOverAllowanceIsRefusedWithServerMessage() {
        Db db = backend.db();
        // Half of pointsPerPraise is below the cost of one praise: 50 when a praise costs 100. So
        // the server refuses.
        db.reward.praiseAllowances.put(1L, db.reward.pointsPerPraise / 2);
        praise("Ben", "Great catch on the outage");

        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your spot praise balance is " + db.reward.pointsPerPraise / 2 + " points; a praise needs "
                + db.reward.pointsPerPraise + " points.", ShadowToast.getTextOfLatestToast());
        // seedEnd is the last id of the seeded feed, so any spot item with a higher id would have
        // come from this praise.
        assertFalse(db.feed.items.values().stream().anyMatch(i -> i.eventType == FeedDb.EVENT_SPOT && i.id > seedEnd));
    }
}
