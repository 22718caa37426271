package com.seltemex.android.rnr.voice_appreciation;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.Logger;

import java.util.Locale;

/**
 * This activity hosts the voice appreciation view and its text-to-speech engine. The optional
 * "name" extra is the colleague name already spoken in the voice controller.
 */
public class VoiceAppreciationActivity extends Activity implements TextToSpeech.OnInitListener {

    /**
     * Request code of the microphone permission. Every screen that calls requestPermission gets
     * its answer in onRequestPermissionsResult under this code.
     */
    public static final int REQUEST_RECORD_AUDIO_PERMISSION_CODE = 1004;

    private TextToSpeech tts;

    private String userNameQuery;

    /**
     * The engine may still be initialising when this is called, because onInit arrives
     * asynchronously.
     */
    public TextToSpeech getTts() {
        return tts;
    }

    /**
     * True when the microphone may be used now. Otherwise the system request is started on the
     * given activity and false is returned; the answer reaches that activity's
     * onRequestPermissionsResult with REQUEST_RECORD_AUDIO_PERMISSION_CODE. Below Android M the
     * permission is granted at install time.
     */
    public static boolean requestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                        REQUEST_RECORD_AUDIO_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_appreciation_activity);

        userNameQuery = getIntent().getStringExtra("name");
        // Created before the permission check, so the engine exists even while the permission
        // request is pending. VoiceAppreciationWithTTS registers its utterance listener on it.
        tts = new TextToSpeech(this, this);
        if (requestPermission(this)) {
            openAppreciationView();
        }
    }

    private void openAppreciationView() {
        VoiceAppreciationWithTTS voiceAppreciation = new VoiceAppreciationWithTTS(this, userNameQuery);
        voiceAppreciation.setLayout();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAppreciationView();
            } else {
                // Without the microphone there is nothing this screen can do.
                Logger.e("VoiceAppreciation", "Record audio permission denied");
                finish();
            }
        }
    }

    @Override
    public void onInit(int status) {
        // Both failure cases are only logged, and the activity carries on with the engine it has.
        if (status == TextToSpeech.SUCCESS) {

            int result = tts.setLanguage(Locale.US);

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
        // Stops any speech in progress, then releases the engine.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }
}
