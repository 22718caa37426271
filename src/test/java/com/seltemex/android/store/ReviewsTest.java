/*
 * Writes a review for a product, reads it in the full list and replies to it, checking the
 * refusals on the way. The review and reply dialogs are reached through ShadowDialog's latest
 * dialog. The product's reviews and the review's replies in the backend confirm what was stored.
 */
package com.seltemex.android.store;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seltemex.android.backend.StoreDb;
import com.seltemex.android.store.activites.AllReviewActivity;
import com.seltemex.android.store.activites.ProductDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Write a review, read them all, reply to one. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest extends StoreSteps {

    @Test
    public void reviewIsWrittenReadInFullAndRepliedTo() {
        ProductDetailsActivity details = openProduct(openStore(), "Harbor Coffee E-Gift Card");
        StoreDb.Product coffee = backend.db().store.productByTitle("Harbor Coffee E-Gift Card");
        // an empty review is refused, and the spinner goes with the refusal
        details.findViewById(R.id.user_input_for_rating).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // Only the toast's start is matched, so any message beginning with Please counts as the
        // refusal.
        waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Please"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        details.findViewById(R.id.user_input_for_rating).performClick();
        AlertDialog write = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) write.findViewById(R.id.user_rating)).setRating(3);
        ((TextView) write.findViewById(R.id.review_title)).setText("Worth it");
        ((TextView) write.findViewById(R.id.description)).setText("Quick to use at the till.");
        write.findViewById(R.id.submit).performClick();
        // The product starts with three reviews, so the new one makes four and sits at index 3 in
        // the list.
        waitFor("the review", () -> coffee.reviews.size() == 4 && screenText(details).contains("4 total"));
        StoreDb.Review mine = coffee.reviews.get(3);
        assertEquals("Worth it", mine.title);
        // Rating is a float, and the zero tolerance demands exactly 3.
        assertEquals(3f, mine.rating, 0f);

        details.findViewById(R.id.all_reviews).performClick();
        AllReviewActivity all = next(details, AllReviewActivity.class);
        waitFor("all reviews", () -> screenText(all).contains("Worth it"));
        // first searches the whole window's view tree and takes the first reply button it finds.
        first(all.getWindow().getDecorView(), R.id.reply, Button.class).performClick(); // the newest review comes first: mine
        AlertDialog reply = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is waited on here, so settle must run the click's work before the empty-reply
        // toast is read.
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());

        first(all.getWindow().getDecorView(), R.id.reply, Button.class).performClick();
        reply = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.reply_input)).setText("Thanks!");
        reply.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored reply and the list's 1 Reply label are both awaited, since the list updates
        // separately from the backend.
        waitFor("the reply", () -> mine.replies.size() == 1);
        waitFor("the reply count", () -> screenText(all).contains("1 Reply"));
        // The reply is stored under user 1, the shopper who wrote it.
        assertTrue(mine.replies.get(0).userId == 1);
    }
}
