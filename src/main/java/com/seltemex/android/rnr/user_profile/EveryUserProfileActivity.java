/*
 * Shows a user's profile screen: the signed-in user's own profile, or another user's chosen by the
 * "id" intent extra. The viewer can follow or unfollow, open the followers list and the activity
 * log, and, on their own profile only, pick a new photo. Loading is a chain of callbacks started
 * by reset(): profile details, then mobile codes, then screen-field settings, then scorecard
 * labels, then the scorecard itself, and each step moves on whether it succeeds or fails. Only the
 * scorecard result decides between the main content and the retry panel; on success it fills the
 * user fields and then applies the field settings, so those settings win. Badges, rewards and, for
 * the own profile, points load alongside the chain, writing into shared view fields that must be
 * bound before reset() runs.
 */
package com.seltemex.android.rnr.user_profile;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.model.Bean.MobileCodeBean;
import com.seltemex.android.rnr.model.Bean.UserBadges;
import com.seltemex.android.rnr.model.Bean.UserConfig;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.Bean.UserPoint;
import com.seltemex.android.rnr.model.Bean.UserReward;
import com.seltemex.android.rnr.model.Bean.UserScorecard;
import com.seltemex.android.rnr.model.ProfileScreenFields;
import com.seltemex.android.rnr.model.ScoreCardLabel;
import com.seltemex.android.rnr.model.adapters.MenuAdapter;
import com.seltemex.android.rnr.model.adapters.RewardListAdapter;
import com.seltemex.android.rnr.model.adapters.UserBadgeAdapter;
import com.seltemex.android.rnr.socialsharing.SocialAccountsActivity;
import com.seltemex.android.rnr.ui.ProfilePicChooserActivity;
import com.seltemex.android.rnr.user_login.MobileLoginPresenter;
import com.seltemex.android.rnr.util.ColorFromAPI;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.IDateUtils;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.UploadPhotoMethods;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.Profile;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.util.ui.DividerItemDecoration;

import java.util.List;

/**
 * Keeps every view reference as a field so the asynchronous callbacks can update the screen after
 * onCreate returns. id is the profile being shown and loggedUserId is the signed-in user;
 * comparing them picks the own-profile or other-profile endpoint in each loader.
 */
public class EveryUserProfileActivity extends AppCompatActivity {

