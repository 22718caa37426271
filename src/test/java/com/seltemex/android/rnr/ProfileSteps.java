package com.seltemex.android.rnr;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.user_profile.EveryUserProfileActivity;
import com.seltemex.android.rnr.user_profile.UserConfigProcess;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.api.UserActions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the tests of profiles, social accounts, people search and members share. */
public abstract class ProfileSteps extends AppHarness {


    /** Opens one's own profile from the drawer and waits for it to load. */
    static EveryUserProfileActivity ownProfile(HomeActivity home) {
        openDrawerRow(home, "My Profile");
        return profile(home);
    }

    /** Taps the row of the popup menu shown last. */
    static void popupItem(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = listIn(popup.getContentView());
        for (int i = 0; i < list.getCount(); i++) {
            if (title.contentEquals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /**
     * Runs the configuration services the home screen started (Robolectric only records them), as
     * the device would in the background: the feed filters, the menu, the screen fields...
     */
    static void runConfigServices(HomeActivity home) {
        BackgroundSteps.runStartedServices(UserConfigProcess.class);
        waitFor("the configuration", () -> PrefUtils.getFeedFilterFromLocal(home) != null
                && UserActions.getUserConfiguration(home) != null);
    }

    /**
     * Starts the activity that the given one started last, handing it the intent as Android does:
     * written to a parcel by the sender and read back by the system (Robolectric hands it on as is).
     */
    static <T extends Activity> T nextParcelled(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return Robolectric.buildActivity(expected, copy).setup().get();
    }

    /**
     * Picks a spinner row as Android does: the spinner lays out its new selection, then tells its
     * listener (Robolectric's own spinner would tell it at once, with no selected view).
     */
    static void choose(Spinner spinner, int position) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** The profile screen the given screen started, once it has loaded. */
    static EveryUserProfileActivity profile(Activity from) {
        EveryUserProfileActivity profile = next(from, EveryUserProfileActivity.class);
        waitFor("the profile", () -> profile.findViewById(R.id.main_content).getVisibility() == View.VISIBLE);
        return profile;
    }
}
