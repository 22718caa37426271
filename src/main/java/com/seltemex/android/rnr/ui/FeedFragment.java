/*
 * Shows a paged activity feed in a shimmer-backed RecyclerView, first from a JSON cache file per
 * filter and then from the network. resetFeedlayout reads the cache into newFeedsArray, adds the
 * happiness and wish cards, binds an adapter over that same list, and asks Feeds for the page at
 * offset 0 with this fragment as listener. onFetchingComplete saves that page to the cache and
 * compares it with what the adapter shows, to either offer a "new feeds" button or rebind at once;
 * scrolling to a page boundary requests the next page, which onFetchingMoreComplete appends. The
 * sorting dialog and the event-type filter clear the list and the cache, then refetch.
 * onCreateView must run before the other methods, since it sets context, feeds and progressDialog.
 */
package com.seltemex.android.rnr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.NewFeed;
import com.seltemex.android.rnr.model.Bean.UserData;
import com.seltemex.android.rnr.model.ScoreCardLabel;
import com.seltemex.android.rnr.model.adapters.FeedAdapter;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.api.Feeds;
import com.seltemex.android.rnr.util.api.Notifications;
import com.seltemex.android.rnr.util.shimmer.ShimmerRecyclerView;
import com.seltemex.android.rnr.voice_appreciation.VoiceAppreciationActivity;
import com.seltemex.android.rnr.voice_appreciation.VoiceParentViewController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

/**
 * Feeds calls back into this class through FeedFetchingListener with onFetchingComplete,
 * onFetchingMoreComplete or onError, so every fetch here passes the fragment itself as the
 * listener.
 */
public class FeedFragment extends Fragment implements Feeds.FeedFetchingListener {
    private static final String TAG = "Feed Fragment";
    /**
     * Null until bindFeeds or populateNewFeeds builds it, each time over newFeedsArray; the
     * broadcast receiver and resetFeedlayout check it for null before use.
     */
    private FeedAdapter feedAdapter;
    /**
     * The host activity, captured once in initActivityInstance and used as the Context for
     * preferences, connectivity checks, fetches and unregistering the receiver in onDestroy.
     */
    private Activity context;
    private Feeds feeds;
    /**
     * Dismissed on each fetch result, on error and in onDestroy; nothing in this class shows it.
     */
    private ProgressDialog progressDialog;
    public ShimmerRecyclerView recycler;
    /**
     * Footer that slides in when the next page is requested and slides out when that page or an
     * error arrives.
     */
    private View loadMoreView;

    /**
     * Start index of the most recently requested page: reset to 0 for a fresh fetch, raised by
     * FEED_LIMIT on a scroll boundary, and lowered again by onError when a later page fails.
     */
    private int offset;
    /**
     * Written by the scroll listener's onScrolled; together with currentVisibleItemCount it drives
     * the paging check in onScrollStateChanged and decides whether the sorting bar is hidden or
     * shown.
     */
    private int currentFirstVisibleItem;
    private int currentVisibleItemCount;
    private SwipeRefreshLayout feedLayout;

    /**
     * Part of the cache file name and sent with every fetch; only the "company" value makes
     * addHappinessCard add the happiness and wish cards.
     */
    public String feedFilter = "company";
    private Button newFeedsButton;
    /**
     * Snapshot of the stored "recent" sort flag taken by initFilter; applyFilter compares the
     * newly stored flag with it to decide whether the sort really changed.
     */
    private boolean isReset;
    /**
     * Assigned only by initFeedCacheFile, which runs inside getFeedsFromLocal; storeFeedsInLocal
     * writes to whichever file it last pointed at.
     */
    private File feedCacheFile;
    private View rootView;
    /**
     * Borrowed from the parent HomeFragment in setFilterSetUp; while it is null, hideViews and
     * showViews do nothing.
     */
    private View sortingParent;
    private View noFeedMessage;
    private FloatingActionButton voiceButton;
    /**
     * The list the adapter displays. bindFeeds and populateNewFeeds hand this exact reference to
     * FeedAdapter, so adding to it or clearing it followed by notifyDataSetChanged updates the
     * screen. getFeedsFromLocal replaces it with a new list object.
     */
    private List<NewFeed> newFeedsArray = new ArrayList<>();
    /**
     * Set to true when the "new feeds" button is shown and back to false when populateNewFeeds
     * rebinds.
     */
    private boolean newFeedsAvailable = false;
    /**
     * Set to false when the cache cannot be read or the cache file is deleted. Only its
     * initialiser sets it to true, so once it is cleared, checkNewFeedsAvailable returns false and
     * results are bound directly.
     */
    private boolean cacheAvailable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Methods.hitGA(getActivity(), "Feed");
        if (getActivity() != null) {
            // Listens for media upload status broadcasts so the list can be redrawn; the matching
            // unregister call is in onDestroy.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                    new IntentFilter("UPLOADING_MEDIA_FILE_STATUS"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        // Must come first, because setLayoutRef needs context for the window service and the voice
        // feature check.
        initActivityInstance();
        setLayoutRef(rootView);
        // Runs after setLayoutRef because it colours loadMoreView, which setLayoutRef looks up.
        setTheme();
        return rootView;
    }

