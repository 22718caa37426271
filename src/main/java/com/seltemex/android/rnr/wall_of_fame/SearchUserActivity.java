/*
 * Lets the user pick people for a wall-of-fame filter by typing a search term, tapping results and
 * returning the picked list to the caller. onCreate reads an activity id and an optional
 * WallOfFameRequest from the intent. The id (4 or 22) decides whether the request's manager list
 * or its unit-head list is loaded into addedUserList and later written back by apply. Text of
 * three or more characters queries the server, and the results fill searchedUserList. A tap on a
 * SearchUserAdapter row calls addNewUserToList, which moves the pick into addedUserList and clears
 * the search. Both lists are shared with their adapters by reference, so each change is followed
 * by a refresh.
 */
package com.seltemex.android.rnr.wall_of_fame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.util.ColorFromAPI;

import java.util.ArrayList;
import java.util.List;

public class SearchUserActivity extends MasterActivity implements TextWatcher {

    private static final String TAG = "SearchUserActivity";

    private EditText mSearchEditText;

    /**
     * Users picked so far. AddedUserAdapter holds this same list object, so the list must be
     * changed in place and never reassigned, or the adapter stops seeing updates.
     */
    private List<WallOfFameUser> addedUserList = new ArrayList<>();
    /**
     * Current server results, shared by reference with SearchUserAdapter in the same way as
     * addedUserList.
     */
    private List<WallOfFameUser> searchedUserList = new ArrayList<>();

    private AddedUserAdapter addedUserAdapter;
    private SearchUserAdapter searchUserAdapter;

    private RecyclerView searchedUserListRecycleView;
    private RecyclerView addedUserListRecycleView;

    private View progress;
    private View delete;

    private static String ALREADY_PRESENT_USER_FORMAT = "%s (%s - %s) already present in list";

    /**
     * Defaults to -1 when the intent has no activity_id. Only 4 and 22 are handled; any other
     * value leaves the hint, the initial list and the request's lists untouched.
     */
    private int activityid;

