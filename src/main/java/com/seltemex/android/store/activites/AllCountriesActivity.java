/*
 * Shows the countries grouped into continent sections in a two-column grid, and lets the user
 * filter them and switch country. reset loads the list through fetchCountry and keeps it in
 * countries; the search box then filters that list on every keystroke by rebuilding the adapter.
 * changeCountry sends CHANGE_COUNTRY and refreshes user details through fetchUserdetails. It then
 * closes this screen and opens HomeActivity or AllProductsActivity depending on the country id.
 * The progress, retry and content panels are switched so that one is visible at a time.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Country;
import com.seltemex.android.store.ReponseModel.CountrySet;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;
import com.seltemex.android.store.RequestModel.ChangeCountry;
import com.seltemex.android.store.adapters.CountryAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.api_service_executor.ResponseCode;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.PrefUtils;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;

public class AllCountriesActivity extends MasterActivity implements TextWatcher {
    private static final String TAG = "AllCountriesActivity";
    private RecyclerView allCountries;
    private EditText mSearchEditText;
    private View mainContent;
    private View networkStatus;
    private TextView networkStatusSubTitle;
    private TextView networkStatusTitle;
    private CharSequence noNetworkTitle;
    private CharSequence noNetworkSubTitle;
    private View retry;
    /**
     * Full list from the last successful load; null until then, and the source that every search
     * filters from.
     */
    private List<Country> countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.all_country);
        // Views are bound before reset so the panel switches made during the fetch can find them.
        setContentRef();
        setToolBar();
        reset();

    }

    private void setContentRef() {
        allCountries = (RecyclerView) findViewById(R.id.all_country);
        mSearchEditText = (EditText) findViewById(R.id.search);
        // Registering this activity as the watcher routes each text change to onTextChanged,
        // including the clear done by resetSearch.
        mSearchEditText.addTextChangedListener(this);
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishSearch();
            }
        });

        mainContent = findViewById(R.id.main_content);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        // Captured from the layout before any error overwrites the titles, so the no-network text
        // can be restored.
        noNetworkTitle = networkStatusTitle.getText();
        noNetworkSubTitle = networkStatusSubTitle.getText();

        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSearch();
            }
        });
    }

    /**
     * Groups countries by continent, keeping the order in which continents first appear and each
     * country's order within its section. For each country it scans the sections for a title equal
     * to its continent and appends it to that section's list, or starts a new section. For
     * example, [France/Europe, Japan/Asia, Spain/Europe] gives Europe: France, Spain, then Asia:
     * Japan. An empty input gives an empty list.
     */
    public List<CountrySet> createSection(List<Country> countries_) {
        List<CountrySet> grpCountry = new ArrayList<>();
        for (int i = 0; i < countries_.size(); i++) {
            boolean updatedCountrySet = false;
            // The first country always opens a new section, since there are none to search yet.
            if (i != 0) {
                for (int k = 0; k < grpCountry.size(); k++) {
                    if (grpCountry.get(k).getTitle().equals(countries_.get(i).getContinent())) {
                        // The section's own list is appended to in place, then stored back on the
                        // same CountrySet.
                        List<Country> newCountryList = grpCountry.get(k).getCountryList();
                        newCountryList.add(countries_.get(i));
                        CountrySet oldCountrySet = grpCountry.get(k);
                        oldCountrySet.setCountryList(newCountryList);
                        grpCountry.set(k, oldCountrySet);
                        updatedCountrySet = true;
                        Logger.d("going to update", "true");
                        break;
                    }
                }
                if (!updatedCountrySet) {
                    List<Country> countryList = new ArrayList<>();
                    CountrySet countrySet = new CountrySet();
                    // The title is built by string concatenation from the continent, and later
                    // countries are matched against it with equals.
                    countrySet.setTitle("" + countries_.get(i).getContinent());
                    countryList.add(countries_.get(i));
                    countrySet.setCountryList(countryList);
                    grpCountry.add(countrySet);
                    Logger.d("going to add new section", "true");
                }
            } else {
                List<Country> countryList = new ArrayList<>();
                CountrySet countrySet = new CountrySet();
                countrySet.setTitle("" + countries_.get(i).getContinent());
                countryList.add(countries_.get(i));
                countrySet.setCountryList(countryList);
                grpCountry.add(countrySet);
            }
        }
        return grpCountry;
    }

    /**
     * Clearing the text fires onTextChanged with an empty string, which every name contains, so
     * the full list comes back.
     */
    public void resetSearch() {
        mSearchEditText.setText("");
    }

    public void finishSearch() {
        finish();
    }

    /**
     * Shows a progress dialog, sends the country's label as the ISO code in a CHANGE_COUNTRY
     * query, and on success refreshes user details before navigating. On failure it only dismisses
     * the dialog and shows a toast, so the user stays on this screen.
     */
    public void changeCountry(final Country country) {
        ProgressController.showProgressDialog(this);
        ChangeCountry changeCountryRequset = new ChangeCountry();
        changeCountryRequset.setIsoCode(country.getLabel() + "");
        ApiExecutor.build(this, RequestType.CHANGE_COUNTRY, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int responseCode) {
                ProgressController.dismissProgressDialog();
                // Navigation is the same whether the user-details refresh succeeds or fails, so a
                // completed country change always leads to the next screen.
                fetchUserdetails(new GetUserDetailsResponse() {
                    @Override
                    public void success() {

                        // Id 1 returns to HomeActivity; any other id opens AllProductsActivity.
                        // CLEAR_TOP removes the activities above an existing instance of the
                        // target in the back stack.
                        if (country.getId() == 1) {
                            finish();
                            Intent intent = new Intent(AllCountriesActivity.this, HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            finish();
                            Intent intent = new Intent(AllCountriesActivity.this, AllProductsActivity.class);
                            // setFlags replaces all flags, but the intent is new and has none, so
                            // this matches the addFlags call above.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void failed(int errorCode) {
                        if (country.getId() == 1) {
                            finish();
                            Intent intent = new Intent(AllCountriesActivity.this, HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            finish();
                            Intent intent = new Intent(AllCountriesActivity.this, AllProductsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                    }
                });
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ProgressController.dismissProgressDialog();
                // 1001 is the no-network error
                if (errorCode == ResponseCode.network_error) {
                    AppToast.makeAppText(AllCountriesActivity.this, getResources().getString(R.string.no_netork), 0).show();
                } else {
                    AppToast.makeAppText(AllCountriesActivity.this, "Please try after some time", 0).show();
                }
            }
        }).withQuery(changeCountryRequset).execute();
    }

    /**
     * Shows only the retry panel and picks its wording: the server-problem strings for any error
     * other than the no-network code, and the captured layout text for that code.
     */
    private void visibleRetryUI(int errorCode) {
        Logger.e(TAG + " retry just because of ", errorCode + "");

        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        if (errorCode != ResponseCode.network_error) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(noNetworkTitle);
            networkStatusSubTitle.setText(noNetworkSubTitle);
        }
    }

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
     * Switches to the progress panel first, so the old list is hidden while the fetch runs.
     */
    public void reset() {
        networkRequestIsProcessing();
        // The list is read back from PrefUtils rather than from the callback. If the stored list
        // is null or empty, the content view shows the "no country found" view.
        fetchCountry(new GetCountry() {
            @Override
            public void success() {
                countries = PrefUtils.getCountry(AllCountriesActivity.this);
                if (countries != null && countries.size() > 0) {
                    fillCountryList(countries);
                    visibleMainContent();
                } else {
                    fillCountryList(countries);
                    visibleMainContent();
                }

            }

            @Override
            public void failed(int errorCode) {
                // Leaves countries as it was, so a later search still filters the previously
                // loaded list, if there was one.
                visibleRetryUI(errorCode);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence countryName, int start, int before, int count) {
        // Runs on every keystroke, and each run rebuilds the adapter and the layout manager.
        filterCountry(countryName.toString());

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Case-insensitive substring match on the name: typing "an" keeps Japan and France but drops
     * Peru. With no list loaded, or with null text, the result is empty and the empty view
     * appears.
     */
    public void filterCountry(String text) {
        List<Country> filteredCountries = new ArrayList<>();
        if (countries != null && text != null) {
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredCountries.add(countries.get(i));
                }
            }

        }
        fillCountryList(filteredCountries);

    }

    /**
     * A non-empty list gets a fresh sectioned adapter on a two-column GridLayoutManager; a null or
     * empty list hides the grid and shows the no_country_found view.
     */
    public void fillCountryList(List<Country> countryList) {

        if (countryList != null && countryList.size() > 0) {

                /*setUp all sections*/
            CountryAdapter adapter = new CountryAdapter(createSection(countryList), this);
                /*setup the span size lookup according to the adapter info*/
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            // The span lookup is built from this adapter and attached before the manager is given
            // to the RecyclerView, so span sizes follow the adapter's sections.
            SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(adapter, layoutManager);
            layoutManager.setSpanSizeLookup(lookup);

            /*set recyclerview*/
            allCountries.setLayoutManager(layoutManager);
            allCountries.setAdapter(adapter);
            allCountries.setVisibility(View.VISIBLE);
            findViewById(R.id.no_country_found).setVisibility(View.GONE);
        } else {
            findViewById(R.id.no_country_found).setVisibility(View.VISIBLE);
            allCountries.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Dismisses any progress dialog still showing, e.g. when the activity closes while
        // changeCountry is waiting.
        super.onDestroy();
        ProgressController.dismissProgressDialog();
    }


}
