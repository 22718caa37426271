/*
 * Hosts the screen where the user picks wall of fame filters: a list of filter categories, and
 * next to it the options for the chosen category. The filter state (`WalOfFameFilter`) and the
 * request (`WallOfFameRequest`) arrive as intent extras and go back to the caller the same way.
 * Tapping a category in `FilterLabelAdapter` calls `selectedFilter`, which rebuilds the options
 * list for that category id. Apply checks the period dates only when a period-range option is
 * selected, then returns `RESULT_OK`. Reset returns the custom `RESET` code. Results from the user
 * search screen and from filter updates come in through `onActivityResult` and rebuild the
 * adapters.
 */
package com.seltemex.android.rnr.wall_of_fame;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.store.helper.Logger;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FilterLabelActivity extends MasterActivity {

    /**
     * Request code `FilterLabelAdapter` uses to open `SearchUserActivity` for the unit head and
     * reporting manager labels; `onActivityResult` matches it to read back the updated request.
     */
    public static final int GET_SEARCHED_USER = 1020;
    /**
     * Sent as the result code in place of `RESULT_OK`, so the caller can tell a reset apart from
     * an apply.
     */
    public static final int RESET = 1021;
    /**
     * Handed to every `FiltersAdapter` that `bindPeriodFilters` creates.
     */
    View clearAll;

    /**
     * Read by `FilterLabelAdapter` for the unit head and manager counts, and forwarded to the
     * search screen.
     */
    public WallOfFameRequest getWallOfFameRequest() {
        return wallOfFameRequest;
    }

    public void setWallOfFameRequest(WallOfFameRequest wallOfFameRequest) {
        this.wallOfFameRequest = wallOfFameRequest;
    }

    private RecyclerView filterLabelsRecycle;
    private FilterLabelAdapter filterLabelAdapter;
    private ArrayList<FilterLabel> filterLabelsList;
    /**
     * Id of the category whose options are shown. The ids are fixed values from `getFilterLabel`,
     * not list positions (Location is 8). It starts at 1 to match "Time Period", which is the
     * label marked selected at creation.
     */
    private int selectedFilterId = 1;
    private WalOfFameFilter walOfFameFilter;
    private RecyclerView filterOptions;
    private FiltersAdapter filtersAdapter;
    private EditText searchView;
    private View periodRange;
    private EditText startDateEditText;
    private EditText endDateEditText;
    /**
     * Pads to two digits, so month 3 becomes "03" and the picked date matches the `yyyy-MM-dd`
     * pattern that `apply` parses.
     */
    NumberFormat numberFormat = new DecimalFormat("00");
    private WallOfFameRequest wallOfFameRequest;
    private View deleteView;

    /**
     * Steps run in this order because `getFilterLabel` must fill the label list before the label
     * adapter is built, and the extras must be read before `setLayoutRef` prefills the date fields
     * from the filter. Both bind methods also need the recycler views that `setLayoutRef` looks
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_labels_list);
        filterLabelsList = getFilterLabel();
        walOfFameFilter = (WalOfFameFilter) getIntent().getSerializableExtra("filter_data");
        wallOfFameRequest = (WallOfFameRequest) getIntent().getSerializableExtra("filter");
        setToolBar();
        setLayoutRef();
        bindFiltersLabel();
        bindFilterOptionList();
    }

    private void setLayoutRef() {
        new ColorFromAPI().setStatusBarColor(this);
        findViewById(R.id.search_parent).getBackground().setAlpha(51);
        filterOptions = (RecyclerView) findViewById(R.id.filter_options);
        filterOptions.setLayoutManager(new GridLayoutManager(this, 1));
        deleteView=findViewById(R.id.delete);
        searchView = (EditText) findViewById(R.id.search);
        periodRange = findViewById(R.id.period_range);
        // The period range block starts hidden and appears only when `setPeriodRangeVisibiltyShow`
        // is called.
        setPeriodRangeVisibiltyGone();
        startDateEditText = (EditText) findViewById(R.id.start_date);
        endDateEditText = (EditText) findViewById(R.id.end_date);
        if (walOfFameFilter != null) {
            if (walOfFameFilter.getStartDate() != null)
                startDateEditText.setText(walOfFameFilter.getStartDate().toString());
            if (walOfFameFilter.getEndDate() != null)
                endDateEditText.setText(walOfFameFilter.getEndDate().toString());
        }
        // Today's date is captured once when the layout is set up, so both pickers always open on
        // it, whatever text the field already holds.
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        startDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The picker is created again on each tap. Picking month index 0, day 5 writes
                // year-"01"-"05" into the field.
                createDatePicker(year,month,day,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // monthOfYear is zero-based
                        startDateEditText.setText(year + "-" + numberFormat.format(monthOfYear + 1) + "-" + numberFormat.format(dayOfMonth));

                    }
                }).show();
            }
        });
        endDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the start field: the zero-based month is shifted by one and both parts
                // are padded to two digits.
                createDatePicker(year,month,day, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        endDateEditText.setText(year + "-" + numberFormat.format(monthOfYear + 1) + "-" + numberFormat.format(dayOfMonth));

                    }
                }).show();
            }
        });
        filterLabelsRecycle = (RecyclerView) findViewById(R.id.filter_labels_list);
        filterLabelsRecycle.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAll();
            }
        });
        ColorFromAPI.setBrandColor(findViewById(R.id.tool_bar));
        clearAll = findViewById(R.id.clearall);
    }




    /**
     * Returns the dialog without showing it; each caller calls `show()` itself.
     */
    protected Dialog createDatePicker(int year, int month, int day, DatePickerDialog.OnDateSetListener dateSetListener) {
        return new DatePickerDialog(this, dateSetListener, year, month, day);
    }

    /**
     * There are three outcomes: a validation toast that keeps the screen open; return of the
     * filter and request with `RESULT_OK`; or, when no period-range option is selected, the dates
     * are dropped and the result is returned.
     */
    private void apply() {
        if (checkPeriodRangeIsSelected()) {
            // Non-empty field text overwrites the filter's date. An empty field leaves any date
            // the filter already carried from the incoming extra.
            if (startDateEditText.getText().toString() != null && startDateEditText.getText().toString().length() > 0)
                walOfFameFilter.setStartDate(startDateEditText.getText().toString());
            if (endDateEditText.getText().toString() != null && endDateEditText.getText().toString().length() > 0)
                walOfFameFilter.setEndDate(endDateEditText.getText().toString());
            // A missing start date blocks apply. A missing end date alone is accepted and falls
            // through to the final `else`, which returns with only the start date.
            if (walOfFameFilter.getStartDate() == null) {
                Toast.makeText(FilterLabelActivity.this, "Period start date cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (walOfFameFilter.getEndDate() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Text that does not match the `yyyy-MM-dd` pattern raises a `ParseException`. The
                // `catch` here logs it and shows the format toast instead of finishing.
                try {
                    Date startDate = sdf.parse(walOfFameFilter.getStartDate());
                    Date endDate = sdf.parse(walOfFameFilter.getEndDate());
                    // `compareDate` accepts equal days, so a one-day range such as start = end
                    // returns the result.
                    if (compareDate(startDate, endDate)) {
                        Intent intent = new Intent();
                        intent.putExtra("filter_data", walOfFameFilter);
                        intent.putExtra("filter", wallOfFameRequest);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(FilterLabelActivity.this, "Period start date should be before period end date", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Logger.e("Error", "" + e);
                    Toast.makeText(FilterLabelActivity.this, "Period dates should be in yyyy-MM-dd format", Toast.LENGTH_SHORT).show();
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("filter_data", walOfFameFilter);
                intent.putExtra("filter", wallOfFameRequest);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // With no period range selected, typed dates are cleared so they are not sent back
            // with the preset period.
            walOfFameFilter.setEndDate(null);
            walOfFameFilter.setStartDate(null);
            Intent intent = new Intent();
            intent.putExtra("filter_data", walOfFameFilter);
            intent.putExtra("filter", wallOfFameRequest);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns no filter data at all; the caller receives only the `RESET` code.
     */
    private void resetAll() {
        Intent intent = new Intent();
        setResult(RESET, intent);
        finish();


    }

    /**
     * Returns true when start is on or before end. Both dates parse to midnight, so the same day
     * gives equal dates and passes through `equals`.
     */
    private boolean compareDate(Date start, Date end) {
        if (start.before(end) || start.equals(end)) {
            return true;
        } else {
            return false;
        }
    }

    private void setToolBar() {
        Toolbar toolbarLayout = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbarLayout);
        toolbarLayout.setTitle("Filter");
        toolbarLayout.setTitleTextColor(getResources().getColor(R.color.abc_primary_text_material_dark));
        setSupportActionBar(toolbarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.tool_bar);
    }

    /**
     * Builds an adapter only when none exists; otherwise it just refreshes the existing one. An
     * existing adapter keeps its old filter reference, so callers set `filterLabelAdapter` to null
     * first when the filter object or request changes. Nothing happens while the filter is null.
     */
    private void bindFiltersLabel() {
        if (walOfFameFilter != null) {
            if (filterLabelAdapter == null) {
                filterLabelAdapter = new FilterLabelAdapter(this, filterLabelsList, walOfFameFilter);
                filterLabelsRecycle.setAdapter(filterLabelAdapter);
            } else {
                filterLabelAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The updated filter replaces the whole object. Both adapters are nulled so they are
        // rebuilt around the new instance rather than refreshing views over the old one.
        if (resultCode == RESULT_OK && requestCode == FilterLabelAdapter.UPDATE_WALL_OF_FAME_FILTER_CODE && data != null) {
            WalOfFameFilter walOfFameFilterUpdated = (WalOfFameFilter) data.getSerializableExtra("filter_data");
            if (walOfFameFilterUpdated != null) {
                walOfFameFilter = walOfFameFilterUpdated;
                filterLabelAdapter = null;
                bindFiltersLabel();
                filtersAdapter = null;
                bindFilterOptionList();
            }
        } else if (resultCode == RESULT_OK && requestCode == GET_SEARCHED_USER && data != null) {
            // Only the label list is rebuilt, since the counts for ids 22 and 4 are read from the
            // request. A result without the "filter" extra sets the request to null.
            WallOfFameRequest wallOfFameRequest = (WallOfFameRequest) data.getSerializableExtra("filter");
            setWallOfFameRequest(wallOfFameRequest);
            filterLabelAdapter = null;
            bindFiltersLabel();
        }
    }

    /**
     * Every menu item, including the home-up arrow, acts as back. No result is set, so the caller
     * gets Android's default `RESULT_CANCELED`.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * List order here is display order. The ids must match the switch in `FilterLabelAdapter` and
     * the branches in `bindFilterOptionList`.
     */
    private ArrayList<FilterLabel> getFilterLabel() {
        ArrayList<FilterLabel> filterLabelList = new ArrayList<>();
        FilterLabel filterLabel = new FilterLabel();
        filterLabel.setName("Time Period");
        filterLabel.setSelected(true);
        filterLabel.setId(1);
        filterLabelList.add(filterLabel);


        filterLabel = new FilterLabel();
        filterLabel.setName("Reward");
        filterLabel.setId(2);
        filterLabelList.add(filterLabel);

        filterLabel = new FilterLabel();
        filterLabel.setName("Unit");
        filterLabel.setId(3);
        filterLabelList.add(filterLabel);

        filterLabel = new FilterLabel();
        filterLabel.setName("Location");
        filterLabel.setId(8);
        filterLabelList.add(filterLabel);

        filterLabel = new FilterLabel();
        filterLabel.setName("Country");
        filterLabel.setId(5);
        filterLabelList.add(filterLabel);

        filterLabel = new FilterLabel();
        filterLabel.setName("Gender");
        filterLabel.setId(6);
        filterLabelList.add(filterLabel);

        filterLabel = new FilterLabel();
        filterLabel.setName("Unit Head");
        filterLabel.setId(22);
        filterLabelList.add(filterLabel);

        filterLabel = new FilterLabel();
        filterLabel.setName("Reporting Manager");
        filterLabel.setId(4);
        filterLabelList.add(filterLabel);

        return filterLabelList;
    }

    /**
     * Maps the selected id to its option list. Period (1) and Gender (6) hide the search box and
     * pass no search or delete views. Country, Location, Unit and Reward show the search box and
     * pass both views. Ids 22 and 4 have no branch here. A null or empty list leaves the options
     * view and search box untouched.
     */
    private void bindFilterOptionList() {
        if (selectedFilterId == 1) {
            if (walOfFameFilter.getPeriod() != null && walOfFameFilter.getPeriod().size() > 0) {
                bindPeriodFilters(walOfFameFilter.getPeriod(), null,null);
                View parentView = (View) searchView.getParent();
                parentView.setVisibility(View.GONE);
            }
        } else if (selectedFilterId == 6) {
            if (walOfFameFilter.getGender() != null && walOfFameFilter.getGender().size() > 0) {
                bindPeriodFilters(walOfFameFilter.getGender(), null,null);
                View parentView = (View) searchView.getParent();
                parentView.setVisibility(View.GONE);
            }
        } else if (selectedFilterId == 5) {
            if (walOfFameFilter.getCountry() != null && walOfFameFilter.getCountry().size() > 0) {
                bindPeriodFilters(walOfFameFilter.getCountry(), searchView,deleteView);
                View parentView = (View) searchView.getParent();
                parentView.setVisibility(View.VISIBLE);
            }
        } else if (selectedFilterId == 8) {
            if (walOfFameFilter.getLocation() != null && walOfFameFilter.getLocation().size() > 0) {
                bindPeriodFilters(walOfFameFilter.getLocation(), searchView,deleteView);
                View parentView = (View) searchView.getParent();
                parentView.setVisibility(View.VISIBLE);
            }
        } else if (selectedFilterId == 3) {
            if (walOfFameFilter.getUnit() != null && walOfFameFilter.getUnit().size() > 0) {
                bindPeriodFilters(walOfFameFilter.getUnit(), searchView,deleteView);
                View parentView = (View) searchView.getParent();
                parentView.setVisibility(View.VISIBLE);
            }
        } else if (selectedFilterId == 2) {
            if (walOfFameFilter.getReward() != null && walOfFameFilter.getReward().size() > 0) {
                bindPeriodFilters(walOfFameFilter.getReward(), searchView,deleteView);
                View parentView = (View) searchView.getParent();
                parentView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Reuses a non-null adapter, so switching category needs `filtersAdapter` nulled beforehand;
     * `selectedFilter` does this. A null or empty list does nothing.
     */
    private <T> void bindPeriodFilters(List<? extends WallOfFameCategory> list, EditText searchView, View deleteView) {
        if (list != null && list.size() > 0) {
            if (filtersAdapter == null) {
                filtersAdapter = new FiltersAdapter(this, list, selectedFilterId, searchView,deleteView,clearAll);
                filterOptions.setAdapter(filtersAdapter);
            } else {
                filtersAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called by `FilterLabelAdapter` after it marks the tapped row selected. The options adapter
     * is nulled before binding so a fresh one is made for the new category, and the search text is
     * cleared so the old query does not carry over.
     */
    public void selectedFilter(FilterLabel filterLabel) {
        if (filterLabel != null) {
            selectedFilterId = filterLabel.getId();
            filtersAdapter = null;
            bindFilterOptionList();
            bindFiltersLabel();
            searchView.setText("");
            // Leaving Time Period hides the range fields. Returning to it does not show them
            // again; only `setPeriodRangeVisibiltyShow` does.
            if (selectedFilterId != 1)
                setPeriodRangeVisibiltyGone();
        }
    }

    public void setPeriodRangeVisibiltyGone() {
        periodRange.setVisibility(View.GONE);
    }
    public void setPeriodRangeVisibiltyShow() {
        periodRange.setVisibility(View.VISIBLE);
    }
    /**
     * True only when a selected period entry's name, lowercased with spaces removed, contains
     * "periodrange". For example, "Period Range" becomes "periodrange" and matches. A null
     * `isSelected` counts as not selected.
     */
    private boolean checkPeriodRangeIsSelected() {
        if (walOfFameFilter != null && walOfFameFilter.getPeriod() != null && walOfFameFilter.getPeriod().size() > 0) {
            for (int i = 0; i < walOfFameFilter.getPeriod().size(); i++) {
                if (walOfFameFilter.getPeriod().get(i) != null && walOfFameFilter.getPeriod().get(i).getName() != null && walOfFameFilter.getPeriod().get(i).getName().toLowerCase().replaceAll(" ", "").contains("periodrange")) {
                    if (walOfFameFilter.getPeriod().get(i).isSelected() != null && walOfFameFilter.getPeriod().get(i).isSelected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

/**
 * Unselects every item in the given list and refreshes the adapter passed in. A null or empty list
 * leaves both untouched.
 */
public <T>void clearParticularFilter(List<? extends WallOfFameCategory> list,FiltersAdapter filtersAdapter){
    if (list != null && list.size() > 0) {
        for(int i=0;i<list.size();i++){
            list.get(i).setSelected(false);
        }
        filtersAdapter.notifyDataSetChanged();
    }
}


}
