/*
 * Robolectric tests that drive each way of signing in, from the tour screen or from a sign-in
 * activity built directly, against the test backend reached through backend.db(), and check where
 * the user ends up. Small static helpers do the UI steps. otherWay and emailNext open the sign-in
 * dialog, type and error touch EditText fields, and snackbars walks the view tree for snackbar
 * texts. signOnPage and signInThroughSso stand in for the browser: they post the sign-on form over
 * HTTP and feed the redirect back to the WebView client. Backend data is changed before the launch
 * or click that reads it, and most tests end by reading the drawer header with drawerName.
 */
package com.seltemex.android.rnr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.seltemex.android.backend.AuthDb;
import com.seltemex.android.backend.Db;
import com.seltemex.android.rnr.adfs.AdfsLoginActivity;
import com.seltemex.android.rnr.ui.EmpIdVerificationActivity;
import com.seltemex.android.rnr.ui.GeneratePasswordActivity;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.ui.LoginViaUserName;
import com.seltemex.android.rnr.ui.LoginWithAccessCodeActivity;
import com.seltemex.android.rnr.ui.MobileVerificationActivity;
import com.seltemex.android.rnr.ui.OTPActivity;
import com.seltemex.android.rnr.ui.TourScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in: email, SSO, user name, mobile and code, access code, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppHarness {

    /** The name in the header row of the drawer. */
    static String drawerName(HomeActivity home) {
        RecyclerView menu = home.findViewById(R.id.menu_list);
        // A RecyclerView has no view holder for a position until it has been measured and laid
        // out, and findViewHolderForAdapterPosition returns null otherwise. So the list is
        // measured with unspecified specs (0 is MeasureSpec UNSPECIFIED with size 0) and laid out
        // into a 1000 by 4000 box before position 0 is looked up.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 4000);
        return ((TextView) menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString();
    }

    /** The sign-in dialog's button of another way to sign in, and the screen it opens. */
    static <T extends Activity> T otherWay(int button, Class<T> screen) {
        TourScreenActivity tour = launch();
        tour.findViewById(R.id.tour_signin).performClick();
        // The dialog that the tour's sign-in button opens is the latest one Robolectric recorded,
        // so the alternative button is found in it by id.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // The screen's simple name labels the wait. The helper polls until the tour has queued an
        // activity start, and only then does next hand it back as type T.
        waitFor(screen.getSimpleName(), () -> shadowOf(tour).peekNextStartedActivity() != null);
        return next(tour, screen);
    }

    /**
     * Replaces the whole text of the field with the given id. The cast throws ClassCastException
     * if that view is not an EditText.
     */
    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    static CharSequence error(Activity screen, int field) {
        // Returns the error set on the field, which is null while no error is shown.
        return ((EditText) screen.findViewById(field)).getError();
    }


    /** The user types the email on the sign-in dialog and taps Next. */
    static TourScreenActivity emailNext(String email) {
        TourScreenActivity tour = launch();
        tour.findViewById(R.id.tour_signin).performClick();
        // The dialog opened by the tour button is taken as the latest Robolectric dialog, as in
        // otherWay.
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        // Unlike otherWay, this returns without waiting, so each caller waits for what its setup
        // leads to: an SSO start or a LoginViaUserName screen.
        login.findViewById(R.id.next).performClick();
        return tour;
    }

    /** The texts of the snackbars the screen shows. */
    static String snackbars(View view) {
        // This is a depth-first walk. A view with id snackbar_text gives its text plus a newline,
        // a ViewGroup gives its children's texts in child order, and any other view gives an empty
        // string. With two snackbars, "A" then "B", the result is "A\nB\n", which is why callers
        // use contains.
        if (view.getId() == R.id.snackbar_text) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        // Because the instanceof test sits in the loop condition, a leaf view ends the loop at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(snackbars(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * A sign-on page on the loopback address, port 18080. Tests put it into the backend's
     * auth.ssoUrl, sometimes with a query added, and signOnPage later reads it back as the
     * WebView's last loaded URL.
     */
    static final String SSO_PAGE = "http://127.0.0.1:18080/sso/login";

    /**
     * The user signs in on the sign-on page that AdfsLoginActivity shows (Robolectric's WebView
     * loads nothing: the page's form is posted here), and the WebView is handed the redirect the
     * page answers with. The activity then finishes with its result.
     */
    static void signOnPage(AdfsLoginActivity adfs, String email, String password) throws IOException {
        WebView web = adfs.findViewById(R.id.adfs_webview);
        // The URL the activity last asked its WebView to load is the sign-on page, so the test
        // connects to it directly.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects must not be followed: the 302's Location header is the URL the WebView itself
        // would have been sent to, and following it would lose that URL.
        page.setInstanceFollowRedirects(false);
        page.setDoOutput(true);
        try (OutputStream out = page.getOutputStream()) {
            // Writing a body makes HttpURLConnection send a POST with the email and password form
            // fields. The values are joined as they stand.
            out.write(("email=" + email + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // A successful sign-on must answer with 302. Any other status fails here, before the
        // WebView client is called.
        assertEquals(302, page.getResponseCode());
        // Calling the activity's own WebViewClient with the redirect target plays the navigation
        // that a real WebView would perform.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
    }

    /** The SSO screen the activity started for a result, signed in on, and its result handed back. */
    static void signInThroughSso(Activity from, String email, String password) throws IOException {
        // The request intent is peeked before next takes the started activity, because
        // receiveResult finds the request by this exact intent when it routes the result back.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        AdfsLoginActivity adfs = next(from, AdfsLoginActivity.class);
        signOnPage(adfs, email, password);
        // A canceled or failed sign-on fails here, not later at a wait for the home screen.
        assertEquals(Activity.RESULT_OK, shadowOf(adfs).getResultCode());
        // Robolectric does not pass results between activities by itself, so the SSO activity's
        // result intent is handed to from's onActivityResult here.
        shadowOf(from).receiveResult(request, Activity.RESULT_OK, shadowOf(adfs).getResultIntent());
    }

    @Test
    public void emailAndPasswordSignInShowsTheUserInTheDrawer() {
        HomeActivity home = signIn(BEN, BEN_PASSWORD);
        assertEquals("Ben Cole", drawerName(home));
    }

    @Test
    public void emailErrorsAndAWrongPasswordStayOnTheSignInDialog() {
        TourScreenActivity tour = launch();
        tour.findViewById(R.id.tour_signin).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        EditText email = login.findViewById(R.id.email);
        login.findViewById(R.id.next).performClick();
        // With the field empty, Next puts the required-field message in the field's hint, not in
        // setError, so the hint is what gets compared.
        assertEquals(tour.getString(R.string.error_email_required), email.getHint().toString());

        // An address whose domain has no dot, such as ben@acme, fails the app's format check, and
        // the message shows both as the hint and as a toast.
        email.setText("ben@acme");
        login.findViewById(R.id.next).performClick();
        assertEquals(tour.getString(R.string.error_invalid_email), email.getHint().toString());
        assertEquals(tour.getString(R.string.error_invalid_email), ShadowToast.getTextOfLatestToast());

        TourScreenActivity wrong = typeCredentials(BEN, "not-his");
        // The server's refusal comes back as a toast, and waitFor polls until it is the latest
        // toast. By then no activity may have been started.
        waitFor("the server's message", () -> "The email or password you entered is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }

    @Test
    public void theSingleUserModuleSignsInWithTheSaltedPassword() {
        // no thanksInd: the email configuration's authKey is the salt and a server token
        backend.db().users.get(2L).singleUserModuleStatus = AuthDb.SINGLE_USER_MODULE;
        // User 2 is the account behind BEN, so the flag changes how the same email and password
        // are checked, while the drawer result must stay the same.
        assertEquals("Ben Cole", drawerName(signIn(BEN, BEN_PASSWORD)));
    }

    @Test
    public void theSingleUserModuleWithThanksSignsInWithSha512() {
        // This test differs from the previous one only in the company flag, so both settings must
        // accept BEN_PASSWORD.
        backend.db().company.thanksInd = true;
        backend.db().users.get(2L).singleUserModuleStatus = AuthDb.SINGLE_USER_MODULE;
        assertEquals("Ben Cole", drawerName(signIn(BEN, BEN_PASSWORD)));
    }

    @Test
    public void ssoSignsInWithTheSessionIdOfTheSignOnPage() throws IOException {
        // With an ssoUrl set, Next on the email step starts the sign-on screen instead of asking
        // for a password.
        backend.db().auth.ssoUrl = SSO_PAGE;
        TourScreenActivity tour = emailNext(BEN);
        // The sign-on activity starts some time after Next, so the test waits before
        // signInThroughSso peeks the started-for-result intent.
        waitFor("the sign-on page", () -> shadowOf(tour).peekNextStartedActivity() != null);
        signInThroughSso(tour, BEN, BEN_PASSWORD);
        assertEquals("Ben Cole", drawerName(awaitNext(tour, HomeActivity.class)));
        assertTrue(backend.db().auth.ssoSessions.isEmpty()); // the session id is used up
    }

    @Test
    public void ssoBesidesAPasswordSignsInWithTheReauthToken() throws IOException {
        // With ssoShowLoginInd on, the email step opens LoginViaUserName with the email already
        // filled in, and that screen offers both a password and an SSO button. The reply query
        // goes to the page through the loaded URL.
        backend.db().auth.ssoUrl = SSO_PAGE + "?reply=reauth";
        backend.db().auth.ssoShowLoginInd = true;
        LoginViaUserName choice = awaitNext(emailNext(BEN), LoginViaUserName.class);
        assertEquals(BEN, ((EditText) choice.findViewById(R.id.user_name_et)).getText().toString());

        // The SSO button starts AdfsLoginActivity for a result from this screen, so this screen,
        // not the tour, receives the result and goes home.
        choice.findViewById(R.id.adfs_button).performClick();
        signInThroughSso(choice, BEN, BEN_PASSWORD);
        assertEquals("Ben Cole", drawerName(awaitNext(choice, HomeActivity.class)));
    }

    @Test
    public void userNameAndPasswordSignIn() {
        // The user name chen is a different account from BEN's, as the drawer name Chen Li shows.
        LoginViaUserName screen = otherWay(R.id.Username_login_button, LoginViaUserName.class);
        type(screen, R.id.user_name_et, "chen");
        type(screen, R.id.passwordEt, "secret3");
        screen.findViewById(R.id.login_button).performClick();
        assertEquals("Chen Li", drawerName(awaitNext(screen, HomeActivity.class)));
    }

    @Test
    public void userNameAndPasswordAreNeeded() {
        // The screen is built directly, with no tour, because only its own field checks are under
        // test.
        LoginViaUserName screen = Robolectric.buildActivity(LoginViaUserName.class).setup().get();
        // Both fields are empty, but only the user name error is expected at first. The password
        // check is reached only after a user name is typed.
        screen.findViewById(R.id.login_button).performClick();
        assertEquals(screen.getString(R.string.enter_username), error(screen, R.id.user_name_et));
        type(screen, R.id.user_name_et, "chen");
        screen.findViewById(R.id.login_button).performClick();
        assertEquals(screen.getString(R.string.error_password_required), error(screen, R.id.passwordEt));
        // No activity was started by either click, so neither empty field let the sign-in go
        // ahead.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void mobileNumberAndOneTimePasswordSignIn() {
        MobileVerificationActivity mobile = otherWay(R.id.Mobile_login_button, MobileVerificationActivity.class);
        type(mobile, R.id.mobile_code, "+91");
        // The country code and the number go into separate fields. This number belongs to user 2,
        // whose issued OTP is read straight from the backend's otps map.
        type(mobile, R.id.mobile_number, "9800000002");
        mobile.findViewById(R.id.send_otp).performClick();
        OTPActivity otp = awaitNext(mobile, OTPActivity.class);
        type(otp, R.id.otp, backend.db().auth.otps.get(2L));
        otp.findViewById(R.id.verify_otp).performClick();
        assertEquals("Ben Cole", drawerName(awaitNext(otp, HomeActivity.class)));
    }

    @Test
    public void aSharedMobileNumberAsksForTheEmployeeId() {
        // Giving user 3 user 2's number makes it match two accounts, so Send OTP leads to the
        // employee id screen instead of the OTP screen.
        backend.db().users.get(3L).mobileNumber = "9800000002";
        MobileVerificationActivity mobile = otherWay(R.id.Mobile_login_button, MobileVerificationActivity.class);
        type(mobile, R.id.mobile_code, "+91");
        type(mobile, R.id.mobile_number, "9800000002");
        mobile.findViewById(R.id.send_otp).performClick();
        EmpIdVerificationActivity who = awaitNext(mobile, EmpIdVerificationActivity.class);
        who.findViewById(R.id.submit).performClick();
        assertEquals("Invalid EmpID", error(who, R.id.user_employee_id));

        // E003 picks user 3 of the two. The OTP is read for user 3, and the drawer then shows Chen
        // Li, not Ben Cole.
        type(who, R.id.user_employee_id, "E003");
        who.findViewById(R.id.submit).performClick();
        OTPActivity otp = awaitNext(who, OTPActivity.class);
        type(otp, R.id.otp, backend.db().auth.otps.get(3L));
        otp.findViewById(R.id.verify_otp).performClick();
        assertEquals("Chen Li", drawerName(awaitNext(otp, HomeActivity.class)));
    }

    @Test
    public void mobileSignInErrors() {
        MobileVerificationActivity mobile = otherWay(R.id.Mobile_login_button, MobileVerificationActivity.class);
        // "+9" is rejected as a country code by the app itself, while "+91" passes further down.
        type(mobile, R.id.mobile_code, "+9");
        mobile.findViewById(R.id.send_otp).performClick();
        assertEquals(mobile.getString(R.string.invalid_mobile_code), error(mobile, R.id.mobile_code));

        type(mobile, R.id.mobile_code, "+91");
        // A well-formed number that no user has gets the server's not-registered message as a
        // toast.
        type(mobile, R.id.mobile_number, "9811111111");
        mobile.findViewById(R.id.send_otp).performClick();
        waitFor("the server's message", () -> "This mobile number is not registered with us.".equals(ShadowToast.getTextOfLatestToast()));

        type(mobile, R.id.mobile_number, "9800000002");
        mobile.findViewById(R.id.send_otp).performClick();
        OTPActivity otp = awaitNext(mobile, OTPActivity.class);
        // The test types a code that differs from the issued one: if the backend issued 000000 it
        // types 111111, otherwise 000000, so verification always fails.
        type(otp, R.id.otp, "000000".equals(backend.db().auth.otps.get(2L)) ? "111111" : "000000");
        otp.findViewById(R.id.verify_otp).performClick();
        // A wrong OTP gets the same message as a wrong password, and the OTP screen starts
        // nothing.
        waitFor("the server's message", () -> "The email or password you entered is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void anAccessCodeUserMakesAUserNameAndPasswordAndGoesHome() {
        Db.User ben = backend.db().users.get(2L);
        // With no user name, the verified access code leads to GeneratePasswordActivity, where one
        // is made.
        ben.userName = null;
        ben.singleUserActivated = true; // the company's password rule applies
        LoginWithAccessCodeActivity screen = Robolectric.buildActivity(LoginWithAccessCodeActivity.class).setup().get();
        // Concatenating with "" turns the code returned by issueAccessCode into text for the
        // field.
        type(screen, R.id.access_code, "" + backend.db().auth.issueAccessCode(ben));
        screen.findViewById(R.id.verify_access_code).performClick();
        waitFor("the password screen", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        // The password screen is started for a result, so its request intent is kept now, before
        // next takes the activity, and is used to return the result later.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        GeneratePasswordActivity create = next(screen, GeneratePasswordActivity.class);
        TextView rules = create.findViewById(R.id.instruction_tv);
        // The test waits until the instructions show the server's rule, 8 to 20 characters,
        // because the password typed below only meets that rule.
        waitFor("the server's password rule", () -> rules.getText().toString().startsWith("8 to 20 characters"));

        type(create, R.id.user_name_et, "bencole");
        type(create, R.id.password_et, "sunshine42"); // the server's rule, not the app's default
        type(create, R.id.comfirm_password_et, "sunshine42");
        create.findViewById(R.id.create_user_button).performClick();
        // The screen finishes after the user name and password are stored, so the backend's user
        // object can be checked right away.
        waitFor("the user name and password", () -> create.isFinishing());
        assertEquals("bencole", ben.userName);
        assertEquals(Db.passwordHash("sunshine42"), ben.passwordHash);

        // Only the result code is forwarded, with no data. The access code screen then goes on to
        // HomeActivity.
        shadowOf(screen).receiveResult(request, shadowOf(create).getResultCode(), null);
        awaitNext(screen, HomeActivity.class);
    }

    @Test
    public void accessCodeErrors() {
        LoginWithAccessCodeActivity screen = Robolectric.buildActivity(LoginWithAccessCodeActivity.class).setup().get();
        // A two-digit code that was never issued gets the server's refusal as a toast.
        type(screen, R.id.access_code, "12");
        screen.findViewById(R.id.verify_access_code).performClick();
        waitFor("the server's message", () -> "This access code is not valid.".equals(ShadowToast.getTextOfLatestToast()));

        Db.User ben = backend.db().users.get(2L);
        ben.userName = null;
        type(screen, R.id.access_code, "" + backend.db().auth.issueAccessCode(ben));
        screen.findViewById(R.id.verify_access_code).performClick();
        waitFor("the password screen", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        GeneratePasswordActivity create = next(screen, GeneratePasswordActivity.class);
        View page = create.getWindow().getDecorView();
        EditText name = create.findViewById(R.id.user_name_et);
        // The name field takes focus first, so that moving focus to the password field afterwards
        // means leaving it. Leaving the field sends the name to the server, whose answer shows as
        // a snackbar.
        name.requestFocus();
        name.setText(ASHA); // another user's sign-in name
        create.findViewById(R.id.password_et).requestFocus();
        // Snackbars are looked up anywhere under the decor view, so the check holds even if other
        // snackbars are shown too.
        waitFor("the server's message", () -> snackbars(page).contains("This user name is already taken."));

        name.setText("bencole");
        type(create, R.id.password_et, "sunshine"); // no digit: neither the app's rule nor the server's
        type(create, R.id.comfirm_password_et, "sunshine");
        create.findViewById(R.id.create_user_button).performClick();
        waitFor("the rule's message", () -> snackbars(page).contains(create.getString(R.string.invalid_pass_format)));
        // Because of the rule's refusal, nothing was stored, and the user name is still null.
        assertNull(ben.userName);
    }

    @Test
    public void forgotPasswordOpensTheResetPage() {
        TourScreenActivity tour = launch();
        tour.findViewById(R.id.tour_forgot_pass).performClick();
        // The reset page opens through an ACTION_VIEW intent started at once, so no wait is
        // needed.
        Intent browser = shadowOf(tour).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://portal.example/app/login/reset", browser.getDataString());
    }
}
