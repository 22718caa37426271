/*
 * Home screen that hosts a child FeedFragment and an animated filter panel above the feed.
 * setLayoutRef binds the views, builds the filter list from filters stored in preferences, puts a
 * synthetic "All" entry in front and saves the list back. It then has the feed set up its filters
 * and asks HomeActivity to pick the default section. The reload methods switch the feed by writing
 * a key into FeedFragment.feedFilter and resetting its layout. filtersVisible and filtersGone
 * slide the feed and fade the panel, and setSelectedFilter applies the chosen filter and closes
 * the panel.
 */
package com.seltemex.android.rnr.ui;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.FeedFilter;
import com.seltemex.android.rnr.model.adapters.FeedFiltersAdapter;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.PrefUtils;

import java.util.List;

public class HomeFragment extends Fragment {

    private View dataContainer;
    private Animation filterViewAnimToTop;
    private Animation filterViewAnimToBottom;
    private Animation fadeIn;
    private Animation fadeOut;
    private RecyclerView filterList;
    public View sortingParent;
    public View sorting;
    public View sortingFilter;
    private FeedFragment feedFragment;
    private View filterDataParent;
    /**
     * Shown only while a sorting filter is stored in preferences; see setSelectedFilter.
     */
    public View filterIndicator;

    public HomeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle("Home");

