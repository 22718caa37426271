/*
 * Checks the budget screen, drawer 74, against the seed's groups: the bar chart's five values and
 * the group's name, first for Engineering and then, chosen from the group dialog, for Sales. bars
 * reads the values of the chart's first data set in order, and the tests compare them against
 * fixed numbers. The screen fills only when the backend answers, so each change is polled before
 * the values are compared.
 */
package com.seltemex.android.rnr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.seltemex.android.rnr.ui.BudgetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The budget per group (drawer 74). */
@RunWith(RobolectricTestRunner.class)
public class BudgetTest extends AppHarness {

    /** What the bar chart draws: nominated, approved, pending, balance, total. */
    private static List<Float> bars(View screen) {
        List<Float> values = new ArrayList<>();
        // Only data set 0 is read; its entries follow the x labels checked below, so a list
        // position names its bar.
        for (BarEntry e : ((BarChart) screen.findViewById(R.id.bar_chart)).getData().getDataSetByIndex(0).getYVals()) {
            values.add(e.getVal());
        }
        return values;
    }

    @Test
    public void budgetOfEachGroupFollowsItsNominations() {
        View screen = RewardSteps.openMenu(signIn(ASHA, ASHA_PASSWORD), 74, BudgetFragment.class).getView();
        TextView group = screen.findViewById(R.id.selected_group_name);
        // The group name stays empty until the backend's budget answer arrives.
        waitFor("the budget", () -> group.getText().length() > 0);
        assertEquals("Engineering", group.getText().toString());
        // the seed's pending nomination: 250 points from Engineering's 50000
        assertEquals(Arrays.asList(250f, 0f, 250f, 49750f, 50000f), bars(screen));
        assertEquals(Arrays.asList("Nominated", "Approved", "Pending", "Balance", "Total"),
                ((BarChart) screen.findViewById(R.id.bar_chart)).getData().getXVals());

        screen.findViewById(R.id.select_group_layout).performClick();
        // The group dialog's list; position 1 is Sales.
        RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        RewardSteps.click(groups, 1);
        // The total bar turning from 50000 to 22000 marks Sales' answer as handled; the other
        // values are compared only after it.
        waitFor("Sales' budget", () -> bars(screen).get(4) == 22000f);
        assertEquals("Sales", group.getText().toString());
        // Sales has no nominations, so nominated, approved and pending are 0 and balance equals
        // the total, giving 0% use.
        assertEquals(Arrays.asList(0f, 0f, 0f, 22000f, 22000f), bars(screen));
        assertEquals("0%", ((TextView) screen.findViewById(R.id.utilization)).getText().toString());
    }
}
