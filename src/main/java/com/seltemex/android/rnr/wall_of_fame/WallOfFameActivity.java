/*
 * Shows a two-column, paged list of wall-of-fame entries fetched through ApiExecutor, with one tab
 * for each stored feed filter whose feature id is 4, 65 or 106, and a filter screen opened from
 * the floating button. reset() and onActivityResult() rebuild the shared WallOfFameRequest, empty
 * wallOfFameList and call fetchWallOfFame(). That method asks for the next page at offset
 * wallOfFameList.size() and appends the results. listGeneration is bumped on every reload so that
 * responses from an earlier reload are dropped. The filter choices arrive separately from
 * fetchWallOfFameFilters() and must load before the filter screen can open.
 */
package com.seltemex.android.rnr.wall_of_fame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.model.FeedFilter;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WallOfFameActivity extends MasterActivity {

    /**
     * Query for the current list. reset() and a filter result rebuild it, and fetchWallOfFame()
     * changes its offset and type id before every page request, so it must be non-null before any
     * fetch.
     */
    private WallOfFameRequest wallOfFameRequest;
    /**
     * Backing list shared with WallOfFameAdapter. Pages are appended to it, so its size is also
     * the offset of the next request.
     */
    private List<WallOfFame> wallOfFameList = new ArrayList<WallOfFame>();
    private RecyclerView wallOfFameRecycleView;
    private WallOfFameAdapter wallOfFameAdapter;
    private View loadMoreView;
    private Handler handler;
    /**
     * Reload counter. Each fetch captures the value when it is sent, and its callbacks return
     * early if it has changed since, so a slow response for a previous tab or filter can't append
     * into the new list.
     */
    private int listGeneration;
    /**
     * Load-more gate: reaching the end of the list fetches again only when it holds more than this
     * many items; with exactly 10 loaded no request is sent.
     */
    private int WALL_OF_FAME_RECORD_LIMIT = 10;
    private View networkStatus;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    /**
     * Title text from the layout, kept so visiableRetry() can restore it after showing the
     * server-problem text.
     */
    private CharSequence defaultNetworkStatusTitle;
    private View noDataFound;
    private View retry;
    private ProgressDialog progressBar;
    /**
     * Choices for the filter screen. It is null until fetchWallOfFameFilters() succeeds, and while
     * it is null the floating button does nothing.
     */
    private WalOfFameFilter walOfFameFilter;
    private ArrayList<FilterLabel> filterLabelsList;

    public FeedFilter nominationFeedFilter;
    public FeedFilter appreciateFeedFilter;
    public FeedFilter spotFeedFilter;
    public TabLayout tabLayout;
    /**
     * Tab titles in tab order; a selected tab's position indexes this list to find its title.
     */
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Title of the selected tab, compared in fetchWallOfFame() with each feature name to choose
     * the type id. It stays null when no feature tab exists.
     */
    private String selectedTabTitle;

    /**
     * Request code used both to start FilterLabelActivity and to recognise its result.
     */
    public static final int FILTER_LABEL_SUB_COMPONENT_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout so that reset(), reached later in onCreate, can show it for
        // the first page.
        progressBar = Methods.createProgressDailogue(this, "Loading ...");
        setContentView(R.layout.activity_wall_of_fame);

        // Order matters: setLayoutRef() looks up the views and creates the handler that reset(),
        // its fetch and the scroll listener all use.
        setToolBar();
        setLayoutRef();
        reset();
    }

    @Override
    protected void onDestroy() {
        // Drops pending load-more runnables so none of them sends a request or shows a toast after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Starts over for the current tab. It bumps listGeneration to orphan in-flight responses and
     * discards the request, the filter choices and the adapter; each is rebuilt, and the adapter
     * picks up the current selectedTabTitle.
     */
    private void reset(){
        wallOfFameList.clear();
        listGeneration++;
        wallOfFameRequest = null;
        walOfFameFilter = null;
        wallOfFameAdapter = null;

        // Must come before fetchWallOfFame(), which dereferences wallOfFameRequest; the new
        // request carries the default three-month window.
        initApplyedWallOfFameFiltersReq();
        fetchWallOfFame();
        fetchWallOfFameFilters();
        // Reinstalls the scroll listener so its page state starts fresh for the emptied list.
        setListListener();
    }

    private void setListListener(){
        // Two-column grid. A new manager is made on each call and handed to the new listener.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        wallOfFameRecycleView.setLayoutManager(layoutManager);
        // Removes the previous EndlessScrollListener so repeated calls don't stack listeners and
        // fire duplicate fetches.
        wallOfFameRecycleView.clearOnScrollListeners();
        wallOfFameRecycleView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Waits one second, then fetches only when online and past the record limit. When
                // offline it shows a toast instead.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isConnected(WallOfFameActivity.this)) {
                            if (wallOfFameList.size() > WALL_OF_FAME_RECORD_LIMIT) {
                                fetchWallOfFame();
                            }
                        }  else {
                            Toast.makeText(WallOfFameActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);

            }
        });
    }

    private void setLayoutRef() {
        new ColorFromAPI().setStatusBarColor(this);
        loadMoreView = findViewById(R.id.loadmore);
        noDataFound = findViewById(R.id.no_data_found);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry also refetches the filter choices if that call never succeeded, because
                // its failures are otherwise silent. The list fetch resumes at the current offset.
                if (walOfFameFilter == null) {
                    fetchWallOfFameFilters();
                }
                fetchWallOfFame();
            }
        });

        networkStatus = findViewById(R.id.network_status);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        defaultNetworkStatusTitle = networkStatusTitle.getText();

        wallOfFameRecycleView = (RecyclerView) findViewById(R.id.wall_of_fame_list);
        // Created here, before setListListener() and reset(), both of which post to it.
        handler = new Handler();
        setListListener();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the filter screen only once filter choices have loaded, passing both the
                // choices and the current request. The result comes back in onActivityResult().
                if (walOfFameFilter != null) {
                    Intent intent = new Intent(WallOfFameActivity.this, FilterLabelActivity.class);
                    intent.putExtra("filter_data", walOfFameFilter);
                    intent.putExtra("filter", wallOfFameRequest);
                    startActivityForResult(intent, FILTER_LABEL_SUB_COMPONENT_CODE);
                }
            }
        });
        // Builds the tabs and sets selectedTabTitle, which reset() then uses for the first fetch.
        configureWallOfFameTabs();
        Utils.setFloatingColor(fab);
        ColorFromAPI.setBrandColor(toolbar);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        ColorFromAPI.setProgressBarColor(progressBar);
        ColorFromAPI.setBrandColor(loadMoreView);
    }


    private void configureWallOfFameTabs(){

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        nominationFeedFilter = isNominationAvailable(this);
        appreciateFeedFilter = isAppreciateAvailable(this);
        spotFeedFilter = isSpotAvailable(this);

        // Tabs are added in a fixed order (nomination, appreciate, spot), and only for features
        // that exist and have a name.
        if (nominationFeedFilter != null && nominationFeedFilter.getFeatureName() != null) {
            mTitles.add(nominationFeedFilter.getFeatureName());
        }
        if (appreciateFeedFilter != null && appreciateFeedFilter.getFeatureName() != null) {
            mTitles.add(appreciateFeedFilter.getFeatureName());
        }

        if (spotFeedFilter != null && spotFeedFilter.getFeatureName() != null) {
            mTitles.add(spotFeedFilter.getFeatureName());
        }

        for (int i = 0; i < mTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(mTitles.get(i)));
        }

        // Defaults to the first title, matching the tab that TabLayout selects when the first one
        // is added.
        if (mTitles != null && !mTitles.isEmpty()) {
            selectedTabTitle = mTitles.get(0);
        }

        controlTabLayoutVisibility();

        ColorFromAPI.setBrandColor(tabLayout);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tabsScrollColor));

        // The listener is attached after the tabs are added, so selecting the first tab during
        // setup doesn't trigger an extra reset(). Choosing another tab reloads the list and the
        // filter choices from scratch.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTabTitle = mTitles.get(tab.getPosition());
                reset();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setToolBar() {
        //colors toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.abc_primary_text_material_dark));
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null only after setSupportActionBar(); the up arrow it
        // enables is handled by onOptionsItemSelected().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //color toolbar and retry button
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.toolbar);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.retry_bttn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, closes the screen.
        finish();
        return true;
    }

    private void fetchWallOfFame() {
        // The offset equals the number of items already loaded, so pages append: with 20 items
        // shown the next request starts at 20, and after a reset it starts at 0.
        wallOfFameRequest.setOffset(wallOfFameList.size());

        // Maps the selected tab to its type id by title. These are the same ids the is...Available
        // lookups match as feature ids. With no title the request keeps whatever type id it had.
        if (selectedTabTitle != null) {
            if (nominationFeedFilter != null && selectedTabTitle.equals(nominationFeedFilter.getFeatureName())) {
                wallOfFameRequest.setTypeId(4);
            } else if (appreciateFeedFilter != null && selectedTabTitle.equals(appreciateFeedFilter.getFeatureName())) {
                wallOfFameRequest.setTypeId(65);
            } else if (spotFeedFilter != null && selectedTabTitle.equals(spotFeedFilter.getFeatureName())) {
                wallOfFameRequest.setTypeId(106);
            }
        }

        requestIsinPrcoessing();
        // The blocking dialog appears only for the first page; later pages rely on the load-more
        // footer shown by requestIsinPrcoessing().
        if (wallOfFameList != null && wallOfFameList.size() == 0) {
            progressBar.show();
        }

        // Snapshot of listGeneration, checked by both callbacks.
        final int generation = listGeneration;
        ApiExecutor.build(this, RequestType.FETCH_ALL_WALL_FAME, new ResponseCallback<List<WallOfFame>>() {

            @Override
            public void onSuccess(List<WallOfFame> data, int responseCode) {
                if (generation != listGeneration) {
                    return;
                }
                if (progressBar != null) {
                    progressBar.cancel();
                }
                // An empty or null page leaves the list untouched. visibleMainContent() then shows
                // the no-data view only if nothing was loaded before.
                if (data != null && data.size() > 0) {
                    wallOfFameList.addAll(data);
                    refereshWallOfFameList();
                }
                visibleMainContent();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (generation != listGeneration) {
                    return;
                }
                if (progressBar != null) {
                    progressBar.cancel();
                }
                // Any failure switches to the retry view, which hides the list even if earlier
                // pages were loaded.
                visiableRetry(errorCode);
            }
        }).withQuery(wallOfFameRequest).execute();
    }

    private void fetchWallOfFameFilters() {
        // Not tied to listGeneration, so a late result still sets walOfFameFilter. Failures are
        // ignored and leave the filter null until the retry button asks again.
        ApiExecutor.build(this, RequestType.FETCH_ALL_WALL_FAME_FILTER, new ResponseCallback<WalOfFameFilter>() {
            @Override
            public void onSuccess(WalOfFameFilter data, int responseCode) {
                if (data != null) {
                    walOfFameFilter = data;
                    setDefaultSelectedFilter();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }
        }).execute();
    }

    /**
     * Marks the period choice with id 7 as selected; that is the id of the default period in
     * initApplyedWallOfFameFiltersReq(). It also copies the request's date window into the filter
     * so the filter screen opens on the defaults. Needs wallOfFameRequest and its dates to be
     * non-null.
     */
    private void setDefaultSelectedFilter() {
        if (walOfFameFilter != null && walOfFameFilter.getPeriod() != null && walOfFameFilter.getPeriod().size() > 0) {
            for (int i = 0; i < walOfFameFilter.getPeriod().size(); i++) {
                if (walOfFameFilter.getPeriod().get(i).getId() == 7) {
                    walOfFameFilter.getPeriod().get(i).setSelected(true);
                    walOfFameFilter.setStartDate(wallOfFameRequest.getStartDate().toString());
                    walOfFameFilter.setEndDate(wallOfFameRequest.getEndDate().toString());
                }
            }
        }
    }

    /**
     * The adapter holds wallOfFameList itself, so notifyDataSetChanged() is enough after an append
     * or clear. A new adapter is made only after reset() has nulled it, and it picks up the
     * current selectedTabTitle.
     */
    private void refereshWallOfFameList() {
        if (wallOfFameAdapter == null) {
            wallOfFameAdapter = new WallOfFameAdapter(this, wallOfFameList, selectedTabTitle);
            wallOfFameRecycleView.setAdapter(wallOfFameAdapter);
        } else {
            wallOfFameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs after a successful fetch: shows the list if it has items, otherwise the no-data view,
     * and hides the load-more footer in both cases.
     */
    private void visibleMainContent() {
        if (wallOfFameList != null && wallOfFameList.size() > 0) {
            wallOfFameRecycleView.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterGoneVisibilty();
        } else {
            wallOfFameRecycleView.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterGoneVisibilty();
        }
    }

    private void visiableRetry(int errorCode) {
        // Error 1001 shows the layout's default title and subtitle. Any other code shows the
        // server-problem title and hides the subtitle.
        if (errorCode != ResponseCode.network_error) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setVisibility(View.INVISIBLE);
        } else {
            networkStatusTitle.setText(defaultNetworkStatusTitle);
            networkStatusSubTitle.setVisibility(View.VISIBLE);
        }
        // Whatever the code, the list and the no-data view are hidden and the retry view is shown.
        wallOfFameRecycleView.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
        loadMoreViewFooterGoneVisibilty();
    }

    /**
     * Loading state. For a first page everything is hidden so only the progress dialog shows; for
     * a later page the list stays and the load-more footer slides in.
     */
    private void requestIsinPrcoessing() {
        if (wallOfFameList.size() == 0) {
            wallOfFameRecycleView.setVisibility(View.GONE);
            noDataFound.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreView.setVisibility(View.GONE);
        } else {
            wallOfFameRecycleView.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterVisibile();
        }
    }


    /**
     * Does nothing if a request already exists. Otherwise it builds the default query: dates from
     * three calendar months ago to now in Constants.DATE_FORMAT_YYYY_MM_DD, and a period filter
     * with id 7, which setDefaultSelectedFilter() later matches.
     */
    private void initApplyedWallOfFameFiltersReq() {
        if (wallOfFameRequest == null) {
            wallOfFameRequest = new WallOfFameRequest();
            Calendar currentDateCalendar = Calendar.getInstance();
            Calendar before3MonthDateCalendar = Calendar.getInstance();
            before3MonthDateCalendar.add(Calendar.MONTH, -3);
            wallOfFameRequest.setStartDate(Constants.DATE_FORMAT_YYYY_MM_DD.format(before3MonthDateCalendar.getTime()));
            wallOfFameRequest.setEndDate(Constants.DATE_FORMAT_YYYY_MM_DD.format(currentDateCalendar.getTime()));
            WallOfFameRequest.PeriodFilterBean periodFilterBean = new WallOfFameRequest.PeriodFilterBean();
            periodFilterBean.setId(7);
            periodFilterBean.setName("Period Range");
            wallOfFameRequest.setPeriodFilter(periodFilterBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter is applied first because updateWallOfFameFilterReq() replaces
        // wallOfFameRequest. The manager and unit head lists from the returned request are copied
        // onto that new object afterwards; in the reverse order they would be lost.
        if (resultCode == RESULT_OK) {
            if (requestCode == FILTER_LABEL_SUB_COMPONENT_CODE) {
                if (data != null) {
                    WalOfFameFilter walOfFameFilterUpdated = (WalOfFameFilter) data.getSerializableExtra("filter_data");
                    if (walOfFameFilterUpdated != null) {
                        walOfFameFilter = walOfFameFilterUpdated;
                        updateWallOfFameFilterReq(walOfFameFilterUpdated);
                    }

                    // This local variable shadows the field; it holds the request the filter
                    // screen returned.
                    WallOfFameRequest wallOfFameRequest = (WallOfFameRequest) data.getSerializableExtra("filter");
                    setAddedUserInFilterRequest(wallOfFameRequest);

                    // Starts the filtered list again from offset 0, and the generation bump drops
                    // any response still in flight for the old filter.
                    wallOfFameList.clear();
                    listGeneration++;
                    refereshWallOfFameList();
                    fetchWallOfFame();
                    // Fresh scroll listener so load-more paging restarts with the new list.
                    setListListener();

                }
            }
        } else if (resultCode == FilterLabelActivity.RESET) {
            // The filter screen's RESET discards all filters and reloads with defaults.
            reset();
        }
    }

    /**
     * Takes only the unit head and manager lists from the returned request and keeps everything
     * else as built. Does nothing if either request is null.
     */
    private void setAddedUserInFilterRequest(WallOfFameRequest newWallOfFameRequest) {
        if (newWallOfFameRequest != null && wallOfFameRequest != null) {
            wallOfFameRequest.setUnitHeadList(newWallOfFameRequest.getUnitHeadList());
            wallOfFameRequest.setManagerList(newWallOfFameRequest.getManagerList());
            removeSelectedAttributes();
        }
    }

    /**
     * Sets the selected flag to null, rather than false, on every manager and unit head entry the
     * request now holds.
     */
    private void removeSelectedAttributes() {
        if (wallOfFameRequest != null) {
            List<WallOfFameRequest.ManagerListBean> managerListBeen = wallOfFameRequest.getManagerList();
            if (managerListBeen != null && managerListBeen.size() > 0) {
                for (int i = 0; i < managerListBeen.size(); i++) {
                    managerListBeen.get(i).setSelected(null);
                }
            }

            List<WallOfFameRequest.UnitHeadListBean> unitHeadListBeen = wallOfFameRequest.getUnitHeadList();
            if (unitHeadListBeen != null && unitHeadListBeen.size() > 0) {
                for (int i = 0; i < unitHeadListBeen.size(); i++) {
                    unitHeadListBeen.get(i).setSelected(null);
                }
            }
        }

    }

    /**
     * Rebuilds wallOfFameRequest from scratch, so anything not copied here, such as the tab type
     * id and the user lists, is dropped until fetchWallOfFame() and setAddedUserInFilterRequest()
     * set it again. The parameter shadows the field of the same name.
     */
    private void updateWallOfFameFilterReq(WalOfFameFilter walOfFameFilter) {
        if (walOfFameFilter != null) {
            wallOfFameList.clear();
            refereshWallOfFameList();
            wallOfFameRequest = new WallOfFameRequest();
            WallOfFameRequest.PeriodFilterBean periodFilterBean = new WallOfFameRequest.PeriodFilterBean();

            // If several periods are selected the last one wins; if none is, the period bean is
            // sent with its fields unset.
            if (walOfFameFilter.getPeriod() != null && walOfFameFilter.getPeriod().size() > 0) {
                for (int i = 0; i < walOfFameFilter.getPeriod().size(); i++) {
                    if (walOfFameFilter.getPeriod().get(i).isSelected() != null && walOfFameFilter.getPeriod().get(i).isSelected()) {
                        periodFilterBean.setName("" + walOfFameFilter.getPeriod().get(i).getName());
                        periodFilterBean.setId(walOfFameFilter.getPeriod().get(i).getId());
                    }
                }
            }
            wallOfFameRequest.setPeriodFilter(periodFilterBean);
            // The list was just cleared, so this is 0.
            wallOfFameRequest.setOffset(wallOfFameList.size());

            // Each category below is set only when the filter offers choices; if it offers some
            // but none is selected, an empty list is sent. Locations are sent by name and the
            // others by id, with units going into the group id list.
            if (walOfFameFilter.getCountry() != null && walOfFameFilter.getCountry().size() > 0) {
                List<Integer> countryIds = new ArrayList<>();
                for (int i = 0; i < walOfFameFilter.getCountry().size(); i++) {
                    if (walOfFameFilter.getCountry().get(i).isSelected() != null && walOfFameFilter.getCountry().get(i).isSelected()) {
                        countryIds.add(walOfFameFilter.getCountry().get(i).getId());
                    }
                }
                wallOfFameRequest.setCountryIdList(countryIds);
            }

            if (walOfFameFilter.getGender() != null && walOfFameFilter.getGender().size() > 0) {
                List<Integer> genderIds = new ArrayList<>();
                for (int i = 0; i < walOfFameFilter.getGender().size(); i++) {
                    if (walOfFameFilter.getGender().get(i).isSelected() != null && walOfFameFilter.getGender().get(i).isSelected()) {
                        genderIds.add(walOfFameFilter.getGender().get(i).getId());
                    }
                }
                wallOfFameRequest.setGenderIdList(genderIds);
            }


            if (walOfFameFilter.getLocation() != null && walOfFameFilter.getLocation().size() > 0) {
                List<String> locationNames = new ArrayList<>();
                for (int i = 0; i < walOfFameFilter.getLocation().size(); i++) {
                    if (walOfFameFilter.getLocation().get(i).isSelected() != null && walOfFameFilter.getLocation().get(i).isSelected()) {
                        locationNames.add(walOfFameFilter.getLocation().get(i).getName());
                    }
                }
                wallOfFameRequest.setLocationNameList(locationNames);
            }

            if (walOfFameFilter.getReward() != null && walOfFameFilter.getReward().size() > 0) {
                List<Integer> rewardNames = new ArrayList<>();
                for (int i = 0; i < walOfFameFilter.getReward().size(); i++) {
                    if (walOfFameFilter.getReward().get(i).isSelected() != null && walOfFameFilter.getReward().get(i).isSelected()) {
                        rewardNames.add(walOfFameFilter.getReward().get(i).getId());
                    }
                }
                wallOfFameRequest.setRewardIdList(rewardNames);
            }

            if (walOfFameFilter.getUnit() != null && walOfFameFilter.getUnit().size() > 0) {
                List<Integer> unitNames = new ArrayList<>();
                for (int i = 0; i < walOfFameFilter.getUnit().size(); i++) {
                    if (walOfFameFilter.getUnit().get(i).isSelected() != null && walOfFameFilter.getUnit().get(i).isSelected()) {
                        unitNames.add(walOfFameFilter.getUnit().get(i).getId());
                    }
                }
                wallOfFameRequest.setGroupIdList(unitNames);
            }
            // Dates come straight from the filter screen's values and replace the default window.
            wallOfFameRequest.setEndDate(walOfFameFilter.getEndDate());
            wallOfFameRequest.setStartDate(walOfFameFilter.getStartDate());
        }
    }

    /**
     * Slides the footer down by its own height over 200 ms and holds it there. If the view hasn't
     * been laid out yet, its height is 0 and it simply disappears.
     */
    public void loadMoreViewFooterGoneVisibilty() {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, loadMoreView.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.GONE);
    }


    /**
     * Mirror of the hide animation: slides up from one height below into place while becoming
     * visible.
     */
    public void loadMoreViewFooterVisibile() {
        TranslateAnimation animate = new TranslateAnimation(0, 0, loadMoreView.getHeight(), 0);
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.VISIBLE);
    }


    /**
     * Returns the first stored feed filter with feature id 65, skipping entries with a null
     * feature id. Returns null when there is no match or the stored list is empty. Each call reads
     * storage again.
     */
    public static FeedFilter isAppreciateAvailable(Activity context) {
        List<FeedFilter> feedFilters = PrefUtils.getFeedFilterFromLocal(context);
        if (feedFilters != null && !feedFilters.isEmpty()) {
            for (int i = 0; i < feedFilters.size(); i++) {
                if (feedFilters.get(i).getFeatureId() != null && 65 == feedFilters.get(i).getFeatureId().intValue()) {
                    return feedFilters.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Same lookup for feature id 106.
     */
    public static FeedFilter isSpotAvailable(Activity activity) {
        List<FeedFilter> feedFilters = PrefUtils.getFeedFilterFromLocal(activity);
        if (feedFilters != null && !feedFilters.isEmpty()) {
            for (int i = 0; i < feedFilters.size(); i++) {
                if (feedFilters.get(i).getFeatureId() != null && 106 == feedFilters.get(i).getFeatureId().intValue()) {
                    return feedFilters.get(i);
                }
            }
        }
        return null;
    }


    /**
     * Same lookup for feature id 4, which becomes the first tab when present.
     */
    public static FeedFilter isNominationAvailable(Activity activity) {
        List<FeedFilter> feedFilters = PrefUtils.getFeedFilterFromLocal(activity);
        if (feedFilters != null && !feedFilters.isEmpty()) {
            for (int i = 0; i < feedFilters.size(); i++) {
                if (feedFilters.get(i).getFeatureId() != null && 4 == feedFilters.get(i).getFeatureId().intValue()) {
                    return feedFilters.get(i);
                }
            }
        }
        return null;
    }

    /**
     * A bar with a single tab is hidden, though that tab's title still drives the type id. The bar
     * is shown only for two or more tabs.
     */
    private void controlTabLayoutVisibility() {
        if (mTitles != null && mTitles.size() > 1) {
            visiableTab();
        } else {
            goneTab();
        }
    }

    private void visiableTab() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    private void goneTab() {
        tabLayout.setVisibility(View.GONE);
    }
}
