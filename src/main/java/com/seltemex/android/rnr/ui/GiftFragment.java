/*
 * Drives a fragment where the user sends points to one colleague, picking the colleague through a
 * search-as-you-type token field, choosing an amount with plus and minus buttons and writing a
 * message. On creation it fetches screen labels, then the user's giftable points, switching
 * between a progress view, a retry view and the form while these run. Picking a recipient triggers
 * a server check of that recipient, and pressing the gift button runs the same check with the
 * amount before the gift is submitted. When the check fails, the server's message is parsed and
 * shown in a dialog whose buttons either drop the recipient or go on with the gift. The fields
 * giftTo, points and selectedPoint carry the state shared by the listeners, the validation and the
 * request builders.
 */
package com.seltemex.android.rnr.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.GiftPoints;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserConfig;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.Bean.ValidateRewardeeResponse;
import com.seltemex.android.rnr.model.GiftScreenFields;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.model.ScreenFieldRequest;
import com.seltemex.android.rnr.model.request_bean.GiftPointRequest;
import com.seltemex.android.rnr.model.request_bean.ValidateGift;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.util.api.Wish;
import com.seltemex.android.store.utils.CommonUtils;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the text watcher and token listener of the recipient field and as the key
 * listener of the root view, so recipient search, recipient selection and back navigation all end
 * up in methods of this class.
 */
public class GiftFragment extends Fragment implements TextWatcher, View.OnKeyListener, TokenCompleteTextView.TokenListener {
    private EditText giftAmt;
    private EditText message;
    private Wish gift;
    private View rootView;
    private Button giftButton;
    private RelativeLayout pointLayout;
    private NameCompletion userName;
    private ArrayAdapter<User> userArrayAdapter;
    private ImageButton plus, minus;
    private TextView giftableAmt;
    /**
     * points is the largest amount allowed for one gift, giftablePoints is the balance reported by
     * the server, and selectedPoint is the value moved by the plus and minus buttons.
     */
    private int points, giftablePoints, selectedPoint;
    private UserActions userActions;
    static final String TAG = "Gift Fragment";
    /**
     * Keeps the last non-null points result, so a later fetch that returns null still leaves the
     * earlier figures in use.
     */
    private GiftPoints userGiftPoints;
    private TextInputLayout giftNameParent, giftMessageParent;
    private TextView giftMessageTxt;
    private TextView noPointsMsg;
    private Context context;
    private String pointsLabel;

    /**
     * Holds the chosen recipient; onTokenAdded clears it before adding, so it keeps at most one
     * user, and the submit path reads index 0.
     */
    private List<User> giftTo = new ArrayList<>();

    // RNR-App UI components
    private View networkStatus;
    private View retry;
    private View mainContent;

    private TextView networkStatusTitle, networkStatusSubTitle;
    /**
     * Texts the layout gives the status views before any change, kept so visibleRetryUI can put
     * them back.
     */
    private CharSequence defaultNetworkStatusTitle, defaultNetworkStatusSubTitle;

    private GiftScreenFields giftScreenFields;

    private TextView toLabel;
    private TextView messageLabel;