        // Animations are loaded before the views are wired, so the panel show/hide methods always
        // have them available.
        loadAnim();
        setLayoutRef(rootView);
        return rootView;
    }

    private void setLayoutRef(View rootView) {
        TextView sortByLabel = (TextView) rootView.findViewById(R.id.soryby_label);
        ColorFromAPI.setBrandColorText(sortByLabel);

        sortingParent = rootView.findViewById(R.id.sorting_parent);
        sorting = rootView.findViewById(R.id.sorting);
        dataContainer = rootView.findViewById(R.id.data_container);

        sortingFilter = rootView.findViewById(R.id.sorting_filter);
        filterDataParent = rootView.findViewById(R.id.filter_data_parent);

        // Tapping the panel's backdrop closes it the same way as choosing a filter.
        filterDataParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filtersGone();
            }
        });

        // The panel starts hidden and is opened only through filtersVisible.
        filterDataParent.setVisibility(View.GONE);

        filterList = (RecyclerView) rootView.findViewById(R.id.filterlist);
        filterIndicator = rootView.findViewById(R.id.filter_indicator);

        // setBackgroundTintList exists only from API 21, so older devices keep the indicator's
        // layout background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            filterIndicator.setBackgroundTintList(ColorStateList.valueOf(ColorFromAPI.brandColorCodeDark(getContext())));
        }

        populateFeedFilter();
        // The feed is a child fragment declared in the layout; it is used right away, so it must
        // be present in fragment_home.
        feedFragment = (FeedFragment) getChildFragmentManager().findFragmentById(R.id.feed_fragment);

        feedFragment.setFilterSetUp();

        // The host must be a HomeActivity, or this cast throws.
        HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.setDefaultFeedSection();

    }

    /**
     * Each reload method writes one feed key and then resets the feed layout; this one selects
     * "unit", and the others select "company", "myfeed", "globalfeed" and "countryfeed".
     */
    public void reloadUnitData() {
        feedFragment.feedFilter = "unit";
        feedFragment.resetFeedlayout();
    }

    public void reloadCompanyData() {
        feedFragment.feedFilter = "company";
        feedFragment.resetFeedlayout();
    }

    public void reloadMyFeedData() {
        feedFragment.feedFilter = "myfeed";
        feedFragment.resetFeedlayout();
    }

    public void reloadGlobalData() {
        feedFragment.feedFilter = "globalfeed";
        feedFragment.resetFeedlayout();
    }

    public void reloadCountryData() {
        feedFragment.feedFilter = "countryfeed";
        feedFragment.resetFeedlayout();
    }

    /**
     * Clears the selected flag on every stored filter and makes a selected "All" entry with a null
     * feature id. If preferences already hold an entry with a null id, index 0 is replaced.
     * Otherwise the entry is inserted there. Stored [A, B] becomes [All, A, B]; on the next call
     * the stored list is [All, A, B] and set(0) keeps it at three entries. The result is saved
     * back before it is bound to the list. A null or empty stored list hides the sorting filter
     * control.
     */
    private void populateFeedFilter() {
        List<FeedFilter> feedFilters = PrefUtils.getFeedFilterFromLocal(getActivity());
        if (feedFilters != null && !feedFilters.isEmpty()) {
            resetFeedFilterStatus(feedFilters);
            FeedFilter allFilter = new FeedFilter();
            allFilter.setSelected(true);
            allFilter.setFeatureId(null);
            allFilter.setRedirectPath("All");
            allFilter.setFeatureName("All");

            if (!isAllFilterAdded()) {
                feedFilters.add(0, allFilter);
            } else {
                feedFilters.set(0, allFilter);
            }

            // Saved back so the next isAllFilterAdded check finds the "All" entry and does not
            // insert a second one.
            FeedFiltersAdapter.storeUpdatedFilter(getActivity(), feedFilters);

            filterList.setHasFixedSize(true);
            filterList.setLayoutManager(new LinearLayoutManager(getActivity()));
            FeedFiltersAdapter feedFiltersAdapter = new FeedFiltersAdapter(HomeFragment.this, feedFilters);
            filterList.setAdapter(feedFiltersAdapter);
            sortingFilter.setVisibility(View.VISIBLE);
        } else {
            sortingFilter.setVisibility(View.GONE);
        }

    }

    private void resetFeedFilterStatus(List<FeedFilter> feedFilters) {
        for (int i = 0; i < feedFilters.size(); i++) {
            feedFilters.get(i).setSelected(false);
        }
    }

    /**
     * Reads the stored list again rather than the one being edited; any entry with a null feature
     * id counts as "All".
     */
    private boolean isAllFilterAdded() {
        List<FeedFilter> feedFilters = PrefUtils.getFeedFilterFromLocal(getActivity());
        if (feedFilters != null) {
            for (int i = 0; i < feedFilters.size(); i++) {
                if (feedFilters.get(i).getFeatureId() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any stored filter has feature id 53; null ids are skipped before intValue is
     * called.
     */
    private boolean isPollFilterAdded() {
        List<FeedFilter> feedFilters = PrefUtils.getFeedFilterFromLocal(getActivity());
        if (feedFilters != null) {
            for (int i = 0; i < feedFilters.size(); i++) {
                if (feedFilters.get(i).getFeatureId() != null && feedFilters.get(i).getFeatureId().intValue() == 53) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Fades the panel out and slides the feed back down.
     */
    public void filtersGone() {

        filterDataParent.setAnimation(fadeOut);
        filterDataParent.startAnimation(fadeOut);
        filterDataParent.setVisibility(View.GONE);

        dataContainer.setAnimation(filterViewAnimToBottom);
        dataContainer.startAnimation(filterViewAnimToBottom);
        filterDataParent.setVisibility(View.GONE);
    }

    public void filtersVisible() {
        filterDataParent.setVisibility(View.VISIBLE);
        filterDataParent.setAnimation(fadeIn);
        filterDataParent.startAnimation(fadeIn);
        dataContainer.setAnimation(filterViewAnimToTop);
        dataContainer.startAnimation(filterViewAnimToTop);
        filterDataParent.setVisibility(View.VISIBLE);
    }


    /**
     * Lets the feed apply the chosen filter, shows the indicator only if a sorting filter is
     * stored, and then closes the panel.
     */
    public void setSelectedFilter() {
        if (feedFragment != null) {
            feedFragment.applyEventTypeFilter();
        }
        if (PrefUtils.getSelectedSortingFilter(getActivity()) == null) {
            filterIndicator.setVisibility(View.GONE);
        } else {
            filterIndicator.setVisibility(View.VISIBLE);
        }
        filtersGone();
    }

    private void loadAnim() {
        filterViewAnimToTop = AnimationUtils.loadAnimation(getActivity(), R.anim.filter_view_anim_to_top);
        filterViewAnimToBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.filter_view_anim_to_bottom);
        fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
    }

}
