/*
 * Lets the user pick a single group by name and returns it to the calling screen. Typing two or
 * more characters into the search field asks Reward.searchGroups for matches, and the matches fill
 * the searched list. addNewUserToList replaces the current choice with the given group. Any group
 * passed in the intent's "group" extra starts out as the choice. The apply button appears only
 * when a group is chosen. It sets RESULT_OK, adds the group under the same "group" key when one is
 * chosen, and closes the screen.
 */
package com.seltemex.android.rnr.ui;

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
import com.seltemex.android.rnr.model.Bean.Group;
import com.seltemex.android.rnr.model.adapters.AddedGroupAdapter;
import com.seltemex.android.rnr.model.adapters.SearchGroupAdapter;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.api.Reward;
import com.seltemex.android.rnr.wall_of_fame.MasterActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupActivity extends MasterActivity implements TextWatcher {

    private static final String TAG = "SearchGroupActivity";
    private EditText mSearchEditText;
    private RecyclerView searchedGroupListRecycleView;
    private RecyclerView addedUserListRecycleView;
    private SearchGroupAdapter searchGroupAdapter;
    private AddedGroupAdapter addedGroupAdapter;
    /**
     * Holds the chosen group. This class only adds to an empty list or replaces index 0, so it
     * keeps at most one entry. The same instance is handed to AddedGroupAdapter.
     */
    private List<Group> addedGroupList = new ArrayList<>();
    /**
     * Handed by reference to SearchGroupAdapter, so it is always cleared and refilled in place.
     * Assigning a new list would leave the adapter showing stale data.
     */
    private List<Group> searchedGroupList = new ArrayList<>();
    private Reward reward;
    private View progress, delete;

    private Group selectedGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        reward = new Reward();
        // The group the caller already chose, or null when the extra is absent.
        selectedGroup = (Group) getIntent().getSerializableExtra("group");
        // Must come before fillUserListFromAlreadyAddedList, because the refresh there needs the
        // recycler view and the apply button to be looked up.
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
        onBackPressed();
        return true;
    }

    private void setLayoutRef() {

        ColorFromAPI colorFromAPI = new ColorFromAPI();
        colorFromAPI.setStatusBarColor(this);

        setToolBar();

        progress = findViewById(R.id.progress);
        delete = findViewById(R.id.delete);
        searchedGroupListRecycleView = (RecyclerView) findViewById(R.id.searched_group_list);
        searchedGroupListRecycleView.setLayoutManager(new LinearLayoutManager(this));
        addedUserListRecycleView = (RecyclerView) findViewById(R.id.added_group_list);
        addedUserListRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mSearchEditText = (EditText) findViewById(R.id.search);
        mSearchEditText.addTextChangedListener(this);
        // setText("") fires onTextChanged with length 0, which already empties the results and
        // hides this view. clearSearchList then repeats the clearing.
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchEditText.setText("");
                clearSearchList();
            }
        });
        mSearchEditText.setHint("Search Group");

        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apply();
                finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // A search starts only at two characters. Typing "ab" searches for "ab", and deleting back
        // to "a" empties and hides the result list.
        if (charSequence.length() > 1) {
            searchGroup(charSequence.toString());
        } else {
            searchedGroupList.clear();
            refereshSearchedUserList();
        }

        // The delete view shows as soon as the field holds any text.
        if (charSequence.length() > 0) {
            visibleDeleteView();
        } else {
            setInvisibleDeleteView();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * The result code is RESULT_OK even with nothing chosen. The caller tells the two cases apart
     * by whether the "group" extra is present.
     */
    private void apply() {
        if (addedGroupList != null && !addedGroupList.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("group", addedGroupList.get(0));
            setResult(Activity.RESULT_OK, intent);
        } else {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    private void fillUserListFromAlreadyAddedList() {

        if (selectedGroup != null)
            addedGroupList.add(selectedGroup);
        refereshAddedGroupList();
    }

    private void clearSearchList() {
        mSearchEditText.setText("");
        searchedGroupList.clear();
        refereshSearchedUserList();
    }

    /**
     * Each qualifying keystroke sends its own request. The callback drops a reply whose query no
     * longer matches the field. For example, typing "abc" sends "ab" and then "abc", and a late
     * "ab" reply is ignored.
     */
    private void searchGroup(final String searchName) {
        reward.searchGroups(SearchGroupActivity.this, searchName, new Reward.GroupListener() {
            @Override
            public void getGroup(List<Group> groups) {
                // Runs before the staleness check, so the progress view is hidden even for dropped
                // replies.
                setInvisibleProgress();
                if (!searchName.equals(mSearchEditText.getText().toString())) {
                    return;
                }
                // Clearing and refreshing first means an empty or null reply still hides the old
                // results.
                searchedGroupList.clear();
                refereshSearchedUserList();
                if (groups!= null && groups.size()>0)
                {
                    searchedGroupList.addAll(groups);
                    refereshSearchedUserList();
                }
            }

            @Override
            public void failed(int status, String message) {
                setInvisibleProgress();
            }
        });
    }

    /**
     * Creates the adapter once around the shared list. Later calls only notify it of changes.
     */
    private void refereshSearchedUserList() {
        if (searchGroupAdapter == null) {
            searchGroupAdapter = new SearchGroupAdapter(this, searchedGroupList);
            searchedGroupListRecycleView.setAdapter(searchGroupAdapter);
        } else {
            searchGroupAdapter.notifyDataSetChanged();
        }
        setSearchedGroupListVisibilty();
    }

    private void setSearchedGroupListVisibilty() {
        if (searchedGroupList.isEmpty()) {
            searchedGroupListRecycleView.setVisibility(View.GONE);
        } else {
            searchedGroupListRecycleView.setVisibility(View.VISIBLE);
        }
    }

    private void refereshAddedGroupList() {
        if (addedGroupAdapter == null) {
            addedGroupAdapter = new AddedGroupAdapter(this, addedGroupList);
            addedUserListRecycleView.setAdapter(addedGroupAdapter);
        } else {
            addedGroupAdapter.notifyDataSetChanged();
        }
        updateApplyBttnVisibilty();
    }

    /**
     * Shows the apply button only while a group is chosen.
     */
    public void updateApplyBttnVisibilty() {
        if (addedGroupList != null && addedGroupList.size() > 0) {
            findViewById(R.id.apply).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.apply).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the current choice instead of appending, which keeps the selection to one group.
     * Choosing a group that is already chosen only shows a snackbar. Otherwise the search field
     * and results are cleared.
     */
    public void addNewUserToList(Group group) {
        if (!isAlreadyAdded(group)) {
            if (addedGroupList.isEmpty())
            {
                addedGroupList.add(group);
            }else {
                addedGroupList.set(0,group);
            }

            refereshAddedGroupList();
            clearSearchList();
        } else {
            Snackbar snack = Snackbar.make(findViewById(R.id.search), group.getName() + " is already added", Snackbar.LENGTH_LONG);
            ((TextView) snack.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
            snack.show();
        }
    }

    private boolean isAlreadyAdded(Group group) {
        boolean isAlready = false;
        if (addedGroupList != null && addedGroupList.size() > 0) {
            for (int i = 0; i < addedGroupList.size(); i++) {
                // Groups count as the same when their getId values compare equal with ==.
                if (group.getId() == addedGroupList.get(i).getId()) {
                    isAlready = true;
                    break;
                }
            }
        }
        return isAlready;
    }

    private void visibleProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE instead of GONE keeps the view's space in the layout. The same holds for the
     * delete view below.
     */
    private void setInvisibleProgress() {
        progress.setVisibility(View.INVISIBLE);
    }

    private void visibleDeleteView() {
        delete.setVisibility(View.VISIBLE);
    }

    private void setInvisibleDeleteView() {
        delete.setVisibility(View.INVISIBLE);
    }
}