    /**
     * Backing list of the autocomplete adapter; the search callback refills this same list and
     * then notifies the adapter, so it must not be replaced by another instance.
     */
    private List<User> userList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports a screen hit named "Gift" once per fragment creation.
        Methods.hitGA(getActivity(), "Gift");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gift, container, false);
        // The order matters: initPresenter sets context, which the theme and network status setup
        // read, setLayoutRef binds giftButton before setTheme tints it, and the status views must
        // be bound before reset hides and shows them.
        initPresenter();
        setLayoutRef();
        setTheme();
        setNetworkStatusUiRef(rootView);
        // Starts the first round of loading, which shows the progress view until the points arrive
        // or fail.
        reset();
        setUserAdapter();
        return rootView;
    }

    /**
     * Binding all the network status UI componenets
     *
     * @param rootView the inflated fragment layout
     */
    private void setNetworkStatusUiRef(View rootView) {
        networkStatus = rootView.findViewById(R.id.network_status);
        retry = rootView.findViewById(R.id.retry);
        // Retry reruns the whole chain, labels first and then points.
        rootView.findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        mainContent = rootView.findViewById(R.id.appreciate_form);
        networkStatusTitle = (TextView) rootView.findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) rootView.findViewById(R.id.network_status_subtitle);
        // Read before any status text is changed, so these are the layout's own values.
        defaultNetworkStatusTitle = networkStatusTitle.getText();
        defaultNetworkStatusSubTitle = networkStatusSubTitle.getText();
        rootView.findViewById(R.id.retry_bttn).setBackgroundColor(ColorFromAPI.brandColorCode(context));
    }

    private void reset() {
        fetchGiftScreenFields();
    }

    public void fetchGiftScreenFields() {
        // Shows the progress view and hides the form and retry view while both requests run.
        networkRequestIsProcessing();
        ScreenFieldRequest screenFieldRequest = new ScreenFieldRequest();
        screenFieldRequest.setId(15);
        ApiExecutor.build(getActivity(), RequestType.FETCH_GIFT_SCREEN_FIELDS, new ResponseCallback<GiftScreenFields>() {
            @Override
            public void onSuccess(GiftScreenFields data, int responseCode) {
                giftScreenFields = data;
                setGiftScreenFields();
                // Labels are optional: success and failure both go on to fetch the points, so a
                // failed label request only leaves the layout defaults in place.
                getPoints();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                getPoints();
            }
        }).withQuery(screenFieldRequest).execute();
    }

    /**
     * Fetching the gift points from the server
     */
    private void getPoints() {
        gift.fetchPoints(getActivity(), new Wish.GiftPointsListener() {
            @Override
            public void getGiftPoints(GiftPoints giftPoints) {
                // A null result does not wipe earlier points; the retry view appears only when no
                // points have ever been received.
                if (giftPoints != null) {
                    userGiftPoints = giftPoints;
                }
                if (userGiftPoints == null) {
                    visibleRetryUI(0);
                    return;
                }
                // initGiftPoints must run first because visibleMainContent decides between the
                // form and the no-points message from giftablePoints.
                initGiftPoints();
                visibleMainContent();
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                // The error code is passed on so the retry view can choose between the default
                // network texts and the server-problem texts.
                visibleRetryUI(errorCode);
            }
        });
    }

    /**
     * Applying the theme colors to the layout components
     */
    private void setTheme() {
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        ColorFromAPI.setProgressBarColor(progressBar);
        ColorFromAPI.setBrandColor(rootView, R.id.gift_message_txt);
        // giftButton must already be bound by setLayoutRef at this point.
        ColorFromAPI.setButtonTintColor(giftButton);

    }

    /**
     * Map the received gift screen fields into local variables
     */
    private void setGiftScreenFields() {
        if (giftScreenFields != null) {
            // Each entry is applied only when it and its field name are non-null, so missing
            // entries keep the texts from the layout; appending an empty string turns the value
            // into a String.
            if (giftScreenFields.get_$224() != null && giftScreenFields.get_$224().getFieldName() != null) {
                giftButton.setText(giftScreenFields.get_$224().getFieldName() + "");
            }
            if (giftScreenFields.get_$225() != null && giftScreenFields.get_$225().getFieldName() != null) {
                toLabel.setHint(giftScreenFields.get_$225().getFieldName() + "");
                // When the server label is applied, the input layout's hint is replaced by a fixed
                // English prompt.
                giftNameParent.setHint("Type name or email");
            }
            if (giftScreenFields.get_$226() != null && giftScreenFields.get_$226().getFieldName() != null) {
                messageLabel.setHint(giftScreenFields.get_$226().getFieldName() + "");
                giftMessageParent.setHint("Write your message...");

            }
            if (giftScreenFields.get_$228() != null && giftScreenFields.get_$228().getFieldName() != null) {
            }
            if (giftScreenFields.get_$222() != null && giftScreenFields.get_$222().getFieldName() != null) {
                giftMessageTxt.setText(giftScreenFields.get_$222().getFieldName() + "");
            }
        }
    }

    /**
     * binding all xml objects to java layout components
     */
    private void setLayoutRef() {
        // Binds every view and attaches the click, key and text listeners; the views for the
        // status area are bound separately in setNetworkStatusUiRef.
        giftMessageTxt = (TextView) rootView.findViewById(R.id.gift_message_txt);
        toLabel = (TextView) rootView.findViewById(R.id.to_label);
        messageLabel = (TextView) rootView.findViewById(R.id.message_label);
        giftMessageParent = (TextInputLayout) rootView.findViewById(R.id.gift_message_parent);
        giftNameParent = (TextInputLayout) rootView.findViewById(R.id.gift_name_parent);
        userName = (NameCompletion) rootView.findViewById(R.id.gift_name);
        // The token listener reports chosen and removed recipients, while the text watcher drives
        // the user search on each edit.
        userName.setTokenListener(this);
        userName.addTextChangedListener(this);
        giftAmt = (EditText) rootView.findViewById(R.id.gift_amount);
        message = (EditText) rootView.findViewById(R.id.gift_message);
        giftableAmt = (TextView) rootView.findViewById(R.id.giftable_amount);
        giftButton = (Button) rootView.findViewById(R.id.submit_gift_button);
        plus = (ImageButton) rootView.findViewById(R.id.plus);
        noPointsMsg = (TextView) rootView.findViewById(R.id.no_points_message);
        minus = (ImageButton) rootView.findViewById(R.id.minus);
        pointLayout = (RelativeLayout) rootView.findViewById(R.id.add_points_layout);
        plus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed amount is read first so the buttons step from what the user typed;
                // with points 50 and 49 typed, plus gives 50, and a further press does nothing.
                syncSelectedPoint();
                if (points > selectedPoint) {
                    increasePoints();
                }
            }
        });

        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                syncSelectedPoint();
                // Minus stops at 1, so the buttons alone never bring the amount below 1; typed 1
                // stays 1.
                if (selectedPoint > 1) {
                    decreasePoints();
                }
            }
        });
        giftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The keyboard is hidden and connectivity checked before validation, and the
                // recipient id and typed amount go to the server check, which only submits the
                // gift on success or after the user accepts its dialog.
                Methods.hideSoftKeyboard(context, message);
                if (Validator.isConnected(context)) {
                    if (isValid()) {
                        ValidateGift validateGift = new ValidateGift();
                        validateGift.setUserId(giftTo.get(0).getUserId());
                        validateGift.setAmount(Integer.parseInt(giftAmt.getText().toString()));
                        validateGiftWithAmount(validateGift);
                    }
                } else {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                }

            }
        });

        // Makes the root view able to take focus and receive key events for onKey, then moves
        // focus to the recipient field for typing.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(this);
        userName.requestFocus();
    }

    /*
    * Request for gift reward
    * On success shows a toast message
    * */
    private void submitGiftReward() {
        // Builds the request from the current message text, the single recipient in giftTo and the
        // typed amount, so isValid must have passed beforehand.
        GiftPointRequest giftPointRequest = new GiftPointRequest();
        giftPointRequest.setMessage(message.getText().toString());
        GiftPointRequest.ToBean toBean = new GiftPointRequest.ToBean();
        toBean.setId(giftTo.get(0).getUserId());
        giftPointRequest.setTo(toBean);
        giftPointRequest.setAmount(Integer.parseInt(giftAmt.getText().toString()));
        // The platform is sent as the fixed value "Android".
        giftPointRequest.setUserPlatform("Android");
        final ProgressDialog progressDialog = Methods.createProgressDailogue(getActivity(), context.getString(R.string.please_wait));
        progressDialog.show();
        // The progress dialog is dismissed on both outcomes, so it cannot stay on screen after the
        // request ends.
        gift.submitGift(getActivity(), giftPointRequest, new Wish.WishListener() {
            @Override
            public void success(String message) {
                Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                giftButton.setEnabled(true);
                // After a successful gift the app leaves this screen for the feed.
                Methods.redirectToFeed(context);
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                giftButton.setEnabled(true);
                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
            }
        });
    }

    /**
     * Init the presenters that are needed for server interaction
     */
    private void initPresenter() {
        // Taking the context from the inflated view means rootView must be set before this runs.
        context = rootView.getContext();
        gift = new Wish();
        userActions = new UserActions();
    }

    /**
     * Init the points from userGiftPoints bean and user config stored in preference and setting them to the views
     */
    private void initGiftPoints() {
        // The balance always comes from the server, while the upper bound for a gift comes from
        // the stored user configuration.
        giftablePoints = userGiftPoints.getAvailableRewardPoints();
        UserDetails userDetails = UserActions.getUserDetails(context);
        UserConfig userConfig = UserActions.getUserConfiguration(context);
        if (userDetails != null && userDetails.getCompany() != null && userDetails.getCompany().getPointsLabel() != null) {
            // The label stays at its previous value when the stored company has no points label.
            pointsLabel = userDetails.getCompany().getPointsLabel();
        }

        // A configured gift limit takes priority over the balance; with balance 200 and limit 50,
        // points becomes 50 and the amount field starts at 50.
        Integer maxGiftblePoints = userConfig.getMaxGiftLimit();
        if (maxGiftblePoints != null) {
            points = maxGiftblePoints;
        } else {
            points = giftablePoints;
        }
        // The stepper starts at the upper bound, so the plus button does nothing until the amount
        // is lowered.
        selectedPoint = points;
        giftAmt.setText("" + points);
        // With balance 200 the line reads "You have 200 giftable " followed by the points label.
        giftableAmt.setText("You have " + giftablePoints + " giftable " + pointsLabel);

    }

    private void setUserAdapter() {
        // The adapter filters userList, which the search callback keeps refilling, so suggestions
        // always come from the latest search.
        userArrayAdapter = new FilteredArrayAdapter<User>(context, R.layout.person_layout, userList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, and only a null convertView leads to a new inflate.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }

                User u = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(u.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(u.getEmail());
                ((CircleImageView) convertView.findViewById(R.id.user_profile_pic)).setImageResource(R.drawable.ic_person_white);
                // The stock person icon is set first so a recycled row never shows the previous
                // user's picture while the new image loads; the listener uses ic_action_person as
                // both placeholder and error image.
                ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
                if (u.getUserImage().getImageUrl() != null) {
                    imageLoader.get(u.getUserImage().getImageUrl(), ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic), R.drawable.ic_action_person, R.drawable.ic_action_person));
                } else {
                    imageLoader.get("", ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic), R.drawable.ic_action_person, R.drawable.ic_action_person));
                }
                return convertView;
            }

            @Override
            protected boolean keepObject(User user, String constraint) {
                // Matches case-insensitively on a substring of either name or email, so "ann"
                // keeps a user named "Joanna".
                String lowerConstraint = constraint.toLowerCase();
                return user.getName().toLowerCase().contains(lowerConstraint) || user.getEmail().toLowerCase().contains(lowerConstraint);
            }
        };
        // Delete style makes a tap on a recipient token remove it from the field.
        userName.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        userName.setAdapter(userArrayAdapter);
    }

    /*
    * Shows the soft keyboard and warns when there is no internet connection */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Methods.showSoftKeyboard(getActivity());
        if (!Validator.isConnected(context))
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
    }

    /*
    * checking validation for recipient, message and points, showing errors when invalid
     */
    private boolean isValid() {
        // Old errors are cleared first, and every check runs even after one fails, so all problems
        // are shown together.
        giftNameParent.setError(null);
        giftMessageParent.setError(null);
        boolean flag = true;
        // Text in the field without a chosen token means the user typed a name but never picked
        // it; the text is cleared and the error asks for a pick from the list.
        if (!TextUtils.isEmpty(userName.getText())) {
            if (giftTo == null || giftTo.size() == 0) {
                userName.setText("");
                giftNameParent.setError(getString(R.string.select_user_name_from_drop_down));
                flag = false;
            }
        } else {
            giftNameParent.setError(getString(R.string.select_user_name_from_drop_down));
            flag = false;
        }
        // A message made only of spaces counts as empty.
        if (TextUtils.isEmpty(message.getText()) || message.getText().toString().trim().equals("")) {
            giftMessageParent.setError(getString(R.string.message_required));
            Toast.makeText(getActivity(), R.string.message_required, Toast.LENGTH_LONG).show();
            flag = false;
        }
        // The amount is compared with points, not the balance; with points 50, typing 60 shows
        // "Gifted Points cannot be more than 50 points" and blocks the gift.
        if (giftAmt.getText() != null && !giftAmt.getText().toString().trim().equals("")) {
            if (Long.parseLong(giftAmt.getText().toString()) > points) {
                Toast.makeText(getActivity(), "Gifted Points cannot be more than " + points + " points", Toast.LENGTH_LONG).show();
                flag = false;
            }
        } else {
            Toast.makeText(getActivity(), R.string.please_enter_gift_amount, Toast.LENGTH_LONG).show();
            flag = false;
        }

        return flag;
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }

    private void decreasePoints() {
        // The else branch keeps the value at 0 when it is already 0 or below.
        if (selectedPoint > 0) {
            selectedPoint--;
        } else {
            selectedPoint = 0;
        }
        giftAmt.setText("" + selectedPoint);
    }

    private void increasePoints() {
        // No bound here; the plus click handler checks against points before calling this.
        selectedPoint++;
        giftAmt.setText("" + selectedPoint);
    }

    private void syncSelectedPoint() {
        // Only non-empty text is parsed, and text that is not a number leaves selectedPoint as it
        // was, with the parse error logged.
        String typed = giftAmt.getText().toString().trim();
        if (!TextUtils.isEmpty(typed)) {
            try {
                selectedPoint = Integer.parseInt(typed);
            } catch (NumberFormatException e) {
                Logger.e(TAG, "" + e);
            }
        }
    }

    @Override
    public void onTokenAdded(Object token) {
        // Clearing before adding means a new token replaces the recipient instead of adding a
        // second one.
        giftTo.clear();
        User u = (User) token;
        giftTo.add(u);



        // Each chosen recipient is checked with the server right away, without an amount.
        if (CommonUtils.isConnected(context)) {
            ValidateGift validateGift = new ValidateGift();
            validateGift.setUserId(u.getUserId());
            validateGift(validateGift, u);
        } else {
            // Offline, the token is taken back out of the field so the user cannot carry on with
            // an unchecked recipient.
            userName.removeObject(token);

            Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }


    }


    @Override
    public void onTokenRemoved(Object token) {

        User u = (User) token;
        // Looks the user up by equality in giftTo and removes that entry.
        giftTo.remove(giftTo.indexOf(u));
    }

    /**
     * Gift Fragment onKey Handler to change back to home page
     * on back button event
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key release of the back key switches to the home screen, so one press leads to
        // one transaction.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Fragment fragment = null;
            fragment = new HomeFragment();

            FragmentTransaction fragmentTransaction = getFragmentManager()
                    .beginTransaction();

            fragmentTransaction.setCustomAnimations(R.anim.left_to_right, R.anim.right_to_left);
            // Replaces this fragment in frame_container with a new home fragment, using the slide
            // animations.
            fragmentTransaction.replace(R.id.frame_container, fragment).commit();

        }
        // True is returned for every key that reaches this listener, including keys other than
        // back.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Sequences of ",, " are removed before the length check.
        final String currentText = editable.toString().replace(",, ", "");
        // The search runs only while no recipient is chosen, and only from three characters on, so
        // "jo" sends nothing and "joh" starts a search.
        if (giftTo.size() == 0) {
            if (!TextUtils.isEmpty(currentText) && currentText.length() >= 3) {
                if (Validator.isConnected(context)) {
                    userActions.searchUser(getActivity(), currentText, new UserActions.NewUserSearchListener() {
                        @Override
                        public void onSearchComplete(List<User> users) {
                            // The list is rebuilt on each result, and users whose id equals that
                            // of a chosen recipient are left out.
                            userList.clear();
                            for (int i = 0; i < users.size(); i++) {
                                User u = users.get(i);
                                boolean isAlreadyContained = false;
                                for (User j : giftTo) {
                                    if (u.getUserId() == j.getUserId()) {
                                        isAlreadyContained = true;
                                        break;
                                    }
                                }
                                if (!isAlreadyContained) {
                                    userList.add(u);
                                }
                            }
                            // The adapter filters the refreshed userList, which it shares with
                            // this callback.
                            userArrayAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onSearchError(int errorCode, String errorMessage) {
                            RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                        }
                    });

                } else {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            // Once a recipient is chosen, any remaining text clears the whole editable, which
            // keeps the field to the one token.
            if (currentText.length() > 0) {
                editable.clear();
            }
        }

    }

    private void validateGift(ValidateGift validateGift, final User user) {
        // Checks a newly chosen recipient; on success only the progress dialog is closed and the
        // recipient stays.
        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
        progressDialog.show();
        ApiExecutor.build(getActivity(), RequestType.VALIDATE_GIFT, new ResponseCallback<ValidateRewardeeResponse>() {
            @Override
            public void onSuccess(ValidateRewardeeResponse data, int responseCode) {
                progressDialog.dismiss();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                progressDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    // The failure message is read as a JSON response; any exception from parsing
                    // or from building the dialog falls into the catch, which shows the generic
                    // error and drops the recipient.
                    ValidateRewardeeResponse validateRewardeeResponse = gson.fromJson(message, ValidateRewardeeResponse.class);
                    showValidateRewardeeResponse(validateRewardeeResponse, user);
                } catch (Exception e) {
                    Logger.e(TAG, "" + e);
                    RestClient.handleErrorResponse(getActivity(), errorCode, message);
                    // Removing the token sends the recipient back through onTokenRemoved.
                    userName.removeObject(user);
                }
            }
        }).withQuery(validateGift).execute();
    }

    private void validateGiftWithAmount(ValidateGift validateGift) {
        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
        progressDialog.show();
        // Same check as for a picked recipient, but with the amount included, and it leads on to
        // the gift.
        ApiExecutor.build(getActivity(), RequestType.VALIDATE_GIFT, new ResponseCallback<ValidateRewardeeResponse>() {
            @Override
            public void onSuccess(ValidateRewardeeResponse data, int responseCode) {
                progressDialog.dismiss();
                // A passed check submits the gift at once, with no further prompt.
                submitGiftReward();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                progressDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    ValidateRewardeeResponse validateRewardeeResponse = gson.fromJson(message, ValidateRewardeeResponse.class);
                    // Unlike the recipient check, a failure here does not remove the recipient; it
                    // only shows the dialog or the generic error.
                    showValidateGiftWithAmount(validateRewardeeResponse);
                } catch (Exception e) {
                    Logger.e(TAG, "" + e);
                    RestClient.handleErrorResponse(getActivity(), errorCode, message);
                }
            }
        }).withQuery(validateGift).execute();
    }

    private void showValidateRewardeeResponse(final ValidateRewardeeResponse data, final User user) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.DialogStyle);

        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setInverseBackgroundForced(true);
        // The server message is shown as HTML, and the dialog cannot be dismissed without a
        // button.
        alertDialogBuilder.setMessage(Html.fromHtml(data.getMessage()) + "").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // For a mandatory result OK removes the recipient; for a non-mandatory one OK
                // keeps the recipient and Cancel removes it.
                if (data.isMandatory()) {
                    userName.removeObject(user);
                }
            }
        });
        // Only non-mandatory results get a Cancel button, so a mandatory result offers OK alone.
        if (!data.isMandatory()) {
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    userName.removeObject(user);

                }
            });
        }
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        alertDialog.show();
    }

    private void showValidateGiftWithAmount(final ValidateRewardeeResponse data) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.DialogStyle);

        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setInverseBackgroundForced(true);
        // For a non-mandatory result OK goes on with the gift despite the message; for a mandatory
        // one OK only closes the dialog.
        alertDialogBuilder.setMessage(Html.fromHtml(data.getMessage()) + "").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (!data.isMandatory()) {
                    submitGiftReward();
                }
            }
        });
        // Cancel only logs, leaving the form as it was so the user can change and resend.
        if (!data.isMandatory()) {
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    Logger.i(TAG, " User cancelled the submit gift reward request");

                }
            });
        }
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        alertDialog.show();
    }

    /**
     * When a network request is requested this method is invoke to show processin
     */
    private void networkRequestIsProcessing() {
        // INVISIBLE rather than GONE keeps the space of the hidden views in the layout.
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }


    /**
     * hide the progress and retry views and show the form, or the no points message
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        // The choice uses the balance, not the limit; a limit of 50 with a balance of 0 still
        // shows the no-points message instead of the form.
        if (giftablePoints == 0) {
            noPointsMsg.setVisibility(View.VISIBLE);
            mainContent.setVisibility(View.GONE);
            // With balance 0 the message reads " Oops! You have 0 giftable " followed by the
            // points label.
            noPointsMsg.setText(" Oops! You have " + giftablePoints + " giftable " + pointsLabel);
        } else {
            mainContent.setVisibility(View.VISIBLE);
        }
    }

    /*
      * Shows the retry view; for errors other than 1001
      * the server problem message is shown */
    private void visibleRetryUI(int errorCode) {
        Logger.e("Gift Fragment retry just because of ", errorCode + "");
        // Only the retry view stays visible; the progress and the form are hidden.
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        // A 1001 sets the layout's own titles back, so the server-problem text set by another
        // code does not stay.
        if (errorCode != ResponseCode.network_error) {
            // Any code other than the network one is treated as a server problem and shows the
            // try-later texts.
            networkStatusTitle.setText(context.getString(R.string.server_problem));
            networkStatusSubTitle.setText(context.getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(defaultNetworkStatusTitle);
            networkStatusSubTitle.setText(defaultNetworkStatusSubTitle);
        }
    }


}
