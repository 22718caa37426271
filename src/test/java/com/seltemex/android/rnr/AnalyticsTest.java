/*
 * Checks the analytics screen's two pie charts against the fake backend's reward data. The test
 * first marks a stored nomination approved and sets a locale that writes a decimal comma, then
 * signs in and opens the screen through the drawer. It waits for the first group's charts, checks
 * their slices and center text, and then picks the second row of the group dialog. A second wait,
 * on the reward slice changing, keeps the last checks from reading the first group's numbers.
 */
package com.seltemex.android.rnr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.seltemex.android.backend.RewardDb;
import com.seltemex.android.rnr.ui.AnalyticsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** Penetration per group, drawn from the backend's numbers (drawer 75). */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends AppHarness {

    /** The two slices a penetration chart draws. */
    private static List<Float> slices(View screen, int chartId) {
        // Y values of data set 0, in drawing order, so the list compares directly with
        // Arrays.asList of expected percentages; the chart must already hold data, which is why
        // callers wait first.
        List<Float> values = new ArrayList<>();
        for (Entry e : ((PieChart) screen.findViewById(chartId)).getData().getDataSetByIndex(0).getYVals()) {
            values.add(e.getVal());
        }
        return values;
    }

    @Test
    public void chartsShowEachGroupsPenetration() {
        // Ben's nomination of Chen (Sales) was approved an hour ago
        RewardDb.Nomination n = backend.db().reward.nominations.values().iterator().next();
        n.status = RewardDb.APPROVED;
        // 3600000 ms is one hour, so the approval time lies in the past.
        n.approvalDate = System.currentTimeMillis() - 3600000L;
        // a decimal comma, as a German phone writes numbers (Robolectric restores the locale)
        Locale.setDefault(Locale.GERMANY);
        View screen = RewardSteps.openMenu(signIn(ASHA, ASHA_PASSWORD), 75, AnalyticsFragment.class).getView();
        TextView group = screen.findViewById(R.id.selected_group_name);
        // getData stays null until the screen has loaded the first group.
        waitFor("the first group's charts", () -> ((PieChart) screen.findViewById(R.id.login_penetration_pie_chart)).getData() != null);
        // Engineering: Asha and Ben; Asha is signed in, nobody was rewarded
        assertEquals("Engineering", group.getText().toString());
        // Exact float equality: two members with one signed in must give exactly 50 and 50, under
        // the German locale too.
        assertEquals(Arrays.asList(50f, 50f), slices(screen, R.id.login_penetration_pie_chart));
        assertEquals("Login Penetration", ((PieChart) screen.findViewById(R.id.login_penetration_pie_chart)).getCenterText());
        // Nobody in this group was rewarded, so 0 rewarded against 100 not.
        assertEquals(Arrays.asList(0f, 100f), slices(screen, R.id.reward_penetration_pie_chart));

        screen.findViewById(R.id.select_group_layout).performClick();
        // The newest dialog is the group picker the click above opened.
        RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        RewardSteps.click(groups, 1);
        // Index 1 is the second row; the wait ends only when its reward data has replaced the
        // first group's 0.
        waitFor("Sales' charts", () -> slices(screen, R.id.reward_penetration_pie_chart).get(0) == 100f);
        assertEquals("Sales", ((TextView) screen.findViewById(R.id.reward_penetration_group)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.reward_penetration_user_rewarded)).getText().toString());
        // Count and penetration stay plain digits with a percent sign even under the German
        // locale.
        assertEquals("100%", ((TextView) screen.findViewById(R.id.reward_penetration)).getText().toString());
    }
}
