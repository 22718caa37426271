package com.seltemex.android.rnr.feed;

import android.widget.Spinner;

import com.seltemex.android.backend.Db;
import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.rnr.AppHarness;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.adapters.FeedAdapter;
import com.seltemex.android.rnr.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home feed (issue 11, jobs 9-17 of jobs.md). */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends AppHarness {

    private FeedDb.Item post(int eventType) {
        for (FeedDb.Item item : backend.db().feed.items.values()) {
            if (item.eventType == eventType) {
                return item;
            }
        }
        throw new AssertionError("no seeded post of type " + eventType);
    }

    private static List<Long> shownIds(HomeActivity home) {
        FeedAdapter adapter = FeedSteps.adapter(home);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemId(i) > 0) {
                ids.add(adapter.getItemId(i));
            }
        }
        return ids;
    }

    /** Job 9: the company feed newest first, the feed-type spinner, and paging. */
    @Test
    public void browseTheFeed() {
        HomeActivity home = FeedSteps.home(ASHA, ASHA_PASSWORD);
        long poll = post(FeedDb.EVENT_POLL).id;
        long spot = post(FeedDb.EVENT_SPOT).id;
        long thanks = post(FeedDb.EVENT_APPRECIATE).id;
        long welcome = post(FeedDb.EVENT_ANNOUNCE).id;
        List<Long> company = new ArrayList<>();
        for (long id : new long[]{poll, spot, thanks, welcome}) {
            company.add(id);
        }
        assertEquals(company, shownIds(home));

        // "My feed": the spot praise between two others leaves
        Spinner feedType = (Spinner) home.findViewById(R.id.feed_type_spinner);
        feedType.setSelection(2);
        waitFor("my feed", () -> shownIds(home).size() == 3);
        assertTrue(!shownIds(home).contains(spot));

        // twelve new posts: a refresh offers them, and the second page comes at the first's end
        feedType.setSelection(0);
        waitFor("the company feed", () -> shownIds(home).size() == 4);
        Db db = backend.db();
        for (int i = 0; i < 12; i++) {
            db.feed.add(FeedDb.EVENT_SPOT, db.users.get(2L), db.users.get(3L), "praised").message = "Thanks " + i;
        }
        FeedSteps.pullToRefresh(home);
        home.findViewById(R.id.newFeedButton).performClick();
        assertEquals(FeedDb.PAGE_SIZE, shownIds(home).size());
        FeedSteps.list(home).smoothScrollToPosition(FeedDb.PAGE_SIZE - 1);
        waitFor("the second page", () -> shownIds(home).size() == 16);
    }
}
