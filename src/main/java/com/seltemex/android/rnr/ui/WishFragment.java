/*
 * Builds the screen for sending a wish to a colleague: one recipient picked from server search
 * results, a required message, an optional occasion category and an optional e-card. onCreateView
 * wires views in a fixed order and then starts a loading chain. The chain is
 * fetchWishScreenFields, then fetchEcard, then fetchWishCategory. It ends by filling the category
 * list and showing the form, or by showing the retry panel. The recipient lives in wishedTo, which
 * the token callbacks keep to at most one user. The category index and e-card choice are held in
 * fields that onClick reads to build the WishRequest.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.Badge;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.model.ScreenFieldRequest;
import com.seltemex.android.rnr.model.WishScreenFields;
import com.seltemex.android.rnr.model.adapters.BadgeAdapter;
import com.seltemex.android.rnr.model.request_bean.WishRequest;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.util.api.Wish;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for several sources: the name field's text and tokens, the wish
 * button's clicks, the root view's keys and category taps in the dialog list.
 */
public class WishFragment extends Fragment implements TextWatcher, View.OnClickListener, View.OnKeyListener, BadgeAdapter.OnClickListener, TokenCompleteTextView.TokenListener {
    private static final String TAG = "Wish Fragment";
    /**
     * Passed to the Wish helper when fetching and filtering e-cards; it is separate from the
     * request code 0 used with EcardsActivity.
     */
    private static final int WISH_ACTIVITY_ID = 77;
    /**
     * Categories loaded from local storage by initWishCategories; selectedCatPos indexes into this
     * list and the dialog's BadgeAdapter shows it.
     */
    private List<Badge> categoryBadges = new ArrayList<>();
    private Wish wish;
    private UserActions userActions;
    private ArrayAdapter<User> userArrayAdapter;
    private TextView wishMessagesTxt;
    private TextView toLabel;
    private TextView defaultCategory;
    private TextView selectEcardLabel;
    private TextView messageLabel;
    private EditText wishMessage;
    private TextInputLayout nameParent;
    private TextInputLayout messageParent;
    private NameCompletion wishName;
    private ProgressBar autoPopulateProgressBar;
    private WishScreenFields wishScreenFields;
    private RecyclerView mCatRecycleView;
    private ImageView defaultBadge;
    private ImageView moreBadge;
    private RelativeLayout wishCategoryLayout;
    private ImageLoader imageLoader;
    private Context context;
    private Button wishButton;
    private View rootView;
    private View selectEcardView;
    private ImageView wishCardImage;
    private View networkStatus;
    private View retry;
    private View mainContent;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    /**
     * Texts the layout gives the status title and subtitle, captured once so visibleRetryUI can
     * restore them after showing a server message.
     */
    private CharSequence defaultNetworkStatusTitle;
    private CharSequence defaultNetworkStatusSubTitle;

    /**
     * The chosen recipient; onTokenAdded clears it before adding, so it holds zero or one user.
     */
    private List<User> wishedTo = new ArrayList<>();
    /**
     * Backing list of the name field's adapter, refilled from each search result.
     */
    private List<User> userList = new ArrayList<>();
    private int selectedCatPos = 0;
    private ArrayList<UserResponse.Ecards> ecardList;
    private UserResponse.Ecards selectedEcard;
    /**
     * Position of the chosen e-card within ecardList, or -1 when none is chosen; sent to
     * EcardsActivity so it can mark the current choice.
     */
    private Integer selectedEcardPosition = -1;
    /**
     * Full-screen dialog holding the category RecyclerView; it is created in initPresenter and
     * must exist before setLayoutRef looks up its views.
     */
    private Dialog categoryDialogue;


