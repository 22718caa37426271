/*
 * Edits the filter for a list of reward approvals and hands it back to the caller. onCreate reads
 * a FetchApprovalsRequest from the "reward_approval_filter" extra, looks up the views, installs
 * the search watchers and token adapters, and then copies the request's dates and users into the
 * fields. Typing in a person or unit field runs a remote search whose results fill the list behind
 * that field's dropdown. Picking a token records the choice in a selection list for that field.
 * Apply copies the nominator, nominee and date range into the same request object and returns it
 * with RESULT_OK; reset clears those four values instead.
 */
package com.seltemex.android.rnr.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.Group;
import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.rnr.model.Bean.RewardBadge;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.GroupNameCompletion;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.model.adapters.RewardNameAdapter;
import com.seltemex.android.rnr.model.request_bean.FetchApprovalsRequest;
import com.seltemex.android.rnr.model.request_bean.GetRewardsRequest;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Reward;
import com.seltemex.android.rnr.util.api.UserActions;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Must be started for a result. Without the "reward_approval_filter" extra, the fields stay empty
 * and both buttons finish with RESULT_CANCELED.
 */
public class RewardApprovalFilterActivity extends AppCompatActivity {
    private static String TAG = RewardApprovalFilterActivity.class.getSimpleName();
    private Spinner rewardNameSpinner;
    private GroupNameCompletion unitNameField;
    private NameCompletion mApproverField, mNominatorField, mNomineeField;
    private EditText fromDateField, toDateField;

    /**
     * The three person adapters are all built over the same userList; the unit adapter is built
     * over unitList.
     */
    private FilteredArrayAdapter approverUserArrayAdapter, nominatorUserArrayAdapter, nomineeUserArrayAdapter, unitArrayAdapter;
    private ProgressBar mApproverFieldProgressBar, unitAutoCompleteStatusBar, nominatorFieldProgressBar, nomineeFieldProgressBar;

    /**
     * Holds the search results shared by the approver, nominator and nominee dropdowns. The text
     * watcher of each of those fields clears it on every edit, and that field's search callback
     * refills it.
     */
    private List<User> userList = new ArrayList<>();
    /**
     * Holds the chosen nominator. onTokenAdded clears it before adding, so it holds at most one
     * user, and apply reads only index 0.
     */
    private List<User> nominatorUsers = new ArrayList<>();
    /**
     * Holds the chosen approver, kept to at most one user the same way as nominatorUsers.
     */
    private List<User> approverUsers = new ArrayList<>();
    /**
     * Holds the chosen nominee. Apply sends index 0 as the awarded-to user, or null when the list
     * is empty.
     */
    private List<User> nomineeUsers = new ArrayList<>();
    /**
     * Holds the unit search results behind the unit dropdown. It is cleared on every edit of the
     * unit field and refilled by the group search callback.
     */
    private List<Group> unitList = new ArrayList<>();
    /**
     * Holds the chosen unit, kept to at most one entry because onTokenAdded clears it first.
     */
    private List<Group> selectedUnitList = new ArrayList<>();
    private List<RewardBadge> rewardList = new ArrayList<>();

    private UserActions userActions;
    private Reward reward;

    /**
     * Is read from the launching intent, changed in place by apply or reset, and then put back
     * into the result intent under the same key. It is null when the extra is absent.
     */
    private FetchApprovalsRequest fetchApprovalsRequest;
    /**
     * Pads day and month to two digits, so 7 is written as "07".
     */
    private NumberFormat numberFormat = new DecimalFormat("00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_filters);
        new ColorFromAPI().setStatusBarColor(RewardApprovalFilterActivity.this);

        // May be null when the caller passes no filter. populateSelectedFilters and both buttons
        // check for that.
        fetchApprovalsRequest = (FetchApprovalsRequest) getIntent().getSerializableExtra("reward_approval_filter");
        // Has to run first, because every later step uses the views it assigns.
        setLayoutRef();
        // Creates the search helpers before any watcher can fire. populateSelectedFilters, called
        // later, may change field text and so trigger those watchers.
        initPresenter();
        setApproverFieldTextChangeListener();
        setApproverUserAdapter();
        setNominatorFieldTextChangeListener();
        setNominatorUserAdapter();
        setNomineeFieldTextChangeListener();
        setNomineeUserAdapter();
        setUnitAdapter();
        setUnitFieldTextChangeListener();
        // Runs after every adapter and token listener exists, so the tokens it adds go into fully
        // set-up fields.
        populateSelectedFilters();
        setToolBar();
    }

