/*
 * Shows penetration analytics for a chosen user group as seven headline figures and seven
 * two-slice pie charts. When the view is created, it fetches the group list, caches it, selects
 * the first group and requests that group's figures for a date range that defaults to the past
 * month. A full-screen dialog lists the groups, and picking one requests that group's figures
 * again. Both requests share one progress dialog field, and each response is stored through
 * PrefUtils so the last groups and figures can be shown offline. setPenetration fills the text
 * views, then calls one show method per metric, and each sets the shared chartName before
 * showPieChart draws.
 */
package com.seltemex.android.rnr.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.rnr.model.Bean.Penetration;
import com.seltemex.android.rnr.model.adapters.GroupAdapter;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.api.ApiExecutor;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Analytics Fragment
 */
public class AnalyticsFragment extends Fragment implements OnClickListener {
    private static final String TAG = "Analytics Fragment";
    private PieChart rewardPenetrationPieChart;
    private LinearLayout rewardPenetrationPieChartContainer, from_date_container, to_date_container, selectGroupLayout;
    private PieChart recognitionPenetrationPieChart;
    private LinearLayout recognitionPenetrationPieChartContainer;
    private PieChart nominationPenetrationPieChart;
    private LinearLayout nominationPenetrationPieChartContainer;
    private PieChart appreciationPenetrationPieChart;
    private LinearLayout appreciationPenetrationPieChartContainer;
    private PieChart engagementPenetrationPieChart;
    private LinearLayout engagementPenetrationPieChartContainer;
    private PieChart socialPenetrationPieChart;
    private LinearLayout socialPenetrationPieChartContainer;
    private PieChart loginPenetrationPieChart;
    private LinearLayout loginPenetrationPieChartContainer;
    /**
     * One picker per end of the range; each is created anew on every click in showDatePicker, and
     * its callback writes both the shown text and the request string for that end.
     */
    DatePickerFragment fromDatePicker, toDatePicker;
    /**
     * The last penetration response, either from the server or restored from PrefUtils when
     * offline; the show methods read this field rather than the parameter passed to
     * setPenetration.
     */
    Penetration penetration;
    GroupAdapter groupAdapter;
    private TextView fromDateText, toDateText, appreciationPenetrationGroup, rewardPenetrationGroup,
            recognitionPenetrationGroup, nominationPenetrationGroup, selectedGroupName,
            engagementPenetrationGroup, socialPenetrationGroup, loginPenetrationGroup, appreciationPenetration,
            rewardPenetration, rewardPenetrationUserTagged,
            rewardPenetrationUserRewarded, recognitionPenetration, recognitionPenetrationUserTagged,
            recognitionPenetrationUserAppreciated, nominationPenetration, nomintionPenetrationUserTagged,
            nominationPenetrationNominationRecieved,
            nominationPenetrationNominationAccepted, engagementPenetration, engagementPenetrationUserTagged,
            engagementPenetrationActiveUsers, socialMediaPenetration,
            socialMediaPenetrationActiveAccounts, socialPenetrationUserTagged, loginPenetration, loginPenetrationUserTagged, loginPenetrationUsersLogin;
    /**
     * chartName is shared scratch state: each show method assigns it just before calling
     * showPieChart, which reads it as the center text, so a chart gets the name set by whichever
     * show method ran last. fromDate and toDate hold the request form of the range and are only
     * read when getPenetration builds its URL.
     */
    private String chartName, fromDate, toDate;
    private Context context;
    /**
     * Shared by the group request and the penetration request, so that one spinner stays up across
     * the two chained calls.
     */
    private ProgressDialog progressDialog;
    /**
     * Full-screen group picker, built once in onCreateView; it is shown by tapping the group row
     * and closed by its close button or after a successful penetration load.
     */
    private Dialog groupDialogue;
    private RecyclerView groupRecyclerView;
    /**
     * Starts as an empty list and is replaced by a fixed-size Arrays.asList view of the server or
     * cached array; positions from the adapter index into this list.
     */
    private List<IdName> groups = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        // Reports the screen name to analytics once per fragment creation, while onStart and
        // onStop report visibility each time.
        super.onCreate(bundle);
        //Sending fragment name to GA
        Methods.hitGA(getActivity(), "Social Analytics");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_analytics, container, false);
        // The inflated view's context is kept for later toasts, preference access and resources,
        // including inside request callbacks.
        context = rootView.getContext();
        // The dialog must exist before the recycler view and its title and close button are looked
        // up inside it further down.
        groupDialogue = Methods.createFullScreenDialogue(getActivity(), R.layout.layout_recyclerview, R.style.rightToLeftAnim);
        selectGroupLayout = (LinearLayout) rootView.findViewById(R.id.select_group_layout);
        rewardPenetration = (TextView) rootView.findViewById(R.id.reward_penetration);
        recognitionPenetration = (TextView) rootView.findViewById(R.id.recognition_penetration);
        nominationPenetration = (TextView) rootView.findViewById(R.id.nomination_penetration);
        appreciationPenetration = (TextView) rootView.findViewById(R.id.appreciation_penetration);
        engagementPenetration = (TextView) rootView.findViewById(R.id.engagement_penetration);
        socialMediaPenetration = (TextView) rootView.findViewById(R.id.social_penetration);
        loginPenetration = (TextView) rootView.findViewById(R.id.login_penetration);
        rewardPenetrationPieChartContainer = (LinearLayout) rootView.findViewById(R.id.reward_penetration_pie_chart_container);
        rewardPenetrationPieChart = (PieChart) rootView.findViewById(R.id.reward_penetration_pie_chart);
        recognitionPenetrationPieChartContainer = (LinearLayout) rootView.findViewById(R.id.recognition_penetration_pie_chart_container);
        recognitionPenetrationPieChart = (PieChart) rootView.findViewById(R.id.recognition_penetration_pie_chart);
        nominationPenetrationPieChartContainer = (LinearLayout) rootView.findViewById(R.id.nomination_penetration_pie_chart_container);
        nominationPenetrationPieChart = (PieChart) rootView.findViewById(R.id.nomination_penetration_pie_chart);
        appreciationPenetrationPieChartContainer = (LinearLayout) rootView.findViewById(R.id.appreciation_penetration_pie_chart_container);
        appreciationPenetrationPieChart = (PieChart) rootView.findViewById(R.id.appreciation_penetration_pie_chart);
        engagementPenetrationPieChartContainer = (LinearLayout) rootView.findViewById(R.id.engagement_penetration_pie_chart_container);
        engagementPenetrationPieChart = (PieChart) rootView.findViewById(R.id.engagement_penetration_pie_chart);
        socialPenetrationPieChartContainer = (LinearLayout) rootView.findViewById(R.id.social_penetration_pie_chart_container);
        socialPenetrationPieChart = (PieChart) rootView.findViewById(R.id.social_penetration_pie_chart);
        loginPenetrationPieChartContainer = (LinearLayout) rootView.findViewById(R.id.login_penetration_pie_chart_container);
        loginPenetrationPieChart = (PieChart) rootView.findViewById(R.id.login_penetration_pie_chart);
        from_date_container = (LinearLayout) rootView.findViewById(R.id.from_date_container);
        from_date_container.setOnClickListener(this);
        to_date_container = (LinearLayout) rootView.findViewById(R.id.to_date_container);
        to_date_container.setOnClickListener(this);
        fromDateText = (TextView) rootView.findViewById(R.id.from_date);
        toDateText = (TextView) rootView.findViewById(R.id.to_date);
        // Default range: from exactly one calendar month before now up to today, e.g. opened on 15
        // March gives 15 February to 15 March. Each end is formatted twice, once for the date
        // labels and once for the query string.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        Date result = cal.getTime();
        String currentDateString = Constants.DATE_FORMAT_DD_MMM_YYYY.format(new Date());
        String fromDateString = Constants.DATE_FORMAT_DD_MMM_YYYY.format(result);
        fromDateText.setText(fromDateString);
        toDateText.setText(currentDateString);
        fromDate = Constants.DATE_FORMAT_YYYY_MM_DD.format(result);
        toDate = Constants.DATE_FORMAT_YYYY_MM_DD.format(new Date());
        rewardPenetrationGroup = (TextView) rootView.findViewById(R.id.reward_penetration_group);
        recognitionPenetrationGroup = (TextView) rootView.findViewById(R.id.recognition_penetration_group);
        nominationPenetrationGroup = (TextView) rootView.findViewById(R.id.nomination_penetration_group);
        appreciationPenetrationGroup = (TextView) rootView.findViewById(R.id.appreciation_penetration_group);
        engagementPenetrationGroup = (TextView) rootView.findViewById(R.id.engagement_penetration_group);
        socialPenetrationGroup = (TextView) rootView.findViewById(R.id.social_penetration_group);
        loginPenetrationGroup = (TextView) rootView.findViewById(R.id.login_penetration_group);
        rewardPenetrationUserTagged = (TextView) rootView.findViewById(R.id.reward_penetration_user_tagged);
        recognitionPenetrationUserTagged = (TextView) rootView.findViewById(R.id.recognition_penetration_user_tagged);
        nomintionPenetrationUserTagged = (TextView) rootView.findViewById(R.id.nomination_penetration_user_tagged);
        engagementPenetrationUserTagged = (TextView) rootView.findViewById(R.id.engagement_penetration_user_tagged);
        socialPenetrationUserTagged = (TextView) rootView.findViewById(R.id.social_penetration_user_tagged);
        loginPenetrationUserTagged = (TextView) rootView.findViewById(R.id.login_penetration_user_tagged);
        rewardPenetrationUserRewarded = (TextView) rootView.findViewById(R.id.reward_penetration_user_rewarded);
        recognitionPenetrationUserAppreciated = (TextView) rootView.findViewById(R.id.recognition_penetration_user_appreciated);
        nominationPenetrationNominationRecieved = (TextView) rootView.findViewById(R.id.nomination_penetration_nomination_received);
        nominationPenetrationNominationAccepted = (TextView) rootView.findViewById(R.id.nomination_penetration_nomination_accepted);
        engagementPenetrationActiveUsers = (TextView) rootView.findViewById(R.id.engagement_penetration_active_users);
        socialMediaPenetrationActiveAccounts = (TextView) rootView.findViewById(R.id.social_penetration_active_accounts);
        loginPenetrationUsersLogin = (TextView) rootView.findViewById(R.id.login_penetration_users_login);
        selectedGroupName = (TextView) rootView.findViewById(R.id.selected_group_name);
        // The group list lives inside the dialog's layout, not the fragment's, so it is looked up
        // on the dialog.
        groupRecyclerView = (RecyclerView) groupDialogue.findViewById(R.id.recycler_view);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        groupRecyclerView.setHasFixedSize(true);
        groupRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ((TextView) groupDialogue.findViewById(R.id.dialogue_title)).setText("Select Group");
        groupDialogue.findViewById(R.id.close_dialog_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                groupDialogue.dismiss();
            }
        });
        // Called only after every view field is bound, because the success path runs setGroup and
        // setPenetration, which write to those views.
        getAnalyticGroups();
        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both ACTION_DOWN and ACTION_UP arrive for one press; acting only on ACTION_UP
                // makes a single replacement per press.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // Back always returns to a new HomeFragment instead of popping the back stack,
                    // sliding with the left-to-right animation.
                    Fragment fragment = new HomeFragment();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.left_to_right, R.anim.right_to_left);
                    transaction.replace(R.id.frame_container, fragment).commit();
                }
                // Only the back key is consumed; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only the two date containers register this fragment as their listener, so the default
        // branch is not reached in this code.
        int vId = v.getId();
        switch (vId) {
            case R.id.from_date_container:
                showDatePicker("fromDatePicker");
                break;
            case R.id.to_date_container:
                showDatePicker("toDatePicker");
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses the context captured in onCreateView, so it depends on the view having been created
        // before onStart, as the fragment lifecycle orders it.
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }

    /**
     * Loads the selectable groups. Online, it shows a progress dialog, fetches the array, caches
     * it as JSON and hands off to setGroup, which chains into the first penetration request.
     * Offline, it only restores the cached list and shows a toast; setGroup is not called on that
     * path, so no group is selected and the group row gets no click listener.
     */
    private void getAnalyticGroups() {
        Logger.d(TAG, "getAnalyticGroups - Fetching analytics groups");
        String url = getString(R.string.api_base_url) + "v1/analytics";
        if (Validator.isConnected(context)) {
            // The dialog is created before the request starts so that the listener's onStart and
            // onSuccess refer to a non-null field.
            progressDialog = Methods.createProgressDailogue(getActivity(), "Please wait..");
            ApiExecutor<IdName[]> apiExecutor = new ApiExecutor<>(getActivity(), new ApiExecutor.ResponseListener<IdName[]>() {
                @Override
                public void onStart() {
                    progressDialog.show();
                }

                @Override
                public void onSuccess(IdName[] response) {
                    // The dialog is dismissed before setGroup, and getPenetration's onStart shows
                    // the same dialog again. This gives one continuous spinner across both
                    // requests.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    groups = Arrays.asList(response);
                    // The group list is saved as JSON so the offline branch below can rebuild it
                    // with the same Gson type.
                    PrefUtils.storeAnalyticsGroup(context, new Gson().toJson(groups));
                    setGroup();
                }

                @Override
                public void onError(String error) {
                    Logger.d(TAG, "Some error has occurred");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }, 0,
                    url, Constants.RequestType.GSONREQUEST, IdName[].class);
            apiExecutor.execute();
        } else {
            Logger.d(TAG, "getAnalyticGroups - Internet is not connected");
            // Gson returns null when nothing has been stored, and in that case groups keeps its
            // current value.
            IdName[] cachedGroups = new Gson().fromJson(PrefUtils.getAnalyticsGroup(context), IdName[].class);
            if (cachedGroups != null) {
                groups = Arrays.asList(cachedGroups);
            }
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the penetration figures for the group at position in groups over the current
     * fromDate to toDate range, then caches and displays them. Changing a date alone never calls
     * this; the new range is used on the next group selection. Offline, it shows the last cached
     * figures, whichever group and range they were fetched for.
     */
    private void getPenetration(int position) {
        Logger.d(TAG, "getPenetration - Fetching penetration for groups");
        if (Validator.isConnected(context)) {
            // Builds the request as v1/analytics/penetration/ followed by the group id, with the
            // range as startDate and endDate query parameters taken from the request form of the
            // dates.
            String url = getString(R.string.api_base_url) + "v1/analytics/penetration/" + groups.get(position).getId() + "?startDate=" + fromDate +
                    "&endDate=" + toDate;
            ApiExecutor<Penetration> apiExecutor = new ApiExecutor<>(getActivity(), new ApiExecutor.ResponseListener<Penetration>() {
                @Override
                public void onStart() {
                    // The progress dialog field is shared with getAnalyticGroups. It is
                    // reused if it already exists, and created only if no earlier request made
                    // one.
                    if (progressDialog == null) {
                        progressDialog = Methods.createProgressDailogue(getActivity(), "Please wait..");
                        progressDialog.show();
                    } else if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }

                @Override
                public void onSuccess(Penetration response) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Closes the group picker once the figures for a picked group have arrived; on
                    // the first automatic load the picker is not showing.
                    if (groupDialogue != null) {
                        groupDialogue.dismiss();
                    }
                    penetration = response;
                    // Cached before rendering so the offline branch can show these same figures
                    // later.
                    PrefUtils.storeAnalyticsPenetration(context, new Gson().toJson(penetration));
                    setPenetration(penetration);
                }

                @Override
                public void onError(String error) {
                    Logger.d(TAG, "Some Error has occurred");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }, 0,
                    url, Constants.RequestType.GSONREQUEST, Penetration.class);
            apiExecutor.execute();
        } else {
            Logger.d(TAG, "Internet is not connected");
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
            // Gson gives null when no figures were ever cached, which is why rendering is guarded.
            penetration = new Gson().fromJson(PrefUtils.getAnalyticsPenetration(context), Penetration.class);
            if (penetration != null) {
                setPenetration(penetration);
            }
        }
    }

    /**
     * Expects groups to hold at least one entry, since index 0 is read unguarded. It labels and
     * loads the first group, then wires the group row to open the picker and gives the picker an
     * adapter whose clicks relabel and reload.
     */
    private void setGroup() {
        selectedGroupName.setText(groups.get(0).getName());
        getPenetration(0);
        selectGroupLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                groupDialogue.show();
            }
        });
        // The adapter is given the same list instance as this field, so positions it reports match
        // groups.get.
        groupAdapter = new GroupAdapter(getActivity(), groups, new GroupAdapter.GroupAdapterListener() {
            @Override
            public void onGroupClick(int position) {
                selectedGroupName.setText(groups.get(position).getName());
                // The label is set before the request, so the show methods copy the newly picked
                // name into each chart's group label.
                getPenetration(position);
            }
        });
        groupRecyclerView.setAdapter(groupAdapter);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the seven headline values, then redraws every chart. Fractions are scaled by 100 and
     * rounded to whole numbers by DecimalFormat("##"), e.g. 0.4267 gives 42.67 and then "43%".
     */
    private void setPenetration(Penetration penetration) {
        Logger.d(TAG, "Set Penetration - Method begins here");
        rewardPenetration.setText(new DecimalFormat("##").format((penetration.getRewardPenetration().getRewardPenetration() * 100)) + "%");
        recognitionPenetration.setText(new DecimalFormat("##").format((penetration.getRecognitionPenetration().getRecognitionPenetration() * 100)) + "%");
        nominationPenetration.setText(new DecimalFormat("##").format((penetration.getNominationEffectiveness().getEffectiveNominationPenetration() * 100)) + "%");
        // The appreciation figure is an index, not a fraction, so it is shown raw here without a
        // percent sign; showAppreciationAttrition replaces this text with a rounded value.
        appreciationPenetration.setText(penetration.getAppreciationAttritionIndex() + "");
        engagementPenetration.setText(new DecimalFormat("##").format(penetration.getEngagementPenetration().getEngagementPenetration() * 100) + "%");
        socialMediaPenetration.setText(new DecimalFormat("##").format(penetration.getSocialMediaPenetration().getSocialMediaPenetration() * 100) + "%");
        loginPenetration.setText(new DecimalFormat("##").format(penetration.getLoginPenetration().getLoginPenetration() * 100) + "%");
        showRewardPenetration();
        showRecognitionPenetration();
        showNominationEffectiveness();
        showAppreciationAttrition();
        showEngagementPenetration();
        showSocialMediaPenetration();
        showLoginPenetration();
    }

    /**
     * The tag selects which end of the range to edit: "fromDatePicker" edits the start, and any
     * other tag edits the end.
     */
    private void showDatePicker(final String tag) {
        if (tag.equals("fromDatePicker")) {
            fromDatePicker = new DatePickerFragment();
            fromDatePicker.setCallback(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar c = Calendar.getInstance();
                    // DatePicker months are zero-based like Calendar months, so the values pass
                    // straight through. The time of day stays at now, which the date-only formats
                    // ignore.
                    c.set(year, monthOfYear, dayOfMonth);
                    String formattedDate = Constants.DATE_FORMAT_DD_MMM_YYYY.format(c.getTime());
                    fromDateText.setText(formattedDate);
                    // Only the stored strings change; the figures on screen stay as they are until
                    // the next penetration request.
                    fromDate = Constants.DATE_FORMAT_YYYY_MM_DD.format(c.getTime());
                }
            });

            fromDatePicker.show(getActivity().getFragmentManager(), tag);
        } else {
            toDatePicker = new DatePickerFragment();
            toDatePicker.setCallback(new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar c = Calendar.getInstance();
                    c.set(year, monthOfYear, dayOfMonth);
                    String formattedDate = Constants.DATE_FORMAT_DD_MMM_YYYY.format(c.getTime());
                    toDateText.setText(formattedDate);
                    toDate = Constants.DATE_FORMAT_YYYY_MM_DD.format(c.getTime());
                }
            });
            toDatePicker.show(getActivity().getFragmentManager(), "toDatePicker");
        }
    }

    /**
     * Each show method follows the same pattern: set the chart's center name, copy the selected
     * group name and the raw counts into labels, make the container visible, and draw a two-slice
     * chart from the metric as a whole-number percentage.
     */
    private void showRewardPenetration() {
        Logger.d(TAG, "Showing Reward Penetration");
        if (penetration != null) {
            chartName = "Reward Penetration";
            Penetration.RewardPenetration rp = penetration.getRewardPenetration();
            Double penetrationValue = rp.getRewardPenetration() * 100;
            rewardPenetrationGroup.setText(selectedGroupName.getText().toString());
            rewardPenetrationUserTagged.setText(rp.getUsers() + "");
            rewardPenetrationUserRewarded.setText(rp.getRewards() + "");
            ArrayList<String> xValues = new ArrayList<String>();
            xValues.add("Awarded Users");
            xValues.add("Not Awarded");
            rewardPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            // The percentage is rounded to a whole number as text and parsed back, so the slices
            // are whole numbers, e.g. 0.4267 becomes 43 and 57.
            showPieChart(Float.valueOf(new
                                    DecimalFormat("##").
                                    format(penetrationValue)
                    ), xValues,
                    rewardPenetrationPieChart, true);
        } else {
            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_LONG).show();
        }
    }

    private void showRecognitionPenetration() {
        Logger.d(TAG, "Showing Recognition Penetration");
        if (penetration != null) {
            // The newline splits the center text of the donut over two lines.
            chartName = "Recognition\n Penetration";
            Penetration.RecognitionPenetration rp = penetration.getRecognitionPenetration();
            Double penetrationValue = rp.getRecognitionPenetration() * 100;
            recognitionPenetrationGroup.setText(selectedGroupName.getText().toString());
            recognitionPenetrationUserTagged.setText(rp.getUsers() + "");
            recognitionPenetrationUserAppreciated.setText(rp.getRecognitions() + "");
            ArrayList<String> xValues = new ArrayList<String>();
            xValues.add("Appreciated Users");
            xValues.add("Not Appreciated");
            recognitionPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            showPieChart(Float.valueOf(new DecimalFormat("##").format(penetrationValue)), xValues,
                    recognitionPenetrationPieChart, true);
        } else {
            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_LONG).show();
        }
    }

    private void showLoginPenetration() {
        Logger.d(TAG, "Showing Login Penetration");
        if (penetration != null) {
            chartName = "Login Penetration";
            Penetration.LoginPenetration lp = penetration.getLoginPenetration();
            Double penetrationValue = lp.getLoginPenetration() * 100;
            loginPenetrationGroup.setText(selectedGroupName.getText().toString());
            loginPenetrationUserTagged.setText(lp.getUsers() + "");
            loginPenetrationUsersLogin.setText(lp.getLogins() + "");
            ArrayList<String> xValues = new ArrayList<String>();
            xValues.add("Login Users");
            xValues.add("Never Logged In");
            loginPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            // isPercentFormat is true, so the second slice is 100 minus the rounded login
            // percentage.
            showPieChart(Float.valueOf(new DecimalFormat("##").format(penetrationValue)), xValues, loginPenetrationPieChart, true);
        } else {
            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_LONG).show();
        }
    }

    private void showEngagementPenetration() {
        Logger.d(TAG, "Showing Engagement Penetration");
        if (penetration != null) {
            chartName = "Engagement \nPenetration";
            Penetration.EngagementPenetration ep = penetration.getEngagementPenetration();
            Double penetrationValue = ep.getEngagementPenetration() * 100;
            engagementPenetrationGroup.setText(selectedGroupName.getText().toString());
            engagementPenetrationUserTagged.setText(ep.getUsers() + "");
            engagementPenetrationActiveUsers.setText(ep.getEngagedUsers() + "");
            ArrayList<String> xValues = new ArrayList<String>();
            xValues.add("Engaged Users");
            xValues.add("Not Engaged");
            engagementPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            showPieChart(Float.valueOf(new DecimalFormat("##").format(penetrationValue)), xValues,
                    engagementPenetrationPieChart, true);
        } else {
            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_LONG).show();
        }
    }

    private void showAppreciationAttrition() {
        Logger.d(TAG, "Showing Appreciation attrition Index");
        if (penetration != null) {
            chartName = "Appreciation Attrition\n Index";
            // US symbols make the decimal separator a dot in every locale, which
            // Double.parseDouble requires. The "#.00" pattern drops the leading zero, e.g. 0.3456
            // gives ".35", and parseDouble reads that as 0.35.
            DecimalFormat numberFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            double appreciationAttrition =
                    Double.parseDouble(numberFormat.format(penetration.getAppreciationAttritionIndex()));
            appreciationPenetration.setText(appreciationAttrition + "");
            appreciationPenetrationGroup.setText(selectedGroupName.getText().toString());
            ArrayList<String> xValues = new ArrayList<String>();
            xValues.add("Appreciation Attrition");
            xValues.add("Not Attrited");
            appreciationPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            // Passed as a fraction with isPercentFormat false, so the slices are the index and 1
            // minus it, e.g. 0.35 and about 0.65, and the values are shown as plain numbers.
            showPieChart((float) appreciationAttrition, xValues, appreciationPenetrationPieChart, false);
        } else {
            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_LONG).show();
        }
    }

    private void showNominationEffectiveness() {
        Logger.d(TAG, "Showing Nomination Effectiveness");
        if (penetration != null) {
            chartName = "Nomination \nEffectiveness";
            Penetration.NominationEffectiveness nm = penetration.getNominationEffectiveness();
            Double penetrationValue = nm.getEffectiveNominationPenetration() * 100;
            nominationPenetrationGroup.setText(selectedGroupName.getText().toString());
            // The accepted label gets the approved-nomination count and the received label gets
            // the approvals count, as read from the response.
            nomintionPenetrationUserTagged.setText(nm.getUsers() + "");
            nominationPenetrationNominationAccepted.setText(nm.getApprovedNominations() + "");
            nominationPenetrationNominationRecieved.setText(nm.getApprovals() + "");
            ArrayList<String> xValues = new ArrayList<String>();
            xValues.add("Approved Nomination");
            xValues.add("Not Yet Approved");
            nominationPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            showPieChart(Float.valueOf(new DecimalFormat("##").format(penetrationValue)), xValues,
                    nominationPenetrationPieChart, true);
        } else {
            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_LONG).show();
        }
    }

    private void showSocialMediaPenetration() {
        Logger.d(TAG, "Showing Social Media Penetration");
        if (penetration != null) {
            chartName = "Social Media\n Penetration";
            Penetration.SocialMediaPenetration sp = penetration.getSocialMediaPenetration();
            Double penetrationValue = sp.getSocialMediaPenetration() * 100;
            socialPenetrationGroup.setText(selectedGroupName.getText().toString());
            socialPenetrationUserTagged.setText(sp.getUsers() + "");
            socialMediaPenetrationActiveAccounts.setText(sp.getSocialUsers() + "");
            ArrayList<String> xValues = new ArrayList<String>();
            xValues.add("With Account");
            xValues.add("Without Account");
            socialPenetrationPieChartContainer.setVisibility(View.VISIBLE);
            showPieChart(Float.valueOf(new DecimalFormat("##").format(penetrationValue)), xValues, socialPenetrationPieChart, true);
        } else {
            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Draws a two-slice donut: the first slice is the value and the second is the remainder up to
     * the total. The total is 100 for percentages and 1 for the appreciation index. It reads
     * chartName for the center text, so the caller must set chartName first.
     */
    private void showPieChart(float penetrationValue, ArrayList<String> xValues,
                              PieChart penetrationChart, boolean isPercentFormat) {
        penetrationChart.setDescription("");
        penetrationChart.setVisibility(View.VISIBLE);
        penetrationChart.setHoleRadius(50f);
        penetrationChart.setDragDecelerationFrictionCoef(0.95f);
        penetrationChart.setDrawHoleEnabled(true);
        penetrationChart.setHoleColorTransparent(true);
        penetrationChart.setTransparentCircleColor(Color.TRANSPARENT);
        penetrationChart.setRotationAngle(0);
        // disable rotation of the chart by touch
        penetrationChart.setRotationEnabled(false);
        // With a total of 100, a value of 43 gives slices 43 and 57; with a total of 1, a value of
        // 0.35 gives 0.35 and 0.65.
        int total = (isPercentFormat) ? 100 : 1;
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // The second Entry argument is the x index that pairs each slice with its label in
        // xValues, 0 for the value and 1 for the remainder.
        Entry temp0 = new Entry(penetrationValue, 0);
        Entry temp1 = new Entry((total - penetrationValue), 1);
        yVals1.add(temp0);
        yVals1.add(temp1);
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The library assigns colors to slices by entry index, so with two entries only the start
        // of this list is used.
        for (int c : Constants.Colors.getColorfulColors()) {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);
        PieData data = new PieData(xValues, dataSet);
        if (isPercentFormat) {
            // Percent mode makes the chart pass each slice's share of the total to the formatter.
            // Because the total is 100, that share equals the slice's own value, e.g. 43 is shown
            // as "43 %".
            penetrationChart.setUsePercentValues(true);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return new DecimalFormat("##").format(value) + " %";
                }
            });
        } else {
            penetrationChart.setUsePercentValues(false);
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The index mode prints the float as Java renders it, so a remainder such as 1
                    // - 0.35 can show extra float digits.
                    return String.valueOf(value);
                }
            });
        }
        data.setValueTextSize(11f);
        data.setValueTextColor(context.getResources().getColor(R.color.material_blue_500));
        penetrationChart.setData(data);
        // undo all highlights
        penetrationChart.highlightValues(null);
        penetrationChart.invalidate();
        // The fill animation restarts on every redraw, including after a group change.
        penetrationChart.animateY(1500, Easing.EasingOption.EaseInOutQuad);
        penetrationChart.setCenterText(chartName);
        penetrationChart.setDrawSliceText(false);
        Legend l = penetrationChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setEnabled(true);
    }
}
