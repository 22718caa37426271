/*
 * Robolectric tests that drive the gift store's screens: opening it from the app's drawer, landing
 * in it from a deep link or from a store company's sign-in, its home page, switching country,
 * leaving it and signing out, and the offline banner. Each test builds on StoreSteps, which signs
 * the user in and opens the store, and checks the results against what the screens show and what
 * the stub backend records. Waits cover screens that fill in only after a server answer.
 */
package com.seltemex.android.store;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.seltemex.android.rnr.ui.LoginViaUserName;
import com.seltemex.android.rnr.ui.StoreConfigActivity;
import com.seltemex.android.rnr.ui.TourScreenActivity;
import com.seltemex.android.store.activites.AllCountriesActivity;
import com.seltemex.android.store.activites.AllProductsActivity;
import com.seltemex.android.store.activites.HomeActivity;
import com.seltemex.android.store.activites.ProductDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening the store, its home, its country, leaving it, the offline banner. */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeTest extends StoreSteps {

    @Test
    public void drawerOpensTheStoreWithTheUsersTokenAndPoints() {
        HomeActivity home = openStore();
        String token = home.getIntent().getStringExtra("Token");
        // The Token extra the store was started with must be a store session that the backend maps
        // to user 1.
        assertEquals(Long.valueOf(1), backend.db().storeSessions.get(token));
        // drawerText also reads hidden views, so the closed drawer's points line can be checked:
        // 5000.0 points, followed by the same amount in rupees.
        waitFor("the user's points in the store's drawer", 
                () -> drawerText(home).contains("5000.0\n (\u20B95000.0 )"));
    }

    @Test
    public void deepLinkOpensTheProduct() {
        signIn(ASHA, ASHA_PASSWORD);
        // The path's last segment is the product's title, URL-encoded ("%20" is a space).
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/details/Riverside%20Spa%20Day"));
        TourScreenActivity tour = Robolectric.buildActivity(TourScreenActivity.class, link).setup().get();
        waitFor("the app's home", () -> shadowOf(tour).peekNextStartedActivity() != null);
        // The link goes through the app's own home first, which then starts the store's home, and
        // that starts the product.
        com.seltemex.android.rnr.ui.HomeActivity app = next(tour, com.seltemex.android.rnr.ui.HomeActivity.class);
        waitFor("the store", () -> shadowOf(app).peekNextStartedActivity() != null);
        HomeActivity home = next(app, HomeActivity.class);
        ProductDetailsActivity details = next(home, ProductDetailsActivity.class);
        waitFor("the product", () -> screenText(details).contains("Relaxing"));
    }

    @Test
    public void aStoreCompanySignsInToTheStoreAndLogsOutOfIt() {
        // With the store as the company's default home, a sign-in skips the app's home and starts
        // the store directly.
        backend.db().company.defaultHomeType = "Store";
        TourScreenActivity tour = typeCredentials(ASHA, ASHA_PASSWORD);
        waitFor("the store", () -> shadowOf(tour).peekNextStartedActivity() != null);
        HomeActivity home = next(tour, HomeActivity.class);
        settle();
        home.findViewById(R.id.logout).performClick();
        Intent out = shadowOf(home).getNextStartedActivity();
        // The logout button hands the sign-out to the tour screen through this extra rather than
        // clearing anything itself.
        assertTrue(out.getBooleanExtra("LogoutRequest", false));
        // Starting the tour screen with that intent carries out the sign-out, so the fresh launch
        // below must ask for a sign-in again.
        Robolectric.buildActivity(TourScreenActivity.class, out).setup();
        settle();
        TourScreenActivity again = launch(); // signed out: the next start asks to sign in
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.tour_signin).getVisibility());
    }

    @Test
    public void userNameSignInOfAStoreCompanyOpensTheStoreThroughStoreConfig() {
        backend.db().company.defaultHomeType = "Store";
        TourScreenActivity tour = launch();
        tour.findViewById(R.id.tour_signin).performClick();
        // The sign-in dialog offers a user-name route; this chooses it.
        ShadowDialog.getLatestDialog().findViewById(R.id.Username_login_button).performClick();
        LoginViaUserName login = next(tour, LoginViaUserName.class);
        ((EditText) login.findViewById(R.id.user_name_et)).setText(ASHA);
        ((EditText) login.findViewById(R.id.passwordEt)).setText(ASHA_PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        // A user-name sign-in of a store company passes through the store's set-up screen before
        // it reaches the store.
        waitFor("the store's set-up", () -> shadowOf(login).peekNextStartedActivity() != null);
        StoreConfigActivity config = next(login, StoreConfigActivity.class);
        waitFor("the store", () -> shadowOf(config).peekNextStartedActivity() != null);
        next(config, HomeActivity.class);
    }

    @Test
    public void homeShowsBannersTabsAndVoucherCategories() {
        HomeActivity home = openStore();
        // The banner pager is filled only after the server answers, so the test waits until its
        // adapter holds three pages.
        waitFor("the banners", () -> ((ViewPager) home.findViewById(R.id.circular_viewpager)).getAdapter().getCount() == 3);
        waitFor("the tabs", () -> screenText(home).contains("Experiences\nVouchers\nBrands\nWellness"));
        clickText(home, "Food & Dining");
        AllProductsActivity products = next(home, AllProductsActivity.class);
        waitFor("the category's products", () -> screenText(products).contains("Spice Route Dining Voucher"));
        // The category screen must show only that category's vouchers, not the products of other
        // categories.
        assertTrue(!screenText(products).contains("Nimbus Books"));
    }

    @Test
    public void storeHomeLeadsBackToTheApp() {
        HomeActivity home = openStore();
        home.findViewById(R.id.home).performClick();
        Intent back = shadowOf(home).getNextStartedActivity();
        // Resolving the intent through the package manager checks which activity it actually
        // reaches, whether it names a class or an action.
        assertEquals(com.seltemex.android.rnr.ui.HomeActivity.class.getName(),
                home.getPackageManager().resolveActivity(back, 0).activityInfo.name);
    }

    @Test
    public void changeCountryMovesTheShopperToThatCountrysProducts() {
        HomeActivity home = openStore();
        home.findViewById(R.id.change_country).performClick();
        AllCountriesActivity countries = next(home, AllCountriesActivity.class);
        clickText(countries, "United States");
        waitFor("the country's products", () -> shadowOf(countries).peekNextStartedActivity() != null);
        AllProductsActivity products = next(countries, AllProductsActivity.class);
        // Picking a country is saved on the backend: the shopper's record now holds country id 2.
        assertEquals(2, backend.db().store.shopper(backend.db().users.get(1L)).countryId);
        waitFor("the country's products", () -> screenText(products).contains("Harbor Coffee US eGift Card"));
    }

    @Test
    public void noNetworkBannerFollowsConnectivity() {
        HomeActivity home = openStore();
        ViewGroup parent = (ViewGroup) home.findViewById(R.id.parent);
        // The child count is kept so the test can check that the banner is removed again, not only
        // hidden.
        int children = parent.getChildCount();
        connectivity(false);
        // The offline banner is inserted as the parent's second child.
        assertEquals(R.id.no_network_id, parent.getChildAt(1).getId());
        connectivity(true);
        assertEquals(children, parent.getChildCount());
    }

    private static void connectivity(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is modelled by having no active network at all; online uses a connected Wi-Fi
        // network.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // The broadcast's extra agrees with the manager's state, so a receiver that reads either
        // one sees the same connectivity.
        change.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected);
        app.sendBroadcast(change);
        // Lets the receiver run and the banner change before the caller asserts.
        settle();
    }
}
