/*
 * Opens a bottom-sheet voice menu with two destinations, appreciation and spot, and listens for a
 * spoken command to choose between them. The constructor creates one SpeechRecognizer;
 * openVoiceControllerView builds the sheet, hides any option whose label is null, links the
 * recognizer to the progress view, shows the sheet and starts listening at once, and the floating
 * button starts listening again. Final results reach showResults, which matches the first phrase
 * against the words appreciate and spot and opens that activity with the rest of the phrase as a
 * name extra. Cancelling or dismissing the sheet stops and destroys the recognizer.
 */
package com.seltemex.android.rnr.voice_appreciation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.ui.BottomSheet;
import com.seltemex.android.rnr.voice_spot.VoiceSpotActivity;

import java.util.ArrayList;

public class VoiceParentViewController {

    /**
     * Created anew on every open; option taps and recognized commands dismiss it.
     */
    private BottomSheet voiceDialog;
    private RecognitionProgressView recognitionProgressView;
    private Activity activity;
    /**
     * A null label hides its option in the sheet and makes the matching spoken command show the
     * invalid-command message.
     */
    private String appreciateLabel, spotLabel;
    private SpeechRecognizer speechRecognizer;

    public VoiceParentViewController(Activity mActivity, String mAppreciateLabel, String mSpotLabel) {
        activity = mActivity;
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(mActivity);
        appreciateLabel = mAppreciateLabel;
        spotLabel = mSpotLabel;
    }

    public void openVoiceControllerView() {
        voiceDialog = new BottomSheet(activity, R.style.SheetDialog);
        // Cancel and dismiss both release the recognizer, so listening ends whichever way the
        // sheet closes.
        voiceDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                    speechRecognizer.destroy();
                }
            }
        });

        voiceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                    speechRecognizer.destroy();
                }
            }
        });
        // The layout must be set first, because every findViewById below looks up views inside
        // this sheet.
        voiceDialog.setView(R.layout.voice_controller_view);
        View appreciateView = voiceDialog.findViewById(R.id.appreciate);
        appreciateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, which releases the recognizer before
                // the next activity starts.
                voiceDialog.dismiss();
                Intent voiceAppreciationIntent = new Intent(activity, VoiceAppreciationActivity.class);
                activity.startActivity(voiceAppreciationIntent);

            }
        });
        View spotView = voiceDialog.findViewById(R.id.spot);
        spotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voiceDialog.dismiss();
                Intent voiceIntent = new Intent(activity, VoiceSpotActivity.class);
                activity.startActivity(voiceIntent);

            }
        });

        TextView appreciateLabelTv = (TextView) voiceDialog.findViewById(R.id.appreciate_label);
        // With a null label the option is hidden and its text cleared, so only configured
        // destinations can be tapped.
        if (appreciateLabel != null) {
            appreciateLabelTv.setText(appreciateLabel);
            appreciateView.setVisibility(View.VISIBLE);
        } else {
            appreciateLabelTv.setText("");
            appreciateView.setVisibility(View.GONE);

        }

        TextView spotLabelTv = (TextView) voiceDialog.findViewById(R.id.spot_label);
        if (spotLabel != null) {
            spotLabelTv.setText(spotLabel);
            spotView.setVisibility(View.VISIBLE);
        } else {
            spotLabelTv.setText("");
            spotView.setVisibility(View.GONE);

        }

        spotLabelTv.setText(spotLabel);
        FloatingActionButton voiceFloatingBttn = (FloatingActionButton) voiceDialog.findViewById(R.id.voice_floating_bttn);
        Utils.setFloatingColor(voiceFloatingBttn);
        voiceFloatingBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecognition();
            }
        });
        ImageView appreciateImage = (ImageView) voiceDialog.findViewById(R.id.appreciate_image);
        ImageView spotImage = (ImageView) voiceDialog.findViewById(R.id.spot_image);
        ColorFromAPI.setBrandTintColorText(appreciateImage);
        ColorFromAPI.setBrandTintColorText(spotImage);
        recognitionProgressView = (RecognitionProgressView) voiceDialog.findViewById(R.id.recognition_view);
        // The recognizer and listener are wired to the progress view before the sheet shows and
        // listening starts, so the first session's results are not missed.
        setSpeechRecognize();
        Utils.setProgressColor(activity, recognitionProgressView);
        voiceDialog.show();

        // Listening begins as soon as the sheet is visible, without waiting for the floating
        // button.
        startRecognition();
    }

    /**
     * Builds a free-form US English recognition request with partial results on and a 20000 ms
     * possibly-complete silence length, then starts the shared recognizer with it; partial results
     * arrive but onPartialResults ignores them.
     */
    private void startRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "XXXXXXX");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_US");
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 20000);
        speechRecognizer.startListening(intent);
    }

    private void setSpeechRecognize() {
        // The progress view receives the recognizer, and the listener set on it gets the final
        // results.
        recognitionProgressView.setSpeechRecognizer(speechRecognizer);
        recognitionProgressView.setRecognitionListener(new RecognitionListenerAdapter() {
            @Override
            public void onResults(Bundle results) {
                // The animation stops on any result; an empty or missing match list does nothing
                // more and leaves the sheet open.
                recognitionProgressView.stop();
                if (results != null) {
                    ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (matches != null && !matches.isEmpty()) {
                        showResults(results);
                    }
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }
        });
    }

    // The first match decides the command; the rest of it is passed on as the user's name.
    private void showResults(Bundle results) {
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null && !matches.isEmpty()) {
            // Lowercasing lets spoken capitals match; for example Appreciate John Smith becomes
            // appreciate john smith.
            String voiceCommand = matches.get(0).toLowerCase();
            // Appreciate is tested before spot, so a phrase holding both words goes to
            // appreciation.
            if (voiceCommand.contains("appreciate")) {
                if (appreciateLabel != null) {
                    voiceDialog.dismiss();
                    // replace removes every occurrence of the keyword and keeps surrounding
                    // spaces, so appreciate john smith yields the name " john smith" with a
                    // leading space.
                    String userName = voiceCommand.replace("appreciate", "");
                    Intent voiceAppreciationIntent = new Intent(activity, VoiceAppreciationActivity.class);
                    voiceAppreciationIntent.putExtra("name", userName);
                    activity.startActivity(voiceAppreciationIntent);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.invalid_cmd), Toast.LENGTH_LONG).show();
                }
            } else if (voiceCommand.contains("spot")) {
                if (spotLabel != null) {
                    voiceDialog.dismiss();
                    String userName = voiceCommand.replace("spot", "");
                    Intent voiceIntent = new Intent(activity, VoiceSpotActivity.class);
                    voiceIntent.putExtra("name", userName);
                    activity.startActivity(voiceIntent);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.invalid_cmd), Toast.LENGTH_LONG).show();
                }
            } else {
                // Phrases with neither keyword show the heard text itself in front of the
                // invalid-command message.
                Toast.makeText(activity, voiceCommand + " " + activity.getString(R.string.invalid_cmd), Toast.LENGTH_LONG).show();
            }
        }


    }
}