    /**
     * Public entry point that rebuilds the feed: it clears what is shown, binds the cached feed at
     * once, then refreshes from the network if a connection exists.
     */
    public void resetFeedlayout() {
        newFeedsArray.clear();
        if (feedAdapter != null) {
            // Notifies the current adapter before the list reference is swapped, so it stops
            // drawing items that were just cleared.
            feedAdapter.notifyDataSetChanged();
        }
        feedAvailable();
        // Replaces the list object rather than filling it, so the old adapter keeps the old list
        // until bindFeeds below builds a new adapter over this one.
        newFeedsArray = getFeedsFromLocal();
        // Cards are added to the cached items before binding. At this point the wish card goes
        // after the cached items, because addWishCards appends.
        addHappinessCard();
        bindFeeds();
        // Runs after binding, so checkNewFeedsAvailable in onFetchingComplete compares the fresh
        // page against the adapter that now holds the cached items.
        updateLocalFeeds();

    }

    /**
     * Offline it does nothing, and the cached list stays on screen without a shimmer.
     */
    private void updateLocalFeeds() {
        if (Validator.isConnected(context)) {
            recycler.showShimmerAdapter();
            offset = 0;
            feeds.fetchFeeds(context, offset, feedFilter, PrefUtils.getSelectedSortingFilter(context), null, this);
        }
    }

    /**
     * Inserts the happiness placeholder only for the "company" filter, and only when the happiness
     * config exists and is active, the card has not been cancelled, the user's active indicator is
     * set, and index 0 does not already hold the placeholder. addWishCards runs for "company"
     * whether or not the placeholder was added. The checks make repeated calls harmless, which
     * matters because onFetchingComplete calls this up to three times.
     */
    private void addHappinessCard() {
        if (feedFilter.equalsIgnoreCase("company")) {
            if (FeedAdapter.getHappinessConfig(context) != null && FeedAdapter.getHappinessConfig(context).isCompanyHappinessActiveInd()) {
                if (!MyperksApplication.isHappinessCardCancelled()) {
                    if(PrefUtils.getUserActiveIndicator(context)) {
                        if (newFeedsArray != null && !isHappinessCardAvail()) {
                            NewFeed newFeed = new NewFeed();
                            newFeed.setHappinessViewDraw(true);
                            // The id -1 is the marker that isHappinessCardAvail and
                            // checkNewFeedsAvailable look for at index 0.
                            newFeed.setId(-1);
                            newFeedsArray.add(0, newFeed);
                        }else{
                            Logger.i(TAG,"feed list is blank");
                        }
                    }else{
                        Logger.i(TAG,"Happiness value is Already pushed");
                    }
                } else {
                    Logger.i(TAG, "Happiness card is already cancelled");
                }
            } else {
                Logger.i(TAG, "Happiness sharing features is not avaliable for this company");
            }
            addWishCards();
        } else {
            Logger.i(TAG, "No need to add Happiness card");
        }
    }

