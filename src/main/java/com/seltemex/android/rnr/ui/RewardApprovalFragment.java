/*
 * Shows a paged, swipe-refreshable list of pending reward approvals and lets the user open any
 * item in a full-screen dialog to view it, approve or reject it, pick a denomination or edit its
 * citation. Pages come from RewardApproval, using the current size of approvalList as the offset.
 * A swipe refresh, a filter change or a successful approve or reject clears the list through
 * resetApprovalList and fetches again from offset zero. resetApprovalList and fetchApprovals share
 * a generation counter, so callbacks from fetches started before a reset are dropped. The detail
 * dialog and its selection live in fields written by listItemClick and read by its button
 * handlers, the denomination picker and the citation editor, so all of them act on the most
 * recently opened item.
 */
package com.seltemex.android.rnr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.RewardDetails;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserConfig;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.UpdateCitationRequest;
import com.seltemex.android.rnr.model.adapters.DenominationRecycleViewAdapter;
import com.seltemex.android.rnr.model.adapters.RewardApprovalListAdapter;
import com.seltemex.android.rnr.model.request_bean.FetchApprovalsRequest;
import com.seltemex.android.rnr.model.request_bean.RewardApprovalData;
import com.seltemex.android.rnr.model.request_bean.RewardApproveRequest;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.IDateUtils;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Reward;
import com.seltemex.android.rnr.util.api.RewardApproval;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;
import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment listing pending reward approvals, letting the user view,
 * approve or reject nominations.
 */
