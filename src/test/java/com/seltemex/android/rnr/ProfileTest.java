package com.seltemex.android.rnr;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltemex.android.backend.Db;
import com.seltemex.android.backend.FeedDb;
import com.seltemex.android.rnr.user_profile.EveryUserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Profiles, one's own and others' (job 32, issue 15). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ProfileSteps {

    @Test
    public void ownProfileShowsDetailsScorecardBadgesRewardsAndPoints() {
        Db db = backend.db();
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
        assertEquals(View.GONE, profile.findViewById(R.id.follow_user_parent).getVisibility());

        RecyclerView badges = profile.findViewById(R.id.my_badges);
        RecyclerView rewards = profile.findViewById(R.id.wall_of_fame);
        waitFor("badges and rewards", () -> badges.getAdapter() != null && rewards.getAdapter() != null);
        settle();
        assertEquals("Star of the Month", text(badges.getChildAt(0), R.id.badge_title));
        assertTrue(text(rewards.getChildAt(0), R.id.reward_name).contains("Star of the Month"));
        assertTrue(text(rewards.getChildAt(0), R.id.reward_name).contains("Ben Cole"));
    }

    @Test
    public void followAndUnfollowTheManagerFromOnesProfile() {
        EveryUserProfileActivity own = ownProfile(signIn(BEN, BEN_PASSWORD));
        own.findViewById(R.id.rm_parent).performClick();
        EveryUserProfileActivity asha = profile(own);
        assertEquals("Asha Rao", text(asha, R.id.user_name));
        assertEquals(View.GONE, asha.findViewById(R.id.main_points).getVisibility());
        assertEquals("Follow", text(asha, R.id.follow_user_textview));

        asha.findViewById(R.id.follow_user_parent).performClick();
        waitFor("the follow", () -> backend.db().users.get(1L).followers.contains(2L));
        assertEquals("Following", text(asha, R.id.follow_user_textview));
        assertEquals("1", text(asha, R.id.followed_users));

        asha.findViewById(R.id.follow_user_parent).performClick();
        popupItem("Unfollow");
        waitFor("the unfollow", () -> backend.db().users.get(1L).followers.isEmpty());
        assertEquals("Follow", text(asha, R.id.follow_user_textview));
    }
}
