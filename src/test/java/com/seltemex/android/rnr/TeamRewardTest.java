/*
 * Robolectric tests of team nominations in RewardFragment, opened from drawer item 58 after
 * signing in as ASHA, with the company's rewardProcessType set before signing in. RewardSteps does
 * the shared form steps: it chooses a reward by group and item position and fills in a team under
 * a given name. newNomination waits until the backend holds two nominations, the seeded one and
 * the submitted one, and returns the one with the largest id, where each test then checks its
 * recipients, team name, type, status and amount.
 */
package com.seltemex.android.rnr;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltemex.android.backend.RewardDb;
import com.seltemex.android.rnr.reward.RewardUserActivity;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.RewardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Nominating for a reward with the company's team form (reward process type 788) and its switcher (790). */
@RunWith(RobolectricTestRunner.class)
public class TeamRewardTest extends AppHarness {

    @Test
    public void teamNominationWaitsForTheApprover() {
        backend.db().company.rewardProcessType = 788;
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View form = RewardSteps.openMenu(home, 58, RewardFragment.class).getView();
        RewardSteps.chooseReward(form, 1, 0);
        assertEquals("Team Excellence", ((TextView) form.findViewById(R.id.selected_reward_name)).getText().toString());
        RewardSteps.fillTeam(form, "Release crew");
        form.findViewById(R.id.reward_submit_btn).performClick();

        RewardDb.Nomination n = newNomination();
        // The team must reach the backend as recipients 2 and 3, in that order, with the sub-label
        // value Apollo and the typed team name.
        assertEquals(Arrays.asList(2L, 3L), n.recipientIds);
        assertEquals(Arrays.asList("Release crew", "Apollo"), Arrays.asList(n.teamName, n.subLabelValue));
        assertEquals(Arrays.asList(RewardDb.TYPE_TEAM, RewardDb.PENDING), Arrays.asList(n.rewardTypeId, n.status));
        assertEquals(200, n.amount);
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your nomination of Ben Cole and Chen Li for Team Excellence has been sent to Asha Rao for approval.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switcherTurnsTheIndividualFormIntoTheTeamForm() {
        backend.db().company.rewardProcessType = 790;
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View screen = RewardSteps.openMenu(home, 58, RewardFragment.class).getView();
        // the individual form: its one rewardee comes from the people picker
        screen.findViewById(R.id.reward_to_name).performClick();
        // On the individual form, the rewardee field opens the RewardUserActivity people picker.
        assertEquals(RewardUserActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.appreciate_team).performClick();
        settle();
        // After the switch, the same field starts nothing, because the team's members come from
        // fillTeam.
        screen.findViewById(R.id.reward_to_name).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // only the groups and rewards for teams are offered now
        RewardSteps.chooseReward(screen, 0, 0);
        assertEquals("Excellence Awards", ((TextView) screen.findViewById(R.id.selected_reward_group_name)).getText().toString());
        assertEquals("Team Excellence", ((TextView) screen.findViewById(R.id.selected_reward_name)).getText().toString());
        RewardSteps.fillTeam(screen, "Release crew");
        screen.findViewById(R.id.reward_submit_btn).performClick();

        RewardDb.Nomination n = newNomination();
        assertEquals(Arrays.asList(RewardDb.TYPE_TEAM, 2), Arrays.asList(n.rewardTypeId, n.recipientIds.size()));
        assertEquals("Release crew", n.teamName);
    }

    @Test
    public void teamNeedsANameOfAtMostTheConfiguredLength() {
        backend.db().company.rewardProcessType = 788;
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        View form = RewardSteps.openMenu(home, 58, RewardFragment.class).getView();
        RewardSteps.chooseReward(form, 1, 0);
        RewardSteps.fillTeam(form, "");
        EditText teamName = form.findViewById(R.id.reward_team_name);
        form.findViewById(R.id.reward_submit_btn).performClick();
        // An empty team name shows team_name_required as the field's hint, not as an error.
        assertEquals(home.getString(R.string.team_name_required), teamName.getHint().toString());

        // This name is 55 characters long, over the limit of 50, so the app refuses it with a
        // toast.
        teamName.setText("The people who shipped the whole spring release on time");
        form.findViewById(R.id.reward_submit_btn).performClick();
        assertEquals("Team Name can't be more than 50 characters", ShadowToast.getTextOfLatestToast());
        settle();
        // After settle, the count is still 1, the seeded nomination, so neither refused submit
        // reached the backend.
        assertEquals(1, backend.db().reward.nominations.size());
    }

    private RewardDb.Nomination newNomination() {
        // The backend starts with one nomination, so a count of 2 means the submitted one has
        // arrived. The largest key is then taken as the new one.
        waitFor("the nomination", () -> backend.db().reward.nominations.size() == 2);
        return backend.db().reward.nominations.get(backend.db().reward.nominations.keySet().stream().max(Long::compare).get());
    }
}
