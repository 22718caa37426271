/*
 * Drives the appreciation screen from a signed-in ASHA through to the backend replacement, and
 * checks what the app sent by reading FeedDb and RewardDb directly rather than the screen. Each
 * test opens the screen, fills the recipient field with pickUser and presses appreciate_now_btn;
 * the assertions then read the stored item. Activities and services that the app starts are only
 * recorded by Robolectric, so the tests build the e-card screen with next and run
 * UploadAppreciateMediaData through BackgroundSteps.runService. The last two tests cover refusals:
 * a team needs its name, and an empty recipient or message shows the field's error while the feed
 * gains no item.
 */
package com.seltemex.android.rnr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.design.widget.TextInputLayout;

import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.backend.RewardDb;
import com.seltemex.android.rnr.feed.FeedSteps;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.ui.EcardsActivity;
import com.seltemex.android.rnr.reward.UploadAppreciateMediaData;
import com.seltemex.android.rnr.ui.HomeActivity;

import cn.jzvd.JzvdStd;
import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Appreciate a colleague or a team (drawer 55). */
@RunWith(RobolectricTestRunner.class)
public class AppreciateTest extends PraiseSteps {

    @Test
    public void appreciateColleagueWithValueAndEcardMakesFeedItem() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View screen = openAppreciate(home);
        pickUser((NameCompletion) screen.findViewById(R.id.appreciate_to), "Ben");

