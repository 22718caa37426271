/*
 * Runs a screen for sending a monetary praise to one colleague, with optional attributes and an
 * ecard. On creation it fires a fixed chain of requests: ecards, then attributes, then
 * utilization, then config, and finally screen labels. Each step starts the next whether it
 * succeeds or fails, and only the label request decides between showing the form and the retry
 * panel. The shared state links the steps: allEcards is filtered into ecards by the config's ecard
 * type and the checked attributes, and toUser holds the single recipient token. On submit, the
 * form is validated and a request is built from that state.
 */
package com.seltemex.android.rnr.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.rnr.model.Bean.MonetrayPraiseConfig;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.model.SpotScreenFields;
import com.seltemex.android.rnr.model.request_bean.MonetaryPraise;
import com.seltemex.android.rnr.model.request_bean.MonetaryPraiseRequest;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Appreciate;
import com.seltemex.android.rnr.util.api.UserActions;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the text watcher for the name field, the click listener for the
 * appreciate button, the key listener for the root view and the token listener for recipient
 * tokens; setLayoutRef registers it for each role.
 */
public class SpotFragment extends Fragment implements TextWatcher, View.OnClickListener, View.OnKeyListener, TokenCompleteTextView.TokenListener {
    private static final String TAG = "Monetary Appreciate";
    private View rootView;

    private Context context;

    private NameCompletion userName;
    private ArrayAdapter<User> userArrayAdapter;
    /**
     * Backing list of the autocomplete adapter. Each search result clears and refills it, skipping
     * any user already held in toUser.
     */
    private List<User> userList = new ArrayList<User>();
    /**
     * Chosen recipients. onTokenAdded clears the list before adding, so it holds at most one user,
     * and onClick reads index 0 only after isValid has confirmed it is non-empty.
     */
    private List<User> toUser = new ArrayList<User>();

    private EditText message;
    private TextView attributeTextView;

    private Button appreciateButton;
    private RelativeLayout selectWishEcard;
    private ImageView wishCardImage, badgeimageView;
    private TextView selectEcardTextView, attributeLabel, spotHeaderTitle;
    /**
     * Ecards currently offered in the picker. initEcardOnBasisOfSelectedAttributes derives it from
     * allEcards, or onActivityResult replaces it with the list the picker returns.
     */
    private ArrayList<UserResponse.Ecards> ecards;
    /**
     * -1 means no ecard is chosen. The value goes to the picker and comes back from it under the
     * same extra key.
     */
    private int selectedEcardPosition = -1;
    private ProgressBar autoPopulateProgressBar;
    private TextInputLayout messageParent, nameParent;
    private LinearLayout attributesLayout;
    private View networkStatus, retry, mainContent;
    private TextView networkStatusTitle, networkStatusSubTitle;
    /**
     * Captured from the layout in setNetworkStatusUiRef. visibleRetryUI can then restore them for
     * a network error after a server-problem message has overwritten them.
     */
    private CharSequence defaultNetworkStatusTitle, defaultNetworkStatusSubTitle;
    private TextView widgetTitleView, allocated, utilized, available;
    /**
     * attributes and attributeIds are parallel lists: the name at index i belongs to the id at
     * index i, and row i of attributeList maps to both.
     */
    private List<String> attributes = new ArrayList<>();
    private List<Long> attributeIds = new ArrayList<>();
    /**
     * Stays null until the config request succeeds. While it is null,
     * initEcardOnBasisOfSelectedAttributes always hides the ecard layout.
     */
    private MonetrayPraiseConfig monetrayPraiseConfig;
    /**
     * Drives the request chain and the submission. The separate appreciate instance below is used
     * only for screen fields.
     */
    private Appreciate appreciateApi;
    private UserActions userActions;
    private UserResponse.Ecards selectedEcard;
    private ImageLoader imageLoader;


    private Dialog attributeDialogue;

    private ListView attributeList;

