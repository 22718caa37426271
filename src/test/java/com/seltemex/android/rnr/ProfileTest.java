/*
 * Checks profile screens against the seeded backend, where user 1 is the ASHA account and user 2
 * the BEN account. One test reads the own profile after a reward item is added. One follows and
 * unfollows the manager. One opens a person's activity feed and narrows it with its filter
 * spinner. One picks a new picture from a faked gallery and waits for the upload to reach the
 * backend and the stored user details.
 */
package com.seltemex.android.rnr;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.seltemex.android.backend.Db;
import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.rnr.model.FeedFilter;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.ProfilePicChooserActivity;
import com.seltemex.android.rnr.user_profile.EveryUserProfileActivity;
import com.seltemex.android.rnr.user_profile.UserActivityAdapter;
import com.seltemex.android.rnr.user_profile.ViewUserActivity;
import com.seltemex.android.rnr.util.api.UserActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profiles, one's own and others'. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ProfileSteps {

    @Test
    public void ownProfileShowsDetailsScorecardBadgesRewardsAndPoints() {
        Db db = backend.db();
        // The reward goes from user 2 to user 1, the signed-in user, so it counts in reward_count
        // and fills both the badge list and the wall of fame.
        FeedDb.Item reward = db.feed.add(FeedDb.EVENT_REWARD, db.users.get(2L), db.users.get(1L), "rewarded");
        reward.rewardId = 501L;
        reward.rewardName = "Star of the Month";

        EveryUserProfileActivity profile = ownProfile(signIn(ASHA, ASHA_PASSWORD));
        assertEquals("Asha Rao", text(profile, R.id.user_name));
        assertEquals("Engineering Manager", text(profile, R.id.user_designation));
        assertEquals("E001", text(profile, R.id.emp_id));
        assertEquals("1", text(profile, R.id.reward_count));
        assertEquals("1", text(profile, R.id.appreciation_count));
        assertEquals("5000", text(profile, R.id.balance));
        // The follow control is hidden on one's own profile; the next test shows it on another
        // person's profile.
        assertEquals(View.GONE, profile.findViewById(R.id.follow_user_parent).getVisibility());

        RecyclerView badges = profile.findViewById(R.id.my_badges);
        RecyclerView rewards = profile.findViewById(R.id.wall_of_fame);
        // The adapters are set once the server answers; settling then lays out rows, so
        // getChildAt(0) is not null.
        waitFor("badges and rewards", () -> badges.getAdapter() != null && rewards.getAdapter() != null);
        settle();
        assertEquals("Star of the Month", text(badges.getChildAt(0), R.id.badge_title));
        assertTrue(text(rewards.getChildAt(0), R.id.reward_name).contains("Star of the Month"));
        // The wall-of-fame row names both the reward and its giver, user 2.
        assertTrue(text(rewards.getChildAt(0), R.id.reward_name).contains("Ben Cole"));
    }

    @Test
    public void followAndUnfollowTheManagerFromOnesProfile() {
        EveryUserProfileActivity own = ownProfile(signIn(BEN, BEN_PASSWORD));
        // rm_parent leads to the manager's profile, user 1, opened through profile(), which waits
        // for main_content to show.
        own.findViewById(R.id.rm_parent).performClick();
        EveryUserProfileActivity asha = profile(own);
        assertEquals("Asha Rao", text(asha, R.id.user_name));
        // Another person's points are hidden.
        assertEquals(View.GONE, asha.findViewById(R.id.main_points).getVisibility());
        assertEquals("Follow", text(asha, R.id.follow_user_textview));

        asha.findViewById(R.id.follow_user_parent).performClick();
        // The backend records the follow as user 2 in user 1's followers; only then are the label
        // and the followers count of 1 checked.
        waitFor("the follow", () -> backend.db().users.get(1L).followers.contains(2L));
        assertEquals("Following", text(asha, R.id.follow_user_textview));
        assertEquals("1", text(asha, R.id.followed_users));

        // A second tap on a followed profile opens a popup menu instead of unfollowing at once;
        // popupItem picks its Unfollow row.
        asha.findViewById(R.id.follow_user_parent).performClick();
        popupItem("Unfollow");
        waitFor("the unfollow", () -> backend.db().users.get(1L).followers.isEmpty());
        assertEquals("Follow", text(asha, R.id.follow_user_textview));
    }

    @Test
    public void aPersonsActivityFeedWithItsFilter() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        // The activity screen's filter spinner and user configuration come from what these
        // services store locally, so they run before the profile is opened.
        runConfigServices(home);
        EveryUserProfileActivity own = ownProfile(home);
        own.findViewById(R.id.activitylog).performClick();
        // nextParcelled sends the intent through a Parcel, so extras that would not survive a
        // device's copy fail here too.
        ViewUserActivity activity = nextParcelled(own, ViewUserActivity.class);
        assertEquals("Feed Activity for Asha Rao", text(activity, R.id.user_name));
        RecyclerView list = activity.findViewById(R.id.user_activity_list);
        waitFor("her activity", () -> list.getAdapter() instanceof UserActivityAdapter);
        assertEquals(3, list.getAdapter().getItemCount()); // the welcome, the poll, the appreciation

        Spinner filter = activity.findViewById(R.id.filters_feed_spinner);
        assertEquals("All", ((FeedFilter) filter.getSelectedItem()).getFeatureName());
        // The loop selects the row whose feature name is Appreciations; choose() lays out the
        // selection before the listener runs, as on a device.
        for (int i = 0; i < filter.getCount(); i++) {
            if ("Appreciations".equals(((FeedFilter) filter.getItemAtPosition(i)).getFeatureName())) {
                choose(filter, i);
            }
        }
        // Filtering leaves only one of the three items, the appreciation.
        waitFor("her appreciations", () -> list.getAdapter() instanceof UserActivityAdapter
                && list.getAdapter().getItemCount() == 1);
        settle();
        assertEquals("Asha Rao appreciated Ben Cole", text(list.getChildAt(0), R.id.nav_title));
    }

    @Test
    public void changeOnesPictureFromTheGallery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering a gallery for this ACTION_PICK intent lets the app's pick intent resolve to
        // an activity.
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        File photo = File.createTempFile("photo", ".png");
        // A real 300 by 200 PNG file gives the chooser an image to read.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        EveryUserProfileActivity profile = ownProfile(signIn(BEN, BEN_PASSWORD));
        // Tapping the picture and then the photo row starts the pick for a result; the result
        // handed back carries the file's URI, as a gallery's would.
        profile.findViewById(R.id.user_image).performClick();
        profile.findViewById(R.id.photo).performClick();
        Intent asked = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        shadowOf(profile).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        ProfilePicChooserActivity chooser = next(profile, ProfilePicChooserActivity.class);
        chooser.findViewById(R.id.choose_prof_image_btn).performClick();
        // The chooser finishes once the upload is done; the backend's new imageUrl then starts
        // with /cdn/uploads/.
        waitFor("the upload", () -> chooser.isFinishing());
        String url = backend.db().users.get(2L).imageUrl;
        assertTrue(url, url.startsWith("/cdn/uploads/"));
        // The stored URL is only matched on its ending, and String.valueOf keeps a null URL from
        // throwing while waiting.
        waitFor("the new picture",
                () -> String.valueOf(UserActions.getUserDetails(profile).getImage().getImageUrl()).endsWith(url));
    }
}