    /**
     * Calls Methods.hitGA with the host activity and the label "Wish" each time the fragment is
     * created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Methods.hitGA(getActivity(), "Wish");
    }

    /**
     * The order matters: initPresenter sets context and categoryDialogue, which setLayoutRef
     * needs. setLayoutRef assigns wishButton and wishName for setTheme and setUserAdapter.
     * setNetworkStatusUiRef must run before reset, because reset's first step toggles those status
     * views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wish, container, false);
        initPresenter();
        setLayoutRef();
        setTheme(rootView);
        setNetworkStatusUiRef(rootView);
        setUserAdapter();
        reset();
        return rootView;
    }

    /**
     * The retry button reruns the whole loading chain through reset.
     */
    private void setNetworkStatusUiRef(View rootView) {
        networkStatus = rootView.findViewById(R.id.network_status);
        retry = rootView.findViewById(R.id.retry);
        rootView.findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        mainContent = rootView.findViewById(R.id.appreciate_form);
        networkStatusTitle = (TextView) rootView.findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) rootView.findViewById(R.id.network_status_subtitle);
        defaultNetworkStatusTitle = networkStatusTitle.getText();
        defaultNetworkStatusSubTitle = networkStatusSubTitle.getText();
        // Uses context, which is why initPresenter has to run before this method.
        rootView.findViewById(R.id.retry_bttn).setBackgroundColor(ColorFromAPI.brandColorCode(context));
    }


    /**
     * Besides the fragment's own views, this looks up the RecyclerView, title and close button
     * inside categoryDialogue.
     */
    private void setLayoutRef() {
        wishMessagesTxt = (TextView) rootView.findViewById(R.id.wish_messages_txt);
        selectEcardLabel = (TextView) rootView.findViewById(R.id.select_ecard_label);
        toLabel = (TextView) rootView.findViewById(R.id.to_label);
        messageLabel = (TextView) rootView.findViewById(R.id.message_label);
        messageParent = (TextInputLayout) rootView.findViewById(R.id.message_parent);
        nameParent = (TextInputLayout) rootView.findViewById(R.id.name_parent);
        selectEcardView = rootView.findViewById(R.id.select_wish_ecard);
        wishCardImage = (ImageView) rootView.findViewById(R.id.wish_ecard_badge);
        wishName = (NameCompletion) rootView.findViewById(R.id.wish_name);
        wishMessage = (EditText) rootView.findViewById(R.id.wish_message);
        wishCategoryLayout = (RelativeLayout) rootView.findViewById(R.id.select_wish_category);
        defaultBadge = (ImageView) rootView.findViewById(R.id.wish_default_badge);
        defaultCategory = (TextView) rootView.findViewById(R.id.wish_default_category);
        moreBadge = (ImageView) rootView.findViewById(R.id.more_badge);
        wishButton = (Button) rootView.findViewById(R.id.wish_fab);
        mCatRecycleView = (RecyclerView) categoryDialogue.findViewById(R.id.recycler_view);
        mCatRecycleView.setLayoutManager(new LinearLayoutManager(context));
        mCatRecycleView.setHasFixedSize(true);
        ((TextView) categoryDialogue.findViewById(R.id.dialogue_title)).setText("Select Occasion");

        categoryDialogue.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                categoryDialogue.dismiss();
            }
        });

        wishName.setTokenListener(this);
        wishButton.setOnClickListener(this);
        // The root view is made focusable and given the key listener so onKey can catch the back
        // key while it holds focus. Focus is then moved to the name field for typing.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(this);
        wishName.requestFocus();
        wishName.addTextChangedListener(this);
        autoPopulateProgressBar = (ProgressBar) rootView.findViewById(R.id.auto_complete_status_bar);

    }


    /**
     * Starts the chain fetchWishScreenFields, then fetchEcard, then fetchWishCategory; the retry
     * button calls this too.
     */
    private void reset() {
        fetchWishScreenFields();
    }


    /**
     * Sets context from the inflated root and builds the Wish and UserActions helpers and the
     * category dialog that later steps depend on.
     */
    private void initPresenter() {
        context = rootView.getContext();
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        wish = new Wish();
        userActions = new UserActions();
        categoryDialogue = Methods.createFullScreenDialogue(context, R.layout.layout_recyclerview, R.style.rightToLeftAnim);
    }

    private void setTheme(View rootView) {
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        ColorFromAPI.setProgressBarColor(progressBar);
        ColorFromAPI.setBrandColor(rootView, R.id.wish_messages_txt);
        ColorFromAPI.setButtonTintColor(wishButton);
    }

    /**
     * The adapter filters userList through keepObject and draws each candidate with name, email
     * and picture. The Delete click style makes tapping a chosen recipient chip remove it, which
     * fires onTokenRemoved.
     */
    private void setUserAdapter() {
        userArrayAdapter = new FilteredArrayAdapter<User>(context, R.layout.person_layout, userList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled; a layout is inflated only when the list offers no old view to
                // reuse.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }
                User u = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(u.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(u.getEmail());
                ((CircleImageView) convertView.findViewById(R.id.user_profile_pic)).setImageResource(R.drawable.ic_person_white);
                // The picture was just reset to the default icon so a reused row does not keep the
                // previous user's image; the loader then fills in this user's picture when one is
                // set.
                ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
                if (u.getUserImage() != null && u.getUserImage().getImageUrl() != null) {
                    imageLoader.get(u.getUserImage().getImageUrl(), ImageLoader.getImageListener(((CircleImageView) convertView.findViewById(R.id.user_profile_pic)), R.drawable.ic_action_person, R.drawable.ic_action_person));
                } else
                    imageLoader.get("", ImageLoader.getImageListener(((CircleImageView) convertView.findViewById(R.id.user_profile_pic)), R.drawable.ic_action_person, R.drawable.ic_action_person));
                return convertView;
            }

            @Override
            protected boolean keepObject(User user, String s) {
                s = s.toLowerCase();
                return user.getName().toLowerCase().contains(s) || user.getEmail().toLowerCase().contains(s);
            }
        };
        wishName.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        wishName.setAdapter(userArrayAdapter);
    }

    /**
     * Adds the locally stored categories to categoryBadges and builds the dialog adapter. The
     * "more" arrow and the click that opens the dialog are set up only when there is at least one
     * category.
     */
    private void initWishCategories() {
        List<Badge> wishCategory = wish.getWishCategoryFromLocal(context);
        if (wishCategory != null && !wishCategory.isEmpty()) categoryBadges.addAll(wishCategory);
        if (categoryBadges.size() > 0) {
            moreBadge.setVisibility(View.VISIBLE);
            wishCategoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    categoryDialogue.show();
                }
            });

        }

        // Preselects the first category, which also resets the e-card choice for it; with no
        // categories onBadgeClick does nothing.
        onBadgeClick(0, null);
        mCatRecycleView.setAdapter(new BadgeAdapter(context, categoryBadges, R.layout.badge_list_item, 0, this));
    }


    /**
     * Shows the loading panel, then asks for the screen's field labels with the request id 10. On
     * success the labels are applied and the e-card step follows.
     */
    public void fetchWishScreenFields() {

        networkRequestIsProcessing();
        ScreenFieldRequest screenFieldRequest = new ScreenFieldRequest();
        screenFieldRequest.setId(10);
        ApiExecutor.build(getActivity(), RequestType.FETCH_WISH_SCREEN_FIELDS, new ResponseCallback<WishScreenFields>() {
            @Override
            public void onSuccess(WishScreenFields data, int responseCode) {
                wishScreenFields = data;
                setGiftScreenFields();
                fetchEcard();
            }

            // When no e-cards are stored locally, loading continues with fetchEcard despite the
            // label failure. Otherwise the retry panel is shown and the chain stops here.
            @Override
            public void onFailed(int errorCode, String message) {
                if (wish.getEcardFromLocal(context) == null || wish.getEcardFromLocal(context).isEmpty()) {
                    fetchEcard();

                } else {
                    visibleRetryUI(errorCode);
                }
            }
        }).withQuery(screenFieldRequest).execute();
    }

    /**
     * Downloads e-cards only when none are stored locally; either way control moves on to
     * fetchWishCategory, except when the download fails and categories are already stored.
     */
    private void fetchEcard() {
        if (wish.getEcardFromLocal(context) == null || wish.getEcardFromLocal(context).isEmpty()) {
            wish.fetchEcards(getActivity(), WISH_ACTIVITY_ID, new Wish.EcardResponseListener() {
                @Override
                public void success() {
                    Logger.e(TAG, "successfully we got ecard list ");
                    fetchWishCategory();
                }

                // With no local categories the chain still goes on to load them; if categories
                // exist locally, the retry panel is shown instead.
                @Override
                public void failed(int errorCode, String errorMessage) {
                    if (wish.getWishCategoryFromLocal(context) == null || wish.getWishCategoryFromLocal(context).isEmpty()) {
                        fetchWishCategory();
                    } else {
                        visibleRetryUI(errorCode);
                    }
                }
            });
        } else {
            fetchWishCategory();
        }
    }


    /**
     * Last step of the loading chain: uses stored categories when present, otherwise downloads
     * them. Success ends with the form visible.
     */
    private void fetchWishCategory() {
        if (wish.getWishCategoryFromLocal(context) == null || wish.getWishCategoryFromLocal(context).isEmpty()) {
            wish.fetchWishCategory(getActivity(), new Wish.EcardResponseListener() {
                @Override
                public void success() {
                    Logger.e(TAG, "successfully we got wish category list ");
                    initWishCategories();
                    visibleMainContent();
                }

                // Categories are still built from whatever is stored locally, but the retry panel
                // is shown and the error is passed to RestClient's shared handler.
                @Override
                public void failed(int errorCode, String errorMessage) {
                    initWishCategories();
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                }
            });
        } else {
            initWishCategories();
            visibleMainContent();
        }
    }

    /**
     * Opens the keyboard and, when offline, only shows a toast; the loading chain started in
     * onCreateView is not stopped.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Methods.showSoftKeyboard(getActivity());
        if (!Validator.isConnected(context)) {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Errors are cleared first so a field fixed since the last try loses its old message. Both the
     * name and the message are checked, so both errors can show at once.
     */
    private boolean isValidForm() {
        boolean isValidForm = true;
        nameParent.setError(null);
        messageParent.setError(null);
        // Text in the field without a chosen token means the user typed a name without picking
        // from the list. The text is wiped so a new search can start.
        if (!TextUtils.isEmpty(wishName.getText())) {
            if (wishedTo == null || wishedTo.size() == 0) {
                wishName.setText("");
                nameParent.setError(getString(R.string.select_user_name_from_drop_down));
                Toast.makeText(context, R.string.select_user_from_drop_down, Toast.LENGTH_LONG).show();
                isValidForm = false;
            }
        } else {
            nameParent.setError(getString(R.string.select_user_name_from_drop_down));
            Toast.makeText(context, R.string.select_user_from_drop_down, Toast.LENGTH_LONG).show();
            isValidForm = false;
        }
        if (TextUtils.isEmpty(wishMessage.getText())) {
            messageParent.setError(getString(R.string.message_required));
            isValidForm = false;
        }
        return isValidForm;
    }

    /**
     * Paired with onStop so GoogleAnalytics sees this screen's start and stop against the host
     * activity.
     */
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

    /**
     * Called from the category dialog and by initWishCategories with position 0. It shows the
     * category's name and badge on the form, records the index, then recomputes the e-cards
     * offered for it.
     */
    @Override
    public void onBadgeClick(int position, View view) {

        if (categoryBadges != null && !categoryBadges.isEmpty()) {
            if (categoryBadges.get(position).getName() != null) {
                defaultCategory.setText(categoryBadges.get(position).getName());
            }

            if (categoryBadges.get(position).getBadge() != null && categoryBadges.get(position).getBadge().getImageUrl() != null) {
                imageLoader.get(categoryBadges.get(position).getBadge().getImageUrl(), ImageLoader.getImageListener(defaultBadge, R.drawable.ic_flowers, R.drawable.ic_flowers));
            } else {
                imageLoader.get("", ImageLoader.getImageListener(defaultBadge, R.drawable.ic_flowers, R.drawable.ic_flowers));
            }
            selectedCatPos = position;
            updateSelectedEcard();
        }
    }

    /**
     * Changing category drops any chosen e-card: the selection and position are reset, the card
     * image goes back to the default icon, and ecardList is rebuilt for the new category.
     */
    private void updateSelectedEcard() {
        selectedEcard = null;
        selectedEcardPosition = -1;
        wishCardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.card_icon));
        if (ecardList != null)
            ecardList.clear();
        getEcardsList();
    }

    /**
     * Shows the e-card row only when e-cards are stored locally and the current category has at
     * least one. Tapping the row opens EcardsActivity with that list and the current position.
     */
    private void getEcardsList() {
        try {
            Badge selectedbadge = categoryBadges.get(selectedCatPos);
            if (selectedbadge != null && wish.getEcardFromLocal(context) != null && !wish.getEcardFromLocal(context).isEmpty()) {
                long selectedBadgeId = selectedbadge.getId();
                ecardList = wish.getEcardList(context, selectedBadgeId, WISH_ACTIVITY_ID);
                if (ecardList != null && ecardList.size() > 0) {
                    selectEcardView.setVisibility(View.VISIBLE);
                    selectEcardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent ecardListActivity = new Intent(getActivity(), EcardsActivity.class);
                            ecardListActivity.putExtra("SelectedEcardList", ecardList);
                            ecardListActivity.putExtra("SelectedEcardPosition", selectedEcardPosition);
                            // Request code 0 is the one onActivityResult checks for.
                            startActivityForResult(ecardListActivity, 0);
                        }
                    });
                } else {
                    selectEcardView.setVisibility(View.GONE);
                }
            } else {
                selectEcardView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // An empty categoryBadges makes the get above throw; any exception ends up here and is
            // only logged, leaving selectEcardView as it was.
            Logger.d("Ecard", e + "");
        }

    }

    /**
     * Null-checked because the name field's callbacks can fire before setLayoutRef has assigned
     * the bar.
     */
    private void setAutoPopulateProgressGone() {
        if (autoPopulateProgressBar != null)
            autoPopulateProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs a user search while no recipient is chosen; once one is chosen, typed text is removed
     * so the field only holds the single chip.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Removes the token separator text from the field's contents before measuring the query.
        final String currentText = editable.toString().replace(",, ", "");
        if (wishedTo.size() == 0) {
            // Searches only from three characters on. For example, "jo" does nothing, while "joh"
            // sends a search when online.
            if (!TextUtils.isEmpty(currentText) && currentText.length() >= 3) {
                if (Validator.isConnected(context)) {
                    userActions.searchUser(getActivity(), currentText, new UserActions.NewUserSearchListener() {
                        @Override
                        public void onSearchComplete(List<User> users) {
                            // Rebuilds the suggestion list from the result and skips any user
                            // whose id matches a recipient already chosen by the time the result
                            // arrives. Ids are compared by reference and by equals, so two null
                            // ids also count as a match.
                            userList.clear();
                            for (int i = 0; i < users.size(); i++) {
                                User u = users.get(i);
                                boolean isAlreadyContained = false;
                                for (User j : wishedTo) {
                                    if (u.getUserId() == j.getUserId()
                                            || (u.getUserId() != null && u.getUserId().equals(j.getUserId()))) {
                                        isAlreadyContained = true;
                                        break;
                                    }
                                }
                                if (!isAlreadyContained)
                                    userList.add(u);
                            }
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
            } else {
                setAutoPopulateProgressGone();
            }
        } else {
            // A recipient is already set, so any extra characters are cleared; this keeps wishedTo
            // and the field to one person.
            if (currentText.length() > 0)
                editable.clear();
        }
    }

    /**
     * Handles the return from EcardsActivity, started with request code 0. RESULT_OK with data
     * takes the chosen card, its position and the updated list, then shows the card image. If the
     * card has no URL, the flower placeholder stands in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == getActivity().RESULT_OK && data != null) {
                selectedEcard = (UserResponse.Ecards) data.getSerializableExtra("SelectedEcard");
                selectedEcardPosition = data.getIntExtra("SelectedEcardPosition", -1);
                ecardList = (ArrayList) data.getSerializableExtra("UpdateEcardList");
                if (selectedEcard != null) {
                    if (selectedEcard != null && selectedEcard.getUrl() != null) {
                        imageLoader.get(selectedEcard.getUrl(), ImageLoader.getImageListener(wishCardImage, R.drawable.ic_flowers, R.drawable.ic_flowers));
                        wishCardImage.setVisibility(View.VISIBLE);
                    } else {
                        imageLoader.get("", ImageLoader.getImageListener(wishCardImage, R.drawable.ic_flowers, R.drawable.ic_flowers));
                        wishCardImage.setVisibility(View.VISIBLE);
                    }
                }
            } else if (resultCode == getActivity().RESULT_CANCELED && data != null) {
                // On cancel the returned list and position are read. updateSelectedEcard then
                // clears the selection, sets the position back to -1 and rebuilds the list for the
                // current category.
                ecardList = (ArrayList) data.getSerializableExtra("UpdateEcardList");
                selectedEcardPosition = data.getIntExtra("SelectedEcardPosition", -1);
                updateSelectedEcard();
            }
        }
    }

    /**
     * Clearing first means a newly picked recipient replaces any earlier one.
     */
    @Override
    public void onTokenAdded(Object token) {
        wishedTo.clear();
        User u = (User) token;
        wishedTo.add(u);
        setAutoPopulateProgressGone();
    }

    /**
     * Removes the user only if present; indexOf relies on User's equals.
     */
    @Override
    public void onTokenRemoved(Object token) {
        User u = (User) token;
        int selectedUserIndex = wishedTo.indexOf(u);
        if (selectedUserIndex >= 0)
            wishedTo.remove(selectedUserIndex);
        setAutoPopulateProgressGone();
    }

    /**
     * A back key release replaces this fragment with HomeFragment in frame_container, with slide
     * animations.
     */
    @Override
    public boolean onKey(View view, int keycode, KeyEvent keyevent) {
        if (keycode == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_UP) {
            Fragment fragment = new HomeFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.left_to_right, R.anim.right_to_left);
            transaction.replace(R.id.frame_container, fragment).commit();
        }
        // Returns true for every key that reaches this listener, so none is passed on to other
        // handlers.
        return true;
    }

    /**
     * Only the wish button has this listener. It checks connectivity and the form, builds the
     * request and submits it. Success shows the server's message and goes to the feed; failure
     * goes to RestClient's error handler.
     */
    @Override
    public void onClick(View view) {
        Methods.hideSoftKeyboard(context, wishMessage);
        if (Validator.isConnected(context)) {
            // isValidForm returns true only when the name field has text and wishedTo is not
            // empty, so get(0) here always finds an element.
            if (isValidForm() && wishedTo != null && wishedTo.get(0) != null && wishedTo.get(0).getUserId() != null) {
                WishRequest wishRequest = new WishRequest();

                if (selectedEcard != null) {
                    wishRequest.setEcardId(selectedEcard.getId());
                }

                wishRequest.setMessage(wishMessage.getText().toString());
                WishRequest.ToBean toBean = new WishRequest.ToBean();
                toBean.setId(wishedTo.get(0).getUserId());
                wishRequest.setTo(toBean);
                // The category is optional too; without one, no attribute is set on the request.
                if (selectedCatPos < categoryBadges.size()) {
                    WishRequest.AttributeBean attributeBean = new WishRequest.AttributeBean();
                    Badge badge = categoryBadges.get(selectedCatPos);
                    attributeBean.setId(badge.getId());
                    wishRequest.setAttribute(attributeBean);
                }
                // The platform value is fixed for every request sent from this screen.
                wishRequest.setUserPlatform("Android");
                // The progress dialog is dismissed in both the success and the failure callback.
                final ProgressDialog progressDialog = Methods.createProgressDailogue(getActivity(), context.getString(R.string.please_wait));
                progressDialog.show();
                wish.submitWish(getActivity(), wishRequest, new Wish.WishListener() {
                    @Override
                    public void success(String message) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                        Methods.redirectToFeed(context);
                    }

                    @Override
                    public void failed(int errorCode, String errorMessage) {
                        progressDialog.dismiss();
                        RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                    }
                });

            } else {
                Logger.e(TAG, "wish user list is blank");
            }
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Applies server-supplied labels to the button, e-card label, message label, "to" label and
     * header. Each one replaces the layout text only when both the field and its name are
     * non-null; the last two are parsed as HTML.
     */
    private void setGiftScreenFields() {

        if (wishScreenFields != null) {
            if (wishScreenFields.get_$218() != null && wishScreenFields.get_$218().getFieldName() != null) {
                wishButton.setText("" + wishScreenFields.get_$218().getFieldName());
            }
            if (wishScreenFields.get_$220() != null && wishScreenFields.get_$220().getFieldName() != null) {
                selectEcardLabel.setText("" + wishScreenFields.get_$220().getFieldName());
            }
            if (wishScreenFields.get_$93() != null && wishScreenFields.get_$93().getFieldName() != null) {
                messageLabel.setText("" + wishScreenFields.get_$93().getFieldName());
            }
            if (wishScreenFields.get_$91() != null && wishScreenFields.get_$91().getFieldName() != null) {
                toLabel.setText(Html.fromHtml("" + wishScreenFields.get_$91().getFieldName()));
            }
            if (wishScreenFields.get_$216() != null && wishScreenFields.get_$216().getFieldName() != null) {
                wishMessagesTxt.setText(Html.fromHtml("" + wishScreenFields.get_$216().getFieldName()));
            }
        }
    }

    /**
     * One of three panel states, along with visibleMainContent and visibleRetryUI: each shows
     * exactly one of the loading panel, the form or the retry panel.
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

    /**
     * Hides the loading spinner and form and shows the retry button. The status texts are chosen
     * by error kind.
     */
    private void visibleRetryUI(int errorCode) {
        Logger.e("Wish Fragment retry just because of ", "" + errorCode);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

        // For code 1001 the title and subtitle show the layout's own no-network text. Any other
        // code shows the server-problem message.
        if (errorCode != ResponseCode.network_error) {
            networkStatusTitle.setText(context.getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(context.getResources().getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(defaultNetworkStatusTitle);
            networkStatusSubTitle.setText(defaultNetworkStatusSubTitle);
        }

    }
}