    /**
     * Full ecard list from the first request. ecards is filtered or cloned from it, and it is
     * emptied when no amount is available.
     */
    private ArrayList<UserResponse.Ecards> allEcards;
    private Appreciate appreciate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Methods.hitGA(getActivity(), "Monetary Praise");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The helper calls below depend on their order. initPresenter sets the context that
        // setLayoutRef's adapter uses, setTheme needs appreciateButton from setLayoutRef, and
        // setAttributesDialog creates attributeList, which the callbacks of the chain started by
        // reset read when they arrive.
        rootView = inflater.inflate(R.layout.fragment_spot, container, false);
        initPresenter();
        setLayoutRef();
        setTheme();
        reset();
        setAttributesDialog();
        return rootView;
    }


    /*---------------------
    Logic
     ---------------------*/


    //first call
    private void getSpotEcard() {
        // Shows the loading panel and hides the form. This state lasts until getScreenFields at
        // the end of the chain shows the form or the retry panel.
        networkRequestIsProcessing();
        // Both outcomes move on to the attribute request. After a failure, allEcards keeps its
        // earlier value, which is null on the first load, so no ecard is offered later.
        appreciateApi.fetchAppreciateEcards(getActivity(), 106, false, new Appreciate.AppreciateEcardResponseListener() {
            @Override
            public void getEcard(ArrayList<UserResponse.Ecards> ecards) {

                // Keeps the unfiltered list. Filtering waits until the config reveals the ecard
                // type.
                allEcards = ecards;

                //next call
                fetchMonetaryPraiseAttributes();
            }

            @Override
            public void failed(int errorCode, String errorMessage) {

                //no error is shown here; continue with the next call
                fetchMonetaryPraiseAttributes();
            }
        });
    }

    //second call
    private void fetchMonetaryPraiseAttributes() {

        // Second step of the chain. Both the success path and the error path go on to the
        // utilization request.
        appreciateApi.fetchMonetaryPraiseAttributes(getActivity(), new Appreciate.MonetaryPraiseAttributesListener() {
            @Override
            public void onFetchingAttributes(List<IdName> response) {

                // A null or empty response leaves both attribute lists as they were, which means
                // empty on the first load. The utilization step then does not reveal
                // attributesLayout.
                if (response != null && !response.isEmpty()) {
                    // Both lists are cleared so that a retry through reset does not append
                    // duplicate attributes.
                    attributes.clear();
                    attributeIds.clear();
                    for (int i = 0; i < response.size(); i++) {
                        attributes.add(response.get(i).getName());
                        attributeIds.add(response.get(i).getId());
                    }

                    // A fresh adapter is bound to the attributes list on every successful fetch.
                    attributeList.setAdapter(new ArrayAdapter<String>(context, R.layout.attribute_list_item, attributes));

                    // The first attribute is preselected. For a response of (7,"Teamwork") and
                    // (9,"Innovation"), the lists become ["Teamwork","Innovation"] and [7,9], row
                    // 0 is checked, the text reads "Teamwork", and the screen-field id becomes 7.
                    attributeTextView.setText(attributes.get(0));
                    attributeList.setItemChecked(0, true);
                }

                //next call
                fetchMonetaryPraiseUtilization();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                //retry UI is not shown here; continue with the next call
                fetchMonetaryPraiseUtilization();
            }
        });
    }

    //third call
    private void fetchMonetaryPraiseUtilization() {
        // Third step of the chain. It fills the allocated, utilized and available counters and
        // decides whether the form inputs appear.
        appreciateApi.fetchMonetaryPraiseUtilization(getActivity(), new Appreciate.MonetaryPraiseListener() {
            @Override
            public void onFetchingUtilization(MonetaryPraise response) {
                if (response != null) {

                    if (response.getWidgetTitle() != null) {
                        // A null widget title blanks the view rather than showing the text "null".
                        widgetTitleView.setText("" + response.getWidgetTitle());
                    } else {
                        widgetTitleView.setText("");
                    }

                    // The empty-string concatenation turns each numeric amount into text for the
                    // TextView.
                    allocated.setText("" + response.getTotal());
                    utilized.setText("" + response.getUtilized());
                    available.setText("" + response.getAvailable());

                    // The inputs are revealed only when some amount is still available. Otherwise
                    // the button is disabled and the ecards are cleared.
                    if (response.getAvailable() > 0) {

                        appreciateButton.setVisibility(View.VISIBLE);
                        userName.setVisibility(View.VISIBLE);
                        userName.requestFocus();
                        message.setVisibility(View.VISIBLE);

                        //show the attributes layout only when attributes exist
                        if (attributeIds.size() > 0) {
                            attributesLayout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Emptying allEcards makes the later config step's recomputation also
                        // produce an empty ecards list, so the ecard layout stays hidden under
                        // every ecard type.
                        if (allEcards != null) {
                            allEcards.clear(); // clear all ecards, because we don't have to show/use any ecards
                        }
                        // On the first load monetrayPraiseConfig is still null at this point, so
                        // this call takes the branch that hides the ecard layout.
                        initEcardOnBasisOfSelectedAttributes(); //call this method to make ecard layout gone

                        appreciateButton.setEnabled(false);
                    }
                }

                //next call
                fetchMonetrayPraiseConfig();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                //no error is shown here; continue with the next call
                fetchMonetrayPraiseConfig();
            }
        });
    }


    //last call
    private void fetchMonetrayPraiseConfig() {
        // Last step of the chain. It sets the attribute choice mode and the badge, recomputes the
        // ecards, then requests the screen labels.
        appreciateApi.fetchMonetaryPraiseConfig(getActivity(), new Appreciate.MonetaryPraiseConfigListener() {
            @Override
            public void success(MonetrayPraiseConfig data) {
                monetrayPraiseConfig = data;

                if (data != null) {
                    // Single mode lets only one row stay checked. Multiple mode allows several
                    // rows, which affects both the screen-field id and the ecard filtering.
                    if (data.isSingleAttributeSelection()) {
                        //if user can select single attribute
                        attributeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    } else {
                        attributeList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    }

                    //load Badge

                    ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();

                    //Cross - Checking
                    if (data.getBadge() != null && data.getBadge().getBadgeUrl() != null) {
                        // The Volley listener shows default_badge_appreciate while the badge loads
                        // and also if the load fails.
                        imageLoader.get(data.getBadge().getBadgeUrl(),
                                ImageLoader.getImageListener(badgeimageView, R.drawable.default_badge_appreciate, R.drawable.default_badge_appreciate));
                    } else {
                        //Load failed image or nothing if requested url is blank or null
                        imageLoader.get("", ImageLoader.getImageListener(badgeimageView, R.drawable.default_badge_appreciate
                                , R.drawable.default_badge_appreciate));
                    }

                } else {
                    // Without a config, the list falls back to multiple selection.
                    attributeList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                }

                // Recomputed here because the ecard type is known only now.
                initEcardOnBasisOfSelectedAttributes();

                // Last request of the chain. Its outcome finally replaces the loading panel.
                getScreenFields(getSelectedAttributeIdForScreenFields());

                Logger.i(TAG, "successfully got monetrayPraise config");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

                appreciateButton.setEnabled(true);

                // Even without a config the labels are requested, so the form can still appear.
                // The ecard layout keeps whatever visibility it had before.
                getScreenFields(getSelectedAttributeIdForScreenFields());
            }
        });
    }

    /**
     * Returns an id only when exactly one attribute is checked. If the selected-id list is [9], it
     * returns 9; if it is [7,9] or empty, it returns 0.
     */
    private long getSelectedAttributeIdForScreenFields() {
        long attributeId = 0; //for no attribute configuration, attrubuteId = 0 will be passed.
        List<Long> selectedAttributesvalues = Methods.getAllSelectedAttributes(attributeList, attributeIds);

        if (selectedAttributesvalues != null && selectedAttributesvalues.size() == 1) {
            attributeId = selectedAttributesvalues.get(0);
        }

        return attributeId;
    }

    private void getScreenFields(long subTypeId) {

        // The form is hidden while labels load. This happens at the end of the chain and again on
        // every attribute tap, because setAttributeStr calls this method.
        networkRequestIsProcessing();

        // On success the labels are applied and the form is shown. On failure the retry panel is
        // shown and the error is passed to RestClient.
        appreciate.fetchSpotScreenFields(getActivity(), new Appreciate.SpotScreenfieldsResponseListener() {
            @Override
            public void getScreenFields(SpotScreenFields spotScreenFields) {


                setScreenFieldLabel(spotScreenFields);
                visibleMainContent();
            }

            @Override
            public void failed(int errorCode, String errorMessage) {

                visibleRetryUI(errorCode);
                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
            }
        }, Constants.ScreenFieldsIds.SPOT_SCREEN_ID, subTypeId);
    }


    /**
     * Each label is replaced only when both its field object and its field name are non-null.
     * Otherwise the layout text or the previous label stays. A null argument changes nothing.
     */
    private void setScreenFieldLabel(SpotScreenFields spotScreenFields) {
        if (spotScreenFields != null) {

            // cross - checking
            if (spotScreenFields.getGetSpotButtonLabel() != null && spotScreenFields.getGetSpotButtonLabel().getFieldName() != null) {
                appreciateButton.setText("" + spotScreenFields.getGetSpotButtonLabel().getFieldName());
            }

            // cross - checking
            if (spotScreenFields.getGetAttributeLabel() != null && spotScreenFields.getGetAttributeLabel().getFieldName() != null) {
                attributeLabel.setText("" + spotScreenFields.getGetAttributeLabel().getFieldName());
            }


            // cross - checking
            if (spotScreenFields.getGetSelectEcardLabel() != null && spotScreenFields.getGetSelectEcardLabel().getFieldName() != null) {
                selectEcardTextView.setText("" + spotScreenFields.getGetSelectEcardLabel().getFieldName());
            }

            // cross - checking
            if (spotScreenFields.getGetMessageLabel() != null && spotScreenFields.getGetMessageLabel().getFieldName() != null) {
                messageParent.setHint("" + spotScreenFields.getGetMessageLabel().getFieldName());
            }

            // cross - checking
            if (spotScreenFields.getGetHeaderTitle() != null && spotScreenFields.getGetHeaderTitle().getFieldName() != null) {
                spotHeaderTitle.setText("" + spotScreenFields.getGetHeaderTitle().getFieldName());
            }
        }
    }

    /*
  Initialize
   */

    private void setTheme() {
        // Must run after setLayoutRef, because it tints appreciateButton, which is assigned there.
        ProgressBar mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        ColorFromAPI.setProgressBarColor(mProgressBar);
        ColorFromAPI.setBrandColor(rootView, R.id.wish_messages_txt);
        ColorFromAPI.setButtonTintColor(appreciateButton);
    }


    private void initPresenter() {
        appreciate = new Appreciate();
        // Taken from the inflated root view. setLayoutRef, the adapter and the network status UI
        // all read this context, so this method runs first.
        context = rootView.getContext();

        //used for name autocompletion
        userActions = new UserActions();
        appreciateApi = new Appreciate();

        imageLoader = VolleyAppController.getInstance(context).getImageLoader();

    }

    /* Layout */
    private void setLayoutRef() {
        spotHeaderTitle = (TextView) rootView.findViewById(R.id.wish_messages_txt);
        selectEcardTextView = (TextView) rootView.findViewById(R.id.select_ecard_label);
        attributeLabel = (TextView) rootView.findViewById(R.id.attribute_label);
        messageParent = (TextInputLayout) rootView.findViewById(R.id.message_parent);
        nameParent = (TextInputLayout) rootView.findViewById(R.id.name_parent);

        appreciateButton = (Button) rootView.findViewById(R.id.appreciate_now_btn);

        attributeTextView = (TextView) rootView.findViewById(R.id.selected_attributes);
        attributesLayout = (LinearLayout) rootView.findViewById(R.id.attributes_layout);

        userName = (NameCompletion) rootView.findViewById(R.id.name);
        message = (EditText) rootView.findViewById(R.id.message);
        attributeTextView = (TextView) rootView.findViewById(R.id.selected_attributes);

        badgeimageView = (ImageView) rootView.findViewById(R.id.badge_image);

        widgetTitleView = (TextView) rootView.findViewById(R.id.spot_widget_title);
        allocated = (TextView) rootView.findViewById(R.id.allocate);
        utilized = (TextView) rootView.findViewById(R.id.utilised);
        available = (TextView) rootView.findViewById(R.id.available);

        attributesLayout = (LinearLayout) rootView.findViewById(R.id.attributes_layout);

        // Opens the full-screen attribute dialog, which setAttributesDialog builds before
        // onCreateView returns.
        attributesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attributeDialogue.show();
            }
        });

        // Autocomplete adapter over userList. FilteredArrayAdapter narrows the entries with
        // keepObject.
        userArrayAdapter = new FilteredArrayAdapter<User>(context, R.layout.person_layout, userList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused, and only a new row is inflated.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }
                User u = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(u.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(u.getEmail());

                ((CircleImageView) convertView.findViewById(R.id.user_profile_pic)).setImageResource(R.drawable.ic_person_white);

                ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();

                // Requires getUserImage() to be non-null for every user in the search result.
                if (u.getUserImage().getImageUrl() != null) {
                    imageLoader.get(u.getUserImage().getImageUrl(), ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic)
                            , R.drawable.ic_action_person, R.drawable.ic_action_person));
                } else {
                    //Load failed image or nothing if requested url is blank or null
                    imageLoader.get("", ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic)
                            , R.drawable.ic_action_person, R.drawable.ic_action_person));
                }

                return convertView;
            }

            @Override
            protected boolean keepObject(User user, String mask) {
                // Matching ignores case and finds the mask anywhere in the name or the email. The
                // mask "MA" keeps a user whose name or email contains "ma" in any case.
                mask = mask.toLowerCase();
                return user.getName().toLowerCase().contains(mask) || user.getEmail().toLowerCase().contains(mask);
            }
        };
        // With the Delete style, tapping a recipient token removes it, and the removal reaches
        // onTokenRemoved.
        userName.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        userName.setAdapter(userArrayAdapter);
        // Token additions and removals arrive at onTokenAdded and onTokenRemoved, which keep
        // toUser in step with the field.
        userName.setTokenListener(this);


        appreciateButton.setOnClickListener(this);

        // The root view's key events go to onKey, which handles the back key.
        rootView.setOnKeyListener(this);

        Methods.showSoftKeyboard(getActivity());
        userName.setFocusable(true);
        userName.requestFocus();

        // Every edit reaches afterTextChanged, which starts the user search.
        userName.addTextChangedListener(this);

        autoPopulateProgressBar = (ProgressBar) rootView.findViewById(R.id.auto_complete_status_bar);

        /*---------------------
        E-cards
        ---------------------*/
        selectWishEcard = (RelativeLayout) rootView.findViewById(R.id.select_wish_ecard);
        selectWishEcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when ecards is non-empty. Request code 101 is matched in
                // onActivityResult, and the current position lets the picker mark the earlier
                // choice.
                if (ecards != null && ecards.size() > 0) {
                    Intent ecardListIntent = new Intent(getActivity(), EcardsActivity.class);
                    ecardListIntent.putExtra("SelectedEcardList", ecards);
                    ecardListIntent.putExtra("SelectedEcardPosition", selectedEcardPosition);
                    startActivityForResult(ecardListIntent, 101);

                } else {
                    Logger.d(TAG, "Ecard List is blank");
                }
            }
        });


        wishCardImage = (ImageView) rootView.findViewById(R.id.wish_ecard_badge);

        // Hidden until initEcardOnBasisOfSelectedAttributes decides, from the config and the
        // attributes, that ecards exist.
        goneEcardLayout();

        setNetworkStatusUiRef(rootView);

    }

    private void setNetworkStatusUiRef(View rootView) {
        networkStatus = rootView.findViewById(R.id.network_status);
        retry = rootView.findViewById(R.id.retry);
        // Retry reruns the whole request chain from the ecard fetch.
        rootView.findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        mainContent = rootView.findViewById(R.id.appreciate_form);
        networkStatusTitle = (TextView) rootView.findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) rootView.findViewById(R.id.network_status_subtitle);
        // Saves the layout's default texts before visibleRetryUI can overwrite them with a
        // server-problem message.
        defaultNetworkStatusTitle = networkStatusTitle.getText();
        defaultNetworkStatusSubTitle = networkStatusSubTitle.getText();

        rootView.findViewById(R.id.retry_bttn).setBackgroundColor(ColorFromAPI.brandColorCode(context));

    }


    /*Initialize
     */
    private void reset() {
        // Starts the request chain. Both onCreateView and the retry button use it.
        getSpotEcard(); //first call
    }

    private void setAttributesDialog() {


        // Built once per view. attributeList starts in multiple choice mode until the config step
        // sets the mode.
        attributeDialogue = Methods.createFullScreenDialogue(context, R.layout.spot_attribute_list, R.style.rightToLeftAnim);

        ColorFromAPI.setBrandColor(attributeDialogue.findViewById(R.id.attribute_title_bar));


        attributeList = (ListView) attributeDialogue.findViewById(R.id.attribute_list);
        attributeList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Every tap recomputes the attribute text and the ecards, and reloads the screen labels.
        attributeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setAttributeStr();
            }
        });

        attributeDialogue.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attributeDialogue.dismiss();
            }
        });
    }


    /*---------------------
   Validations
    ---------------------*/


    /* Validate*/
    private boolean isValid() {
        // Old errors are cleared first so that a corrected field no longer shows an error.
        nameParent.setError(null);
        messageParent.setError(null);

        // Every check runs before returning, so the name error and the message error can appear
        // together.
        boolean isvalid = true;
        if (TextUtils.isEmpty(userName.getText())) {
            nameParent.setError(getString(R.string.select_user_name_from_drop_down));
            Toast.makeText(context, R.string.select_user_from_drop_down, Toast.LENGTH_LONG).show();
            isvalid = false;
        } else {

            // Text without a chosen token is wiped, so the user has to pick from the drop-down.
            if (toUser == null || toUser.size() == 0) {
                userName.setText("");
                nameParent.setError(getString(R.string.select_user_name_from_drop_down));
                Toast.makeText(context, R.string.select_user_from_drop_down, Toast.LENGTH_LONG).show();
                isvalid = false;
            } else if (userName.getText().toString().replace(",,", "").trim().length() > 0) {
                nameParent.setError(getString(R.string.select_user_name_from_drop_down));
                Toast.makeText(context, R.string.select_user_from_drop_down, Toast.LENGTH_LONG).show();
                isvalid = false;
            }
        }

        if (TextUtils.isEmpty(message.getText())) {
            messageParent.setError(getString(R.string.message_required));
            isvalid = false;
        }

        return isvalid;
    }


    private void setAttributeStr() {
        // Clears the chosen ecard first, since a new attribute selection can change which ecards
        // apply.
        resetSelectedEcard();
        //This method is same for single/multiple
        if (attributeList.getCheckedItemPositions().size() == 0) {
            attributeList.setItemChecked(0, true);
            initEcardOnBasisOfSelectedAttributes();
        }

        if (attributeList.getCheckedItemPositions().size() > 0) {

            // After unchecking, the array can hold only false entries. For example, unchecking row
            // 2 leaves {2:false}, with size 1 and no true value, so row 0 is rechecked. This keeps
            // at least one attribute selected.
            if (attributeList.getCheckedItemPositions().indexOfValue(true) == -1) {
                attributeList.setItemChecked(0, true);
            }
            // Shows the names of the checked attributes, one per line.
            attributeTextView.setText(Methods.getSelectedAttributes(attributeList, attributes, "\n"));

            initEcardOnBasisOfSelectedAttributes();


        } else {
            attributeTextView.setText("Select Attribute");
        }

        // The labels depend on the single selected attribute id, so they are fetched again after
        // each change.
        getScreenFields(getSelectedAttributeIdForScreenFields());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Google Analytics
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Google Analytics
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }


    private void setAutoPopulateProgressGone() {
        // The null check covers a layout without the auto_complete_status_bar view.
        if (autoPopulateProgressBar != null) {
            autoPopulateProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTokenAdded(Object token) {
        // Clearing first keeps toUser to a single recipient, which onClick reads at index 0.
        toUser.clear();
        User u = (User) token;
        toUser.add(u);
        // Moves focus to the message field once a recipient is chosen.
        message.requestFocus();
        setAutoPopulateProgressGone();
    }

    @Override
    public void onTokenRemoved(Object token) {
        User u = (User) token;
        // Once toUser is empty, afterTextChanged searches again and isValid rejects the form until
        // another user is picked.
        toUser.remove(toUser.indexOf(u));
        setAutoPopulateProgressGone();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the back key replaces this screen with HomeFragment, using the slide
        // animations.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // handle back button's click listener

            Fragment mFragment = new HomeFragment();
            FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
            mFragmentTransaction.setCustomAnimations(R.anim.left_to_right, R.anim.right_to_left);
            mFragmentTransaction.replace(R.id.frame_container, mFragment).commit();

        }
        // Returns true for every key, so the root view consumes all the key events it receives,
        // including the press-down of the back key.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The ",, " separators are removed so that only text typed by the user counts.
        final String currentText = s.toString().replace(",, ", "");

        // A search runs only while there is no recipient and at least 3 characters are typed. "an"
        // hides the progress bar, while "ann" starts a search.
        if (toUser.size() == 0) {
            if (!TextUtils.isEmpty(currentText) && currentText.length() >= 3) {
                userActions.searchUser(getActivity(), currentText, new UserActions.NewUserSearchListener() {
                    @Override
                    public void onSearchComplete(List<User> users) {
                        userList.clear();

                        // The duplicate check runs when the results arrive, so a token added
                        // during the search is still excluded from the list.
                        for (int i = 0; i < users.size(); i++) {
                            User u = users.get(i);
                            boolean isAlreadyContained = false;
                            for (User j : toUser) {

                                if (u.getUserId() == j.getUserId()) {
                                    isAlreadyContained = true;
                                    break;
                                }
                            }

                            if (!isAlreadyContained) {
                                userList.add(u);
                            }
                        }
                        // Refreshes the drop-down with the rebuilt userList.
                        userArrayAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSearchError(int errorCode, String errorMessage) {
                        RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                    }
                });
            } else {
                setAutoPopulateProgressGone();
            }
        } else {
            // With a recipient already chosen, any typed text is cleared. The resulting callback
            // with empty text does nothing, because its length is 0.
            if (currentText.length() > 0) {
                s.clear();
            }
        }
    }

    @Override
    public void onClick(View v) {


        // Without a connection, only a toast is shown and nothing is validated or sent.
        if (Validator.isConnected(context)) {

            if (isValid()) {

                MonetaryPraiseRequest monetaryPraiseRequest = new MonetaryPraiseRequest();
                monetaryPraiseRequest.setMessage(message.getText().toString());
                // Passes null when no attribute is checked, because getSelectedAttributes returns
                // null for an empty selection.
                monetaryPraiseRequest.setAttributeList(getSelectedAttributes(Methods.getAllSelectedAttributes(attributeList, attributeIds)));
                monetaryPraiseRequest.setTo(toUser.get(0)); //as we are supporting single user. so, make sure it is in 0 position

                // The ecard is optional, so the id is set only after a selection from the picker.
                if (selectedEcard != null) {
                    monetaryPraiseRequest.setEcardId(selectedEcard.getId());
                }
                monetaryPraiseRequest.setUserPlatform("Android");


                // The button is disabled during the request to stop a double submit. Success and
                // error both dismiss the dialog and re-enable the button.
                appreciateButton.setEnabled(false);
                final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
                progressDialog.show();

                appreciateApi.submitMonetaryPraise(getActivity(), monetaryPraiseRequest, new Appreciate.SubmitMonetaryPraiseListener() {
                    @Override
                    public void success(String response) {
                        progressDialog.dismiss();
                        appreciateButton.setEnabled(true);

                        SweetAlertDialog sDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                        sDialog.setTitleText("");
                        sDialog.setContentText(context.getString(R.string.successfully_appreciated));
                        sDialog.setConfirmText("Ok");
                        sDialog.show();
                        sDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                sDialog.dismiss();

                                // Leaves for the feed only after the user confirms the success
                                // dialog.
                                Methods.redirectToFeed(context);
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        progressDialog.dismiss();
                        appreciateButton.setEnabled(true);

                        RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                    }
                });

            }
        } else {
            Toast.makeText(context, getString(R.string.no_network_res), Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Wraps each selected id in an IdName with a null name, so [7,9] becomes two entries. The
     * local list hides the attributeIds field, and null or empty input yields null.
     */
    private List<IdName> getSelectedAttributes(List<Long> selectedAttributes) {

        List<IdName> attributeIds = null;

        if (selectedAttributes != null && !selectedAttributes.isEmpty()) {
            attributeIds = new ArrayList<>();
            for (int i = 0; i < selectedAttributes.size(); i++) {
                IdName idName = new IdName(selectedAttributes.get(i), null);
                attributeIds.add(idName);
            }
        }
        return attributeIds;
    }


    //this is called from many places
    private void initEcardOnBasisOfSelectedAttributes() {

        // Null config or null ecard type hides the ecard layout. Otherwise the type picks one of
        // three paths: no ecards, all ecards, or ecards that match the checked attributes.
        if (monetrayPraiseConfig != null && monetrayPraiseConfig.getEcardType() != null) {

            if (monetrayPraiseConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_NOT_AVAILABLE)) {
                goneEcardLayout();

            } else if (monetrayPraiseConfig.getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_DEFAULT_ECARD)) {
                if (allEcards != null) {
                    // The clone is a separate list, so clearing ecards later does not empty
                    // allEcards.
                    ecards = (ArrayList<UserResponse.Ecards>) allEcards.clone();
                }

                if (ecards == null || ecards.size() == 0) {
                    goneEcardLayout();
                } else {
                    visibleEcardLayout();
                }
            } else {
                //This is for best matching ecard
                List<Long> selectedAttributesvalues = Methods.getAllSelectedAttributes(attributeList, attributeIds);

                // Given allEcards with attribute ids [-1,7,7,9], a selection of [7,9] leads to
                // getEcardList(-1) and yields one card, a selection of [7] yields two cards, and
                // an empty selection clears ecards. If allEcards is null, ecards keeps its
                // previous value.
                if (selectedAttributesvalues.size() > 1) {
                    //when user has selected more than 1 attributes, then fetch default Ecards
                    if (allEcards != null) {
                        //getDefault ecards
                        ecards = getEcardList(-1);
                    }
                } else if (selectedAttributesvalues.size() == 1) {
                    //when user has selected single attributes, then fetch ecard based on that

                    if (allEcards != null) {
                        ecards = getEcardList(selectedAttributesvalues.get(0));
                    }
                } else {

                    //Else- If user has not selected any attributes then make ecard layout to gone
                    if (ecards != null) {
                        ecards.clear();
                    }
                }

                // The layout shows only when the filtered list has at least one card.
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


    public ArrayList<UserResponse.Ecards> getEcardList(long attributeId) {
        // Each call returns a new list, so clearing ecards never touches allEcards. A null or
        // empty allEcards gives an empty list.
        ArrayList<UserResponse.Ecards> ecardList = new ArrayList<>();
        if (allEcards != null && allEcards.size() > 0) {
            for (int i = 0; i < allEcards.size(); i++) {
                if (attributeId == allEcards.get(i).getAttributeId()) {
                    ecardList.add(allEcards.get(i));
                }
            }
        }

        return ecardList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code used when the ecard picker is opened.
        if (requestCode == 101) {
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null) {
                    // Keeps the chosen ecard, its position and the list returned by the picker.
                    selectedEcard = (UserResponse.Ecards) data.getSerializableExtra("SelectedEcard");
                    selectedEcardPosition = data.getIntExtra("SelectedEcardPosition", -1);

                    ecards = (ArrayList<UserResponse.Ecards>) data.getSerializableExtra("UpdateEcardList");
                    if (selectedEcard != null) {
                        if (selectedEcard != null && selectedEcard.getUrl() != null) {

                            // Shows ic_flowers while the chosen card loads and also if the load
                            // fails. The image view appears only when the card has a URL.
                            imageLoader.get(selectedEcard.getUrl(), ImageLoader.getImageListener(wishCardImage, R.drawable.ic_flowers, R.drawable.ic_flowers));
                            wishCardImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (resultCode == getActivity().RESULT_CANCELED) {
                if (data != null) {
                    // resetSelectedEcard then sets the position back to -1, clears ecards and
                    // rebuilds it from allEcards.
                    ecards = (ArrayList<UserResponse.Ecards>) data.getSerializableExtra("UpdateEcardList");
                    selectedEcardPosition = data.getIntExtra("SelectedEcardPosition", -1);
                    resetSelectedEcard();
                }
            }
        }
    }


    private void resetSelectedEcard() {
        // Drops the chosen ecard and restores the plain card icon. The list is then recomputed for
        // the current attributes.
        selectedEcard = null;
        selectedEcardPosition = -1;
        wishCardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.card_icon));
        if (ecards != null) {
            ecards.clear();
        }
        initEcardOnBasisOfSelectedAttributes();

    }


    private void goneEcardLayout() {
        selectWishEcard.setVisibility(View.GONE);
    }

    private void visibleEcardLayout() {
        selectWishEcard.setVisibility(View.VISIBLE);
    }


    /**
     * Loading, form and retry panels are mutually exclusive: each of these three methods makes
     * exactly one of them visible.
     */
    private void networkRequestIsProcessing() {

        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    private void visibleRetryUI(int errorcode) {
        Logger.e(TAG + " retry just because of ", errorcode + "");
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);


        // Only ResponseCode.network_error brings back the default texts saved earlier. Any other
        // code shows the server-problem texts.
        if (errorcode == ResponseCode.network_error) {
            networkStatusTitle.setText(defaultNetworkStatusTitle);
            networkStatusSubTitle.setText(defaultNetworkStatusSubTitle);
        } else {
            //server Problem
            networkStatusTitle.setText(context.getString(R.string.server_problem));
            networkStatusSubTitle.setText(context.getString(R.string.try_after_some_time));
        }
    }

}
