/*
 * Drives a voice-guided flow inside a bottom sheet that builds and submits one appreciation from a
 * recipient, an attribute, a message and an optional e-card. setLayout shows the sheet and starts
 * a chained load of e-cards, then attributes, then config. Only a delivered config reveals the
 * form and starts the dialogue, either by asking aloud for a recipient or by searching the name
 * given to the constructor. Each final phrase from the main recognizer goes to whichever of user,
 * attribute or message is still unset, while a second recognizer fills only the message. Prompts
 * are spoken through the hosting activity's TextToSpeech, and each finished utterance restarts the
 * main recognizer, so speaking and listening alternate while the shared draft fields are read by
 * submit.
 */
package com.seltemex.android.rnr.voice_appreciation;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.model.AppreciateGlobalRequest;
import com.seltemex.android.rnr.model.Bean.AppreciateConfig;
import com.seltemex.android.rnr.model.Bean.AppreciateRequest;
import com.seltemex.android.rnr.model.Bean.Badge;
import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.rnr.model.Bean.Image;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.model.VoiceAppreciateCommands;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Appreciate;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.util.ui.BottomSheet;
import com.seltemex.android.rnr.util.ui.CheckView;
import com.seltemex.android.rnr.util.ui.RoundedImageView;
import com.seltemex.android.rnr.voice_spot.SelectEcardLstener;
import com.seltemex.android.rnr.voice_spot.VoiceEcardAdapter;
import com.seltemex.android.rnr.voice_spot.VoiceSpot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VoiceAppreciationWithTTS {

    /**
     * Log tag, used when getValidAttribute receives a null phrase.
     */
    private static String TAG = "VoiceAppreciationWithTTS";
    private TextView attributeNameTv;
    private EditText messageTv;
    private TextView selectedEcardStatus;
    private TextView errorMessage;
    private View editOrSaveImage;
    private Activity activity;
    private SpeechRecognizer speechRecognizer;
    private SpeechRecognizer messageSpeechRecognizer;
    /**
     * Type id copied from the config by initAttributeValues and sent unchanged with the request;
     * it stays null until a config arrives.
     */
    private Integer mtypeId;
    /**
     * Copied from the config; when false, submit leaves the selected attribute off the request
     * even if one was chosen.
     */
    private boolean mshowAppreciateAttributes;
    /**
     * Draft message. It is written by the text watcher, by the message recognizer and by
     * showResults once user and attribute are set. Null and the citation_missing placeholder text
     * both count as no message.
     */
    private String citation;
    private ImageLoader imageLoader;
    private RoundedImageView feedProfilePic;
    private TextView userNameTv;
    private TextView emailTv;
    private TextView submitTv;
    private TextView cancelTv;
    private CardView selectedAppreciateValueParent;
    private RecognitionProgressView recognitionProgressView;
    private RecognitionProgressView messageRecognitionProgressView;
    private RecyclerView list;
    private RecyclerView userListRecycleView;
    /**
     * Conversation lines shown in the list, tagged by id as client (what was heard), server
     * (spoken prompt) or progress. Each add method removes or reuses an existing entry of the same
     * kind before adding one.
     */
    private List<VoiceAppreciateCommands> voiceCommands = new ArrayList<>();
    private VoiceCommandsAdapter voiceCommandAdapter;
    private VoiceUsersAdapter voiceUserAdapter;
    /**
     * Attributes offered for voice matching and in the picker; fetchAttributes replaces it only
     * with a non-empty server list, so it otherwise stays empty.
     */
    private List<IdName> appreciateAttributeList = new ArrayList<>();
    /**
     * Recipient of the draft; set by a search result or by tapping a candidate, and cleared by
     * cancel.
     */
    private User selectedUser;
    private IdName selectedAttribute;
    /**
     * List handed to voiceUserAdapter when the adapter is built; later changes are made in place
     * on this same object and then signalled through setUserAdapter.
     */
    private List<User> userList = new ArrayList<>();
    private UserActions userActions;
    private AppreciateConfig appreciateConfig;
    private Appreciate appreciate;
    /**
     * Badge built from the config; submit only sends its URL.
     */
    private Badge mbadgeImage;
    private View progress;
    private View appreciateResult;
    private CheckView successImageCheckView;
    private View appreciateDataHolder;
    private View userValidation;
    private View userNameParent;
    /**
     * Created on the constructor's thread; used to post the recognition restart after speech ends
     * and the delayed finish after a successful submit.
     */
    private Handler handler;
    private View networkStatus;

    private BottomSheet voiceAppreciateDialog;
    private BottomSheet voiceAppreciateEcardDialog;
    private View micForMessage;
    private View retryParent;
    private View retryParentRetry;
    private View retryParentNetworkStatus;
    private View dataHolderParent;
    private TextView retryParentNetworkStatusTitle;
    private TextView retryParentNetworkStatusSubTitle;
    /**
     * Title text taken from the layout before any error overwrites it, so a network error can
     * restore it.
     */
    private CharSequence defaultRetryParentNetworkStatusTitle;
    /**
     * Name passed to the constructor; when non-null the flow starts by searching for it instead of
     * asking whom to appreciate.
     */
    private String userNameQuery;
    private View ecardParent;
    /**
     * E-card picked in the e-card sheet; cleared when a new attribute is picked or the draft is
     * cancelled.
     */
    private UserResponse.Ecards selectedEcard;
    /**
     * Cards offered in the e-card picker, derived from allEcards by
     * initEcardOnBasisOfSelectedAttributes as either a clone or a filtered copy.
     */
    private ArrayList<UserResponse.Ecards> ecards;
    /**
     * Full card list from the server; it stays null if that fetch failed.
     */
    private ArrayList<UserResponse.Ecards> allEcards;


    private static final String FEATURE_PREFIX_NAME = "appreciate";
    private static final String DEMO_EXAMPLE =  "eg: Appreciate username for attribute";



    /**
     * The activity must be a VoiceAppreciationActivity with its TextToSpeech ready, because
     * setListenerOnTTS casts it and calls getTts here. The no-argument Handler binds to the
     * calling thread's looper, so construction belongs on the main thread.
     */
    public VoiceAppreciationWithTTS(Activity activity, String userName) {
        this.activity = activity;
        this.userNameQuery = userName;
        // Two separate recognizers, so the command mic and the message mic each have their own
        // listener and progress view.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        messageSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        userActions = new UserActions();
        this.imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        appreciate = new Appreciate();
        handler = new Handler();
        // Registered now so that every prompt spoken later hands control back to listening.
        setListenerOnTTS();

    }


    /**
     * Call once after construction. It inflates the sheet, caches and wires all views, shows the
     * sheet and then starts the data load. Every other method relies on the view fields set here.
     */
    public void setLayout() {
        voiceAppreciateDialog = new BottomSheet(activity, R.style.SheetDialog);
        voiceAppreciateDialog.setView(R.layout.voice_spot_layout);
        attachmentDialogRef(voiceAppreciateDialog);
        // Cancelling closes the activity and releases both recognizers.
        voiceAppreciateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (activity != null) {
                    activity.finish();
                }
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                    speechRecognizer.destroy();
                }
                if (messageSpeechRecognizer != null) {
                    messageSpeechRecognizer.destroy();
                }

            }
        });

        // Any dismissal, including the back button and the delayed one after a successful submit,
        // finishes the activity and releases both recognizers.
        voiceAppreciateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (activity != null) {
                    activity.finish();
                }
                if (speechRecognizer != null) {
                    speechRecognizer.stopListening();
                    speechRecognizer.destroy();
                }
                if (messageSpeechRecognizer != null) {
                    messageSpeechRecognizer.destroy();
                }
            }
        });
        voiceAppreciateDialog.show();
        // Started after show so the loading panel set by
        // networkReqIsInProcessingForAppreciateConfig is visible while the three requests run.
        fetchEcard();
    }

    /**
     * Looks up every view of the main sheet into fields and attaches click handlers. The parameter
     * shadows the field of the same name, and the lookups read from the passed sheet.
     */
    private void attachmentDialogRef(BottomSheetDialog voiceAppreciateDialog) {
        selectedEcardStatus = (TextView) voiceAppreciateDialog.findViewById(R.id.selected_ecard_status);
        ecardParent =voiceAppreciateDialog.findViewById(R.id.ecard_parent);
        ecardParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ecardBottomSheetDialog();
            }
        });
        dataHolderParent = voiceAppreciateDialog.findViewById(R.id.data_holder_parent);
        retryParent = voiceAppreciateDialog.findViewById(R.id.retry_parent);
        retryParentRetry = voiceAppreciateDialog.findViewById(R.id.retry);
        // Retry restarts the whole chain from the e-card fetch, not just the failed config step.
        voiceAppreciateDialog.findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchEcard();
            }
        });
        retryParentNetworkStatus = voiceAppreciateDialog.findViewById(R.id.network_status);
        retryParentNetworkStatusTitle = (TextView) voiceAppreciateDialog.findViewById(R.id.network_status_title);
        retryParentNetworkStatusSubTitle = (TextView) voiceAppreciateDialog.findViewById(R.id.network_status_subtitle);
        // Saved before any error can replace it; showRetryForAppreicateConfig writes it back for
        // network errors.
        defaultRetryParentNetworkStatusTitle = retryParentNetworkStatusTitle.getText();
        View backImage = voiceAppreciateDialog.findViewById(R.id.back_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing triggers the dismiss listener, which also finishes the activity and
                // frees the recognizers.
                voiceAppreciateDialog.dismiss();
                activity.finish();
            }
        });
        View pickAttribute = voiceAppreciateDialog.findViewById(R.id.pick_attribute);
        pickAttribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attributeBottomSheetDialog();
            }
        });
        editOrSaveImage = voiceAppreciateDialog.findViewById(R.id.edit_or_save_image);
        micForMessage = voiceAppreciateDialog.findViewById(R.id.mic);
        micForMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMessageRecognition();
            }
        });

        editOrSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageTv.setEnabled(true);
            }
        });
        enableEditImage();
        appreciateDataHolder = voiceAppreciateDialog.findViewById(R.id.appreciate_data_holder);
        networkStatus = voiceAppreciateDialog.findViewById(R.id.network_status_voice);
        progress = voiceAppreciateDialog.findViewById(R.id.progress);
        errorMessage = (TextView) voiceAppreciateDialog.findViewById(R.id.error_message);
        appreciateResult = voiceAppreciateDialog.findViewById(R.id.appreciate_result);
        successImageCheckView = (CheckView) voiceAppreciateDialog.findViewById(R.id.success_image);
        FloatingActionButton voiceAppreciateBttn = (FloatingActionButton) voiceAppreciateDialog.findViewById(R.id.voice_floating_bttn);
        Utils.setFloatingColor(voiceAppreciateBttn);
        recognitionProgressView = (RecognitionProgressView) voiceAppreciateDialog.findViewById(R.id.recognition_view);
        messageRecognitionProgressView = (RecognitionProgressView) voiceAppreciateDialog.findViewById(R.id.message_recognition_view);
        // Hidden until the message recognizer reports its first partial result.
        disableMessageRecognitionProgressView();

        list = (RecyclerView) voiceAppreciateDialog.findViewById(R.id.list);
        userListRecycleView = (RecyclerView) voiceAppreciateDialog.findViewById(R.id.user_list);
        // One-row horizontal grid, so several search matches scroll sideways.
        userListRecycleView.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setHasFixedSize(true);

        selectedAppreciateValueParent = (CardView) voiceAppreciateDialog.findViewById(R.id.selected_appreciate_value_parent);
        feedProfilePic = (RoundedImageView) voiceAppreciateDialog.findViewById(R.id.feed_profile_pic);
        userNameTv = (TextView) voiceAppreciateDialog.findViewById(R.id.username);
        emailTv = (TextView) voiceAppreciateDialog.findViewById(R.id.email);
        attributeNameTv = (TextView) voiceAppreciateDialog.findViewById(R.id.attribute_name);
        attributeNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attributeBottomSheetDialog();
            }
        });
        messageTv = (EditText) voiceAppreciateDialog.findViewById(R.id.message);
        messageTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the field into citation. This includes the placeholder text that
                // setMessage writes, which is why the later checks compare citation against
                // citation_missing.
                if (s.toString() != null) {
                    citation = s.toString();
                }
                // Typed or dictated text can complete the form, so submit is re-checked here too.
                if (submitTv != null) {
                    enableSubmitButton();
                }
            }
        });
        messageTv.setEnabled(true);
        submitTv = (TextView) voiceAppreciateDialog.findViewById(R.id.submit);
        cancelTv = (TextView) voiceAppreciateDialog.findViewById(R.id.cancel);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllNominationData();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        userValidation = voiceAppreciateDialog.findViewById(R.id.user_validation);
        // Hidden at start; setUserDetails shows it when the card is displayed without a recipient.
        userValidation.setVisibility(View.GONE);
        userNameParent = voiceAppreciateDialog.findViewById(R.id.user_name_parent);


        // Both recognizers are bound to their progress views before any listening can start.
        setSpeechRecognize();
        setMessageSpeechRecognize();
        Utils.setProgressColor(activity, recognitionProgressView);
        Utils.setMessageProgressColor(activity, messageRecognitionProgressView);
        // The card, the status panel and the success view all start hidden until there is
        // something to show.
        removeUserDetailsView();
        invisibleNetworkStatus();
        invisibleSuccessMessage();

        // The floating button starts the main command recognizer manually; otherwise it restarts
        // after each spoken prompt.
        voiceAppreciateBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRecognition();
            }
        });


    }

    /**
     * Starts the main recognizer with partial results enabled, so bindPartialResult can echo words
     * while the user speaks. Final results arrive in the listener set by setSpeechRecognize.
     */
    private void startRecognition() {
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "XXXXXXX");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_US");
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // Silence length in milliseconds after which the input is considered possibly complete
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 20000);
        speechRecognizer.startListening(intent);
    }

    /**
     * Same settings as startRecognition, but on the message recognizer, whose results only fill
     * the message field.
     */
    private void startMessageRecognition() {
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "free_form");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "XXXXXXX");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_US");
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // Silence length in milliseconds after which the input is considered possibly complete
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 20000);
        messageSpeechRecognizer.startListening(intent);
    }

    /**
     * The first call builds the adapter with a tap callback that makes the tapped user the
     * recipient and refreshes the card. Later calls only notify it that userList changed.
     */
    private void setUserAdapter() {
        if (voiceUserAdapter == null) {
            voiceUserAdapter = new VoiceUsersAdapter(activity, userList, new UserSelection() {
                @Override
                public void setUser(User user) {
                    selectedUser = user;
                    showUserDetailsCardView();
                }
            });
            userListRecycleView.setAdapter(voiceUserAdapter);
        } else {
            voiceUserAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the conversation adapter on first use; afterwards it only notifies, since
     * voiceCommands is edited in place.
     */
    private void setCommandAdapter() {
        if (voiceCommandAdapter == null) {
            voiceCommandAdapter = new VoiceCommandsAdapter(activity, voiceCommands);
            list.setAdapter(voiceCommandAdapter);
        } else {
            voiceCommandAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The progress view wraps the recognizer and forwards its callbacks. A final result stops the
     * animation and goes to showResults only when at least one hypothesis exists. Partial results
     * are echoed as they arrive.
     */
    private void setSpeechRecognize() {
        recognitionProgressView.setSpeechRecognizer(speechRecognizer);
        recognitionProgressView.setRecognitionListener(new RecognitionListenerAdapter() {
            @Override
            public void onResults(Bundle results) {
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
                bindPartialResult(partialResults);
            }
        });
    }

    /**
     * Final results hide the message animation and store the top hypothesis as the message;
     * partial results show the animation and put the current hypothesis into the field.
     */
    private void setMessageSpeechRecognize() {
        messageRecognitionProgressView.setSpeechRecognizer(messageSpeechRecognizer);
        messageRecognitionProgressView.setRecognitionListener(new RecognitionListenerAdapter() {
            @Override
            public void onResults(Bundle results) {
                disableMessageRecognitionProgressView();
                if (results != null) {
                    ArrayList<String> matches = results
                            .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (matches != null && !matches.isEmpty() && matches.get(0) != null) {
                        citation = matches.get(0);
                        setMessage();
                    }
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                enableMessageRecognitionProgressView();
                if (partialResults != null) {
                    ArrayList<String> matches = partialResults
                            .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (matches != null && !matches.isEmpty() && matches.get(0) != null) {
                        // Setting the text fires the text watcher, so citation and the submit
                        // button follow partial results as well.
                        messageTv.setText("" + matches.get(0));
                    }
                }
            }
        });
    }


    /**
     * Uses only the top hypothesis. It echoes it, clears old prompts, then fills the first missing
     * slot in the order user, attribute, message. Example: with a user set and no attribute,
     * "Teamwork" matches an attribute named "teamwork", but "great teamwork" matches nothing and
     * triggers a spoken re-prompt.
     */
    private void showResults(Bundle results) {
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null && !matches.isEmpty()) {
            addClientCommand(matches.get(0));
            removeAllServerCommand();
            if (selectedUser == null) {
                // The command word is removed in any case. "Appreciate John" searches " John",
                // leading space included.
                getUserDetails(matches.get(0).replaceAll("(?i)appreciate", ""));
            } else if (selectedAttribute == null) {
                // The whole phrase must equal an attribute name; partial phrases do not match.
                selectedAttribute = getValidAttribute(matches.get(0));
                if (selectedAttribute == null) {
                    addServerCommand("Invalid attribute. Please tell me attribute name");
                } else {
                    showUserDetailsCardView();
                }
            }else{
               // Once user and attribute are both set, any phrase becomes the message and replaces
               // the earlier one.
               citation = matches.get(0);
               showUserDetailsCardView();
            }
        }
    }

    /**
     * Live echo: addClientCommand replaces the previous heard line, so the list shows one growing
     * transcript rather than a line per update.
     */
    private void bindPartialResult(Bundle results) {
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null && !matches.isEmpty()) {
            addClientCommand(matches.get(0));

        }
    }


    /**
     * Shows a progress line and searches asynchronously. With several matches the first is
     * preselected and all are listed for tapping. With exactly one it is selected and the list
     * stays empty. With none a spoken prompt repeats the query. Errors only show a toast, so
     * nothing is spoken and listening does not restart by itself.
     */
    private void getUserDetails(final String userName) {
        addProgressCommand("Searching user...");
        userActions.searchUser(activity, userName, new UserActions.NewUserSearchListener() {

            @Override
            public void onSearchComplete(List<User> users) {
                userList.clear();
                // Clearing and notifying before the result check removes the previous candidates
                // even when the new search finds nobody.
                setUserAdapter();
                removeProgressCommand();

                if (!users.isEmpty()) {

                    if (users.size() > 1) {
                        selectedUser = users.get(0);
                        userList.addAll(users);
                        setUserAdapter();
                    } else if (users.size() == 1) {
                        selectedUser = users.get(0);
                    }

                    // Refreshes the card and speaks the next missing-field question, whose end
                    // restarts listening.
                    showUserDetailsCardView();

                } else {
                    // Spoken through addServerCommand; when the utterance ends, recognition starts
                    // again for a new name.
                    addServerCommand(userName + " Does not exist. Please tell me again to whom do you want to appreciate");
                }

            }

            @Override
            public void onSearchError(int errorCode, String error) {
                removeProgressCommand();
                Toast.makeText(activity, VoiceSpot.parseError(errorCode, error, activity), Toast.LENGTH_LONG).show();
            }


        });
    }


    /**
     * Builds the request from the draft fields. The attribute is included only when the config
     * allows it, the badge only when the config had a badge URL, and the e-card only when one was
     * picked. Null user or attribute are left off rather than sent empty.
     */
    private void submit() {

        AppreciateRequest appreciateRequest = new AppreciateRequest();
        if (mshowAppreciateAttributes) {
            if (selectedAttribute != null) {
                List<IdName> attributes = new ArrayList<IdName>();
                attributes.add(selectedAttribute);
                appreciateRequest.setAttributeList(attributes);
            }
        }
        appreciateRequest.setTypeId(mtypeId);
        appreciateRequest.setMessage(citation);
        appreciateRequest.setHasVideo(false);
        if (selectedUser != null) {
            List<User> userList = new ArrayList<User>();
            userList.add(selectedUser);
            appreciateRequest.setTo(userList);
        }

        if (mbadgeImage != null && mbadgeImage.getBadgeUrl() != null) {
            Image image = new Image();
            image.setImageUrl(mbadgeImage.getBadgeUrl());
            appreciateRequest.setBadgeImage(image);
        }
        if (selectedEcard != null) {
            appreciateRequest.setEcardId(selectedEcard.getId());
        }

        // Switches the status panel to the spinner and "please wait" before the asynchronous call.
        networkReqIsInProcessing();
        appreciate.submitAppreciate(activity, appreciateRequest, new Appreciate.AppreciateListener() {
            @Override
            public void success(ArrayList<Integer> feedId) {

                // Shows the check animation, then closes everything after 2000 ms so the result
                // stays visible briefly.
                showSuccessMessage();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        voiceAppreciateDialog.dismiss();
                    }
                }, 2000);

            }

            @Override
            public void failed(int errorCode, String error) {
                // The draft fields are kept, so the user can press submit again after reading the
                // error.
                showError(VoiceSpot.parseError(errorCode, error, activity));
            }
        });


    }

    /**
     * Shows the card once either user or attribute is known and fills all three rows. It then
     * speaks the question for the first missing field and refreshes the submit button. Example:
     * user set, no attribute, so "Please tell me attribute name" is spoken and the next phrase is
     * routed to the attribute branch.
     */
    private void showUserDetailsCardView() {
        if (selectedUser != null || selectedAttribute != null) {
            addUserDetailsView();
            setUserDetails();
            setAttribute();
            setMessage();
        }
        // When the form is complete nothing is spoken, so listening does not restart
        // automatically.
        if (formValidation() != null) {
            addServerCommand(formValidation());
        }
        enableSubmitButton();
        invisibleNetworkStatus();
    }


    /**
     * Re-evaluated on every card refresh and every message change. Enabled only when user,
     * attribute and citation are all non-null and citation is not the missing-citation placeholder.
     */
    private void enableSubmitButton() {
        if (selectedAttribute != null && selectedUser != null && citation != null
                && !citation.equalsIgnoreCase(activity.getString(R.string.citation_missing))) {
            submitTv.setEnabled(true);
            submitTv.setTextColor(ContextCompat.getColor(activity, R.color.blue_like));
        } else {
            submitTv.setEnabled(false);
            submitTv.setTextColor(ContextCompat.getColor(activity, R.color.gray));
        }
    }


    /**
     * Progress lines are not spoken. An existing progress line is reused so repeated searches show
     * only one.
     */
    private void addProgressCommand(String commands) {
        VoiceAppreciateCommands existVoiceAppreciateCommand = isCommandExist(Constants.VoiceCommandsUser.SERVER_PROGRESS);
        if (existVoiceAppreciateCommand != null) {
            existVoiceAppreciateCommand.setCommands(commands);
        } else {
            VoiceAppreciateCommands serverProgressMessageVoiceAppreciateCommands = new VoiceAppreciateCommands();
            serverProgressMessageVoiceAppreciateCommands.setCommands(commands);
            serverProgressMessageVoiceAppreciateCommands.setId(Constants.VoiceCommandsUser.SERVER_PROGRESS);
            voiceCommands.add(serverProgressMessageVoiceAppreciateCommands);
        }
        setCommandAdapter();
    }

    /**
     * Removes every heard line first, then appends the new one tagged with the appreciate-user
     * request id.
     */
    private void addClientCommand(String commands) {
        removeAllClientCommand();
        VoiceAppreciateCommands existVoiceAppreciateCommand = isCommandExist(Constants.VoiceCommandsUser.CLIENT_USER, Constants.VoiceCommandsRequest.APPRECIATE_USER_REQUEST_ID);
        if (existVoiceAppreciateCommand != null) {
            existVoiceAppreciateCommand.setCommands(commands);
        } else {
            VoiceAppreciateCommands clientMessageVoiceAppreciateCommands = new VoiceAppreciateCommands();
            clientMessageVoiceAppreciateCommands.setCommands(commands);
            clientMessageVoiceAppreciateCommands.setId(Constants.VoiceCommandsUser.CLIENT_USER);
            clientMessageVoiceAppreciateCommands.setRequestId(Constants.VoiceCommandsRequest.APPRECIATE_USER_REQUEST_ID);
            voiceCommands.add(clientMessageVoiceAppreciateCommands);
        }
        setCommandAdapter();
    }

    /**
     * Removes older prompts so only the latest shows, and speaks the text; speakCommand flushes
     * any prompt still playing.
     */
    private void addServerCommand(String commands) {
        removeAllServerCommand();
        VoiceAppreciateCommands existVoiceAppreciateCommand = isCommandExist(Constants.VoiceCommandsUser.SERVER_USER);
        if (existVoiceAppreciateCommand != null) {
            existVoiceAppreciateCommand.setCommands(commands);
            speakCommand(commands);
        } else {
            VoiceAppreciateCommands serverMessageVoiceAppreciateCommands = new VoiceAppreciateCommands();
            serverMessageVoiceAppreciateCommands.setCommands(commands);
            serverMessageVoiceAppreciateCommands.setId(Constants.VoiceCommandsUser.SERVER_USER);
            voiceCommands.add(serverMessageVoiceAppreciateCommands);
            speakCommand(commands);
        }
        setCommandAdapter();
    }

    /**
     * Returns the first entry matching both id and request id, or null.
     */
    private VoiceAppreciateCommands isCommandExist(Integer id, Integer requestId) {
        if (voiceCommands != null) {
            for (int i = 0; i < voiceCommands.size(); i++) {
                if (voiceCommands.get(i).getId() == id && voiceCommands.get(i).getRequestId() == requestId) {
                    return voiceCommands.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Returns the first entry with the given id regardless of request id, or null.
     */
    private VoiceAppreciateCommands isCommandExist(Integer id) {
        if (voiceCommands != null) {
            for (int i = 0; i < voiceCommands.size(); i++) {
                if (voiceCommands.get(i).getId() == id) {
                    return voiceCommands.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Drops the progress line once a search finishes or fails.
     */
    private void removeProgressCommand() {
        if (voiceCommands != null) {
            Iterator<VoiceAppreciateCommands> iterator = voiceCommands.iterator();
            while (iterator.hasNext()) {
                VoiceAppreciateCommands voiceAppreciateCommands = iterator.next();
                if (voiceAppreciateCommands.getId() == Constants.VoiceCommandsUser.SERVER_PROGRESS) {
                    iterator.remove();
                }
            }
            setCommandAdapter();
        }
    }

    private void removeUserDetailsView() {
        selectedAppreciateValueParent.setVisibility(View.GONE);
    }

    private void addUserDetailsView() {
        selectedAppreciateValueParent.setVisibility(View.VISIBLE);
    }


    /**
     * With a recipient, shows name, email and photo, and hides the missing-user prompt. The photo
     * URL has every "thumb" replaced by "large", for example ".../thumb/a.png" becomes
     * ".../large/a.png". A null name or email shows as empty text. Without a recipient only the
     * prompt is shown.
     */
    private void setUserDetails() {
        if (selectedUser != null) {
            userValidation.setVisibility(View.GONE);
            userNameParent.setVisibility(View.VISIBLE);
            feedProfilePic.setImageUrl(selectedUser.getUserImage().getImageUrl().replace("thumb", "large"), imageLoader);
            if (selectedUser.getName() != null) {
                userNameTv.setText("" + selectedUser.getName());
            } else {
                userNameTv.setText("");
            }
            if (selectedUser.getEmail() != null) {
                emailTv.setText("" + selectedUser.getEmail());
            } else {
                emailTv.setText("");
            }
        } else {
            userNameParent.setVisibility(View.GONE);
            userValidation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A missing message is shown as the red placeholder. Because setText fires the text watcher,
     * citation then holds the placeholder text, which formValidation and enableSubmitButton still
     * treat as missing.
     */
    private void setMessage() {
        if (citation != null && !citation.equalsIgnoreCase(activity.getString(R.string.citation_missing))) {
            messageTv.setText("" + citation);
            messageTv.setTextColor(ContextCompat.getColor(activity, R.color.gray));
            enableEditImage();
        } else {
            messageTv.setText(R.string.citation_missing);
            messageTv.setTextColor(ContextCompat.getColor(activity, R.color.red_btn_bg_color));
            disableEditImage();
        }
    }

    /**
     * Shows the attribute or a red placeholder, then recomputes e-card availability, which can
     * depend on the chosen attribute.
     */
    private void setAttribute() {
        if (selectedAttribute != null) {
            attributeNameTv.setText("" + selectedAttribute.getName());
            attributeNameTv.setTextColor(ContextCompat.getColor(activity, R.color.gray));
        } else {
            attributeNameTv.setText(R.string.attribute_missing);
            attributeNameTv.setTextColor(ContextCompat.getColor(activity, R.color.red_btn_bg_color));
        }
        initEcardOnBasisOfSelectedAttributes();
    }

    /**
     * Removes every spoken-prompt entry and notifies the list.
     */
    private void removeAllServerCommand() {
        if (voiceCommands != null) {
            Iterator<VoiceAppreciateCommands> iterator = voiceCommands.iterator();
            while (iterator.hasNext()) {
                VoiceAppreciateCommands voiceAppreciateCommands = iterator.next();
                if (voiceAppreciateCommands.getId() == Constants.VoiceCommandsUser.SERVER_USER) {
                    iterator.remove();
                }
            }
            setCommandAdapter();
        }
    }

    /**
     * Removes every heard-speech entry and notifies the list.
     */
    private void removeAllClientCommand() {
        if (voiceCommands != null) {
            Iterator<VoiceAppreciateCommands> iterator = voiceCommands.iterator();
            while (iterator.hasNext()) {
                VoiceAppreciateCommands voiceAppreciateCommands = iterator.next();
                if (voiceAppreciateCommands.getId() == Constants.VoiceCommandsUser.CLIENT_USER) {
                    iterator.remove();
                }
            }
            setCommandAdapter();
        }
    }


    /**
     * Returns the question for the first missing field in the order user, attribute, message, or
     * null when all three are present. The placeholder message counts as missing.
     */
    private String formValidation() {
        if (selectedUser == null) {
            return "To whom do you wanna appreciate ?";
        } else if (selectedAttribute == null) {
            return "Please tell me attribute name";
        } else if (citation == null) {
            return "What message do you want to send ?";
        } else if (citation.equalsIgnoreCase(activity.getString(R.string.citation_missing))) {
            return "What message do you want to send ?";
        }
        return null;
    }

    /**
     * Case-insensitive whole-string match against attribute names; the first match wins. Returns
     * null for no match, an empty list or a null phrase.
     */
    private IdName getValidAttribute(String attribute) {
        if (attribute != null) {
            if (appreciateAttributeList != null && !appreciateAttributeList.isEmpty()) {
                for (int i = 0; i < appreciateAttributeList.size(); i++) {
                    if (appreciateAttributeList.get(i).getName().equalsIgnoreCase(attribute)) {
                        return appreciateAttributeList.get(i);
                    }
                }
            }
        } else {
            Logger.e(TAG, "getValidAttribute() ----- attribute is null");
        }
        return null;
    }


    /**
     * Resets the draft, candidates and conversation, and hides the card. Clearing ecards leaves
     * allEcards intact because ecards is always a separate list (a clone or a filtered copy), so
     * it can be rebuilt later. Nothing is spoken, so listening is not restarted.
     */
    private void clearAllNominationData() {
        selectedUser = null;
        selectedAttribute = null;
        citation = null;
        selectedEcard = null;
        userList.clear();
        if (ecards != null) {
            ecards.clear();
        }
        setUserAdapter();
        removeAllServerCommand();
        removeAllClientCommand();
        removeProgressCommand();
        removeUserDetailsView();
    }

    private void animateSuccessimage() {
        successImageCheckView.check();
    }

    /**
     * The network status panel overlays progress, error or success on top of the form.
     */
    private void visibleNetworkStatus() {
        networkStatus.setVisibility(View.VISIBLE);
    }

    private void invisibleNetworkStatus() {
        networkStatus.setVisibility(View.GONE);
    }

    private void visibleSuccessMessage() {
        appreciateResult.setVisibility(View.VISIBLE);
        animateSuccessimage();
    }

    private void invisibleSuccessMessage() {
        appreciateResult.setVisibility(View.GONE);
    }

    private void invisibleAppreciateDataHolder() {
        appreciateDataHolder.setVisibility(View.GONE);
    }

    private void visibleAppreciateDataHolder() {
        appreciateDataHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Pending state: spinner visible, success view hidden, form still shown behind a grey "please
     * wait".
     */
    private void networkReqIsInProcessing() {
        visibleNetworkStatus();
        invisibleSuccessMessage();
        visibleAppreciateDataHolder();
        progress.setVisibility(View.VISIBLE);
        errorMessage.setText(R.string.please_wait);
        errorMessage.setTextColor(ContextCompat.getColor(activity, R.color.gray));
    }

    /**
     * Error state: spinner hidden and the message shown in red, with the form left visible.
     */
    private void showError(String message) {
        this.invisibleSuccessMessage();
        this.visibleNetworkStatus();
        this.visibleAppreciateDataHolder();
        this.progress.setVisibility(View.GONE);
        errorMessage.setText("" + message);
        errorMessage.setTextColor(ContextCompat.getColor(activity, R.color.red_btn_bg_color));
    }

    /**
     * Success state: hides the form, plays the check, and clears candidates and conversation
     * lines.
     */
    private void showSuccessMessage() {
        this.visibleSuccessMessage();
        this.visibleNetworkStatus();
        this.invisibleAppreciateDataHolder();
        this.userList.clear();
        this.setUserAdapter();
        this.removeAllClientCommand();
        this.removeAllServerCommand();
        this.progress.setVisibility(View.GONE);
        errorMessage.setText("");
    }

    private void enableEditImage() {
        editOrSaveImage.setVisibility(View.GONE);
    }

    private void disableEditImage() {
        editOrSaveImage.setVisibility(View.GONE);
    }

    /**
     * Shown and animated on each partial message result; disableMessageRecognitionProgressView
     * stops it on the final result.
     */
    private void enableMessageRecognitionProgressView() {
        messageRecognitionProgressView.setVisibility(View.VISIBLE);
        messageRecognitionProgressView.play();
    }

    private void disableMessageRecognitionProgressView() {
        messageRecognitionProgressView.stop();
        messageRecognitionProgressView.setVisibility(View.GONE);
    }

    /*
      ecard bottom sheet dialog
     */
    private void ecardBottomSheetDialog() {
        // Builds a new sheet each time it opens, listing the current ecards in one horizontal row.
        // Picking a card stores it, marks the status text and closes the picker. The opener is
        // only visible when ecards is non-empty.
        voiceAppreciateEcardDialog = new BottomSheet(activity, R.style.SheetDialog);
        voiceAppreciateEcardDialog.setView(R.layout.voice_spot_view);
        RecyclerView attributeRecycleView = (RecyclerView) voiceAppreciateEcardDialog.findViewById(R.id.attribute_list);
        attributeRecycleView.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false));
        attributeRecycleView.setHasFixedSize(true);
        attributeRecycleView.setAdapter(new VoiceEcardAdapter(ecards, activity, new SelectEcardLstener() {
            @Override
            public void selectedEcard(UserResponse.Ecards ecards) {
                selectedEcard = ecards;
                selectedEcardStatus.setText(R.string.attached_ecard);
                if(voiceAppreciateEcardDialog != null){
                    voiceAppreciateEcardDialog.dismiss();
                }
            }
        }));
        voiceAppreciateEcardDialog.show();
    }

    /*
      attribute bottom sheet dialog
     */
    private void attributeBottomSheetDialog() {
        // Builds a new two-row horizontal grid of all attributes each time it opens.
        BottomSheet voiceAppreciateAttributeDialog = new BottomSheet(activity, R.style.SheetDialog);
        voiceAppreciateAttributeDialog.setView(R.layout.voice_attribute_view);
        RecyclerView attributeRecycleView = (RecyclerView) voiceAppreciateAttributeDialog.findViewById(R.id.attribute_list);
        attributeRecycleView.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.HORIZONTAL, false));
        attributeRecycleView.setHasFixedSize(true);
        attributeRecycleView.setAdapter(new AppreciateAttributeAdapter(activity, appreciateAttributeList, new AttributeSelection() {
            @Override
            public void selectedAttribute(IdName idName) {
                // The old e-card is cleared first because it may belong to the previous attribute.
                // showUserDetailsCardView then recomputes the card list for the new one.
                resetEcard();
                selectedAttribute = idName;
                showUserDetailsCardView();
                voiceAppreciateAttributeDialog.dismiss();
            }
        }));
        voiceAppreciateAttributeDialog.show();
    }

    /**
     * Loading state for the initial chain: status spinner on, retry button off, form hidden.
     */
    private void networkReqIsInProcessingForAppreciateConfig() {
        {
            retryParent.setVisibility(View.VISIBLE);
            retryParentRetry.setVisibility(View.GONE);
            retryParentNetworkStatus.setVisibility(View.VISIBLE);
            dataHolderParent.setVisibility(View.GONE);
        }
    }

    /**
     * Error codes other than 1001 replace the title with the server-problem text and hide the
     * subtitle. For 1001 the layout's own title and subtitle are shown.
     */
    private void showRetryForAppreicateConfig(int errorCode) {
        retryParent.setVisibility(View.VISIBLE);
        if (errorCode != ResponseCode.network_error) {
            retryParentNetworkStatusTitle.setText(activity.getResources().getString(R.string.server_problem));
            retryParentNetworkStatusSubTitle.setVisibility(View.INVISIBLE);
        } else {
            retryParentNetworkStatusTitle.setText(defaultRetryParentNetworkStatusTitle);
            retryParentNetworkStatusSubTitle.setVisibility(View.VISIBLE);
        }
        // Only the retry button remains; both spinners and the form are hidden until retry is
        // pressed.
        retryParentRetry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
        dataHolderParent.setVisibility(View.GONE);
        retryParentNetworkStatus.setVisibility(View.GONE);
    }


    /**
     * Reveals the form once a config has arrived.
     */
    private void showDataHolderParentForAppreicateConfig() {
        retryParent.setVisibility(View.GONE);
        dataHolderParent.setVisibility(View.VISIBLE);
    }

    /**
     * First of three sequential loads: e-cards, then attributes, then config. A failure here is
     * not fatal; the chain continues with allEcards left unchanged. Running in sequence ensures
     * cards and attributes are in place before fetchConfig decides e-card visibility.
     */
    private void fetchEcard() {
        networkReqIsInProcessingForAppreciateConfig();
        appreciate.fetchAppreciateEcards(activity,65, false, new Appreciate.AppreciateEcardResponseListener() {
            @Override
            public void getEcard(ArrayList<UserResponse.Ecards> response) {
                allEcards = response;
                fetchAttributes();

            }

            @Override
            public void failed(int errorCode, String error) {
                fetchAttributes();
            }
        });
    }



    /**
     * Second step; an empty result or an error keeps the current attribute list and still moves on
     * to the config.
     */
    private void fetchAttributes() {
        AppreciateGlobalRequest appreciateGlobalRequest = new AppreciateGlobalRequest();
        appreciateGlobalRequest.setGlobalInd(false);
        appreciate.getAppreciateAttributes(activity, appreciateGlobalRequest, new Appreciate.AppreciateAttributeListener() {
            @Override
            public void getAppreciateAttribute(List<IdName> appreciateAttribute) {
                if (appreciateAttribute != null && !appreciateAttribute.isEmpty()) {
                    appreciateAttributeList = appreciateAttribute;
                }
                fetchConfig();
            }

            @Override
            public void onError(int errorCode, String error) {
                fetchConfig();
            }
        });
    }

    /**
     * Last step and the only one whose failure shows the retry panel. On success it stores the
     * config, reveals the form and starts the dialogue.
     */
    private void fetchConfig() {
        appreciate.getAppreciateConfig(activity, new Appreciate.AppreciateConfigListener() {
            @Override
            public void getAppreciateConfig(AppreciateConfig appreciateConfig) {
                if (appreciateConfig != null) {
                    VoiceAppreciationWithTTS.this.appreciateConfig = appreciateConfig;
                    initAttributeValues();
                    showDataHolderParentForAppreicateConfig();
                    // Without a name the user is asked aloud; with a name it is echoed and
                    // searched at once, and the search speaks only if nobody matches.
                    if (userNameQuery == null) {
                        askToUserForUser();
                    } else {
                        addClientCommand(VoiceAppreciationWithTTS.this.userNameQuery);
                        getUserDetails(VoiceAppreciationWithTTS.this.userNameQuery);
                    }

                    // Runs after the config is stored, because the e-card rules read its e-card
                    // type.
                    initEcardOnBasisOfSelectedAttributes();

                }
            }

            @Override
            public void onError(int errorCode, String error) {
                showRetryForAppreicateConfig(errorCode);
            }
        });
    }

    /**
     * The prompt is spoken, and its end starts the first listening session.
     */
    private void askToUserForUser() {
        addServerCommand("To whom do you wanna appreciate ?");
        setCommandAdapter();
    }

    /**
     * Copies the attribute flag and type id from the config. A config badge is converted into a
     * Badge with URL, name and id; submit uses only the URL.
     */
    private void initAttributeValues() {
        if (appreciateConfig != null) {
            mshowAppreciateAttributes = appreciateConfig.isShowAttributes();
            mtypeId = appreciateConfig.getTypeId();

            if (appreciateConfig != null && appreciateConfig.getBadgeImage() != null) {
                Badge badge = new Badge();
                badge.setBadgeUrl(appreciateConfig.getBadgeImage().getUrl());
                badge.setName(appreciateConfig.getBadgeImage().getName());
                badge.setId(appreciateConfig.getBadgeImage().getId());
                mbadgeImage = badge;
            }
        }
    }

    /**
     * Decides which cards the picker offers and whether its opener is visible. Not-available type
     * hides it. Default type offers a copy of every card. Any other type filters by the selected
     * attribute, for example attribute id 7 with cards for ids 7, 3 and 7 gives two cards. No
     * config or no e-card type also hides it.
     */
    private void initEcardOnBasisOfSelectedAttributes() {
        if (appreciateConfig != null && appreciateConfig.getEcardType() != null) {
            if (appreciateConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_NOT_AVAILABLE)) {
                goneEcardLayout();
            } else if (appreciateConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_DEFAULT_ECARD)) {
                if (allEcards != null) {
                    // ArrayList.clone is shallow, so clearing this copy later does not empty
                    // allEcards.
                    ecards = (ArrayList<UserResponse.Ecards>) allEcards.clone();
                }
                if (ecards == null || ecards.size() == 0) {
                    goneEcardLayout();
                } else {
                    visibleEcardLayout();
                }
            } else {
                if (selectedAttribute !=  null) {
                    if (allEcards != null) {
                        ecards = getEcardList(selectedAttribute.getId());
                    }
                } else {
                    // Without an attribute there is nothing to filter by, so the list is emptied
                    // and the opener hidden.
                    if (ecards != null) {
                        ecards.clear();
                    }
                }
                if (ecards == null || ecards.size() == 0) {
                    goneEcardLayout();
                } else {
                    visibleEcardLayout();
                }
            }

        } else {
            goneEcardLayout();
        }
    }


    private void goneEcardLayout() {
        ecardParent.setVisibility(View.GONE);
    }

    private void visibleEcardLayout() {
        ecardParent.setVisibility(View.VISIBLE);
    }


    /**
     * Casts the activity to reach its TextToSpeech. Every finished utterance, whatever its id,
     * restarts the main recognizer. Progress callbacks may arrive off the main thread, and
     * SpeechRecognizer must be driven from the main thread, so the restart is posted through
     * handler.
     */
    private void setListenerOnTTS() {
        VoiceAppreciationActivity voiceAppreciationActivity = (VoiceAppreciationActivity) activity;
        voiceAppreciationActivity.getTts().setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {

            }

            @Override
            public void onDone(String utteranceId) {
                handler.post(new Runnable() {
                    public void run() {
                        startRecognition();

                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
    }

    /**
     * Returns a new list of cards whose attribute id equals the given id, in server order. It is
     * empty, never null, when allEcards is null or empty.
     */
    public ArrayList<UserResponse.Ecards> getEcardList(long selectedAttributeId ) {
        ArrayList<UserResponse.Ecards> ecardList = new ArrayList<UserResponse.Ecards>();
        if (allEcards != null && allEcards.size() > 0) {
            for (int i = 0; i < allEcards.size(); i++) {
                if (selectedAttributeId == allEcards.get(i).getAttributeId()) {
                    ecardList.add(allEcards.get(i));
                }
            }
        }

        return ecardList;
    }


    /**
     * Clears the picked card and its status text together so the two stay in step.
     */
    private void resetEcard() {
        selectedEcard =  null;
        selectedEcardStatus.setText("");
    }


    /*
    this method is used to speak the provided message
     */

    private void speakCommand(String msg) {

        // Speaks on the alarm stream and flushes anything still queued. The utterance id is set
        // because this HashMap form of speak reports progress callbacks only for utterances that
        // carry an id, and onDone is what restarts listening.
        VoiceAppreciationActivity voiceAppreciationActivity = (VoiceAppreciationActivity) activity;
        HashMap<String, String> myHashAlarm = new HashMap<String, String>();
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "TTS_ID");
        voiceAppreciationActivity.getTts().speak(msg, TextToSpeech.QUEUE_FLUSH, myHashAlarm);

    }

}
