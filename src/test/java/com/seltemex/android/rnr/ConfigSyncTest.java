/*
 * Changes the backend's data after sign-in, runs the configuration services the home screen
 * started, and checks that the app's local stores then hold the new values. runStartedServices
 * runs each recorded UserConfigProcess intent on the test thread, but the backend's answers still
 * arrive through the main looper, so the checks are polled. stored turns a NullPointerException
 * from a value not yet stored into false, so waitFor keeps polling instead of failing. The second
 * test raises the market version and waits for the update offer.
 */
package com.seltemex.android.rnr;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.seltemex.android.backend.Db;
import com.seltemex.android.rnr.model.Bean.UserMenu;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.user_profile.UserConfigProcess;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.api.UserActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Background configuration sync: UserConfigProcess with each request id the home screen starts. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest extends BackgroundSteps {

    @Test
    public void syncStoresWhatTheBackendNowHolds() throws Exception {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        Db db = backend.db();
        // These changes are made after sign-in, so only the sync can bring them into the app's
        // stores.
        db.userByEmailOrName(ASHA).name = "Asha Menon";
        db.company.logoUrl = "http://127.0.0.1:18080/cdn/acme-new.png";
        db.company.menu.remove(113L);
        db.feed.abuseTypes.put(9, "Spam");
        db.feed.happinessTitle = "How was your week?";
        db.feed.happinessActive = false;
        // The indicator is true before the sync and must be false after it.
        assertTrue(PrefUtils.getUserActiveIndicator(home));

        // The home screen started twelve UserConfigProcess intents, one per request id, and all of
        // them are run here.
        assertEquals(12, runStartedServices(UserConfigProcess.class));

        // Each clause compares a locally stored value with the changed db, such as the menu's
        // length after entry 113 was removed and the abuse list after type 9 was added.
        waitFor("the stored configuration", () -> stored(() -> "Asha Menon".equals(UserActions.getUserDetails(home).getName())
                && db.company.logoUrl.equals(UserActions.getUserConfiguration(home).getLogoUrl())
                && new Gson().fromJson(PrefUtils.getMenu(home), UserMenu[].class).length == db.company.menu.size()
                && UserActions.getReportAbuseListFromLocal(home).size() == db.feed.abuseTypes.size()
                && PrefUtils.getHappinessConfig(home).contains("How was your week?")
                && !PrefUtils.getWidgetConfig(home).isQuizDisplay()
                && PrefUtils.getThemeConfig(home) != null
                && PrefUtils.getFeedFiltersScreenFields(home) != null
                && PrefUtils.getFeedFilterFromLocal(home).size() == 3
                && db.company.androidVersion.equals(PrefUtils.getAppMarketVersion(home))));
        assertFalse(PrefUtils.getUserActiveIndicator(home));
    }

    /** False while a value the condition reads has not arrived yet. */
    private static boolean stored(BooleanSupplier condition) {
        // Any NullPointerException, not only one from a missing value, reads as not yet stored.
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException notYet) {
            return false;
        }
    }

    @Test
    public void aNewerBuildInTheMarketIsOfferedAfterTheSync() throws Exception {
        HomeActivity home = signIn(ASHA, ASHA_PASSWORD);
        // The market version and code are raised before the services run, so the sync's answer
        // carries them.
        backend.db().company.androidVersion = "1.1";
        backend.db().company.androidVersionCode = "2";

        runStartedServices(UserConfigProcess.class);
        // The offer is a SweetAlertDialog; requiring isShowing keeps an earlier dialog that is no
        // longer shown from passing.
        waitFor("the update offer", () -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        SweetAlertDialog offer = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.update_available_title), offer.getTitleText());
    }
}
