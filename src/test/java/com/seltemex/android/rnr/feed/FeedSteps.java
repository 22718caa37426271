package com.seltemex.android.rnr.feed;

import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seltemex.android.rnr.AppHarness;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.adapters.FeedAdapter;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.user_profile.UserConfigProcess;
import com.seltemex.android.rnr.util.PrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps on the home feed (issue 11) that the feed's tests share. */
final class FeedSteps {

    private FeedSteps() {
    }

    /**
     * A user signs in; the configuration services HomeActivity starts run (Robolectric only records
     * them), and the user pulls the feed to refresh, so it shows with that configuration.
     */
    static HomeActivity home(String email, String password) {
        HomeActivity home = AppHarness.signIn(email, password);
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (UserConfigProcess.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildIntentService(UserConfigProcess.class, service).create().handleIntent();
            }
        }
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
    static void pullToRefresh(HomeActivity home) {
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
    static int position(HomeActivity home, long feedId) {
        FeedAdapter adapter = adapter(home);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemId(i) == feedId) {
                return i;
            }
        }
        return -1;
    }

    /** The row of the post with this id, scrolled into view. */
    static View row(HomeActivity home, long feedId) {
        int position = position(home, feedId);
        assertTrue("post " + feedId + " is in the feed", position >= 0);
        RecyclerView list = list(home);
        list.scrollToPosition(position);
        AppHarness.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
