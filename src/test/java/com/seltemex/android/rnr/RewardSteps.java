package com.seltemex.android.rnr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.seltemex.android.backend.BackendServer;
import com.seltemex.android.rnr.model.NameCompletion;
import com.seltemex.android.rnr.reward.RewardUserActivity;
import com.seltemex.android.rnr.ui.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the reward, approval, budget and analytics tests share. */
final class RewardSteps {

    private RewardSteps() {
    }

    /** Taps the drawer row with this menu id and returns the screen it puts in the frame. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T openMenu(HomeActivity home, int menuId, Class<T> expected) {
        AppHarness.openDrawerRow(home, BackendServer.start().db().company.menu.get((long) menuId));
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue("the frame shows " + f, expected.isInstance(f));
        return (T) f;
    }

    /** On the reward form: picks the one colleague to reward through RewardUserActivity. */
    static void chooseRewardee(HomeActivity home, View form, String name) {
        form.findViewById(R.id.reward_to_name).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        RewardUserActivity picker = Robolectric.buildActivity(RewardUserActivity.class, started).setup().get();
        ((EditText) picker.findViewById(R.id.search)).setText(name);
        RecyclerView found = picker.findViewById(R.id.searched_user_list);
        AppHarness.waitFor(name + " in the search", () -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        click(found, 0);
        picker.findViewById(R.id.apply).performClick();
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        AppHarness.settle();
    }

    /** On the reward form: picks a reward group, then a reward of it (by their places in the grids). */
    static void chooseReward(View form, int group, int reward) {
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.select_reward_layout).performClick();
        Dialog groups = waitForGrid(before);
        click(groups.findViewById(R.id.appreciate_badges_recycleview), group);
        Dialog rewards = waitForGrid(groups);
        click(rewards.findViewById(R.id.appreciate_badges_recycleview), reward);
        AppHarness.waitFor("the reward's details", () -> form.findViewById(R.id.reward_desc).getVisibility() == View.VISIBLE);
        AppHarness.settle();
    }

    /** On the team form, its team reward chosen: Ben and Chen, the team's name, a value, the project and a citation. */
    static void fillTeam(View form, String teamName) {
        NameCompletion to = form.findViewById(R.id.reward_to_name);
        PraiseSteps.pickUser(to, "Ben");
        PraiseSteps.pickUser(to, "Chen");
        ((EditText) form.findViewById(R.id.reward_team_name)).setText(teamName);
        form.findViewById(R.id.reward_attributes_layout).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.attribute_list), 0);
        ((Spinner) form.findViewById(R.id.month_spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.reward_citation)).setText("They shipped the release on time.");
    }

    private static Dialog waitForGrid(Dialog before) {
        AppHarness.waitFor("a grid of badges", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.appreciate_badges_recycleview) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row at this position of a list (laid out first, as a screen would be). */
    static void click(RecyclerView list, int position) {
        AppHarness.layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        tappable(holder.itemView).performClick();
    }

    /** The view of a row that takes the tap: the row itself or the first part of it that listens. */
    private static View tappable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tappable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the item at this place of the pop-up menu shown last (the app's support PopupMenu). */
    static void choosePopupItem(int position) {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            @SuppressWarnings("unchecked")
            java.util.List<View> windows = (java.util.List<View>) global.getClass().getMethod("getWindowViews").invoke(global);
            ListView list = AppHarness.listIn(windows.get(windows.size() - 1));
            assertTrue("no pop-up menu", list != null);
            list.performItemClick(null, position, position);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppHarness.settle();
    }
}
