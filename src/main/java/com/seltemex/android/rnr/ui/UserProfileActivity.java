/*
 * Shows one user's profile. onCreate reads the user id from the intent, styles the toolbar and
 * text views with the brand color, builds three full-screen dialogs and asks Profile for the
 * user's basic details. Profile gets this activity as its FetchProfileListener, and the onFetching
 * callbacks copy JSON into the header views or into a dialog and show it. The scorecard, rewards
 * and badges requests start only from the three view handlers, and each one reuses a dialog built
 * in onCreate, so the dialogs and the id must be set before any handler runs.
 */
package com.seltemex.android.rnr.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.Badge;
import com.seltemex.android.rnr.model.Bean.Reward;
import com.seltemex.android.rnr.model.adapters.BadgeAdapter;
import com.seltemex.android.rnr.model.adapters.RewardListAdapter;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Profile;
import com.seltemex.android.rnr.util.ui.DividerItemDecoration;
import com.seltemex.android.rnr.util.ui.GridLayoutRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FetchProfileListener so that it can hand itself to Profile in onCreate and take the
 * fetched JSON in the onFetching methods.
 */
public class UserProfileActivity extends AppCompatActivity implements Profile.FetchProfileListener {
    /**
     * Tag for most of this activity's log lines; the rewards and badges show failures use
     * "onFetchingBadges" instead.
     */
    private static final String TAG = "Fetch user profile";

    private ImageView imageView;
    private TextView nameView;
    private TextView emailView;
    private TextView employeeIdView;
    private TextView designationView;
    private TextView reportingManagerView;

    /**
     * Each dialog is built once and reused on every tap, so the callbacks fill the same views
     * again each time.
     */
    private Dialog scorecardDialog;
    private Dialog badgesDialog;
    private Dialog rewardsDialog;
    /**
     * The rewards dialog and its RecyclerView live as long as the activity, so this flag makes
     * sure only one divider decoration is added across repeated fetches.
     */
    private boolean rewardsDividerAdded;