    /**
     * userActions serves the three person searches and reward serves the unit search. Both are
     * used from inside the text watchers.
     */
    private void initPresenter(){
        userActions = new UserActions();
        reward = new Reward();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Styles the tool_bar view, titles it "Filter" and makes it the support action bar. The two
     * setDisplay calls rely on getSupportActionBar being non-null after setSupportActionBar.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitle("Filter");
        toolbar.setTitleTextColor(getResources().getColor(R.color.abc_primary_text_material_dark));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.tool_bar);
    }

    /**
     * Assigns every view field and wires the date fields and the apply and reset buttons. The
     * click handlers read these fields and the selection lists when they run, not when they are
     * created.
     */
    private void setLayoutRef() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        rewardNameSpinner = (Spinner) findViewById(R.id.reward_name_spinner);
        unitNameField = (GroupNameCompletion) findViewById(R.id.unit_name_field);
        mApproverField = (NameCompletion) findViewById(R.id.approver_field);
        // With the Delete click style, clicking a chosen token removes it. That is how a person
        // filter is cleared before apply.
        mApproverField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        mNominatorField = (NameCompletion) findViewById(R.id.nominator_field);
        mNominatorField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        mNomineeField = (NameCompletion) findViewById(R.id.Nominee_field);
        mNomineeField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        unitAutoCompleteStatusBar = (ProgressBar) findViewById(R.id.unit_auto_complete_status_bar);
        mApproverFieldProgressBar = (ProgressBar) findViewById(R.id.auto_complete_status_bar);
        nominatorFieldProgressBar = (ProgressBar) findViewById(R.id.nominator_auto_complete_status_bar);
        nomineeFieldProgressBar = (ProgressBar) findViewById(R.id.Nominee_auto_complete_status_bar);


        fromDateField = (EditText) findViewById(R.id.from_date_field);
        toDateField = (EditText) findViewById(R.id.to_date_field);

        // Reads today's date only once, here. Both pickers always open on it, not on the date
        // already in the field.
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        fromDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDatePicker(year, month, day, new DatePickerDialog.OnDateSetListener() {
                    // Writes the date as day-month-year with padding. For example, day 5 in
                    // zero-based month 2 gives "05-03-" followed by the four-digit year. Apply
                    // later parses this text back with Utils.getDate.
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based
                        fromDateField.setText(numberFormat.format(dayOfMonth)
                                + "-" + numberFormat.format(monthOfYear + 1) + "-" + year);
                    }
                }).show();
            }
        });

        toDateField.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Uses the same format as the from field, but fills the upper bound of the range.
                createDatePicker(year, month, day, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // monthOfYear is zero-based
                        toDateField.setText(numberFormat.format(dayOfMonth)
                                + "-" + numberFormat.format(monthOfYear + 1) + "-" + year);
                    }
                }).show();

            }
        });

        //on apply and reset filters
        Button apply = (Button) findViewById(R.id.apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null request means no filter was passed in. There is nothing to fill, so the
                // screen closes cancelled.
                if (fetchApprovalsRequest != null) {
                    // Apply always turns admin approvals off, whatever value the request arrived
                    // with.
                    fetchApprovalsRequest.setAdminApprovals(false);

                    // Sends only the chosen nominator's id and name. With no selection, the filter
                    // is set to null instead of keeping its earlier value.
                    if (nominatorUsers != null && !nominatorUsers.isEmpty()) {
                        IdName awardedByUser = new IdName(nominatorUsers.get(0).getUserId(), nominatorUsers.get(0).getName());
                        fetchApprovalsRequest.setAwardedByUser(awardedByUser);
                    } else {
                        fetchApprovalsRequest.setAwardedByUser(null);
                    }
                    // Follows the nominator rule for the awarded-to user: the first chosen
                    // nominee, or null when none is chosen.
                    if (nomineeUsers != null && !nomineeUsers.isEmpty()) {
                        IdName awardedToUser = new IdName(nomineeUsers.get(0).getUserId(), nomineeUsers.get(0).getName());
                        fetchApprovalsRequest.setAwardedToUser(awardedToUser);
                    } else {
                        fetchApprovalsRequest.setAwardedToUser(null);
                    }
                    // If Utils.getDate can't parse the text, it throws ParseException and the
                    // bound is set to null. A date that can't be read then removes that limit and
                    // apply still completes.
                    try {
                        fetchApprovalsRequest.setEndDate(Utils.getDate(toDateField.getText().toString()));
                    } catch (ParseException e) {
                        Logger.e(TAG, "" + e);
                        fetchApprovalsRequest.setEndDate(null);
                    }
                    // Handles the lower bound the same way as the end date, failing to null on its
                    // own without affecting the end date already set.
                    try {
                        fetchApprovalsRequest.setStartDate(Utils.getDate(fromDateField.getText().toString()));
                    } catch (ParseException e) {
                        Logger.e(TAG, "" + e);
                        fetchApprovalsRequest.setStartDate(null);
                    }
                    // Returns the same request object under the key it arrived with. The caller
                    // reads back all the other fields it had set, unchanged.
                    Intent intent = new Intent();
                    intent.putExtra("reward_approval_filter", fetchApprovalsRequest);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });

        // Reset clears only the dates and both users. Other request fields, including the admin
        // approvals flag, keep the values they arrived with, and it still finishes with RESULT_OK.
        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fetchApprovalsRequest != null) {
                    fetchApprovalsRequest.setStartDate(null);
                    fetchApprovalsRequest.setEndDate(null);
                    fetchApprovalsRequest.setAwardedToUser(null);
                    fetchApprovalsRequest.setAwardedByUser(null);
                    Intent intent = new Intent();
                    intent.putExtra("reward_approval_filter", fetchApprovalsRequest);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
    }

    /**
     * Builds the dialog but doesn't show it; callers call show(). The month is zero-based,
     * matching the Calendar.MONTH value read in setLayoutRef.
     */
    protected Dialog createDatePicker(int year, int month, int day, DatePickerDialog.OnDateSetListener dateSetListener) {
        return (new DatePickerDialog(this, dateSetListener,
                year, month, day));
    }

    // to set approver user adapter
    private void setApproverUserAdapter() {
        // Rows show name, email and picture. The adapter wraps userList, which the nominator and
        // nominee adapters also use.
        approverUserArrayAdapter = new FilteredArrayAdapter<User>(this, R.layout.person_layout, userList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates person_layout only for a new row and reuses the recycled row otherwise.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }

                User u = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(u.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(u.getEmail());
                CircleImageView image = (CircleImageView) convertView.findViewById(R.id.user_profile_pic);
                // Resets the picture to the placeholder first, so a recycled row doesn't keep the
                // previous user's image while the new one loads.
                image.setImageResource(R.drawable.ic_person_white);
                // Volley's ImageLoader fetches the image URL. It shows ic_action_person while the
                // request runs and also if it fails.
                ImageLoader imageLoader = VolleyAppController.getInstance(RewardApprovalFilterActivity.this).getImageLoader();
                imageLoader.get(u.getUserImage().getImageUrl(),
                        ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic),
                                R.drawable.ic_action_person, R.drawable.ic_action_person));
                return convertView;
            }

            @Override
            protected boolean keepObject(User user, String s) {
                s = s.toLowerCase();
                return user.getName().toLowerCase().contains(s) || user.getEmail().toLowerCase().contains(s);
            }
        };
        mApproverField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        mApproverField.setAdapter(approverUserArrayAdapter);
        mApproverField.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                approverUsers.clear();
                User u = (User) o;
                approverUsers.add(u);
                setApproverFieldProgressGone();
            }

            @Override
            public void onTokenRemoved(Object o) {
                User u = (User) o;
                if (approverUsers.size() > 0) {
                    approverUsers.remove(approverUsers.indexOf(u));
                }
                setApproverFieldProgressGone();
            }
        });
    }

    // method to get approver user using approverField listener
    private void setApproverFieldTextChangeListener() {
        // The watcher searches only while no approver is chosen and only for text long enough,
        // then filters out users already chosen.
        mApproverField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Removes every ",, " from the field's raw text. The result is both the value
                // checked against the threshold and the query sent to searchUser.
                String trim = s.toString().replace(",, ", "");
                // Clears the shared suggestions on every edit, so old results from any person
                // field disappear before a new search begins.
                userList.clear();
                // Searches only while no approver is chosen; otherwise control goes to the else
                // branch below.
                if (approverUsers.size() == 0) {
                    // Needs at least three characters. "an" only hides the progress bar, while
                    // "ann" starts a search.
                    if (TextUtils.isEmpty(trim) || trim.length() < 3) {
                        setApproverFieldProgressGone();
                    } else {
                        // When offline, no request is sent and the progress bar is never shown;
                        // only a toast is shown.
                        if (Validator.isConnected(RewardApprovalFilterActivity.this)) {
                            mApproverFieldProgressBar.setVisibility(View.VISIBLE);
                            userActions.searchUser(RewardApprovalFilterActivity.this, trim, new UserActions.NewUserSearchListener() {
                                @Override
                                public void onSearchComplete(List<User> users) {
                                    setApproverFieldProgressGone();
                                    userList.clear();
                                    // Skips any result whose userId matches a chosen approver.
                                    // That covers an approver picked while the request was still
                                    // running.
                                    for (int i = 0; i < users.size(); i++) {
                                        User u = users.get(i);
                                        boolean isAlreadyContained = false;
                                        for (User chosen : approverUsers) {
                                            if (u.getUserId().equals(chosen.getUserId())) {
                                                isAlreadyContained = true;
                                                break;
                                            }
                                        }
                                        if (!isAlreadyContained) {
                                            userList.add(u);
                                        }
                                    }
                                    approverUserArrayAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onSearchError(int errorCode, String message) {
                                    mApproverFieldProgressBar.setVisibility(View.GONE);
                                    // Hands the code and message to
                                    // RestClient.handleErrorResponse. The suggestions stay empty
                                    // because the list was cleared when the edit began.
                                    RestClient.handleErrorResponse(RewardApprovalFilterActivity.this, errorCode, message);
                                }
                            });
                        } else {
                            Toast.makeText(RewardApprovalFilterActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Once an approver is chosen, any other typed text is wiped, so the field
                    // keeps a single choice. The nested call that clear() causes finds no text
                    // left and stops there.
                    if (trim.length() > 0) {
                        s.clear();
                    }
                }
            }
        });
    }

    private void setApproverFieldProgressGone() {
        if (mApproverFieldProgressBar != null) {
            mApproverFieldProgressBar.setVisibility(View.GONE);
        }
    }

    // to set Nominator user Adapter
    private void setNominatorUserAdapter() {
        // Uses the same row layout, filter and token rules as the approver adapter. Its choice is
        // the awarded-by user that apply sends.
        nominatorUserArrayAdapter = new FilteredArrayAdapter<User>(this, R.layout.person_layout, userList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }

                User u = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(u.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(u.getEmail());
                CircleImageView image = (CircleImageView) convertView.findViewById(R.id.user_profile_pic);
                image.setImageResource(R.drawable.ic_person_white);
                ImageLoader imageLoader = VolleyAppController.getInstance(RewardApprovalFilterActivity.this).getImageLoader();
                imageLoader.get(u.getUserImage().getImageUrl(),
                        ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic),
                                R.drawable.ic_action_person, R.drawable.ic_action_person));
                return convertView;
            }

            @Override
            protected boolean keepObject(User user, String s) {
                s = s.toLowerCase();
                return user.getName().toLowerCase().contains(s) || user.getEmail().toLowerCase().contains(s);
            }
        };
        mNominatorField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        mNominatorField.setAdapter(nominatorUserArrayAdapter);
        mNominatorField.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                // Keeps nominatorUsers at one user. populateSelectedFilters also calls addObject
                // on this field when the request already names a nominator.
                nominatorUsers.clear();
                User u = (User) o;
                nominatorUsers.add(u);
                setNominatorFieldProgressGone();
            }

            @Override
            public void onTokenRemoved(Object o) {
                User u = (User) o;
                if (nominatorUsers.size() > 0) {
                    nominatorUsers.remove(nominatorUsers.indexOf(u));
                }
                setNominatorFieldProgressGone();
            }
        });
    }

    // method to get nominator user using nominatorField listener
    private void setNominatorFieldTextChangeListener() {
        // Works like the approver watcher: three-character threshold, search through userActions,
        // and results filtered against nominatorUsers into the shared userList.
        mNominatorField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                String trim = s.toString().replace(",, ", "");
                userList.clear();
                if (nominatorUsers.size() == 0) {
                    if (TextUtils.isEmpty(trim) || trim.length() < 3) {
                        setNominatorFieldProgressGone();
                    } else {
                        if (Validator.isConnected(RewardApprovalFilterActivity.this)) {
                            nominatorFieldProgressBar.setVisibility(View.VISIBLE);
                            userActions.searchUser(RewardApprovalFilterActivity.this, trim, new UserActions.NewUserSearchListener() {
                                @Override
                                public void onSearchComplete(List<User> users) {
                                    setNominatorFieldProgressGone();
                                    userList.clear();
                                    for (int i = 0; i < users.size(); i++) {
                                        User u = users.get(i);
                                        boolean isAlreadyContained = false;
                                        // Compares by userId, so a user built separately, such as
                                        // the one populateSelectedFilters creates, still counts as
                                        // already chosen.
                                        for (User chosen : nominatorUsers) {
                                            if (u.getUserId().equals(chosen.getUserId())) {
                                                isAlreadyContained = true;
                                                break;
                                            }
                                        }
                                        if (!isAlreadyContained) {
                                            userList.add(u);
                                        }
                                    }
                                    // Notifies only the nominator adapter, although the approver
                                    // and nominee adapters are built over the same userList.
                                    nominatorUserArrayAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onSearchError(int errorCode, String message) {
                                    setNominatorFieldProgressGone();
                                    RestClient.handleErrorResponse(RewardApprovalFilterActivity.this, errorCode, message);
                                }
                            });
                        } else {
                            Toast.makeText(RewardApprovalFilterActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Wipes extra typed text once a nominator is chosen, so the field never holds
                    // a second name for apply to ignore.
                    if (trim.length() > 0) {
                        s.clear();
                    }
                }
            }
        });
    }

    private void setNominatorFieldProgressGone() {
        if (nominatorFieldProgressBar != null) {
            nominatorFieldProgressBar.setVisibility(View.GONE);
        }
    }

    // to set Nominee user Adapter
    private void setNomineeUserAdapter() {
        // Filters and displays exactly like the other person adapters. Its choice is the
        // awarded-to user that apply sends.
        nomineeUserArrayAdapter = new FilteredArrayAdapter<User>(this, R.layout.person_layout, userList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.person_layout, parent, false);
                }

                User u = getItem(position);
                ((TextView) convertView.findViewById(R.id.name)).setText(u.getName());
                ((TextView) convertView.findViewById(R.id.email)).setText(u.getEmail());
                CircleImageView image = (CircleImageView) convertView.findViewById(R.id.user_profile_pic);
                image.setImageResource(R.drawable.ic_person_white);
                ImageLoader imageLoader = VolleyAppController.getInstance(RewardApprovalFilterActivity.this).getImageLoader();
                imageLoader.get(u.getUserImage().getImageUrl(),
                        ImageLoader.getImageListener((CircleImageView) convertView.findViewById(R.id.user_profile_pic),
                                R.drawable.ic_action_person, R.drawable.ic_action_person));
                return convertView;
            }

            @Override
            protected boolean keepObject(User user, String s) {
                s = s.toLowerCase();
                return user.getName().toLowerCase().contains(s) || user.getEmail().toLowerCase().contains(s);
            }
        };
        mNomineeField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        mNomineeField.setAdapter(nomineeUserArrayAdapter);
        mNomineeField.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                // Replaces any earlier nominee, so apply's read of index 0 is the only choice
                // there is.
                nomineeUsers.clear();
                User u = (User) o;
                nomineeUsers.add(u);
                setNomineeFieldProgressGone();
            }

            @Override
            public void onTokenRemoved(Object o) {
                User u = (User) o;
                if (nomineeUsers.size() > 0) {
                    nomineeUsers.remove(nomineeUsers.indexOf(u));
                }
                setNomineeFieldProgressGone();
            }
        });
    }

    // method to get Nominee user using nomineeField listener
    private void setNomineeFieldTextChangeListener() {
        // Follows the approver flow, but checks and filters against nomineeUsers and notifies
        // nomineeUserArrayAdapter.
        mNomineeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                String trim = s.toString().replace(",, ", "");
                userList.clear();
                if (nomineeUsers.size() == 0) {
                    if (TextUtils.isEmpty(trim) || trim.length() < 3) {
                        setNomineeFieldProgressGone();
                    } else {
                        if (Validator.isConnected(RewardApprovalFilterActivity.this)) {
                            nomineeFieldProgressBar.setVisibility(View.VISIBLE);
                            userActions.searchUser(RewardApprovalFilterActivity.this, trim, new UserActions.NewUserSearchListener() {
                                @Override
                                public void onSearchComplete(List<User> users) {
                                    setNomineeFieldProgressGone();
                                    userList.clear();
                                    for (int i = 0; i < users.size(); i++) {
                                        User u = users.get(i);
                                        boolean isAlreadyContained = false;
                                        // Matches chosen nominees by userId, not object identity,
                                        // so a nominee added from the incoming filter is still
                                        // left out of new results.
                                        for (User chosen : nomineeUsers) {
                                            if (u.getUserId().equals(chosen.getUserId())) {
                                                isAlreadyContained = true;
                                                break;
                                            }
                                        }
                                        if (!isAlreadyContained) {
                                            userList.add(u);
                                        }
                                    }
                                    nomineeUserArrayAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onSearchError(int errorCode, String message) {
                                    setNomineeFieldProgressGone();
                                    RestClient.handleErrorResponse(RewardApprovalFilterActivity.this, errorCode, message);
                                }
                            });
                        } else {
                            Toast.makeText(RewardApprovalFilterActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Clears stray text once a nominee is chosen; the nested call from clear()
                    // sees empty text and does nothing more.
                    if (trim.length() > 0) {
                        s.clear();
                    }
                }
            }
        });
    }

    private void setNomineeFieldProgressGone() {
        if (nomineeFieldProgressBar != null) {
            nomineeFieldProgressBar.setVisibility(View.GONE);
        }
    }

    private void setUnitAdapter() {
        // Shows only the group name from search_group, with no picture and no image request.
        unitArrayAdapter = new FilteredArrayAdapter<Group>(this, R.layout.search_group, unitList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(R.layout.search_group, parent, false);
                }

                Group u = getItem(position);
                ((TextView) convertView.findViewById(R.id.group_name)).setText(u.getName());
                return convertView;
            }

            @Override
            protected boolean keepObject(Group user, String s) {
                s = s.toLowerCase();
                return user.getName().toLowerCase().contains(s);
            }
        };
        unitNameField.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete);
        unitNameField.setAdapter(unitArrayAdapter);
        unitNameField.setTokenListener(new TokenCompleteTextView.TokenListener() {
            @Override
            public void onTokenAdded(Object o) {
                // Replaces any earlier unit, keeping selectedUnitList at one entry at most.
                selectedUnitList.clear();
                Group u = (Group) o;
                selectedUnitList.add(u);
                setUnitFieldProgressGone();
            }

            @Override
            public void onTokenRemoved(Object o) {
                Group u = (Group) o;
                if (selectedUnitList.size() > 0) {
                    selectedUnitList.remove(selectedUnitList.indexOf(u));
                }
                setUnitFieldProgressGone();
            }
        });
    }

    /**
     * Follows the same flow as the person watchers, but searches through reward.searchGroups and
     * fills unitList.
     */
    private void setUnitFieldTextChangeListener() {
        unitNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                String trim = s.toString().replace(",, ", "");
                unitList.clear();
                if (selectedUnitList.size() == 0) {
                    // Any non-empty text starts a search, so a single character such as "s" is
                    // enough, unlike the three needed by the person fields.
                    if (TextUtils.isEmpty(trim) || trim.length() < 1) {
                        setUnitFieldProgressGone();
                    } else {
                        if (Validator.isConnected(RewardApprovalFilterActivity.this)) {
                            unitAutoCompleteStatusBar.setVisibility(View.VISIBLE);
                            reward.searchGroups(RewardApprovalFilterActivity.this, trim, new Reward.GroupListener() {
                                @Override
                                public void getGroup(List<Group> groupList) {
                                    setUnitFieldProgressGone();
                                    unitList.clear();
                                    for (int i = 0; i < groupList.size(); i++) {
                                        Group u = groupList.get(i);
                                        boolean isAlreadyContained = false;
                                        for (Group chosen : selectedUnitList) {
                                            // Leaves out any result whose id matches the chosen
                                            // unit's id.
                                            if (u.getId() == (chosen.getId())) {
                                                isAlreadyContained = true;
                                                break;
                                            }
                                        }
                                        if (!isAlreadyContained) {
                                            unitList.add(u);
                                        }
                                    }
                                    unitArrayAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void failed(int errorCode, String message) {
                                    setUnitFieldProgressGone();
                                    RestClient.handleErrorResponse(RewardApprovalFilterActivity.this, errorCode, message);
                                }
                            });
                        } else {
                            Toast.makeText(RewardApprovalFilterActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Wipes extra typed text once a unit is chosen, mirroring the person fields.
                    if (trim.length() > 0) {
                        s.clear();
                    }
                }
            }
        });
    }

    private void setUnitFieldProgressGone() {
        if (unitAutoCompleteStatusBar != null) {
            unitAutoCompleteStatusBar.setVisibility(View.GONE);
        }
    }

    //to get Reward name from Reward API
    private void fetchAllRewards() {
        final ProgressDialog progressDialog = Methods.createProgressDailogue(this, "In Progress...");
        progressDialog.show();

        GetRewardsRequest getRewardsRequest = new GetRewardsRequest();

        ApiExecutor.build(RewardApprovalFilterActivity.this,
                RequestType.URL_FETCH_REWARD_CORRESPONDING_GROUP,
                new ResponseCallback<List<RewardBadge>>() {
                    @Override
                    public void onSuccess(List<RewardBadge> data, int responseCode) {
                        progressDialog.dismiss();
                        rewardList.clear();
                        if (data != null) {
                            rewardList.addAll(data);
                        }
                        if (rewardList != null && !rewardList.isEmpty()) {
                            setRewardAdapter();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        progressDialog.dismiss();
                        RestClient.handleErrorResponse(RewardApprovalFilterActivity.this, errorCode, message);
                    }
                }).withQuery(getRewardsRequest).execute();
    }

    private void setRewardAdapter() {
        RewardNameAdapter rewardNameAdapter = new RewardNameAdapter(RewardApprovalFilterActivity.this, rewardList);
        rewardNameSpinner.setAdapter(rewardNameAdapter);
    }

    /**
     * Copies the incoming filter into the fields, so the screen opens showing the filter already
     * applied. It does nothing when no request was passed.
     */
    private void populateSelectedFilters(){
        if(fetchApprovalsRequest!=null){
            // Treats a start of 0L as unset, like null, and leaves the field blank. Otherwise
            // Utils.getDateInFormat turns the stored value into display text.
            if(fetchApprovalsRequest.getStartDate()!=null && fetchApprovalsRequest.getStartDate()!=0L){
                fromDateField.setText(Utils.getDateInFormat(fetchApprovalsRequest.getStartDate()));
            }
            // Applies the same null-or-0L rule to the end date. Either date can be shown without
            // the other.
            if(fetchApprovalsRequest.getEndDate()!=null && fetchApprovalsRequest.getEndDate()!=0L){
                toDateField.setText(Utils.getDateInFormat(fetchApprovalsRequest.getEndDate()));
            }
            if(fetchApprovalsRequest.getAwardedByUser()!=null){
                // The rebuilt User carries only a name and id, no email or image. That is enough
                // for apply, which reads just those two values back.
                User user = new User();
                user.setName(fetchApprovalsRequest.getAwardedByUser().getName());
                user.setUserId(fetchApprovalsRequest.getAwardedByUser().getId());
                mNominatorField.addObject(user);
            }
            if(fetchApprovalsRequest.getAwardedToUser()!=null){
                // Rebuilds the awarded-to user with only its name and id and adds it as a token in
                // the nominee field.
                User user = new User();
                user.setName(fetchApprovalsRequest.getAwardedToUser().getName());
                user.setUserId(fetchApprovalsRequest.getAwardedToUser().getId());
                mNomineeField.addObject(user);
            }
        }
    }
}