public class RewardApprovalFragment extends Fragment {
    private static final String TAG = RewardApprovalFragment.class
            .getSimpleName();
    /**
     * Request code passed to startActivityForResult when opening the filter screen and matched
     * again in onActivityResult; it is a mutable static, so any code that changes it affects both
     * places.
     */
    public static int GET_REWARD_APROVAL_FILTER_CODE = 100;
    /**
     * Taken from the inflated root view in setPresenter; toasts, dialogs and the connectivity
     * checks all use it, so it is null until onCreateView has run.
     */
    private Context context;
    private View noDataFound;
    private RecyclerView listView;
    private Dialog nominationDetailDialogue;
    private TextInputLayout remarksSubjectParent;
    private EditText remarks;
    /**
     * Root view inflated in onCreateView; every lookup of the list, filter button, refresh layout
     * and progress bar goes through it.
     */
    private View roorView;
    private RewardApproval approvalApi;
    private Reward reward;
    private ProgressDialog progressDialog;
    /**
     * Approval transaction id of the item whose detail dialog was opened last; the approve and
     * reject buttons send this value rather than reading the item again.
     */
    private int selectedApprovalId = 0;
    /**
     * Backing list handed to the adapter by reference, so clear and addAll followed by
     * notifyDataSetChanged update the screen without a new adapter; its size is also the offset of
     * the next page request.
     */
    private List<RewardApprovalData.DataBean> approvalList = new ArrayList<RewardApprovalData.DataBean>();
    /**
     * Created lazily by updateRewardApprovalUserList the first time it runs, and reused from then
     * on.
     */
    private RewardApprovalListAdapter rewardApprovalListAdapter;
    /**
     * Runs the delayed load-more fetches; resetApprovalList and onDestroyView remove its pending
     * callbacks so a queued page request cannot run after a reset or after the view is gone.
     */
    private Handler handler;
    /**
     * Bumped on every list reset, so responses to fetches started before the reset are ignored.
     */
    private int fetchGeneration = 0;
    /**
     * Carries the current filter plus the paging offset; the filter screen's result replaces the
     * whole object, and fetchApprovals overwrites its offset before each request.
     */
    private FetchApprovalsRequest fetchApprovalsRequest = new FetchApprovalsRequest();
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar loadMoreProgressBar;
    /**
     * Denomination for the open detail dialog: cleared when the dialog opens, then set from the
     * item, then replaced by any choice in the picker. When it is non-null and the item needs an
     * amount, approval sends it.
     */
    private RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount selectedDenomination = null;
    /**
     * Worked out once in onCreate and handed to the adapter when it is created, so a change in
     * role data is not seen until the fragment is recreated.
     */
    private boolean canUserApproveOrRejectRewardApproval = true;
    /**
     * Minimum citation length for edits; a null or zero value turns the length check off.
     */
    private Integer minCitationLimit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Methods.hitGA(getActivity(), "Reward Approval");
        canUserApproveOrRejectRewardApproval = canUserApproveOrRejectRewardApproval();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework adds the returned view
        // itself.
        roorView = inflater.inflate(R.layout.fragment_approve, container, false);
        setPresenter();
        setTheme();
        setLayoutRef();
        // The first fetch runs with an empty list, so it asks for offset 0 and showProgress shows
        // the swipe spinner rather than the bottom load-more bar.
        fetchApprovals();
        initRewardCitationLimit(); //initiate minimum reward citation limit
        return roorView;
    }

    /**
     * Reads the reward length from the user configuration; when the configuration or its limit is
     * missing, the field stays null and citation edits are not length-checked.
     */
    private void initRewardCitationLimit() {
        UserConfig userConfig = UserActions.getUserConfiguration(getActivity());
        if (userConfig != null && userConfig.getMinCitationLimit() != null) {
            minCitationLimit = userConfig.getMinCitationLimit().getRewardLength();
        }
    }

    /**
     * Tints the header text and the nominations heading with the brand colours.
     */
    private void setTheme() {
        ColorFromAPI.setBrandColor(roorView, R.id.wish_messages_txt);
        ColorFromAPI.setBrandColorLight(roorView, R.id.approve_nominations);
    }

    /**
     * Creates the shared helpers. The single progress dialog made here is reused by the approve
     * and reject calls, while fetchRewardDetails and the citation editor make their own.
     */
    private void setPresenter() {
        handler = new Handler();
        context = roorView.getContext();
        approvalApi = new RewardApproval();
        progressDialog = Methods.createProgressDailogue(context,
                "In Progress...");
        reward = new Reward();
    }

    /**
     * Finds and wires the list, filter button, no-data view, refresh layout and load-more spinner;
     * it needs context and handler from setPresenter.
     */
    private void setLayoutRef() {
        listView = (RecyclerView) roorView
                .findViewById(R.id.approvals);
        FloatingActionButton filterButtonclicked = (FloatingActionButton) roorView
                .findViewById(R.id.filter);
        Utils.setFloatingColor(filterButtonclicked);
        filterButtonclicked.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent filterIntent = new Intent(getActivity(),
                        RewardApprovalFilterActivity.class);
                // Sends the current request as a serializable extra so the filter screen starts
                // from the active filter; it comes back under the same key in onActivityResult.
                filterIntent.putExtra("reward_approval_filter",
                        fetchApprovalsRequest);
                startActivityForResult(filterIntent, GET_REWARD_APROVAL_FILTER_CODE);
            }
        });
        noDataFound = roorView.findViewById(R.id.no_data_found);
        // Starts hidden and is only shown when a fetch ends with an empty list.
        setNoDataViewVisibiltyGone();
        // setting list view configuration parameters
        refreshLayout = (SwipeRefreshLayout) roorView
                .findViewById(R.id.swiperefresh);
        setListListener();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Reset comes first so the next fetch sends offset 0 and any response still in
                // flight from before is ignored.
                resetApprovalList();
                fetchApprovals();
            }
        });
        loadMoreProgressBar = (ProgressBar) roorView.findViewById(R.id.load_more_progress);
        // Tints the indeterminate load-more spinner with the brand colour so it matches the rest
        // of the screen.
        loadMoreProgressBar.getIndeterminateDrawable().setColorFilter(
                ColorFromAPI.brandColorCode(context), PorterDuff.Mode.SRC_IN);
    }

    private void setListListener() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(linearLayoutManager);
        // next list set
        listView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                // The fetch is delayed by one second and posted through the shared handler, so a
                // reset or onDestroyView can cancel it; the connectivity check runs when the delay
                // ends, not when scrolling happens.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isConnected(context)) {
                            fetchApprovals();

                        } else {
                            Toast.makeText(
                                    context,
                                    getString(R.string.no_internet_connection),
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                }, 1000);

            }

        });
    }

    private void setNoDataViewVisibiltyVisible() {
        noDataFound.setVisibility(View.VISIBLE);
    }

    private void setNoDataViewVisibiltyGone() {
        noDataFound.setVisibility(View.GONE);
    }

    /**
     * isApprove set to true opens approve mode, false opens reject mode and null opens a read-only
     * view. A new full-screen dialog is built on every call and stored in the field, replacing the
     * reference to any earlier one.
     */
    private void listItemClick(int position, final Boolean isApprove) {
        // Cleared first so an item without a denomination does not inherit the choice from a
        // previously opened item.
        selectedDenomination = null;
        final RewardApprovalData.DataBean dataBean = approvalList.get(position);
        nominationDetailDialogue = Methods.createFullScreenDialogue(
                context, R.layout.reward_details_popup, R.style.rightToLeftAnim);
        ColorFromAPI.setBrandColor(nominationDetailDialogue
                .findViewById(R.id.title_bar));
        remarksSubjectParent = (TextInputLayout) nominationDetailDialogue
                .findViewById(R.id.remarks_subjecteparent);

        selectedApprovalId = dataBean.getApprovalTransactionId();

        View editCitation = nominationDetailDialogue.findViewById(R.id.edit_citation);

        final TextView citationTextView = (TextView) nominationDetailDialogue
                .findViewById(R.id.citation);

        //reward remarks
        TextView remarksTextview = (TextView) nominationDetailDialogue
                .findViewById(R.id.remarks_textview);

        // The remarks row, meaning the parent of the text view, is hidden when the remarks are
        // null or an empty string.
        if (dataBean.getRemarks() != null && !dataBean.getRemarks().equals("")) {
            remarksTextview.setText(dataBean.getRemarks());
            View remarkParentView = (View) remarksTextview.getParent();
            remarkParentView.setVisibility(View.VISIBLE);
        } else {
            View remarkParentView = (View) remarksTextview.getParent();
            remarkParentView.setVisibility(View.GONE);

        }

        // The citation view's current text is passed at click time, so after an edit the editor
        // opens pre-filled with the updated citation rather than the original.
        editCitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialogForEditCitation(dataBean, citationTextView.getText().toString());
            }
        });

        if (dataBean != null) {
            // user
            User user = dataBean.getAwardedToUser();
            // Each field below is set only when its source is non-null, so missing data leaves the
            // layout's default text in place.
            if (user != null && user.getName() != null) {
                ((TextView) nominationDetailDialogue
                        .findViewById(R.id.dialogue_title)).setText(user
                        .getName() + "'s Nomination");
            }
            // reward
            RewardDetails.RewardBean rewardBean = dataBean.getReward();
            if (rewardBean != null && rewardBean.getName() != null) {
                ((TextView) nominationDetailDialogue
                        .findViewById(R.id.reward_name)).setText(""
                        + rewardBean.getName());
            }
            // approver
            User approverUser = dataBean.getApprover();
            if (approverUser != null && approverUser.getName() != null) {
                ((TextView) nominationDetailDialogue.findViewById(R.id.approver))
                        .setText(approverUser.getName());
            }
            // date
            ((TextView) nominationDetailDialogue.findViewById(R.id.date))
                    .setText(""
                            + IDateUtils.getFormattedDate_d_MMM_YYYY(dataBean
                            .getAssignmentDate()));
            // nominator
            User userNominator = dataBean
                    .getAwardedByUser();
            if (userNominator != null && userNominator.getName() != null) {
                ((TextView) nominationDetailDialogue
                        .findViewById(R.id.nominator_name)).setText(""
                        + userNominator.getName());
            }
        }

        View denominationParent = nominationDetailDialogue.findViewById(R.id.denomination_parent_view);
        // The denomination row is visible only in approve mode; reject and view-only modes hide
        // it.
        if (isApprove != null && isApprove) {
            denominationParent.setVisibility(View.VISIBLE);
        } else {
            denominationParent.setVisibility(View.GONE);
        }
        // The item's own denomination is preselected, so approving can send it without opening the
        // picker.
        selectedDenomination = dataBean.getDenomination();
        if (selectedDenomination != null) {
            // The label is rendered as HTML when present; otherwise the plain amount is shown.
            if(selectedDenomination.getLabel()!=null) {
                ((TextView) nominationDetailDialogue.findViewById(R.id.denomination_tv))
                        .setText(Html.fromHtml("" + selectedDenomination.getLabel()));
            } else {
                ((TextView) nominationDetailDialogue.findViewById(R.id.denomination_tv))
                        .setText(""+selectedDenomination.getAmount());
            }

        }
        RewardApprovalData.DataBean.BudgetGroupBean budgetGroupBean = dataBean.getBudgetGroup();
        if (budgetGroupBean != null && budgetGroupBean.getName() != null) {
            ((TextView) nominationDetailDialogue.findViewById(R.id.group_name))
                    .setText("" + budgetGroupBean.getName());
        }

        if (dataBean.getCitation() != null) {
            ((TextView) nominationDetailDialogue.findViewById(R.id.citation))
                    .setText("" + dataBean.getCitation());
        }

        // The location section is hidden for every approval.
        nominationDetailDialogue.findViewById(R.id.location_layout).setVisibility(View.GONE);

        // Attribute names are joined with a newline after each, so names A and B give "A\nB\n";
        // with no attributes the whole section is hidden.
        if (dataBean.getAttributeList() != null
                && !dataBean.getAttributeList().isEmpty()) {
            nominationDetailDialogue.findViewById(R.id.attributes_layout)
                    .setVisibility(View.VISIBLE);
            String value = "";
            for (int i = 0; i < dataBean.getAttributeList().size(); i++) {
                value = value
                        + dataBean.getAttributeList().get(i).getName() + "\n";
            }
            ((TextView) nominationDetailDialogue
                    .findViewById(R.id.attribute_text)).setText("" + value
                    + "");
        } else {
            nominationDetailDialogue.findViewById(R.id.attributes_layout)
                    .setVisibility(View.GONE);
        }
        // load user image
        ImageLoader imageLoader = VolleyAppController.getInstance(context)
                .getImageLoader();
        User awardedToUser = dataBean.getAwardedToUser();
        // The photo is shown only when user, image and URL are all present; Volley's listener
        // shows the person icon both while loading and on failure.
        if (awardedToUser != null && awardedToUser.getUserImage() != null
                && awardedToUser.getUserImage().getImageUrl() != null) {
            nominationDetailDialogue.findViewById(R.id.user_image)
                    .setVisibility(View.VISIBLE);
            imageLoader.get(awardedToUser.getUserImage()
                            .getImageUrl(), ImageLoader.getImageListener(
                    ((ImageView) nominationDetailDialogue
                            .findViewById(R.id.user_image)),
                    R.drawable.ic_action_person, R.drawable.ic_action_person));
        } else {
            nominationDetailDialogue.findViewById(R.id.user_image)
                    .setVisibility(View.GONE);
        }
        TextView rewardeeName = (TextView) nominationDetailDialogue
                .findViewById(R.id.rewardee_name);

        // Hidden by default and shown only for team nominations.
        View viewTeamMembers = nominationDetailDialogue.findViewById(R.id.view_team_members);
        viewTeamMembers.setVisibility(View.GONE);

        // A team name takes precedence over the awarded-to user's name for the heading, and only
        // team items get the button that opens UserActivity with the transaction id.
        if (dataBean.getTeamName() != null) {
            viewTeamMembers.setVisibility(View.VISIBLE);
            rewardeeName.setText(dataBean.getTeamName() + "'s Nomination");
            ColorFromAPI.setBrandColorText(rewardeeName);
            viewTeamMembers.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent userIntent = new Intent(getActivity(), UserActivity.class);
                    userIntent.putExtra("approval_transaction_is", dataBean.getApprovalTransactionId());
                    startActivity(userIntent);
                }
            });
        } else if (dataBean.getAwardedToUser() != null && dataBean.getAwardedToUser().getName() != null) {
            rewardeeName.setText(dataBean.getAwardedToUser().getName() + "'s Nomination");
        }

        // The badge is requested only when the full chain down to the URL is non-null; otherwise
        // the badge view keeps whatever the layout gives it.
        if (dataBean.getReward() != null && dataBean.getReward().getBadge() != null
                && dataBean.getReward().getBadge().getUrl() != null)
            imageLoader
                    .get("" + dataBean.getReward()
                                    .getBadge().getUrl(), ImageLoader
                            .getImageListener(((ImageView) nominationDetailDialogue
                                    .findViewById(R.id.badge)),
                                    R.drawable.input_icon_badge,
                                    R.drawable.input_icon_badge));

        // Kept in a field so the reject and approve handlers below read the remarks typed in this
        // dialog.
        remarks = (EditText) nominationDetailDialogue
                .findViewById(R.id.remarks);
        // close the dialogue
        nominationDetailDialogue.findViewById(R.id.close_dialog_btn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        nominationDetailDialogue.dismiss();
                    }
                });

        // Mode decides the buttons: view-only hides both buttons and the remarks input, while
        // approve or reject mode shows the remarks input and just the matching button.
        if (isApprove == null) {
            nominationDetailDialogue.findViewById(R.id.reject_btn).setVisibility(View.GONE);
            nominationDetailDialogue.findViewById(R.id.approve_btn).setVisibility(
                    View.GONE);
            remarksSubjectParent.setVisibility(View.GONE);
        } else {
            remarksSubjectParent.setVisibility(View.VISIBLE);
            if (isApprove) {

                nominationDetailDialogue.findViewById(R.id.reject_btn).setVisibility(
                        View.GONE);
                nominationDetailDialogue.findViewById(R.id.approve_btn).setVisibility(
                        View.VISIBLE);

            } else {

                nominationDetailDialogue.findViewById(R.id.reject_btn).setVisibility(
                        View.VISIBLE);
                nominationDetailDialogue.findViewById(R.id.approve_btn).setVisibility(
                        View.GONE);

            }
        }
        nominationDetailDialogue.findViewById(R.id.reject_btn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Remarks are required, and an empty field shows an error on the input
                        // layout instead of sending anything.
                        if (TextUtils.isEmpty(remarks.getText())) {
                            remarksSubjectParent.setError(
                                    "Please fill remarks");

                        } else {
                            rejectApproval(remarks.getText().toString(),
                                    selectedApprovalId);

                        }
                    }
                });
        ColorFromAPI.setBrandColor(nominationDetailDialogue
                .findViewById(R.id.approve_btn));
        nominationDetailDialogue.findViewById(R.id.approve_btn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Items flagged for amount approval need a denomination. With one
                        // selected, approval sends it; with none, the picker opens instead and
                        // nothing is submitted. A null or false flag gives a plain approval.
                        if (TextUtils.isEmpty(remarks.getText())) {
                            remarksSubjectParent.setError(
                                    "Please fill remarks");
                        } else if (dataBean.isRewardAmountApprovalInd() != null && dataBean.isRewardAmountApprovalInd()) {
                            if (selectedDenomination != null) {
                                acceptApprovalWithDenomination(remarks.getText().toString(), selectedDenomination, selectedApprovalId);
                            } else {
                                fetchRewardDetails(dataBean.getRewardId());
                            }
                        } else {
                            acceptApproval(remarks.getText().toString(),
                                    selectedApprovalId);
                        }

                    }
                });
        View denominationView = nominationDetailDialogue.findViewById(R.id.denomination_parent_view);

        // Tapping the denomination row opens the picker only for items whose amount-approval flag
        // is true.
        denominationView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dataBean.isRewardAmountApprovalInd() != null && dataBean.isRewardAmountApprovalInd()) {
                    fetchRewardDetails(dataBean.getRewardId());
                }
            }
        });

        // The show-more hint appears only when a different denomination can be picked.
        if (dataBean.isRewardAmountApprovalInd() != null && dataBean.isRewardAmountApprovalInd()) {
            nominationDetailDialogue.findViewById(R.id.show_more_denomination).setVisibility(View.VISIBLE);

        } else {
            nominationDetailDialogue.findViewById(R.id.show_more_denomination).setVisibility(View.GONE);
        }

        nominationDetailDialogue.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the activity start and stop to Google Analytics, following the fragment's
        // visible lifecycle.
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }

    @Override
    public void onDestroyView() {
        // Drops queued load-more runnables before the view goes away so none run against destroyed
        // views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    // Rejecting the approval
    private void rejectApproval(String remark, int id) {
        // Uses the shared progress dialog. On success it closes the detail dialog, shows the
        // server message if there is one and reloads from offset zero. On error it only hides
        // progress, leaving the detail dialog open for another try.
        progressDialog.show();
        RewardApproveRequest rewardApproveRequest = new RewardApproveRequest();
        rewardApproveRequest.setRemarks(remark);
        rewardApproveRequest.setApprovalTransactionId(id);
        rewardApproveRequest.setUserPlatform("Android");
        approvalApi.rejectNomination(getActivity(), rewardApproveRequest, new RewardApproval.RewardApproveListener() {

            @Override
            public void succces(ServiceBaseResponse response) {
                nominationDetailDialogue.dismiss();
                progressDialog.dismiss();
                if (response != null && response.getMessage() != null)
                    Toast.makeText(getActivity(),
                            "" + response.getMessage(), Toast.LENGTH_LONG).show();
                resetApprovalList();
                fetchApprovals();
            }

            @Override
            public void error(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(getActivity(),
                        errorCode, errorMessage);

            }
        });
    }

    // Accepting the approval
    private void acceptApproval(String remark, int id) {
        // Same flow as rejectApproval but calls acceptNomination, and the request carries no
        // denomination.
        progressDialog.show();
        RewardApproveRequest rewardApproveRequest = new RewardApproveRequest();
        rewardApproveRequest.setRemarks(remark);
        rewardApproveRequest.setApprovalTransactionId(id);
        rewardApproveRequest.setUserPlatform("Android");
        approvalApi.acceptNomination(getActivity(), rewardApproveRequest, new RewardApproval.RewardApproveListener() {

            @Override
            public void succces(ServiceBaseResponse response) {
                nominationDetailDialogue.dismiss();
                progressDialog.dismiss();
                if (response != null && response.getMessage() != null)
                    Toast.makeText(getActivity(),
                            "" + response.getMessage(), Toast.LENGTH_LONG).show();
                resetApprovalList();
                fetchApprovals();
            }

            @Override
            public void error(int errorCode, String errorMessage) {
                progressDialog.dismiss();

                RestClient.handleErrorResponse(getActivity(),
                        errorCode, errorMessage);
            }
        });
    }

    // Accepting approval with Denomination
    private void acceptApprovalWithDenomination(String remark, RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount denom, int id) {
        // Same flow as acceptApproval, but the request also carries the chosen denomination.
        progressDialog.show();
        RewardApproveRequest rewardApproveRequest = new RewardApproveRequest();
        rewardApproveRequest.setRemarks(remark);
        rewardApproveRequest.setApprovalTransactionId(id);
        rewardApproveRequest.setDenomination(denom);
        rewardApproveRequest.setUserPlatform("Android");
        approvalApi.acceptNominationWithDenomination(getActivity(), rewardApproveRequest, new RewardApproval.RewardApproveListener() {
            @Override
            public void succces(ServiceBaseResponse response) {
                nominationDetailDialogue.dismiss();
                progressDialog.dismiss();
                if (response != null && response.getMessage() != null)
                    Toast.makeText(getActivity(),
                            "" + response.getMessage(), Toast.LENGTH_LONG).show();
                resetApprovalList();
                fetchApprovals();
            }

            @Override
            public void error(int errorCode, String errorMessage) {
                progressDialog.dismiss();

                RestClient.handleErrorResponse(getActivity(),
                        errorCode, errorMessage);
            }
        });
    }

    // Fetching the next page of approvals
    private void fetchApprovals() {
        // With an empty list this shows the swipe spinner; otherwise it shows the bottom load-more
        // bar.
        showProgress(true);
        // The generation is captured now so the callbacks can tell whether a reset happened while
        // the request was in flight.
        final int generation = fetchGeneration;
        // The offset is the number of items already loaded: with 20 loaded, the next request asks
        // from offset 20, and after a reset it asks from 0.
        fetchApprovalsRequest.setOffset(approvalList.size());
        approvalApi.fetchApprovals(getActivity(), new RewardApproval.RewardApprovalsListListener() {

            @Override
            public void fetchApprovalsList(List<RewardApprovalData.DataBean> approvals) {
                if (generation != fetchGeneration) {
                    return;
                }
                showProgress(false);
                // A null or empty page adds nothing and skips the adapter update, so no adapter is
                // created until a non-empty page or a reset.
                if (approvals != null && !approvals.isEmpty()) {
                    approvalList.addAll(approvals);
                    updateRewardApprovalUserList();
                }
                // The empty state is judged on the whole list. An empty later page after earlier
                // items just ends quietly, but an empty first page shows the toast and the no-data
                // view.
                if (approvalList.isEmpty()) {
                    Toast.makeText(context, R.string.no_pending_approvals, Toast.LENGTH_SHORT)
                            .show();
                    setNoDataViewVisibiltyVisible();
                } else
                    setNoDataViewVisibiltyGone();
            }

            @Override
            public void error(int errorCode, String errorMessage) {
                if (generation != fetchGeneration) {
                    return;
                }
                showProgress(false);
                // The no-data view is hidden on error so a failure is not shown as an empty
                // result.
                setNoDataViewVisibiltyGone();
                RestClient.handleErrorResponse(getActivity(),
                        errorCode, errorMessage);
            }
        }, fetchApprovalsRequest);

    }

    private void updateRewardApprovalUserList() {
        // The first call, from a fetch or a reset, creates the adapter over approvalList and maps
        // its row callbacks to listItemClick in approve, reject and view-only modes; later calls
        // only notify it of changes.
        if (rewardApprovalListAdapter == null) {
            rewardApprovalListAdapter = new RewardApprovalListAdapter(getActivity(), approvalList, new RewardOptions() {
                @Override
                public void approve(int position) {
                    listItemClick(position, true);

                }

                @Override
                public void reject(int position) {
                    listItemClick(position, false);

                }

                @Override
                public void viewDetails(int position) {
                    listItemClick(position, null);
                }
            }, canUserApproveOrRejectRewardApproval);
            listView.setAdapter(rewardApprovalListAdapter);
        } else {
            rewardApprovalListAdapter.notifyDataSetChanged();
        }
    }

    private void fetchRewardDetails(int id) {
        // Makes its own progress dialog, which hides the shared field, then opens the denomination
        // picker when the reward configuration arrives.
        final ProgressDialog progressDialog = Methods.createProgressDailogue(getActivity(),
                "In Progress...");
        progressDialog.show();
        reward.fetchRewardConfig(getActivity(), id, new Reward.RewardConfigListener() {
            @Override
            public void getDetails(RewardDetails rewardDetails) {
                progressDialog.dismiss();
                setupRewardDenomination(rewardDetails);
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(getActivity(),
                        errorCode, errorMessage);
            }
        });
    }

    // Shows the list of Denominations
    private void setupRewardDenomination(RewardDetails rewardConfig) {
        // The picker opens only when the nested denomination list exists and is not empty;
        // otherwise nothing is shown and the user gets no message.
        if (rewardConfig != null && rewardConfig.getReward().getDenomination() != null &&
                rewardConfig.getReward().getDenomination().getDenomination() != null &&
                rewardConfig.getReward().getDenomination().getDenomination().getIndiaDenomination() != null) {
            final List<RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount> indiaDenominationList = rewardConfig.getReward().getDenomination().getDenomination().getIndiaDenomination();
            if (!indiaDenominationList.isEmpty()) {
                final Dialog denominationDialog = Methods.createFullScreenDialogue(context,
                        R.layout.attribute_list, R.style.rightToLeftAnim);
                ((TextView) denominationDialog.findViewById(R.id.dialogue_title)).setText("Denominations");
                RecyclerView denominationListView = ((RecyclerView) denominationDialog.findViewById(R.id.attribute_list));
                denominationListView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The current amount, or null if none is selected, lets the adapter mark the
                // existing choice.
                denominationListView.setAdapter(new DenominationRecycleViewAdapter(indiaDenominationList, selectedDenomination != null ? selectedDenomination.getAmount() : null, new DenominationRecycleViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Picking an item closes the picker, shows the row in the detail dialog
                        // and stores the choice in selectedDenomination, which the approve button
                        // then sends.
                        denominationDialog.dismiss();
                        nominationDetailDialogue.findViewById(R.id.denomination_parent_view)
                                .setVisibility(View.VISIBLE);
                        selectedDenomination = indiaDenominationList.get(position);
                        TextView denominationTv = (TextView) nominationDetailDialogue.findViewById(R.id.denomination_tv);
                        if(indiaDenominationList.get(position).getLabel() != null) {
                            denominationTv.setText(Html.fromHtml("" + indiaDenominationList.get(position).getLabel()));
                        } else {
                            denominationTv.setText(""+indiaDenominationList.get(position).getAmount());
                        }

                    }
                }));
                denominationDialog.show();
                // The close button is wired after show(), which only works because the listener is
                // attached before the user can tap it.
                denominationDialog.findViewById(R.id.close_dialog_btn)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                denominationDialog.dismiss();
                            }
                        });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for the filter request code with non-null data is used. The
        // returned object replaces the whole request, and the list is reloaded from offset zero.
        if (resultCode == Activity.RESULT_OK
                && requestCode == GET_REWARD_APROVAL_FILTER_CODE && data != null) {
            fetchApprovalsRequest = (FetchApprovalsRequest) data
                    .getSerializableExtra("reward_approval_filter");
            resetApprovalList();
            fetchApprovals();

        }
    }

    /**
     * Row callbacks used by the adapter; each position indexes approvalList.
     */
    public interface RewardOptions {
        void approve(int position);

        void reject(int position);

        void viewDetails(int position);
    }

    private void resetApprovalList() {
        // Raising the generation makes in-flight fetch callbacks return early. Removing handler
        // callbacks cancels queued load-more fetches, and clearing the list resets the next offset
        // to zero.
        fetchGeneration++;
        handler.removeCallbacksAndMessages(null);
        approvalList.clear();
        updateRewardApprovalUserList();
    }

    private void refreshOnUpdateUi(boolean status) {
        refreshLayout.setRefreshing(status);
    }

    /**
     * Passing false always hides both indicators; passing true picks one of them by whether the
     * list is empty.
     */
    private void showProgress(boolean status) {
        if (status) {
            if (approvalList != null && approvalList.size() == 0) {
                refreshOnUpdateUi(status);
                loadMoreProgressBar.setVisibility(View.GONE);
            } else {
                refreshOnUpdateUi(false);
                loadMoreProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            refreshOnUpdateUi(status);
            loadMoreProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the user's role activity list contains 72; it returns false when the
     * user details or the list are missing or empty.
     */
    private boolean canUserApproveOrRejectRewardApproval() {
        new UserActions();
        UserDetails userDetails = UserActions.getUserDetails(getActivity());

        if (userDetails != null && userDetails.getRoleActivityList() != null &&
                !userDetails.getRoleActivityList().isEmpty()) {
            for (int i = 0; i < userDetails.getRoleActivityList().size(); i++) {
                if (72 == userDetails.getRoleActivityList().get(i)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Opens a non-cancelable edit dialog pre-filled with the citation, with the cursor placed at
     * the end of the text.
     */
    private void openDialogForEditCitation(final RewardApprovalData.DataBean dataBean, final String citationMessage) {

        final Dialog citationDialog = new Dialog(getActivity());
        citationDialog.setContentView(R.layout.edit_citation_layout);
        citationDialog.setCancelable(false);
        citationDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextInputEditText citaionEditText = (TextInputEditText) citationDialog.findViewById(R.id.edit_input_citation);
        if (citationMessage != null) {
            citaionEditText.setText(citationMessage);
            citaionEditText.setSelection(citaionEditText.getText().length());
        }

        Button submitBttn = (Button) citationDialog.findViewById(R.id.submit);
        Button cancelBttn = (Button) citationDialog.findViewById(R.id.cancel);

        cancelBttn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                citationDialog.cancel();

            }
        });

        submitBttn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Checks run in order: an empty citation, a citation shorter than a non-zero limit
                // (with a limit of 50, a 30-character text is refused) and no connection each only
                // show a toast.
                if (!citaionEditText.getText().toString().isEmpty()) {
                    if (minCitationLimit != null && minCitationLimit != 0 && citaionEditText.getText().length() < minCitationLimit) {
                        Toast.makeText(context, "Citation should be minimum " + String.valueOf(minCitationLimit) + " characters.", Toast.LENGTH_LONG).show();
                    } else if (CommonUtils.isConnected(context)) {
                        final ProgressDialog progressDialog = Methods
                                .createProgressDailogue(getActivity(),
                                        "In Progress...");
                        progressDialog.show();

                        UpdateCitationRequest updateCitationRequest = new UpdateCitationRequest();
                        updateCitationRequest.setCitation(citaionEditText.getText().toString());
                        updateCitationRequest.setApprovalTransactionId(dataBean.getApprovalTransactionId());
                        updateCitationRequest.setAssignmentId(dataBean.getAssignmentId());

                        reward.editRewardCitation(getActivity(), updateCitationRequest, new Reward.RewardEditResponse() {

                            @Override
                            public void succces(String response) {
                                progressDialog.dismiss();
                                // On success the bean is updated in place, the list is refreshed,
                                // and the citation in the most recently opened detail dialog is
                                // updated before the editor closes.
                                dataBean.setCitation(citaionEditText.getText().toString());
                                if (rewardApprovalListAdapter != null) {
                                    rewardApprovalListAdapter.notifyDataSetChanged();
                                }
                                TextView citationTextView = (TextView) nominationDetailDialogue
                                        .findViewById(R.id.citation);
                                citationTextView.setText("" + citaionEditText.getText().toString());
                                Toast.makeText(context, "" + response, Toast.LENGTH_SHORT).show();
                                citationDialog.cancel();
                            }

                            @Override
                            public void failed(int errorCode, String errorMessage) {
                                // On failure the editor stays open with the text intact, so the
                                // user can retry.
                                progressDialog.dismiss();
                                RestClient.handleErrorResponse(getActivity(),
                                        errorCode, errorMessage);

                            }
                        });
                    } else {
                        Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Please enter citation", Toast.LENGTH_SHORT).show();
                }
            }
        });

        citationDialog.show();
    }

}