    private static final String TAG = "EveryUserProfile_Activity";
    /**
     * Static, so another screen can flag a finished upload through setProfileImageUploaded without
     * holding this instance. onResume consumes the flag and clears it, so a second resume does not
     * refetch.
     */
    private static boolean profileImageUploaded = false;
    private RecyclerView wallOfFame_Recy_view;
    /**
     * Last screen-field settings from the server; it stays null until fetchScreenFields succeeds.
     */
    private ProfileScreenFields profileScreenFields;
    /**
     * Set to this in initPresenter; used as the Context for the Volley image loader and the list
     * layout managers.
     */
    private Activity context;
    private RecyclerView myBadgesRecy_view;
    private Profile profile;
    private MobileLoginPresenter mobileLoginPresenter;
    private TextView user_designation, userName, rm_name, rm_email_id;
    private View rmParent;
    private TextView maritalStatus;
    private TextView shareCount, comment_count, likes_count, appreciationCount,
            spotCount, wishCount, giftCount;
    private TextView likesCountLabel, commentCountLabel, shareCountLabel,
            appreciationCountLabel, spotCountLabel, wishCountLabel, giftCountLabel;
    private View myBadgesParent, wallOfFameParent;
    private TextView rewardCount, rewardCountLabel;
    private View share;
    private TextView emp_id;
    private TextView unitName, unitLabel;
    /**
     * Profile currently shown, replaced by each successful profile fetch; follow and unfollow
     * change its following flag and follower count locally. It is null until the first fetch
     * succeeds.
     */
    private UserDetails mUserDetails;
    /**
     * Boxed Long: the == comparisons against the primitive loggedUserId unbox it, so they compare
     * numeric values rather than references.
     */
    private Long id;
    /**
     * Id of the signed-in user, read from stored user details in onCreate; equality with id
     * selects every own-profile branch.
     */
    private long loggedUserId;
    private UserActions userAction;
    private View mainContent;
    private View scorecard1, scorecard2;
    private TextView followedUsers;
    private View expandimage;
    private TextView mobileNumber;
    private TextView pointLabel;
    private TextView balancePoints;
    private TextView earnedPoints;
    private TextView redeemedPoints;
    private TextView expiredPoints;
    private TextView dob, doj;
    private TextView earnedPointsLabel, redeemedPointsLabel, expiredPointsLabel, balancePointsLabel;
    private TextView networkStatusTitle, networkStatusSubTitle;
    /**
     * Title text captured from the layout before any error replaces it, so visiableRetry can
     * restore it for the no-network case.
     */
    private CharSequence networkStatusDefaultTitle;
    /**
     * Guards against adding a second divider when viewRewards runs again after a retry, because
     * RecyclerView keeps and draws every decoration added to it.
     */
    private boolean wallOfFameDividerAdded;
    /**
     * Set once the company points label has been appended to the four points captions, so a retry
     * does not append it a second time.
     */
    private boolean pointsLabelApplied;
    private View retry;
    private View networkStatus;
    private ProgressBar progressView;
    private TextView followUserTextView;
    private View followUserParent;
    private TextView department;
    private TextView gender;
    private TextView officialEmail;
    private TextView scoreCardDate;
    private ImageView followImage;
    private ImageView arrowImage;
    private View mainScoreCardlayout;
    private ScoreCardLabel scoreCardLabel;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_profile);
        initPresenter();
        // A missing extra yields 0 through getLongExtra's default, which, together with -1, is
        // treated below as a request for the own profile.
        id = getIntent().getLongExtra("id", 0);
        // Read before the fallback below, so it holds the signed-in user's id whichever profile is
        // opened.
        loggedUserId = (long) userAction.getUserDetails(this).getId();
        // Example: an intent with id -1, or with no id at all, ends with id equal to loggedUserId,
        // so every own-profile branch applies.
        if (id == null || id == 0 || id == -1) {
            id = (long) userAction.getUserDetails(this).getId();
        }
        // Views must be bound before setThemeColor and reset, because both use fields that
        // setLayoutRef fills; reset then starts all the network loads.
        setLayoutRef();
        setSupportActionBar();
        setThemeColor();
        reset();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reports the screen's visible lifetime to Google Analytics; onStop sends the matching
        // stop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Every menu item, the toolbar up arrow included, closes the screen; no item id is checked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.finish();
        return true;
    }

    /**
     * Intent extra keys passed to ProfilePicChooserActivity: the chosen image URI and a
     * square-image flag.
     */
    public static final String CHOSEN_IMAGE_URI = "chosenImageUri";
    public static final String SQUARE_IMAGE = "squareImage";
    private View photoResourcesMainLayout, close_dialog_image, photo, camera;
    /**
     * Request code for the storage permission prompt, which onActivityResult ignores. Gallery
     * picks use request code 1 and camera captures use 0.
     */
    final public static int WRITE_EXTERNAL_STORAGE = 100;
    /**
     * Location where the camera app is told to save its picture. It is stored before the capture
     * starts because the camera result is read from this field, not from the returned intent.
     */
    private Uri cameraImageSaveUri = null;

    /**
     * Turns a gallery or camera result into a launch of ProfilePicChooserActivity. Cancelled or
     * failed results stop here, so nothing opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == WRITE_EXTERNAL_STORAGE)
            return;

        if (resultCode != RESULT_OK)
            return;

        Uri selectedImageUri;
        // Request code 0 is the camera capture started with EXTRA_OUTPUT, whose image sits at the
        // saved URI. Any other code, which is 1 for the gallery pick, carries the picked URI in
        // the result data.
        if (requestCode == 0)
            selectedImageUri = cameraImageSaveUri;
        else {
            selectedImageUri = data.getData();
        }
        // Started without waiting for a result. The photo is refreshed later in onResume, once
        // setProfileImageUploaded(true) has been called.
        Intent i = new Intent(this, ProfilePicChooserActivity.class);
        i.putExtra(CHOSEN_IMAGE_URI, selectedImageUri);
        i.putExtra(SQUARE_IMAGE, true);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Refreshes the photo only after an upload was flagged. The flag is cleared before the fetch,
     * so a failed fetch is not repeated on the next resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (profileImageUploaded) {
            profileImageUploaded = false;
            getUpdatedUserImageFromServer();
        }
    }

    /**
     * Marks that a new profile image exists; the next onResume of this screen picks it up and
     * refetches.
     */
    public static void setProfileImageUploaded(boolean profileImageUploaded) {
        EveryUserProfileActivity.profileImageUploaded = profileImageUploaded;
    }

    /**
     * Shows the small image spinner and refetches the signed-in user's own details, replacing
     * mUserDetails with them. It then redraws the photo and asks MenuAdapter to refresh its copy.
     * On failure it only hides the spinner and passes the error to RestClient.
     */
    private void getUpdatedUserImageFromServer() {
        visiableUserImageProgress();
        profile.fetchProfileIntialDetails(this, new Profile.FetchUserProfileListener() {

            @Override
            public void getUserInfo(UserDetails userdetails) {

                mUserDetails = userdetails;

                setUserImage();
                invisiableUserImageProgress();
                MenuAdapter.setProfileImageFromLocal(EveryUserProfileActivity.this);
            }


            @Override
            public void failed(int responseCode, String errorMessage) {
                RestClient.handleErrorResponse(EveryUserProfileActivity.this, responseCode, errorMessage);
                invisiableUserImageProgress();
            }

        });

    }

    /**
     * Makes the photo tappable only when the shown profile is the signed-in user's, so only the
     * own profile can open the gallery and camera panel; other profiles get no listener.
     */
    private void setImageChangeListener() {

        int loggedUserId = userAction.getUserDetails(this).getId();

        if (id == loggedUserId) {

            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    visiablePhotoResourcesMainLayout();
                }
            });
        }

    }

    private ImageView userImage;
    private ProgressBar userImageProgress;

    /**
     * Binds every view and wires the click handlers. Order matters here: userImage must be bound
     * before setImageChangeListener, and the points and scorecard bindings run last, the scorecard
     * one also binding the photo panel.
     */
    private void setLayoutRef() {

        View showUserActivityView = findViewById(R.id.activitylog);
        // The activity log button passes whatever mUserDetails holds at tap time, which is null
        // until the profile fetch succeeds.
        showUserActivityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(EveryUserProfileActivity.this, ViewUserActivity.class);
                intent.putExtra("user", mUserDetails);
                startActivity(intent);

            }
        });


        followLabel = (TextView) findViewById(R.id.follow_label);
        userImageProgress = (ProgressBar) findViewById(R.id.user_image_progress);
        // The image spinner starts hidden; only getUpdatedUserImageFromServer shows it.
        invisiableUserImageProgress();
        headerView = findViewById(R.id.header_view);
        followedUsers = (TextView) findViewById(R.id.followed_users);
        userName = (TextView) findViewById(R.id.user_name);
        user_designation = (TextView) findViewById(R.id.user_designation);
        userImage = (ImageView) findViewById(R.id.user_image);

        setImageChangeListener();

        mobileNumber = (TextView) findViewById(R.id.mobile_number);
        mobileParentView = findViewById(R.id.mobile_parent);
        department = (TextView) findViewById(R.id.department);
        dob = (TextView) findViewById(R.id.dob);
        gender = (TextView) findViewById(R.id.gender);
        doj = (TextView) findViewById(R.id.doj);
        maritalStatus = (TextView) findViewById(R.id.ms);
        officialEmail = (TextView) findViewById(R.id.official_email);
        emp_id = (TextView) findViewById(R.id.emp_id);
        unitName = (TextView) findViewById(R.id.unit_name);
        unitLabel = (TextView) findViewById(R.id.unit_name_label);

        rm_name = (TextView) findViewById(R.id.rm_name);
        rm_email_id = (TextView) findViewById(R.id.rm_email_id);
        rmParent = findViewById(R.id.rm_parent);

        wallOfFame_Recy_view = (RecyclerView) findViewById(R.id.wall_of_fame);
        myBadgesRecy_view = (RecyclerView) findViewById(R.id.my_badges);

        myBadgesParent = findViewById(R.id.my_badges_parent);
        wallOfFameParent = findViewById(R.id.wallOfFame_parent);

        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        // Retry restarts the whole load, including badges, rewards and points, not only the
        // scorecard request that failed.
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });

        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        networkStatusDefaultTitle = networkStatusTitle.getText();
        progressView = (ProgressBar) findViewById(R.id.progress);
        mainContent = findViewById(R.id.main_content);
        // The retry button and the loading spinner take the company brand colour from
        // ColorFromAPI.
        findViewById(R.id.retry_bttn).setBackgroundColor(ColorFromAPI.brandColorCode(this));
        ColorFromAPI.setProgressBarColor(progressView);

        followUserTextView = (TextView) findViewById(R.id.follow_user_textview);
        followUserParent = findViewById(R.id.follow_user_parent);
        int loggedUserId = userAction.getUserDetails(this).getId();
        // The follow control appears only on other users' profiles.
        if (id == loggedUserId) {
            followUserParent.setVisibility(View.GONE);
        } else {
            followUserParent.setVisibility(View.VISIBLE);
        }

        // Follow and unfollow are optimistic: the flag and follower count change in mUserDetails
        // and on screen before the server answers, and a failure reverses both. Taps do nothing
        // until the profile has loaded.
        followUserParent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mUserDetails != null) {
                    final long userId = mUserDetails.getId();
                    // Already following: the unfollow goes through
                    // UserFollowActivity.openUnfollowMenu, anchored to this button. virtulSuccess
                    // applies the local change, success only logs, and failed restores it.
                    // Example: 5 followers drop to 4 on virtulSuccess and return to 5 if the
                    // request then fails.
                    if (mUserDetails.isFollowingInd()) {
                        UserFollowActivity.openUnfollowMenu(EveryUserProfileActivity.this,
                                followUserParent,
                                userId,
                                new com.seltemex.android.rnr.user_profile.UserFollowResponse() {
                                    @Override
                                    public void virtulSuccess() {
                                        mUserDetails.setFollowingInd(false);
                                        changeFollowUserStatus();
                                        mUserDetails.setFollowersCount(mUserDetails.getFollowersCount() - 1);
                                        updateFollowersCount();
                                    }

                                    @Override
                                    public void success() {
                                        Logger.e(TAG, "success user unfollow");
                                    }

                                    @Override
                                    public void failed(int responseCode, String errorMessage) {
                                        mUserDetails.setFollowingInd(true);
                                        changeFollowUserStatus();
                                        mUserDetails.setFollowersCount(mUserDetails.getFollowersCount() + 1);
                                        updateFollowersCount();
                                        RestClient.handleErrorResponse(EveryUserProfileActivity.this, responseCode, errorMessage);
                                    }
                                });
                    } else {
                        // Not following: the change is applied at once. Example: with 1 follower
                        // the count becomes 2 and the label switches to Followers; if followUser
                        // fails, the count drops back to 1 and the button reverts to Follow.
                        mUserDetails.setFollowingInd(true);
                        changeFollowUserStatus();
                        mUserDetails.setFollowersCount(mUserDetails.getFollowersCount() + 1);
                        updateFollowersCount();
                        userAction.followUser(EveryUserProfileActivity.this,
                                userId,
                                new UserActions.FollowUserResponse() {
                                    @Override
                                    public void success() {
                                        Logger.e(TAG, "success user follow");
                                    }

                                    @Override
                                    public void failed(int errorCode, String errorMessage) {
                                        mUserDetails.setFollowingInd(false);
                                        changeFollowUserStatus();
                                        mUserDetails.setFollowersCount(mUserDetails.getFollowersCount() - 1);
                                        updateFollowersCount();
                                        RestClient.handleErrorResponse(EveryUserProfileActivity.this, errorCode, errorMessage);
                                    }
                                });
                    }

                }
            }
        });

        // Tapping the follower count's parent opens UserFollowActivity with the shown user's id
        // and name; taps are ignored before the profile loads.
        followedUsers = (TextView) findViewById(R.id.followed_users);
        followImage = (ImageView) findViewById(R.id.follow_image);
        arrowImage = (ImageView) findViewById(R.id.open_unfollow_menu);

        ((View) followedUsers.getParent()).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mUserDetails != null) {

                    Intent intent = new Intent(EveryUserProfileActivity.this, UserFollowActivity.class);

                    intent.putExtra("id", mUserDetails.getId());

                    intent.putExtra("name", mUserDetails.getName() + "");

                    EveryUserProfileActivity.this.startActivity(intent);
                }

            }
        });
        // The points and scorecard bindings come last; the scorecard one also binds the photo
        // source panel.
        setPointsLayoutRef();
        setScorecardLayoutRef();

    }

    /**
     * Binds the scorecard counters and labels, the expand toggle and the share button, then binds
     * the photo panel.
     */
    private void setScorecardLayoutRef() {
        scorecard1 = findViewById(R.id.scorecard1);
        scorecard2 = findViewById(R.id.scorecard2);

        likes_count = (TextView) findViewById(R.id.likes_count);
        comment_count = (TextView) findViewById(R.id.comment_count);
        shareCount = (TextView) findViewById(R.id.share_count);
        expandimage = findViewById(R.id.expandimage);
        mainScoreCardlayout = findViewById(R.id.main_score_card_layout);
        // Toggles both scorecard rows together, using scorecard1's visibility as the state.
        // Collapsing rotates the arrow to 90 degrees and expanding rotates it to 270.
        expandimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scorecard1.getVisibility() == View.VISIBLE) {
                    scorecard1.setVisibility(View.GONE);
                    scorecard2.setVisibility(View.GONE);
                    expandimage.setRotation(90);
                } else {
                    scorecard1.setVisibility(View.VISIBLE);
                    scorecard2.setVisibility(View.VISIBLE);
                    expandimage.setRotation(270);
                }
            }
        });

        likesCountLabel = (TextView) findViewById(R.id.likes_count_label);
        commentCountLabel = (TextView) findViewById(R.id.comment_count_label);
        shareCountLabel = (TextView) findViewById(R.id.share_count_label);

        rewardCount = (TextView) findViewById(R.id.reward_count);
        rewardCountLabel = (TextView) findViewById(R.id.reward_count_label);
        appreciationCount = (TextView) findViewById(R.id.appreciation_count);
        appreciationCountLabel = (TextView) findViewById(R.id.appreciation_count_label);
        spotCount = (TextView) findViewById(R.id.spot_count);
        spotCountLabel = (TextView) findViewById(R.id.spot_count_label);
        giftCount = (TextView) findViewById(R.id.gift_count);
        giftCountLabel = (TextView) findViewById(R.id.gift_count_label);
        wishCount = (TextView) findViewById(R.id.wish_count);
        wishCountLabel = (TextView) findViewById(R.id.wish_count_label);
        scoreCardDate = (TextView) findViewById(R.id.score_card_date);

        share = findViewById(R.id.share);
        int loggedUserId = userAction.getUserDetails(this).getId();

        // Sharing to social accounts shows only on the own profile, and only when the stored user
        // configuration allows social sharing; a missing configuration hides it.
        if (id == loggedUserId) {
            UserConfig userConfig = userAction.getUserConfiguration(EveryUserProfileActivity.this);
            if (userConfig != null && userConfig.isAllowSocialShareInd()) {
                share.setVisibility(View.VISIBLE);
            } else {
                share.setVisibility(View.GONE);
            }
        } else {
            share.setVisibility(View.GONE);
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EveryUserProfileActivity.this, SocialAccountsActivity.class));
            }
        });
        setImageResourceslayoutRef();
    }

    /**
     * Binds the photo source panel, hides it straight away, and wires the close, gallery and
     * camera buttons; both source buttons slide the panel away after launching their app.
     */
    private void setImageResourceslayoutRef() {

        photoResourcesMainLayout = findViewById(R.id.photo_resources_main_layout);
        invisiablePhotoResourcesMainLayout();

        close_dialog_image = findViewById(R.id.close_dialog_image);
        close_dialog_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                invisiablePhotoResourcesMainLayout();
            }
        });

        photo = findViewById(R.id.photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If storage permission is still missing, the helper starts the prompt and returns
                // false. This tap then does nothing, and the user must tap again after granting.
                if (getPermissionForWriteExternalStorage()) {
                    // photo from library
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The pick is launched only when some app can handle it; otherwise the panel
                    // stays open.
                    if (pickPhoto.resolveActivity(EveryUserProfileActivity.this.getPackageManager()) != null) {
                        startActivityForResult(pickPhoto, 1);
                        invisiablePhotoResourcesMainLayout();
                    }
                }
            }
        });

        camera = findViewById(R.id.camera);
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (getPermissionForWriteExternalStorage()) {

                    //take photo from camera
                    Intent pickPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraImageSaveUri = UploadPhotoMethods.getNewImageUri();
                    pickPhoto.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageSaveUri);
                    // Request code 0 marks this as a camera result for onActivityResult, which
                    // then reads cameraImageSaveUri.
                    startActivityForResult(pickPhoto, 0);
                    invisiablePhotoResourcesMainLayout();
                }
            }
        });
    }

    /**
     * Binds the points section. setPointsData fills it only for the own profile, and reset hides
     * mainPointsView for other users.
     */
    private void setPointsLayoutRef() {

        pointLabel = (TextView) findViewById(R.id.point_label);
        mainPointsView = findViewById(R.id.main_points);
        earnedPoints = (TextView) findViewById(R.id.earned);
        redeemedPoints = (TextView) findViewById(R.id.redeemed);
        expiredPoints = (TextView) findViewById(R.id.expired);
        balancePoints = (TextView) findViewById(R.id.balance);
        earnedPointsLabel = (TextView) findViewById(R.id.earned_label);
        redeemedPointsLabel = (TextView) findViewById(R.id.redeemed_label);
        expiredPointsLabel = (TextView) findViewById(R.id.expired_label);
        balancePointsLabel = (TextView) findViewById(R.id.balance_label);
    }

    private View mainPointsView;

    /**
     * Creates the helpers every later step uses, so it runs first in onCreate. profile and
     * userAction issue the requests, and mobileLoginPresenter gives the mobile code for a country
     * id in populateUserInfo.
     */
    private void initPresenter() {

        // Initialise the app tracker.
        ((MyperksApplication) getApplication()).getTracker(MyperksApplication.TrackerName.APP_TRACKER);

        profile = new Profile();
        userAction = new UserActions();
        context = this;
        mobileLoginPresenter = new MobileLoginPresenter(this);
    }

    /**
     * Private no-argument overload that builds the toolbar and passes it to AppCompatActivity's
     * setSupportActionBar(Toolbar). It applies the brand colour to the toolbar and status bar and
     * sets an up arrow and the title Profile.
     */
    private void setSupportActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        ColorFromAPI colorFromAPI = new ColorFromAPI();
        colorFromAPI.setStatusBarColor(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Profile");
    }

    /**
     * Starts every load for the current id. The profile chain, badges, rewards and points run as
     * independent requests, and the points section is hidden outright for other users. Called from
     * onCreate and again by the retry button.
     */
    private void reset() {

        fetchMyProfileInfo();
        viewBadges();
        viewRewards();
        if (id == loggedUserId) {
            setPointsData();
        } else {
            mainPointsView.setVisibility(View.GONE);
        }

    }

    /**
     * First link of the loading chain: shows the loading state, fetches the own or the other
     * user's details, and continues to fetchMobileCode whether or not the fetch succeeded. On
     * failure mUserDetails keeps its old value, null on first load, and populateUserInfo then
     * skips the user fields.
     */
    private void fetchMyProfileInfo() {
        requestIsinPrcoessing();
        if (id == loggedUserId) {
            profile.fetchProfileIntialDetails(this, new Profile.FetchUserProfileListener() {

                @Override
                public void getUserInfo(UserDetails userViewDetails) {

                    mUserDetails = userViewDetails;
                    fetchMobileCode();
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    fetchMobileCode();
                }

            });

        } else {
            profile.fetchOtherProfileIntialDetails(this, id, new Profile.FetchUserProfileListener() {

                @Override
                public void getUserInfo(UserDetails userViewDetails) {

                    mUserDetails = userViewDetails;
                    fetchMobileCode();
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    fetchMobileCode();
                }

            });

        }

    }


    /**
     * Copies mUserDetails into the views, showing ---- for a missing designation, manager name or
     * unit and hiding rows for other absent values. It runs before setFieldVisibility, so the
     * screen-field settings applied afterwards can override the visibility chosen here.
     */
    private void populateUserInfo() {

        if (mUserDetails != null) {

            if (mUserDetails.getName() != null) {

                userName.setText("" + mUserDetails.getName());
            } else {
                userName.setVisibility(View.GONE);
            }

            // The employee id toggles its parent row, so the label and the value hide together.
            if (mUserDetails.getEmployeeId() != null) {
                emp_id.setText("" + mUserDetails.getEmployeeId());
                View view = (View) emp_id.getParent();
                view.setVisibility(View.VISIBLE);
            } else {
                View view = (View) emp_id.getParent();
                view.setVisibility(View.GONE);
            }

            if (mUserDetails.getDesignation() != null) {
                user_designation.setText("" + mUserDetails.getDesignation());
            } else {
                user_designation.setText("----");
            }

            // Tapping the manager row opens another instance of this screen with the manager's id;
            // the tap does nothing while that id is null.
            if (mUserDetails.getReportingManager() != null && mUserDetails.getReportingManager().getName() != null) {
                rm_name.setText("" + mUserDetails.getReportingManager().getName());
                rm_name.setVisibility(View.VISIBLE);
                rmParent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (mUserDetails.getReportingManager().getId() != null) {
                            Intent showProfileIntent = new Intent(EveryUserProfileActivity.this, EveryUserProfileActivity.class);
                            showProfileIntent.putExtra("id", mUserDetails.getReportingManager().getId());
                            startActivity(showProfileIntent);
                        }

                    }
                });
            } else {
                rm_name.setText("----");
            }

            if (mUserDetails.getReportingManager() != null && mUserDetails.getReportingManager().getEmail() != null) {
                rm_email_id.setText("" + mUserDetails.getReportingManager().getEmail());
                rm_email_id.setVisibility(View.VISIBLE);
            } else {
                rm_email_id.setText("");
            }
            // Row visibility depends only on whether a manager object exists, so a manager with
            // neither name nor email still shows the row, with ---- and an empty email.
            if (mUserDetails.getReportingManager() == null) {
                disableRM();
            } else {
                enableRM();
            }

            if (mUserDetails.getImage() != null && mUserDetails.getImage().getImageUrl() != null) {
                setUserImage();
            }

            if (mUserDetails.getGroup() != null && mUserDetails.getGroup().getName() != null) {
                unitName.setText(mUserDetails.getGroup().getName());
                ((View) unitName.getParent()).setVisibility(View.VISIBLE);
            } else {
                unitName.setText("----");
                ((View) unitName.getParent()).setVisibility(View.GONE);
            }

            // Sets the count but not its singular or plural label; updateFollowersCount, called at
            // the end, sets the label.
            if (mUserDetails.getFollowersCount() != 0) {
                ((View) followedUsers.getParent()).setVisibility(View.VISIBLE);
                followedUsers.setText(String.format("%s", mUserDetails.getFollowersCount()));
            } else {
                ((View) followedUsers.getParent()).setVisibility(View.GONE);
            }


            // The phone number shows only on the own profile. With a country id, the text is
            // prefixed by the code from mobileLoginPresenter and a space; fetchMobileCode fetched
            // the code list earlier in the chain when none was stored.
            if (mUserDetails.getMobileNumber() != null) {

                if (mUserDetails.getUserMobileCountryId() != null) {

                    mobileNumber.setText(mobileLoginPresenter.getMobileCodeForCountry(mUserDetails.getUserMobileCountryId().intValue()) + " " + mUserDetails.getMobileNumber());
                } else {
                    mobileNumber.setText(mUserDetails.getMobileNumber());
                }

                if (id == loggedUserId) {
                    ((View) mobileNumber.getParent()).setVisibility(View.VISIBLE);
                    mobileParentView.setVisibility(View.VISIBLE);
                } else {

                    ((View) mobileNumber.getParent()).setVisibility(View.GONE);
                    mobileParentView.setVisibility(View.GONE);
                }


            } else {
                ((View) mobileNumber.getParent()).setVisibility(View.GONE);
                mobileParentView.setVisibility(View.GONE);
            }

            if (mUserDetails.getDepartment() != null) {
                department.setText(mUserDetails.getDepartment());
                ((View) department.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((View) department.getParent()).setVisibility(View.GONE);
            }

            if (mUserDetails.getGender() != null) {

                gender.setText(mUserDetails.getGender());
            }

            dob.setText(IDateUtils.getFormattedDate_d_MMM(mUserDetails.getDateOfBirth() + ""));
            doj.setText(IDateUtils.getFormattedDate_d_MMM_YYYY(mUserDetails.getDateOfJoining() + ""));
            ((View) maritalStatus.getParent()).setVisibility(View.GONE);

            if (mUserDetails.getEmail() != null) {
                officialEmail.setText(mUserDetails.getEmail());
                ((View) officialEmail.getParent()).setVisibility(View.VISIBLE);

            } else {
                ((View) officialEmail.getParent()).setVisibility(View.GONE);
            }

            // The marital status row was hidden just above, and its text is set only for the
            // married or single ids; any other id keeps the row hidden. setFieldVisibility may
            // still show the row afterwards.
            if (mUserDetails.getMaritalStatusId() == Constants.MaritalStatusIds.MARRIED.intValue()) {

                maritalStatus.setText("Married");
            } else if (mUserDetails.getMaritalStatusId() == Constants.MaritalStatusIds.SINGLE.intValue()) {

                maritalStatus.setText("Single");
            } else {
                hideMaritalStatus();
            }

        }
        // These three calls run even when mUserDetails is null. The follow helpers then do
        // nothing, and the scorecard date comes from the stored configuration.
        setScoreCardDate();
        updateFollowersCount();
        changeFollowUserStatus();

    }

    /**
     * Shows the leaderboard start as (Since date). If the formatter throws, the raw start string
     * goes inside the same brackets, so a present start date always produces text.
     */
    private void setScoreCardDate() {
        UserActions userActions = new UserActions();
        UserConfig userConfig = userActions.getUserConfiguration(this);

        if (userConfig != null) {
            if (userConfig.getLeaderboardConfig() != null) {
                if (userConfig.getLeaderboardConfig().getStartDate() != null) {
                    try {
                        scoreCardDate.setText("(Since " + IDateUtils.getFormattedDate_d_MMM_YYYY(userConfig.getLeaderboardConfig().getStartDate()) + ")");
                    } catch (Exception e) {
                        Logger.e(TAG, "" + e);
                        scoreCardDate.setText("(Since " + userConfig.getLeaderboardConfig().getStartDate() + ")");
                    }
                }
            }
        }
    }

    /**
     * Loads the profile photo through Volley's shared ImageLoader, which shows the person icon
     * while loading and on error. Without an image URL it does nothing and leaves the current
     * picture.
     */
    private void setUserImage() {


        if (mUserDetails != null && mUserDetails.getImage() != null && mUserDetails.getImage().getImageUrl() != null) {

            String url = mUserDetails.getImage().getImageUrl();
            ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
            if (url != null)
                imageLoader.get(url, ImageLoader.getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));
            else
                imageLoader.get("", ImageLoader.getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));

        }
    }

    /**
     * Second link of the chain: if mobile codes are already stored in preferences it moves on at
     * once; otherwise it fetches them first. Either outcome continues to
     * fetchScreenComponentVisibility.
     */
    private void fetchMobileCode() {
        List<MobileCodeBean> countryCodeList = PrefUtils.getMobileCodes(this);
        if (countryCodeList != null && !countryCodeList.isEmpty()) {
            fetchScreenComponentVisibility();
        } else {
            // A separate presenter instance is used for this fetch; populateUserInfo uses the
            // field instance.
            MobileLoginPresenter mobileLoginPresenter = new MobileLoginPresenter(this);
            mobileLoginPresenter.fetchMobileCode(new MobileLoginPresenter.MobileCodeListener() {
                @Override
                public void onSuccess(List<MobileCodeBean> data) {
                    fetchScreenComponentVisibility();
                }

                @Override
                public void onFailed(int errorCode, String message) {

                    fetchScreenComponentVisibility();
                }
            });
        }
    }

    /**
     * Third link of the chain: stores the screen-field settings in profileScreenFields and goes on
     * to viewScoreCard. On failure the old value, null on first load, stays, and
     * setFieldVisibility then changes nothing.
     */
    private void fetchScreenComponentVisibility() {

        userAction.fetchScreenFields(this, new UserActions.ScreenFieldsResponse() {

            @Override
            public void getScreenFieldsResposne(ProfileScreenFields response) {
                profileScreenFields = response;
                viewScoreCard();
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                viewScoreCard();
            }
        });
    }

    /**
     * Applies the server's per-field settings: a field is enabled only when its setting exists and
     * is marked required, and a missing setting disables it. Example: department data present but
     * no department setting leaves the department row hidden. With no settings at all, the
     * visibility from populateUserInfo stands.
     */
    private void setFieldVisibility() {

        if (profileScreenFields != null) {

            if (profileScreenFields.getDesignationVisibilty() != null
                    && profileScreenFields.getDesignationVisibilty().isRequiredInd()) {
                enableDesignation();
            } else {
                disableDesignation();
            }
            if (profileScreenFields.getEmployeeidVisibilty() != null
                    && profileScreenFields.getEmployeeidVisibilty().isRequiredInd()) {
                enableEmpId();
            } else {
                disableEmpId();
            }

            if (profileScreenFields.getUnitNameVisibilty() != null
                    && profileScreenFields.getUnitNameVisibilty().isRequiredInd()) {
                enableUnit();
            } else {
                disableUnit();
            }

            if (profileScreenFields.getReportingManagerNameVisibilty() != null
                    && profileScreenFields.getReportingManagerNameVisibilty().isRequiredInd()) {
                enableRM();
            } else {
                disableRM();
            }

            if (profileScreenFields.getEmailVisibilty() != null
                    && profileScreenFields.getEmailVisibilty().isRequiredInd()) {
                enableEmailId();
            } else {
                disableEmailId();
            }
            if (profileScreenFields.getMobileNumberVisibilty() != null
                    && profileScreenFields.getMobileNumberVisibilty().isRequiredInd()) {
                enableMobileNumber();
            } else {
                disableMobileNumber();
            }
            if (profileScreenFields.getDepartmentVisibilty() != null
                    && profileScreenFields.getDepartmentVisibilty().isRequiredInd()) {
                enableDepartment();
            } else {
                disableDepartment();
            }
            if (profileScreenFields.getDateOfBirthVisibilty() != null
                    && profileScreenFields.getDateOfBirthVisibilty().isRequiredInd()) {
                enableDOB();
            } else {
                disableDOB();
            }
            if (profileScreenFields.getDateOfJoiningVisibilty() != null
                    && profileScreenFields.getDateOfJoiningVisibilty().isRequiredInd()) {
                enableDOJ();
            } else {
                disableDOJ();
            }
            if (profileScreenFields.getMaritalStatusVisibilty() != null
                    && profileScreenFields.getMaritalStatusVisibilty().isRequiredInd()) {
                showMaritalStatus();
            } else {
                hideMaritalStatus();
            }
            if (profileScreenFields.getGenderVisibilty() != null
                    && profileScreenFields.getGenderVisibilty().isRequiredInd()) {
                enableGender();
            } else {
                disableGender();
            }
            // The image setting does not hide the view; it either reloads the photo or swaps in
            // the person placeholder.
            if (profileScreenFields.getUserImageVisibilty() != null
                    && profileScreenFields.getUserImageVisibilty().isRequiredInd()) {
                setUserImage();
            } else {
                removeUserImage();
            }
            if (profileScreenFields.getUserNameVisibilty() != null
                    && profileScreenFields.getUserNameVisibilty().isRequiredInd()) {
                enableUserName();
            } else {
                disableUserName();
            }
            if (profileScreenFields.getUserBadgesVisibilty() != null
                    && profileScreenFields.getUserBadgesVisibilty().isRequiredInd()) {
                enableUserBadges();
            } else {
                disableUserBadges();
            }
        }
    }

    /**
     * Toggles the badge list's direct parent, while viewBadges separately toggles myBadgesParent.
     */
    private void enableUserBadges() {
        ((View) myBadgesRecy_view.getParent()).setVisibility(View.VISIBLE);
    }

    private void disableUserBadges() {
        ((View) myBadgesRecy_view.getParent()).setVisibility(View.GONE);
    }

    private void enableUserName() {
        userName.setVisibility(View.VISIBLE);
    }

    private void disableUserName() {
        userName.setVisibility(View.GONE);
    }

    private void disableGender() {
        ((View) gender.getParent()).setVisibility(View.GONE);
    }

    private void enableGender() {
        ((View) gender.getParent()).setVisibility(View.VISIBLE);
    }

    private void hideMaritalStatus() {
        ((View) maritalStatus.getParent()).setVisibility(View.GONE);
    }

    private void showMaritalStatus() {
        ((View) maritalStatus.getParent()).setVisibility(View.VISIBLE);
    }

    private void disableDOJ() {
        ((View) doj.getParent()).setVisibility(View.GONE);
    }

    private void enableDOJ() {
        ((View) doj.getParent()).setVisibility(View.VISIBLE);
    }

    private void disableDOB() {
        ((View) dob.getParent()).setVisibility(View.GONE);
    }

    private void enableDOB() {
        ((View) dob.getParent()).setVisibility(View.VISIBLE);
    }

    private void disableDepartment() {
        ((View) department.getParent()).setVisibility(View.GONE);
    }

    private void enableDepartment() {
        ((View) department.getParent()).setVisibility(View.VISIBLE);
    }

    private void disableMobileNumber() {
        ((View) mobileNumber.getParent()).setVisibility(View.GONE);
    }

    /**
     * Even when the settings allow it, another user's number stays hidden; only the own profile
     * can show it.
     */
    private void enableMobileNumber() {
        if (id == loggedUserId) {
            ((View) mobileNumber.getParent()).setVisibility(View.VISIBLE);
        }
    }

    private void enableEmailId() {
        ((View) officialEmail.getParent()).setVisibility(View.VISIBLE);
    }

    private void disableEmailId() {
        ((View) officialEmail.getParent()).setVisibility(View.GONE);
    }

    /**
     * Replaces the photo with the person drawable, which the listener uses as both the default and
     * the error image.
     */
    private void removeUserImage() {
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();
        imageLoader.get("", ImageLoader.getImageListener(userImage, R.drawable.ic_action_person, R.drawable.ic_action_person));
    }

    private void disableEmpId() {
        ((View) emp_id.getParent()).setVisibility(View.GONE);
    }

    private void enableEmpId() {
        ((View) emp_id.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the label and the value one by one, while populateUserInfo toggles unitName's parent;
     * either one can hide the unit.
     */
    private void disableUnit() {
        unitLabel.setVisibility(View.GONE);
        unitName.setVisibility(View.GONE);

    }

    private void enableUnit() {
        unitLabel.setVisibility(View.VISIBLE);
        unitName.setVisibility(View.VISIBLE);
    }

    private void disableRM() {
        rmParent.setVisibility(View.GONE);
    }

    private void enableRM() {
        rmParent.setVisibility(View.VISIBLE);
    }

    private void disableDesignation() {
        user_designation.setVisibility(View.GONE);
    }

    private void enableDesignation() {
        user_designation.setVisibility(View.VISIBLE);
    }

    /**
     * Loading state: the network status view shows, and the content and retry panels are hidden.
     * Together with visibleMainContent and visiableRetry, these three methods keep exactly one of
     * the three panels visible.
     */
    private void requestIsinPrcoessing() {
        mainContent.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
        networkStatus.setVisibility(View.VISIBLE);
    }

    private void visibleMainContent() {

        mainContent.setVisibility(View.VISIBLE);
        retry.setVisibility(View.GONE);
        networkStatus.setVisibility(View.GONE);
    }

    /**
     * Switches to the retry panel. The title is set on every call because an earlier server error
     * may have replaced the default text.
     */
    private void visiableRetry(int errorCode) {

        // 1001 is the no-network error code; any other code is shown as a server problem
        if (errorCode != 1001) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setVisibility(View.INVISIBLE);
        } else {
            networkStatusTitle.setText(networkStatusDefaultTitle);
            networkStatusSubTitle.setVisibility(View.VISIBLE);
        }
        mainContent.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
    }

    private TextView followLabel;

    /**
     * Fourth link of the chain: fetches custom scorecard labels, applies them, and moves on to
     * fetchScorecard whether or not they arrived, so the layout's own labels remain after a
     * failure.
     */
    public void viewScoreCard() {

        userAction.fetchScoreCardLabel(this, new UserActions.ScorecardLabelsResponse() {


            @Override
            public void getScorecardLabelsResposne(ScoreCardLabel response) {
                scoreCardLabel = response;
                setScorecardLabel(response);
                fetchScorecard();
            }


            @Override
            public void failed(int errorCode, String errorMessage) {
                fetchScorecard();
            }
        });

    }

    /**
     * Overrides only the labels the server supplied; null ones keep the layout text. The like and
     * comment labels are never changed here.
     */
    private void setScorecardLabel(ScoreCardLabel response) {

        if (response != null) {

            if (response.getScoreCardRewardLabel() != null) {
                rewardCountLabel.setText(response.getScoreCardRewardLabel());
            }

            if (response.getAppreciationLabel() != null) {
                appreciationCountLabel.setText(response.getAppreciationLabel());
            }

            if (response.getMonetaryAppreciationLabel() != null) {
                spotCountLabel.setText(response.getMonetaryAppreciationLabel());
            }

            if (response.getScoreCardWishLabel() != null) {
                wishCountLabel.setText(response.getScoreCardWishLabel());
            }

            if (response.getScoreCardGiftLabel() != null) {
                giftCountLabel.setText(response.getScoreCardGiftLabel());
            }

            if (response.getScoreCardShareLabel() != null) {
                shareCountLabel.setText(response.getScoreCardShareLabel());
            }
        }
    }

    /**
     * Last link of the chain, and the one that decides the outcome. Success fills the counters,
     * runs populateUserInfo, shows the content and finally runs setFieldVisibility, so the
     * settings override row visibility. Failure shows the retry panel and passes the error to
     * RestClient. The own and other branches differ only in the request used.
     */
    private void fetchScorecard() {

        if (id == loggedUserId) {

            profile.fetchUserScorecard(this, new Profile.FetchUserScorecardListener() {

                @Override
                public void getUserScorecard(UserScorecard userScorecardViewDetails) {


                    // Counts are ints, and appending "" turns them into text; setText given a bare
                    // int would treat it as a string resource id.
                    int socialShareCount = userScorecardViewDetails.getTotalSocialShareCount();
                    int totalCommentCount = userScorecardViewDetails.getTotalCommentCount();
                    int totalLikeCount = userScorecardViewDetails.getTotalLikeCount();
                    shareCount.setText(socialShareCount + "");
                    comment_count.setText(totalCommentCount + "");
                    likes_count.setText(totalLikeCount + "");
                    rewardCount.setText(userScorecardViewDetails.getTotalRewardCount() + "");
                    appreciationCount.setText(userScorecardViewDetails.getNonMonetaryAppreciateCount() + "");
                    spotCount.setText(userScorecardViewDetails.getMonetaryAppreciateCount() + "");
                    wishCount.setText(userScorecardViewDetails.getTotalWishCount() + "");
                    giftCount.setText(userScorecardViewDetails.getTotalGiftCount() + "");
                    populateUserInfo();
                    visibleMainContent();
                    setFieldVisibility();
                }


                @Override
                public void failed(int errorCode, String errorMessage) {
                    visiableRetry(errorCode);
                    RestClient.handleErrorResponse(EveryUserProfileActivity.this, errorCode, errorMessage);
                }
            });

        } else {

            profile.fetchOtherUserScorecard(this, id, new Profile.FetchUserScorecardListener() {

                @Override
                public void getUserScorecard(UserScorecard userScorecardViewDetails) {


                    int socialShareCount = userScorecardViewDetails.getTotalSocialShareCount();
                    int totalCommentCount = userScorecardViewDetails.getTotalCommentCount();
                    int totalLikeCount = userScorecardViewDetails.getTotalLikeCount();
                    shareCount.setText(socialShareCount + "");
                    comment_count.setText(totalCommentCount + "");
                    likes_count.setText(totalLikeCount + "");
                    rewardCount.setText(userScorecardViewDetails.getTotalRewardCount() + "");
                    appreciationCount.setText(userScorecardViewDetails.getNonMonetaryAppreciateCount() + "");
                    spotCount.setText(userScorecardViewDetails.getMonetaryAppreciateCount() + "");
                    wishCount.setText(userScorecardViewDetails.getTotalWishCount() + "");
                    giftCount.setText(userScorecardViewDetails.getTotalGiftCount() + "");
                    populateUserInfo();
                    visibleMainContent();
                    setFieldVisibility();
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    visiableRetry(errorCode);
                    RestClient.handleErrorResponse(EveryUserProfileActivity.this, errorCode, errorMessage);
                }
            });
        }

    }

    /**
     * Loads badges for the own or the other user into a one-row list. A null or empty list, or a
     * failed request, hides the section.
     */
    public void viewBadges() {
        if (id == loggedUserId) {
            profile.fetchUserRewardBadges(this, new Profile.FetchUserRewardBadgesListener() {

                @Override
                public void getUserRewardBadges(List<UserBadges> userRewardBadgesViewDetails) {

                    if (userRewardBadgesViewDetails != null && !userRewardBadgesViewDetails.isEmpty()) {

                        myBadgesRecy_view.setHasFixedSize(true);
                        myBadgesRecy_view.setItemAnimator(new DefaultItemAnimator());
                        // A span count of 1 with horizontal orientation lays the badges out as a
                        // single row that scrolls sideways.
                        myBadgesRecy_view.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL,
                                false));
                        myBadgesRecy_view.setAdapter(new UserBadgeAdapter(getApplicationContext(), userRewardBadgesViewDetails,
                                R.layout.user_badge_view));

                        myBadgesParent.setVisibility(View.VISIBLE);
                    } else {
                        myBadgesParent.setVisibility(View.GONE);
                    }
                }


                @Override
                public void failed(int errorCode, String errorMessage) {
                    myBadgesParent.setVisibility(View.GONE);
                }
            });
        } else {
            profile.fetchOtherUserRewardBadges(this, id, new Profile.FetchUserRewardBadgesListener() {

                @Override
                public void getUserRewardBadges(List<UserBadges> userRewardBadgesViewDetails) {

                    if (userRewardBadgesViewDetails != null && !userRewardBadgesViewDetails.isEmpty()) {

                        myBadgesRecy_view.setHasFixedSize(true);
                        myBadgesRecy_view.setItemAnimator(new DefaultItemAnimator());
                        myBadgesRecy_view.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL,
                                false));
                        myBadgesRecy_view.setAdapter(new UserBadgeAdapter(getApplicationContext(), userRewardBadgesViewDetails,
                                R.layout.user_badge_view));

                        myBadgesParent.setVisibility(View.VISIBLE);
                    } else {

                        myBadgesParent.setVisibility(View.GONE);
                    }
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    myBadgesParent.setVisibility(View.GONE);
                }
            });

        }

    }

    /**
     * Fills the wall of fame with the user's rewards in the same one-row horizontal layout as the
     * badges, hiding the section on null, empty or failed results. The layout manager and adapter
     * are replaced on each call, but the divider is added only once.
     */
    public void viewRewards() {

        if (id == loggedUserId) {

            profile.fetchReward(this, new Profile.FetchUserRewardsListener() {

                @Override
                public void getUserReward(List<UserReward> userRewardViewDetails) {

                    if (userRewardViewDetails != null && !userRewardViewDetails.isEmpty()) {
                        wallOfFame_Recy_view.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL,
                                false));
                        wallOfFame_Recy_view.setHasFixedSize(true);
                        wallOfFame_Recy_view.setItemAnimator(new DefaultItemAnimator());
                        if (!wallOfFameDividerAdded) {
                            wallOfFame_Recy_view.addItemDecoration(new DividerItemDecoration(getApplicationContext(),
                                    1));
                            wallOfFameDividerAdded = true;
                        }
                        wallOfFame_Recy_view.setAdapter(new RewardListAdapter(EveryUserProfileActivity.this, userRewardViewDetails, R.layout.user_wall_of_fame_row));
                        wallOfFameParent.setVisibility(View.VISIBLE);
                    } else {
                        wallOfFameParent.setVisibility(View.GONE);
                    }
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    wallOfFameParent.setVisibility(View.GONE);
                }
            });
        } else {

            profile.fetchOtherUserReward(this, id, new Profile.FetchUserRewardsListener() {

                @Override
                public void getUserReward(List<UserReward> userRewardViewDetails) {

                    if (userRewardViewDetails != null && !userRewardViewDetails.isEmpty()) {

                        wallOfFame_Recy_view.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL,
                                false));
                        wallOfFame_Recy_view.setHasFixedSize(true);
                        wallOfFame_Recy_view.setItemAnimator(new DefaultItemAnimator());
                        if (!wallOfFameDividerAdded) {
                            wallOfFame_Recy_view.addItemDecoration(new DividerItemDecoration(getApplicationContext(),
                                    1));
                            wallOfFameDividerAdded = true;
                        }
                        wallOfFame_Recy_view.setAdapter(new RewardListAdapter(EveryUserProfileActivity.this, userRewardViewDetails, R.layout.user_wall_of_fame_row));
                        wallOfFameParent.setVisibility(View.VISIBLE);
                    } else {
                        wallOfFameParent.setVisibility(View.GONE);

                    }
                }

                @Override
                public void failed(int errorCode, String errorMessage) {
                    wallOfFameParent.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Reflects the following flag in mUserDetails: Following shows the arrow and follow icons, and
     * Follow hides them. Nothing changes before the profile loads.
     */
    private void changeFollowUserStatus() {
        if (mUserDetails != null) {

            if (mUserDetails.isFollowingInd()) {
                followUserTextView.setText("Following");
                arrowImage.setVisibility(View.VISIBLE);
                followImage.setVisibility(View.VISIBLE);
            } else {
                followUserTextView.setText("Follow");
                arrowImage.setVisibility(View.GONE);
                followImage.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Example: a count of 1 shows 1 with Follower, 3 shows Followers, and 0 hides the whole count
     * row.
     */
    private void updateFollowersCount() {
        if (mUserDetails != null) {
            if (mUserDetails.getFollowersCount() != 0) {
                ((View) followedUsers.getParent()).setVisibility(View.VISIBLE);
                followedUsers.setText(String.format("%s", mUserDetails.getFollowersCount()));
                if (mUserDetails.getFollowersCount() > 1) {
                    followLabel.setText("Followers");
                } else {
                    followLabel.setText("Follower");
                }
            } else {
                ((View) followedUsers.getParent()).setVisibility(View.GONE);
            }

        }
    }

    /**
     * On Android 6.0 and later the permission is checked at run time; when it is missing, the
     * system prompt starts and false is returned so the caller stops. Older versions grant it at
     * install, so true is returned.
     */
    private boolean getPermissionForWriteExternalStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Own profile only. Fills earned, redeemed, expired and balance points, appends the company
     * points label to each caption once, and sets pointLabel on every call. The section shows on
     * success and hides on failure. Example: with the label Stars, a caption Earned becomes Earned
     * Stars the first time and stays so after a retry.
     */
    private void setPointsData() {

        profile.fetchUserPoint(this, new Profile.FetchUserPointsListener() {

            @Override
            public void getUserPoints(UserPoint response) {

                earnedPoints.setText(response.getAssignedPoints() + "");
                redeemedPoints.setText(response.getRedeemPoints() + "");
                expiredPoints.setText(response.getExpiredPoints() + "");
                balancePoints.setText(response.getAvailableLoyaltyPoints() + "");

                // The stored user details are read again for each check. The label is used only
                // when the details, the company and the label all exist; otherwise the captions
                // stay as laid out.
                if (userAction.getUserDetails(EveryUserProfileActivity.this) != null && userAction.getUserDetails(EveryUserProfileActivity.this).getCompany() != null && userAction.getUserDetails(EveryUserProfileActivity.this).getCompany().getPointsLabel() != null) {
                    String label = userAction.getUserDetails(EveryUserProfileActivity.this).getCompany().getPointsLabel();
                    if (!pointsLabelApplied) {
                        earnedPointsLabel.setText(earnedPointsLabel.getText() + " " + label);
                        redeemedPointsLabel.setText(redeemedPointsLabel.getText() + " " + label);
                        expiredPointsLabel.setText(expiredPointsLabel.getText() + " " + label);
                        balancePointsLabel.setText(balancePointsLabel.getText() + " " + label);
                        pointsLabelApplied = true;
                    }
                    pointLabel.setText(label + "");

                }

                mainPointsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                mainPointsView.setVisibility(View.GONE);
            }
        });

    }

    private View mobileParentView;

    /**
     * Applies the brand colour to the scorecard block and the header, tints the follow and arrow
     * icons, and colours the manager name and follow text. It must run after setLayoutRef has
     * bound these views.
     */
    private void setThemeColor() {

        ColorFromAPI.setBrandColor(mainScoreCardlayout);
        ColorFromAPI.setBrandColor(headerView);
        ColorFromAPI.setBrandTintColorText(followImage);
        ColorFromAPI.setBrandTintColorText(arrowImage);
        ColorFromAPI.setBrandColorText(rm_name);
        ColorFromAPI.setBrandColorText(followUserTextView);
    }

    private void invisiableUserImageProgress() {

        userImageProgress.setVisibility(View.GONE);
    }

    private void visiableUserImageProgress() {
        userImageProgress.setVisibility(View.VISIBLE);

    }

    /**
     * Slides the panel up by its own height over 100 ms and makes it invisible when the animation
     * ends. Alpha stays at full opacity, so the panel only moves.
     */
    private void invisiablePhotoResourcesMainLayout() {

        photoResourcesMainLayout.animate().translationY(-photoResourcesMainLayout.getHeight()).alpha(1.0f)
                .setDuration(100).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                photoResourcesMainLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Shows the panel by first jumping it above its place with a zero-length animation. Once that
     * ends, it slides the panel down to its resting position over 400 ms with a bounce. Chaining
     * the steps through the listener makes the slide start from above even if the panel was last
     * left elsewhere.
     */
    private void visiablePhotoResourcesMainLayout() {

        photoResourcesMainLayout.setVisibility(View.VISIBLE);

        photoResourcesMainLayout.animate().translationY(-photoResourcesMainLayout.getHeight()).alpha(1.0f)
                .setDuration(0).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                photoResourcesMainLayout.animate().translationY(0).alpha(1.0f)
                        .setDuration(400).setInterpolator(new BounceInterpolator()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        photoResourcesMainLayout.setVisibility(View.VISIBLE);


                    }
                });


            }
        });

    }

    /**
     * Static helper for other screens: returns the company points label from the stored user
     * details, or null when the details, the company or the label is missing.
     */
    public static String getPointsLabel(Context activity) {
        UserActions aUserActions = new UserActions();

        if (aUserActions.getUserDetails(activity) != null && aUserActions.getUserDetails(activity).getCompany() != null && aUserActions.getUserDetails(activity).getCompany().getPointsLabel() != null) {
            return aUserActions.getUserDetails(activity).getCompany().getPointsLabel();

        }
        return null;
    }

}
