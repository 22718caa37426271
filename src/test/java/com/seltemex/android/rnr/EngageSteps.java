package com.seltemex.android.rnr;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.rnr.model.adapters.FeedAdapter;
import com.seltemex.android.rnr.ui.HomeActivity;



import static org.junit.Assert.assertTrue;

/** Steps of the announcement, poll, quiz, wall of fame and help tests: a signed-in user opens a drawer row of the home screen. */
public abstract class EngageSteps extends AppHarness {


    /** The texts the feed's rows show once the feed has loaded. */
    public static String feedText(HomeActivity home) {
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.feed_list);
        waitFor("the feed", () -> feed.getAdapter() instanceof FeedAdapter && feed.getAdapter().getItemCount() > 0);
        return texts(layOut(feed));
    }

    /** The texts a view shows (hidden ones left out), one a line. */
    public static String texts(View v) {
        StringBuilder s = new StringBuilder();
        texts(v, s);
        return s.toString();
    }

    private static void texts(View v, StringBuilder into) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            into.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    /** The screen in the home screen's frame. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(HomeActivity home, Class<T> expected) {
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue("shown: " + f, expected.isInstance(f));
        return (T) f;
    }
}
