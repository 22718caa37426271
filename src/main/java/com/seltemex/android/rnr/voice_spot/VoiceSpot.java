/*
 * Runs a voice-guided bottom sheet for sending a monetary "spot" praise: the user names a
 * recipient, then an attribute, then a message, by speech or by tapping. Setup chains three
 * fetches (e-cards, then praise attributes, then praise config), and only a successful config
 * reveals the form and starts the conversation. Each final speech result is routed by showResults
 * to whichever of selectedUser, selectedAttribute and citation is still missing. Prompts are
 * appended to a chat-like command list and spoken through the host activity's text-to-speech, and
 * finishing speech restarts listening. Submit builds a request from the shared selection fields.
 */
package com.seltemex.android.rnr.voice_spot;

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
import com.google.gson.Gson;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.rnr.model.Bean.MonetrayPraiseConfig;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.model.VoiceAppreciateCommands;
import com.seltemex.android.rnr.model.request_bean.MonetaryPraiseRequest;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Appreciate;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.util.ui.BottomSheet;
import com.seltemex.android.rnr.util.ui.CheckView;
import com.seltemex.android.rnr.util.ui.RoundedImageView;
import com.seltemex.android.rnr.voice_appreciation.AppreciateAttributeAdapter;
import com.seltemex.android.rnr.voice_appreciation.AttributeSelection;
import com.seltemex.android.rnr.voice_appreciation.UserSelection;
import com.seltemex.android.rnr.voice_appreciation.VoiceCommandsAdapter;
import com.seltemex.android.rnr.voice_appreciation.VoiceUsersAdapter;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VoiceSpot {
    private static String TAG = "VoiceSpot";
    /**
     * Removed, case-insensitively and at every occurrence, from a spoken recipient phrase before
     * it is used as the user search query.
     */
    private static final String FEATURE_PREFIX_NAME = "spot";
    private static final String DEMO_EXAMPLE = "eg: Spot username for attribute";
    /**
     * The first recognizer handles the command conversation and the second handles message
     * dictation only; each is bound to its own progress view and delivers results to its own
     * listener.
     */
    private SpeechRecognizer speechRecognizer, messageSpeechRecognizer;
    private Activity activity;
    private RecognitionProgressView recognitionProgressView, messageRecognitionProgressView;
    private BottomSheet voiceAppreciateDialog;
    private RecyclerView userListRecycleView;
    private VoiceCommandsAdapter voiceCommandAdapter;
    /**
     * Backs the command list's adapter. Entries are told apart by id (client echo, server prompt,
     * progress). The add methods keep at most one server prompt and at most one progress line.
     * addClientCommand also removes every client echo before adding its own.
     */
    private List<VoiceAppreciateCommands> voiceCommands = new ArrayList<>();
    private RecyclerView list;
    private CardView selectedAppreciateValueParent;
    private RoundedImageView feedProfilePic;
    private TextView userNameTv;
    private TextView emailTv;
    private TextView attributeNameTv;
    private EditText messageTv;
    private TextView submitTv;
    private TextView cancelTv;
    private View networkStatus, appreciateDataHolder;
    private TextView errorMessage;
    private View editOrSaveImage, micForMessage;
    private View progress;
    private CheckView successImageCheckView;
    private View appreciateResult;
    /**
     * Together with selectedUser and citation this is the form state that showResults fills in
     * order, that formValidation checks and that submitSpot sends.
     */
    private IdName selectedAttribute;
    private User selectedUser;
    /**
     * Filled by fetchMonetaryPraiseAttributes by taking the response list itself; spoken attribute
     * names are matched against it.
     */
    private List<IdName> appreciateAttributeList = new ArrayList<>();
    private VoiceUsersAdapter voiceUserAdapter;
    private BottomSheet voiceAppreciateEcardDialog;
    private UserActions userActions;
    private ImageLoader imageLoader;
    /**
     * Candidate users shown in the horizontal row. It is filled only when a search returns more
     * than one user, and it is always cleared and refilled in place because the adapter holds this
     * same list.
     */
    private List<User> userList = new ArrayList<>();
    /**
     * Message text. The message box's text watcher also writes into it, so it can end up holding
     * the citation-missing placeholder, which is why that placeholder is compared against
     * elsewhere.
     */
    private String citation;
    private View userValidation;
    private View userNameParent;
    private Appreciate appreciate;
    /**
     * Created on the constructing thread, so posted work such as restarting recognition and the
     * delayed finish runs back on that thread.
     */
    private Handler handler;

    /**
     * Cards offered in the e-card picker, recomputed from allEcards by
     * initEcardOnBasisOfSelectedAttributes according to the config's e-card mode.
     */
    private ArrayList<UserResponse.Ecards> ecards;
    private UserResponse.Ecards selectedEcard;
    private TextView selectedEcardStatus;
    /**
     * Optional recipient name passed in at construction. When non-null it is echoed and searched
     * as soon as config loads, instead of speaking the opening question.
     */
    private String userNameQuery;
    /**
     * Its e-card type decides whether e-cards are hidden, taken whole, or filtered by the selected
     * attribute.
     */
    private MonetrayPraiseConfig monetrayPraiseConfig;
    private View ecardParent;

    /**
     * Creates both recognizers and registers the text-to-speech completion listener. The activity
     * must be a VoiceSpotActivity whose getTts already returns an engine, because setListenerOnTTS
     * casts to that type and uses it immediately.
     */
    public VoiceSpot(Activity activity, String userName) {
        this.activity = activity;
        userNameQuery = userName;
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        messageSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        userActions = new UserActions();
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        appreciate = new Appreciate();
        handler = new Handler();
        setListenerOnTTS();
    }

    /**
     * Builds and shows the sheet, binds its views and then starts the fetch chain. Views must be
     * bound before getSpotEcard, because every fetch callback updates them.
     */
    public void setLayoutForVoiceAppreciation() {
        voiceAppreciateDialog = new BottomSheet(activity, R.style.SheetDialog);
        voiceAppreciateDialog.setView(R.layout.voice_spot_layout);
        attachmentDialogRef(voiceAppreciateDialog);
        // Cancel finishes the host activity and releases only the command recognizer.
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
            }
        });
        // Any dismissal, including the one after a successful submit, also ends the host activity
        // and releases the command and message recognizers.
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
                    messageSpeechRecognizer.stopListening();
                    messageSpeechRecognizer.destroy();
                }
            }
        });
        voiceAppreciateDialog.show();
        // The first fetch is started only after the sheet is shown. Its callbacks lead through the
        // attribute and config fetches to the first spoken prompt.
        getSpotEcard();
    }

    /**
     * Views of the panel that covers the form while the e-card, attribute and config chain loads
     * or after config fails.
     */
    private TextView retryParentNetworkStatusTitle, retryParentNetworkStatusSubTitle;
    /**
     * Captures the layout's own title so it can be restored after a server error has replaced it.
     */
    private CharSequence defaultRetryParentNetworkStatusTitle;
    private View retryParentNetworkStatus, retryParentRetry;
    private View dataHolderParent, retryParent;

    /**
     * Looks up every view of the sheet and wires its clicks. At the end it binds the two
     * recognizers to their progress views and hides the user card, the network status and the
     * success panel, so the form starts empty.
     */
    private void attachmentDialogRef(BottomSheetDialog voiceAppreciateDialog) {
        selectedEcardStatus = (TextView) voiceAppreciateDialog.findViewById(R.id.selected_ecard_status);

        ecardParent = voiceAppreciateDialog.findViewById(R.id.ecard_parent);
        ecardParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ecardBottomSheetDialog();
            }
        });

        dataHolderParent = voiceAppreciateDialog.findViewById(R.id.data_holder_parent);

        retryParent = voiceAppreciateDialog.findViewById(R.id.retry_parent);
        retryParentRetry = voiceAppreciateDialog.findViewById(R.id.retry);
        // Retry reruns the whole chain from the e-card fetch, not only the config request that
        // failed.
        voiceAppreciateDialog.findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSpotEcard();
            }
        });

        retryParentNetworkStatus = voiceAppreciateDialog.findViewById(R.id.network_status);
        retryParentNetworkStatusTitle = (TextView) voiceAppreciateDialog.findViewById(R.id.network_status_title);
        retryParentNetworkStatusSubTitle = (TextView) voiceAppreciateDialog.findViewById(R.id.network_status_subtitle);
        // Must be read here, before showRetryForAppreicateConfig can overwrite the title.
        defaultRetryParentNetworkStatusTitle = retryParentNetworkStatusTitle.getText();


        View backImage = voiceAppreciateDialog.findViewById(R.id.back_image);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                voiceAppreciateDialog.dismiss();
                activity.finish();
            }
        });

        // Tapping the attribute area, or the attribute name below, opens the attribute picker as
        // an alternative to speaking the attribute.
        View pickAttribute = voiceAppreciateDialog.findViewById(R.id.pick_attribute);
        pickAttribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppreciateAttributeBottomSheetDialog();
            }
        });
        editOrSaveImage = voiceAppreciateDialog.findViewById(R.id.edit_or_save_image);
        micForMessage = voiceAppreciateDialog.findViewById(R.id.mic);
        // The mic beside the message dictates into the message box through the second recognizer,
        // apart from the command flow.
        micForMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMessageRecognition();
            }
        });
        editOrSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageTv.setEnabled(true);
            }
        });
        // Hides the edit icon from the start.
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
        // The message progress view stays hidden until dictation produces partial results.
        disableMessageRecognitionProgressView();
        list = (RecyclerView) voiceAppreciateDialog.findViewById(R.id.list);

        userListRecycleView = (RecyclerView) voiceAppreciateDialog.findViewById(R.id.user_list);
        // A one-span grid laid out horizontally gives a single scrolling row of candidate users.
        userListRecycleView.setLayoutManager(new GridLayoutManager(activity, 1, LinearLayoutManager.HORIZONTAL, false));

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
                AppreciateAttributeBottomSheetDialog();
            }
        });

        messageTv = (EditText) voiceAppreciateDialog.findViewById(R.id.message);
        // Keeps citation in step with the box whether the user types, dictation fills it or
        // setMessage writes it.
        messageTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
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
                // Clearing keeps the sheet open. No prompt is spoken, so listening resumes only
                // when the floating button is pressed.
                clearAllAppreciateData();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSpot();
            }
        });
        userValidation = voiceAppreciateDialog.findViewById(R.id.user_validation);
        userValidation.setVisibility(View.GONE);
        userNameParent = voiceAppreciateDialog.findViewById(R.id.user_name_parent);
        // Recognizers must be attached to their progress views before any listening starts,
        // because their listeners are registered through those views.
        setSpeechRecognize();
        setMessageSpeechRecognize();
        Utils.setProgressColor(activity, recognitionProgressView);
        Utils.setMessageProgressColor(activity, messageRecognitionProgressView);
        removeUserDetailsView();
        invisibleNetworkStatus();
        invisibleSuccessMessage();
        // Manual start of command recognition. Otherwise listening restarts only when a spoken
        // prompt finishes.
        voiceAppreciateBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRecognition();
            }
        });
    }

    /**
     * Starts command listening with free-form US English and partial results, so bindPartialResult
     * can echo speech as it arrives. The silence hint asks the engine to wait up to 20000 ms
     * before treating input as possibly complete. Results reach the listener set in
     * setSpeechRecognize.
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

    /**
     * Same request as startRecognition, but on the message recognizer, so its results go to the
     * message box instead of the command routing.
     */
    private void startMessageRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "XXXXXXX");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en_US");
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 20000);
        messageSpeechRecognizer.startListening(intent);
    }

    /**
     * Creates the adapter once over the shared userList and afterwards only notifies it. Replacing
     * the list reference instead of mutating it would leave the row showing stale data.
     */
    private void setUserAdapter() {
        if (voiceUserAdapter == null) {
            voiceUserAdapter = new VoiceUsersAdapter(activity, userList, new UserSelection() {
                // A tap replaces the current recipient, including the first result that was picked
                // automatically, and re-renders the card.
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
     * Same create-once, notify-afterwards pattern as setUserAdapter, over voiceCommands.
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
     * Final results with at least one match go to showResults. Partial results only refresh the
     * echoed client line, so nothing is routed until the utterance ends.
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
     * Partial results show the progress view and write the top match into the box, and the watcher
     * copies it into citation. The final result hides the progress view and stores the top match
     * through setMessage.
     */
    private void setMessageSpeechRecognize() {
        messageRecognitionProgressView.setSpeechRecognizer(messageSpeechRecognizer);
        messageRecognitionProgressView.setRecognitionListener(new RecognitionListenerAdapter() {
            @Override
            public void onResults(Bundle results) {
                disableMessageRecognitionProgressView();
                if (results != null) {
                    ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (matches != null && !matches.isEmpty()) {
                        if (matches.get(0) != null) {
                            citation = matches.get(0);
                            setMessage();
                        }
                    }
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                enableMessageRecognitionProgressView();
                if (partialResults != null) {
                    ArrayList<String> matches = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (matches != null && !matches.isEmpty()) {
                        if (matches.get(0) != null) {
                            messageTv.setText("" + matches.get(0));
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the top match is used. It is echoed as the user's line and the previous prompt is
     * dropped, then it fills the first missing field. A user is searched first, then an attribute
     * name, and once both are set any further utterance replaces the message.
     */
    private void showResults(Bundle results) {
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null && !matches.isEmpty()) {
            addClientCommand(matches.get(0));
            removeAllServerCommand();
            if (selectedUser == null) {
                // "spot" is removed in any case, and every occurrence of it. For example, "Spot
                // alex" searches for " alex".
                getUserDetailsForVoiceAppreciate(matches.get(0).replaceAll("(?i)" + FEATURE_PREFIX_NAME, ""));
            } else if (selectedAttribute == null) {
                // The match must equal an attribute name apart from case. For example, "teamwork"
                // selects "Teamwork", but "great teamwork" finds nothing and the user is asked
                // again.
                selectedAttribute = getValidAttribute(matches.get(0));
                if (selectedAttribute == null) {
                    // Speaking this prompt restarts listening when it finishes, so the user can
                    // answer at once.
                    addServerCommand("Invalid attribute. Please tell me attribute name");
                } else {
                    showUserDetailsCardView();
                }
            } else {
                citation = matches.get(0);
                showUserDetailsCardView();
            }
        }
    }

    /**
     * Each partial result replaces the single client echo line with the latest guess.
     */
    private void bindPartialResult(Bundle results) {
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null && !matches.isEmpty()) {
            addClientCommand(matches.get(0));
        }
    }

    /**
     * Shows a progress line while the search runs, and clears the candidate row before reading the
     * results.
     */
    private void getUserDetailsForVoiceAppreciate(String query) {
        addProgressCommand("Searching user...");
        userActions.searchUser(activity, query, new UserActions.NewUserSearchListener() {
            @Override
            public void onSearchComplete(List<User> users) {
                userList.clear();
                setUserAdapter();
                removeProgressCommand();
                if (!users.isEmpty()) {
                    // With several matches the first is preselected and all are shown so another
                    // can be tapped. With exactly one it is selected and the row stays empty.
                    if (users.size() > 1) {
                        selectedUser = users.get(0);
                        userList.addAll(users);
                        setUserAdapter();
                    } else if (users.size() == 1) {
                        selectedUser = users.get(0);
                    }
                    showUserDetailsCardView();
                } else {
                    // The query is read back with its leading space from the prefix removal.
                    // Speaking this prompt restarts listening afterwards.
                    addServerCommand(query + " Does not exist. Please tell me again to whom do you want to spot");
                }
            }

            @Override
            public void onSearchError(int errorCode, String message) {
                removeProgressCommand();
                // A search error shows only a toast. No prompt is spoken, so listening is not
                // restarted automatically.
                Toast.makeText(activity, parseError(errorCode, message, activity), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends attribute, recipient and e-card only when they are set, and sets the message
     * unconditionally. The network status panel shows "please wait" before the request is made.
     */
    private void submitSpot() {
        MonetaryPraiseRequest monetaryPraiseRequest = new MonetaryPraiseRequest();
        if (selectedAttribute != null) {
            List<IdName> attributes = new ArrayList<>();
            attributes.add(selectedAttribute);
            monetaryPraiseRequest.setAttributeList(attributes);
        }
        monetaryPraiseRequest.setMessage(citation);
        if (selectedUser != null) {
            monetaryPraiseRequest.setTo(selectedUser);
        }

        if (selectedEcard != null) {
            monetaryPraiseRequest.setEcardId(selectedEcard.getId());
        }

        networkReqIsInProcessing();

        appreciate.submitMonetaryPraise(activity, monetaryPraiseRequest, new Appreciate.SubmitMonetaryPraiseListener() {
            @Override
            public void success(String message) {
                showSuccessMessage();
                // The 2000 ms delay leaves the success check animation visible before the activity
                // finishes and the sheet is dismissed.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        voiceAppreciateDialog.dismiss();
                    }
                }, 2000);
            }

            @Override
            public void onError(int errorCode, String message) {
                showError(parseError(errorCode, message, activity));
            }
        });
    }

    /**
     * A network error maps to the no-internet text. Otherwise the body is parsed with Gson as a
     * ServiceBaseResponse and its message is used. A null body, a body that fails to parse, or a
     * response without a message all give the generic error text.
     */
    public static String parseError(int errorCode, String message, Activity activity) {
        String errorMessage;
        if (errorCode == ResponseCode.network_error) {
            errorMessage = activity.getString(R.string.no_internet_connection);
        } else if (message != null) {
            try {
                Gson gson = new Gson();
                ServiceBaseResponse response = gson.fromJson(message, ServiceBaseResponse.class);
                if (response != null && response.getMessage() != null) {
                    errorMessage = response.getMessage();
                } else {
                    errorMessage = activity.getString(R.string.some_thing_went_wrong);
                }
            } catch (Exception exception) {
                errorMessage = activity.getString(R.string.some_thing_went_wrong);
            }
        } else {
            errorMessage = activity.getString(R.string.some_thing_went_wrong);
        }
        return errorMessage;
    }

    /**
     * Shows the card once either a recipient or an attribute exists, renders all three fields,
     * then speaks the prompt for the first field still missing. When nothing is missing no prompt
     * is spoken, so listening stops until the user acts.
     */
    private void showUserDetailsCardView() {
        if (selectedUser != null || selectedAttribute != null) {
            addUserDetailsView();
            setUserDetails();
            setAttribute();
            setMessage();
        }
        if (formValidation() != null) {
            addServerCommand(formValidation());
        }
        enableSubmitButton();
        invisibleNetworkStatus();
    }

    /**
     * Runs after every selection change and every message edit, so the button's state and colour
     * always reflect the current fields.
     */
    private void enableSubmitButton() {
        // Submit is enabled only when user, attribute and citation are all non-null and the
        // citation is not the placeholder.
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
     * Reuses the single progress line when one exists, so repeated searches do not stack progress
     * entries.
     */
    private void addProgressCommand(String message) {
        VoiceAppreciateCommands voiceAppreciateCommands = isCommandExist(Constants.VoiceCommandsUser.SERVER_PROGRESS);
        if (voiceAppreciateCommands != null) {
            voiceAppreciateCommands.setCommands(message);
        } else {
            VoiceAppreciateCommands serverMessageVoiceAppreciateCommands = new VoiceAppreciateCommands();
            serverMessageVoiceAppreciateCommands.setCommands(message);
            serverMessageVoiceAppreciateCommands.setId(Constants.VoiceCommandsUser.SERVER_PROGRESS);
            voiceCommands.add(serverMessageVoiceAppreciateCommands);
        }
        setCommandAdapter();
    }

    /**
     * Every client echo is removed before the lookup, so the lookup finds nothing and a new entry
     * is always appended. The user's latest words therefore sit at the bottom of the list.
     */
    private void addClientCommand(String message) {
        removeAllClientCommand();
        VoiceAppreciateCommands voiceAppreciateCommands = isCommandExist(Constants.VoiceCommandsUser.CLIENT_USER, Constants.VoiceCommandsRequest.APPRECIATE_USER_REQUEST_ID);
        if (voiceAppreciateCommands != null) {
            voiceAppreciateCommands.setCommands(message);
        } else {
            VoiceAppreciateCommands serverMessageVoiceAppreciateCommands = new VoiceAppreciateCommands();
            serverMessageVoiceAppreciateCommands.setCommands(message);
            serverMessageVoiceAppreciateCommands.setId(Constants.VoiceCommandsUser.CLIENT_USER);
            serverMessageVoiceAppreciateCommands.setRequestId(Constants.VoiceCommandsRequest.APPRECIATE_USER_REQUEST_ID);
            voiceCommands.add(serverMessageVoiceAppreciateCommands);
        }
        setCommandAdapter();
    }

    /**
     * Keeps a single server prompt, replacing any earlier one, and speaks it. Each speak flushes
     * the speech queue, and when it finishes the text-to-speech listener restarts command
     * recognition.
     */
    private void addServerCommand(String message) {
        removeAllServerCommand();
        VoiceAppreciateCommands voiceAppreciateCommands = isCommandExist(Constants.VoiceCommandsUser.SERVER_USER);
        if (voiceAppreciateCommands != null) {
            voiceAppreciateCommands.setCommands(message);
            speakCommand(message);
        } else {
            VoiceAppreciateCommands serverMessageVoiceAppreciateCommands = new VoiceAppreciateCommands();
            serverMessageVoiceAppreciateCommands.setCommands(message);
            serverMessageVoiceAppreciateCommands.setId(Constants.VoiceCommandsUser.SERVER_USER);
            voiceCommands.add(serverMessageVoiceAppreciateCommands);
            speakCommand(message);
        }
        setCommandAdapter();
    }

    /**
     * Returns the first command with both the given id and request id, or null.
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
     * Returns the first command with the given id, or null.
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
     * Removes entries through the iterator, since removing from the list during a for-each would
     * throw ConcurrentModificationException.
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
     * Swaps every "thumb" in the image URL for "large" to load a bigger picture; for example,
     * ".../thumb/p.jpg" becomes ".../large/p.jpg". Without a recipient, the validation view is
     * shown in place of the name block.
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
     * Without a real message it writes the placeholder in red. That write fires the watcher, which
     * copies the placeholder into citation.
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
     * Also recomputes e-card availability, because in per-attribute mode the offered cards depend
     * on the chosen attribute.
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
     * Linear, case-insensitive search over the fetched attributes. It returns null for a null
     * phrase, an empty list or no match.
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
     * Resets the recipient, attribute, message and e-card, empties the user row and e-card list in
     * place, and removes every command line and the card. ecards may be cleared here only because
     * initEcardOnBasisOfSelectedAttributes never makes it the same list as allEcards.
     */
    private void clearAllAppreciateData() {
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
     * Submit-in-progress state: the status panel with progress and "please wait" over the
     * still-visible form.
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
     * Submit failure keeps the form visible, so the user can change fields and submit again.
     */
    private void showError(String errorMessage) {
        invisibleSuccessMessage();
        visibleNetworkStatus();
        visibleAppreciateDataHolder();
        progress.setVisibility(View.GONE);
        this.errorMessage.setText("" + errorMessage);
        this.errorMessage.setTextColor(ContextCompat.getColor(activity, R.color.red_btn_bg_color));
    }

    /**
     * Submit success hides the form, shows the animated check and clears the user row and
     * conversation before the delayed finish.
     */
    private void showSuccessMessage() {
        visibleSuccessMessage();
        visibleNetworkStatus();
        invisibleAppreciateDataHolder();
        userList.clear();
        setUserAdapter();
        removeAllClientCommand();
        removeAllServerCommand();
        progress.setVisibility(View.GONE);
        errorMessage.setText("");
    }

    private void enableEditImage() {
        editOrSaveImage.setVisibility(View.GONE);
    }

    private void disableEditImage() {
        editOrSaveImage.setVisibility(View.GONE);
    }

    private void enableMessageRecognitionProgressView() {
        messageRecognitionProgressView.setVisibility(View.VISIBLE);
        messageRecognitionProgressView.play();
    }

    private void disableMessageRecognitionProgressView() {
        messageRecognitionProgressView.stop();
        messageRecognitionProgressView.setVisibility(View.GONE);
    }

    /**
     * Opens a separate sheet with a single horizontal row of the current ecards. Picking one
     * stores it for submitSpot, marks the status text as attached and closes this sheet.
     */
    private void ecardBottomSheetDialog() {

        voiceAppreciateEcardDialog = new BottomSheet(activity, R.style.SheetDialog);
        voiceAppreciateEcardDialog.setView(R.layout.voice_attribute_view);
        RecyclerView attributeRecycleView = (RecyclerView) voiceAppreciateEcardDialog.findViewById(R.id.attribute_list);
        attributeRecycleView.setLayoutManager(new GridLayoutManager(activity, 1, LinearLayoutManager.HORIZONTAL, false));
        attributeRecycleView.setHasFixedSize(true);
        VoiceEcardAdapter voiceEcardAdapter = new VoiceEcardAdapter(ecards, activity, new SelectEcardLstener() {
            @Override
            public void selectedEcard(UserResponse.Ecards ecard) {
                selectedEcard = ecard;
                selectedEcardStatus.setText(R.string.attached_ecard);
                if (voiceAppreciateEcardDialog != null) {
                    voiceAppreciateEcardDialog.dismiss();
                }
            }
        });
        attributeRecycleView.setAdapter(voiceEcardAdapter);
        voiceAppreciateEcardDialog.show();
    }

    /**
     * Two-row horizontal grid of the fetched attributes. Picking one clears any attached e-card
     * first, because the offered cards may differ per attribute, then re-renders the card.
     */
    private void AppreciateAttributeBottomSheetDialog() {
        final BottomSheet voiceAppreciateAttributeDialog = new BottomSheet(activity, R.style.SheetDialog);
        voiceAppreciateAttributeDialog.setView(R.layout.voice_attribute_view);
        RecyclerView attributeRecycleView = (RecyclerView) voiceAppreciateAttributeDialog.findViewById(R.id.attribute_list);
        attributeRecycleView.setLayoutManager(new GridLayoutManager(activity, 2, LinearLayoutManager.HORIZONTAL, false));
        attributeRecycleView.setHasFixedSize(true);
        AppreciateAttributeAdapter appreciateAttributeAdapter = new AppreciateAttributeAdapter(activity, appreciateAttributeList, new AttributeSelection() {
            @Override
            public void selectedAttribute(IdName idName) {
                resetEcard();
                selectedAttribute = idName;
                showUserDetailsCardView();
                voiceAppreciateAttributeDialog.dismiss();
            }
        });
        attributeRecycleView.setAdapter(appreciateAttributeAdapter);
        voiceAppreciateAttributeDialog.show();
    }

    /**
     * Loading state for the setup chain: the retry panel shows its status with the retry button
     * hidden, and the form stays hidden.
     */
    private void networkReqIsInProcessingForAppreciateConfig() {
        retryParent.setVisibility(View.VISIBLE);
        retryParentRetry.setVisibility(View.GONE);
        retryParentNetworkStatus.setVisibility(View.VISIBLE);
        dataHolderParent.setVisibility(View.GONE);
    }

    /**
     * Shown only when the config request fails. Any other code replaces the title with the
     * server-problem text and hides the subtitle.
     */
    private void showRetryForAppreicateConfig(int errorCode) {
        retryParent.setVisibility(View.VISIBLE);
        // 1001 is the no-connection code; the title and subtitle are then shown as laid out
        if (errorCode != ResponseCode.network_error) {
            retryParentNetworkStatusTitle.setText(activity.getResources().getString(R.string.server_problem));
            retryParentNetworkStatusSubTitle.setVisibility(View.INVISIBLE);
        } else {
            retryParentNetworkStatusTitle.setText(defaultRetryParentNetworkStatusTitle);
            retryParentNetworkStatusSubTitle.setVisibility(View.VISIBLE);
        }
        retryParentRetry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
        dataHolderParent.setVisibility(View.GONE);
        retryParentNetworkStatus.setVisibility(View.GONE);
    }

    /**
     * Full e-card list from the first fetch. It stays null when that fetch fails, and the e-card
     * area then stays hidden.
     */
    private ArrayList<UserResponse.Ecards> allEcards;

    /**
     * E-cards are optional: success or failure both continue to the attribute fetch, so only the
     * config request can stop the setup.
     */
    private void getSpotEcard() {
        networkReqIsInProcessingForAppreciateConfig();
        appreciate.fetchAppreciateEcards(activity, 106, false, new Appreciate.AppreciateEcardResponseListener() {
            @Override
            public void getEcard(ArrayList<UserResponse.Ecards> data) {
                allEcards = data;
                fetchMonetaryPraiseAttributes();
            }

            @Override
            public void failed(int error, String errorMessage) {
                fetchMonetaryPraiseAttributes();
            }
        });
    }


    /**
     * The attribute list is cleared, then replaced by a non-null response. On error the chain
     * still moves on to the config fetch.
     */
    private void fetchMonetaryPraiseAttributes() {
        appreciate.fetchMonetaryPraiseAttributes(activity, new Appreciate.MonetaryPraiseAttributesListener() {
            @Override
            public void onFetchingAttributes(List<IdName> response) {
                appreciateAttributeList.clear();
                if (response != null) {
                    appreciateAttributeList = response;
                }
                fetchMonetrayPraiseConfig();

            }

            @Override
            public void onError(int errorCode, String message) {
                fetchMonetrayPraiseConfig();
            }
        });
    }

    /**
     * The only required step. Success shows the form and either speaks the opening question or
     * echoes and searches the name given at construction. Failure leaves the retry panel in place.
     */
    private void fetchMonetrayPraiseConfig() {
        appreciate.fetchMonetaryPraiseConfig(activity, new Appreciate.MonetaryPraiseConfigListener() {
            @Override
            public void success(MonetrayPraiseConfig data) {
                monetrayPraiseConfig = data;
                showDataHolderParentForAppreicateConfig();
                if (userNameQuery == null) {
                    askToUserForUser();
                } else {
                    addClientCommand(userNameQuery);
                    getUserDetailsForVoiceAppreciate(userNameQuery);
                }
                initEcardOnBasisOfSelectedAttributes();
            }

            @Override
            public void onError(int error, String errorMessage) {
                showRetryForAppreicateConfig(error);
            }
        });
    }

    /**
     * The spoken question finishes in onDone, which starts the first command recognition.
     */
    private void askToUserForUser() {
        addServerCommand("To whom do you wanna spot?");
        setCommandAdapter();
    }

    private void showDataHolderParentForAppreicateConfig() {
        retryParent.setVisibility(View.GONE);
        dataHolderParent.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the offered cards by config mode. Not-available hides the area. Default mode offers
     * every fetched card. Any other mode keeps only the cards whose attribute id matches the
     * selected attribute, and offers none without an attribute. The area is hidden whenever the
     * result is null or empty.
     */
    private void initEcardOnBasisOfSelectedAttributes() {

        if (monetrayPraiseConfig != null && monetrayPraiseConfig.getEcardType() != null) {
            if (monetrayPraiseConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_NOT_AVAILABLE)) {
                goneEcardLayout();
            } else if (monetrayPraiseConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_DEFAULT_ECARD)) {
                if (allEcards != null) {
                    // A copy, so clearing ecards later leaves allEcards intact for the next
                    // recompute.
                    ecards = (ArrayList<UserResponse.Ecards>) allEcards.clone();
                }
                if (ecards == null || ecards.size() == 0) {
                    goneEcardLayout();
                } else {
                    visibleEcardLayout();
                }
            } else {
                if (selectedAttribute != null) {
                    if (allEcards != null) {
                        // For example, cards with attribute ids 3, 5 and 3 and a selected
                        // attribute id of 3 give a two-card list.
                        ecards = getEcardList(selectedAttribute.getId());
                    }
                } else {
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
     * The listener's callbacks run off the main thread. onDone therefore posts startRecognition to
     * the handler, so listening restarts on the thread that owns the recognizer after every spoken
     * prompt.
     */
    private void setListenerOnTTS() {
        VoiceSpotActivity activityForInflater = (VoiceSpotActivity) activity;
        activityForInflater.getTts().setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {

            }

            @Override
            public void onDone(String utteranceId) {
                handler.post(new Runnable() {
                    @Override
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
     * Returns a new list of the fetched cards whose attribute id equals the given id. It is empty
     * when nothing matches or nothing was fetched.
     */
    public ArrayList<UserResponse.Ecards> getEcardList(long id) {

        ArrayList<UserResponse.Ecards> attributeEcards = new ArrayList<>();
        if (allEcards != null && allEcards.size() > 0) {
            for (int i = 0; i < allEcards.size(); i++) {
                if (id == allEcards.get(i).getAttributeId()) {
                    attributeEcards.add(allEcards.get(i));
                }
            }
        }
        return attributeEcards;
    }

    /**
     * Also blanks the attached-e-card status text, so it no longer shows a card as attached.
     */
    private void resetEcard() {
        selectedEcard = null;
        selectedEcardStatus.setText("");
    }

    /**
     * Speaks on the alarm stream, flushing anything queued. An utterance id is set so the progress
     * listener's onDone fires, and that is what restarts listening after each prompt.
     */
    private void speakCommand(String command) {
        VoiceSpotActivity activityForInflater = (VoiceSpotActivity) activity;
        HashMap<String, String> myHashAlarm = new HashMap<String, String>();
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String
                .valueOf(AudioManager.STREAM_ALARM));
        myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                "TTS_ID");
        activityForInflater.getTts().speak(command, TextToSpeech.QUEUE_FLUSH,
                myHashAlarm);
    }

    /**
     * Returns the prompt for the first missing field, checked in the order recipient, attribute,
     * message, or null when all are present. A message equal to the citation-missing placeholder
     * counts as missing.
     */
    private String formValidation() {
        if (selectedUser == null) {
            return "To whom do you wanna spot ?";
        } else if (selectedAttribute == null) {
            return "Please tell me attribute name";
        } else if (citation == null) {
            return "What message do you want to send ?";
        } else if (citation.equalsIgnoreCase(activity.getString(R.string.citation_missing))) {
            return "What message do you want to send ?";
        }
        return null;
    }
}
