/*
 * Shows the user's budget as a utilization percentage and a five-bar chart, and lets the user
 * switch to another group's budget. When the view is created it requests the overall budget and
 * the group list; a success fills the amount fields, the percentage label and the chart. Picking a
 * group in the full-screen dialog requests that group's budget, which overwrites the same amount
 * fields and redraws the chart. Both requests share one progress dialog, and the back key replaces
 * this fragment with the home fragment.
 */
package com.seltemex.android.rnr.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.Budget;
import com.seltemex.android.rnr.model.Bean.BudgetDetails;
import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.rnr.model.adapters.GroupAdapter;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.api.ApiExecutor;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BudgetFragment extends Fragment {
    /**
     * One dialog is shared by the requests of this fragment instance. It is created on the
     * first request and reused by later ones.
     */
    private ProgressDialog progressDialog;
    private RecyclerView groupRecyclerView;           //List
    private TextView utilization;
    private LinearLayout selectGroupLayout;
    private Dialog groupDialogue;
    private TextView selectedGroupName;
    private Context context;
    /**
     * Amounts from the most recent successful response; each success overwrites all six before the
     * percentage and chart are rebuilt from them.
     */
    private long totalAmt, assignedAmt, pendingApprovalAmt, allocationAmt,
            balanceOnAssignment, balanceOnApproval;
    /**
     * Only ever appended to, and the group adapter reads positions from this same list, so a click
     * position indexes straight into it.
     */
    private List<IdName> groups = new ArrayList<>();
    GroupAdapter groupAdapter;
    private BarChart budgetBarChart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so once per fragment instance rather than each time the view is
        // rebuilt.
        Methods.hitGA(getActivity(), "Budgets");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_budget, container, false);
        context = view.getContext();
        // The dialog is built first because the group list and its title and close button are
        // looked up inside the dialog's layout, not the fragment's view.
        groupDialogue = Methods.createFullScreenDialogue(getActivity(), R.layout.layout_recyclerview, R.style.rightToLeftAnim);
        selectGroupLayout = (LinearLayout) view.findViewById(R.id.select_group_layout);
        selectedGroupName = (TextView) view.findViewById(R.id.selected_group_name);
        utilization = (TextView) view.findViewById(R.id.utilization);
        groupRecyclerView = (RecyclerView) groupDialogue.findViewById(R.id.recycler_view);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        groupRecyclerView.setHasFixedSize(true);
        groupRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ((TextView) groupDialogue.findViewById(R.id.dialogue_title)).setText("Select Group");
        // Closing only hides the dialog; it is kept and shown again by the group selector.
        groupDialogue.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupDialogue.dismiss();
            }
        });
        // Starts the budget request as soon as the views it writes to are looked up.
        getBudgets();

        //Bar Chart
        budgetBarChart = (BarChart) view.findViewById(R.id.bar_chart);

        //Back Press
        view.setFocusableInTouchMode(true);
        // The view needs focus to receive key events, so without this the back-key listener below
        // would not fire.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the release of the back key swaps fragments, so one press triggers one
                // replacement rather than one for down and one for up.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    HomeFragment rnrFragment = new HomeFragment();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.left_to_right, R.anim.right_to_left);
                    transaction.replace(R.id.frame_container, rnrFragment).commit();
                }
                // Returns true for every key, so the view consumes all key events it receives, not
                // just back.
                return true;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the fragment view's window token, which exists here because onCreateView has
        // already returned the view.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        // Only warns; the request started in onCreateView is not cancelled.
        if (!Validator.isConnected(context)) {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Method to be called when activity starts.
        // This will send hit to Google Analytics
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Method to be called when activity stops.
        // This will send hit to Google Analytics
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }

    /**
     * Builds the five bars in a fixed order; each entry's x index matches the label at the same
     * position in xVals.
     */
    private void setData() {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // The first bar is the sum of assigned and pending, for example 300 + 200 gives a bar of
        // 500.
        yVals1.add(new BarEntry((float) assignedAmt + pendingApprovalAmt, 0));
        yVals1.add(new BarEntry((float) assignedAmt, 1));
        yVals1.add(new BarEntry((float) pendingApprovalAmt, 2));
        yVals1.add(new BarEntry((float) balanceOnAssignment, 3));
        yVals1.add(new BarEntry((float) totalAmt, 4));
        ArrayList<String> xVals = new ArrayList<>();
        xVals.add("Nominated");
        xVals.add("Approved");
        xVals.add("Pending");
        xVals.add("Balance");
        xVals.add("Total");
        // A single data set holds all five bars, so they share one color and legend entry.
        BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
        set1.setBarSpacePercent(35f);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The "###" pattern prints whole numbers with no grouping, rounding half-even, so
                // 1234.6 shows as 1235.
                return String.valueOf(new DecimalFormat("###").format(value));
            }
        });
        data.setValueTextSize(10f);
        // Animation is set up before the data so the new bars animate in when the chart is
        // invalidated.
        budgetBarChart.animateXY(3000, 3000);
        budgetBarChart.setData(data);
        budgetBarChart.invalidate();
    }

    /**
     * Requests the overall budget and the group list from the v1/budget endpoint and wires the
     * group picker from the result.
     */
    private void getBudgets() {
        ApiExecutor<BudgetDetails> executor = new ApiExecutor<>(getActivity(), new ApiExecutor.ResponseListener<BudgetDetails>() {
            @Override
            public void onStart() {
                // Creates the shared dialog lazily on the first request and only reshows it when
                // hidden, so repeated requests never stack dialogs.
                if (progressDialog == null) {
                    progressDialog = Methods.createProgressDailogue(getActivity(), "Please wait..");
                    progressDialog.show();
                } else if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A null error message falls back to the generic string resource.
                Toast.makeText(context, errorMessage != null ? errorMessage : context.getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(BudgetDetails response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Budget and groups are handled independently, so a response with only one of them
                // still applies that part.
                if (response != null) {
                    if (response.getBudget() != null) {
                        totalAmt = response.getBudget().getTotalAmt();
                        assignedAmt = response.getBudget().getAssignedAmt();
                        pendingApprovalAmt = response.getBudget().getPendingApprovalAmt();
                        allocationAmt = response.getBudget().getAllocationAmt();
                        balanceOnAssignment = response.getBudget().getBalanceOnAssignment();
                        balanceOnApproval = response.getBudget().getBalanceOnApproval();
                        selectedGroupName.setText(response.getBudget().getGroup().getName());
                        // Casting the sum to float before dividing avoids integer division;
                        // assigned 300, pending 200 and total 1000 give 0.5, shown as "50%".
                        float utilizationPercent = (float) (assignedAmt + pendingApprovalAmt) / totalAmt;
                        DecimalFormat ff = new DecimalFormat("###");
                        utilization.setText(ff.format(100 * utilizationPercent) + "%");
                        setBudgetBarChart();

                        // The group picker only becomes clickable once a budget has arrived.
                        selectGroupLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (groupDialogue != null) {
                                    groupDialogue.show();
                                }
                            }
                        });
                    }
                    if (response.getGroups() != null) {
                        // Appended, not replaced, so a second successful call adds the groups
                        // again.
                        groups.addAll(response.getGroups());
                        groupAdapter = new GroupAdapter(getActivity(), groups, new GroupAdapter.GroupAdapterListener() {
                            @Override
                            public void onGroupClick(int position) {
                                // The label is updated at click time, before the request's outcome
                                // is known.
                                selectedGroupName.setText(groups.get(position).getName());
                                getGroupBudget(groups.get(position).getId());
                            }
                        });
                        groupRecyclerView.setAdapter(groupAdapter);
                    }
                }
            }
        }, 0, getString(R.string.api_base_url) + "v1/budget", Constants.RequestType.GSONREQUEST, BudgetDetails.class);
        // Nothing in this method waits for the response; the listener callbacks above do all the
        // work.
        executor.execute();
    }

    //Bar Chart
    private void setBudgetBarChart() {

        // Reapplies the full chart styling on every call and finishes by loading the current
        // amounts through setData.
        budgetBarChart.setDrawBarShadow(false);
        budgetBarChart.setDrawValueAboveBar(true);
        budgetBarChart.setDescription("");

        // if more than 60 entries are displayed in the budgetBarChart, no values will be
        // drawn
        budgetBarChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        budgetBarChart.setPinchZoom(false);

        budgetBarChart.setDrawGridBackground(false);

        XAxis xAxis = budgetBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(0);

        YAxis leftAxis = budgetBarChart.getAxisLeft();
        leftAxis.setLabelCount(8);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);

        YAxis rightAxis = budgetBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(8);
        rightAxis.setSpaceTop(15f);
        // Only the left axis is drawn; the right axis settings have no visible effect while it is
        // disabled.
        rightAxis.setEnabled(false);

        Legend l = budgetBarChart.getLegend();
        // Hidden because the single data set has just the placeholder label "DataSet".
        l.setEnabled(false);

        setData();
    }

    /**
     * Requests one group's budget from v1/budget/{id} and redraws the percentage and chart from
     * it.
     */
    private void getGroupBudget(long id) {
        ApiExecutor<Budget> executor = new ApiExecutor<>(getActivity(), new ApiExecutor.ResponseListener<Budget>() {
            @Override
            public void onStart() {
                if (progressDialog == null) {
                    progressDialog = Methods.createProgressDailogue(getActivity(), "Please wait..");
                    progressDialog.show();
                } else if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, errorMessage != null ? errorMessage : context.getString(R.string.some_thing_went_wrong), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(Budget response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Closes the group picker only on success, so after an error the user stays on the
                // list and can pick again.
                if (groupDialogue != null) {
                    groupDialogue.dismiss();
                }
                // Same fields and same percentage formula as the overall budget, so the chart
                // always reflects whichever response arrived last.
                totalAmt = response.getTotalAmt();
                assignedAmt = response.getAssignedAmt();
                pendingApprovalAmt = response.getPendingApprovalAmt();
                allocationAmt = response.getAllocationAmt();
                balanceOnAssignment = response.getBalanceOnAssignment();
                balanceOnApproval = response.getBalanceOnApproval();
                float utilizationPercent = (float) (assignedAmt + pendingApprovalAmt) / totalAmt;
                DecimalFormat ff = new DecimalFormat("###");
                utilization.setText(ff.format(100 * utilizationPercent) + "%");
                setBudgetBarChart();
            }
        }, 0, getString(R.string.api_base_url) + "v1/budget/" + id, Constants.RequestType.GSONREQUEST, Budget.class);
        executor.execute();
    }
}
