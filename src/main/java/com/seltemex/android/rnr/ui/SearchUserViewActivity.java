/*
 * Provides a user search screen that opens and closes with a circular reveal centred on a point
 * passed in the launching intent, and looks users up as the query is typed. Each keystroke past
 * two characters clears the list and sends a fresh first-page request. Scrolling to the end of the
 * list sends a delayed request whose offset is the number of users already shown. Both kinds of
 * request share searchedUserList and one adapter, and a response is applied only if the typed text
 * still matches the query it was sent for, so late replies to older text are dropped. A centre
 * spinner or a sliding footer shows progress, depending on whether the list is empty.
 */
package com.seltemex.android.rnr.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.Toast;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.adapters.SearchUserViewAdapter;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.wall_of_fame.MasterActivity;
import com.seltemex.android.rnr.wall_of_fame.SearchUserRequest;
import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchUserViewActivity extends MasterActivity implements TextWatcher {

    /**
     * Intent extra keys for the reveal centre, read in setLayoutRef as coordinates within the root
     * layout and reused for the closing animation.
     */
    public static final String EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X";

    public static final String EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y";

    private EditText mSearchEditText;

    private View progress;

    private RecyclerView searchedUserListRecycleView;

    private SearchUserViewAdapter searchUserAdapter;

    /**
     * Backing list shared by both request paths; the adapter is built with this same list object,
     * so clearing or appending here and then calling refereshSearchedUserList is how the screen
     * changes.
     */
    private List<User> searchedUserList = new ArrayList<User>();

    private Handler handler;

    private View delete;

    private View rootLayout;

    /**
     * Reveal centre kept from the intent so unRevealActivity shrinks the view back to the same
     * point; it stays 0 when the extras were absent.
     */
    private int revealX;

    private int revealY;

    /**
     * Minimum number of listed users before scrolling to the end asks for more; with fewer than 10
     * listed, the first page is taken as the whole result and no further page is requested.
     */
    private int RECORD_LIMIT = 10;

    private View loadMoreView;

    /**
     * Back press runs the closing animation; the activity finishes only when that animation ends,
     * or at once below Lollipop.
     */
    @Override
    public void onBackPressed() {
        unRevealActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_search);
        initPresenter();
        setLayoutRef(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending load-more runnable, which would otherwise fire up to a second later
        // and read views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initPresenter() {
        handler = new Handler();
    }

    private void setLayoutRef(Bundle savedInstanceState){

        loadMoreView=findViewById(R.id.loadmore);
        ColorFromAPI.setBrandColor(loadMoreView);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.searchtoolbar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.abc_primary_text_material_dark));

        View mainBackground=getWindow().getDecorView().getRootView();
        ColorFromAPI.setBrandColor(mainBackground,R.id.searchtoolbar);

        findViewById(R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progress=findViewById(R.id.progress);
        delete = findViewById(R.id.delete);
        // Clearing the list first and then emptying the field makes onTextChanged run with length
        // 0, which clears the list again and hides this button.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               clearSearchedUserList();
               mSearchEditText.setText("");
            }
        });

        searchedUserListRecycleView = (RecyclerView) findViewById(R.id.searched_user_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchUserViewActivity.this);
        searchedUserListRecycleView.setLayoutManager(linearLayoutManager);
        searchedUserListRecycleView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // The one-second delay runs on the main thread, and the size check is made when
                // the runnable runs, so if a new query has emptied the list in the meantime no
                // page is requested.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    if (CommonUtils.isConnected(SearchUserViewActivity.this)) {
                        if (searchedUserList.size() >= RECORD_LIMIT)
                            getUserThroughPagination(mSearchEditText.getText().toString());
                    } else
                        Toast.makeText(SearchUserViewActivity.this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                },1000);
            }
        });

        mSearchEditText = (EditText) findViewById(R.id.user_search);
        mSearchEditText.setFocusable(true);
        mSearchEditText.addTextChangedListener(this);
        new ColorFromAPI().setStatusBarColor(this);

        final Intent intent = getIntent();
        rootLayout = findViewById(R.id.root_layout);

        // Reveal only on first creation, with both coordinates supplied and on Lollipop or later;
        // after recreation such as rotation, or without the extras, the root is shown straight
        // away.
        if (savedInstanceState == null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                intent.hasExtra(EXTRA_CIRCULAR_REVEAL_X) &&
                intent.hasExtra(EXTRA_CIRCULAR_REVEAL_Y)) {
            // Kept invisible until the reveal starts so the full layout does not flash before the
            // animation.
            rootLayout.setVisibility(View.INVISIBLE);

            revealX = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_X, 0);
            revealY = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_Y, 0);


            // The root has zero size before layout, so the reveal waits for the first global
            // layout; the listener removes itself so the reveal runs once.
            final ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        revealActivity(revealX, revealY);
                        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void revealActivity(int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Radius is 10% beyond the longer side of the root, e.g. a 1080 by 1920 root gives
            // 1920 * 1.1 = 2112.
            float finalRadius = (float) (Math.max(rootLayout.getWidth(), rootLayout.getHeight()) * 1.1);
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(rootLayout, x, y, 0, finalRadius);
            circularReveal.setDuration(500);
            circularReveal.setInterpolator(new AccelerateInterpolator());
            // Made visible just before start, because the animation clips the view to the growing
            // circle.
            rootLayout.setVisibility(View.VISIBLE);
            circularReveal.start();
        } else {
           SearchUserViewActivity.this.finish();
        }
    }

    protected void unRevealActivity() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SearchUserViewActivity.this.finish();
        } else {
            float finalRadius = (float) (Math.max(rootLayout.getWidth(), rootLayout.getHeight()) * 1.1);
            // Same animation in reverse, from the full radius down to 0 at the saved centre.
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(rootLayout, revealX, revealY, finalRadius, 0);
            circularReveal.setDuration(500);
            circularReveal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hidden before finishing so the root does not reappear at full size between
                    // the end of the animation and the activity closing.
                    rootLayout.setVisibility(View.INVISIBLE);
                    SearchUserViewActivity.this.finish();
                }
            });

            circularReveal.start();
        }
    }

    /**
     * To remove activity animation
     */
    @Override
    public void finish() {
        super.finish();
        // Must directly follow super.finish to replace the exit transition; both ids being 0 means
        // no window animation, so only the circular reveal is seen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Three characters is the minimum for a search, e.g. "ann" sends a request while "an" only
        // empties the list; each further keystroke clears the list and sends another request, and
        // older replies are dropped by the text check in searchUser.
        if (text.length() > 2) {
            clearSearchedUserList();
            searchUser(text.toString());
        } else {
            clearSearchedUserList();
        }

        // The delete button shows for any non-empty text, including the one or two characters that
        // do not start a search.
        if (text.length() > 0)
            visibleDeleteView();
        else
            setInvisibleDeleteView();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Fetches the next page for the current text: the offset is the number of users already
     * listed, e.g. 10 shown gives offset 10, and the results are appended.
     */
    private void getUserThroughPagination(final String text) {
        SearchUserRequest searchUserRequest = new SearchUserRequest();
        searchUserRequest.setText(text);
        searchUserRequest.setOffset(searchedUserList.size());
        visibleProgress();
        ApiExecutor.build(SearchUserViewActivity.this, RequestType.SEARCH_USER_VIA_AUTOCOMPLETE, new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> data, int responseCode) {
                setInvisibleProgress();
                // A reply for text that has since changed is ignored, so a page for an old query
                // is not mixed into a new list; the spinner is hidden before this check either
                // way.
                if (!text.equals(mSearchEditText.getText().toString()))
                    return;
                if (data != null && data.size() > 0) {
                    searchedUserList.addAll(data);
                    refereshSearchedUserList();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                setInvisibleProgress();
                RestClient.handleErrorResponse(SearchUserViewActivity.this, errorCode, message);
            }
        }).withQuery(searchUserRequest).execute();
    }

    /**
     * Fetches the first page for a query with offset 0; a reply that still matches the text
     * replaces the whole list.
     */
    private void searchUser(final String text) {
        SearchUserRequest searchUserRequest = new SearchUserRequest();
        searchUserRequest.setText(text);
        searchUserRequest.setOffset(0);
        visibleProgress();
        ApiExecutor.build(SearchUserViewActivity.this, RequestType.SEARCH_USER_VIA_AUTOCOMPLETE, new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> data, int responseCode) {
                setInvisibleProgress();
                if (!text.equals(mSearchEditText.getText().toString()))
                    return;
                // Cleared again so the list holds only this reply, whatever was added while the
                // request was pending.
                clearSearchedUserList();
                if (data != null && data.size() > 0) {
                    searchedUserList.addAll(data);
                    refereshSearchedUserList();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                setInvisibleProgress();
                // On failure the list is emptied only if the failing query is still the one on
                // screen.
                if (text.equals(mSearchEditText.getText().toString()))
                    clearSearchedUserList();
                RestClient.handleErrorResponse(SearchUserViewActivity.this, errorCode, message);
            }
        }).withQuery(searchUserRequest).execute();
    }

    private void clearSearchedUserList() {
        searchedUserList.clear();
        refereshSearchedUserList();
    }

    /**
     * The adapter is created lazily on the first refresh and bound to the recycler view; later
     * calls only notify it, so the adapter always wraps searchedUserList.
     */
    private void refereshSearchedUserList() {
        if (searchUserAdapter == null) {
            searchUserAdapter = new SearchUserViewAdapter(SearchUserViewActivity.this, searchedUserList);
            searchedUserListRecycleView.setAdapter(searchUserAdapter);

        } else {
            searchUserAdapter.notifyDataSetChanged();
        }
    }

    private void visibleProgress() {
        // An empty list means a first search, shown with the centre spinner; otherwise results are
        // on screen and the footer slides in below them while a next page loads.
        if(searchedUserList.size()==0) {
            progress.setVisibility(View.VISIBLE);
            loadMoreViewFooterGoneVisibilty();
        }
        else {
            progress.setVisibility(View.INVISIBLE);
            loadMoreViewFooterVisibile();
        }
    }

    private void setInvisibleProgress(){
        progress.setVisibility(View.INVISIBLE);
        loadMoreViewFooterGoneVisibilty();
    }

    private void visibleDeleteView() {
        delete.setVisibility(View.VISIBLE);
    }

    private void setInvisibleDeleteView() {
        delete.setVisibility(View.INVISIBLE);
    }


    public void loadMoreViewFooterGoneVisibilty() {
        // Slides the footer down by its own height; setFillAfter holds it at the end position once
        // the animation stops.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, loadMoreView.getHeight());
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.GONE);
    }

    public void loadMoreViewFooterVisibile() {
        // Reverse slide: starts one footer height below its place and moves back up.
        TranslateAnimation animate = new TranslateAnimation(0, 0, loadMoreView.getHeight(), 0);
        animate.setDuration(200);
        animate.setFillAfter(true);
        loadMoreView.startAnimation(animate);
        loadMoreView.setVisibility(View.VISIBLE);
    }
}