    /**
     * Null when the caller sends no filter; apply creates a new one in that case.
     */
    private WallOfFameRequest wallOfFameRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_user);
        activityid = getIntent().getIntExtra("activity_id", -1);
        wallOfFameRequest = (WallOfFameRequest) getIntent().getSerializableExtra("filter");
        // Must run before fillUserListFromAlreadyAddedList, because the refresh that call triggers
        // needs the RecyclerViews and their layout managers to be set.
        setLayoutRef();
        fillUserListFromAlreadyAddedList();
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.abc_primary_text_material_dark));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.tool_bar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow enabled in setToolBar, acts as Back and does not
        // go through apply.
        onBackPressed();
        return true;
    }

    private void setLayoutRef() {
        new ColorFromAPI().setStatusBarColor(this);
        setToolBar();
        progress = findViewById(R.id.progress);
        delete = findViewById(R.id.delete);
        searchedUserListRecycleView = (RecyclerView) findViewById(R.id.searched_user_list);
        searchedUserListRecycleView.setLayoutManager(new LinearLayoutManager(this));
        addedUserListRecycleView = (RecyclerView) findViewById(R.id.added_user_list);
        addedUserListRecycleView.setLayoutManager(new LinearLayoutManager(this));

        mSearchEditText = (EditText) findViewById(R.id.search);
        mSearchEditText.addTextChangedListener(this);
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
                clearSearchList();
            }
        });
        // The hint is only changed for ids 4 and 22; other ids keep the layout's hint.
        if (activityid == 4) {
            mSearchEditText.setHint("Search Manager");
        } else if (activityid == 22) {
            mSearchEditText.setHint("Search Unit Head");
        }
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
                finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Searching starts at three characters. For example, "ab" clears the results and "abc"
        // sends a request. Each further keystroke past that sends another request.
        if (text.length() > 2) {
            searchUser(text.toString());
        } else {
            searchedUserList.clear();
            refereshSearchedUserList();
        }
        // The delete button shows whenever there is any text, even below the search threshold.
        if (text.length() > 0) {
            visibleDeleteView();
        } else {
            setInvisibleDeleteView();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Copies each picked user's id, image, email and name into a bean and replaces the request
     * list that matches activityid. The other list keeps whatever the caller sent. The request
     * goes back as the "filter" extra with RESULT_OK.
     */
    private void apply() {
        if (wallOfFameRequest == null) {
            wallOfFameRequest = new WallOfFameRequest();
        }
        if (activityid == 4) {
            List<WallOfFameRequest.ManagerListBean> managerListBeen = new ArrayList<>();
            for (int i = 0; i < addedUserList.size(); i++) {
                WallOfFameRequest.ManagerListBean managerListBeen1 = new WallOfFameRequest.ManagerListBean();
                managerListBeen1.setId(addedUserList.get(i).getId());
                managerListBeen1.setImage(addedUserList.get(i).getImage());
                managerListBeen1.setEmail(addedUserList.get(i).getEmail());
                managerListBeen1.setName(addedUserList.get(i).getName());
                managerListBeen.add(managerListBeen1);
            }
            wallOfFameRequest.setManagerList(managerListBeen);
        } else if (activityid == 22) {
            List<WallOfFameRequest.UnitHeadListBean> unitHeadListBeen = new ArrayList<>();
            for (int i = 0; i < addedUserList.size(); i++) {
                WallOfFameRequest.UnitHeadListBean unitHeadListBean1 = new WallOfFameRequest.UnitHeadListBean();
                unitHeadListBean1.setId(addedUserList.get(i).getId());
                unitHeadListBean1.setImage(addedUserList.get(i).getImage());
                unitHeadListBean1.setEmail(addedUserList.get(i).getEmail());
                unitHeadListBean1.setName(addedUserList.get(i).getName());
                unitHeadListBeen.add(unitHeadListBean1);
            }
            wallOfFameRequest.setUnitHeadList(unitHeadListBeen);
        }
        Intent intent = new Intent();
        intent.putExtra("filter", wallOfFameRequest);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    private void fillUserListFromAlreadyAddedList() {
        // Rebuilds the picks from the incoming request's list for this activityid, so reopening
        // the screen shows earlier choices. A null request or an absent or empty list leaves
        // addedUserList empty.
        if (activityid == 4) {
            if (wallOfFameRequest != null && wallOfFameRequest.getManagerList() != null
                    && wallOfFameRequest.getManagerList().size() > 0) {
                for (int i = 0; i < wallOfFameRequest.getManagerList().size(); i++) {
                    WallOfFameUser user = new WallOfFameUser();
                    user.setId(wallOfFameRequest.getManagerList().get(i).getId());
                    user.setImage(wallOfFameRequest.getManagerList().get(i).getImage());
                    user.setEmail(wallOfFameRequest.getManagerList().get(i).getEmail());
                    user.setName(wallOfFameRequest.getManagerList().get(i).getName());
                    addedUserList.add(user);
                }
            }
        } else if (activityid == 22) {
            if (wallOfFameRequest != null && wallOfFameRequest.getUnitHeadList() != null
                    && wallOfFameRequest.getUnitHeadList().size() > 0) {
                for (int i = 0; i < wallOfFameRequest.getUnitHeadList().size(); i++) {
                    WallOfFameUser user = new WallOfFameUser();
                    user.setId(wallOfFameRequest.getUnitHeadList().get(i).getId());
                    user.setImage(wallOfFameRequest.getUnitHeadList().get(i).getImage());
                    user.setEmail(wallOfFameRequest.getUnitHeadList().get(i).getEmail());
                    user.setName(wallOfFameRequest.getUnitHeadList().get(i).getName());
                    addedUserList.add(user);
                }
            }
        }
        // Runs even when nothing was loaded, so the adapter gets attached and the Apply button is
        // hidden for an empty list.
        refereshAddedUserList();
    }

    private void clearSearchList() {
        // Setting empty text fires onTextChanged with length 0, which already clears the results
        // and hides the delete button; the explicit clear below repeats that.
        mSearchEditText.setText("");
        searchedUserList.clear();
        refereshSearchedUserList();
    }

    private void searchUser(String text) {
        SearchUserRequest searchUserRequest = new SearchUserRequest();
        // The activity id goes into the query's id alongside the search term.
        searchUserRequest.setId(activityid);
        searchUserRequest.setText(text);

        // The progress view stays up until either the success callback or the failure callback
        // hides it.
        visibleProgress();

        ApiExecutor.build(this, RequestType.SEARCH_USER, new ResponseCallback<List<WallOfFameUser>>() {
            @Override
            public void onSuccess(List<WallOfFameUser> data, int responseCode) {
                setInvisibleProgress();
                // A response can arrive after the user has cut the text below three characters. It
                // is dropped so that it cannot refill the list that onTextChanged just cleared.
                if (mSearchEditText.getText().length() < 3) {
                    return;
                }
                // The old results are cleared before the new ones are added, so an empty or null
                // response leaves the list empty and hidden.
                searchedUserList.clear();
                refereshSearchedUserList();
                if(data != null && data.size() >0){
                    searchedUserList.addAll(data);
                    refereshSearchedUserList();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // On failure the previous results stay on screen unchanged.
                setInvisibleProgress();
            }
        }).withQuery(searchUserRequest).execute();
    }

    private void refereshSearchedUserList() {
        // The adapter is created on the first refresh and bound to the same list object; later
        // calls only notify it.
        if (searchUserAdapter == null) {
            searchUserAdapter = new SearchUserAdapter(this, searchedUserList);
            this.searchedUserListRecycleView.setAdapter(searchUserAdapter);
        } else {
            searchUserAdapter.notifyDataSetChanged();
        }

        setSearchedUserListVisibilty();
    }

    private void setSearchedUserListVisibilty(){
        // GONE removes the results view from the layout when there is nothing to show.
        if(searchedUserList.isEmpty()){
            searchedUserListRecycleView.setVisibility(View.GONE);
        }else {
            searchedUserListRecycleView.setVisibility(View.VISIBLE);
        }
    }

    private void refereshAddedUserList() {
        if (addedUserAdapter == null) {
            addedUserAdapter = new AddedUserAdapter(this, addedUserList);
            this.addedUserListRecycleView.setAdapter(addedUserAdapter);
        } else {
            addedUserAdapter.notifyDataSetChanged();
        }
        // The Apply button's visibility tracks the picked list after every refresh.
        updateApplyBttnVisibilty();
    }

    /**
     * Apply is visible only when at least one user is picked.
     */
    public void updateApplyBttnVisibilty() {
        if (addedUserList != null && addedUserList.size() > 0) {
            findViewById(R.id.apply).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.apply).setVisibility(View.GONE);
        }
    }

    /**
     * Called from SearchUserAdapter when a result row is tapped. A new user is added and the
     * search is reset; a duplicate only shows a message and leaves the search as it is.
     */
    public void addNewUserToList(WallOfFameUser user) {
        if (!isAlreadyAdded(user)) {
            addedUserList.add(user);
            refereshAddedUserList();
            clearSearchList();
        } else {
            // The Snackbar is anchored to the search field, and its text is forced to white.
            Snackbar snack = Snackbar.make(findViewById(R.id.search),
                    String.format(ALREADY_PRESENT_USER_FORMAT, user.getEmail(), user.getName(), user.getId()), Snackbar.LENGTH_LONG);
            ((TextView)(snack.getView().findViewById(R.id.snackbar_text))).setTextColor(Color.WHITE);
            snack.show();
        }
    }

    /**
     * Linear scan that treats a user as already added when its id compares equal with == to the id
     * of any picked entry.
     */
    private boolean isAlreadyAdded(WallOfFameUser user) {
        if (addedUserList != null && addedUserList.size() > 0) {
            for (int i = 0; i < addedUserList.size(); i++) {
                if (user.getId() == addedUserList.get(i).getId()) {
                    return true;
                }
            }
        }
        return false;
    }


    private void visibleProgress(){
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike the GONE used for the results list.
     */
    private void setInvisibleProgress(){
        progress.setVisibility(View.INVISIBLE);
    }

    private void visibleDeleteView(){
        delete.setVisibility(View.VISIBLE);
    }

    private void setInvisibleDeleteView(){
        delete.setVisibility(View.INVISIBLE);
    }
}
