/*
 * Shows a paged list of users for the wish type id passed in the intent's "id" extra, and opens
 * the wish screen for a tapped user. onCreate wires the views, then getWishUserList asks
 * WishPresenter for a page starting at the current list size. The adapter appends results into the
 * same userList this activity holds, which is what advances the offset. Scrolling to the end
 * schedules the next page after a one-second delay if the device is connected, and the retry
 * button clears the list and loads again from offset 0. Four views are switched between: the list,
 * the full-screen loading status, the retry panel and the load-more footer.
 */
package com.seltemex.android.rnr.wishcard;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.databinding.ActivityWishUserListBinding;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserData;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WishUserListActivity extends AppCompatActivity {
    private ActivityWishUserListBinding mBinding;
    private WishPresenter wishPresenter;
    private WishUsersListAdapter wishUsersListAdapter;
    /**
     * This is -1 when the intent has no "id" extra. The value is sent as the group id and passed
     * on to WishActivity.
     */
    private int wishTypeId;
    /**
     * Shared with the adapter, which appends to it, so its size is the next page's offset.
     */
    private List<User> userList = new ArrayList<>();
    private View networkStatus, retry, loadMoreView;
    private TextView networkStatusTitle,networkStatusSubTitle;
    /**
     * Keeps the layout's own title so that a network error can restore it after a server error has
     * replaced it.
     */
    private CharSequence defaultNetworkStatusTitle;
    private static String TAG = "WishUserListActivity";
    /**
     * Runs the delayed load-more requests; its queue is cleared in onDestroy.
     */
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding= DataBindingUtil.setContentView(this,R.layout.activity_wish_user_list);
        wishPresenter = new WishPresenter(this);
        handler = new Handler();
        wishTypeId = getIntent().getIntExtra("id",-1);
        // Must run before getWishUserList, which toggles the views found here and appends through
        // the adapter created here.
        setLayoutRef();
        setToolBar();
        getWishUserList();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed load-more runs so that none starts a request after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Method for set toolbar.
     */
    private void setToolBar(){
        new ColorFromAPI().setStatusBarColor(this);
        ColorFromAPI.setBrandColor(mBinding.toolbar);
        mBinding.toolbar.setTitleTextColor(getResources().getColor(R.color.abc_primary_text_material_dark));
        mBinding.toolbar.setTitle("Users");
        setSupportActionBar(mBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(),R.id.toolbar);
    }

    private void setLayoutRef() {
        loadMoreView = findViewById(R.id.loadmore);
        retry = findViewById(R.id.retry);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
        ColorFromAPI.setProgressBarColor(progressBar);
        ColorFromAPI.setBrandColor(loadMoreView);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reset() also fetches the first page again
                reset();
            }
        });

        networkStatus = findViewById(R.id.network_status);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView)findViewById(R.id.network_status_subtitle);
        defaultNetworkStatusTitle = networkStatusTitle.getText();
        wishUsersListAdapter = new WishUsersListAdapter(this, userList, new ListItemClick() {
            @Override
            public void onItemClick(int position) {

                //Open the wish screen for the selected user and wish type

                    Intent intent = new Intent(WishUserListActivity.this,
                            WishActivity.class);
                    // The cast needs User to be Serializable, or it throws ClassCastException.
                    // WishActivity receives the user under "user" and the type id under "id".
                    intent.putExtra("user", (Serializable) userList.get(position));
                    intent.putExtra("id", wishTypeId);
                    startActivity(intent);
                overridePendingTransition(R.anim.right_to_left,R.anim.static_anim);

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBinding.userList.setLayoutManager(linearLayoutManager);
        mBinding.userList.setAdapter(wishUsersListAdapter);
// Each onLoadMore call waits 1000 ms before requesting. Without a connection it only shows a toast
// and loads nothing.
mBinding.userList.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
    @Override
    public void onLoadMore(int currentPage) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(CommonUtils.isConnected(WishUserListActivity.this))
                    getWishUserList();
                else
                    Toast.makeText(WishUserListActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }, 1000L);
    }
});

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the home arrow enabled in setToolBar, acts as back.
        super.onBackPressed();
        return true;
    }

    private void getWishUserList(){
        requestIsinPrcoessing();
        // The offset is the number of users already loaded; for example, after one full page of
        // FEED_LIMIT users the next request starts at FEED_LIMIT.
        wishPresenter.getWishUser(this, wishTypeId, userList.size(), Constants.FEED_LIMIT, new WishPresenter.WishUserResponse() {
            @Override
            public void success(UserData userData) {
                // A null or empty page adds nothing, but the screen still leaves the loading
                // state.
                if(userData!=null && userData.getData()!= null && userData.getData().size()>0){
                    wishUsersListAdapter.addAll(userData.getData());
                }
                visibleMainContent();
            }

            @Override
            public void failed(int errorCode, String reason) {
                // Shows the retry panel and also passes the error code and reason to
                // RestClient.handleErrorResponse.
                visiableRetry(errorCode);
                RestClient.handleErrorResponse(WishUserListActivity.this, errorCode, reason);
            }
        });
    }


    /**
     * This method called when request for User list in process
     */
    private void requestIsinPrcoessing() {
        // On the first page only the full-screen loading status shows. Later pages keep the list
        // visible and slide in the footer.
        if(userList.size()==0){
            mBinding.userList.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.VISIBLE);
            loadMoreView.setVisibility(View.GONE);
        }else{
            mBinding.userList.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterVisibile();
        }
    }


    private void reset() {
        // Emptying the shared list resets the offset to 0 for the reload.
        userList.clear();
        getWishUserList();
    }

    /**
     * This method called when data availble and set view visiablity
     */
    private void visibleMainContent() {
        // With no users, all four views end up hidden and the screen is blank.
        if(userList!=null && userList.size()>0){
            mBinding.userList.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterGoneVisibilty();
        }else{
            mBinding.userList.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreViewFooterGoneVisibilty();
        }
    }

    /**
     * This method called when error occur and display retry view.
     */
    private void visiableRetry(int errorCode) {
        // For error 1001 the layout's own title and subtitle are shown. Any other code shows the
        // server problem title and hides the subtitle.
        if(errorCode!= ResponseCode.network_error) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setVisibility(View.INVISIBLE);
        } else {
            networkStatusTitle.setText(defaultNetworkStatusTitle);
            networkStatusSubTitle.setVisibility(View.VISIBLE);
        }
        // The list is hidden even when earlier pages were loaded, so the retry panel replaces the
        // whole content.
        mBinding.userList.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
        loadMoreViewFooterGoneVisibilty();
    }

    public void loadMoreViewFooterGoneVisibilty(){
        // Slides the footer down by its own height over 200 ms. Visibility is set to GONE right
        // away rather than when the animation ends.
        TranslateAnimation animate = new TranslateAnimation(0,0,0,mBinding.loadmore.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(true);
        mBinding.loadmore.startAnimation(animate);
        mBinding.loadmore.setVisibility(View.GONE);
    }
    public void loadMoreViewFooterVisibile(){
        // Slides the footer up into place from one height below, and setFillAfter keeps it at the
        // end position.
        TranslateAnimation animate = new TranslateAnimation(0,0,mBinding.loadmore.getHeight(), 0);
        animate.setDuration(200);
        animate.setFillAfter(true);
        mBinding.loadmore.startAnimation(animate);
        mBinding.loadmore.setVisibility(View.VISIBLE);
    }
    interface ListItemClick {
        void onItemClick(int position);
    }
}
