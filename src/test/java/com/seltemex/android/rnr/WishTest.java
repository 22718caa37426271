package com.seltemex.android.rnr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.ui.EcardsActivity;
import com.seltemex.android.rnr.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: send a wish with an e-card (drawer 56). */
@RunWith(RobolectricTestRunner.class)
public class WishTest extends PraiseSteps {

    @Test
    public void wishWithEcardReachesColleague() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View screen = openDrawerItem(home, 56).getView();
        pickUser((NameCompletion) screen.findViewById(R.id.wish_name), "Chen");
        screen.findViewById(R.id.select_wish_ecard).performClick();
        EcardsActivity cards = next(home, EcardsActivity.class);
        tapRow((RecyclerView) cards.findViewById(R.id.ecard_list), 0);
        cards.findViewById(R.id.done).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        ((EditText) screen.findViewById(R.id.wish_message)).setText("Happy birthday!");
        screen.findViewById(R.id.wish_fab).performClick();

        FeedDb.Item item = newFeedItem(FeedDb.EVENT_WISH);
        assertEquals("Happy birthday!", item.message);
        assertEquals(3L, (long) item.recipients().get(0));
        assertTrue(backend.db().reward.ecards.values().stream()
                .anyMatch(e -> e.url.equals(item.attachedImageUrl) && e.activityId == 77));
    }
}
