/*
 * Runs a reward-nomination screen: it picks one of three layouts from the user's configured
 * reward-process value, lets the user choose a reward group, a reward, recipients, attributes,
 * label values and an e-card or photo, then validates the form and submits a RewardRequest. Click
 * listeners call the fetch methods, and their callbacks refill the shared lists (rewardGroupList,
 * rewardsList, rewardedTo) and open full-screen pickers. Picking a reward calls
 * Reward.fetchRewardConfig with this fragment as listener, and getDetails then rebuilds the
 * denomination, budget group, budget, attribute, label and e-card sections. rewardProcessIds and
 * rewardSwitcherId choose between a per-reward path and a per-recipient ("common") path at every
 * fetch, validation and submit. onResetViewAgain must run after the content is inflated, because
 * every other method reads the view fields it binds.
 */
package com.seltemex.android.rnr.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.announce.AnnounceFragment;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.Group;
import com.seltemex.android.rnr.model.Bean.RewardBadge;
import com.seltemex.android.rnr.model.Bean.RewardBudget;
import com.seltemex.android.rnr.model.Bean.RewardDetails;
import com.seltemex.android.rnr.model.Bean.RewardGroup;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserConfig;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.model.Bean.ValidateRewardeeRequest;
import com.seltemex.android.rnr.model.Bean.ValidateRewardeeResponse;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.model.RewardAttributeRequest;
import com.seltemex.android.rnr.model.adapters.AttributeSpinnerAdapter;
import com.seltemex.android.rnr.model.adapters.DenominationRecycleViewAdapter;
import com.seltemex.android.rnr.model.adapters.RewardAdapter;
import com.seltemex.android.rnr.model.adapters.RewardAttributesAdapter;
import com.seltemex.android.rnr.model.adapters.RewardGroupAdapter;
import com.seltemex.android.rnr.model.request_bean.GetRewardsRequest;
import com.seltemex.android.rnr.model.request_bean.RewardRequest;
import com.seltemex.android.rnr.reward.RewardUserActivity;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.UploadPhotoMethods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Appreciate;
import com.seltemex.android.rnr.util.api.Reward;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.util.ui.GridLayoutRecycleView;
import com.seltemex.android.store.utils.CommonUtils;
import com.michael.easydialog.EasyDialog;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements Reward.RewardConfigListener, so the configuration fetched after a reward is picked
 * comes back through getDetails (success) or failed (error).
 */
public class RewardFragment extends Fragment implements Reward.RewardConfigListener {
    static final String TAG = "Rewards Fragment";
    /**
     * Request code for RewardUserActivity, which returns the single recipient on the per-recipient
     * path; onActivityResult matches it to replace the current recipient.
     */
    private static int GET_USER_CODE = 900;
    /**
     * Request codes for the gallery pick and camera capture started from openImageChooser;
     * onActivityResult handles both in one branch and tells them apart to find where the image URI
     * comes from.
     */
    private static int IMAGE_FROM_GALLERY_CODE = 908;
    private static int IMAGE_FROM_CAMERA_CODE = 909;
    private Activity activity;
    private View rootView;
    private RecyclerView attributesList;
    private Spinner searchAttributeSpinner;
    private RewardAttributesAdapter rewardAttributesAdapter;
    private NameCompletion rewardToNames;
    private ProgressBar autoPopulateProgressBar;
    private Reward reward;
    private Context context;
    private Button rewardSubmitBtn;
    private EditText rewardCitation;
    private EditText teamName;
    private UserActions userActions;
    private ArrayAdapter<User> userArrayAdapter;
    private List<User> userList, rewardedTo;
    private List<String> rewardGroups;
    private List<Integer> rewardGroupIds;
    private List<RewardRequest.Id> selectedRewardAttributeIds;
    private List<RewardBadge> rewardsList;
    /**
     * -1 means no reward is chosen yet: both validators reject it, and onTokenAdded refuses
     * recipients on the per-reward path while it is -1, because rewardee validation needs a reward
     * id.
     */
    private long selectedRewardId = -1;
    /**
     * Id of the chosen reward group that sorts rewards, not the budget group (see
     * selectedRewardGroupId); -1 makes selectRewardBttnClicked open the group picker instead of
     * fetching rewards, and setLayoutRef sets it back to -1 on every rebind.
     */
    private long selectedGroupId = -1;
    private RewardDetails rewardDetails;
    /**
     * Created at construction rather than in initRewardComponentsBlankLists, because the group
     * fetch callbacks and resetAllRewardData clear and refill this same list object and never
     * replace it.
     */
    private List<RewardGroup> rewardGroupList = new ArrayList<>();
    private Dialog rewardGroupDialog;
    private TextView selectedRewardGroupNameTv;
    private TextView selectedRewardName;
    private LinearLayout selectRewardLayout;
    private ImageView selectedRewardBadgeImage;
    private View selectRewardGroupLayout;
    private LinearLayout rewardGroupLayout;
    private TextView rewardGroupName;
    private Dialog groupsDialog;
    private ListView groupsList;
    private Dialog attributesDialog;
    private Dialog chooserDialog;
    private Dialog badgeDialogue;
    /**
     * Upper bound on selected attributes, read from the reward configuration in
     * setupRewardAttribute and passed to RewardAttributesAdapter when it is built.
     */
    private Integer maxAttributesSelected;
    private LinearLayout rewardAttributesLayout;
    private TextView selectedAttribute;
    private ImageView showDenominations;
    private ImageView showMoreAttributesIcon;
    private TextView groupAllocatedBudget;
    private TextView groupUtilizedBudget;
    private TextView groupAvailableBudget;
    private TableRow groupBudgetSection;
    private TextView userAllocatedBudget;
    private TextView userUtilizedBudget;
    private TextView userAvailableBudget;
    private TableRow userBudgetSection;
    private TextView rewardAllocatedCount;
    private TextView rewardUtilizedCount;
    private TextView rewardAvailableCount;
    private TableRow rewardLimitSection;
    /**
     * True only while the attribute row is shown; submit reads it to decide whether to send
     * attribute ids, so a hidden row sends none.
     */
    private boolean showAttributesLayout;
    /**
     * Comes from the "groupAdmin" entry of the stored user details; every fetchGroupBudget call is
     * gated on it, so non-admins never load or see the group budget.
     */
    private boolean showGroupBudgetLayout;
    private boolean showUserBudgetLayout;
    private boolean showMoreRewardsIcon;
    private LinearLayout userBudgetLayout;
    private LinearLayout userRewardLimitLayout;
    private ImageView showMoreGroups;
    /**
     * Id of the budget group sent as budgetGroup on submit; 0 means none is chosen, which both
     * validators reject, and resetGroupBudget writes 0.
     */
    private int selectedRewardGroupId;
    private String selectedRewardGroupName;
    private Group selectedGroup;
    private boolean showTeamName;
    /**
     * Copied from the user configuration; when true the user must pick a reward group before any
     * reward list is fetched.
     */
    private boolean isRewardGroupPresent = false;
    /**
     * Null or 0 turns off the team-name length check in both validators.
     */
    private Integer maxTeamCharacterLimit;
    /**
     * Null or 0 leaves the citation field without a length filter; any other value becomes its
     * maximum length.
     */
    private Integer rewardCitationLimit;
    private Appreciate appreciate;
    /**
     * ecards is the list currently offered to the e-card picker, filtered by e-card type and
     * selected attributes; allEcards is the full list loaded once by getAppreciateEcard, and
     * ecards is always a separate list object from it.
     */
    private ArrayList<UserResponse.Ecards> ecards;
    private ArrayList<UserResponse.Ecards> allEcards;
    private RelativeLayout selectWishEcard;
    private TextView rewardErrorMsg;
    private LinearLayout rewardSectionLayout;
    private LinearLayout rewardNomineeLayout;
    /**
     * 300 selects the per-recipient (bulk) path and 301 the per-reward path when rewardProcessIds
     * is 790; the other process values ignore it because their checks match before this field is
     * read.
     */
    private int rewardSwitcherId = 300;
    private ImageLoader imageLoader;
    private LinearLayout rewardDenominationLayout;
    private TextView selectedDenomination;
    /**
     * The amount sent with the request; setupRewardDenomination preselects the first entry, so it
     * is non-null whenever the denomination row has entries, and null when the reward has no
     * denomination list.
     */
    private RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount denomination;
    /**
     * allRewardAttributes holds every attribute of the reward, parents and children;
     * rewardAttributeList is what the adapter shows and what submit reads, either the same items
     * or the children of the parent chosen in the spinner.
     */
    private List<RewardDetails.RewardBean.AttributesBean> allRewardAttributes;
    private List<RewardDetails.RewardBean.AttributesBean> rewardAttributeList;
    /**
     * A second reference to the latest reward configuration; unlike rewardDetails it is not
     * cleared when the reward lacks a label, so the e-card, multilevel-spinner and currency checks
     * still see the reward.
     */
    private RewardDetails ecardConfigurationDetails;
    /**
     * Process value from the user configuration: 788 inflates the per-reward layout, 789 the bulk
     * layout and 790 a switcher holding either one; it stays 0 when no configuration is stored.
     */
    private int rewardProcessIds;
    private TextView label;
    private TextView subLabel;
    private Spinner labelSpinner;
    private Spinner subLabelSpinner;
    private ImageView image;
    private View chooseImageContainer;
    private View containerBg;
    private View imageContainerParent;
    private View removeImageContainer;
    private View imageContainerParentLineview;
    private View rewardDesc;
    private String rewardDescData;
    /**
     * Position of the chosen e-card in ecards, passed to EcardsActivity so it can mark it; -1
     * means nothing is chosen.
     */
    private int selectedEcardPosition = -1;
    /**
     * Recipient type of the chosen reward; 300 hides the team name and limits the nomination to
     * one recipient in both validators.
     */
    private int rewardTypeId;
    private UserResponse.Ecards selectedEcard;
    private Uri selectedUriImage;
    /**
     * Output URI handed to the camera; kept in a field because a capture written to EXTRA_OUTPUT
     * may return no data Intent, so onActivityResult reads the URI from here.
     */
    private Uri cameraImageSaveUri = null;

