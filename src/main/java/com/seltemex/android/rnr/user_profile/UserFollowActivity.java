/*
 * Shows a paged list of users fetched with UserActions.fetchFollowedUserList for the user id
 * passed in the intent. onCreate reads the "id" and "name" extras, creates the UserActions and
 * Handler, sets the toolbar title, then setLayoutRef wires the views and starts the first fetch
 * through reset. Every fetch sends the current size of the users list as its offset and appends
 * the results to that same list, which the adapter is built over, so later pages only need
 * notifyDataSetChanged. Before a request, requestIsinPrcoessing chooses between a full-screen
 * status view and the list with its footer; afterwards, visibleMainContent or visiableRetry sets
 * the final state. The static openUnfollowMenu needs no instance of this activity and reports
 * through UserFollowResponse.
 */
package com.seltemex.android.rnr.user_profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.adapters.FeedAdapter;
import com.seltemex.android.rnr.model.adapters.FollowedUserListAdapter;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity which lists followed users
 */

public class UserFollowActivity extends AppCompatActivity {

    private UserActions userActions;
    private Handler handler;
    private RecyclerView userList;
    /**
     * Holds every page received so far; its size is the offset of the next request, and the
     * adapter is built over this list object, so it must be changed in place, never reassigned.
     */
    private List<User> users = new ArrayList<>();
    private View loadMoreView;