        // Position 0 picks the first value in the values dialog, which is why the stored item
        // later carries exactly one attribute.
        screen.findViewById(R.id.attributes_layout).performClick();
        ListView values = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.attribute_list);
        shadowOf(values).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.close_dialog_btn).performClick();

        // The attachment dialog starts EcardsActivity for a result; next builds that recorded
        // start, and the result is handed back by hand below.
        screen.findViewById(R.id.file_chooser).performClick();
        clickText(ShadowDialog.getLatestDialog().findViewById(R.id.attachment_type_list), "Select an e-card");
        EcardsActivity cards = next(home, EcardsActivity.class);
        tapRow((RecyclerView) cards.findViewById(R.id.ecard_list), 0);
        cards.findViewById(R.id.done).performClick();
        // Robolectric does not return results on its own, so the card screen's code and intent are
        // delivered to home against the exact intent home started for a result.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());

        ((EditText) screen.findViewById(R.id.appreciate_message)).setText("Thanks for the release work");
        screen.findViewById(R.id.appreciate_now_btn).performClick();
        FeedDb.Item item = newFeedItem(FeedDb.EVENT_APPRECIATE);
        assertEquals("Thanks for the release work", item.message);
        // The recipient is user 2, the one picked as "Ben"; the value is unboxed to long before it
        // is compared.
        assertEquals(2L, (long) item.recipients().get(0));
        assertEquals(1, item.attributes.size());
        RewardDb r = backend.db().reward;
        // The feed item's image URL must match a stored e-card that also has activity id 65, so
        // the chosen card is linked to this appreciation.
        assertTrue(r.ecards.values().stream().anyMatch(e -> e.url.equals(item.attachedImageUrl) && e.activityId == 65));
        // The success toast is shown only when the backend's answer reaches the main looper, so it
        // is polled rather than asserted at once.
        waitFor("the answer", () -> home.getString(R.string.successfully_appreciated).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videoIsUploadedAfterTheAppreciation() throws Exception {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        FeedDb.Item item = appreciateWithVideo(home, File.createTempFile("demo", ".mp4"));
        // The app started the upload only after the appreciation; runService waits for that start
        // and runs the intent, and the URL is then polled because the upload is answered on other
        // threads.
        BackgroundSteps.runService(UploadAppreciateMediaData.class);
        waitFor("the uploaded video", () -> item.mediaFileUrl != null);
        assertEquals(RewardDb.MEDIA_VIDEO, (int) item.mediaType);
    }

    /** An upload that can't read its file is marked failed; the feed's Retry uploads it. */
    @Test
    public void failedVideoUploadIsRetriedFromTheFeed() throws Exception {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        File video = File.createTempFile("demo", ".mp4");
        FeedDb.Item item = appreciateWithVideo(home, video);
        // Moving the file away before the service runs makes the upload unable to read it; moving
        // it back at the same path lets the retry read it.
        File away = new File(video.getPath() + ".away"); // the file is gone while the upload runs
        assertTrue(video.renameTo(away));
        BackgroundSteps.runService(UploadAppreciateMediaData.class);
        // position answers a negative value until the feed holds the item, so the row can be
        // looked up only after this wait.
        waitFor("the appreciation in the feed", () -> FeedSteps.position(home, item.id) >= 0);
        TextView status = (TextView) FeedSteps.row(home, item.id).findViewById(R.id.file_upload_status_text);
        // "Retry" as the status text marks the failed upload, and the null mediaFileUrl shows the
        // backend stored no video.
        waitFor("the failed upload's Retry", () -> "Retry".contentEquals(status.getText()));
        assertEquals(null, item.mediaFileUrl);

        assertTrue(away.renameTo(video));
        // Tapping Retry starts the upload service again, and it too is only recorded, so it is run
        // by hand once more.
        FeedSteps.row(home, item.id).findViewById(R.id.failed_retry).performClick();
        BackgroundSteps.runService(UploadAppreciateMediaData.class);
        waitFor("the uploaded video", () -> item.mediaFileUrl != null);
        // After the refresh the row is looked up again, and its retry button must be gone.
        FeedSteps.pullToRefresh(home);
        View row = FeedSteps.row(home, item.id);
        assertEquals(View.GONE, row.findViewById(R.id.failed_retry).getVisibility());
        // String.valueOf turns a null URL into "null", so the assertion fails with that text
        // instead of an exception.
        String played = String.valueOf(((JzvdStd) row.findViewById(R.id.videoplayer)).getCurrentUrl());
        assertTrue(played, played.endsWith(item.mediaFileUrl));
    }

    /** Several people picked: the app asks to appreciate them as a team; a team needs its name. */
    @Test
    public void severalPeopleAreAppreciatedAsANamedTeam() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View screen = openAppreciate(home);
        pickUser((NameCompletion) screen.findViewById(R.id.appreciate_to), "Ben");
        pickUser((NameCompletion) screen.findViewById(R.id.appreciate_to), "Chen");
        // Picking a second user raises this SweetAlertDialog; confirming it turns the pick into a
        // team and shows the team_name field.
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have selected multiple users.Do you want to appreciate team?", ask.getContentText());
        ask.findViewById(R.id.confirm_button).performClick();
        // settle runs the main looper so the confirm's effects reach the screen before the field's
        // visibility is read.
        settle();
        EditText teamName = screen.findViewById(R.id.team_name);
        assertEquals(View.VISIBLE, teamName.getVisibility());

        ((EditText) screen.findViewById(R.id.appreciate_message)).setText("Thanks for the launch");
        screen.findViewById(R.id.appreciate_now_btn).performClick();
        // With a message but no team name the press is refused and team_name_required appears on
        // the field's parent layout.
        assertEquals(home.getString(R.string.team_name_required),
                ((TextInputLayout) screen.findViewById(R.id.team_name_parent)).getError().toString());

        teamName.setText("Launch crew");
        screen.findViewById(R.id.appreciate_now_btn).performClick();
        FeedDb.Item item = newFeedItem(FeedDb.EVENT_APPRECIATE);
        assertEquals("Launch crew", item.teamName);
        // The list comparison is ordered: 2 is Ben and 3 is Chen, in the order they were picked.
        assertEquals(Arrays.asList(2L, 3L), item.teamMemberIds);
        assertEquals("Thanks for the launch", item.message);
    }

    @Test
    public void emptyRecipientThenEmptyMessageShowTheFieldErrors() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View screen = openAppreciate(home);
        TextInputLayout to = screen.findViewById(R.id.appreciate_to_parent);
        TextInputLayout message = screen.findViewById(R.id.appreciate_message_parent);
        // The first press, with nothing entered, shows the recipient error.
        screen.findViewById(R.id.appreciate_now_btn).performClick();
        assertEquals(home.getString(R.string.select_user_name_from_drop_down), to.getError().toString());

        pickUser((NameCompletion) screen.findViewById(R.id.appreciate_to), "Ben");
        screen.findViewById(R.id.appreciate_now_btn).performClick();
        // After a user is picked the recipient error is cleared, and the empty message becomes the
        // error shown.
        assertEquals(null, to.getError());
        assertEquals(home.getString(R.string.message_required), message.getError().toString());
        // settle lets any request still on its way arrive, so the check that no feed item has an
        // id past seedEnd covers late answers too.
        settle();
        assertEquals(false, backend.db().feed.items.values().stream().anyMatch(i -> i.id > seedEnd));
    }
}
