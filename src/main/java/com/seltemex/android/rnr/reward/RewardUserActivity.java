/*
 * Lets the user search other users by text and pick one, then returns that pick to the calling
 * activity. Typing three or more characters sends a search through UserActions; results fill
 * searchedUserList, shown by SearchUserAdapter, and a tapped result replaces the single entry in
 * addedUserList, shown by AddedUserAdapter. Both adapters hold these lists directly, so each
 * change to a list is followed by a refresh method that notifies its adapter and updates
 * visibility. A user passed in under the "user" extra is preloaded, and apply sends the chosen
 * user back under the same key.
 */
package com.seltemex.android.rnr.reward;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.Image;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.wall_of_fame.MasterActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RewardUserActivity extends MasterActivity implements TextWatcher,
        UserActions.UserSearchListener {

    private static final String TAG                         = "RewardUserActivity";
    /**
     * Filled with email, name and user id in that order, e.g. "<email> (<name> - 42) already
     * present in list".
     */
    private static String       ALREADY_PRESENT_USER_FORMAT = "%s (%s - %s) already present in list";

    private RecyclerView addedUserListRecycleView;
    private RecyclerView searchedUserListRecycleView;
    private EditText  mSearchEditText;
    private SearchUserAdapter searchUserAdapter;
    private AddedUserAdapter  addedUserAdapter;
    private View              progress;
    private View              delete;

    private List<User> addedUserList    = new ArrayList<>();
    private List<User> searchedUserList = new ArrayList<>();
    /**
     * Created in setToolBar, which onCreate reaches through setLayoutRef before the text listener
     * is attached.
     */
    private UserActions userActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_user);
        // Views must exist before the preloaded user is shown, since refereshAddedUserList sets an
        // adapter on the added-user list and toggles the apply button.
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
        userActions = new UserActions(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the toolbar's up arrow included, acts as back.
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
        // Clearing the text fires onTextChanged with an empty string, which also empties the
        // results and hides this delete control.
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchEditText.setText("");
                clearSearchList();
            }
        });
        mSearchEditText.setHint("Search user");
        // apply sets the result; finish here then closes the screen.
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
        // Below three characters the old results are dropped at once, so a short query never shows
        // results of a longer one.
        if (charSequence.length() > 2) {
            searchUser(charSequence.toString());
        } else {
            searchedUserList.clear();
            refereshSearchedUserList();
        }

        if (charSequence.length() > 0) {
            visibleDeleteView();
        } else {
            setInvisibleDeleteView();
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Strips every ",, " sequence before measuring, so text made only of that sequence counts
        // as empty and sends no search.
        String currentText = editable.toString().replace(",, ", "");
        if (TextUtils.isEmpty(currentText)) {
            return;
        }
        // Together with onTextChanged, a change that leaves three or more characters normally
        // calls userActions.searchUser twice, through this listener overload and the JSONArray
        // overload in searchUser; results from either replace the current list.
        if (currentText.length() >= 3)
        // If the length of search text is 3 or more than 3, then only search
        {
            if (Validator.isConnected(this)) {
                userActions.searchUser(RewardUserActivity.this, currentText,
                                       new UserActions.NewUserSearchListener() {

                                           @Override
                                           public void onSearchComplete(List<User> users) {
                                               // The text may have been shortened since the request
                                               // went out; results arriving then are dropped so the
                                               // cleared list stays empty.
                                               if (mSearchEditText.getText().length() < 3) {
                                                   return;
                                               }
                                               searchedUserList.clear();
                                               refereshSearchedUserList();
                                               searchedUserList.addAll(users);
                                               refereshSearchedUserList();

                                           }

                                           @Override
                                           public void onSearchError(int errorCode,
                                                                     String errorMessage) {
                                               RestClient.handleErrorResponse(
                                                       RewardUserActivity.this, errorCode,
                                                       errorMessage);
                                           }
                                       });
            } else {
                Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns RESULT_OK either way; with a chosen user its first entry goes back under the "user"
     * extra, and with none the result carries no data.
     */
    private void apply() {
        if (addedUserList == null || addedUserList.isEmpty()) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent();

            intent.putExtra("user", addedUserList.get(0));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void fillUserListFromAlreadyAddedList() {
        // Reads the same "user" key that apply writes, so opening the screen with a previous pick
        // shows it as already added.
        User user = (User) getIntent().getSerializableExtra("user");
        if (user != null) {
            addedUserList.add(user);
            refereshAddedUserList();
        }

    }

    private void clearSearchList() {
        mSearchEditText.setText("");
        searchedUserList.clear();
        refereshSearchedUserList();
    }

    private void searchUser(String text) {
        userActions.searchUser(text, this, null);
    }

    @Override
    public void onSearchComplete(JSONArray users) {
        // Same stale-result guard as the list-based search callback.
        if (mSearchEditText.getText().length() < 3) {
            return;
        }
        searchedUserList.clear();
        refereshSearchedUserList();
        // Each entry is parsed on its own; a missing "name", "email", "id" or "image"."url" throws
        // JSONException, which is logged and skips only that entry, e.g. an entry without "image"
        // is left out while the rest still appear.
        for (int i = 0; i < users.length(); i++) {
            try {
                User u = new User();
                u.setName(users.getJSONObject(i).getString("name"));
                u.setEmail(users.getJSONObject(i).getString("email"));
                u.setUserId(users.getJSONObject(i).getLong("id"));
                u.setUserImage(new Image(users.getJSONObject(i).getJSONObject("image").getString("url")));
                searchedUserList.add(u);
                refereshSearchedUserList();
            } catch (JSONException e) {
                Logger.e(TAG, "" + e);
            }
        }
    }

    @Override
    public void onSearchError(VolleyError e) {
        setInvisibleProgress();
    }

    private void refereshSearchedUserList() {
        // The adapter is built on the first call and bound to searchedUserList itself; later calls
        // only notify it, which works because that list object is never replaced.
        if (searchUserAdapter == null) {
            searchUserAdapter = new SearchUserAdapter(this, searchedUserList);
            searchedUserListRecycleView.setAdapter(searchUserAdapter);
        } else {
            searchUserAdapter.notifyDataSetChanged();
        }
        setSearchedUserListVisibilty();
    }

    private void setSearchedUserListVisibilty() {
        // The results list is collapsed while empty.
        if(searchedUserList.isEmpty()){
            searchedUserListRecycleView.setVisibility(View.GONE);
        }else
            searchedUserListRecycleView.setVisibility(View.VISIBLE);
    }

    private void refereshAddedUserList() {
        if (addedUserAdapter == null) {
            addedUserAdapter = new AddedUserAdapter(this, addedUserList);
            addedUserListRecycleView.setAdapter(addedUserAdapter);
        } else {
            addedUserAdapter.notifyDataSetChanged();
        }
        updateApplyBttnVisibilty();
    }

    public void updateApplyBttnVisibilty() {
        if (addedUserList != null && addedUserList.size() > 0) {
            findViewById(R.id.apply).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.apply).setVisibility(View.GONE);
        }
    }

    /**
     * Called from a tapped search row. A user whose id is not yet present replaces the whole list,
     * so at most one user is chosen, and the search is then cleared; a repeat pick shows a
     * snackbar instead.
     */
    public void addNewUserToList(User user) {
        if (!isAlreadyAdded(user)) {
            addedUserList.clear();
            addedUserList.add(user);
            refereshAddedUserList();
            clearSearchList();
        } else {

            Snackbar snack = Snackbar.make(findViewById(R.id.search),
                                           String.format(ALREADY_PRESENT_USER_FORMAT,
                                                         user.getEmail(), user.getName(),
                                                         user.getUserId()), Snackbar.LENGTH_LONG);

            // The snackbar_text id names the snackbar's message view, whose text is set to white.
            TextView tv = snack.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snack.show();
        }
    }

    /**
     * Matches on user id alone and returns false for an empty list.
     */
    private boolean isAlreadyAdded(User user) {
        boolean isAlreadyAdded = false;
        if (addedUserList != null && addedUserList.size() > 0) {
            for (int i = 0; i < addedUserList.size(); i++) {
                if (user.getUserId() == addedUserList.get(i).getUserId()) {
                    isAlreadyAdded = true;
                    break;
                }
            }
        }
        return isAlreadyAdded;
    }

    private void visibleProgress() {
        progress.setVisibility(View.VISIBLE);
    }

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