    private FollowedUserListAdapter followedUserListAdapter;
    private View networkStatus;

    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    /**
     * The layout's original status title, kept so visiableRetry can put it back after replacing it
     * with the server problem text.
     */
    private CharSequence defaultNetworkStatusTitle;
    private View retry;
    private long userId;
    private String userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.followed_user_parent_view);
        // Read as an int extra, so callers must put the id as an int; a missing extra gives -1,
        // and a long stored under "id" also reads back as -1.
        userId =getIntent().getIntExtra("id",-1);
        userName = getIntent().getStringExtra("name");
        initPresenter();
        setSupportActionBar();
        setLayoutRef();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed load-more runnables so none of them runs reset after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setSupportActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        ColorFromAPI colorFromAPI = new ColorFromAPI();
        colorFromAPI.setStatusBarColor(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The id from UserActions.getUserDetails gives "MY " plus the followers string; otherwise
        // a name such as abc gives "ABC'S " plus that string, and with no name only the plain
        // string is shown.
        if (userId == UserActions.getUserDetails(this).getId()){
            String followersPrefix = this.getString(R.string.followers);
            getSupportActionBar().setTitle("MY "+followersPrefix);
        }else if (userName!=null){
            String followersPrefix = this.getString(R.string.followers);
            getSupportActionBar().setTitle(userName.toUpperCase()+"'S "+followersPrefix);
        }else{
            getSupportActionBar().setTitle(R.string.followers);
        }
    }


    private void setLayoutRef() {
         userList = (RecyclerView) findViewById(R.id.user_list);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        userList.setLayoutManager(linearLayoutManager);

        // User list divider
        final DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        userList.addItemDecoration(itemDecorator);

        userList.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(final int currentPage) {
                // Waits one second, then decides on the main thread through the handler whether to
                // load another page.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isConnected(UserFollowActivity.this)) {
                           // Another page is requested only once at least 10 users are loaded;
                           // with 9 or fewer, scrolling to the end fetches nothing. reset does not
                           // clear the list, so this appends the page at offset users.size().
                           if (users!=null && users.size()>=10){
                               reset();
                           }
                        } else {
                            Toast.makeText(UserFollowActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();

                        }
                    }
                },1000);
            }


        });

        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry is only shown while the list is empty, so this refetches from offset 0.
                reset();
            }
        });
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        defaultNetworkStatusTitle = networkStatusTitle.getText();
        findViewById(R.id.retry_bttn).setBackgroundColor(ColorFromAPI.brandColorCode(this));

        loadMoreView = findViewById(R.id.loadmore);
        ColorFromAPI.setBrandColor(loadMoreView);
        ProgressBar progressView = (ProgressBar) findViewById(R.id.progress);
        ColorFromAPI.setProgressBarColor(progressView);
        // The first fetch has to follow the lookups above, because requestIsinPrcoessing and the
        // callbacks change the visibility of these views.
        reset();

    }



    private void initPresenter() {
        userActions = new UserActions();
        handler = new Handler();
    }

    /**
     * Nothing is cleared here, so each call fetches the page that follows what users already
     * holds.
     */
    private void reset(){
        getFollowedUsers();
    }

    private void getFollowedUsers() {
        requestIsinPrcoessing();
        // Example: with 20 users loaded the request asks for offset 20, and the returned users are
        // added after them.
        userActions.fetchFollowedUserList(this, userId, users.size(), new UserActions.NewUserSearchListener() {
            @Override
            public void onSearchComplete(List<User> data) {
                // A null result adds nothing but still refreshes the adapter and visibility; with
                // the list still empty, visibleMainContent then hides the list, status and retry
                // views alike.
                if (data!=null){
                    users.addAll(data);
                }
                populateDataInList();
                visibleMainContent();
            }

            @Override
            public void onSearchError(int errorCode,String errorMessage) {
                // The footer is hidden in every case, but the retry screen appears only if nothing
                // was loaded; a failed later page leaves the loaded users on screen.
                loadMoreViewFooterGoneVisibilty();
                RestClient.handleErrorResponse(UserFollowActivity.this,errorCode,errorMessage);
                if (users == null || users.isEmpty()){
                    visiableRetry(errorCode);
                }
            }
        });
    }

    private void populateDataInList() {
        // The adapter is built once, over this users list; later calls only notify it of the
        // appended items.
        if (followedUserListAdapter!=null){
            followedUserListAdapter.notifyDataSetChanged();
        }else{
            followedUserListAdapter = new FollowedUserListAdapter(this,users);
            userList.setAdapter(followedUserListAdapter);
        }
    }

    private void requestIsinPrcoessing(){
        // With nothing loaded, the full-screen status view stands in for the list; once items
        // exist they stay visible and the footer slides in below them.
        if (users.size()==0) {
             userList.setVisibility(View.GONE);
             retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.VISIBLE);
            loadMoreView.setVisibility(View.GONE);
        }else{
             userList.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterVisibile();
        }
    }

    private void visibleMainContent(){
        if (users != null && users.size()>0){
             userList.setVisibility(View.VISIBLE);
             retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterGoneVisibilty();
        }else{
            userList.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterGoneVisibilty();
        }
    }

    /**
     * For error 1001 the layout's own title and subtitle are shown.
     */
    private void visiableRetry(int errorCode) {
        // 1001 is the connection error code
        if (errorCode!=ResponseCode.network_error){
            // Any other code shows the server problem text and hides the subtitle; INVISIBLE keeps
            // its space in the layout.
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
        networkStatusSubTitle.setVisibility(View.INVISIBLE);
        } else {
            networkStatusTitle.setText(defaultNetworkStatusTitle);
            networkStatusSubTitle.setVisibility(View.VISIBLE);
        }
        userList.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        // The status view and the retry view are never visible together: here retry takes the
        // status view's place.
        networkStatus.setVisibility(View.GONE);
        loadMoreViewFooterGoneVisibilty();
    }

    public void loadMoreViewFooterGoneVisibilty() {
        // Slides the footer down by its own height over 200 ms, and fillAfter holds the end
        // position; before layout getHeight() is 0, so the slide has no distance.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, loadMoreView.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.GONE);
    }

    public void loadMoreViewFooterVisibile() {
        // The reverse slide, from its height back to 0, with the view made visible.
        TranslateAnimation animate = new TranslateAnimation(0, 0, loadMoreView.getHeight(), 0);
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home-up arrow, finishes the activity.
        finish();
        return true;
    }
    /**
     * Shows a themed popup anchored on v. Choosing unfollow calls virtulSuccess at once, before
     * the request is sent, then success or failed when UserActions answers.
     */
    public static void openUnfollowMenu(final Activity context, View v, final long userId,
        final UserFollowResponse userFollowResponse){
        Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyleForUnfollow);
        PopupMenu popup = new PopupMenu(wrapper, v);
        FeedAdapter.setForceShowIcon(popup);
        final UserActions userAction = new UserActions();
        popup.getMenuInflater().inflate(R.menu.follow_options, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                switch (id){
                    case R.id.unfollow:
                        userFollowResponse.virtulSuccess();
                        userAction.unfollowUser(context, userId, new UserActions.FollowUserResponse() {
                            @Override
                            public void success() {
                                Logger.i("UnfollowUser","successfully user unfollow");
                                userFollowResponse.success();
                            }

                            @Override
                            public void failed(int errorCode,String errorMessage) {
                                userFollowResponse.failed(errorCode,errorMessage);
                            }
                        });
                        break;
                }
                // Returns true for any item, so the click is consumed even when it is not
                // unfollow.
                return true;
            }
        });
        popup.show();
    }


}
