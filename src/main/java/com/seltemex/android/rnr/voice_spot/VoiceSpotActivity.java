/*
 * Hosts the voice spot screen: it reads the "name" extra, starts a text-to-speech engine, and
 * builds the VoiceSpot view once record-audio permission is available, either at once or from the
 * permission callback. The engine is set to US English when its startup finishes, and is stopped
 * and shut down when the activity is destroyed.
 */
package com.seltemex.android.rnr.voice_spot;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.voice_appreciation.VoiceAppreciationActivity;

import java.util.Locale;

/**
 * This activity hosts the voice spot view and its text-to-speech engine.
 */

public class VoiceSpotActivity extends Activity implements TextToSpeech.OnInitListener {

    private TextToSpeech tts;

    private String userNameQuery;

    /**
     * Its language is set only after onInit has run.
     */
    public TextToSpeech getTts() {
        return tts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_appreciation_activity);

        userNameQuery = getIntent().getStringExtra("name");
        // Engine startup is asynchronous; onInit on this activity receives its status.
        tts = new TextToSpeech(this, this);
        // Otherwise the view is opened only from onRequestPermissionsResult.
        if(VoiceAppreciationActivity.requestPermission(this)){
            openSpotView();
        }
    }

    private void openSpotView() {
        VoiceSpot voiceSpot = new VoiceSpot(this, userNameQuery);
        voiceSpot.setLayoutForVoiceAppreciation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a denial leaves the view unopened.
        if (requestCode == VoiceAppreciationActivity.REQUEST_RECORD_AUDIO_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openSpotView();
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.US);

            // A missing or unsupported language is only logged; the engine is kept.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Logger.e("TTS", "This Language is not supported");
            }

        } else {
            Logger.e("TTS", "Initilization Failed!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tts != null) {
            tts.stop();
            tts.shutdown();

        }
    }
}
