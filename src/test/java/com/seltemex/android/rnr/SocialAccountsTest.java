/*
 * Robolectric tests that take BEN from his own profile to the social accounts list and connect or
 * disconnect networks against the test backend. connected() reads the backend's set of networks
 * for user 2. Each row's disconnect_account button reads Connect or Disconnect, and either action
 * goes through a confirm dialog. Connecting starts ConnectAccountsActivity for a result. The test
 * builds that activity from the requested intent, calls the URL its WebView loaded in place of the
 * network's redirect, and forwards the result with receiveResult, after which the list shows the
 * server's status.
 */
package com.seltemex.android.rnr;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.seltemex.android.rnr.socialsharing.ConnectAccountsActivity;
import com.seltemex.android.rnr.socialsharing.SocialAccountsActivity;
import com.seltemex.android.rnr.user_profile.EveryUserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Connecting and disconnecting social accounts from one's profile. */
@RunWith(RobolectricTestRunner.class)
public class SocialAccountsTest extends ProfileSteps {

    @Test
    public void connectAndDisconnectTwitter() throws Exception {
        SocialAccountsActivity accounts = openSocialAccounts();
        RecyclerView list = accounts.findViewById(R.id.social_accounts_list);
        // getChildAt indexes the child views currently laid out, so after each refresh the row is
        // looked up again instead of reusing this view.
        View twitter = list.getChildAt(1);
        assertEquals("Twitter", text(twitter, R.id.account_name));
        assertEquals("Connect", text(twitter, R.id.disconnect_account));

        twitter.findViewById(R.id.disconnect_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Robolectric only records the request for the connect screen, so the screen is built from
        // the recorded intent.
        ShadowActivity.IntentForResult asked = shadowOf(accounts).getNextStartedActivityForResult();
        ConnectAccountsActivity connect = Robolectric.buildActivity(ConnectAccountsActivity.class, asked.intent)
                .setup().get();
        WebView page = connect.findViewById(R.id.connect_account_webview);
        ShadowWebView browser = shadowOf(page);
        // The sign-in page is loaded after setup, so the test waits until the WebView reports a
        // URL.
        waitFor("the sign-in page", () -> browser.getLastLoadedUrl() != null);
        // the user grants access; the network sends the browser back to the app's server
        String callback = browser.getLastLoadedUrl();
        // Fetching the callback URL directly makes the backend record the connection. The stream
        // is opened and closed so that the request completes.
        HttpURLConnection http = (HttpURLConnection) new URL(callback).openConnection();
        try (InputStream in = http.getInputStream()) {
            assertEquals(200, http.getResponseCode());
        }
        // onPageFinished with the callback URL is what makes the activity finish with its result.
        browser.getWebViewClient().onPageFinished(page, callback);
        assertTrue(connect.isFinishing());
        assertTrue(connected().contains("twitter"));

        shadowOf(accounts).receiveResult(asked.intent, shadowOf(connect).getResultCode(),
                shadowOf(connect).getResultIntent());
        // Forwarding the result makes the accounts screen fetch the status again, after which the
        // Twitter row reads Disconnect.
        waitFor("the connection", () -> "Disconnect".equals(text(list.getChildAt(1), R.id.disconnect_account)));

        list.getChildAt(1).findViewById(R.id.disconnect_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // Disconnecting needs only the confirm dialog. The wait covers both the backend set and
        // the row's label.
        waitFor("the disconnection", () -> !connected().contains("twitter")
                && "Connect".equals(text(list.getChildAt(1), R.id.disconnect_account)));
    }

    /** The screen shows a status the server no longer holds: the server's 412 and 422 settle it. */
    @Test
    public void connectingAConnectedAndDisconnectingADisconnectedAccount() {
        // LinkedIn is seeded as connected for user 2 before the screen opens, so row 0 first reads
        // Disconnect.
        backend.db().feed.socialAccounts.computeIfAbsent(2L, k -> new LinkedHashSet<>()).add("linkedin");
        SocialAccountsActivity accounts = openSocialAccounts();
        RecyclerView list = accounts.findViewById(R.id.social_accounts_list);
        waitFor("the server's status", () -> "Disconnect".equals(text(list.getChildAt(0), R.id.disconnect_account)));
        connected().remove("linkedin"); // disconnected meanwhile (on the web)
        list.getChildAt(0).findViewById(R.id.disconnect_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        // The disconnect is refused, yet row 0 still ends up reading Connect, matching the server.
        waitFor("the refusal", () -> "Connect".equals(text(list.getChildAt(0), R.id.disconnect_account)));

        connected().add("twitter"); // connected meanwhile
        list.getChildAt(1).findViewById(R.id.disconnect_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(accounts).getNextStartedActivityForResult();
        ConnectAccountsActivity connect = Robolectric.buildActivity(ConnectAccountsActivity.class, asked.intent)
                .setup().get();
        // With Twitter already connected, the connect screen finishes by itself with RESULT_OK,
        // and no page is signed in on.
        waitFor("the refusal", connect::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(connect).getResultCode());
        shadowOf(accounts).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(connect).getResultIntent());
        waitFor("the server's status", () -> "Disconnect".equals(text(list.getChildAt(1), R.id.disconnect_account)));
    }

    /** A company that allows Yammer: its row shows, after Twitter, and connects. */
    @Test
    public void connectYammer() throws Exception {
        backend.db().company.allowYammerShare = true;
        SocialAccountsActivity accounts = openSocialAccounts();
        RecyclerView list = accounts.findViewById(R.id.social_accounts_list);
        // The Yammer row is the child at index 2. The list goes through layOut before it is read.
        View yammer = layOut(list).getChildAt(2);
        assertEquals("Yammer", text(yammer, R.id.account_name));

        yammer.findViewById(R.id.disconnect_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        ConnectAccountsActivity connect = Robolectric.buildActivity(ConnectAccountsActivity.class,
                shadowOf(accounts).getNextStartedActivityForResult().intent).setup().get();
        ShadowWebView browser = shadowOf((WebView) connect.findViewById(R.id.connect_account_webview));
        waitFor("the sign-in page", () -> browser.getLastLoadedUrl() != null);
        // Here a single GET of the loaded URL, with no onPageFinished call, is enough for the
        // backend to record yammer.
        assertEquals(200, ((HttpURLConnection) new URL(browser.getLastLoadedUrl()).openConnection()).getResponseCode());
        assertTrue(connected().contains("yammer"));
    }

    /** Ben, in a company that allows social sharing, opens his social accounts from his profile. */
    private SocialAccountsActivity openSocialAccounts() {
        // Sharing is allowed before signing in, and the profile's share button then leads to this
        // screen.
        backend.db().company.allowSocialShare = true;
        EveryUserProfileActivity profile = ownProfile(signIn(BEN, BEN_PASSWORD));
        profile.findViewById(R.id.share).performClick();
        SocialAccountsActivity accounts = next(profile, SocialAccountsActivity.class);
        settle();
        return accounts;
    }

    private Set<String> connected() {
        // Returns the backend's own set for user 2, so tests can add and remove networks in place.
        // When user 2 has no set yet, the immutable empty set comes back, which is why the second
        // test creates the set with computeIfAbsent first.
        return backend.db().feed.socialAccounts.getOrDefault(2L, Collections.emptySet());
    }
}