    private Profile profile;
    /**
     * The user whose data every fetch asks for. It is 0 when the intent has no "id" extra.
     */
    private Long id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_show_profile_details);

        ((MyperksApplication) getApplication()).getTracker(MyperksApplication.TrackerName.APP_TRACKER);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);

        ColorFromAPI.setBrandColor(toolbar);
        new ColorFromAPI().setStatusBarColor(this);
        toolbar.setTitleTextColor(getResources().getColor(R.color.abc_primary_text_material_dark));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        imageView = (ImageView) findViewById(R.id.user_image);

        nameView = (TextView) findViewById(R.id.user_name);
        ColorFromAPI.setBrandColorText(nameView);

        emailView = (TextView) findViewById(R.id.user_email);
        ColorFromAPI.setBrandColorText(emailView);

        designationView = (TextView) findViewById(R.id.user_designation);
        ColorFromAPI.setBrandColorText(designationView);

        reportingManagerView = (TextView) findViewById(R.id.user_reporting_manager);
        ColorFromAPI.setBrandColorText(reportingManagerView);

        employeeIdView = (TextView) findViewById(R.id.user_employee_id);
        ColorFromAPI.setBrandColorText(employeeIdView);

        // These are created before any fetch can finish, because the callbacks look up views
        // inside these dialogs.
        scorecardDialog = Methods.createFullScreenDialogue(this,R.layout.profile_scorecard_layout,R.style.rightToLeftAnim);
        badgesDialog = Methods.createFullScreenDialogue(this,R.layout.appreciate_badge_popup,R.style.rightToLeftAnim);
        rewardsDialog = Methods.createFullScreenDialogue(this,R.layout.layout_recyclerview,R.style.rightToLeftAnim);
        // The rewards dialog uses a general recycler layout, so its title is set here once rather
        // than in the layout.
        TextView tv = (TextView) rewardsDialog.findViewById(R.id.dialogue_title);
        tv.setText("Wall Of Fame");
        id = getIntent().getLongExtra("id", 0);

        profile = new Profile(this);
        // Only the basic details load at start; the scorecard, rewards and badges wait for the
        // view handlers.
        profile.fetchUserInitialDetails(getApplicationContext(),id);
    }

    /**
     * The View parameter is unused; the public void (View) signature is the form Android needs for
     * a method named by android:onClick.
     */
    public void viewScoreCard(View v) {
        Logger.d(TAG, "viewScoreCard called");
        profile.fetchUserScorecard(getApplicationContext(),id);
    }

    public void viewRewards(View v) {
        Logger.d(TAG, "viewRewards called");
        profile.fetchUserRewards(getApplicationContext(),id);
    }

    public void viewBadges(View v) {
        Logger.d(TAG, "viewBadges called");
        profile.fetchUserBadges(getApplicationContext(),id);
    }

    @Override
    public void onFetchingInitialDetail(JSONObject json) {
        try {
            // If the "user" key is missing, no view changes and each field keeps its layout text.
            if (json != null && json.has("user")) {
                JSONObject user = json.getJSONObject("user");
                if(user.has("name")) {
                    // Sets the toolbar title only when an action bar exists, so the name appears
                    // both in the title and in nameView.
                    if(user.getString("name") != null && getSupportActionBar() != null)
                        getSupportActionBar().setTitle(user.getString("name"));
                }
                if (user.has("name")) nameView.setText(user.getString("name"));
                if (user.has("email")) emailView.setText(user.getString("email"));

                if (user.has("image")) {
                    // Reads the URL from the nested "image" object. The grey person icon is the
                    // placeholder for both loading and error, so a failed load looks the same as
                    // no photo.
                    VolleyAppController.getInstance(getApplicationContext()).getImageLoader().get(
                            user.getJSONObject("image").getString("url"),
                            ImageLoader.getImageListener(imageView, R.drawable.ic_person_grey, R.drawable.ic_person_grey));
                }
                if (user.has("employeeId")) employeeIdView.setText(user.getString("employeeId"));
                if (user.has("designation"))
                    designationView.setText(user.getString("designation"));
                if (user.has("reportingManager")) {
                    // This replaces the user object with the manager object, so this block must
                    // stay last. Any field read after it would come from the manager.
                    user = user.getJSONObject("reportingManager");
                    if (user.has("name")) reportingManagerView.setText(user.getString("name"));
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the method at the failing field. Fields set before it keep
            // their new values and the rest keep their old ones.
            Logger.e(TAG, "" + e);
        }
    }

    @Override
    public void onFetchingScorecard(JSONObject json){
        try {

            Logger.d("Changing Color", "Changing Color");

            ((TextView) scorecardDialog.findViewById(R.id.reward_count)).setText(json.getString("rewards"));
            ((TextView) scorecardDialog.findViewById(R.id.appreciate_count)).setText(json.getString("appreciations"));
            ((TextView) scorecardDialog.findViewById(R.id.spot_count)).setText(json.getString("monetaryAppreciations"));
            ((TextView) scorecardDialog.findViewById(R.id.wish_count)).setText(json.getString("wishes"));
            ((TextView) scorecardDialog.findViewById(R.id.gift_count)).setText(json.getString("gifts"));
            ((TextView) scorecardDialog.findViewById(R.id.likes_count)).setText(json.getString("likes"));
            ((TextView) scorecardDialog.findViewById(R.id.comments_count)).setText(json.getString("comments"));
            ((TextView) scorecardDialog.findViewById(R.id.social_share_count)).setText(json.getString("socialShares"));

            View btnClose = scorecardDialog.findViewById(R.id.close_dialog_btn);
            // setOnClickListener replaces the earlier listener, so setting it on every fetch does
            // not stack handlers.
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scorecardDialog.dismiss();
                }
            });
            if(!isFinishing()){
                // isFinishing keeps a dialog from being shown over an activity that is closing.
                scorecardDialog.show();
            }
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onFetchingRewards(JSONArray jsonArray){
        // An empty array shows a toast instead of an empty dialog.
        if(jsonArray.length() > 0){
        List<Reward> list = new ArrayList<Reward>();
        RecyclerView recyclerView = (RecyclerView) rewardsDialog.findViewById(R.id.recycler_view);
        // A new layout manager and animator are set on each call. The divider is guarded because
        // item decorations add up, while these settings replace the old ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setHasFixedSize(true);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (!rewardsDividerAdded) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
            rewardsDividerAdded = true;
        }


        RewardListAdapter rewardListAdapter;

        // A malformed entry is skipped; the remaining rewards are still listed
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                list.add(new Reward(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                Logger.e(TAG, "" + e);
            }
        }
        // A new adapter is made on every fetch, so the list shows only the latest response and
        // never adds to an earlier one.
        rewardListAdapter = new RewardListAdapter(getApplicationContext(), list, R.layout.user_profile_reward_list_item_layout);
        recyclerView.setAdapter(rewardListAdapter);
        try {
            if(!isFinishing()){
                rewardsDialog.show();
            }
        }
        catch(Exception ex){
            Logger.e("onFetchingBadges", ""+ex.toString());
        }

        // The close listener is set after show(), but it is in place before the user can tap.
        View btnClose = rewardsDialog.findViewById(R.id.close_dialog_btn);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardsDialog.dismiss();
            }
        });
    }else{
            Toast.makeText(getApplicationContext(),"User does not have any reward.",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFetchingBadges(JSONArray jsonArray){
        if(jsonArray.length() > 0) {
        List<Badge> badgeList = new ArrayList<>();

        GridLayoutRecycleView recycleView = (GridLayoutRecycleView) badgesDialog.findViewById(R.id.appreciate_badges_recycleview);
        recycleView.setHasFixedSize(true);
        recycleView.setItemAnimator(new DefaultItemAnimator());

        // Unlike the rewards loop, this try surrounds the whole loop, so the first bad entry ends
        // it. For example, if entry 2 of 3 lacks "totalBadges", getInt throws and only badge 1 is
        // shown.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                Badge newBadge = new Badge(jsonArray.getJSONObject(i));
                // The count comes from "totalBadges" on the same entry and is set separately from
                // what the Badge constructor reads.
                newBadge.setCount(jsonArray.getJSONObject(i).getInt("totalBadges"));
                badgeList.add(newBadge);
            }
        } catch (JSONException e) {
            Logger.e(TAG, "" + e);
        }

        BadgeAdapter adapter = new BadgeAdapter(getApplicationContext(), badgeList, R.layout.profile_badge_list_item);
        recycleView.setAdapter(adapter);

        View btnClose = badgesDialog.findViewById(R.id.close_dialog_btn);
        btnClose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                badgesDialog.dismiss();
            }
        });
        try {
            if(!isFinishing()){
                badgesDialog.show();
            }
        }
        catch(Exception ex){
            Logger.e("onFetchingBadges", ""+ex.toString());
        }
    }else{
            Toast.makeText(getApplicationContext(),"User does not have any badge.",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so that Google Analytics records this screen's
        // visible time.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home arrow enabled in onCreate, acts as Back and closes
        // this screen.
        super.onBackPressed();
        return true;
    }

}
