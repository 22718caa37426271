/*
 * Exercises the home feed against a backend seeded with posts, which post() finds by event type.
 * It covers order, feed types, paging, sorting and filtering, likes, comments, team members,
 * polls, reports, deletion, the notification bell, sharing and the mood card. Each test signs in
 * through FeedSteps.home, acts on a post's row, and waits for the backend object the request
 * changes. shownIds reduces the adapter to positive post ids, which keeps the mood card and other
 * synthetic rows out of order checks.
 */
package com.seltemex.android.rnr.feed;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltemex.android.backend.Db;
import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.rnr.AppHarness;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.adapters.FeedAdapter;
import com.seltemex.android.rnr.socialsharing.ConnectAccountsActivity;
import com.seltemex.android.rnr.ui.FeedDetailsActivity;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.user_profile.EveryUserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends AppHarness {


    private FeedDb.Item post(int eventType) {
        // Returns the first stored post of that type in the map's iteration order and fails the
        // test when there is none.
        for (FeedDb.Item item : backend.db().feed.items.values()) {
            if (item.eventType == eventType) {
                return item;
            }
        }
        throw new AssertionError("no seeded post of type " + eventType);
    }

    private static List<Long> shownIds(HomeActivity home) {
        List<Long> ids = new ArrayList<>();
        // Until the adapter is a FeedAdapter no post counts as shown, so the empty list keeps a
        // waitFor condition false.
        if (!(FeedSteps.list(home).getAdapter() instanceof FeedAdapter)) {
            return ids; // the shimmer stands in while the feed loads
        }
        FeedAdapter adapter = FeedSteps.adapter(home);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Non-positive ids are synthetic rows such as the mood card at -1 and the birthday row
            // at -2, and they are skipped.
            if (adapter.getItemId(i) > 0) {
                ids.add(adapter.getItemId(i));
            }
        }
        return ids;
    }

    /** The company feed newest first, the feed-type spinner, and paging. */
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
        // The company feed shows the four seeded posts newest first: poll, spot, appreciation,
        // announcement.
        assertEquals(company, shownIds(home));

        // "My feed": the spot praise between two others leaves
        Spinner feedType = (Spinner) home.findViewById(R.id.feed_type_spinner);
        // Spinner index 2 is My feed, which drops the spot post and leaves three.
        feedType.setSelection(2);
        waitFor("my feed", () -> shownIds(home).size() == 3);
        assertTrue(!shownIds(home).contains(spot));

        // twelve new posts: a refresh offers them, and the second page comes at the first's end,
        // the mood card heading the feed
        feedType.setSelection(0);
        waitFor("the company feed", () -> shownIds(home).size() == 4);
        Db db = backend.db();
        for (int i = 0; i < 12; i++) {
            // Twelve spot posts from user 2 to user 3, each with its own message, added after the
            // feed loaded so only a refresh sees them.
            db.feed.add(FeedDb.EVENT_SPOT, db.users.get(2L), db.users.get(3L), "praised").message = "Thanks " + i;
        }
        FeedSteps.pullToRefresh(home);
        // The refresh only offers the new posts, and this button puts them into the list, which
        // then holds exactly one page.
        home.findViewById(R.id.newFeedButton).performClick();
        assertEquals(FeedDb.PAGE_SIZE, shownIds(home).size());
        // Position 0 is the mood card, id -1, heading the list.
        assertEquals(0, FeedSteps.position(home, -1));
        // Scrolling to the end of the first page asks for the next one; 16 is the four seeded
        // posts plus the twelve added.
        FeedSteps.list(home).smoothScrollToPosition(FeedDb.PAGE_SIZE);
        waitFor("the second page", () -> shownIds(home).size() == 16);
    }

    /** A company running the app in several countries: the spinner offers the global feed. */
    @Test
    public void theGlobalFeed() {
        // The Global entry at spinner index 3 is checked only for a company flagged as running
        // globally.
        backend.db().company.globalImplementation = true;
        FeedDb.Item thanks = post(FeedDb.EVENT_APPRECIATE);
        // Only the appreciation post is marked global, so the global feed must show it alone.
        thanks.globalInd = true;
        HomeActivity home = FeedSteps.home(ASHA, ASHA_PASSWORD);
        Spinner feedType = (Spinner) home.findViewById(R.id.feed_type_spinner);
        assertEquals("Global", feedType.getAdapter().getItem(3));
        feedType.setSelection(3);
        waitFor("the global feed", () -> shownIds(home).equals(Arrays.asList(thanks.id)));
    }

    /** The sort sheet's modified order, then the feature filter (the backend sorts and filters). */
    @Test
    public void sortAndFilterTheFeed() {
        HomeActivity home = FeedSteps.home(ASHA, ASHA_PASSWORD);
        FeedDb.Item welcome = post(FeedDb.EVENT_ANNOUNCE);
        long poll = post(FeedDb.EVENT_POLL).id;
        long spot = post(FeedDb.EVENT_SPOT).id;
        long thanks = post(FeedDb.EVENT_APPRECIATE).id;
        // A modified time of now moves the oldest post to the front in the modified order, while
        // the rest keep their order.
        welcome.modifiedDate = System.currentTimeMillis(); // the oldest post was just active

        home.findViewById(R.id.sorting).performClick();
        FeedSteps.dialogWith(R.id.modified_by_sorting).findViewById(R.id.modified_by_sorting).performClick();
        waitFor("the modified order", () -> shownIds(home).size() == 4);
        assertEquals(Arrays.asList(welcome.id, poll, spot, thanks), shownIds(home));

        // the filter list is built when Home opens: the features fetched since then come with it
        openDrawerRow(home, "Home");
        home.findViewById(R.id.sorting_filter).performClick();
        RecyclerView filters = (RecyclerView) home.findViewById(R.id.filterlist);
        // Lays out the filter rows before row 3 is read.
        settle();
        // Row 3 of the filter list is the spot praise feature, which leaves only the spot post.
        assertEquals("Spot Praise", text(filters.getChildAt(3), R.id.label));
        filters.getChildAt(3).findViewById(R.id.parent_view).performClick();
        waitFor("the spot praises", () -> shownIds(home).equals(Arrays.asList(spot)));
        // The indicator confirms that a filter is now active.
        assertEquals(View.VISIBLE, home.findViewById(R.id.filter_indicator).getVisibility());
    }

    private static String text(View parent, int id) {
        // A missing view makes getText throw NullPointerException, and a view that is not a
        // TextView makes the cast fail.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Like and unlike a post; the likers list shows the user. */
    @Test
    public void likeAndUnlikeAPost() {
        HomeActivity home = FeedSteps.home(ASHA, ASHA_PASSWORD);
        FeedDb.Item thanks = post(FeedDb.EVENT_APPRECIATE);
        FeedSteps.row(home, thanks.id).findViewById(R.id.on_feed_like_click_id).performClick();
        // User 1 is the signed-in user, so the backend's likers set records the like.
        waitFor("the like", () -> thanks.likers.contains(1L));
        // The seeded post already had one liker, so the count goes from 1 to 2.
        assertEquals("2 Likes", text(FeedSteps.row(home, thanks.id), R.id.feed_like_count));

        FeedSteps.row(home, thanks.id).findViewById(R.id.feed_container).performClick();
        // Tapping the count in the details dialog opens a second dialog that lists the two likers.
        FeedSteps.dialogWith(R.id.feed_details_list).findViewById(R.id.feed_like_count).performClick();
        ListView likers = (ListView) FeedSteps.dialogWith(R.id.team_list).findViewById(R.id.team_list);
        waitFor("the likers", () -> likers.getAdapter() != null && likers.getAdapter().getCount() == 2);
        assertTrue(FeedSteps.texts(likers).contains("Asha Rao"));
        // Closes the details dialog before acting on the feed row again.
        FeedSteps.dialogWith(R.id.feed_details_list).dismiss();

        FeedSteps.row(home, thanks.id).findViewById(R.id.on_feed_like_click_id).performClick();
        waitFor("the unlike", () -> !thanks.likers.contains(1L));
        // One remaining liker gives the singular label.
        assertEquals("1 Like", text(FeedSteps.row(home, thanks.id), R.id.feed_like_count));
    }

    /** A post's comments; posting one (the count grows) and liking one. */
    @Test
    public void commentOnAPost() {
        HomeActivity home = FeedSteps.home(ASHA, ASHA_PASSWORD);
        FeedDb.Item thanks = post(FeedDb.EVENT_APPRECIATE);
        FeedSteps.row(home, thanks.id).findViewById(R.id.on_feed_comment_click_id).performClick();
        Dialog details = FeedSteps.dialogWith(R.id.feed_details_list);
        RecyclerView comments = (RecyclerView) details.findViewById(R.id.feed_details_list);
        // Waits for the seeded comment to load before the new one is posted.
        waitFor("the comments", () -> FeedSteps.lastRow(comments).contains("Well deserved!"));

        ((EditText) details.findViewById(R.id.comment_text)).setText("Congratulations, Ben");
        details.findViewById(R.id.post_comment_btn).performClick();
        waitFor("the comment", () -> FeedSteps.lastRow(comments).contains("Congratulations, Ben"));
        // The new comment is second in the post's comment ids, after the seeded one.
        FeedDb.Comment mine = backend.db().feed.comments.get(thanks.commentIds.get(1));
        assertEquals("Congratulations, Ben", mine.text);
        assertEquals(1L, mine.fromUserId);

        FeedDb.Comment chens = backend.db().feed.comments.get(thanks.commentIds.get(0));
        comments.scrollToPosition(1);
        settle();
        // Adapter position 1 holds the seeded comment, the first in the comment ids; it is
        // scrolled into view first so it has a view holder.
        comments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.like).performClick();
        waitFor("the comment's like", () -> chens.likers.contains(1L));
        details.dismiss();
        // One seeded comment plus the one posted gives the plural count.
        assertEquals("2 Comments", text(FeedSteps.row(home, thanks.id), R.id.feed_comment_count));
    }

    /** A team post's members, and a member's profile opened from them. */
    @Test
    public void teamMembersAndAProfileFromAPost() {
        Db db = backend.db();
        // A team post from user 1 to a team of users 2 and 3, added before sign-in so the first
        // load includes it.
        FeedDb.Item team = db.feed.addTeam(FeedDb.EVENT_APPRECIATE, db.users.get(1L), "Platform team",
                Arrays.asList(2L, 3L), "appreciated");
        team.message = "For the migration weekend.";
        HomeActivity home = FeedSteps.home(ASHA, ASHA_PASSWORD);
        TextView story = (TextView) FeedSteps.row(home, team.id).findViewById(R.id.feed_text);
        // The team name in the story text is a link that opens the members dialog.
        FeedSteps.clickSpan(story, "Platform team");
        ListView members = (ListView) FeedSteps.dialogWith(R.id.team_list).findViewById(R.id.team_list);
        settle();
        assertEquals(2, members.getAdapter().getCount());
        assertTrue(FeedSteps.texts(members).contains("Chen Li"));

        // Clicking the second member, user 3, opens that user's profile.
        members.performItemClick(members.getChildAt(1), 1, members.getAdapter().getItemId(1));
        EveryUserProfileActivity profile = next(home, EveryUserProfileActivity.class);
        TextView name = (TextView) profile.findViewById(R.id.user_name);
        // The profile fills in its name only after the lookup answers.
        waitFor("the profile", () -> "Chen Li".equals(name.getText().toString()));
    }

    /** A vote in the feed's poll is counted and the results show. */
    @Test
    public void voteInAPoll() {
        HomeActivity home = FeedSteps.home(ASHA, ASHA_PASSWORD);
        FeedDb.Item item = post(FeedDb.EVENT_POLL);
        FeedDb.PollOption rooftop = backend.db().feed.polls.get(item.pollId).options.get(1);
        View row = FeedSteps.row(home, item.id);
        // The submit button stays hidden until an option is picked.
        assertEquals(View.GONE, row.findViewById(R.id.submit_poll).getVisibility());
        RecyclerView options = (RecyclerView) row.findViewById(R.id.option_list_item);
        // Option 1 is the option whose voters set the test later checks.
        options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parent).performClick();
        FeedSteps.row(home, item.id).findViewById(R.id.submit_poll).performClick();
        waitFor("the vote", () -> rooftop.voters.contains(1L));

        waitFor("the results", () -> text(FeedSteps.row(home, item.id), R.id.your_choice).equals("Rooftop grill"));
        String results = FeedSteps.texts(FeedSteps.row(home, item.id).findViewById(R.id.option_list_item));
        // The other option already had one vote, so after this vote both options read 1 Vote.
        assertTrue(results, results.contains("Rooftop grill\n(1 Vote)") && results.contains("Riverside cafe\n(1 Vote)"));
    }

    /**
     * Comments and votes refused: a blank comment offers no post button; a vote in a poll the user
     * already voted in (from elsewhere, the feed still offering it) gets the server's message.
     */
    @Test
    public void blankCommentAndSecondVoteRefused() {
        HomeActivity home = FeedSteps.home(ASHA, ASHA_PASSWORD);
        FeedDb.Item thanks = post(FeedDb.EVENT_APPRECIATE);
        FeedSteps.row(home, thanks.id).findViewById(R.id.on_feed_comment_click_id).performClick();
        Dialog details = FeedSteps.dialogWith(R.id.feed_details_list);
        EditText comment = (EditText) details.findViewById(R.id.comment_text);
        comment.setText("Nice");
        assertEquals(View.VISIBLE, details.findViewById(R.id.post_comment_btn).getVisibility());
        // Whitespace alone counts as blank, so the post button hides again.
        comment.setText("   ");
        assertEquals(View.GONE, details.findViewById(R.id.post_comment_btn).getVisibility());
        details.dismiss();

        FeedDb.Item item = post(FeedDb.EVENT_POLL);
        FeedDb.Poll poll = backend.db().feed.polls.get(item.pollId);
        // The vote is recorded in the backend only, so the loaded feed still offers the poll.
        poll.options.get(0).voters.add(1L);
        RecyclerView options = (RecyclerView) FeedSteps.row(home, item.id).findViewById(R.id.option_list_item);
        options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.parent).performClick();
        FeedSteps.row(home, item.id).findViewById(R.id.submit_poll).performClick();
        waitFor("the refusal", () -> "You have already voted in this poll.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused vote must leave option 1 without user 1.
        assertTrue(!poll.options.get(1).voters.contains(1L));
    }

    /** Report another's post (a reason from the server), delete one's own post. */
    @Test
    public void reportAndDeleteAPost() {
        HomeActivity home = FeedSteps.home(ASHA, ASHA_PASSWORD);
        FeedDb.Item spot = post(FeedDb.EVENT_SPOT);
        FeedSteps.row(home, spot.id).findViewById(R.id.show_abuse_option).performClick();
        // The row's menu is a pop-up, and choose clicks its report item.
        FeedSteps.choose(R.id.abuse);
        RecyclerView reasons = (RecyclerView) FeedSteps.dialogWith(R.id.abuse_list).findViewById(R.id.abuse_list);
        settle();
        // The third reason row is the one tapped, and the report below stores it with type 3.
        assertEquals("Spam", text(reasons.getChildAt(2), R.id.abuse_name));
        reasons.getChildAt(2).findViewById(R.id.abuse_name).performClick();
        settle();
        // Choosing a reason opens a second dialog for the remarks.
        Dialog remarks = FeedSteps.dialogWith(R.id.abuse_remarks);
        ((EditText) remarks.findViewById(R.id.abuse_remarks)).setText("Not about work");
        remarks.findViewById(R.id.submit).performClick();
        waitFor("the report", () -> spot.reports.containsKey(1L));
        assertEquals(3, spot.reports.get(1L).abuseType);
        assertEquals("Not about work", spot.reports.get(1L).remarks);

        FeedDb.Item welcome = post(FeedDb.EVENT_ANNOUNCE);
        FeedSteps.row(home, welcome.id).findViewById(R.id.show_abuse_option).performClick();
        FeedSteps.choose(R.id.delete);
        // Deletion goes ahead only after the confirm button of the confirmation dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The post must be flagged deleted in the backend and gone from the adapter.
        waitFor("the deletion", () -> welcome.deleted && FeedSteps.position(home, welcome.id) == -1);
    }

    /** The bell's unread count, its list, and a notification opening its post (read). */
    @Test
    public void theNotificationBell() {
        // Signs in as the user who received the seeded notification.
        HomeActivity home = FeedSteps.home(BEN, BEN_PASSWORD);
        FeedDb.Note note = backend.db().feed.notes.get(0);
        TextView count = (TextView) home.findViewById(R.id.notification_count);
        waitFor("the unread count", () -> count.getVisibility() == View.VISIBLE);
        // One unread notification gives a count of 1.
        assertEquals("1", count.getText().toString());

        home.findViewById(R.id.notification_bell).performClick();
        ListView list = (ListView) FeedSteps.dialogWith(R.id.notification_list).findViewById(R.id.notification_list);
        waitFor("the notifications", () -> FeedSteps.texts(list).contains("Asha Rao appreciated you"));
        // Clicking the notification marks it read in the backend, hides the count and opens its
        // post.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitFor("the notification read", () -> note.read);
        waitFor("the count", () -> count.getVisibility() == View.GONE);

        waitFor("the post", () -> shadowOf(home).peekNextStartedActivity() != null);
        FeedDetailsActivity details = next(home, FeedDetailsActivity.class);
        RecyclerView comments = (RecyclerView) details.findViewById(R.id.feed_details_list);
        // The opened post's details must load its seeded comment.
        waitFor("its comments", () -> FeedSteps.lastRow(comments).contains("Well deserved!"));
    }

    /**
     * A LinkedIn share first connects the account (the network's sign-in page is the
     * backend's stand-in, fetched here as the web view would), then shares; WhatsApp gets the
     * post's text through ACTION_SEND.
     */
    @Test
    public void shareAPost() throws Exception {
        // The share button shows only when the company allows social sharing.
        backend.db().company.allowSocialShare = true;
        HomeActivity home = FeedSteps.home(ASHA, ASHA_PASSWORD);
        FeedDb.Item thanks = post(FeedDb.EVENT_APPRECIATE);
        View share = FeedSteps.row(home, thanks.id).findViewById(R.id.on_feed_share_click_id);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        FeedSteps.choose(R.id.linkedin_share);
        waitFor("the connect screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        Intent connect = shadowOf(home).peekNextStartedActivity();
        ConnectAccountsActivity connecting = next(home, ConnectAccountsActivity.class);
        WebView page = (WebView) connecting.findViewById(R.id.connect_account_webview);
        waitFor("the sign-in page", () -> shadowOf(page).getLastLoadedUrl() != null);
        String signIn = shadowOf(page).getLastLoadedUrl();
        // The page URL is fetched directly, since the web view loads nothing, and the backend must
        // answer 200.
        assertEquals(200, ((HttpURLConnection) new URL(signIn).openConnection()).getResponseCode());
        // Calling onPageFinished by hand runs the client code that links the account.
        shadowOf(page).getWebViewClient().onPageFinished(page, signIn);
        assertTrue(backend.db().feed.socialAccounts.get(1L).contains("linkedin"));
        assertTrue(connecting.isFinishing());
        // Linking finishes the connect screen, and its result is delivered to home by hand so the
        // pending share goes on.
        shadowOf(home).receiveResult(connect, shadowOf(connecting).getResultCode(), shadowOf(connecting).getResultIntent());
        // getOrDefault reads a user with no shares yet as 0.
        waitFor("the share", () -> backend.db().feed.socialShareCounts.getOrDefault(1L, 0) == 1);

        // The second share path needs storage permission, granted before its click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FeedSteps.row(home, thanks.id).findViewById(R.id.on_feed_share_click_id).performClick();
        FeedSteps.choose(R.id.whatsapp_share);
        waitFor("WhatsApp", () -> shadowOf(home).peekNextStartedActivity() != null);
        // The share is an ACTION_SEND intent addressed to the messaging app's package, with the
        // post's story quoted as its text.
        Intent whatsApp = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("'Asha Rao appreciated Ben Cole: Thank you for shipping the release ahead of time.'",
                whatsApp.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The mood card: a mood picked is stored, and the card does not come back that day. */
    @Test
    public void theMoodCard() {
        HomeActivity home = FeedSteps.home(ASHA, ASHA_PASSWORD);
        // The mood card is the row with id -1.
        View card = FeedSteps.row(home, -1);
        assertEquals("How are you feeling today?", text(card, R.id.happiness_title));
        RecyclerView moods = (RecyclerView) card.findViewById(R.id.mood_list);
        // Position 3 is scrolled into view so its view holder exists.
        moods.scrollToPosition(3);
        settle();
        View happy = moods.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Happy", text(happy, R.id.mood_title));
        happy.findViewById(R.id.image_mood).performClick();
        waitFor("the mood", () -> backend.db().feed.happinessValue.get(1L) != null);
        // The fourth mood, Happy, is stored as 4 for user 1.
        assertEquals(4, (int) backend.db().feed.happinessValue.get(1L));
        // Picking a mood removes the card from the loaded feed.
        waitFor("the card to go", () -> FeedSteps.position(home, -1) == -1);

        FeedSteps.pullToRefresh(home);
        // A refresh on the same day does not bring the card back.
        assertEquals(-1, FeedSteps.position(home, -1));
    }
}
