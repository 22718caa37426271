/*
 * Shows the signed-in user's profile and lets them change their photo. onCreate builds the views
 * and five full-screen dialogs once, then asks Profile for the basic details; each view... handler
 * later requests one kind of data. Profile reports back through the onFetching callbacks, which
 * fill and show the matching reused dialog. Tapping the photo opens a chooser whose gallery or
 * camera result is sent to ProfilePicChooserActivity. The static profileImageUploaded flag then
 * makes onResume reload the details and the menu image.
 */
package com.seltemex.android.rnr.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.Gson;
import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.Badge;
import com.seltemex.android.rnr.model.Bean.Reward;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.model.adapters.BadgeAdapter;
import com.seltemex.android.rnr.model.adapters.MenuAdapter;
import com.seltemex.android.rnr.model.adapters.RewardListAdapter;
import com.seltemex.android.rnr.socialsharing.SocialAccountsActivity;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.UploadPhotoMethods;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Profile;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.util.ui.DividerItemDecoration;
import com.seltemex.android.rnr.util.ui.GridLayoutRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the listener for both Profile and UserActions, so all of their results and
 * failures arrive in the callbacks below.
 */
public class MyProfileActivity extends AppCompatActivity implements
        Profile.MyProfileListener, UserActions.UserActionsListener {
    /**
     * Log tag passed to Logger for this screen's messages.
     */
    private static final String TAG = "My Profile";
    private Profile profile;
    private Context context;
    private ImageView imageView;
    private TextView nameView, emailView, designationView, reportingManagerView, employeeIdView;

    /**
     * Each dialog is created once in onCreate and refilled on every fetch, so repeated taps reuse
     * the same window rather than stacking new ones.
     */
    private Dialog scorecardDialog, badgesDialog, rewardsDialog, certificateDialog, pointsDialog;
    /**
     * Set just before the camera is launched so onActivityResult can find the photo under request
     * code 0. It stays null until the camera is chosen.
     */
    private Uri cameraImageSaveUri = null;
    /**
     * Used both as the permission request code and as a request code that onActivityResult
     * ignores.
     */
    public final static int WRITE_EXTERNAL_STORAGE=100;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        // Refreshes the stored user details with this activity as listener; completion only
        // reaches onComplete, which logs it.
        new UserActions(this).fetchUserDetails(this);
        //google analytics
        MyperksApplication application= (MyperksApplication) getApplication();
        // Creates the application's tracker if needed; the returned tracker is not kept here.
        application.getTracker(MyperksApplication.TrackerName.APP_TRACKER);

        Toolbar tool_bar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(tool_bar);
        new ColorFromAPI().setStatusBarColor(this);
        setSupportActionBar(tool_bar);
        // Up navigation is enabled, but onOptionsItemSelected sends every menu selection, Up
        // included, to HomeActivity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("About You");

        profile = new Profile(this);
        // Kept as a field because the anonymous listeners below and the fetch methods use it as
        // their Context.
        context = this;

        imageView = (ImageView) findViewById(R.id.user_image);
        nameView = (TextView) findViewById(R.id.user_name);
        // Each text view is tinted with the brand colour as soon as it is looked up.
        ColorFromAPI.setBrandColorText(nameView);
        emailView = (TextView) findViewById(R.id.user_email);
        ColorFromAPI.setBrandColorText(emailView);
        designationView = (TextView) findViewById(R.id.user_designation);
        ColorFromAPI.setBrandColorText(designationView);
        reportingManagerView = (TextView) findViewById(R.id.user_reporting_manager);
        ColorFromAPI.setBrandColorText(reportingManagerView);
        employeeIdView = (TextView) findViewById(R.id.user_employee_id);
        ColorFromAPI.setBrandColorText(employeeIdView);

        scorecardDialog = Methods.createFullScreenDialogue(this,R.layout.profile_scorecard_layout,R.style.rightToLeftAnim);
        badgesDialog = Methods.createFullScreenDialogue(this,R.layout.appreciate_badge_popup,R.style.rightToLeftAnim);
        // The rewards and certificates dialogs inflate the same layout, so each sets its own title
        // on its own dialog instance.
        rewardsDialog = Methods.createFullScreenDialogue(this,R.layout.layout_recyclerview,R.style.rightToLeftAnim);
        ((TextView)rewardsDialog.findViewById(R.id.dialogue_title)).setText("My Wall Of Fame");
        certificateDialog = Methods.createFullScreenDialogue(this,R.layout.layout_recyclerview,R.style.rightToLeftAnim);
        ((TextView)certificateDialog.findViewById(R.id.dialogue_title)).setText("My Certificates");
        pointsDialog = Methods.createFullScreenDialogue(this,R.layout.profile_points_layout,R.style.rightToLeftAnim);


        // One listener serves both chooser buttons. The gallery uses request code 1 and the camera
        // code 0, and onActivityResult relies on that split to decide where the image URI comes
        // from.
        choosePhotoButtonsListner=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.chooseAppreciateImage_btn:
                        //checked for read/write peremission (only for android 6.x and above)
                        if(getPermissionForWriteExternalStorage())
                        {
                            Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Skips the launch when no installed app can handle the pick intent,
                            // rather than starting an activity nobody can handle.
                            if (intent.resolveActivity(MyProfileActivity.this.getPackageManager()) != null) {
                                startActivityForResult(intent,1);
                            }
                        }else{
                            return;
                        }
                        break;
                    case R.id.chooseAppreciateCamera_btn:
                        //checked for read/write peremission (only for android 6.x and above)
                        if(getPermissionForWriteExternalStorage())
                        {
                            final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full image to this URI through EXTRA_OUTPUT,
                            // so the result is read from the field rather than from the returned
                            // intent.
                            cameraImageSaveUri = UploadPhotoMethods.getNewImageUri();
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,cameraImageSaveUri);

                            startActivityForResult(cameraIntent,0);
                        }else{
                            return;
                        }
                        break;
                }
            }
        };

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new chooser dialog is built on each tap and stored in a field, so
                // onActivityResult can dismiss whichever one is open.
                chooserDialog = Methods.createImageChoser(context);
                chooseImage = (Button) chooserDialog.findViewById(R.id.chooseAppreciateImage_btn);
                openCamera = (Button) chooserDialog.findViewById(R.id.chooseAppreciateCamera_btn);
                chooseImage.setOnClickListener(choosePhotoButtonsListner);
                openCamera.setOnClickListener(choosePhotoButtonsListner);
                chooserDialog.show();
            }
        });

        View social_share = findViewById(R.id.social_share);

        // The basic details are fetched only when online. Offline, the fields keep their layout
        // defaults and a toast explains why.
        if(Validator.isConnected(context)) {
            profile.fetchMyProfileInitialDetails(this);
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
        UserResponse user = getUser(this);
        // Each link of the chain is null-checked, so a missing cached user or company config hides
        // the share entry point instead of crashing.
        if(user != null && user.getCompanyConfig() != null && user.getCompanyConfig().isAllowSocialShareInd()) {
            social_share.setVisibility(View.VISIBLE);
            social_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyProfileActivity.this, SocialAccountsActivity.class));
                }
            });
        } else {
            social_share.setVisibility(View.GONE);
        }
    }
    /**
     * Reads the user JSON cached in the "Instapat" preferences under "user_details" and parses it
     * with Gson. When nothing is stored, the empty default is what gets parsed, and the caller in
     * onCreate null-checks the result.
     */
    public static UserResponse getUser(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Instapat", Context.MODE_PRIVATE);
        String userString = preferences.getString("user_details", "");
        UserResponse user = new Gson().fromJson(userString, UserResponse.class);
        return user;
    }

    /**
     * Takes a View so it can act as a click handler. When connected it asks Profile for the
     * scorecard, which comes back in onFetchingScorecard. Otherwise it only shows the no-internet
     * toast.
     */
    public void viewScoreCard(View v) {
        Logger.d(TAG, "viewScoreCard called");
        if(Validator.isConnected(context)) {
            profile.fetchMyScorecard(this);
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same pattern as viewScoreCard; the result comes back in onFetchingPoints.
     */
    public void viewPoints(View v) {
        Logger.d(TAG, "viewPoints called");
        if(Validator.isConnected(context)) {
            profile.fetchMyPoints(this);
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same pattern; an empty result makes onFetchingRewards show a toast instead of the dialog.
     */
    public void viewRewards(View v) {
        Logger.d(TAG, "viewRewards called");
        if(Validator.isConnected(context)) {
            profile.fetchRewards(this);
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same pattern; the result comes back in onFetchingBadges.
     */
    public void viewBadges(View v) {
        Logger.d(TAG, "viewBadges called");
        if(Validator.isConnected(context)) {
            profile.fetchRewardBadges(this);
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Same pattern; the result comes back in onFetchingCertificates.
     */
    public void viewCertificates(View v) {
        Logger.d(TAG, "viewCertificates called");
        if(Validator.isConnected(context)) {
            profile.fetchRewardCertificates(this);
        } else {
            Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Start and stop reports are paired in onStart and onStop so analytics sees the time this
        // screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onFetchingInitialDetail(JSONObject response) {
        try {
            JSONObject user = response.getJSONObject("user");
            nameView.setText(user.getString("name"));
            emailView.setText(user.getString("email"));
            if(user.has("image")) {
                JSONObject user_image = user.getJSONObject("image");
                // Volley loads the photo from the image URL, showing the grey person drawable
                // while loading and on failure.
                VolleyAppController.getInstance(getApplicationContext()).getImageLoader()
                        .get(user_image.getString("url"),
                                ImageLoader.getImageListener(imageView,
                                        R.drawable.ic_person_grey, R.drawable.ic_person_grey));
            }
            if(user.has("employeeId")) {
                employeeIdView.setText(user.getString("employeeId"));
            }
            if(user.has("designation")) {
                designationView.setText(user.getString("designation"));
            }
            if(user.has("reportingManager")) {
                JSONObject reportingManager = user.getJSONObject("reportingManager");
                if(reportingManager.has("name")) {
                    reportingManagerView.setText(reportingManager.getString("name"));
                }
            }
        } catch(JSONException ex) {
            Logger.e(TAG, ex + "");
        }
    }

    @Override
    public void onFetchingScorecard(JSONObject response) {

        // All counts are read in one try. A missing key stops filling at that field, but the
        // dialog is still shown with the values set so far.
        try {
            ((TextView)scorecardDialog.findViewById(R.id.reward_count)).setText
                    (response.getString("rewards"));
            ((TextView)scorecardDialog.findViewById(R.id.appreciate_count)).setText
                    (response.getString("appreciations"));
            ((TextView)scorecardDialog.findViewById(R.id.spot_count)).setText
                    (response.getString("monetaryAppreciations"));
            ((TextView)scorecardDialog.findViewById(R.id.wish_count)).setText
                    (response.getString("wishes"));
            ((TextView)scorecardDialog.findViewById(R.id.gift_count)).setText
                    (response.getString("gifts"));
            ((TextView)scorecardDialog.findViewById(R.id.likes_count)).setText
                    (response.getString("likes"));
            ((TextView)scorecardDialog.findViewById(R.id.comments_count)).setText
                    (response.getString("comments"));
            ((TextView)scorecardDialog.findViewById(R.id.social_share_count)).setText
                    (response.getString("socialShares"));

        } catch(JSONException ex) {
            Logger.e(TAG, "" + ex);
        }
        // Showing a dialog on a finishing activity has no valid window to attach to, so the show
        // is skipped in that case.
        if(!isFinishing()) scorecardDialog.show();
        // The close listener is reattached on every fetch. This is harmless, because it always
        // just dismisses the same dialog.
        scorecardDialog.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scorecardDialog.dismiss();
            }
        });
    }

    @Override
    public void onFetchingRewards(JSONArray response) {

        // An empty array skips the dialog entirely and shows a toast instead.
        if(response.length()>0){
            List<Reward> rewardList = new ArrayList<>();
            RecyclerView rewardsRecycleView = (RecyclerView)rewardsDialog.findViewById(R.id.recycler_view);
            // A missing layout manager marks the first fill of this list, so the divider is added
            // only once. The layout manager set just below makes later calls skip this step, so
            // dividers do not pile up.
            if (rewardsRecycleView.getLayoutManager() == null) {
                rewardsRecycleView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
            }
            rewardsRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rewardsRecycleView.setHasFixedSize(true);
            rewardsRecycleView.setItemAnimator(new DefaultItemAnimator());

            // Each entry is parsed on its own, so one bad entry is logged and dropped while the
            // rest still appear. For example, if the second of three entries fails, the list shows
            // two rewards.
            for (int i = 0; i < response.length(); i++) {
                try {
                    rewardList.add(new Reward(response.getJSONObject(i)));
                } catch (JSONException ex) {
                    Logger.e(TAG, "" + ex);
                }
            }
            RewardListAdapter rewardsAdapter = new RewardListAdapter(
                    getApplicationContext(),
                    rewardList,
                    R.layout.profile_reward_list_item_layout
            );
            rewardsRecycleView.setAdapter(rewardsAdapter);
            if(!isFinishing()) rewardsDialog.show();
            rewardsDialog.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewardsDialog.dismiss();
                }
            });
        } else{
            Toast.makeText(getApplicationContext(), "You do not have any reward to show.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFetchingBadges(JSONObject response) {
        List<Badge> badges = new ArrayList<>();
        // The badges grid is reconfigured and its adapter replaced on every fetch, so the dialog
        // always reflects the latest response.
        GridLayoutRecycleView badgesRecycleView =
                (GridLayoutRecycleView)badgesDialog.findViewById(R.id.appreciate_badges_recycleview);
        badgesRecycleView.setHasFixedSize(true);
        badgesRecycleView.setItemAnimator(new DefaultItemAnimator());
        // Three columns: for example, seven badges fill rows of 3, 3 and 1.
        badgesRecycleView.setLayoutManager(new GridLayoutManager(this,3));
        try{
            // Achieved badges are added first and flagged true, then the badges still to earn are
            // flagged false. For example, 2 earned and 3 remaining give five tiles, with the first
            // two marked achieved.
            if(response.has("badges")){
                JSONArray achievedBadge=response.getJSONArray("badges");
                for(int i=0;i<achievedBadge.length();i++){
                    Badge achievedbadge=new Badge(achievedBadge.getJSONObject(i));
                    achievedbadge.setIsAchieved(true);
                    badges.add(achievedbadge);
                }
            }
            if(response.has("badgesToAchieve")){
                JSONArray remaining=response.getJSONArray("badgesToAchieve");
                for(int count=0;count<remaining.length();count++){
                    Badge remainingbadge=new Badge(remaining.getJSONObject(count));
                    remainingbadge.setIsAchieved(false);
                    badges.add(remainingbadge);
                }
            }

        }catch (JSONException ex){
            Logger.e(TAG, "" + ex);
        }

        BadgeAdapter adapter=new BadgeAdapter(getApplicationContext(),badges,R.layout.profile_badge_list_item);
        badgesRecycleView.setAdapter(adapter);
        if(!isFinishing()) badgesDialog.show();
        badgesDialog.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                badgesDialog.dismiss();
            }
        });
    }

    @Override
    public void onFetchingPoints(JSONObject response) {
        // As with the scorecard, a missing key stops filling the remaining point fields, but the
        // dialog still opens.
        try {
            ((TextView)pointsDialog.findViewById(R.id.points_earned)).setText
                    (response.getString("total"));
            ((TextView)pointsDialog.findViewById(R.id.points_redeemed)).setText
                    (response.getString("redeemed"));
            ((TextView)pointsDialog.findViewById(R.id.points_expired)).setText
                    (response.getString("expired"));
            ((TextView)pointsDialog.findViewById(R.id.balance_points)).setText
                    (response.getString("available"));

        } catch(JSONException ex) {
            Logger.e(TAG, "" + ex);
        }
        if(!isFinishing()) pointsDialog.show();
        pointsDialog.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointsDialog.dismiss();
            }
        });
    }

    @Override
    public void onFetchingCertificates(JSONArray response) {

        // Mirrors onFetchingRewards, but uses its own dialog and the certificate item layout. Its
        // first-fill check therefore applies separately to this list.
        if(response.length()>0){
            List<Reward> rewardList = new ArrayList<>();
            RecyclerView rewardsRecycleView = (RecyclerView)certificateDialog.findViewById(R.id.recycler_view);
            if (rewardsRecycleView.getLayoutManager() == null) {
                rewardsRecycleView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
            }
            rewardsRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rewardsRecycleView.setHasFixedSize(true);
            rewardsRecycleView.setItemAnimator(new DefaultItemAnimator());

            for (int i = 0; i < response.length(); i++) {
                try {
                    rewardList.add(new Reward(response.getJSONObject(i)));
                } catch (JSONException ex) {
                    Logger.e(TAG, "" + ex);
                }
            }
            RewardListAdapter rewardsAdapter = new RewardListAdapter(
                    getApplicationContext(),
                    rewardList,
                    R.layout.profile_reward_certificate_list_item_layout
            );
            rewardsRecycleView.setAdapter(rewardsAdapter);
            if(!isFinishing()) certificateDialog.show();
            certificateDialog.findViewById(R.id.close_dialog_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    certificateDialog.dismiss();
                }
            });
        } else{
            Toast.makeText(getApplicationContext(), "You do not have any reward certificate available.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(VolleyError ex) {
        // A duration of 1 is Toast.LENGTH_LONG. The same message is used for any failed request
        // from Profile or UserActions.
        Toast.makeText(this, "Request Failed",1).show();

    }

    @Override
    public void onComplete() {
        // Only logs; the refreshed user details are not applied to this screen here.
        Logger.d("getting user's updated info", "success");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every selection, including the Up arrow enabled in onCreate, opens HomeActivity.
        // Returning true marks the item as handled.
        Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
        startActivityForResult(intent,0);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result under the permission request code carries no image, so it is ignored before the
        // image handling below.
        if (requestCode == WRITE_EXTERNAL_STORAGE) {
            return;
        }
        if (resultCode == RESULT_OK) {
            Uri uriOfChoosenImage = null;

            // Code 0 is the camera, whose image is at the URI saved in the field. Any other code
            // is treated as a gallery pick, whose URI is in the returned intent.
            if (requestCode==0) {
                uriOfChoosenImage=cameraImageSaveUri;
            }else {
                uriOfChoosenImage = data.getData();
            }
            Intent profilePicIntent = new Intent(MyProfileActivity.this, ProfilePicChooserActivity.class);
            profilePicIntent.putExtra("chosenImageUri",uriOfChoosenImage);
            // Asks the chooser activity for a square crop of the chosen image.
            profilePicIntent.putExtra("squareImage",true);
            startActivity(profilePicIntent);
        }
        // Runs for cancelled results as well, so the chooser never stays open after returning from
        // the gallery or camera.
        if(chooserDialog!=null){
            chooserDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back goes to the feed rather than just closing this screen.
        Methods.redirectToFeed(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before reloading means each upload triggers one refresh. Unlike the
        // other fetches, this one does not check connectivity first.
        if (profileImageUploaded) {
            profileImageUploaded = false;
            profile.fetchMyProfileInitialDetails(this);
            MenuAdapter.setProfileImage();
        }
    }

    /**
     * Built in onCreate and shared by both buttons of every chooser dialog.
     */
    private View.OnClickListener choosePhotoButtonsListner;
    private Dialog chooserDialog;
    private Button chooseImage,openCamera;

    /**
     * Static, so it outlives this activity instance. Whatever code sets it to true causes the next
     * onResume to refresh the photo.
     */
    public static boolean profileImageUploaded = false;

    private boolean getPermissionForWriteExternalStorage() {
        // Below API 23, storage permission is granted at install time, so the method always
        // returns true there. On API 23 and above it returns true only when already granted.
        // Otherwise it starts a request under WRITE_EXTERNAL_STORAGE and returns false.
        if (Build.VERSION.SDK_INT >= 23) {
            if ( checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Logger.d("PERMISSION_GRANTED","PERMISSION_GRANTED");
                return true;
            } else {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
                return false;
            }
        }else{
            return true;
        }
    }
}
