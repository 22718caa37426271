/*
 * Sends wishes with an e-card two ways and checks the post the backend stores. The first way uses
 * the wish screen opened by drawer item 56. The second uses the birthday card the feed shows when
 * a user's birthday is today. Both must end in a wish post to user 3 whose image is a backend
 * e-card with activity id 77, and the second test also refreshes the feed to find that post.
 */
package com.seltemex.android.rnr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.rnr.feed.FeedSteps;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.ui.EcardsActivity;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.TourScreenActivity;
import com.seltemex.android.rnr.wishcard.WishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Send a wish with an e-card (drawer 56, and from the birthday card on the feed). */
@RunWith(RobolectricTestRunner.class)
public class WishTest extends PraiseSteps {

    @Test
    public void wishWithEcardReachesColleague() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View screen = openDrawerItem(home, 56).getView();
        // Picking the completion for "Chen" makes user 3 the recipient checked below.
        pickUser((NameCompletion) screen.findViewById(R.id.wish_name), "Chen");
        View selectEcard = screen.findViewById(R.id.select_wish_ecard);
        // Clicking before the listener exists would start no e-card screen.
        waitFor("the e-cards", selectEcard::hasOnClickListeners); // offered once the server has answered them
        selectEcard.performClick();
        EcardsActivity cards = next(home, EcardsActivity.class);
        tapRow((RecyclerView) cards.findViewById(R.id.ecard_list), 0);
        cards.findViewById(R.id.done).performClick();
        // The chosen e-card reaches the wish screen only when the e-card screen's result is
        // delivered by hand to the request home started.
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

    @Test
    public void wishFromTheBirthdayCardOnTheFeed() {
        // A birth date of now makes the birthday fall today, whatever the clock reads.
        backend.db().users.get(3L).dateOfBirth = System.currentTimeMillis(); // Chen's birthday is today
        // A first session signs in and loads the configuration before the app is started again
        // below.
        FeedSteps.home(ASHA, ASHA_PASSWORD);
        // the app's next start loads today's birthdays before the home screen
        TourScreenActivity start = launch();
        waitFor("the home screen", () -> shadowOf(start).peekNextStartedActivity() != null);
        HomeActivity home = next(start, HomeActivity.class);
        FeedSteps.pullToRefresh(home);
        // Row id -2 is the feed row holding the birthday cards, and position 0 is the only
        // birthday seeded today.
        RecyclerView cards = (RecyclerView) FeedSteps.row(home, -2).findViewById(R.id.cardlist);
        View birthday = cards.getLayoutManager().findViewByPosition(0);
        assertEquals("Chen Li has birthday today", FeedSteps.texts(birthday.findViewById(R.id.subject_person_wish_title)).trim());
        birthday.findViewById(R.id.wishcontainer).performClick();

        WishActivity wish = next(home, WishActivity.class);
        waitFor("the e-cards", () -> ((RecyclerView) wish.findViewById(R.id.ecardslist)).getAdapter() != null);
        // Lets the e-card list lay out its rows so position 0 can be tapped.
        settle();
        tapRow((RecyclerView) wish.findViewById(R.id.ecardslist), 0);
        ((EditText) wish.findViewById(R.id.wishmessage)).setText("Happy birthday, Chen!");
        wish.findViewById(R.id.submitwish).performClick();

        FeedDb.Item item = newFeedItem(FeedDb.EVENT_WISH);
        assertEquals("Happy birthday, Chen!", item.message);
        assertEquals(3L, (long) item.recipients().get(0));
        assertTrue(backend.db().reward.ecards.values().stream()
                .anyMatch(e -> e.url.equals(item.attachedImageUrl) && e.activityId == 77));
        FeedSteps.pullToRefresh(home);
        // After a refresh the new wish post has an adapter position, so it shows on the feed.
        assertTrue(FeedSteps.position(home, item.id) >= 0);
    }
}
