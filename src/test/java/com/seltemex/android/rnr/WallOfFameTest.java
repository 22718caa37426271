/*
 * Checks the wall of fame, opened from the drawer, against reward posts seeded straight into the
 * backend. reward() backdates each post's start date, so only rewards inside the recent window
 * count toward the ranking. openFilter opens the filter screen and tap chooses rows in its lists.
 * The filter's result is then handed back to the wall by hand before the filtered list is read.
 */
package com.seltemex.android.rnr;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.seltemex.android.backend.Db;
import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.wall_of_fame.FilterLabelActivity;
import com.seltemex.android.rnr.wall_of_fame.WallOfFameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The wall of fame ranks the people by the rewards they received, filtered by unit. */
@RunWith(RobolectricTestRunner.class)
public class WallOfFameTest extends EngageSteps {

    @Test
    public void rankedByRewardsAndFilteredByUnit() {
        reward(2, 10);
        reward(2, 20);
        reward(3, 5);
        // At 150 days back this post falls outside the window, so user 3 counts one reward and
        // user 2 counts two.
        reward(3, 150); // before the last three months
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        openDrawerRow(home, "Wall of Fame");
        WallOfFameActivity wall = next(home, WallOfFameActivity.class);
        RecyclerView list = (RecyclerView) wall.findViewById(R.id.wall_of_fame_list);
        waitFor("the wall of fame", () -> list.getAdapter() != null);
        // Each row reads count, reward name and person, highest count first: 2 for user 2, then 1
        // for user 3.
        assertEquals("2\nStar Performer\nBen Cole\n1\nStar Performer\nChen Li\n", texts(layOut(list)));

        // the filter: Chen's unit
        FilterLabelActivity filter = openFilter(wall);
        tap(filter, R.id.filter_labels_list, "Unit");
        tap(filter, R.id.filter_options, "Sales");
        filter.findViewById(R.id.apply).performClick();
        // The filter's result is delivered to the wall by hand, with the filter's intent, result
        // code and result data.
        shadowOf(wall).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitFor("the filtered wall", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("1\nStar Performer\nChen Li\n", texts(layOut(list)));
    }

    @Test
    public void periodMustStartBeforeItEnds() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        openDrawerRow(home, "Wall of Fame");
        WallOfFameActivity wall = next(home, WallOfFameActivity.class);
        FilterLabelActivity filter = openFilter(wall);
        ((EditText) filter.findViewById(R.id.start_date)).setText("2026-12-20");
        ((EditText) filter.findViewById(R.id.end_date)).setText("2026-12-01");
        filter.findViewById(R.id.apply).performClick();
        // A start after the end is refused with a toast, and the filter screen stays open instead
        // of returning a result.
        assertEquals("Period start date should be before period end date", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
    }

    /** The filter button opens the filters once they have come. */
    private static FilterLabelActivity openFilter(WallOfFameActivity wall) {
        // The button is clicked again on each check until it starts an activity, since it only
        // does so once the filters have arrived.
        waitFor("the filters", () -> {
            wall.findViewById(R.id.fab).performClick();
            return shadowOf(wall).peekNextStartedActivity() != null;
        });
        return next(wall, FilterLabelActivity.class);
    }

    /** Taps the row of a list that shows the text. */
    private static void tap(Activity screen, int listId, String text) {
        RecyclerView rows = layOut((RecyclerView) screen.findViewById(listId));
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Matching the text plus a newline compares the row's first text view exactly, so
            // "Unit" does not match a row that starts "Units".
            if (texts(rows.getChildAt(i)).startsWith(text + "\n")) {
                rows.getChildAt(i).findViewById(R.id.parent).performClick();
                return;
            }
        }
        // The failure lists every row's text so a missing row is easy to see.
        throw new AssertionError("no row " + text + " in\n" + texts(rows));
    }

    /** Ben (2) or Chen (3) got Star Performer from Asha `daysAgo` days ago. */
    private void reward(long userId, int daysAgo) {
        Db db = backend.db();
        // User 1 is the giver; reward 41 must exist in the backend's reward table, or the name
        // lookup below fails.
        FeedDb.Item item = db.feed.add(FeedDb.EVENT_REWARD, db.users.get(1L), db.users.get(userId), "rewarded");
        item.rewardId = 41L;
        item.rewardName = db.reward.rewards.get(41L).name;
        // One day is 86400000 ms, so 20 days back sets the start 1,728,000,000 ms before now.
        item.startDate = System.currentTimeMillis() - daysAgo * 86400000L;
    }
}
