package com.seltemex.android.rnr.feed;

import android.app.Application;
import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltemex.android.rnr.AppHarness;
import com.seltemex.android.rnr.BackgroundSteps;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.adapters.FeedAdapter;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.user_profile.UserConfigProcess;
import com.seltemex.android.rnr.util.PrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps on the home feed that the feed's tests share. */
public final class FeedSteps {

    private FeedSteps() {
    }


    /**
     * A user signs in; the configuration services HomeActivity starts run (Robolectric only records
     * them), and the user pulls the feed to refresh, so it shows with that configuration.
     */
    public static HomeActivity home(String email, String password) {
        HomeActivity home = AppHarness.signIn(email, password);
        Application app = RuntimeEnvironment.getApplication();
        BackgroundSteps.runStartedServices(UserConfigProcess.class);
        AppHarness.waitFor("the configuration", () -> PrefUtils.getHappinessConfig(app) != null
                && PrefUtils.getFeedFilterFromLocal(home) != null);
        pullToRefresh(home);
        return home;
    }

    static RecyclerView list(HomeActivity home) {
        return (RecyclerView) home.findViewById(R.id.feed_list);
    }

    static FeedAdapter adapter(HomeActivity home) {
        return (FeedAdapter) list(home).getAdapter();
    }

    /**
     * Pulls the feed down. The pull's end is an animation that Robolectric never draws, so the
     * listener the layout then calls is called here; then waits for the fetch to be answered.
     */
    public static void pullToRefresh(HomeActivity home) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.feed_container);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertTrue("the feed is refreshing", swipe.isRefreshing());
        AppHarness.waitFor("the refreshed feed", () -> !swipe.isRefreshing());
        AppHarness.settle();
    }

    /** The adapter position of the post with this id, or -1. */
    public static int position(HomeActivity home, long feedId) {
        FeedAdapter adapter = adapter(home);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemId(i) == feedId) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the post with this id, scrolled into view. */
    public static View row(HomeActivity home, long feedId) {
        int position = position(home, feedId);
        assertTrue("post " + feedId + " is in the feed", position >= 0);
        RecyclerView list = list(home);
        list.scrollToPosition(position);
        AppHarness.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** All the text a view shows, its children's included (a list's rows as laid out). */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                s.append(texts(group.getChildAt(i)));
            }
        }
        return s.toString();
    }

    /**
     * The newest dialog on screen that holds a view with this id, once one shows (some come with a
     * server answer; progress dialogs come and go).
     */
    static Dialog dialogWith(int id) {
        AppHarness.waitFor("a dialog that shows " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id),
                () -> newestWith(id) != null);
        return newestWith(id);
    }

    private static Dialog newestWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The text of a list's last row, scrolled into view ("" while the list is empty). */
    static String lastRow(RecyclerView list) {
        int last = list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() - 1;
        if (last < 0) {
            return "";
        }
        list.scrollToPosition(last);
        AppHarness.settle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(last);
        return holder == null ? "" : texts(holder.itemView);
    }

    /** Taps the link over these words of a text. */
    static void clickSpan(TextView text, String words) {
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf(words);
        assertTrue("\"" + words + "\" in \"" + spanned + "\"", at >= 0);
        ClickableSpan[] links = spanned.getSpans(at, at + words.length(), ClickableSpan.class);
        assertTrue("a link over \"" + words + "\"", links.length > 0);
        links[0].onClick(text);
        AppHarness.settle();
    }

    /** Picks an item of the pop-up menu on screen. */
    static void choose(int menuItemId) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("a pop-up menu is open", popup != null && popup.isShowing());
        ListView items = AppHarness.listIn(popup.getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            MenuItem item = (MenuItem) items.getAdapter().getItem(i);
            if (item.getItemId() == menuItemId) {
                items.performItemClick(items.getChildAt(i), i, items.getAdapter().getItemId(i));
                AppHarness.settle();
                return;
            }
        }
        throw new AssertionError("the menu does not offer " + menuItemId);
    }

}
