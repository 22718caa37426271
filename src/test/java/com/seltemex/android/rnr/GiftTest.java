/*
 * Drives the gift-points form as the ASHA account and then checks the backend. gift() fills in and
 * submits the form. One test checks that the points moved and that a gift feed item was made. The
 * other shows a gift over the balance refused, with no item made. New feed items are told apart
 * from the seed by ids above seedEnd, which PraiseSteps records before each test.
 */
package com.seltemex.android.rnr;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltemex.android.backend.Db;
import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Gift points (drawer 57). */
@RunWith(RobolectricTestRunner.class)
public class GiftTest extends PraiseSteps {

    private void gift(String typed, int amount) {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View screen = openDrawerItem(home, 57).getView();
        pickUser((NameCompletion) screen.findViewById(R.id.gift_name), typed);
        // one over, then a step down: the stepper starts from the typed amount
        ((EditText) screen.findViewById(R.id.gift_amount)).setText("" + (amount + 1));
        // The amount sent is therefore the one asked for: for 200 the field holds 201, and minus
        // brings it back to 200.
        screen.findViewById(R.id.minus).performClick();
        ((EditText) screen.findViewById(R.id.gift_message)).setText("For the weekend on call");
        screen.findViewById(R.id.submit_gift_button).performClick();
    }

    @Test
    public void giftMovesPointsToColleague() {
        Db db = backend.db();
        gift("Ben", 200);

        FeedDb.Item item = newFeedItem(FeedDb.EVENT_GIFT);
        assertEquals(200L, item.amount);
        // 4800 is the sender's balance once the 200 has left it; user 2 is the recipient picked as
        // Ben.
        assertEquals(4800, db.users.get(1L).availablePoints());
        assertEquals(1400, db.users.get(2L).availablePoints());
    }

    @Test
    public void giftOverBalanceIsRefusedAndNothingSent() {
        Db db = backend.db();
        // With 4900 redeemed the sender has only 100 points available, below the 200 asked, which
        // the refusal text and the balance check below both expect.
        db.users.get(1L).redeemedPoints = 4900;
        gift("Ben", 200);

        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have only 100 points to gift.", ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Settling after the dismissal lets pending work run before checking that the balance
        // stayed at 100 and that no gift item above seedEnd exists.
        settle();
        assertEquals(100, db.users.get(1L).availablePoints());
        assertFalse(db.feed.items.values().stream().anyMatch(i -> i.eventType == FeedDb.EVENT_GIFT && i.id > seedEnd));
    }
}
