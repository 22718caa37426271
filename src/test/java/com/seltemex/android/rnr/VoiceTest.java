/*
 * Drives the voice praise flows end to end under Robolectric. A signed-in user taps the feed's
 * mic, a spoken command is fed to the shadow speech recognizer, and the voice screen it opens
 * shows a sheet for the named colleague. valueMessageSubmit then picks a value and an e-card,
 * dictates the message through the same recognizer and submits. Each test reads the stored post of
 * its event type from the backend through newFeedItem. It checks the message, recipient id 2 and
 * the activity of the attached e-card.
 */
package com.seltemex.android.rnr;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.backend.RewardDb;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.voice_appreciation.VoiceAppreciationActivity;
import com.seltemex.android.rnr.voice_spot.VoiceSpotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice appreciation and voice spot praise, from the mic on the feed. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest extends PraiseSteps {

    /** The user says the words to the recognizer made last (the speech-recognition view passes them on). */
    private static void say(String words) {
        // A single recognition result in a fresh list, so the first candidate the listener reads
        // is exactly the given words.
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(words)));
        ((ShadowSpeechRecognizer) Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer())).triggerOnResults(results);
        // Lets the posted result callbacks run before the caller looks at the screen.
        settle();
    }

    /** Says the command to the feed's mic and returns the voice screen's sheet once it knows the colleague. */
    private <T extends Activity> Dialog speakToFeed(String command, Class<T> screen) {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        // The mic records audio, so the permission is granted before the click that starts the
        // recognizer.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home.findViewById(R.id.voice_floating_bttn).performClick();
        say(command);
        // The spoken command decides which voice screen starts; the caller passes the class it
        // expects for that command.
        next(home, screen);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet fills in its user only after the lookup answers, so the test waits until the
        // name shows before touching the sheet.
        waitFor("the colleague's card", () -> "Ben Cole".equals(((TextView) sheet.findViewById(R.id.username)).getText().toString()));
        return sheet;
    }

    /** Picks the first value and the first e-card on the sheet, dictates the message and submits. */
    private void valueMessageSubmit(Dialog sheet) {
        sheet.findViewById(R.id.pick_attribute).performClick();
        // The value list opens as its own dialog, and the first value the backend holds is clicked
        // by its name.
        clickText(ShadowDialog.getLatestDialog().findViewById(R.id.attribute_list),
                backend.db().reward.values.values().iterator().next().name);
        sheet.findViewById(R.id.ecard_parent).performClick();
        // The e-card picker reuses the attribute_list id in the newest dialog; it is laid out
        // first so position 0 has a view holder to tap.
        RecyclerView ecards = layOut((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.attribute_list));
        ecards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ecard_image).performClick();
        // The sheet's own mic starts a new recognizer, which say then answers with the message
        // text.
        sheet.findViewById(R.id.mic).performClick();
        say("thanks for the demo");
        sheet.findViewById(R.id.submit).performClick();
    }

    @Test
    public void spokenAppreciationReachesColleague() {
        Dialog sheet = speakToFeed("appreciate Ben", VoiceAppreciationActivity.class);
        valueMessageSubmit(sheet);

        FeedDb.Item item = newFeedItem(FeedDb.EVENT_APPRECIATE);
        assertEquals("thanks for the demo", item.message);
        // Recipient 2 is the colleague the sheet showed after the spoken command.
        assertEquals(2L, (long) item.recipients().get(0));
        assertEquals(1, item.attributes.size());
        // The attached image must be a backend e-card registered for appreciation, not merely any
        // e-card URL.
        assertTrue(backend.db().reward.ecards.values().stream()
                .anyMatch(e -> e.url.equals(item.attachedImageUrl) && e.activityId == RewardDb.ACTIVITY_APPRECIATE));
    }

    @Test
    public void spokenSpotPraiseReachesColleague() {
        Dialog sheet = speakToFeed("spot Ben", VoiceSpotActivity.class);
        valueMessageSubmit(sheet);

        FeedDb.Item item = newFeedItem(FeedDb.EVENT_SPOT);
        assertEquals("thanks for the demo", item.message);
        assertEquals(2L, (long) item.recipients().get(0));
        // Same check as the appreciation test, but the e-card must belong to the spot activity.
        assertTrue(backend.db().reward.ecards.values().stream()
                .anyMatch(e -> e.url.equals(item.attachedImageUrl) && e.activityId == RewardDb.ACTIVITY_SPOT));
    }
}