    /**
     * Reads the process value here so onCreateView can branch on it; the stored configuration is
     * looked up again on each later access rather than cached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Methods.hitGA(getActivity(), "Reward Nomination");
        activity = getActivity();
        appreciate = new Appreciate();
        if (UserActions.getUserConfiguration(getActivity()) != null) {
            // Runs only when a configuration is stored, otherwise rewardProcessIds keeps its
            // default of 0.
            rewardProcessIds = UserActions.getUserConfiguration(getActivity()).getRewardProcessType();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rewardProcessIds == 788) {
            // With 788 the per-reward layout is bound directly; every later branch check of the
            // form "788 || 790 && 301" is true, so rewardSwitcherId never matters here.
            rootView = inflater.inflate(R.layout.fragment_reward, container, false);
            onResetViewAgain();
        } else if (rewardProcessIds == 789) {
            // With 789 every "789 || 790 && 300" branch is taken, so recipients are picked one at
            // a time through RewardUserActivity and rewards are fetched per recipient.
            rootView = inflater.inflate(R.layout.bulk_reward_fragment, container, false);
            onResetViewAgain();
        } else if (rewardProcessIds == 790) {
            // With 790 the switcher layout hosts a radio group; the actual form is inflated into
            // its child layout by setLayoutRefOfRewardSwitcher.
            rootView = inflater.inflate(R.layout.reward_switcher, container, false);
            setLayoutRefOfRewardSwitcher();
        }

        // Starts loading all e-cards into allEcards for every process value; the list only reaches
        // the picker the next time initEcardOnBasisOfSelectedAttributes runs.
        getAppreciateEcard();
        return rootView;
    }


    /**
     * Swaps the form inside child_layout whenever the radio choice changes and shows the bulk form
     * first. rootView stays the switcher layout, and findViewById searches its descendants, so the
     * new child must be attached before onResetViewAgain binds the view fields through rootView.
     */
    private void setLayoutRefOfRewardSwitcher() {
        // Set before resetAllUi and onResetViewAgain run, since both build dialogs and adapters
        // from context.
        context = getActivity();
        RadioGroup appreciateRadio = (RadioGroup) rootView.findViewById(R.id.appreciate_radio);
        final LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.container_layout);
        final LinearLayout childLayout = (LinearLayout) rootView.findViewById(R.id.child_layout);
        appreciateRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // appreciate_team selects 301 and the per-reward layout; any other choice selects
                // 300 and the bulk layout. The field changes before the reset so the reset and the
                // rebind follow the new path.
                if (id == R.id.appreciate_team) {
                    rewardSwitcherId = 301;
                    // resetAllUi runs onPreExecute inside execute(), so its token removal hits the
                    // recipient field bound before the swap; its onPostExecute runs later and
                    // resets reward data and rebinds the new content again.
                    resetAllUi();
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(layout.getContext().LAYOUT_INFLATER_SERVICE);
                    View rewardView = inflater.inflate(R.layout.fragment_reward, null);
                    // The embedded form's own heading is hidden because the switcher supplies the
                    // framing.
                    rewardView.findViewById(R.id.wish_messages_txt).setVisibility(View.GONE);
                    // Clearing first keeps exactly one form inside child_layout; with an old form
                    // left in place, the id lookups through rootView could bind to the old views.
                    childLayout.removeAllViews();
                    childLayout.addView(rewardView);
                    onResetViewAgain();
                } else {
                    rewardSwitcherId = 300;
                    resetAllUi();
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(layout.getContext().LAYOUT_INFLATER_SERVICE);
                    View rewardView = inflater.inflate(R.layout.bulk_reward_fragment, null);
                    rewardView.findViewById(R.id.wish_messages_txt).setVisibility(View.GONE);
                    childLayout.removeAllViews();
                    childLayout.addView(rewardView);
                    onResetViewAgain();
                }
            }
        });
        // Initial state with no radio event: the bulk form with rewardSwitcherId 300, built the
        // same way as the non-team branch above.
        rewardSwitcherId = 300;
        resetAllUi();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(layout.getContext().LAYOUT_INFLATER_SERVICE);
        View rewardView = inflater.inflate(R.layout.bulk_reward_fragment, null);
        rewardView.findViewById(R.id.wish_messages_txt).setVisibility(View.GONE);
        childLayout.removeAllViews();
        childLayout.addView(rewardView);
        onResetViewAgain();
    }

    /**
     * Binds and resets the whole form, in an order that matters: setLayoutRef binds the views the
     * later steps touch; setBrandColor needs the submit button; initRewardComponentsBlankLists
     * must come before setupAutoComplete, whose adapter wraps userList and whose listener fills
     * rewardedTo; the citation and team limits need their EditTexts bound. Because the lists are
     * replaced, calling this again drops earlier recipients, search results and cached rewards.
     */
    private void onResetViewAgain() {
        setLayoutRef();
        setBrandColor();
        initRewardComponentsBlankLists();
        showGroupBudgetLayoutStatus();
        initRewardCitationLimit();
        initRewardTeamCharcaterLimit();
        setRewardGroupAvaibility();
        setupAutoComplete();
        resetGroupBudget();
        hideDenominationLayout();
        hideSelectGroupLayout();
        hideAllBudget();
        clearSelectedEcard();
    }

    /**
     * Clears only the selection; unlike resetSelectedEcard it leaves the e-card image and list
     * alone.
     */
    private void clearSelectedEcard() {
        selectedEcard = null;
        selectedEcardPosition = -1;
    }

    /**
     * Loads the reward groups available for the recipient in the request (per-recipient path). On
     * success it replaces the cached groups and opens the picker; an empty or null result leaves
     * the cache empty, and the picker then shows "Reward group is not available".
     */
    private void fetchCommonRewardGroup(GetRewardsRequest getRewardsRequest) {
        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
        progressDialog.show();
        ApiExecutor.build(getActivity(), RequestType.FETCH_COMMON_REWARD_GROUP, new ResponseCallback<List<RewardGroup>>() {
            @Override
            public void onSuccess(List<RewardGroup> data, int responseCode) {
                progressDialog.dismiss();
                // Cleared before refilling so a second fetch replaces the groups instead of
                // appending duplicates.
                rewardGroupList.clear();
                if (data != null) {
                    rewardGroupList.addAll(data);
                }
                showRewardGroupDialogView();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // On failure the cache is left unchanged and the shared error handler reports the
                // failure.
                logsError("fetchCommonRewardGroup", errorMessage, errorCode);
                progressDialog.dismiss();
                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
            }
        }).withQuery(getRewardsRequest).execute();
    }

    /**
     * && binds tighter than ||, so the first branch means "788, or 790 with switcher 301" and the
     * second "789, or 790 with switcher 300". On the per-reward path the group list is fetched
     * directly, tagged with type 301 only inside the switcher; on the per-recipient path the
     * groups depend on the first recipient.
     */
    private void fetchRewardGroup() {
        if (rewardProcessIds == 788 || rewardProcessIds == 790 && rewardSwitcherId == 301) {
            RewardRequest rewardRequest = new RewardRequest();
            if (rewardProcessIds == 790 && rewardSwitcherId == 301) {
                rewardRequest.setRewardTypeId(301);
            }
            final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
            progressDialog.show();
            ApiExecutor.build(getActivity(), RequestType.URL_FETCH_REWARD_GROUP, new ResponseCallback<List<RewardGroup>>() {
                @Override
                public void onSuccess(List<RewardGroup> data, int responseCode) {
                    progressDialog.dismiss();
                    rewardGroupList.clear();
                    if (data != null) {
                        rewardGroupList.addAll(data);
                    }
                    showRewardGroupDialogView();
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    logsError("fetchRewardGroup", errorMessage, errorCode);
                    progressDialog.dismiss();
                    RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                }
            }).withQuery(rewardRequest).execute();
        } else if (rewardProcessIds == 789 || rewardProcessIds == 790 && rewardSwitcherId == 300) {
            // With no recipient yet, the per-recipient path sends no request and shows no message,
            // so tapping the group row does nothing until a user is picked.
            if (rewardedTo != null && !rewardedTo.isEmpty()) {
                GetRewardsRequest getRewardsRequest = new GetRewardsRequest();
                getRewardsRequest.setUserId(rewardedTo.get(0).getUserId());
                fetchCommonRewardGroup(getRewardsRequest);
            }
        }
    }

    /**
     * Loads the rewards of one group for one recipient (the request carries both ids), replaces
     * rewardsList and opens the reward picker.
     */
    private void fetchCommonRewards(GetRewardsRequest getRewardsRequest) {
        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
        progressDialog.show();
        ApiExecutor.build(getActivity(), RequestType.URL_FETCH_COMMON_REWARD_CORRESPONDING_GROUP, new ResponseCallback<List<RewardBadge>>() {
            @Override
            public void onSuccess(List<RewardBadge> data, int responseCode) {
                progressDialog.dismiss();
                rewardsList.clear();
                if (data != null) {
                    rewardsList.addAll(data);
                }
                showRewardListDialogView();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                logsError("fetchCommonRewards", message, errorCode);
                progressDialog.dismiss();
                RestClient.handleErrorResponse(getActivity(), errorCode, message);
            }
        }).withQuery(getRewardsRequest).execute();
    }

    /**
     * Fetches the rewards of a chosen reward group, using the same branch rule as
     * fetchRewardGroup: per-reward requests carry only the group id (plus type 301 in the
     * switcher), and per-recipient requests add the first recipient's user id and are skipped when
     * there is no recipient.
     */
    private void fetchRewards(long groupId) {
        if (rewardProcessIds == 788 || rewardProcessIds == 790 && rewardSwitcherId == 301) {
            final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
            progressDialog.show();
            GetRewardsRequest getRewardsRequest = new GetRewardsRequest();
            getRewardsRequest.setGroupId(groupId);
            if (rewardProcessIds == 790 && rewardSwitcherId == 301) {
                getRewardsRequest.setRewardTypeId(301);
            }
            ApiExecutor.build(getActivity(), RequestType.URL_FETCH_REWARD_CORRESPONDING_GROUP, new ResponseCallback<List<RewardBadge>>() {
                @Override
                public void onSuccess(List<RewardBadge> data, int responseCode) {
                    progressDialog.dismiss();
                    rewardsList.clear();
                    if (data != null) {
                        rewardsList.addAll(data);
                    }
                    showRewardListDialogView();
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    logsError("fetchRewards", message, errorCode);
                    progressDialog.dismiss();
                    RestClient.handleErrorResponse(getActivity(), errorCode, message);
                }
            }).withQuery(getRewardsRequest).execute();
        } else if (rewardProcessIds == 789 || rewardProcessIds == 790 && rewardSwitcherId == 300) {
            if (rewardedTo != null && !rewardedTo.isEmpty()) {
                GetRewardsRequest getRewardsRequest = new GetRewardsRequest();
                getRewardsRequest.setUserId(rewardedTo.get(0).getUserId());
                getRewardsRequest.setGroupId(groupId);
                fetchCommonRewards(getRewardsRequest);
            }
        }
    }

    /**
     * Loads every reward available to the recipient in the request, without a group filter; the
     * boolean only tells this overload apart from the grouped one above, as the body never reads
     * it.
     */
    private void fetchCommonRewards(GetRewardsRequest getRewardsRequest, boolean isRewardGroup) {
        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
        progressDialog.show();
        ApiExecutor.build(getActivity(), RequestType.URL_FETCH_COMMON_REWARD, new ResponseCallback<List<RewardBadge>>() {
            @Override
            public void onSuccess(List<RewardBadge> data, int responseCode) {
                progressDialog.dismiss();
                rewardsList.clear();
                if (data != null) {
                    rewardsList.addAll(data);
                }
                showRewardListDialogView();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                logsError("fetchCommonRewards", errorMessage, errorCode);
                progressDialog.dismiss();
                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
            }
        }).withQuery(getRewardsRequest).execute();
    }

    /**
     * Used when reward groups are off: the per-reward path fetches all rewards (with type 301
     * inside the switcher), and the per-recipient path fetches the rewards for the first
     * recipient, doing nothing without one.
     */
    private void fetchRewards() {
        if (rewardProcessIds == 788 || rewardProcessIds == 790 && rewardSwitcherId == 301) {
            final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
            progressDialog.show();

            RewardRequest rewardRequest = new RewardRequest();
            if (rewardProcessIds == 790 && rewardSwitcherId == 301) {
                rewardRequest.setRewardTypeId(301);
            }
            ApiExecutor.build(getActivity(), RequestType.URL_FETCH_REWARD, new ResponseCallback<List<RewardBadge>>() {
                @Override
                public void onSuccess(List<RewardBadge> data, int responseCode) {
                    progressDialog.dismiss();
                    rewardsList.clear();
                    if (data != null) {
                        rewardsList.addAll(data);
                    }
                    showRewardListDialogView();
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    logsError("fetchRewards", errorMessage, errorCode);
                    progressDialog.dismiss();
                    RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                }
            }).withQuery(rewardRequest).execute();
        } else if (rewardProcessIds == 789 || rewardProcessIds == 790 && rewardSwitcherId == 300) {
            if (rewardedTo != null && !rewardedTo.isEmpty()) {
                GetRewardsRequest getRewardsRequest = new GetRewardsRequest();
                getRewardsRequest.setUserId(rewardedTo.get(0).getUserId());
                fetchCommonRewards(getRewardsRequest, true);
            }
        }
    }

    /**
     * Adds the chosen label and sub-label to the request. The spinner position indexes getValues()
     * directly, which lines up because fillLabelList built the spinner adapter from that list
     * after inserting the "Select <key>" prompt at index 0. With values ["Select <key>", A, B] and
     * B chosen, position 2 yields B. The label object is attached even when neither part
     * qualifies.
     */
    private RewardRequest addRewardLabelRequest(RewardRequest rewardRequest) {
        // rewardDetails is non-null only when configureRewardLabel found a label config, so the
        // getRewardLabel() chains below assume it exists.
        if (rewardDetails != null) {
            RewardRequest.RewardLabel rewardLabel = new RewardRequest.RewardLabel();
            if (rewardDetails.getReward().getRewardLabel().getLabelBean() != null && rewardDetails.getReward().getRewardLabel().getLabelBean().getKey() != null && rewardDetails.getReward().getRewardLabel().getLabelBean().getValues() != null && rewardDetails.getReward().getRewardLabel().getLabelBean().getValues().size() > 0) {
                RewardRequest.KeyValue label = new RewardRequest.KeyValue();
                label.setKey(rewardDetails.getReward().getRewardLabel().getLabelBean().getKey());
                label.setValue(rewardDetails.getReward().getRewardLabel().getLabelBean().getValues().get(labelSpinner.getSelectedItemPosition()));
                rewardLabel.setLabel(label);
            }
            if (rewardDetails.getReward().getRewardLabel().getSubLabelBean() != null && rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey() != null && rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues() != null && rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues().size() > 0) {
                RewardRequest.KeyValue subLabel = new RewardRequest.KeyValue();
                subLabel.setKey(rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey());
                subLabel.setValue(rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues().get(subLabelSpinner.getSelectedItemPosition()));
                rewardLabel.setSubLabel(subLabel);
            }
            rewardRequest.setRewardLabel(rewardLabel);
        }
        return rewardRequest;
    }

    /**
     * Fills the denomination row from the reward's India denomination list. A currency type of 414
     * drops the denomination on the reward object, so the row is hidden and nothing is sent. With
     * more than one entry the row opens a picker and the first entry is preselected; with exactly
     * one entry it is fixed and there is no picker.
     */
    private void setupRewardDenomination(RewardDetails rewardDetails) {
        if (isOffilneRewardAvailable() && rewardDetails != null && rewardDetails.getReward() != null) {
            // Written to the configuration object itself, so any later reader of this
            // RewardDetails also sees no denomination.
            rewardDetails.getReward().setDenomination(null);
        }

        if (rewardDetails != null) {
            if (rewardDetails.getReward().getDenomination() != null && rewardDetails.getReward().getDenomination().getDenomination() != null && rewardDetails.getReward().getDenomination().getDenomination().getIndiaDenomination() != null) {
                showDenominationLayout();
                final List<RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount> indiaDenominationList = rewardDetails.getReward().getDenomination().getDenomination().getIndiaDenomination();
                // The arrow and the click handler exist only when there is a choice to make; with
                // one entry the listener is cleared so an earlier reward's picker cannot reopen.
                if (indiaDenominationList.size() > 1) {
                    showDenominations.setVisibility(View.VISIBLE);
                    rewardDenominationLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog denominationDialog = Methods.createFullScreenDialogue(context, R.layout.attribute_list, R.style.rightToLeftAnim);
                            ColorFromAPI.setBrandColor(denominationDialog.findViewById(R.id.attribute_title_bar));
                            RecyclerView denominationList = (RecyclerView) denominationDialog.findViewById(R.id.attribute_list);
                            denominationList.setLayoutManager(new LinearLayoutManager(getActivity()));
                            // denomination is never null here, because the branch below has
                            // already set it to the first entry before any click can open this
                            // dialog; its amount tells the adapter which row to mark.
                            denominationList.setAdapter(new DenominationRecycleViewAdapter(indiaDenominationList, denomination.getAmount(), new DenominationRecycleViewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (indiaDenominationList.get(position).getLabel() != null) {
                                        // Labels are rendered as HTML; entries without a label
                                        // show their raw amount instead.
                                        selectedDenomination.setText(Html.fromHtml("" + indiaDenominationList.get(position).getLabel()));
                                    } else {
                                        selectedDenomination.setText("" + indiaDenominationList.get(position).getAmount());
                                    }
                                    denomination = indiaDenominationList.get(position);
                                    denominationDialog.dismiss();
                                }
                            }));
                            denominationDialog.show();
                            denominationDialog.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    denominationDialog.dismiss();
                                }
                            });
                        }
                    });
                } else {
                    showDenominations.setVisibility(View.GONE);
                    rewardDenominationLayout.setOnClickListener(null);
                }

                if (indiaDenominationList != null && indiaDenominationList.size() == 1) {

                    // A single entry is selected automatically, so the request always carries it
                    // without user input.
                    denomination = indiaDenominationList.get(0);
                    if (denomination != null) {
                        if (denomination.getLabel() != null) {
                            selectedDenomination.setText("" + Html.fromHtml(denomination.getLabel()));
                        } else {
                            selectedDenomination.setText("" + denomination.getAmount());
                        }
                    }

                } else if (indiaDenominationList != null && indiaDenominationList.size() > 1) {
                    // The first of several entries is shown and stored as the default until the
                    // user picks another one.
                    if (indiaDenominationList.get(0).getLabel() != null) {
                        selectedDenomination.setText("" + Html.fromHtml(indiaDenominationList.get(0).getLabel()));
                    } else {
                        selectedDenomination.setText("" + indiaDenominationList.get(0).getAmount());
                    }
                    denomination = indiaDenominationList.get(0);

                }
            } else {
                // A null denomination keeps the field out of the request on submit.
                hideDenominationLayout();
                denomination = null;
            }
        }
    }

    /**
     * Makes the first budget group the selection; it needs non-empty parallel lists and is called
     * only from the multi-group branch of setupGroup.
     */
    private void setDefaultGroupSelected() {
        rewardGroupName.setText("" + rewardGroups.get(0));
        selectedRewardGroupId = rewardGroupIds.get(0);
        if (showGroupBudgetLayout) {
            fetchGroupBudget(selectedRewardGroupId);
        }
    }

    /**
     * Sets up the budget-group row for the chosen reward. It clears the previous selection first,
     * so the id stays 0 until one is set. With several groups a list dialog is built and the first
     * group preselected; with one group it is selected at once; with none, tapping the row opens
     * SearchGroupActivity, whose result arrives under request code 100.
     */
    private void setupGroup(final RewardDetails rewardDetails) {
        showSelectGroupLayout();
        resetGroupBudget();
        if (rewardDetails.getGroups() != null && !rewardDetails.getGroups().isEmpty()) {
            if (rewardDetails.getGroups().size() > 1) {
                List<Group> groupsArray = rewardDetails.getGroups();
                rewardGroups = new ArrayList<>();
                rewardGroupIds = new ArrayList<>();
                // Builds two parallel lists, so the name at index i in rewardGroups belongs to the
                // id at index i in rewardGroupIds.
                for (int i = 0; i < groupsArray.size(); i++) {
                    rewardGroups.add(groupsArray.get(i).getName());
                    rewardGroupIds.add(groupsArray.get(i).getId());
                }
                groupsDialog = Methods.createFullScreenDialogue(context, R.layout.i_denomination, R.style.rightToLeftAnim);
                ((TextView) groupsDialog.findViewById(R.id.dialogue_title)).setText("Select Group");
                groupsList = (ListView) groupsDialog.findViewById(R.id.attribute_list);
                groupsList.setAdapter(new ArrayAdapter<String>(context,
                        R.layout.attribute_list_item, rewardGroups));
                groupsList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // The checked row mirrors the default chosen by setDefaultGroupSelected on the
                // next line.
                groupsList.setItemChecked(0, true);
                setDefaultGroupSelected();
                // The budget is fetched when the dialog closes rather than on every tap, so it is
                // loaded once for the final choice.
                groupsDialog.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (showGroupBudgetLayout) {
                            fetchGroupBudget(selectedRewardGroupId);
                        }
                        groupsDialog.dismiss();
                    }
                });
                groupsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap only records the id and name and updates the row text; the budget
                        // follows when the dialog is closed.
                        selectedRewardGroupId = rewardGroupIds.get(position);
                        selectedRewardGroupName = rewardGroups.get(position);
                        rewardGroupName.setText(selectedRewardGroupName);
                    }
                });
            } else {
                // With exactly one group there is nothing to choose, so its id is used directly
                // and its budget is loaded at once for admins.
                selectedRewardGroupId = rewardDetails.getGroups().get(0).getId();
                selectedRewardGroupName = rewardDetails.getGroups().get(0).getName();
                rewardGroupName.setText(selectedRewardGroupName);
                if (showGroupBudgetLayout) {
                    fetchGroupBudget(selectedRewardGroupId);
                }
            }
        }
        // The listener reads the rewardDetails passed to this call, so it keeps following that
        // configuration until the next setupGroup replaces it.
        rewardGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rewardDetails != null && rewardDetails.getGroups() != null && !rewardDetails.getGroups().isEmpty()) {
                    if (rewardDetails.getGroups().size() > 1) {
                        groupsDialog.show();
                    } else {
                        Logger.d(TAG, "Default group is selected no need to show group UI");
                    }
                } else {
                    // The current search result is passed in so the search screen can start from
                    // it; it is null when no group has been found yet.
                    Intent intent = new Intent(getActivity(), SearchGroupActivity.class);
                    intent.putExtra("group", selectedGroup);
                    startActivityForResult(intent, 100);
                }

            }
        });
    }

    /**
     * Rebuilds the attribute picker for a new reward. Earlier lists, dialog and adapter are
     * dropped so nothing from the previous reward leaks in. Rule-based rewards load attributes
     * from the server, and the rest use the list in the configuration. The e-card state is
     * recomputed with the lists null, which clears attribute-filtered cards until a selection
     * exists.
     */
    private void setupRewardAttribute(RewardDetails rewardDetails) {
        allRewardAttributes = null;
        rewardAttributeList = null;
        attributesDialog = null;
        rewardAttributesAdapter = null;
        initEcardOnBasisOfSelectedAttributes();
        attributesDialog = Methods.createFullScreenDialogue(context, R.layout.search_local_attribute, R.style.rightToLeftAnim);
        ColorFromAPI.setBrandColor(attributesDialog.findViewById(R.id.attribute_title_bar));
        attributesList = (RecyclerView) attributesDialog.findViewById(R.id.attribute_list);
        searchAttributeSpinner = (Spinner) attributesDialog.findViewById(R.id.search_attribute_spinner);

        // Needs both the dialog and the spinner bound, so it must follow the two lookups above.
        setVisibileOfAttributeSpinner();

        attributesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Read before any adapter is built, since setAttributeAdapter passes it to the new
        // adapter.
        maxAttributesSelected = rewardDetails.getReward().getMaximumValuesSelected();

        attributesDialog.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attributesDialog.dismiss();
            }
        });

        rewardAttributesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attributesDialog.show();
            }
        });

        // With rewardAttributeList still null this shows the "Select Attribute" placeholder and
        // resets the e-card selection.
        setAttributeStr();

        if (rewardDetails.getReward() != null && rewardDetails.getReward().isRuleBasedAttributeInd()) {
            // load from server
            fetchAttributes();
        } else {
            // load from local
            rewardAttributeList = rewardDetails.getReward().getAttributes();
            // Both fields point to the same list here, while the server path copies it; either way
            // the items are shared, so selection flags set in the picker are the ones submit
            // reads.
            allRewardAttributes = rewardDetails.getReward().getAttributes();
            initEcardOnBasisOfSelectedAttributes();

            if (rewardAttributeList != null && !rewardAttributeList.isEmpty()) {
                // Nulled so setAttributeAdapter builds a new adapter over this list instead of
                // notifying an adapter that may wrap an older list.
                rewardAttributesAdapter = null;
                setAttributeAdapter();
                populateParentAttributeInSpinner();
                showAttributesLayout = true;
                rewardAttributesLayout.setVisibility(View.VISIBLE);
                showMoreAttributesIcon.setVisibility(View.VISIBLE);
            } else {
                showAttributesLayout = false;
                rewardAttributesLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the parent spinner with the attributes that have no parent. Choosing a parent swaps
     * the picker's list for that parent's children, with their selection cleared. For example,
     * with P(id 5), its children C1 and C2, and Q(id 9), the spinner shows P and Q, and choosing P
     * makes the list [C1, C2]. With no parents the spinner is hidden and the flat list stays.
     */
    private void populateParentAttributeInSpinner() {
        final List<RewardDetails.RewardBean.AttributesBean> attributesBeenList = getParentAttributes(allRewardAttributes);
        if (!attributesBeenList.isEmpty()) {
            setVisibileOfAttributeSpinner();
            AttributeSpinnerAdapter attributeSpinnerAdapter = new AttributeSpinnerAdapter(getActivity(), attributesBeenList);
            searchAttributeSpinner.setAdapter(attributeSpinnerAdapter);

            searchAttributeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    List<RewardDetails.RewardBean.AttributesBean> childAttributeList =
                            getChildAttributes(allRewardAttributes, attributesBeenList.get(position).getId());
                    // The adapter and list are nulled before setAttributeStr so the label falls
                    // back to the placeholder and the e-cards are recomputed with no selection;
                    // the child list is assigned after that and gets a new adapter.
                    rewardAttributesAdapter = null;
                    rewardAttributeList = null;
                    setAttributeStr();
                    rewardAttributeList = childAttributeList;
                    setAttributeAdapter();
                }


                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            setGoneVisibileOfAttributeSpinner();
        }
    }

    /**
     * The parent spinner and its container are shown only when the configuration marks attributes
     * as multilevel; it relies on attributesDialog being built, since the container is found
     * inside it.
     */
    private void setVisibileOfAttributeSpinner() {
        if (ecardConfigurationDetails != null &&
                ecardConfigurationDetails.getReward() != null &&
                ecardConfigurationDetails.getReward().isMultilevelAttributeInd()) {
            searchAttributeSpinner.setVisibility(View.VISIBLE);
            attributesDialog.findViewById(R.id.spinner_parent).setVisibility(View.VISIBLE);
        } else {
            setGoneVisibileOfAttributeSpinner();
        }
    }

    private void setGoneVisibileOfAttributeSpinner() {
        searchAttributeSpinner.setVisibility(View.GONE);
        attributesDialog.findViewById(R.id.spinner_parent).setVisibility(View.GONE);
    }

    /**
     * Shows the photo section only when the reward allows an image upload; otherwise it hides it
     * and, through invisibleImage, drops any photo already chosen so it is not submitted.
     */
    private void configImageChooser(RewardDetails rewardDetails) {
        if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().isUploadImageInd()) {
            visiableImageParent();
        } else {
            invisibleImage();
        }
    }

    /**
     * Shows the label and sub-label spinners for each part that has a key and at least one value,
     * and hides the rest. It also keeps this.rewardDetails set only when a label config exists,
     * which addRewardLabelRequest and the validators depend on.
     */
    private void configureRewardLabel(RewardDetails rewardDetails) {
        if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getRewardLabel() != null) {
            this.rewardDetails = rewardDetails;
            if (this.rewardDetails != null && this.rewardDetails.getReward() != null && this.rewardDetails.getReward().getRewardLabel() != null) {
                if (this.rewardDetails.getReward().getRewardLabel().getLabelBean() != null && this.rewardDetails.getReward().getRewardLabel().getLabelBean().getKey() != null && this.rewardDetails.getReward().getRewardLabel().getLabelBean().getValues() != null && this.rewardDetails.getReward().getRewardLabel().getLabelBean().getValues().size() > 0) {
                    enableLabel(this.rewardDetails.getReward().getRewardLabel().getLabelBean().getKey());
                    fillLabelList(this.rewardDetails.getReward().getRewardLabel().getLabelBean().getValues(), this.rewardDetails.getReward().getRewardLabel().getLabelBean().getKey());
                } else {
                    disableLabel();
                }
                if (this.rewardDetails.getReward().getRewardLabel().getSubLabelBean() != null && this.rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey() != null && this.rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues() != null && this.rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues().size() > 0) {
                    enableSubLabel(this.rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey());
                    fillSubLabelList(this.rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues(), this.rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey());
                } else {
                    disableSubLabel();
                }
            } else {
                this.rewardDetails = null;
                disableSubLabel();
                disableLabel();
            }
        } else {
            this.rewardDetails = null;
            disableSubLabel();
            disableLabel();
        }
    }

    /**
     * Hides the whole row holding the label, not just the text, so the spinner beside it
     * disappears too.
     */
    private void disableLabel() {
        ((View) label.getParent()).setVisibility(View.GONE);
    }

    private void enableLabel(String key) {
        if (key != null) {
            // The prompt text is built from the configured key in lower case.
            label.setText("Select " + key.toLowerCase());
        }
        ((View) label.getParent()).setVisibility(View.VISIBLE);
    }

    private void disableSubLabel() {
        ((View) subLabel.getParent()).setVisibility(View.GONE);
    }

    private void enableSubLabel(String key) {
        if (key != null) {
            subLabel.setText("Select " + key.toLowerCase());
        }
        ((View) subLabel.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * Inserts the "Select <key>" prompt at index 0 of the list it is given, not of a copy, and
     * builds the spinner from that list. Position 0 is therefore the prompt, and the validators
     * reject it by finding "select" in the chosen value.
     */
    private void fillLabelList(List<String> data, String key) {
        if (key != null) {
            data.add(0, "Select " + key.toLowerCase());
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.label, data); //selected item will look like a spinner set from XML
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            labelSpinner.setAdapter(spinnerArrayAdapter);
        }
    }

    private void fillSubLabelList(List<String> data, String key) {
        if (key != null) {
            data.add(0, "Select " + key.toLowerCase());
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.label, data); //selected item will look like a spinner set from XML
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            subLabelSpinner.setAdapter(spinnerArrayAdapter);
        }
    }

    /**
     * Applies a freshly fetched reward configuration to the whole form. Both configuration fields
     * are assigned first, because isOffilneRewardAvailable and the e-card logic read
     * ecardConfigurationDetails. The label, e-card reset and image section come next, then the
     * name, description, badge, denomination, team name, budgets, group and attributes.
     */
    private void populateRewardDetails(RewardDetails rewardDetails) {
        rewardDescData = null;
        this.rewardDetails = rewardDetails;
        ecardConfigurationDetails = rewardDetails;
        Logger.e("Offline reward available", "" + isOffilneRewardAvailable());
        configureRewardLabel(rewardDetails);
        resetSelectedEcard();
        configImageChooser(rewardDetails);
        if (rewardDetails != null) {
            rewardSectionLayout.setVisibility(View.VISIBLE);
            rewardErrorMsg.setVisibility(View.GONE);
            if (rewardDetails.getReward() != null) {
                if (rewardDetails.getReward().getName() != null) {
                    selectedRewardName.setText(rewardDetails.getReward().getName());
                }

                if (rewardDetails.getReward().getDescription() != null) {
                    rewardDescData = rewardDetails.getReward().getDescription();
                }

                if (rewardDetails.getReward().getBadge() != null && rewardDetails.getReward().getBadge().getUrl() != null) {
                    imageLoader.get(rewardDetails.getReward().getBadge().getUrl(), ImageLoader.getImageListener(selectedRewardBadgeImage, R.drawable.default_badge_appreciate, R.drawable.default_badge_appreciate));
                }

                setupRewardDenomination(rewardDetails);

                // A recipient type of 300 hides the team name and, in the validators, allows only
                // one recipient; any other type shows the field and makes it required.
                rewardTypeId = rewardDetails.getReward().getRecipientTypeId();
                showTeamName = rewardTypeId != 300;
                if (showTeamName) {
                    teamName.setVisibility(View.VISIBLE);
                } else {
                    teamName.setVisibility(View.GONE);
                }

                // The group and attribute setup come last: the group setup may start a budget
                // fetch, and the attribute setup may start a server fetch that reads
                // selectedRewardId, set before the configuration was requested.
                configUserBudgetSection(rewardDetails);
                configRewardLimit(rewardDetails);
                setupGroup(rewardDetails);
                setupRewardAttribute(rewardDetails);
            }
        }
        setRewardDescInfoVisibility();
    }


    /**
     * Validation for the per-recipient path; the checks run in order and only the first failure is
     * reported. The recipient comes first because nothing else can be loaded without one, followed
     * by team name, citation, reward, attributes, budget group and finally the label prompts.
     */
    private boolean isFormValidBulkReward() {
        boolean valid = true;
        List<Integer> selectedAttributesvalues = getSelectedAttributesIds(rewardAttributeList);
        if (rewardedTo.size() == 0) {
            valid = false;
            rewardToNames.clearComposingText();
            Methods.setEditBoxError(context, rewardToNames, R.string.error_field_required);
            Toast.makeText(context, R.string.select_user_from_drop_down, Toast.LENGTH_LONG).show();
        } else if (rewardTypeId == 300 && rewardedTo.size() > 1) {
            valid = false;
            Methods.setEditBoxError(context, rewardToNames, R.string.error_individual_reward);
            Toast.makeText(context, R.string.error_individual_reward, Toast.LENGTH_LONG).show();
        } else if (showTeamName && TextUtils.isEmpty(teamName.getText())) {
            valid = false;
            Methods.setEditBoxError(context, teamName, R.string.team_name_required);
        } else if (showTeamName && maxTeamCharacterLimit != null && maxTeamCharacterLimit != 0 && teamName.getText().toString().length() > maxTeamCharacterLimit) {
            Toast.makeText(context, "Team Name can't be more than " + maxTeamCharacterLimit + " characters", Toast.LENGTH_LONG).show();
            valid = false;
        } else if (TextUtils.isEmpty(rewardCitation.getText())) {
            valid = false;
            Methods.setEditBoxError(context, rewardCitation, R.string.error_field_required);
        } else if (minCitationLimit != null && minCitationLimit != 0 && rewardCitation.getText().length() < minCitationLimit) {
            Toast.makeText(context, "Citation should be minimum " + minCitationLimit + " characters.", Toast.LENGTH_LONG).show();
            valid = false;
        } else if (selectedRewardId == -1) {
            Toast.makeText(context, "Please select reward", Toast.LENGTH_LONG).show();
            valid = false;
        } else if (allRewardAttributes != null && !allRewardAttributes.isEmpty() && selectedAttributesvalues.isEmpty()) {
            Toast.makeText(context, "Please select attribute", Toast.LENGTH_LONG).show();
            valid = false;
        } else if (selectedRewardGroupId == 0) {
            Toast.makeText(context, "Please select group", Toast.LENGTH_LONG).show();
            valid = false;
        } else {
            if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getRewardLabel() != null) {
                // Position 0 holds the prompt inserted by fillLabelList, and it contains "select",
                // so a spinner left at its prompt fails here; the sub-label is checked only when
                // the label passes.
                if (rewardDetails.getReward().getRewardLabel().getLabelBean() != null && rewardDetails.getReward().getRewardLabel().getLabelBean().getValues() != null && rewardDetails.getReward().getRewardLabel().getLabelBean().getValues().size() > 0 && rewardDetails.getReward().getRewardLabel().getLabelBean().getValues().get(labelSpinner.getSelectedItemPosition()).toLowerCase().contains("Select".toLowerCase())) {
                    Toast.makeText(context, "Please select " + rewardDetails.getReward().getRewardLabel().getLabelBean().getKey().toLowerCase(), Toast.LENGTH_LONG).show();
                    valid = false;
                } else if (rewardDetails.getReward().getRewardLabel().getSubLabelBean() != null && rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues() != null && rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues().size() > 0 && rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues().get(subLabelSpinner.getSelectedItemPosition()).toLowerCase().contains("Select".toLowerCase())) {
                    Toast.makeText(context, "Please select " + rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey().toLowerCase(), Toast.LENGTH_LONG).show();
                    valid = false;
                }
            }
        }
        return valid;
    }

    /**
     * Validation for the per-reward path, in a different order from the bulk one: the reward comes
     * first, since recipients can only be added after it is chosen, then attributes and budget
     * group, the single-recipient rule, team name, recipients, citation and labels.
     */
    private boolean isFormValid() {
        boolean valid = true;
        List<Integer> selectedAttributesvalues = getSelectedAttributesIds(rewardAttributeList);
        if (selectedRewardId == -1) {
            valid = false;
            Toast.makeText(context, "Please select reward", Toast.LENGTH_LONG).show();
        } else if (allRewardAttributes != null && !allRewardAttributes.isEmpty() && selectedAttributesvalues.isEmpty()) {
            valid = false;
            Toast.makeText(context, "Please select attribute", Toast.LENGTH_LONG).show();
        } else if (selectedRewardGroupId == 0) {
            valid = false;
            Toast.makeText(context, "Please select group", Toast.LENGTH_LONG).show();
        } else if (rewardTypeId == 300 && rewardedTo.size() > 1) {
            valid = false;
            Methods.setEditBoxError(context, rewardToNames, R.string.error_individual_reward);
            Toast.makeText(context, R.string.error_individual_reward, Toast.LENGTH_LONG).show();
        } else if (showTeamName && TextUtils.isEmpty(teamName.getText())) {
            valid = false;
            Methods.setEditBoxError(context, teamName, R.string.team_name_required);
        } else if (showTeamName && maxTeamCharacterLimit != null && maxTeamCharacterLimit != 0 && teamName.getText().toString().length() > maxTeamCharacterLimit) {
            Toast.makeText(context, "Team Name can't be more than " + maxTeamCharacterLimit + " characters", Toast.LENGTH_LONG).show();
            valid = false;
        } else if (rewardedTo.size() == 0) {
            valid = false;
            rewardToNames.clearComposingText();
            Methods.setEditBoxError(context, rewardToNames, R.string.error_field_required);
            Toast.makeText(context, R.string.select_user_from_drop_down, Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(rewardCitation.getText())) {
            valid = false;
            Methods.setEditBoxError(context, rewardCitation, R.string.error_field_required);
        } else if (minCitationLimit != null && minCitationLimit != 0 && rewardCitation.getText().length() < minCitationLimit) {
            Toast.makeText(context, "Citation should be minimum " + minCitationLimit + " characters.", Toast.LENGTH_LONG).show();
            valid = false;
        } else {
            if (rewardDetails != null && rewardDetails.getReward() != null && rewardDetails.getReward().getRewardLabel() != null) {
                if (rewardDetails.getReward().getRewardLabel().getLabelBean() != null && rewardDetails.getReward().getRewardLabel().getLabelBean().getValues() != null && rewardDetails.getReward().getRewardLabel().getLabelBean().getValues().size() > 0 && rewardDetails.getReward().getRewardLabel().getLabelBean().getValues().get(labelSpinner.getSelectedItemPosition()).toLowerCase().contains("Select".toLowerCase())) {
                    Toast.makeText(context, "Please select " + rewardDetails.getReward().getRewardLabel().getLabelBean().getKey().toLowerCase(), Toast.LENGTH_LONG).show();
                    valid = false;
                } else if (rewardDetails.getReward().getRewardLabel().getSubLabelBean() != null && rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues() != null && rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues().size() > 0 && rewardDetails.getReward().getRewardLabel().getSubLabelBean().getValues().get(subLabelSpinner.getSelectedItemPosition()).toLowerCase().contains("Select".toLowerCase())) {
                    Toast.makeText(context, "Please select " + rewardDetails.getReward().getRewardLabel().getSubLabelBean().getKey().toLowerCase(), Toast.LENGTH_LONG).show();
                    valid = false;
                }
            }
        }
        return valid;
    }


    /**
     * setup autocomplete
     */
    void setupAutoComplete() {
        // initialize the adapter for autocomplete
        userArrayAdapter = new FilteredArrayAdapter<User>(context, R.layout.person_layout, userList) {
            // Inflates a row only when no recycled view is given, resets the photo to a
            // placeholder and then starts an asynchronous load for this user's image.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }

                User u = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(u.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(u.getEmail());
                ((CircleImageView) convertView.findViewById(R.id.user_profile_pic)).setImageResource(R.drawable.ic_person_white);
                // A null getUserImage() would throw while the row is drawn, so every search result
                // is expected to carry an image object.
                ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
                imageLoader.get(u.getUserImage().getImageUrl(),
                        ImageLoader.getImageListener(((CircleImageView) convertView.findViewById(R.id.user_profile_pic)),
                                R.drawable.ic_action_person, R.drawable.ic_action_person));
                return convertView;
            }

            // Keeps a user when the typed text occurs, in any case, in the name or the email;
            // typing "ab" keeps a user whose email contains "AB".
            @Override
            protected boolean keepObject(User user, String s) {
                s = s.toLowerCase();
                return user.getName().toLowerCase().contains(s) || user.getEmail().toLowerCase().contains(s);
            }
        };

        // On the per-recipient path the field cannot be typed into; a tap opens RewardUserActivity
        // to pick a user, passing the current recipient, and the result comes back under
        // GET_USER_CODE.
        if (rewardProcessIds == 789 || rewardProcessIds == 790 && rewardSwitcherId == 300) {
            rewardToNames.setFocusable(false);
            rewardToNames.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The path is checked again at tap time, so a listener left on this view acts
                    // only while the per-recipient path is active.
                    if (rewardProcessIds == 789 || rewardProcessIds == 790 && rewardSwitcherId == 300) {
                        Intent intent = new Intent(getActivity(), RewardUserActivity.class);
                        if (rewardedTo != null && !rewardedTo.isEmpty()) {
                            intent.putExtra("user", (Serializable) rewardedTo.get(0));
                        }
                        startActivityForResult(intent, GET_USER_CODE);
                    }
                }
            });
        }

        // With the Delete style a tapped token is removed, which fires onTokenRemoved and keeps
        // rewardedTo in step.
        rewardToNames.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        rewardToNames.allowDuplicates(false);
        rewardToNames.setAdapter(userArrayAdapter);
        // Keeps rewardedTo in sync with the tokens in the field; each later rejection works by
        // removing the token, which runs onTokenRemoved and takes the user out of the list again.
        rewardToNames.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                final User u = (User) o;
                // The user is added before any check, so each rejection path below must remove the
                // token to undo this.
                rewardedTo.add(u);
                setAutoPopulateProgressGone();
                if (CommonUtils.isConnected(context)) {
                    // Only the per-reward path validates each recipient against the chosen reward;
                    // the bulk path accepts the token as it is, since its rewards are fetched per
                    // recipient afterwards.
                    if (rewardProcessIds == 788 || rewardProcessIds == 790 && rewardSwitcherId == 301) {
                        // The validation request needs a reward id, so the token is dropped until
                        // a reward is chosen.
                        if (selectedRewardId == -1) {
                            rewardToNames.removeObject(o);
                            Toast.makeText(context, "Please select reward", Toast.LENGTH_LONG).show();
                        } else {
                            ValidateRewardeeRequest validateRewardeeRequest = new ValidateRewardeeRequest();
                            validateRewardeeRequest.setRewardee(u.getUserId());
                            validateRewardeeRequest.setRewardId(selectedRewardId);
                            validateRewardee(validateRewardeeRequest, u);
                        }
                    }
                } else {
                    // Without a connection the recipient cannot be validated, so the token is
                    // dropped.
                    rewardToNames.removeObject(o);
                    Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onTokenRemoved(Object o) {
                final User u = (User) o;
                // Removes the entry that matches the removed token, so the list and the visible
                // tokens stay the same set.
                rewardedTo.remove(rewardedTo.indexOf(u));
                setAutoPopulateProgressGone();
            }
        });

        rewardToNames.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // ",, " sequences are removed before the rest is used as the search text; any
                // non-empty remainder starts a search, so a search runs on every edit.
                final String currentText = s.toString().replace(",, ", "");
                if (!TextUtils.isEmpty(currentText) && currentText.length() >= 1) {

                    if (!Validator.isConnected(context)) {
                        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Any visible spinner is hidden first and shown again right away, so only one
                    // loading state is on screen.
                    setAutoPopulateProgressGone();
                    autoPopulateProgressBar.setVisibility(View.VISIBLE);
                    // The search is asynchronous; its callback repopulates the userList object the
                    // adapter wraps, rather than replacing it.
                    userActions.searchUser(getActivity(), currentText, new UserActions.NewUserSearchListener() {
                        @Override
                        public void onSearchComplete(List<User> users) {
                            autoPopulateProgressBar.setVisibility(View.GONE);
                            /* clear user list */
                            userList.clear();
                            /* remove previously added users */
                            for (int i = 0; i < users.size(); i++) {
                                User u = users.get(i);
                                boolean isAlreadyContained = false;
                                // Users already chosen are skipped by comparing user ids; results
                                // [u1, u2] with u2 already chosen leave [u1] to suggest.
                                for (User j : rewardedTo) {
                                    if (u.getUserId().equals(j.getUserId())) {
                                        isAlreadyContained = true;
                                        break;
                                    }
                                }

                                if (!isAlreadyContained) {
                                    /* add the user to user list */
                                    userList.add(u);
                                }
                            }
                        }

                        @Override
                        public void onSearchError(int errorCode, String errorMessage) {
                            autoPopulateProgressBar.setVisibility(View.GONE);
                            RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                        }
                    });
                } else {
                    setAutoPopulateProgressGone();
                }
            }
        });
    }


    /**
     * Refreshes the attribute row after any change in selection. The e-card choice is dropped
     * first, because the offered e-cards depend on the selected attributes. The row then shows the
     * selected names one per line, or "Select Attribute" when none are selected.
     */
    private void setAttributeStr() {
        resetSelectedEcard();
        String selectedAttributesStr = getSelectedAttributes(rewardAttributeList);
        if (rewardAttributeList != null && !rewardAttributeList.isEmpty() &&
                selectedAttributesStr != null && !selectedAttributesStr.equals("")) {
            selectedAttribute.setText(getSelectedAttributes(rewardAttributeList));
            initEcardOnBasisOfSelectedAttributes();
        } else {
            selectedAttribute.setText("Select Attribute");
            initEcardOnBasisOfSelectedAttributes();
        }
    }

    /**
     * Reports the host activity's start and stop to analytics to follow the fragment's visible
     * lifetime.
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
     * Null-safe because it can run from listeners before or while the view is rebound.
     */
    private void setAutoPopulateProgressGone() {
        if (autoPopulateProgressBar != null) {
            autoPopulateProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the cached groups when there are any, so the group picker is fetched at most once
     * until resetAllRewardData clears the cache.
     */
    private void setupToFetchRewardGroup() {
        if (rewardGroupList != null && rewardGroupList.size() > 0) {
            showRewardGroupDialogView();
        } else {
            fetchRewardGroup();
        }
    }

    /**
     * Decides what tapping "select reward" does. With reward groups on: cached rewards reopen the
     * picker; with no rewards and no group chosen, the group picker opens; with a group chosen,
     * that group's rewards are fetched. With groups off: the cache is reused or all rewards are
     * fetched. rewardsList is cleared whenever a new group is picked, so a stale list cannot show.
     */
    private void selectRewardBttnClicked() {
        if (isRewardGroupPresent) {
            if (rewardsList != null && rewardsList.size() > 0) {
                showRewardListDialogView();
            } else {
                if (selectedGroupId == -1) {
                    setupToFetchRewardGroup();
                } else {
                    fetchRewards(selectedGroupId);
                }
            }
        } else {
            if (rewardsList != null && rewardsList.size() > 0) {
                showRewardListDialogView();
            } else {
                fetchRewards();
            }
        }
    }

    /**
     * Binds every view field to the current content and attaches the form's click handlers. It
     * runs again on each rebind, so fields always point at the form currently attached; the group
     * selection and its row are reset each time.
     */
    private void setLayoutRef() {
        selectedRewardGroupNameTv = (TextView) rootView.findViewById(R.id.selected_reward_group_name);
        selectRewardLayout = (LinearLayout) rootView.findViewById(R.id.select_reward_layout);
        selectRewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRewardBttnClicked();
            }
        });
        selectRewardGroupLayout = rootView.findViewById(R.id.select_reward_group_layout);
        // Reset here so the reward-group choice does not survive a rebind even though the cached
        // lists are cleared elsewhere.
        selectedGroupId = -1;
        selectRewardGroupLayout.setVisibility(View.GONE);
        selectRewardGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupToFetchRewardGroup();
            }
        });
        rewardSectionLayout = (LinearLayout) rootView.findViewById(R.id.reward_section_layout);
        rewardErrorMsg = (TextView) rootView.findViewById(R.id.reward_error_message);
        selectedRewardBadgeImage = (ImageView) rootView.findViewById(R.id.selected_reward_badge_image);
        selectedRewardName = (TextView) rootView.findViewById(R.id.selected_reward_name);
        rewardDenominationLayout = (LinearLayout) rootView.findViewById(R.id.reward_denomination_layout);
        selectedDenomination = (TextView) rootView.findViewById(R.id.selected_denomination);
        showDenominations = (ImageView) rootView.findViewById(R.id.show_more_denomination);
        groupAllocatedBudget = (TextView) rootView.findViewById(R.id.group_allocated_budget_tv);
        groupUtilizedBudget = (TextView) rootView.findViewById(R.id.group_utilized_budget_tv);
        groupAvailableBudget = (TextView) rootView.findViewById(R.id.group_available_budget_tv);
        groupBudgetSection = (TableRow) rootView.findViewById(R.id.group_budget_section);
        userAllocatedBudget = (TextView) rootView.findViewById(R.id.user_allocated_budget_tv);
        userUtilizedBudget = (TextView) rootView.findViewById(R.id.user_utilized_budget_tv);
        userAvailableBudget = (TextView) rootView.findViewById(R.id.user_available_budget_tv);
        userBudgetSection = (TableRow) rootView.findViewById(R.id.user_budget_section);
        rewardAllocatedCount = (TextView) rootView.findViewById(R.id.reward_allocated_count_tv);
        rewardUtilizedCount = (TextView) rootView.findViewById(R.id.reward_utilized_count_tv);
        rewardAvailableCount = (TextView) rootView.findViewById(R.id.reward_available_count_tv);
        rewardLimitSection = (TableRow) rootView.findViewById(R.id.reward_limit_section);
        rewardGroupLayout = (LinearLayout) rootView.findViewById(R.id.select_reward_group);
        userBudgetLayout = (LinearLayout) rootView.findViewById(R.id.user_budget_head);
        userRewardLimitLayout = (LinearLayout) rootView.findViewById(R.id.user_reward_limit_head);
        rewardGroupName = (TextView) rootView.findViewById(R.id.reward_selected_group);
        showMoreGroups = (ImageView) rootView.findViewById(R.id.more_badge);
        rewardNomineeLayout = (LinearLayout) rootView.findViewById(R.id.reward_nominee_layout);
        teamName = (EditText) rootView.findViewById(R.id.reward_team_name);
        rewardToNames = (NameCompletion) rootView.findViewById(R.id.reward_to_name);
        rewardCitation = (EditText) rootView.findViewById(R.id.reward_citation);
        rewardAttributesLayout = (LinearLayout) rootView.findViewById(R.id.reward_attributes_layout);
        selectedAttribute = (TextView) rootView.findViewById(R.id.selected_attributes);
        showMoreAttributesIcon = (ImageView) rootView.findViewById(R.id.show_attributes_icon);
        rewardSubmitBtn = (Button) rootView.findViewById(R.id.reward_submit_btn);
        autoPopulateProgressBar = (ProgressBar) rootView.findViewById(R.id.auto_complete_status_bar);
        label = (TextView) rootView.findViewById(R.id.label);
        subLabel = (TextView) rootView.findViewById(R.id.sub_label);
        labelSpinner = (Spinner) rootView.findViewById(R.id.year_spinner);
        subLabelSpinner = (Spinner) rootView.findViewById(R.id.month_spinner);
        rewardDesc = rootView.findViewById(R.id.reward_desc);
        rewardDesc.setVisibility(View.GONE);
        // The description row stays hidden until a reward configuration is applied; tapping it
        // shows the reward description in a tooltip.
        rewardDesc.setOnClickListener(new RewardDescListener());
        setRewardSubmitListener();

        // The label rows stay hidden until configureRewardLabel finds a label config for the
        // chosen reward.
        disableLabel();
        disableSubLabel();
        setEcardLayoutRef();
        setImageLayoutRef(rootView);
    }

    /**
     * Wires the photo section: the empty slot, the edit button and the preview all open the
     * chooser, and delete drops the image. It then applies the current reward's upload rule, so
     * with no reward loaded the section is hidden.
     */
    private void setImageLayoutRef(View view) {

        imageContainerParentLineview = view.findViewById(R.id.image_container_parent_lineview);
        imageContainerParent = view.findViewById(R.id.image_container_parent);
        containerBg = view.findViewById(R.id.container_bg);
        chooseImageContainer = view.findViewById(R.id.select_image);
        chooseImageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageChooser();
            }
        });
        removeImageContainer = view.findViewById(R.id.remove_image_container);
        image = (ImageView) view.findViewById(R.id.image);
        view.findViewById(R.id.edit_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageChooser();
            }
        });
        view.findViewById(R.id.delete_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImage();
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageChooser();
            }
        });
        configImageChooser(rewardDetails);
    }

    /**
     * Clearing the URI is what keeps the file out of the request; the preview is hidden and the
     * "choose" slot shown again.
     */
    private void removeImage() {
        selectedUriImage = null;
        image.setVisibility(View.GONE);
        invisibleRemoveImageContainer();
        chooseImageContainer.setVisibility(View.VISIBLE);
    }

    private void invisibleRemoveImageContainer() {
        removeImageContainer.setVisibility(View.GONE);
        containerBg.setVisibility(View.GONE);
    }

    private void visibleRemoveImageContainer() {
        removeImageContainer.setVisibility(View.VISIBLE);
        containerBg.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a gallery-or-camera chooser. A new dialog is made on every tap and kept in
     * chooserDialog, so onActivityResult can dismiss the one that is currently open.
     */
    private void openImageChooser() {
        View.OnClickListener choosePhotoButtonsListner = new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                Intent pickPhoto;
                switch (v.getId()) {
                    case R.id.chooseAppreciateImage_btn:
                        // Without permission the request is only made and nothing is launched, so
                        // the user must tap again after granting it; the gallery is opened only
                        // when some app can handle the pick.
                        if (getPermissionForWriteExternalStorage()) {
                            pickPhoto = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            if (pickPhoto.resolveActivity(activity.getPackageManager()) != null) {
                                startActivityForResult(pickPhoto, IMAGE_FROM_GALLERY_CODE);
                            }
                        }
                        break;
                    case R.id.chooseAppreciateCamera_btn:
                        if (getPermissionForWriteExternalStorage()) {
                            pickPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // A fresh output URI is stored before launch, because onActivityResult
                            // reads the captured image from this field rather than from the
                            // returned Intent.
                            cameraImageSaveUri = UploadPhotoMethods.getNewImageUri();
                            pickPhoto.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageSaveUri);
                            startActivityForResult(pickPhoto, IMAGE_FROM_CAMERA_CODE);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        chooserDialog = Methods.createImageChoser(activity);
        Button chooseImage = (Button) chooserDialog.findViewById(R.id.chooseAppreciateImage_btn);
        Button openCamera = (Button) chooserDialog.findViewById(R.id.chooseAppreciateCamera_btn);
        chooseImage.setOnClickListener(choosePhotoButtonsListner);
        openCamera.setOnClickListener(choosePhotoButtonsListner);
        chooserDialog.show();
    }

    /**
     * Returns true at once when already granted or when running below API 23; otherwise it asks
     * for the permission and returns false.
     */
    private boolean getPermissionForWriteExternalStorage() {
        boolean retVal = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// Marshmallow+
            if (activity.checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Logger.d("PERMISSION_GRANTED", "PERMISSION_GRANTED");

            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                retVal = false;
            }
        }
        return retVal;
    }


    /**
     * Wires the e-card row: a tap opens EcardsActivity with the filtered list and the current
     * position, and the result comes back under request code 101. With no e-cards to offer the tap
     * only logs. The row starts hidden until initEcardOnBasisOfSelectedAttributes finds cards.
     */
    private void setEcardLayoutRef() {
        wishCardImage = (ImageView) rootView.findViewById(R.id.wish_ecard_badge);
        selectWishEcard = (RelativeLayout) rootView.findViewById(R.id.select_wish_ecard);
        selectWishEcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ecards != null && ecards.size() > 0) {
                    Intent ecardListActivity = new Intent(getActivity(), EcardsActivity.class);
                    ecardListActivity.putExtra("SelectedEcardList", ecards);
                    ecardListActivity.putExtra("SelectedEcardPosition", selectedEcardPosition);
                    startActivityForResult(ecardListActivity, 101);
                } else {
                    Logger.d(TAG, "Ecard List is blank");
                }

            }
        });
        goneEcardLayout();
    }

    /**
     * Bound in setEcardLayoutRef; it shows the chosen e-card, or the default card icon after a
     * reset.
     */
    private ImageView wishCardImage;

    /**
     * Drops the chosen e-card, restores the default icon and empties the offered list, then
     * rebuilds it from allEcards for the current reward and attributes. clear() cannot empty
     * allEcards, since ecards is always a separate list.
     */
    private void resetSelectedEcard() {
        selectedEcard = null;
        selectedEcardPosition = -1;
        if (wishCardImage != null) {
            wishCardImage.setImageDrawable(context.getResources().getDrawable(R.drawable.card_icon));
        }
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
     * Called back by Reward.fetchRewardConfig after a reward is picked in
     * showRewardListDialogView.
     */
    @Override
    public void getDetails(RewardDetails rewardDetails) {
        populateRewardDetails(rewardDetails);
    }

    /**
     * On a configuration error the reward section is hidden and the description cleared, so
     * nothing from the failed reward stays on screen.
     */
    @Override
    public void failed(int errorCode, String errorMessage) {
        rewardSectionLayout.setVisibility(View.GONE);
        rewardDescData = null;
        setRewardDescInfoVisibility();
        RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
    }

    /**
     * Applies the brand colours to the heading, submit button and section bars; it needs
     * setLayoutRef to have bound the submit button first.
     */
    private void setBrandColor() {
        ColorFromAPI.setBrandColor(rootView, R.id.wish_messages_txt);
        ColorFromAPI.setButtonTintColor(rewardSubmitBtn);
        ColorFromAPI.setBrandColorLight(rootView, R.id.reward_select_bar);
        ColorFromAPI.setBrandColorLight(rootView, R.id.reward_budget);
        ColorFromAPI.setBrandColorLight(rootView, R.id.reward_nominee);
    }

    /**
     * Replaces every working list with an empty one and creates new Reward and UserActions
     * helpers. Recipients, suggestions, group names and cached rewards from the previous content
     * are dropped, and setupAutoComplete must follow because its adapter wraps the new userList.
     */
    private void initRewardComponentsBlankLists() {
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        // From here on, context is the context of the currently bound content view.
        context = this.rootView.getContext();
        reward = new Reward();
        userActions = new UserActions();
        userList = new ArrayList<>();
        rewardedTo = new ArrayList<>();
        rewardGroups = new ArrayList<>();
        rewardGroupIds = new ArrayList<>();
        selectedRewardAttributeIds = new ArrayList<>();
        rewardsList = new ArrayList<>();
    }

    /**
     * Validates with the validator for the current path, builds the request from the form state
     * and submits it. On success it shows the server message, logs an analytics event and goes to
     * the feed. Nothing is sent when validation fails or the device is offline.
     */
    private void setRewardSubmitListener() {
        rewardSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean validationStatus;
                if (rewardProcessIds == 788 || rewardProcessIds == 790 && rewardSwitcherId == 301) {
                    validationStatus = isFormValid();
                } else if (rewardProcessIds == 789 || rewardProcessIds == 790 && rewardSwitcherId == 300) {
                    validationStatus = isFormValidBulkReward();
                } else {
                    // Process values other than 788, 789 and 790 fall back to the per-reward
                    // validation.
                    validationStatus = isFormValid();
                }

                if (validationStatus) {
                    RewardRequest rewardRequest = new RewardRequest();
                    // Only the chosen e-card's id is sent.
                    if (selectedEcard != null) {
                        RewardRequest.Ecard ecard = new RewardRequest.Ecard();
                        ecard.setId(selectedEcard.getId());
                        rewardRequest.setEcard(ecard);
                    }
                    // The photo URI is turned into a file path where possible; when no path can be
                    // resolved, the URI's own path is used as the file instead.
                    if (selectedUriImage != null) {
                        if (getActivity() != null) {
                            String filePath = AnnounceFragment.getPath(getActivity(), selectedUriImage);
                            Logger.i(TAG, "selected file path is " + filePath);
                            if (filePath != null) {
                                File file = new File(filePath);
                                rewardRequest.setFile(file);
                            } else {
                                File file = new File(selectedUriImage.getPath());
                                rewardRequest.setFile(file);
                            }
                        }
                    }
                    // selectedRewardGroupId cannot be 0 here, since both validators reject it.
                    rewardRequest.setRewardId(selectedRewardId);
                    RewardRequest.Id groupId = new RewardRequest.Id();
                    groupId.setId(selectedRewardGroupId);
                    rewardRequest.setBudgetGroup(groupId);
                    if (denomination != null) {
                        rewardRequest.setDenomination(denomination);
                    }
                    rewardRequest.setCitation(rewardCitation.getText().toString());
                    if (showTeamName) {
                        rewardRequest.setTeamName(teamName.getText().toString());
                    }
                    rewardRequest.setRewardTo(rewardedTo);
                    // Only attributes flagged selected in the list now shown are sent; the id list
                    // is cleared first, so repeated submits do not pile up ids.
                    if (showAttributesLayout && rewardAttributeList != null) {
                        selectedRewardAttributeIds.clear();
                        for (int i = 0; i < rewardAttributeList.size(); i++) {
                            if (rewardAttributeList.get(i).isSelected()) {
                                RewardRequest.Id id = new RewardRequest.Id();
                                id.setId(rewardAttributeList.get(i).getId());
                                selectedRewardAttributeIds.add(id);
                            }
                        }
                        rewardRequest.setAttributeList(selectedRewardAttributeIds);
                    }
                    rewardRequest.setUserPlatform("Android");
                    if (Validator.isConnected(context)) {
                        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
                        progressDialog.show();
                        // The label and sub-label values are added just before sending, using the
                        // spinner positions at that moment.
                        reward.submitReward(getActivity(), addRewardLabelRequest(rewardRequest), new Reward.RewardSubmitListener() {
                            @Override
                            public void succces(String message) {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                                // Analytics is wrapped so an error there cannot stop the redirect
                                // after a successful submit.
                                try {
                                    MyperksApplication myperks = (MyperksApplication) context.getApplicationContext();
                                    if (myperks.getFabricAnswerInstance() != null) {
                                        CustomEvent loginEvent = new CustomEvent("Reward");
                                        myperks.getFabricAnswerInstance().logCustom(loginEvent);
                                    }
                                } catch (Exception e) {
                                    Logger.e(TAG, e.toString());
                                }
                                Methods.redirectToFeed(context);
                            }

                            @Override
                            public void failed(int errorCode, String errorMessage) {
                                progressDialog.dismiss();
                                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                            }
                        });
                    } else {
                        Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Reads "groupAdmin" from the stored user-details JSON; Boolean.parseBoolean is true only for
     * "true" in any case, and a missing key or a parse error leaves the flag as it was (false by
     * default).
     */
    private void showGroupBudgetLayoutStatus() {
        try {
            JSONObject userDetailsObject = new JSONObject(PrefUtils.getUserDetails(context));
            if (userDetailsObject.has("groupAdmin")) {
                showGroupBudgetLayout = Boolean.parseBoolean(userDetailsObject.getString("groupAdmin"));
                Logger.i(TAG, " group admin indicator " + showGroupBudgetLayout);
            }
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
    }

    /**
     * Without a stored configuration the flag keeps its earlier value, false by default, so reward
     * groups are skipped.
     */
    private void setRewardGroupAvaibility() {
        UserConfig userConfig = UserActions.getUserConfiguration(getActivity());
        if (userConfig != null) {
            isRewardGroupPresent = userConfig.isRewardGroupInd();
        }
        Logger.e(TAG, "isRewardGroupPresent :" + isRewardGroupPresent);
    }

    private void initRewardTeamCharcaterLimit() {
        UserConfig userConfig = UserActions.getUserConfiguration(getActivity());
        if (userConfig != null) {
            maxTeamCharacterLimit = userConfig.getMaxAllowedTeamNameCharsLimit();
        }
    }

    private Integer minCitationLimit;

    /**
     * Loads the citation limits. The maximum becomes a LengthFilter that replaces any other
     * filters on the field: a limit of 500 stops input at 500 characters. The minimum is enforced
     * only by the validators at submit.
     */
    private void initRewardCitationLimit() {
        UserConfig userConfig = UserActions.getUserConfiguration(getActivity());
        if (userConfig != null) {
            rewardCitationLimit = userConfig.getMaxAllowedCitationCharsLimit();
            if (userConfig.getMinCitationLimit() != null) {
                minCitationLimit = userConfig.getMinCitationLimit().getRewardLength();
            }
        }

        if (rewardCitationLimit != null && rewardCitationLimit != 0) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(rewardCitationLimit);
            rewardCitation.setFilters(filterArray);
        }
    }

    /**
     * Opens a new three-column reward picker over rewardsList, or shows "Reward is not available"
     * when the list is empty. Picking a reward closes both pickers, shows the reward's badge and
     * name, stores its id and requests its configuration. When offline the pick is refused and the
     * picker stays open.
     */
    private void showRewardListDialogView() {
        if (rewardsList != null && rewardsList.size() > 0) {
            final Dialog badgeDialogue = Methods.createFullScreenDialogue(context, R.layout.appreciate_badge_popup, R.style.rightToLeftAnim);
            GridLayoutRecycleView mBadgeRecyclerView = (GridLayoutRecycleView) badgeDialogue.findViewById(R.id.appreciate_badges_recycleview);
            mBadgeRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            mBadgeRecyclerView.setHasFixedSize(true);
            mBadgeRecyclerView.setItemAnimator(new DefaultItemAnimator());

            badgeDialogue.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    badgeDialogue.dismiss();
                }
            });

            // Selection flags are synced before the adapter is built, so the current reward
            // appears marked.
            updateRewardListBySelectedReward();
            RewardAdapter mBadgeAdapter = new RewardAdapter(getActivity(), rewardsList, new RewardSelect() {
                @Override
                public void rewardItemSelected(RewardBadge groupReward) {
                    if (Validator.isConnected(context)) {
                        badgeDialogue.dismiss();
                        clearDialogWindows();
                        if (groupReward != null) {
                            setSelectedRewards(groupReward);
                            // The id is stored before the configuration request because the
                            // attribute fetch started from getDetails reads selectedRewardId.
                            selectedRewardId = groupReward.getId();
                            reward.fetchRewardConfig(getActivity(), selectedRewardId, RewardFragment.this);
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                    }
                }
            });
            mBadgeRecyclerView.setAdapter(mBadgeAdapter);
            badgeDialogue.show();
        } else {
            Toast.makeText(context, "Reward is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the picked reward's badge and name at once, before its configuration arrives;
     * populateRewardDetails later sets them again from the configuration.
     */
    private void setSelectedRewards(RewardBadge groupReward) {
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        if (groupReward.getBadge() != null) {
            imageLoader.get(groupReward.getBadge().getUrl(), ImageLoader.getImageListener(selectedRewardBadgeImage, R.drawable.default_badge_appreciate, R.drawable.default_badge_appreciate));
        }
        if (groupReward.getName() != null) {
            selectedRewardName.setText(groupReward.getName());
        }
    }

    /**
     * The group picker stays open under the reward picker, so it is dismissed here once a reward
     * has been chosen.
     */
    private void clearDialogWindows() {
        if (rewardGroupDialog != null) {
            rewardGroupDialog.dismiss();
        }
    }

    /**
     * Opens the reward-group picker over rewardGroupList, or shows "Reward group is not available"
     * when it is empty. The dialog is kept in a field so clearDialogWindows can close it after a
     * reward is picked.
     */
    private void showRewardGroupDialogView() {
        if (rewardGroupList != null && rewardGroupList.size() > 0) {
            rewardGroupDialog = Methods.createFullScreenDialogue(context, R.layout.appreciate_badge_popup, R.style.rightToLeftAnim);
            GridLayoutRecycleView mRewardGroupRecyclerView = (GridLayoutRecycleView) rewardGroupDialog.findViewById(R.id.appreciate_badges_recycleview);
            mRewardGroupRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mRewardGroupRecyclerView.setHasFixedSize(true);
            mRewardGroupRecyclerView.setItemAnimator(new DefaultItemAnimator());
            ((TextView) rewardGroupDialog.findViewById(R.id.title)).setText(R.string.select_reward_group);

            rewardGroupDialog.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardGroupDialog.dismiss();
                }
            });

            if (rewardGroupList != null) {
                RewardGroupAdapter rewardGroupAdapter = new RewardGroupAdapter(getActivity(), rewardGroupList, new RewardGroupSelect() {
                    @Override
                    public void rewardGroupItemSelected(RewardGroup rewardGroup) {
                        // Changing the group clears the chosen reward and the cached rewards,
                        // shows the group's name and fetches the rewards of that group.
                        if (rewardGroup != null) {
                            resetSelectedReward();
                            selectRewardGroupLayout.setVisibility(View.VISIBLE);
                            selectedRewardGroupNameTv.setText("" + rewardGroup.getName());
                            selectedGroupId = rewardGroup.getId();
                            fetchRewards(selectedGroupId);
                        } else {
                            Logger.e(TAG, " selected reward group is null");
                        }
                    }
                });
                mRewardGroupRecyclerView.setAdapter(rewardGroupAdapter);
            }

            rewardGroupDialog.show();
        } else {
            Toast.makeText(context, "Reward group is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Forgets the chosen reward and empties the cached rewards, so the next "select reward" tap
     * fetches again; the header returns to its placeholder text and icon.
     */
    private void resetSelectedReward() {
        rewardsList.clear();
        selectedRewardId = -1;
        selectedRewardName.setText(getActivity().getString(R.string.select_reward));
        imageLoader.get("", ImageLoader.getImageListener(selectedRewardBadgeImage, R.drawable.ic_reward_icon, R.drawable.ic_reward_icon));
    }


    /**
     * Marks only the reward whose id equals selectedRewardId; with selectedRewardId 7, only the
     * entry with id 7 is selected, and with -1 none is.
     */
    private void updateRewardListBySelectedReward() {
        if (rewardsList != null) {
            for (int i = 0; i < rewardsList.size(); i++) {
                if (rewardsList.get(i).getId() == selectedRewardId) {
                    rewardsList.get(i).setSelected(true);
                } else {
                    rewardsList.get(i).setSelected(false);
                }
            }
        }
    }

    /**
     * Checks one recipient against the chosen reward. A success only closes the progress dialog
     * and keeps the token. A failure body is parsed as a ValidateRewardeeResponse and shown to the
     * user. If parsing or showing that response throws, the generic error handler runs and the
     * recipient is removed.
     */
    private void validateRewardee(ValidateRewardeeRequest validateRewardeeRequest, final User user) {
        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
        progressDialog.show();
        ApiExecutor.build(getActivity(), RequestType.VALIDATE_REWARDEE, new ResponseCallback<ValidateRewardeeResponse>() {
            @Override
            public void onSuccess(ValidateRewardeeResponse data, int responseCode) {
                progressDialog.dismiss();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                try {
                    Gson gson = new Gson();
                    // Parsing happens inside the try together with the dialog call, so a null or
                    // non-JSON body ends up in the catch and drops the recipient.
                    final ValidateRewardeeResponse validateRewardeeResponse = gson.fromJson(errorMessage, ValidateRewardeeResponse.class);
                    showValidateRewardeeResponse(validateRewardeeResponse, user);
                } catch (Exception e) {
                    Logger.e(TAG, "" + e);
                    RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                    rewardToNames.removeObject(user);
                }
            }
        }).withQuery(validateRewardeeRequest).execute();
    }

    /**
     * Shows the server's message in a dialog that cannot be cancelled. When the response is
     * mandatory, the only button, OK, removes the recipient. Otherwise OK keeps them and Cancel
     * removes them.
     */
    private void showValidateRewardeeResponse(final ValidateRewardeeResponse data, final User user) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.DialogStyle);
        alertDialogBuilder.setTitle("");
        alertDialogBuilder.setInverseBackgroundForced(true);
        alertDialogBuilder.setMessage("" + Html.fromHtml(data.getMessage())).setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (data.isMandatory()) {
                            rewardToNames.removeObject(user);
                        }
                    }
                });
        if (!data.isMandatory()) {
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    rewardToNames.removeObject(user);
                }
            });
        }
        AlertDialog alertDialog = alertDialogBuilder.create();
        // A white window background is set before show() so the message is shown on white
        // regardless of the dialog style.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        alertDialog.show();
    }

    /**
     * Shows the reward description in a tooltip anchored below the badge image; it does nothing
     * when there is no description.
     */
    private void showRewardDescDialog() {
        if (rewardDescData == null || "".equals(rewardDescData)) {
            return;
        }
        ColorFromAPI.getBrandColor(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_tip_content_horizontal, null);
        ColorFromAPI.setBrandColor(view.findViewById(R.id.tip_bg));
        TextView descTv = (TextView) view.findViewById(R.id.desc);
        descTv.setText("" + rewardDescData);
        new EasyDialog(context)
                .setLayout(view)
                .setBackgroundColor(ColorFromAPI.getBrandColor())
                .setLocationByAttachedView(selectedRewardBadgeImage)
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setAnimationTranslationShow(0, 1000, -600f, 100f, -50f, 50f, 0f)
                .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(0, 500, -50f, 800f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(true)
                .setMarginLeftAndRight(24, 24)
                .setOutsideColor(context.getResources().getColor(R.color.outside_color_gray))
                .show();
    }

    private void setRewardDescInfoVisibility() {
        if (rewardDescData == null || "".equals(rewardDescData)) {
            rewardDesc.setVisibility(View.VISIBLE);
        } else {
            rewardDesc.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the user-budget row with allocated, used and available amounts when the configuration
     * has a user budget, and hides the row otherwise.
     */
    private void configUserBudgetSection(RewardDetails rewardDetails) {
        if (rewardDetails != null && rewardDetails.getUserBudget() != null) {
            showUserBudgetLayout = true;
            userAllocatedBudget.setText("" + rewardDetails.getUserBudget().getAllocatedAmount());
            userUtilizedBudget.setText("" + rewardDetails.getUserBudget().getNominatedAmoun());
            userAvailableBudget.setText("" + rewardDetails.getUserBudget().getAvailableAmount());
            showUserBudgetSection();
        } else {
            hideUserBudgetSection();
        }
    }

    /**
     * Shows the allocated, used and available reward counts when the configuration has them, and
     * hides the row otherwise.
     */
    private void configRewardLimit(RewardDetails rewardDetails) {
        if (rewardDetails != null && rewardDetails.getRewardPenetration() != null) {
            rewardAllocatedCount.setText("" + rewardDetails.getRewardPenetration().getRewardAllocated());
            rewardUtilizedCount.setText("" + rewardDetails.getRewardPenetration().getRewardNominated());
            rewardAvailableCount.setText("" + rewardDetails.getRewardPenetration().getRewardAvailable());
            showRewardLimit();
        } else {
            hideRewardLimit();
        }
    }

    private void hideRewardLimit() {
        rewardLimitSection.setVisibility(View.GONE);
        userRewardLimitLayout.setVisibility(View.GONE);
    }

    private void showRewardLimit() {
        rewardLimitSection.setVisibility(View.VISIBLE);
        userRewardLimitLayout.setVisibility(View.VISIBLE);
    }


    private void hideGroupBudgetSection() {
        groupBudgetSection.setVisibility(View.GONE);
    }

    /**
     * A reward with currency type 414 keeps the group budget hidden even after the budget has
     * loaded.
     */
    private void showGroupBudgetSection() {
        if (isOffilneRewardAvailable()) {
            hideGroupBudgetSection();
        } else {
            groupBudgetSection.setVisibility(View.VISIBLE);
        }
    }

    private void hideUserBudgetSection() {
        userBudgetSection.setVisibility(View.GONE);
        userBudgetLayout.setVisibility(View.GONE);
    }

    private void showUserBudgetSection() {
        userBudgetSection.setVisibility(View.VISIBLE);
        userBudgetLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the budget of one budget group; on failure the error is reported and the budget row
     * hidden, so figures from an earlier group do not stay on screen.
     */
    private void fetchGroupBudget(long groupId) {
        reward.fetchGroupBudget(getActivity(), groupId, new Reward.RewardBudgetListener() {
            @Override
            public void succces(RewardBudget data) {
                configGroupBudget(data);
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                logsError("fetchGroupBudget", errorMessage, errorCode);
                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
                hideGroupBudgetSection();
            }
        });
    }

    /**
     * Shows only the first entry of the budget data; a null or empty response hides the row.
     */
    private void configGroupBudget(RewardBudget rewardBudget) {
        if (rewardBudget != null && rewardBudget.getData() != null && !rewardBudget.getData().isEmpty() && rewardBudget.getData().get(0) != null) {
            RewardBudget.DataBean dataBean = rewardBudget.getData().get(0);
            groupAllocatedBudget.setText("" + dataBean.getAllocatedAmount());
            groupUtilizedBudget.setText("" + dataBean.getNominatedAmount());
            groupAvailableBudget.setText("" + dataBean.getAvailableAmount());
            showGroupBudgetSection();
        } else {
            hideGroupBudgetSection();
        }
    }

    /**
     * Handles the group search (100), the recipient picker (GET_USER_CODE), the e-card picker
     * (101) and the gallery and camera results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 comes from SearchGroupActivity; an empty result resets the group selection and
        // budget.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) { //Searching for group
            if (data != null) {
                selectedGroup = (Group) data.getSerializableExtra("group");
                if (selectedGroup != null) {
                    if (selectedGroup.getName() != null) {
                        rewardGroupName.setText("" + selectedGroup.getName());
                    }
                    selectedRewardGroupId = selectedGroup.getId();
                    selectedRewardGroupName = selectedGroup.getName();
                    if (showGroupBudgetLayout) {
                        fetchGroupBudget(selectedGroup.getId());
                    }
                } else {
                    resetGroupBudget();
                }
            }
        } else if (requestCode == GET_USER_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                User user = (User) data.getSerializableExtra("user");
                if (rewardedTo != null && !rewardedTo.isEmpty()) {
                    rewardToNames.removeObject(rewardedTo.get(0));
                    resetSelectedReward();
                    resetAllRewardData();
                }
                rewardToNames.addObject(user);
            } else {
                resetAllUi();
            }
        } else if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    selectedEcard = (UserResponse.Ecards) data.getSerializableExtra("SelectedEcard");
                    selectedEcardPosition = data.getIntExtra("SelectedEcardPosition", -1);
                    ecards = (ArrayList<UserResponse.Ecards>) data.getSerializableExtra("UpdateEcardList");
                    if (selectedEcard != null && selectedEcard != null && selectedEcard.getUrl() != null) {
                        imageLoader.get(selectedEcard.getUrl(), ImageLoader.getImageListener(wishCardImage, R.drawable.ic_flowers, R.drawable.ic_flowers));
                        wishCardImage.setVisibility(View.VISIBLE);
                        removeImage();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    ecards = (ArrayList<UserResponse.Ecards>) data.getSerializableExtra("UpdateEcardList");
                    selectedEcardPosition = data.getIntExtra("SelectedEcardPosition", -1);
                    // Runs after the list is read back, so resetSelectedEcard empties it and
                    // rebuilds it from allEcards.
                    resetSelectedEcard();
                    removeImage();
                }
            }
        } else if (requestCode == IMAGE_FROM_CAMERA_CODE || requestCode == IMAGE_FROM_GALLERY_CODE) {
            Bitmap bitmap;
            chooserDialog.dismiss();
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == IMAGE_FROM_CAMERA_CODE) {
                    selectedUriImage = cameraImageSaveUri;
                    bitmap = UploadPhotoMethods.decodeSampledBitmapFromResource(selectedUriImage.getPath());
                } else {
                    selectedUriImage = data.getData();
                    bitmap = UploadPhotoMethods.decodeSampledBitmapFromResource(UploadPhotoMethods.getImageGalleryPathFromURI(activity, selectedUriImage));
                }
                if (selectedUriImage != null && bitmap != null) {
                    Logger.e(TAG, "selected image uri is " + selectedUriImage);
                    // The resolved path is only logged here; the file is resolved again at submit.
                    String filePath = AnnounceFragment.getPath(getActivity(), selectedUriImage);
                    Logger.e(TAG, "filePath is " + filePath);
                    image.setImageBitmap(bitmap);
                    visibleImage();
                    resetSelectedEcard();
                }
                chooserDialog.dismiss();
            }
        }
    }

    private void visibleImage() {
        image.setVisibility(View.VISIBLE);
        chooseImageContainer.setVisibility(View.GONE);
        visibleRemoveImageContainer();
    }

    /**
     * Hiding the section also removes the chosen image, so a reward without upload never sends
     * one.
     */
    private void invisibleImage() {
        imageContainerParent.setVisibility(View.GONE);
        imageContainerParentLineview.setVisibility(View.GONE);
        removeImage();
    }

    private void visiableImageParent() {
        imageContainerParent.setVisibility(View.VISIBLE);
        imageContainerParentLineview.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the budget-group selection to the "none" state the validators reject (id 0) and hides
     * its budget; the placeholder text falls back to a literal when no activity is attached.
     */
    private void resetGroupBudget() {
        if (getActivity() != null) {
            rewardGroupName.setText(getActivity().getString(R.string.select_group));
        } else {
            rewardGroupName.setText("Select Group");
        }
        selectedGroup = null;
        selectedRewardGroupId = 0;
        selectedRewardGroupName = null;
        hideGroupBudgetSection();
    }

    private void hideAllBudget() {
        hideGroupBudgetSection();
        hideUserBudgetSection();
        hideRewardLimit();
    }

    private void hideDenominationLayout() {
        rewardDenominationLayout.setVisibility(View.GONE);
    }

    private void showDenominationLayout() {
        rewardDenominationLayout.setVisibility(View.VISIBLE);
    }

    private void hideSelectGroupLayout() {
        rewardGroupLayout.setVisibility(View.GONE);
    }

    private void showSelectGroupLayout() {
        rewardGroupLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the names of the selected attributes with line breaks; selecting A and C gives "A\nC",
     * and no selection or a null list gives "".
     */
    private String getSelectedAttributes(List<RewardDetails.RewardBean.AttributesBean> attributesBeenList) {
        StringBuilder buffer = null;
        if (attributesBeenList != null) {
            for (int i = 0; i < attributesBeenList.size(); i++) {
                if (attributesBeenList.get(i).isSelected()) {
                    if (buffer == null) {
                        buffer = new StringBuilder(attributesBeenList.get(i).getName());
                    } else {
                        buffer.append("\n").append(attributesBeenList.get(i).getName());
                    }
                }
            }
        }
        return buffer == null ? "" : buffer.toString();
    }

    /**
     * Returns the ids of the flagged attributes in list order; the result is never null, so
     * callers can test it with isEmpty().
     */
    private List<Integer> getSelectedAttributesIds(List<RewardDetails.RewardBean.AttributesBean> attributesBeenList) {
        List<Integer> selectedAttribuesList = new ArrayList<>();
        if (attributesBeenList != null && !attributesBeenList.isEmpty()) {
            for (int i = 0; i < attributesBeenList.size(); i++) {
                if (attributesBeenList.get(i).isSelected()) {
                    selectedAttribuesList.add(attributesBeenList.get(i).getId());
                }
            }
        }
        return selectedAttribuesList;
    }

    /**
     * Empties the cached rewards and groups so the next taps fetch again, then rebinds and resets
     * the whole form through onResetViewAgain.
     */
    private void resetAllRewardData() {
        if (rewardsList != null) {
            rewardsList.clear();
        }
        rewardGroupList.clear();
        onResetViewAgain();
    }

    /**
     * Clears recipients and reward state with a progress dialog shown. The background step does
     * nothing, so the reset happens in onPostExecute once the task completes, after the code that
     * called execute() has run.
     */
    private void resetAllUi() {
        final ProgressDialog progressDialog = Methods.createProgressDailogue(getContext(), "Please wait..");
        class LongOperation extends AsyncTask<String, Void, String> {

            @Override
            protected String doInBackground(String... params) {
                return null;
            }

            @Override
            protected void onPreExecute() {
                progressDialog.show();
                // Each removeObject posts a removal that fires onTokenRemoved on the UI thread,
                // which shrinks rewardedTo, so the loop runs on that thread and walks a copy.
                if (rewardedTo != null && !rewardedTo.isEmpty()) {
                    for (User user : new ArrayList<>(rewardedTo)) {
                        rewardToNames.removeObject(user);
                    }
                }
            }

            @Override
            protected void onPostExecute(String result) {
                progressDialog.dismiss();
                // Resetting the reward must come before resetAllRewardData, which replaces
                // rewardsList with a new list.
                resetSelectedReward();
                resetAllRewardData();
            }
        }
        new LongOperation().execute("");

    }

    /**
     * Chooses which e-cards to offer. One type hides the row, and the default type offers a copy
     * of all cards. Any other type filters by the selected attributes: with two or more selected,
     * the cards with attribute id -1; with exactly one, that attribute's cards; with none,
     * nothing. With attribute 12 selected, only cards whose attribute id is 12 stay. The row is
     * shown only when cards remain.
     */
    private void initEcardOnBasisOfSelectedAttributes() {

        if (ecardConfigurationDetails != null &&
                ecardConfigurationDetails.getReward() != null &&
                ecardConfigurationDetails.getReward().getEcardType() != null) {
            if (ecardConfigurationDetails.getReward().getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_NOT_AVAILABLE)) {
                goneEcardLayout();
            } else if (ecardConfigurationDetails.getReward().getEcardType().equals(Constants.EcardTypeId.ECARD_TYPE_DEFAULT_ECARD)) {
                if (allEcards != null) {
                    // The shallow copy lets resetSelectedEcard clear ecards without emptying
                    // allEcards.
                    ecards = (ArrayList<UserResponse.Ecards>) allEcards.clone();
                }
                if (ecards != null && ecards.size() != 0) {
                    visibleEcardLayout();
                } else {
                    goneEcardLayout();
                }
            } else {
                List<Integer> selectedAttributesvalues = getSelectedAttributesIds(rewardAttributeList);
                if (selectedAttributesvalues.size() > 1) {
                    // When allEcards has not loaded yet, ecards keeps whatever it held, and the
                    // row follows that.
                    if (allEcards != null) {
                        ecards = getEcardList(-1);
                    }
                } else if (selectedAttributesvalues.size() == 1) {
                    if (allEcards != null) {
                        ecards = getEcardList(selectedAttributesvalues.get(0));
                    }
                } else {
                    if (ecards != null) {
                        ecards.clear();
                    }
                }
                if (ecards != null && ecards.size() != 0) {
                    visibleEcardLayout();
                } else {
                    goneEcardLayout();
                }
            }
        } else {
            goneEcardLayout();
        }
    }

    /**
     * Linear filter over allEcards by attribute id; it returns a new list, empty when nothing
     * matches or the cards are not loaded.
     */
    public ArrayList<UserResponse.Ecards> getEcardList(long id) {
        ArrayList<UserResponse.Ecards> ecardList = new ArrayList<>();
        if (allEcards != null && allEcards.size() > 0) {
            for (int i = 0; i < allEcards.size(); i++) {
                if (id == allEcards.get(i).getAttributeId())
                    ecardList.add(allEcards.get(i));
            }
        }
        return ecardList;
    }

    /**
     * Loads all e-cards once per view creation into allEcards; they are not applied here, so they
     * appear the next time initEcardOnBasisOfSelectedAttributes runs.
     */
    private void getAppreciateEcard() {
        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
        progressDialog.show();
        appreciate.fetchAppreciateEcards(getActivity(), 4, false, new Appreciate.AppreciateEcardResponseListener() {
            @Override
            public void getEcard(ArrayList<UserResponse.Ecards> data) {
                progressDialog.dismiss();
                allEcards = data;
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
            }
        });
    }

    /**
     * Loads rule-based attributes for a reward, for a receiver or for none when userId is null. On
     * data it shows the picker over a copy of the list and fills the parent spinner. On no data or
     * an error it hides the row, so attributes are then not required by validation.
     */
    private void fetchRewardAttribute(Long rewardId, Long userId) {
        final ProgressDialog progressDialog = Methods.createProgressDailogue(context, "In Progress...");
        progressDialog.show();
        RewardAttributeRequest rewardAttributeRequest = new RewardAttributeRequest();
        rewardAttributeRequest.setRewardId(rewardId);
        rewardAttributeRequest.setReceiverId(userId);

        ApiExecutor.build(getActivity(), RequestType.FETCH_REWARD_ATTRIBUTE, new ResponseCallback<List<RewardDetails.RewardBean.AttributesBean>>() {
            @Override
            public void onSuccess(List<RewardDetails.RewardBean.AttributesBean> data, int responseCode) {
                progressDialog.dismiss();
                if (data != null && !data.isEmpty()) {
                    allRewardAttributes = data;
                    // A separate list object, so swapping in a parent's children later does not
                    // change allRewardAttributes; the items themselves are shared.
                    List<RewardDetails.RewardBean.AttributesBean> list = new ArrayList<>(allRewardAttributes);
                    rewardAttributeList = list;
                    // The adapter was nulled in setupRewardAttribute before this fetch, so a new
                    // adapter is built over the new list.
                    setAttributeAdapter();
                    populateParentAttributeInSpinner();
                    showAttributesLayout = true;
                    rewardAttributesLayout.setVisibility(View.VISIBLE);
                    showMoreAttributesIcon.setVisibility(View.VISIBLE);
                } else {
                    showAttributesLayout = false;
                    rewardAttributesLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                logsError("fetchRewardAttribute", errorMessage, errorCode);
                progressDialog.dismiss();
                showAttributesLayout = false;
                rewardAttributesLayout.setVisibility(View.GONE);
                RestClient.handleErrorResponse(getActivity(), errorCode, errorMessage);
            }
        }).withQuery(rewardAttributeRequest).execute();
    }

    /**
     * Collects the items whose parent id equals parentId and clears their selected flag on the
     * shared items, so switching parents starts with no selection. With parentId 5 only children
     * of 5 are returned.
     */
    private List<RewardDetails.RewardBean.AttributesBean> getChildAttributes(List<RewardDetails.RewardBean.AttributesBean> attributesBeanList, int parentId) {
        List<RewardDetails.RewardBean.AttributesBean> list = new ArrayList<>();
        if (attributesBeanList != null && !attributesBeanList.isEmpty()) {
            for (RewardDetails.RewardBean.AttributesBean attributesBean : attributesBeanList) {
                if (attributesBean.getParentId() != null && attributesBean.getParentId().intValue() == parentId) {
                    attributesBean.setSelected(false);
                    list.add(attributesBean);
                }
            }
        }
        return list;
    }

    /**
     * Returns the top-level attributes, those with no parent id; an empty result makes the caller
     * hide the parent spinner.
     */
    private List<RewardDetails.RewardBean.AttributesBean> getParentAttributes(List<RewardDetails.RewardBean.AttributesBean> attributesBeanList) {
        List<RewardDetails.RewardBean.AttributesBean> list = new ArrayList<>();
        if (attributesBeanList != null && !attributesBeanList.isEmpty()) {
            for (RewardDetails.RewardBean.AttributesBean attributesBean : attributesBeanList) {
                if (attributesBean.getParentId() == null) {
                    list.add(attributesBean);
                }
            }
        }
        return list;
    }

    /**
     * Reuses an existing adapter by notifying it, which assumes it already wraps
     * rewardAttributeList; every caller that replaces that list nulls the adapter first. Each item
     * tap refreshes the attribute row and the e-card offer.
     */
    private void setAttributeAdapter() {
        if (rewardAttributeList != null) {
            if (rewardAttributesAdapter != null) {
                rewardAttributesAdapter.notifyDataSetChanged();
            } else {
                rewardAttributesAdapter = new RewardAttributesAdapter(rewardAttributeList, maxAttributesSelected, new RewardAttributesAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick() {
                        setAttributeStr();
                    }
                });
            }
            attributesList.setAdapter(rewardAttributesAdapter);
        }
    }

    /**
     * On the per-reward path no receiver is sent; on the per-recipient path the receiver is sent
     * only when exactly one recipient is chosen, and otherwise null.
     */
    private void fetchAttributes() {
        if (rewardProcessIds == 788 || rewardProcessIds == 790 && rewardSwitcherId == 301) {
            fetchRewardAttribute(selectedRewardId, null);
        } else {
            if (rewardedTo != null && !rewardedTo.isEmpty() && rewardedTo.size() == 1) {
                fetchRewardAttribute(selectedRewardId, rewardedTo.get(0).getUserId());
            } else {
                fetchRewardAttribute(selectedRewardId, null);
            }
        }
    }

    /**
     * True when the current configuration's currency type equals 414; this drops the denomination
     * in setupRewardDenomination and hides the group budget in showGroupBudgetSection.
     */
    private boolean isOffilneRewardAvailable() {
        return ecardConfigurationDetails != null && ecardConfigurationDetails.getReward() != null &&
                ecardConfigurationDetails.getReward().getCurrencyType() != null && ecardConfigurationDetails.getReward().getCurrencyType().equals(414);
    }

    /**
     * Code and message are joined with no separator: code 500 with message "x" logs "500x".
     */
    private void logsError(String tag, String errorMessage, int errorCode) {
        Logger.e(tag, errorCode + errorMessage);
    }

    /**
     * Callback from RewardAdapter when a reward badge is tapped in the reward picker.
     */
    public interface RewardSelect {
        void rewardItemSelected(RewardBadge groupReward);
    }

    /**
     * Callback from RewardGroupAdapter when a group is tapped in the reward-group picker.
     */
    public interface RewardGroupSelect {
        void rewardGroupItemSelected(RewardGroup rewardGroup);
    }

    /**
     * Attached to the description row in setLayoutRef; it shows the tooltip only when the current
     * reward has a description.
     */
    class RewardDescListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showRewardDescDialog();
        }
    }
}