    /**
     * Builds up to three sub-cards, for birthday, marriage anniversary and job anniversary. Each
     * needs a non-empty stored user list and its display flag set in the widget config. The
     * sub-cards are wrapped in a single NewFeed with WISH_CARD_ID. For example, with only birthday
     * users present and enabled, the wrapper holds one sub-card.
     */
    private void addWishCards(){
        List<NewFeed> cardList = new ArrayList<>();
        UserData birthdayUsers = PrefUtils.getBirthdayUsers(context);
        ScoreCardLabel widgetConfig = PrefUtils.getWidgetConfig(context);
        NewFeed newFeed;
        // A null widgetConfig suppresses all three sub-cards, because each condition requires it.
        if(birthdayUsers != null && birthdayUsers.getData() != null && !birthdayUsers.getData().isEmpty() &&
                widgetConfig != null && widgetConfig.isBirthdayDisplay()){
            newFeed = new NewFeed();
            newFeed.setId(Constants.FeedWishCardIds.WISH_TYPE_BIRTHDAY);
            newFeed.setUserData(birthdayUsers);
            cardList.add(newFeed);
        }else{
            Logger.i(TAG, "No need to add birthday card");
        }
        UserData marriageUsers = PrefUtils.getMarriageAnniversaryUsers(context);
        if(marriageUsers != null && marriageUsers.getData() != null && !marriageUsers.getData().isEmpty() &&
                widgetConfig != null && widgetConfig.isAnniversaryDisplay()){
            newFeed = new NewFeed();
            newFeed.setId(Constants.FeedWishCardIds.WISH_TYPE_MARRIAGE_ANNIVERSARY);
            newFeed.setUserData(marriageUsers);
            cardList.add(newFeed);
        }else{
            Logger.i(TAG, "No need to add marriage card");
        }
        UserData mJobAnniversaryUsers = PrefUtils.getJobAnniversaryUsers(context);
        if(mJobAnniversaryUsers != null && mJobAnniversaryUsers.getData() != null && !mJobAnniversaryUsers.getData().isEmpty() &&
                widgetConfig != null && widgetConfig.isJobAnniversaryDisplay()){
            newFeed = new NewFeed();
            newFeed.setId(Constants.FeedWishCardIds.WISH_TYPE_JOB_ANNIVERSARY);
            newFeed.setUserData(mJobAnniversaryUsers);
            cardList.add(newFeed);
        }else{
            Logger.i(TAG, "No need to add JobAnniversary card");
        }
        if(cardList != null && !cardList.isEmpty()){
            // isWishCardAdded scans the whole list, so repeated calls still leave a single wrapper
            // anywhere in the list.
            if(!isWishCardAdded(Constants.FeedWishCardIds.WISH_CARD_ID)){
                newFeed = new NewFeed();
                newFeed.setId(Constants.FeedWishCardIds.WISH_CARD_ID);
                newFeed.setWishCardFeedList(cardList);
                // Appended at the end of the list. In onFetchingComplete the list has just been
                // cleared, so the wrapper lands right after the placeholder, at index 1 or 0, and
                // ahead of the fetched items appended next.
                newFeedsArray.add(newFeed);
            }else{
                Logger.i(TAG, "No need to add wish card.its already added");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides any soft keyboard left open by the previous screen when the feed appears.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView()
                .getWindowToken(), 0);
    }

    @Override
    public void onStart() {
        super.onStart();

        // GA
        GoogleAnalytics.getInstance(context).reportActivityStart(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        // GA
        GoogleAnalytics.getInstance(context).reportActivityStop(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter shares this list, so clearing it empties what the adapter would draw.
        if(newFeedsArray != null) {
            newFeedsArray.clear();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            // Dismissed here so a dialog still showing does not outlive its window.
            progressDialog.dismiss();
        }
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        }
    }

    /**
     * Function to check if there are any new feeds added that are not already available in the list
     */
    private boolean checkNewFeedsAvailable(List<NewFeed> feedArray) {
        boolean newFeedFound = false;
        try {
            if (cacheAvailable && feedAdapter != null) {
                for (int i = 0; i < feedArray.size(); i++) {
                    newFeedFound = true;
                    for (int j = 0; j < feedAdapter.getCount(); j++) {
                        // The happiness check reads newFeedsArray, not the adapter, so it assumes
                        // the two agree at position 0.
                        if (isHappinessCardAvail() && j == 0) {
                            // Skip the happiness card at position 0
                            j++;
                        }
                        if (feedArray.get(i).getId() == feedAdapter.getItemId(j)) {
                            newFeedFound = false;
                            break;
                        }
                    }
                    Logger.e("newFeedStatus", "" + newFeedFound);
                    if (newFeedFound) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // On an exception, the value reached so far is returned.
            Logger.e(TAG, "" + e);
        }
        Logger.e(TAG, newFeedFound + "new feed found");
        return newFeedFound;
    }

    /**
     * Overwrites the cache file with the whole list as Gson JSON. It is only called from
     * onFetchingComplete, so the cache holds the most recent first page. Write failures are logged
     * and otherwise ignored.
     */
    private void storeFeedsInLocal(List<NewFeed> feeds) {
        FileWriter writer = null;
        try {
            Gson gson = new Gson();
            String feedsList = gson.toJson(feeds);
            writer = new FileWriter(feedCacheFile);
            writer.write(feedsList);
        } catch (Exception e) {
            Logger.e(TAG, "Store feeds in local is failed " + e);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
                Logger.e(TAG, e + "Store feeds in local is failed " + e);
            }
        }
    }

    private void hideViews() {
        if (sortingParent != null) {
            // Slides the sorting bar down by its own height, off its resting place; showViews
            // slides it back to translation 0.
            sortingParent.animate()
                    .translationY(sortingParent.getHeight())
                    .setInterpolator(new DecelerateInterpolator(2));
        }
    }

    private void showViews() {
        if (sortingParent != null) {
            sortingParent.animate()
                    .translationY(0)
                    .setInterpolator(new AccelerateInterpolator(2));
        }
    }

    /**
     * Used by the "new feeds" button and by the no-new-feeds branch of onFetchingComplete. It
     * rebinds a fresh adapter over newFeedsArray. The scroll listener added in bindFeeds stays on
     * the RecyclerView across adapter swaps.
     */
    private void populateNewFeeds() {
        if (context != null) {
            // Adds cards again before binding; its own checks keep them from being duplicated.
            addHappinessCard();
            newFeedsAvailable = false;
            newFeedsButton.setVisibility(View.GONE);
            noFeedMessage.setVisibility(View.GONE);
            // A new adapter instead of notifyDataSetChanged, so the ScaleIn animator set below
            // plays for the items as they are added.
            feedAdapter = new FeedAdapter(newFeedsArray, context, this);
            ScaleInAnimator animator = new ScaleInAnimator(new OvershootInterpolator(1f));
            // Each item scales in over 2000 ms with a slight overshoot.
            animator.setAddDuration(2000);
            recycler.setItemAnimator(animator);
            recycler.setAdapter(feedAdapter);
            progressDialog.dismiss();
            recycler.hideShimmerAdapter();
        }
    }

    private boolean isHappinessCardAvail() {
        // Only index 0 is checked, because addHappinessCard is the only place the placeholder is
        // inserted, always at position 0.
        return newFeedsArray != null && newFeedsArray.size() > 0 && newFeedsArray.get(0) != null && newFeedsArray.get(0).getId() == -1;
    }

    private void setLayoutRef(View view) {
        // view and rootView are the same object here, since onCreateView passes rootView.
        loadMoreView = view.findViewById(R.id.loadmore);
        recycler = (ShimmerRecyclerView) rootView.findViewById(R.id.feed_list);
        // The shimmer stays until a fetch result or an error hides it.
        recycler.showShimmerAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        newFeedsButton = (Button) rootView.findViewById(R.id.newFeedButton);
        Utils.setButtonTint(newFeedsButton);
        noFeedMessage = rootView.findViewById(R.id.no_feeds_message);

        newFeedsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateNewFeeds();
            }
        });
        feedLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.feed_container);
        // findViewById returns the view itself when its own id matches, so this paints the refresh
        // layout white.
        feedLayout.findViewById(R.id.feed_container).setBackgroundColor(Color.WHITE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The refresh spinner starts and ends at 5.2% and 10.4% of the screen height. On a 1920 px
        // tall screen that is 99 and 199 px, after the int casts truncate 99.84 and 199.68.
        feedLayout.setProgressViewOffset(true, (int) (size.y * 0.052), (int) (size.y * 0.104));
        feedLayout.setColorSchemeResources(R.color.blue_normal,
                R.color.green_normal,
                R.color.purple_normal,
                R.color.red_normal);

        feedLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull to refresh also updates the notification count, then reloads page 0 with
                // the spinner showing.
                Notifications.updateNotificationCount(getActivity());
                resetFeeds(true);
            }
        });
        voiceButton = (FloatingActionButton) view.findViewById(R.id.voice_floating_bttn);
        Utils.setFloatingColor(voiceButton);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVoiceController();
            }
        });
        // The voice button appears only when HomeActivity reports the voice feature for this
        // context.
        if (HomeActivity.isVoiceFeatureAvailable(context)) {
            voiceButton.setVisibility(View.VISIBLE);
        } else {
            voiceButton.setVisibility(View.GONE);
        }

    }

    private void loadMoreVisibiltyGone() {
        // Moves the footer down by its height over 200 ms. fillAfter keeps it at the end position,
        // and the view is then made GONE.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, loadMoreView.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.GONE);
    }

    private void loadMoreVisibiltyVisible() {
        // The reverse of loadMoreVisibiltyGone: the footer starts one height down and slides up to
        // its place.
        TranslateAnimation animate = new TranslateAnimation(0, 0, loadMoreView.getHeight(), 0);
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.VISIBLE);
    }


    /**
     * setRefresh controls only the pull spinner; offset is always reset to 0, so the result
     * arrives as a fresh first page. Offline, the user sees a toast and any spinner is stopped.
     */
    private void resetFeeds(boolean setRefresh) {
        if (Validator.isConnected(context)) {
            // Brings the sorting bar back before the reload, since scrolling may have hidden it.
            showViews();
            feedLayout.setRefreshing(setRefresh);
            offset = 0;
            Logger.e(TAG, "Fetching feeds " + feedFilter);
            feeds.fetchFeeds(context, offset, feedFilter, PrefUtils.getSelectedSortingFilter(context), null, this);
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
            feedLayout.setRefreshing(false);
        }
    }

    // Initialising filters from HomeFragment
    public void setFilterSetUp() {
        // Without a HomeFragment parent, sortingParent stays null and the sort and filter buttons
        // are not wired; only initFilter runs.
        Fragment fragment = this.getParentFragment();
        if (fragment instanceof HomeFragment) {
            Logger.e(TAG, "Home fragment is not null");
            final HomeFragment homeFragment = this.getParentFragment() instanceof HomeFragment ? (HomeFragment) this.getParentFragment() : null;
            // Shares HomeFragment's sorting bar so this fragment's scroll listener can slide it
            // away and back.
            sortingParent = homeFragment.sortingParent;
            View sorting = homeFragment.sorting;
            sorting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterAlert();
                }
            });

            View filter = homeFragment.sortingFilter;
            filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The filter button only asks HomeFragment to show its filters; the resulting
                    // refetch comes later through applyFilter or applyEventTypeFilter.
                    homeFragment.filtersVisible();
                }
            });
        } else {
            Logger.e(TAG, "Home fragment is null");
        }
        initFilter();
    }


    // either one of the filter apply
    public void applyFilter(boolean recent, Integer filterTypeid) {
        // For the sorting filter, the new flag is stored first and compared with the isReset
        // snapshot. For example, with isReset true, picking "modified" stores false, the values
        // differ, the feed is refetched and initFilter makes isReset false. Picking "modified"
        // again then logs "Already sorted". Every other filter id always refetches.
        if (filterTypeid == Constants.FeedFilterIds.SORTING_FILTER) {
            PrefUtils.storeRecentStatus(context, recent);
            if (isReset != PrefUtils.getRecentStatus(context)) {
                // Re-snapshots the flag so the next comparison is against the sort that is now
                // applied.
                initFilter();
                feedAvailable();
                recycler.showShimmerAdapter();
                resetFeeds(false);
            } else {
                Logger.i(TAG, "Already sorted");
            }
        } else {
            feedAvailable();
            recycler.showShimmerAdapter();
            resetFeeds(false);
        }
    }

    private void initFilter() {
        // Keeps a copy of the stored flag, so a later change can be detected by comparing against
        // it.
        isReset = PrefUtils.getRecentStatus(context);
    }

    /**
     * Returns the first visible fragment of the given HomeActivity, or null if none is visible
     */
    public static Fragment getVisibleFragment(Activity activity) {
        if (activity != null) {
            // The activity must be a HomeActivity, as the cast requires. The first fragment in
            // FragmentManager order that reports isVisible is returned.
            HomeActivity homeActivity = (HomeActivity) activity;
            if (homeActivity != null) {
                FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment != null && fragment.isVisible())
                            return fragment;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds the same path as initFeedCacheFile, the cache directory plus
     * "<filter>feedCache.json", for example "companyfeedCache.json" for the default filter. The
     * parameters shadow the fields of the same names.
     */
    private void deleteCacheFeedsFile(Context context, String feedFilter) {
        File cacheDir = context.getCacheDir();
        File feedCacheFile = new File(cacheDir.getPath() + "/" + feedFilter + "feedCache.json");
        if (feedCacheFile.exists()) {
            if(feedCacheFile.delete()) {
                Logger.i(TAG, "Feed cache is deleted");
            }
            // Set whenever the file existed, even if the delete failed, so the next first page is
            // bound directly and not offered through the button.
            cacheAvailable = false;
        }
    }

    private void filterAlert() {
        if (getActivity() != null) {
            // A cancelable bottom sheet holding the two sort choices. It is only created while the
            // fragment is attached to an activity.
            final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(R.layout.filter_layout);
            setFilterAlertLayoutRef(dialog);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            // Copies the window's current attributes and changes only the width, so the sheet
            // spans the full screen width.
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            dialog.show();
        }
    }

    /**
     * Both the radio buttons and their row containers call the same two handlers, so a tap
     * anywhere on a row selects that sort.
     */
    private void setFilterAlertLayoutRef(final Dialog dialog) {
        TextView sorybyLabel = (TextView) dialog.findViewById(R.id.soryby_label);
        ColorFromAPI.setBrandColorText(sorybyLabel);
        final TextView createdTv = (TextView) dialog.findViewById(R.id.created_textview);
        final TextView updatedTV = (TextView) dialog.findViewById(R.id.updated_tv);
        RadioButton createdRadioButton = ((RadioButton) dialog.findViewById(R.id.created_by_sorting_radio));
        createdRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createdFilterSelected(dialog);
            }
        });

        final RadioButton modifiedRadioButton = ((RadioButton) dialog.findViewById(R.id.modified_by_sorting_radio));
        modifiedRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifiedFilterSelected(dialog);
            }
        });

        // A stored recent flag of true means the "created" sort is active. Its label is drawn bold
        // and black at the larger size, and the other label gray and normal at the smaller size.
        if (PrefUtils.getRecentStatus(context)) {
            modifiedRadioButton.setChecked(false);
            createdRadioButton.setChecked(true);
            createdTv.setTextColor(getResources().getColor(R.color.black));
            createdTv.setTypeface(null, Typeface.BOLD);
            createdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_bold));
            updatedTV.setTextColor(getResources().getColor(R.color.gray));
            updatedTV.setTypeface(null, Typeface.NORMAL);
            updatedTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_normal));
        } else {
            modifiedRadioButton.setChecked(true);
            createdRadioButton.setChecked(false);
            updatedTV.setTextColor(getResources().getColor(R.color.black));
            updatedTV.setTypeface(null, Typeface.BOLD);
            updatedTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_bold));
            createdTv.setTextColor(getResources().getColor(R.color.gray));
            createdTv.setTypeface(null, Typeface.NORMAL);
            createdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_normal));
        }
        dialog.findViewById(R.id.created_by_sorting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createdFilterSelected(dialog);
            }
        });

        dialog.findViewById(R.id.modified_by_sorting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifiedFilterSelected(dialog);
            }
        });
    }

    /**
     * Closes the dialog first. Online, it empties the list and deletes the cache for the current
     * filter, then stores false as the recent flag through applyFilter. Offline it only shows a
     * toast.
     */
    private void modifiedFilterSelected(Dialog dialog) {
        if (dialog != null) dialog.cancel();
        if (Validator.isConnected(context)) {
            newFeedsArray.clear();
            feedAdapter.notifyDataSetChanged();
            deleteCacheFeedsFile(context, feedFilter);
            applyFilter(false, Constants.FeedFilterIds.SORTING_FILTER);
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Mirrors modifiedFilterSelected, but stores true, meaning sort by created.
     */
    private void createdFilterSelected(Dialog dialog) {
        dialog.cancel();
        if (Validator.isConnected(context)) {
            newFeedsArray.clear();
            feedAdapter.notifyDataSetChanged();
            deleteCacheFeedsFile(context, feedFilter);
            applyFilter(true, Constants.FeedFilterIds.SORTING_FILTER);
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Public hook for a change of event type. It clears the list and cache, then reloads page 0
     * with the pull spinner showing. Nothing happens while the fragment is detached from an
     * activity.
     */
    public void applyEventTypeFilter() {
        if (getActivity() != null) {
            if (Validator.isConnected(getActivity())) {
                feedAvailable();
                recycler.showShimmerAdapter();
                newFeedsArray.clear();
                feedAdapter.notifyDataSetChanged();
                deleteCacheFeedsFile(getActivity(), feedFilter);
                resetFeeds(true);
            } else {
                Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFetchingComplete(List<NewFeed> feedArray) {
        recycler.hideShimmerAdapter();
        if (feedArray != null) {
            storeFeedsInLocal(feedArray);
        }

        if (feedArray == null || feedArray.isEmpty()) {
            addHappinessCard();
            // The cards count as content, so a company feed with a happiness or wish card never
            // shows the empty message.
            if (newFeedsArray == null || newFeedsArray.isEmpty()) {
                noFeedAvailable();
            }
        } else {
            feedAvailable();
            try {
                if (checkNewFeedsAvailable(feedArray)) {
                    if(feedArray != null && !feedArray.isEmpty()) {
                        // Cleared before cards and items are re-added, so the fetched page
                        // replaces the cached items rather than being added after them.
                        newFeedsArray.clear();
                        addHappinessCard();
                        feedAdapter.updateHasLikedList(newFeedsArray);
                    }
                    for(int i = 0; i < feedArray.size(); i++) {
                        newFeedsArray.add(feedArray.get(i));
                        feedAdapter.updateHasLikedList(newFeedsArray);
                    }
                    newFeedsAvailable = true;
                    // The list is already rebuilt, but rebinding waits for a tap on the button,
                    // which calls populateNewFeeds.
                    newFeedsButton.setVisibility(View.VISIBLE);
                    noFeedMessage.setVisibility(View.GONE);
                } else {
                    if(feedArray != null && !feedArray.isEmpty()) {
                        newFeedsArray.clear();
                        addHappinessCard();
                        feedAdapter.updateHasLikedList(newFeedsArray);
                    }
                    for(int i = 0; i < feedArray.size(); i++) {
                        newFeedsArray.add(feedArray.get(i));
                        feedAdapter.updateHasLikedList(newFeedsArray);
                    }
                    populateNewFeeds();
                }
            } catch (Exception e) {
                Logger.e(TAG, "" + e);
                progressDialog.dismiss();
                recycler.hideShimmerAdapter();
            }
            // A further call after the branches; duplicate checks keep it from adding a second
            // placeholder or wrapper.
            addHappinessCard();
        }

        // Clean-up that runs whatever the outcome: dialog, shimmer and spinner are stopped and the
        // sorting bar is shown again.
        progressDialog.dismiss();
        recycler.hideShimmerAdapter();
        feedLayout.setRefreshing(false);
        showViews();
    }

    @Override
    public void onFetchingMoreComplete(List<NewFeed> feedArray) {
        progressDialog.dismiss();
        loadMoreVisibiltyGone();
        newFeedsArray.addAll(feedArray);
        feedAdapter.updateHasLikedList(newFeedsArray);
        feedAdapter.notifyDataSetChanged();
        showViews();
    }

    @Override
    public void onError(int errorCode, String errorMessage, int offset) {
        progressDialog.dismiss();
        if (offset == 0) {
            recycler.hideShimmerAdapter();
        } else {
            this.offset = offset - Constants.FEED_LIMIT;
        }
        feedLayout.setRefreshing(false);
        loadMoreVisibiltyGone();
        // RestClient decides how the error code and message are shown to the user.
        RestClient.handleErrorResponse(context, errorCode, errorMessage);
        showViews();
    }


    private void setTheme() {
        // Applies the brand colour to the root view and separately to the load-more footer.
        ColorFromAPI.setBrandColor(rootView);
        ColorFromAPI.setBrandColor(loadMoreView);
    }

    private void initActivityInstance() {
        // The only place context is assigned, so any method that uses it depends on onCreateView
        // having run.
        context = getActivity();
        feeds = new Feeds();
        progressDialog = Methods.createProgressDailogue(context, "Loading ...");
    }

    private void initFeedCacheFile() {
        File cacheDir = context.getCacheDir();
        // Changing feedFilter changes which cache file is used, so each filter keeps its own
        // cached first page.
        feedCacheFile = new File(cacheDir.getPath() + "/" + feedFilter + "feedCache.json");
    }

    /**
     * Reads the whole cache file line by line and parses it as a JSON list of NewFeed. A missing
     * file or a parse error is logged, clears cacheAvailable and returns an empty list.
     */
    private List<NewFeed> getFeedsFromLocal() {
        List<NewFeed> feeds = new ArrayList<>();
        FileReader reader = null;
        StringBuilder feed = new StringBuilder();
        try {
            initFeedCacheFile();
            reader = new FileReader(feedCacheFile);
            BufferedReader bReader = new BufferedReader(reader);
            String line;
            while ((line = bReader.readLine()) != null) {
                feed.append(line + "\n");
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries the generic List<NewFeed> type so Gson can
            // build NewFeed elements.
            Type listType = new TypeToken<List<NewFeed>>() {
            }.getType();
            feeds = gson.fromJson(feed.toString(), listType);
        } catch (Exception e) {
            cacheAvailable = false;
            Logger.e(TAG, "" + e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                Logger.e(TAG, "" + ex);
            }
        }
        return feeds;
    }

    /**
     * Binds a new adapter over newFeedsArray and attaches a scroll listener that hides or shows
     * the sorting bar and requests the next page at each boundary.
     */
    private void bindFeeds() {
        if (newFeedsArray != null && getActivity() != null) {
            feedAdapter = new FeedAdapter(newFeedsArray, getActivity(), this);
            ScaleInAnimator animator = new ScaleInAnimator(new OvershootInterpolator(1f));
            animator.setAddDuration(2000);
            recycler.setItemAnimator(animator);
            recycler.setAdapter(feedAdapter);
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler.getLayoutManager();
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

                int visibleItemCount, totalItemCount, findFirstVisibleItem;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    findFirstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int scrollOffSet = (25 * getResources().getDisplayMetrics().densityDpi) / 80;
                    // A growing first visible index means the user scrolled down, so the sorting
                    // bar is hidden; a shrinking one means scrolling up, so it is shown.
                    if (currentFirstVisibleItem < findFirstVisibleItem) {
                        hideViews();
                    }
                    if (currentFirstVisibleItem > findFirstVisibleItem) {
                        showViews();
                    }
                    // These fields are saved for the next scroll event's comparison and for the
                    // paging check.
                    currentFirstVisibleItem = findFirstVisibleItem;
                    currentVisibleItemCount = visibleItemCount;
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Load the next page once the last item of the current page is visible
                    if (((currentFirstVisibleItem + currentVisibleItemCount) >= offset + Constants.FEED_LIMIT)) {
                        // The fetch fires once, when the visible range reaches the page boundary,
                        // as the offset then moves on by the limit. With a limit of 10, at offset 0 a
                        // first visible item of 6 plus 4 visible reaches 10, so the next request
                        // uses offset 10. The counts include the happiness and wish cards, so with
                        // a card the range at the end of the page ends past the boundary.
                        offset = offset + Constants.FEED_LIMIT;
                        // The footer stays visible until onFetchingMoreComplete or onError slides
                        // it away.
                        loadMoreVisibiltyVisible();
                        feeds.fetchFeeds(context, offset, feedFilter, PrefUtils.getSelectedSortingFilter(context), null,
                                FeedFragment.this);

                    }
                }
            });
        }
    }

    /**
     * Linear scan for an item with the given id anywhere in the list; an empty or null list gives
     * false.
     */
    private boolean isWishCardAdded(int wishCardId) {
        if (newFeedsArray != null && newFeedsArray.size() > 0) {
            for (int i = 0; i < newFeedsArray.size(); i++) {
                NewFeed feed = newFeedsArray.get(i);
                if(feed.getId() == wishCardId){
                    return  true;
                }
            }
        }
        return false;
    }

    private void noFeedAvailable() {
        // The message and the list are shown one at a time; feedAvailable reverses this.
        noFeedMessage.setVisibility(View.VISIBLE);
        recycler.setVisibility(View.GONE);
    }

    private void feedAvailable() {
        noFeedMessage.setVisibility(View.GONE);
        recycler.setVisibility(View.VISIBLE);
    }

    private void openVoiceController() {
        // The voice view opens only when the permission check returns true.
        if (VoiceAppreciationActivity.requestPermission(context)) {
            VoiceParentViewController voiceParentViewController = new VoiceParentViewController(context, "Appreciate", "Spot");
            voiceParentViewController.openVoiceControllerView();
        }
    }

    /**
     * Can fire before onCreateView has built an adapter, since it is registered in onCreate; that
     * is why it checks for null before redrawing.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e(TAG, "mMessageReceiver for update feeds");
            if (feedAdapter != null) {
                feedAdapter.notifyDataSetChanged();
            } else {
                Logger.e(TAG, "Feed adapter is null in mMessageReceiver");
            }
        }
    };
}
