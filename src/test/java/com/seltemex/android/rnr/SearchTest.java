/*
 * Robolectric test in which Asha searches for colleagues from the home screen. She types part of a
 * name, checks that exactly one match is listed, and opens that colleague's profile through
 * ProfileSteps.profile().
 */
package com.seltemex.android.rnr;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.SearchUserViewActivity;
import com.seltemex.android.rnr.user_profile.EveryUserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Searching colleagues from the home screen and opening a profile. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ProfileSteps {

    @Test
    public void searchAColleagueAndOpenTheirProfile() {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        home.findViewById(R.id.search_user).performClick();
        SearchUserViewActivity search = next(home, SearchUserViewActivity.class);
        RecyclerView list = search.findViewById(R.id.searched_user_list);
        ((EditText) search.findViewById(R.id.user_search)).setText("che");
        // The list fills only after the backend answers the search text.
        waitFor("the people found", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // settle() lets any later reply to the typed text arrive before the count is asserted as
        // exactly one.
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row, Chen's.
        assertEquals("Chen Li", text(list.getChildAt(0), R.id.user_name));
        // The tap goes to the row's parent view, which opens the profile screen.
        list.getChildAt(0).findViewById(R.id.parent).performClick();
        EveryUserProfileActivity chen = profile(search);
        assertEquals("Chen Li", text(chen, R.id.user_name));
    }
}
