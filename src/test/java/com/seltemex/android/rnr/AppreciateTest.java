package com.seltemex.android.rnr;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.support.design.widget.TextInputLayout;

import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.backend.RewardDb;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.ui.EcardsActivity;
import com.seltemex.android.rnr.reward.UploadAppreciateMediaData;
import com.seltemex.android.rnr.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: appreciate a colleague or a team (drawer 55). */
@RunWith(RobolectricTestRunner.class)
public class AppreciateTest extends PraiseSteps {

    @Test
    public void appreciateColleagueWithValueAndEcardMakesFeedItem() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View screen = openDrawerItem(home, 55).getView();
        pickUser((NameCompletion) screen.findViewById(R.id.appreciate_to), "Ben");

        screen.findViewById(R.id.attributes_layout).performClick();
        ListView values = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.attribute_list);
        shadowOf(values).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.close_dialog_btn).performClick();

        screen.findViewById(R.id.file_chooser).performClick();
        clickText(ShadowDialog.getLatestDialog().findViewById(R.id.attachment_type_list), "Select an e-card");
        EcardsActivity cards = next(home, EcardsActivity.class);
        tapRow((RecyclerView) cards.findViewById(R.id.ecard_list), 0);
        cards.findViewById(R.id.done).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());

        ((EditText) screen.findViewById(R.id.appreciate_message)).setText("Thanks for the release work");
        screen.findViewById(R.id.appreciate_now_btn).performClick();
        FeedDb.Item item = newFeedItem(FeedDb.EVENT_APPRECIATE);
        assertEquals("Thanks for the release work", item.message);
        assertEquals(2L, (long) item.recipients().get(0));
        assertEquals(1, item.attributes.size());
        RewardDb r = backend.db().reward;
        assertTrue(r.ecards.values().stream().anyMatch(e -> e.url.equals(item.attachedImageUrl) && e.activityId == 65));
        assertEquals(home.getString(R.string.successfully_appreciated), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoIsUploadedAfterTheAppreciation() throws Exception {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View screen = openDrawerItem(home, 55).getView();
        pickUser((NameCompletion) screen.findViewById(R.id.appreciate_to), "Ben");
        screen.findViewById(R.id.file_chooser).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        clickText(sheet.findViewById(R.id.attachment_type_list), home.getString(R.string.video));
        sheet.findViewById(R.id.photo).performClick();
        File video = File.createTempFile("demo", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video)));
        ((EditText) screen.findViewById(R.id.appreciate_message)).setText("Thanks for the release video");
        screen.findViewById(R.id.appreciate_now_btn).performClick();
        FeedDb.Item item = newFeedItem(FeedDb.EVENT_APPRECIATE);

        Intent upload;
        do {
            upload = shadowOf(home).getNextStartedService();
        } while (!upload.getComponent().getClassName().equals(UploadAppreciateMediaData.class.getName()));
        Robolectric.buildIntentService(UploadAppreciateMediaData.class, upload).create().startCommand(0, 1);
        waitFor("the uploaded video", () -> item.mediaFileUrl != null);
        assertEquals(RewardDb.MEDIA_VIDEO, (int) item.mediaType);
    }

    @Test
    public void emptyRecipientThenEmptyMessageShowTheFieldErrors() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View screen = openDrawerItem(home, 55).getView();
        TextInputLayout to = screen.findViewById(R.id.appreciate_to_parent);
        TextInputLayout message = screen.findViewById(R.id.appreciate_message_parent);
        screen.findViewById(R.id.appreciate_now_btn).performClick();
        assertEquals(home.getString(R.string.select_user_name_from_drop_down), to.getError().toString());

        pickUser((NameCompletion) screen.findViewById(R.id.appreciate_to), "Ben");
        screen.findViewById(R.id.appreciate_now_btn).performClick();
        assertEquals(null, to.getError());
        assertEquals(home.getString(R.string.message_required), message.getError().toString());
        settle();
        assertEquals(false, backend.db().feed.items.values().stream().anyMatch(i -> i.id > seedEnd));
    }
}
