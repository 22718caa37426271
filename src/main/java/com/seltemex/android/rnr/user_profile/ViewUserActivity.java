/*
 * Shows one user's header (name, email, photo) from the UserDetails passed as the Serializable
 * "user" extra, above a paged, filterable list of that user's feed posts. Feeds.fetchFeeds is
 * called with the size of feedList as offset, the selected filter's feature id and the user id. It
 * answers through this activity's FeedFetchingListener callbacks, which append to feedList, the
 * same list the adapter is built over. Choosing a filter or pulling to refresh clears feedList and
 * shows a shimmer placeholder before refetching from offset 0; endless scrolling fetches further
 * pages after a one-second delay. onCreate never calls fetchFeeds directly: the first fetch comes
 * from the spinner's selection callback, once populateFeedFilter has given the spinner an adapter.
 */
package com.seltemex.android.rnr.user_profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.NewFeed;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.FeedFilter;
import com.seltemex.android.rnr.ui.FeedDetailsActivity;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Feeds;
import com.seltemex.android.rnr.util.shimmer.ShimmerRecyclerView;
import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ViewUserActivity extends AppCompatActivity implements Feeds.FeedFetchingListener {
    private UserDetails user;
    private TextView userName, userEmail;
    private CircleImageView userImage;
    private ShimmerRecyclerView userActivityRecycleView;
    private View headerView;
    private List<NewFeed> feedList = new ArrayList<>();
    private UserActivityAdapter userActivityAdapter;
    private Toolbar toolbar;
    private View loadMoreView;
    /**
     * Page threshold for load-more: a further page is fetched only when feedList holds more than
     * this many items.
     */
    private static int FEED_LIST_RECORD_LIMIT = 10;
    private Feeds feed;
    private SwipeRefreshLayout feedContainerSwipeRefershlayout;
    private View noFeedMessage;
    private Spinner filterSpinner;
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity);
        // Null when the extra is missing; then the header keeps its layout text and fetchFeeds
        // sends no request.
        user = (UserDetails) getIntent().getSerializableExtra("user");
        initPresenter();
        setLayoutRef();
        setUserData();
        populateFeedFilter();
        setSupportActionBar();
        setThemeColor();
    }

    @Override
    protected void onDestroy() {
        // The handler is created in setListenerOnUserActivity during onCreate; clearing it stops a
        // delayed load-more from calling fetchFeeds after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setThemeColor() {
        ColorFromAPI.setBrandColor(headerView);
        ColorFromAPI.setBrandColor(loadMoreView);
    }

    private void setSupportActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        ColorFromAPI colorFromAPI = new ColorFromAPI();
        colorFromAPI.setStatusBarColor(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is left empty, since the header line below the toolbar carries the user's
        // name.
        getSupportActionBar().setTitle("");
    }

    @Override
    public void onBackPressed() {
       finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    private void initPresenter() {
        feed = new Feeds();
    }

    private void setLayoutRef() {

        loadMoreView = findViewById(R.id.loadmore);
        final CardView coverCardview = (CardView) findViewById(R.id.cover_cardview);
        ColorFromAPI.setBrandColor(coverCardview);

        feedContainerSwipeRefershlayout = (SwipeRefreshLayout) findViewById(R.id.feed_container);
        feedContainerSwipeRefershlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the list and notifies the adapter before showing the shimmer, so the old
                // rows are dropped and the next fetch starts from offset 0. When offline, only a
                // toast is shown and the list is kept.
                if (Validator.isConnected(ViewUserActivity.this)) {
                    feedContainerSwipeRefershlayout.setRefreshing(true);
                    feedList.clear();
                    if (userActivityAdapter!=null){
                        userActivityAdapter.notifyDataSetChanged();
                    }

			        userActivityRecycleView.showShimmerAdapter();
                    fetchFeeds();
                } else {
                    Toast.makeText(ViewUserActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            }
        });

        noFeedMessage = findViewById(R.id.no_feeds_message);
        headerView = findViewById(R.id.header_view);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        userImage = (CircleImageView) findViewById(R.id.user_image);
        userName  = (TextView)findViewById(R.id.user_name);
        userEmail = (TextView) findViewById(R.id.user_email);
        filterSpinner = (Spinner) findViewById(R.id.filters_feed_spinner);
        userActivityRecycleView = (ShimmerRecyclerView) findViewById(R.id.user_activity_list);
        setListenerOnUserActivity();

        // Starting state: the list is visible and the no-feed message hidden until a result
        // arrives.
        invisiableNoFeedUI();
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Tints the shown label white, then empties the list and refetches from offset 0
                // with the newly selected filter.
                final TextView label  = (TextView)view.findViewById(R.id.label);
                label.setTextColor(getResources().getColor(R.color.white_text));
                feedList.clear();
                userActivityRecycleView.showShimmerAdapter();
                fetchFeeds();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setListenerOnUserActivity() {

        handler = new Handler();
        userActivityRecycleView = (ShimmerRecyclerView) findViewById(R.id.user_activity_list);
	    userActivityRecycleView.setDemoLayoutReference(R.layout.user_activity_demo_placeholder);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        userActivityRecycleView.setLayoutManager(linearLayoutManager);
        userActivityRecycleView.setHasFixedSize(true);
        userActivityRecycleView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // One second later, on the main thread, the list size decides whether to fetch.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isConnected(ViewUserActivity.this)) {
                            // The check is strictly greater: with exactly 10 items no page is
                            // requested, and with 11 the next page starts at offset 11.
                            if (feedList.size() > FEED_LIST_RECORD_LIMIT) {
                                fetchFeeds();
                            }
                        } else {
                            Toast.makeText(ViewUserActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }
        });
    }


    private void setUserData() {
        if (user!= null) {
            // A missing name or email hides its view instead of leaving an empty one.
            if (user.getName() != null) {
                userName.setText("Feed Activity for "+user.getName());
            }else{
                userName.setVisibility(View.GONE);
            }
            if (user.getEmail() != null){
                userEmail.setText(""+user.getEmail());
            }else{
                userEmail.setVisibility(View.GONE);
            }



            // The photo is requested only when a URL exists; otherwise the layout's own image
            // stays.
            if (user.getImage()!= null && user.getImage().getImageUrl()!=null){
                setUserImage();
            }
        }else{
            Logger.i("Userdetails","user details is null");
        }

    }

    private void populateFeedFilter() {
        // Filters come from local preferences; if there are none, the spinner gets no adapter and
        // makes no selection, so no feed is fetched.
        List<FeedFilter> feedFilters = PrefUtils.getFeedFilterFromLocal(this);
        if (feedFilters!=null && !feedFilters.isEmpty()) {
            // The added "All" entry, with a null feature id, goes first and is marked selected, so
            // the default fetch is unfiltered.
            FeedFilter allFilter = new FeedFilter();
            allFilter.setSelected(true);
            allFilter.setFeatureId(null);
            allFilter.setRedirectPath("All");
            allFilter.setFeatureName("All");
            feedFilters.add(0, allFilter);
            UserActivityFeedFilter filtersAdapter;
            filtersAdapter = new UserActivityFeedFilter(this, feedFilters);
            filterSpinner.setAdapter(filtersAdapter);
        }
    }

    private void setUserImage() {

        if (user != null) {
            if (user.getImage()!= null && user.getImage().getImageUrl()!=null){
            String userImagePath = user.getImage().getImageUrl();
            // Volley's ImageLoader fetches the URL into userImage, showing ic_action_person while
            // loading and on error.
            ImageLoader imageLoader = VolleyAppController.getInstance(this).getImageLoader();
            if (userImagePath != null) {
                imageLoader.get(userImagePath, ImageLoader.getImageListener(userImage,
                        R.drawable.ic_action_person, R.drawable.ic_action_person));
            } else {
                imageLoader.get("", ImageLoader.getImageListener(userImage,
                        R.drawable.ic_action_person, R.drawable.ic_action_person));
            }
        }

        }
    }

    private void fetchFeeds() {
        if (Validator.isConnected(this)) {
            if (user != null) {
                // On the first page the footer stays hidden while the shimmer is shown; on later
                // pages it slides in. The offset is feedList.size(), so a cleared list asks for
                // the first page.
                setLoadMoreVisiablity();
                FeedFilter selectedFilter = (FeedFilter) filterSpinner.getSelectedItem();
                // No filter selected means all features, like the "All" filter
                feed.fetchFeeds(this, feedList.size(), null, selectedFilter != null ? selectedFilter.getFeatureId() : null, user.getId(), this);
            }
        } else {
            // When offline, the placeholder is removed so it does not stay on screen with no
            // request behind it.
            userActivityRecycleView.hideShimmerAdapter();
            Toast.makeText(ViewUserActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This callback, and onError for a first-page failure, hide the shimmer placeholder.
     * onFetchingMoreComplete() leaves it alone.
     */
    @Override
    public void onFetchingComplete(List<NewFeed> feed) {
        feedContainerSwipeRefershlayout.setRefreshing(false);
            userActivityRecycleView.hideShimmerAdapter();

        loadMoreViewFooterGoneVisibilty();
        // Appending has to come before populateUserActivities, which chooses between the list and
        // the no-feed message from the new size.
        feedList.addAll(feed);
        populateUserActivities();
    }

    @Override
    public void onFetchingMoreComplete(List<NewFeed> feed) {
        feedContainerSwipeRefershlayout.setRefreshing(false);
        loadMoreViewFooterGoneVisibilty();
        // Later pages are appended after the loaded ones; the adapter is notified, not rebuilt.
        feedList.addAll(feed);
        populateUserActivities();
    }

    @Override
    public void onError(int errorCode, String message, final int offset) {
        feedContainerSwipeRefershlayout.setRefreshing(false);
        // Only a first-page failure arrives with offset 0; for a later page the loaded items stay
        // on screen.
        if (offset == 0) {
            userActivityRecycleView.hideShimmerAdapter();
        }
        loadMoreViewFooterGoneVisibilty();

        // The server's message is shown when present; an empty or null one falls back to the
        // no-connection text.
        if (message != null && !message.equals("")) {
            Toast.makeText(ViewUserActivity.this, "" + message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(ViewUserActivity.this, "" + getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
        }
    }

    private void populateUserActivities() {
        // An empty list after a fetch shows the no-feed message in place of the list. The adapter
        // is built once over feedList and only notified afterwards.
        if (!feedList.isEmpty()) {
            invisiableNoFeedUI();
        } else {
            noFeedAvailable();
        }
        if (userActivityAdapter != null) {
            userActivityAdapter.notifyDataSetChanged();
        } else {
            userActivityAdapter = new UserActivityAdapter(ViewUserActivity.this, feedList);
            userActivityRecycleView.setAdapter(userActivityAdapter);
        }

    }

    public void moveToFeedDetailsActivity(NewFeed mfeed) {
        Intent intent = new Intent(this, FeedDetailsActivity.class);
        // putExtra takes the feed because NewFeed is Serializable or Parcelable; "name" carries
        // the boolean false, not a name.
        intent.putExtra(getString(R.string.feed_data), mfeed);
        intent.putExtra("name",false);
        startActivity(intent);
    }

    private void noFeedAvailable() {
        noFeedMessage.setVisibility(View.VISIBLE);
        userActivityRecycleView.setVisibility(View.GONE);
    }

    private void invisiableNoFeedUI() {
        noFeedMessage.setVisibility(View.GONE);
        userActivityRecycleView.setVisibility(View.VISIBLE);
    }

    public void loadMoreViewFooterGoneVisibilty() {
        // Slides the footer down by its height over 200 ms and hides it; before layout the height
        // is 0, so nothing moves.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, loadMoreView.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.GONE);
    }

    public void loadMoreViewFooterVisibile() {
        // The reverse slide, from its height up to 0, with the footer made visible.
        TranslateAnimation animate = new TranslateAnimation(0, 0, loadMoreView.getHeight(), 0);
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.VISIBLE);
    }

    private void setLoadMoreVisiablity() {
        if (feedList.size() == 0) {
            loadMoreView.setVisibility(View.GONE);
        } else {
            loadMoreViewFooterVisibile();
        }
    }
}
