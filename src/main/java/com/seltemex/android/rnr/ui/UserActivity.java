/*
 * Shows a paged list of users for either a group or a reward approval, chosen once from the
 * launching intent's extras. Each fetch sends an offset equal to the number of users already held
 * and a fixed limit, appends the returned page to the users list and refreshes a single adapter
 * built over it. Scrolling near the end triggers the next fetch after a one-second delay. Between
 * request and response the activity switches among the list, a full-screen status panel, a retry
 * panel and an animated load-more footer.
 */
package com.seltemex.android.rnr.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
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
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserData;
import com.seltemex.android.rnr.model.GroupUserRequest;
import com.seltemex.android.rnr.model.adapters.GroupUserAdapter;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends AppCompatActivity {


    private RecyclerView userList;

    private GroupUserAdapter userAdapter;

    private View loadMoreView;
    private View networkStatus;
    private View retry;
    private TextView networkStatusTitle, networkStatusSubTitle;
    /**
     * Title text and subtitle visibility as the layout first defines them, captured in
     * setLayoutRef so a new request can restore them after a server failure has replaced the title
     * and hidden the subtitle.
     */
    private CharSequence networkStatusTitleText;
    private int networkStatusSubTitleVisibility;

    private Handler handler;
    /**
     * Group whose members are listed; it is -1 when the intent has no "id" extra, and that sends
     * fetchUsers to the approval list instead.
     */
    private Integer groupId;
    private int approvalTransactionId = -1;

    /**
     * Every loaded page is appended here, and its size doubles as the offset of the next request.
     */
    private List<User> users = new ArrayList<>();
    /**
     * Page size sent with each request.
     */
    private int USER_RECORD_LIMIT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_user_list);
        groupId = getIntent().getIntExtra("id", -1);
        approvalTransactionId = getIntent().getIntExtra("approval_transaction_is", -1);
        handler = new Handler();
        // Views must be looked up before fetchUsers, which immediately changes their visibility.
        setLayoutRef();
        setToolBar();
        fetchUsers();
    }

    @Override
    protected void onDestroy() {
        // Drops load-more runnables still waiting out their one-second delay, so none of them
        // calls fetchUsers after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void fetchUsers() {
        // Any group id other than the -1 default selects the group request; -1 selects the
        // approval request keyed by approvalTransactionId.
        if (groupId != null && groupId != -1) {
            getGroupUsers();
        } else {
            getrewardApprovalMembers();
        }


    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.abc_primary_text_material_dark));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.toolbar);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.retry_bttn);

    }

    private void setLayoutRef() {
        new ColorFromAPI().setStatusBarColor(this);
        loadMoreView = findViewById(R.id.loadmore);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the same kind of request from the current offset, so pages already
                // loaded are kept.
                fetchUsers();

            }
        });

        networkStatus = findViewById(R.id.network_status);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        networkStatusTitleText = networkStatusTitle.getText();
        networkStatusSubTitleVisibility = networkStatusSubTitle.getVisibility();
        userList = (RecyclerView) findViewById(R.id.user_list);
        loadMoreView = findViewById(R.id.loadmore);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        userList.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The next page is requested one second after the listener fires, and only while a
                // network connection exists; otherwise a toast is shown and no request is made.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CommonUtils.isConnected(UserActivity.this)) {
                            fetchUsers();
                        } else {
                            Toast.makeText(UserActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }
        });
        userList.setLayoutManager(linearLayoutManager);
        userList.setHasFixedSize(true);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ColorFromAPI.setBrandColor(toolbar);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        ColorFromAPI.setProgressBarColor(progressBar);
        ColorFromAPI.setBrandColor(loadMoreView);

    }

    /**
     * Puts the screen in its loading state: restores the saved status title and subtitle, then
     * shows the full status panel when nothing is loaded yet, or keeps the list and slides the
     * footer in when earlier pages exist.
     */
    private void requestIsinPrcoessing() {
        networkStatusTitle.setText(networkStatusTitleText);
        networkStatusSubTitle.setVisibility(networkStatusSubTitleVisibility);


        if (users.size() == 0) {
            userList.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.VISIBLE);
            loadMoreView.setVisibility(View.GONE);
        } else {
            userList.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterVisibile();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home-as-up arrow enabled in setToolBar, closes the
        // activity.
        finish();
        return true;
    }


    /**
     * Clearing first makes the next request start at offset 0.
     */
    private void reset() {
        users.clear();
        fetchUsers();
    }

    private void getGroupUsers() {
        requestIsinPrcoessing();
        GroupUserRequest groupUserRequest = new GroupUserRequest();
        groupUserRequest.setGroupId(groupId);
        groupUserRequest.setLimit(USER_RECORD_LIMIT);
        // Offset equals the count already held; after two full pages of 10 it is 20.
        groupUserRequest.setOffset(users.size());
        ApiExecutor.build(this, RequestType.FETCH_GROUP_USERS, new ResponseCallback<UserData>() {
            @Override
            public void onSuccess(UserData data, int response_code) {
                // A null body or null list still refreshes the list and hides the loading views,
                // leaving users unchanged.
                if (data != null && data.getData() != null) {
                    users.addAll(data.getData());
                }
                populateDataInList();
                visibleMainContent();


            }

            @Override
            public void onFailed(int response_code, String message) {
                // Already loaded users stay in memory, so the retry button continues from the same
                // offset.
                visiableRetry(response_code);


            }
        }).withQuery(groupUserRequest).execute();
    }

    private void getrewardApprovalMembers() {
        requestIsinPrcoessing();
        GroupUserRequest groupUserRequest = new GroupUserRequest();
        groupUserRequest.setApprovalTransactionId(approvalTransactionId);
        groupUserRequest.setLimit(USER_RECORD_LIMIT);
        // Same paging as getGroupUsers, keyed by approvalTransactionId instead of groupId.
        groupUserRequest.setOffset(users.size());
        ApiExecutor.build(this, RequestType.FETCH_APPROVAL_USER_LIST, new ResponseCallback<UserData>() {
            @Override
            public void onSuccess(UserData data, int response_code) {
                if (data != null && data.getData() != null) {
                    users.addAll(data.getData());
                }
                populateDataInList();
                visibleMainContent();


            }

            @Override
            public void onFailed(int response_code, String message) {
                visiableRetry(response_code);


            }
        }).withQuery(groupUserRequest).execute();
    }

    /**
     * After any successful response the status and retry panels are hidden and the footer slides
     * out; the list is shown only when at least one user is loaded.
     */
    private void visibleMainContent() {
        if (users != null && users.size() > 0) {
            userList.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterGoneVisibilty();
        } else {
            userList.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterGoneVisibilty();
        }
    }

    private void visiableRetry(int response_code) {

        // Network errors keep the original status title; any other code swaps in the server
        // problem text and hides the subtitle until requestIsinPrcoessing restores both.
        if (response_code != ResponseCode.network_error) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setVisibility(View.INVISIBLE);
        }
        userList.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
        loadMoreViewFooterGoneVisibilty();
    }

    private void populateDataInList() {
        // The adapter is created once with the users list and set on the RecyclerView; later
        // responses only notify it after appending.
        if (userAdapter != null) {
            userAdapter.notifyDataSetChanged();
        } else {
            userAdapter = new GroupUserAdapter(this, users);
            userList.setAdapter(userAdapter);
        }
    }

    public void loadMoreViewFooterGoneVisibilty() {
        // Slides the footer down by its own height over 200 ms; setFillAfter keeps it at the end
        // position.
        TranslateAnimation animate = new TranslateAnimation(
                0, 0, 0, loadMoreView.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.GONE);
    }

    public void loadMoreViewFooterVisibile() {
        // Reverse of the hide animation: starts one footer height below its place and slides up
        // into it.
        TranslateAnimation animate = new TranslateAnimation(
                0, 0, loadMoreView.getHeight(), 0);
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.VISIBLE);
    }
}
