/*
 * Edits one wall-of-fame filter category: the "filter" extra picks the category and the
 * "filter_data" extra carries the WalOfFameFilter being edited. The category's options appear in a
 * two-column grid through FiltersAdapter, with a search box only for country, location, unit and
 * reward. Start and end date fields are filled from date pickers. Leaving by back or the done
 * button validates the dates when the period range option is selected and returns the filter as
 * the "filter_data" result; otherwise both dates are cleared before returning.
 */
package com.seltemex.android.rnr.wall_of_fame;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This activity shows the options of one filter and returns the edited filter as its result.
 */
public class FilterActivity extends MasterActivity {

    private RecyclerView filterOptions;
    private EditText searchView;
    private View deleteView;
    private EditText startDateEditText;
    private EditText endDateEditText;
    private FilterLabel filterLabel;
    private WalOfFameFilter walOfFameFilter;
    private View periodRange;
    /**
     * Pads month and day to two digits, so the picker's zero-based month 2 plus one becomes 03 and
     * day 5 becomes 05, giving yyyy-MM-dd text.
     */
    NumberFormat numberFormat = new DecimalFormat("00");
    private FiltersAdapter filtersAdapter;


    /**
     * Validates the period range, if it is selected, and returns the filter as the result.
     */
    @Override
    public void onBackPressed() {

        if (checkPeriodRangeIsSelected()) {

            // Non-empty fields overwrite the stored dates; empty fields leave earlier stored dates
            // in place, and those still count in the checks below.
            if (startDateEditText.getText().toString() != null &&
                    startDateEditText.getText().toString().length() > 0) {

                walOfFameFilter.setStartDate(startDateEditText.getText().toString());
            }
            if (endDateEditText.getText().toString() != null &&
                    endDateEditText.getText().toString().length() > 0) {
                walOfFameFilter.setEndDate(endDateEditText.getText().toString());
            }

            final String startDate = walOfFameFilter.getStartDate();
            final String endDate = walOfFameFilter.getEndDate();
            // With no start date a toast is shown and the activity stays open.
            if (startDate == null) {
                Toast.makeText(this, "Period start date cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (endDate != null) {
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    final Date date1 = sdf.parse(startDate);


                    final Date date2 = sdf.parse(endDate);

                    if (compareDate(date1, date2)) {
                        Intent intent = new Intent();
                        intent.putExtra("filter_data", walOfFameFilter);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(this, "Period start date should be before period end date", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // A parse failure is only logged; no result is set and the screen stays open.
                    Logger.e("Error", "" + e);
                }
            } else {
                // Only a start date: the filter is returned without a range check.
                Intent intent = new Intent();
                intent.putExtra("filter_data", walOfFameFilter);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            // Period range not selected, so any dates entered are dropped from the returned
            // filter.
            walOfFameFilter.setEndDate(null);
            walOfFameFilter.setStartDate(null);
            Intent intent = new Intent();
            intent.putExtra("filter_data", walOfFameFilter);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns true if date1 is on or before date2.
     */
    private boolean compareDate(Date date1, Date date2) {
        // Example: equal dates give before false and equals true, so the result is true and a
        // one-day range passes.
        return date1.before(date2) || date1.equals(date2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before the layout is built, since setLayoutRef and
        // bindFilterOptionList depend on them.
        filterLabel = (FilterLabel) getIntent().getSerializableExtra("filter");
        walOfFameFilter = (WalOfFameFilter) getIntent().getSerializableExtra("filter_data");


        setContentView(R.layout.activity_filter);
        setLayoutRef();
    }

    /**
     * This method has been used to initializing all layout references
     */
    private void setLayoutRef() {
        new ColorFromAPI().setStatusBarColor(this);
        // searchView and deleteView are found before bindFilterOptionList, which hands them to the
        // adapter and reads the search box's parent.
        deleteView = findViewById(R.id.delete);
        searchView = (EditText) findViewById(R.id.search);

        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done runs the same validation and result path as back.
                onBackPressed();
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        filterOptions = (RecyclerView) findViewById(R.id.filter_options);
        filterOptions.setLayoutManager(new GridLayoutManager(FilterActivity.this, 2));
        bindFilterOptionList();

        periodRange = findViewById(R.id.period_range);
        // Hidden at start whatever dates the filter holds.
        setPeriodRangeVisibiltyGone();
        startDateEditText = (EditText) findViewById(R.id.start_date);
        endDateEditText = (EditText) findViewById(R.id.end_date);
        // Stored dates prefill the fields, so reopening the screen keeps them.
        if (walOfFameFilter != null) {
            if (walOfFameFilter.getStartDate() != null) {
                startDateEditText.setText(walOfFameFilter.getStartDate());
            }
            if (walOfFameFilter.getEndDate() != null) {
                endDateEditText.setText(walOfFameFilter.getEndDate());
            }
        }
        // Today's date is captured once; both pickers open at it rather than at the field's
        // current value.
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        startDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDatePicker(year, month, day, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based
                        startDateEditText.setText(year + "-" + numberFormat.format(monthOfYear + 1) + "-" +
                                numberFormat.format(dayOfMonth));
                    }
                }).show();


            }
        });

        endDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createDatePicker(year, month, day, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based
                        endDateEditText.setText(year + "-" + numberFormat.format(monthOfYear + 1) + "-" +
                                numberFormat.format(dayOfMonth));
                    }
                }).show();

            }
        });
    }

    protected Dialog createDatePicker(int year, int monthOfYear, int dayOfMonth,
                                      DatePickerDialog.OnDateSetListener onDateSetListener) {
        // DatePickerDialog takes a zero-based month, matching Calendar.MONTH.
        return new DatePickerDialog(this, onDateSetListener, year, monthOfYear,
                dayOfMonth);
    }

    private void bindFilterOptionList() {

        // When a label is given, walOfFameFilter must be non-null, since each branch reads from
        // it. Ids other than 1, 6, 5, 8, 3 and 2 bind nothing, and a null or empty option list
        // binds nothing and leaves the search container as laid out.
        if (filterLabel != null) {
            if (filterLabel.getId() == 1) {
                // period
                if (walOfFameFilter.getPeriod() != null && walOfFameFilter.getPeriod().size() > 0) {
                    // Period and gender get no search: null search and delete views go to the
                    // adapter and the search box's parent is hidden.
                    bindPeriodFilters(walOfFameFilter.getPeriod(), null, null);
                    View parentView = (View) searchView.getParent();
                    parentView.setVisibility(View.GONE);
                }
            } else if (filterLabel.getId() == 6) {
                // gender
                if (walOfFameFilter.getGender() != null && walOfFameFilter.getGender().size() > 0) {
                    bindPeriodFilters(walOfFameFilter.getGender(), null, null);
                    View parentView = (View) searchView.getParent();
                    parentView.setVisibility(View.GONE);
                }
            } else if (filterLabel.getId() == 5) {
                // country
                if (walOfFameFilter.getCountry() != null && walOfFameFilter.getCountry().size() > 0) {
                    // Country, location, unit and reward pass the search box and delete view to
                    // the adapter and show the search container.
                    bindPeriodFilters(walOfFameFilter.getCountry(), searchView, deleteView);
                    View parentView = (View) searchView.getParent();
                    parentView.setVisibility(View.VISIBLE);
                }
            } else if (filterLabel.getId() == 8) {
                // location
                if (walOfFameFilter.getLocation() != null && walOfFameFilter.getLocation().size() > 0) {
                    bindPeriodFilters(walOfFameFilter.getLocation(), searchView, deleteView);
                    View parentView = (View) searchView.getParent();
                    parentView.setVisibility(View.VISIBLE);
                }
            } else if (filterLabel.getId() == 3) {
                // unit / division
                if (walOfFameFilter.getUnit() != null && walOfFameFilter.getUnit().size() > 0) {
                    bindPeriodFilters(walOfFameFilter.getUnit(), searchView, deleteView);
                    View parentView = (View) searchView.getParent();
                    parentView.setVisibility(View.VISIBLE);
                }
            } else if (filterLabel.getId() == 2) {
                // reward
                if (walOfFameFilter.getReward() != null && walOfFameFilter.getReward().size() > 0) {
                    bindPeriodFilters(walOfFameFilter.getReward(), searchView, deleteView);
                    View parentView = (View) searchView.getParent();
                    parentView.setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * The adapter is made only on the first call with a non-empty list; later calls only refresh
     * it and do not swap in the new list.
     */
    private <T> void bindPeriodFilters(List<? extends WallOfFameCategory> data, EditText searchView, View deleteView) {
        if (data != null && data.size() > 0) {
            if (filtersAdapter == null) {
                filtersAdapter = new FiltersAdapter(this, data, filterLabel.getId(), searchView, deleteView, null);
                filterOptions.setAdapter(filtersAdapter);
            } else {
                filtersAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Public toggles for the period range block, which setLayoutRef hides at start.
     */
    public void setPeriodRangeVisibiltyGone() {
        periodRange.setVisibility(View.GONE);
    }

    public void setPeriodRangeVisibiltyShow() {
        periodRange.setVisibility(View.VISIBLE);
    }

   // True if the "period range" option of the period filter is selected
   private boolean checkPeriodRangeIsSelected(){
       // Scans the period options for one whose name, lowercased with spaces removed, contains
       // "periodrange" and whose selected flag is true; "Period Range" becomes "periodrange" and
       // matches. A null filter, a null or empty period list, or a null option, name or flag
       // counts as not selected.
       if (walOfFameFilter != null && walOfFameFilter.getPeriod() != null &&
               walOfFameFilter.getPeriod().size() > 0) {
           for(int i=0;i<walOfFameFilter.getPeriod().size();i++){
               if (walOfFameFilter.getPeriod().get(i) != null &&
                       walOfFameFilter.getPeriod().get(i).getName() != null &&
                       walOfFameFilter.getPeriod().get(i).getName().
                               toLowerCase().replaceAll(" ", "").contains("periodrange")
                       && walOfFameFilter.getPeriod().get(i).isSelected() != null
                       && walOfFameFilter.getPeriod().get(i).isSelected()) {
                   return true;
               }
           }

       }
       return false;

   }


}
