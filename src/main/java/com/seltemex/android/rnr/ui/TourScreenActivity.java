/*
 * Drives the app's launch and sign-in screen. onCreate keeps any deep-link data (a comment id or a
 * product title), then reset wires the views, builds the dialogs and starts the version check. A
 * remembered user on a current version goes through fetchWishUsers to nevigateToHome; everyone
 * else sees the sign-in controls. Sign-in runs through a login dialog in which
 * getEmailConfiguration picks one of three routes: an ADFS redirect that returns through
 * onActivityResult, a salted-token login, or a hashed-password login; the UserActions callbacks
 * then finish it. nevigateToHome opens either the reward home or the store home after fetching a
 * store token, switching the loading, retry and main panels through shared view fields.
 */
package com.seltemex.android.rnr.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.adfs.AdfsPresenter;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.happiness_sharing.HappinessPresenter;
import com.seltemex.android.rnr.happiness_sharing.HappinessSharingResponse;
import com.seltemex.android.rnr.model.AuthResponse;
import com.seltemex.android.rnr.model.Bean.AppVersionInfo;
import com.seltemex.android.rnr.model.Bean.EmailConfiguration;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.Bean.UserMenu;
import com.seltemex.android.rnr.single_user_module.EmailAuthenticationPresenter;
import com.seltemex.android.rnr.single_user_module.LoginResponse;
import com.seltemex.android.rnr.user_login.MobileLoginPresenter;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.wishcard.WishPresenter;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.EncryptionUtil;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as the UserActions listener, so onComplete and both onError overloads receive the results
 * of the login calls made through the action field.
 */
public class TourScreenActivity extends AppCompatActivity implements UserActions.UserActionsListener {

    private GoogleCloudMessaging gcm;
    private String regid;
    /**
     * Full-screen login dialog built in reset. onPause cancels it without a null check, so reset
     * must already have run.
     */
    private Dialog loginDialogue;
    /**
     * Shared sign-in progress dialog. It is shown by the password logins and the salt fetch, and
     * closed by onComplete, onError or the salt-login callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Shown only while getEmailConfiguration waits for the server to say how this email must sign
     * in.
     */
    private ProgressDialog mEmailVerificationProgressDialog;
    /**
     * Keeps the store-token dialog reachable after getStoreToken returns, so onDestroy can dismiss
     * it if it is still showing.
     */
    private ProgressDialog mStoreTokenProgressDialog;
    /**
     * email is assigned only in adfsLoginProcess. onComplete saves its text and sets the remember
     * flag only when it is non-null.
     */
    private EditText pass, email;
    private Button updateApp,closeDialog;
    /**
     * Holds the last hashed password sent by the non-salted login paths.
     */
    private String passwordText;
    /**
     * Full-screen "Sign in" dialog for the session-id and reauth-token logins. It is replaced on
     * every adfsLogin call and closed by removeAdfsLoginProgressDialog.
     */
    private Dialog viaSessiondialog;
    private UserActions action;
    /**
     * Views toggled together by visibleRetryUI, networkRequestIsProcessing,
     * networkRequestIsProcessingWithNoLogout and visibleMainContent.
     */
    private View networkLayout, networkStatus, retry;
    private TextView networkStatusTitle, networkStatusSubTitle;
    /**
     * Layout texts captured in reset, restored when the retry panel shows a plain network error
     * after other messages have overwritten them.
     */
    private CharSequence defaultNetworkStatusTitle, defaultNetworkStatusSubTitle;
    private View mainContent;
    private MobileLoginPresenter mobileLoginPresenter;
    /**
     * Serves both as the query-parameter name read from the deep link and as the substring that
     * marks a link as a comment link.
     */
    private static String COMMENT_ID = "commentId";
    /**
     * Cached salt and token from the single-user-module configuration. Every failure in the salted
     * login clears both, so the next login tap goes through fetchSaltToken instead of reusing
     * stale values.
     */
    private String serverSalt, serverToken;

    private String userEmailId;
    /**
     * Deep-link comment id passed to HomeActivity as the "id" extra. It is cleared once that
     * screen has started.
     */
    private String mCommentId;
    /**
     * Product title taken from the decoded deep link and forwarded to either home screen when
     * non-empty.
     */
    private String productTitle;
    private static final String TAG = "Tour & login Screen";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // The application object gets this activity and the stored anniversary and birthday users
        // are cleared before any network work starts.
        super.onCreate(savedInstanceState);

        MyperksApplication myperksApplication = (MyperksApplication) getApplicationContext();
        myperksApplication.setActivity(this);

        PrefUtils.clearMarriageAnniversaryUser(this);
        PrefUtils.clearJobAnniversaryUser(this);
        PrefUtils.clearBirthdayUser(this);

        Intent intent=getIntent();
        Uri data=intent.getData();
        if(data!=null)
        {
            // The comment-id test is a plain substring check on the whole link. Any link without
            // it is treated as a product link.
            String sUrl=data.toString();
            if(sUrl.contains(COMMENT_ID))
            {
                mCommentId = data.getQueryParameter(COMMENT_ID);
            }
            else{
                try {
                    // The link is URL-decoded first so the title comes out in readable form. Any
                    // decoding or substring exception is only logged, and productTitle stays null.
                    String decodedUrl = java.net.URLDecoder.decode(sUrl, "UTF-8");
                    // The offset 8 is the length of "details/". For example, ".../details/Blue
                    // Mug" gives "Blue Mug".
                    productTitle=decodedUrl.substring(decodedUrl.indexOf("details/") + 8);//it will take the position and remove unwanted words
                } catch (Exception e) {
                    Logger.e(TAG, "" + e.toString());
                }
            }
        }

        // Crash reporting is initialised before the layout is set and before any network calls
        // start.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_tour);

        // Must come after setContentView, because reset looks up views by id and ends by starting
        // the version check.
        reset();

        HomeActivity.setStatusForUplaodingAppreciateMediaFiles(this);

        // Created last, but it is only used when the mobile-login button is tapped, which cannot
        // happen before onCreate returns.
        mobileLoginPresenter = new MobileLoginPresenter(this);

    }

    /**
     * Only a remembered user gets a version check. A cached market version goes straight to
     * checkVersion; otherwise a PING request fetches it first. Any missing data, failure or
     * non-remembered user ends in appIsOfflineOrGoingToLogIn.
     */
    private void fetchAppVersion() {
       if(PrefUtils.getRememberUserStatus(this)){
           String appVersion = PrefUtils.getAppMarketVersion(this);
            if (appVersion != null && !appVersion.equals("")) {

                checkVersion();
            } else {
                ApiExecutor.build(this, RequestType.PING, new ResponseCallback<AppVersionInfo>() {
                    @Override
                    public void onSuccess(AppVersionInfo data, int responseCode) {
                        if (data != null && data.getAndroidVersion() != null) {

                            String appMarketVersion = data.getAndroidVersion();
                            // The version is stored and then read back, so checkVersion compares
                            // against the persisted value rather than the response object.
                            PrefUtils.storeAppMarketVersion(TourScreenActivity.this, appMarketVersion);

                            String appVersion = PrefUtils.getAppMarketVersion(TourScreenActivity.this);

                            // The build version code is saved only when the response carries a
                            // non-empty one. It does not affect the comparison below.
                            if(data.getAndroidVersionCode() != null && !data.getAndroidVersionCode().equals("")) {
                                PrefUtils.storeAppMarketBuildVersionCode(TourScreenActivity.this,data.getAndroidVersionCode());
                            }

                            if (appVersion != null && !appVersion.equals("")){
                                checkVersion();
                            } else {
                                appIsOfflineOrGoingToLogIn();
                            }
                        } else {
                            appIsOfflineOrGoingToLogIn();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // The error is reported, and startup still falls through to the sign-in
                        // controls rather than stopping here.
                        RestClient.handleErrorResponse(TourScreenActivity.this, errorCode, message);
                        appIsOfflineOrGoingToLogIn();
                    }
                }).execute();
            }
        }else{
          appIsOfflineOrGoingToLogIn();
        }
    }

    /**
     * Compares the installed versionName with the stored market version. Equal or newer lets a
     * remembered user continue, or shows the sign-in controls otherwise; older blocks the app
     * behind an update dialog.
     */
    public void checkVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("Instapat Package Info Exception", "" + e);
        }

        int versionCompare = compareVersions(pInfo.versionName, PrefUtils.getAppMarketVersion(this));

        // A result of 0 or 1 means the installed version is at least the market one. For example,
        // "2.4.1" against "2.4" gives 1.
        if(versionCompare >= 0){
            if (PrefUtils.getRememberUserStatus(this)) {
                findViewById(R.id.tour_signin).setVisibility(View.GONE);
                findViewById(R.id.tour_forgot_pass).setVisibility(View.GONE);


                // Remembered and up to date: sign-in stays hidden and the wish-users fetch leads
                // on to home.
                fetchWishUsers();
            }
            else{
                findViewById(R.id.tour_signin).setVisibility(View.VISIBLE);
                findViewById(R.id.tour_forgot_pass).setVisibility(View.VISIBLE);
            }
        }
        else{
            // if current version is less than market version
            Dialog updateDialog = new Dialog(this){
                @Override
                public void onBackPressed() {
                    super.onBackPressed();
                    System.exit(0);
                }
            };
            // The image-chooser dialog layout is reused, and its two buttons are relabelled as the
            // store and cancel actions.
            updateDialog.setContentView(R.layout.image_source_chooser_dialog);
            updateDialog.getWindow().setBackgroundDrawableResource(R.color.white_text);
            updateDialog.setTitle("Update");
            ((TextView) updateDialog.findViewById(R.id.dialogue_text)).setText("This version of app is no longer supported. Update app?");

            ((Button)updateDialog.findViewById(R.id.chooseAppreciateImage_btn)).setText("Go to PlayStore");
            ((Button)updateDialog.findViewById(R.id.chooseAppreciateCamera_btn)).setText("Cancel");

            updateApp = ((Button) updateDialog.findViewById(R.id.chooseAppreciateImage_btn));
            closeDialog = ((Button) updateDialog.findViewById(R.id.chooseAppreciateCamera_btn));

            // Touching outside does not close the dialog. Only the two buttons or back leave it.
            updateDialog.setCanceledOnTouchOutside(false);

            updateApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String appPackageName = getPackageName();

                    try {
                        // Tries the store app's market URI first. If no activity handles it, it
                        // falls back to the store's web page for the same package.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Logger.e(TAG, "" + anfe);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            });
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes this activity. The dialog goes away along with it.
                    finish();
                }
            });

            // Shown only while the activity is not finishing, since a dialog cannot be shown on a
            // finishing activity's window.
            if (!isFinishing())
                updateDialog.show();
        }
    }

    /**
     * Compares dotted version strings number by number, padding the shorter one with zeros. "1.10"
     * vs "1.9" gives 1 because 10 > 9, and "2.0" vs "2" gives 0.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Each part is parsed as an integer, so a part like "3" compares as 3 rather than by
            // text order.
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private void fetchWishUsers() {
        // Shows the loading panel with logout hidden. Success and failure both close the ADFS
        // progress dialog and navigate home, so a failed wish fetch never blocks startup.
        networkRequestIsProcessingWithNoLogout();
        UserActions userActions = new UserActions();
        userActions.fetchWishUsers(this, new WishPresenter.StoreTodaysWishUsersResponse() {
            @Override
            public void success(int responseCode) {
                nevigateToHome();
                removeAdfsLoginProgressDialog();
            }

            @Override
            public void failed(int errorCode, String message) {
                removeAdfsLoginProgressDialog();
                nevigateToHome();
            }
        });
    }

    /**
     * Click handler named from the layout. It delegates to adfsLoginProcess.
     */
    public void loginEvent(View v) {
        adfsLoginProcess(v);
    }

    /**
     * Opens the login dialog and re-binds every button each time it runs. The email step ends in
     * getEmailConfiguration, which decides what the login button will do.
     */
    public void adfsLoginProcess(View v) {
        loginDialogue.show();
        email = (EditText) loginDialogue.findViewById(R.id.email);
        final EditText mPassword = (EditText) loginDialogue.findViewById(R.id.pass);
        final View mNextToPassword = loginDialogue.findViewById(R.id.next);
        final View mLogin = loginDialogue.findViewById(R.id.log_in);
        final TextView mBack = (TextView) loginDialogue.findViewById(R.id.back);
        loginDialogue.findViewById(R.id.login_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialogue.cancel();
            }
        });
        // Back returns to the email step and clears the typed password, while the email text is
        // kept.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((View) email.getParent()).setVisibility(View.VISIBLE);
                ((View) mPassword.getParent()).setVisibility(View.GONE);
                mPassword.setText("");
            }
        });
        final Button mobileLogin = (Button) loginDialogue.findViewById(R.id.Mobile_login_button);
        mobileLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileLoginPresenter.startMobileVerificationActivity();
            }
        });

        final Button userNameLogin = (Button) loginDialogue.findViewById(R.id.Username_login_button);
        userNameLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TourScreenActivity.this, LoginViaUserName.class));
            }
        });
        final Button accessCodeLogin = (Button) loginDialogue.findViewById(R.id.login_with_accesscode);
        // The access-code button is hidden, so its listener only matters if the layout or later
        // code shows it again.
        accessCodeLogin.setVisibility(View.GONE);
        accessCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TourScreenActivity.this, LoginWithAccessCodeActivity.class));
            }
        });

        mNextToPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requires connectivity and a valid email. The email is saved in userEmailId
                // because the later callbacks and the login calls read it from that field.
                if (Validator.isConnected(getApplicationContext())) {
                    if (isValidEmail(email)) {

                        userEmailId = email.getText().toString();
                        getEmailConfiguration(userEmailId, mPassword, mBack, mLogin);

                    }
                } else
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Returns false for an empty or malformed email. An empty field shows the required-field hint;
     * a malformed one also shows a toast, since a hint is hidden while the field holds text.
     */
    private boolean isValidEmail(EditText loginUsername) {
        boolean flag = true;
        if (TextUtils.isEmpty(loginUsername.getText())) {
            setError(loginUsername, R.string.error_email_required);
            flag = false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(loginUsername.getText()).matches()) {
            setError(loginUsername, R.string.error_invalid_email);
            Toast.makeText(this, R.string.error_invalid_email, Toast.LENGTH_SHORT).show();
            flag = false;
        }
        return flag;
    }

    /**
     * Only checks that the password is non-empty. It shows the required-field hint and focuses the
     * field otherwise.
     */
    private boolean isValidPass(EditText loginPassword) {
        boolean flag = true;
        if (TextUtils.isEmpty(loginPassword.getText())) {
            setError(loginPassword, R.string.error_password_required);
            flag = false;
        }
        return flag;
    }

    /**
     * Marks a field by replacing its hint with the error text in the error colour and moving focus
     * to it.
     */
    private void setError(EditText view, int error) {
        view.setHint(error);
        view.setHintTextColor(getResources().getColor(R.color.error));
        view.requestFocus();
    }

    /**
     * Opens the password-reset web page in whatever app handles the view intent.
     */
    public void forgotPassEvent(View v) {

        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://portal.example/app/login/reset"));

        startActivity(viewIntent);
    }


    /**
     * Runs after a successful login through UserActions. It closes the dialogs, saves the email
     * and remember flag, loads the happiness value, and navigates home whatever that request
     * returns.
     */
    @Override
    public void onComplete() {
        if (loginDialogue != null)
            loginDialogue.cancel();

        if (pass != null)
            Methods.hideSoftKeyboard(getApplicationContext(), pass);

        progressDialog.cancel();

        // The remember flag is set only here and only for dialog logins. nevigateToHome does
        // nothing unless that flag is set.
        if (email != null) {

            PrefUtils.storeEmail(this, email.getText().toString());
            PrefUtils.storeRememberUserStatus(this, true);
        }

        // Shows the loading panel while the happiness request runs.
        networkRequestIsProcessingWithNoLogout();

        HappinessPresenter happinessPresenter = new HappinessPresenter(this);
        happinessPresenter.getHappinessValue(new HappinessSharingResponse() {
            @Override
            public void success( String message) {
                Logger.i(TAG, "" + message);
                removeAdfsLoginProgressDialog();
                nevigateToHome();
            }
            @Override
            public void failed(int errorCode, String errorMessage) {
                Logger.e(TAG, "" +  errorMessage);
                removeAdfsLoginProgressDialog();
                nevigateToHome();
            }
        });

    }

    @Override
    public void onError(VolleyError e) {
        Methods.onServerError(e, this);
    }

    /**
     * Server-side login error: both progress dialogs are closed before the shared error handler
     * reports it.
     */
    @Override
    public void onError(int errorCode, String errorMessage) {
        progressDialog.cancel();
        removeAdfsLoginProgressDialog();
        RestClient.handleErrorResponse(this, errorCode, errorMessage);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports activity start and stop to Google Analytics, pairing with onStop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the login dialog whenever the screen leaves the foreground.
        loginDialogue.cancel();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the store-token dialog only if it is still showing, since that request may
        // outlive the activity.
        if (mStoreTokenProgressDialog != null && mStoreTokenProgressDialog.isShowing())
            mStoreTokenProgressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Acts only for remembered users. If the stored user's company has a default home type of
     * "Reward" (case-insensitive), it opens HomeActivity with the deep-link extras; otherwise it
     * goes to the store, or to the retry panel when offline.
     */
    private void nevigateToHome() {

        if (PrefUtils.getRememberUserStatus(this)) {
            UserDetails userDetails = UserActions.getUserDetails(this);
            // Any missing user, company or home type counts as not "Reward", which leads to the
            // store path.
            boolean isSeltemexJustSharedAsRewardApp = userDetails != null && userDetails.getCompany()!=null && userDetails.getCompany().getDefaultHomeType()!=null && userDetails.getCompany().getDefaultHomeType().equalsIgnoreCase("Reward") ?true:false;

            if (isSeltemexJustSharedAsRewardApp){

                Intent homeIntent = new Intent(this, HomeActivity.class);
                if (mCommentId != null)
                    homeIntent.putExtra("id", mCommentId);

                if(productTitle!=null && !productTitle.equals("")){
                    homeIntent.putExtra("productTitle",productTitle);
                }

                startActivity(homeIntent);

                //after extracting deeplink data , clear the data
                Intent i=getIntent();
                i.setData(null);
                setIntent(i);

                mCommentId = null;
            } else {
                // The ADFS progress dialog is closed here because the store path below shows its
                // own progress.
                removeAdfsLoginProgressDialog();

                if (CommonUtils.isConnected(this)) {
                    getStoreToken();
                } else {
                    visibleRetryUI(ResponseCode.network_error);
                }

            }
        }
    }

    /**
     * Opens the store only if the stored menu allows it. Success with a token starts the store
     * home screen; a null token or a failed request shows the retry panel with 500; an unavailable
     * store shows it with 555.
     */
    public void getStoreToken() {
        if (isStoreAvaliable(this)) {
            networkRequestIsProcessing();
            final ProgressDialog progressDialog = Methods.createProgressDailogue(this, "Please wait..");
            // Also saved in a field so onDestroy can dismiss it if the request is still pending.
            mStoreTokenProgressDialog = progressDialog;
            progressDialog.show();

            ApiExecutor.build(this, RequestType.GET_STORE_TOKEN, new ResponseCallback<AuthResponse>() {
                @Override
                public void onSuccess(AuthResponse data, int responseCode) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Besides the token, the store screen gets the deep-link product title when
                    // one was parsed.
                    if (data != null && data.getAccessToken() != null) {
                        Intent intent = new Intent(TourScreenActivity.this, com.seltemex.android.store.activites.HomeActivity.class);
                        intent.putExtra("Token", data.getAccessToken());

                        if(productTitle!=null && !productTitle.equals("")){
                            intent.putExtra("productTitle",productTitle);
                        }
                        MyperksApplication myperksApplication = (MyperksApplication) getApplicationContext();
                        // This class name is recorded on the application before the store screen
                        // starts. The analytics event below reads it back as its attribute.
                        myperksApplication.setmRequestedStoreClientAppPackagename("com.seltemex.android.rnr.ui.TourScreenActivity");
                        startActivity(intent);
                        if(myperksApplication.getFabricAnswerInstance() != null){
                            myperksApplication.getFabricAnswerInstance().logCustom(
                                    new CustomEvent("Store Visit")
                                            .putCustomAttribute("Requested_App_Name",myperksApplication.getmRequestedStoreClientAppPackagename()));
                        }
                        // Restores the main content, so returning from the store shows the tour
                        // screen rather than the spinner.
                        visibleMainContent();
                    } else {
                        visibleRetryUI(500);
                        Logger.e(TAG, "store token response is null");
                    }
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    RestClient.handleErrorResponse(TourScreenActivity.this, errorCode, message);
                    visibleRetryUI(500);
                }
            }).execute();
        } else {
            visibleRetryUI(555);
        }
    }

    /**
     * Shows the retry panel with one of three messages: 555 shows the redemption-unavailable text
     * and the logout button, network_error restores the layout's texts, and any other code shows
     * the server-problem texts.
     */
    private void visibleRetryUI(int errorCode) {
        Logger.e(TAG + " retry just because of ", "" + errorCode);
        networkLayout.setVisibility(View.VISIBLE);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

        if (errorCode == 555) {
            networkStatusTitle.setText("Currently Redemption is not available for your company");
            networkStatusSubTitle.setText("");

            findViewById(R.id.logout).setVisibility(View.VISIBLE);
        } else if (errorCode == ResponseCode.network_error) {
            networkStatusTitle.setText(defaultNetworkStatusTitle);
            networkStatusSubTitle.setText(defaultNetworkStatusSubTitle);
        } else {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        }
    }

    /**
     * Loading state with logout hidden, used for startup and login work, where there is nothing to
     * log out of yet.
     */
    private void networkRequestIsProcessingWithNoLogout() {
        networkLayout.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

        findViewById(R.id.logout).setVisibility(View.INVISIBLE);
    }

    /**
     * Same loading state, but with logout visible, so a user stuck during the store-token request
     * can still sign out.
     */
    private void networkRequestIsProcessing() {
        networkLayout.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

        findViewById(R.id.logout).setVisibility(View.VISIBLE);
    }

    /**
     * The network layout stays visible with only its status hidden, and the main content is shown
     * over it.
     */
    private void visibleMainContent() {
        networkLayout.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    /**
     * A "LogoutRequest" extra logs the user out first. It then binds the logout and retry buttons,
     * caches views and default texts, and builds the dialogs and UserActions. The version check is
     * started last, because its callbacks use everything set up above.
     */
    private void reset() {
        boolean logoutRequest = getIntent().getBooleanExtra("LogoutRequest", false);
        if (logoutRequest) {
            Methods.logout(this);
        }

        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout needs a connection; offline it only shows a toast.
                if (CommonUtils.isConnected(TourScreenActivity.this)) {
                    Methods.logout(TourScreenActivity.this);
                } else {
                    AppToast.makeAppText(TourScreenActivity.this, getString(R.string.no_netork), Toast.LENGTH_LONG).show();
                }
            }
        });


        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        networkLayout = findViewById(R.id.network_layout);
        mainContent = findViewById(R.id.tour_screen_main);
        networkLayout.setVisibility(View.GONE);
        mainContent.setVisibility(View.VISIBLE);
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always repeats the store-token request, whatever error put the retry panel
                // up.
                getStoreToken();
            }
        });
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        defaultNetworkStatusTitle = networkStatusTitle.getText();
        defaultNetworkStatusSubTitle = networkStatusSubTitle.getText();

        // Sign-in stays hidden until the version check decides whether this user needs it.
        findViewById(R.id.tour_signin).setVisibility(View.GONE);
        findViewById(R.id.tour_forgot_pass).setVisibility(View.GONE);

        progressDialog = Methods.createProgressDailogue(this, getText(R.string.sigin_progress).toString());
        mEmailVerificationProgressDialog = Methods.createProgressDailogue(this, getString(R.string.plz_wait));


        // Passes this activity as the listener, which routes login results to onComplete and
        // onError.
        action = new UserActions(this);

        MyperksApplication application = (MyperksApplication) getApplication();
        application.getTracker(MyperksApplication.TrackerName.APP_TRACKER);

        loginDialogue = Methods.createFullScreenDialogue(this, R.layout.content_login_with_adfs, R.style.popupAnimation);
        
        fetchAppVersion();
    }

    /**
     * Shows the sign-in controls and then tries nevigateToHome, which only acts for a remembered
     * user; anyone else is left on the sign-in screen.
     */
    private void appIsOfflineOrGoingToLogIn() {
        findViewById(R.id.tour_signin).setVisibility(View.VISIBLE);
        findViewById(R.id.tour_forgot_pass).setVisibility(View.VISIBLE);

        nevigateToHome();
    }

    /**
     * Parses the stored menu JSON into a list of UserMenu. If any entry has menu id 99, the result
     * depends on HomeActivity.isReedemAvaiable. A missing or unparsable menu throws inside the
     * try, so the result stays false.
     */
    public static boolean isStoreAvaliable(Context context) {
        boolean isStoreAvaliable = false;

        try {
            Gson gson = new Gson();
            String userMenuString = PrefUtils.getMenu(context);
            Type type = new TypeToken<List<UserMenu>>() {
            }.getType();
            List<UserMenu> menuAliases = gson.fromJson(userMenuString, type);

            // The loop does not stop at the first match, so duplicate entries with id 99 give the
            // same result.
            for (int i = 0; i < menuAliases.size(); i++) {
                if (menuAliases.get(i).getMenuId() == 99) {
                    isStoreAvaliable = true;
                }
            }

            if (isStoreAvaliable) {
                isStoreAvaliable = HomeActivity.isReedemAvaiable(context);
            }
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }

        return isStoreAvaliable;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only a successful return from the ADFS server screen. Any other request code or
        // result is ignored apart from the super call.
        if (requestCode == AdfsPresenter.GET_ACCESS_TOKEN_FROM_ADFS_SERVER && resultCode == Activity.RESULT_OK) {


            if (data != null) {

                if (Validator.isConnected(this)) {
                    String mSessionId = data.getStringExtra("session_id");
                    String mreauthToken = data.getStringExtra("reauth-token");
                    String emailId = data.getStringExtra("employeeId");

                    // The employeeId extra is required. A session id takes priority over a reauth
                    // token, and if neither is present the result is only logged.
                    if (emailId != null) {

                        if (mSessionId != null) {

                            adfsLogin(emailId, mSessionId, Constants.AdfsLoginType.VIA_SESSION_ID);
                        } else if (mreauthToken != null) {
                            adfsLogin(emailId, mreauthToken, Constants.AdfsLoginType.VIA_REAUTH_TOKEN);
                        } else {
                            Logger.e(TAG, "mreauthToken is null from Adfs login screen");
                        }
                    } else {
                        Logger.e(TAG, "email is null from Adfs login screen");
                    }
                } else {
                    Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            } else {
                Logger.e(TAG, "data is null from Adfs login screen");
            }
        }
    }

    /**
     * Shows a full-screen "Sign in" dialog, then starts the matching UserActions login. onComplete
     * or onError closes the dialog when the result arrives.
     */
    private void adfsLogin(String userId, String tokenId, Constants.AdfsLoginType adfsType) {
        viaSessiondialog = Methods.createProgressFullDialog(this, "Sign in");
        viaSessiondialog.show();

        if (Constants.AdfsLoginType.VIA_SESSION_ID == adfsType) {
            action.loginUserViaSessionId(userId, tokenId, this);
        } else if (Constants.AdfsLoginType.VIA_REAUTH_TOKEN == adfsType) {
            action.loginUserViaReauthToken(userId, tokenId, this);
        } else {
            Logger.e(TAG, "Invalid ADFS login type");
        }
    }

    /**
     * The email container is hidden straight away and given a 500 ms fade-out. The password
     * container becomes visible only when that animation ends.
     */
    public void emailComponentVisibiltyGone(View email, final View password) {
        final View emailParent = ((View) email.getParent());

        emailParent.setVisibility(View.GONE);
        Animation fadeOut = new AlphaAnimation(1, 0); // fade-out from fully opaque to transparent
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(0);
        fadeOut.setDuration(500);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeOut);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                ((View) password.getParent()).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        emailParent.setAnimation(animation);
    }

    /**
     * Null-safe, because the dialog exists only after an adfsLogin call.
     */
    private void removeAdfsLoginProgressDialog() {
        if (viaSessiondialog != null)
            viaSessiondialog.cancel();
    }

    /**
     * Asks the server how this email signs in and reconfigures the dialog to match. Each password
     * outcome replaces the login button's listener, so the most recent configuration result
     * decides how the next login tap behaves.
     */
    private void getEmailConfiguration(String userEmailId, EditText mPassword, TextView mBack, View mLogin) {
        final AdfsPresenter adfsPresenter = new AdfsPresenter(this);
        final EmailAuthenticationPresenter emailAuthenticationPresenter = new EmailAuthenticationPresenter(this);
        mEmailVerificationProgressDialog.show();
        emailAuthenticationPresenter.getEmailConfiguration(userEmailId, this, new EmailAuthenticationPresenter.EmailConfigurationResposne() {
            @Override
            public void adfsConfigured(String url, EmailConfiguration emailConfiguration) {
                mEmailVerificationProgressDialog.cancel();
                // Redirects to the ADFS server only when a URL exists and the configuration's
                // login indicator is off. Otherwise it opens the username login screen with the
                // email, URL and configuration as extras.
                if (url != null && !emailConfiguration.isShowLoginInd())
                    adfsPresenter.moveToADFSServer(url, userEmailId);
                else {
                    Logger.e(TAG, "adfs server url is blank");
                    Intent i = new Intent(TourScreenActivity.this, LoginViaUserName.class);
                    i.putExtra("email", userEmailId);
                    i.putExtra("adfs_url", url);
                    i.putExtra("name", emailConfiguration);
                    startActivity(i);
                }

            }

            @Override
            public void singleUserModuleActive(String salt, String token) {
                // The salt and token are cached so later taps can log in without another
                // configuration request. A null in either makes the tap fetch them again first.
                serverSalt = salt;
                serverToken = token;
                mEmailVerificationProgressDialog.cancel();

                emailComponentVisibiltyGone(email, mPassword);
                if (userEmailId != null) {
                    mBack.setText("" + userEmailId);
                }
                mLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (serverSalt != null && serverToken != null) {
                            loginWithSalt(serverSalt, serverToken, mPassword, emailAuthenticationPresenter);
                        } else
                            fetchSaltToken(userEmailId, mPassword);

                    }
                });

            }

            @Override
            public void singleUserModuleNotActive() {
                mEmailVerificationProgressDialog.cancel();
                emailComponentVisibiltyGone(email, mPassword);
                if (userEmailId != null) {
                    mBack.setText("" + userEmailId);
                }
                mLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (Validator.isConnected(getApplicationContext())) {
                            if (isValidPass(mPassword)) {
                                progressDialog.show();
                                String simplePText = mPassword.getText().toString();
                                // This path sends a Methods.hash digest plus an RSA-encrypted copy
                                // of the plain password. The ActiveWithThanks path below differs
                                // only in using SHA-512.
                                passwordText = Methods.hash(simplePText);
                                action.loginUser(userEmailId, null, passwordText, EncryptionUtil.encryptPassViaRSA(simplePText), TourScreenActivity.this);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                        }
                    }
                });


            }

            @Override
            public void singleUserModuleActiveWithThanks() {
                mEmailVerificationProgressDialog.cancel();
                emailComponentVisibiltyGone(email, mPassword);
                if (userEmailId != null) {
                    mBack.setText("" + userEmailId);
                }
                mLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Validator.isConnected(getApplicationContext())) {
                            if (isValidPass(mPassword)) {
                                progressDialog.show();
                                String simplePText = mPassword.getText().toString();
                                // Same as the not-active path, but the digest is SHA-512 from
                                // Utils.
                                passwordText = Utils.get_SHA_512_SecurePassword(simplePText);
                                action.loginUser(userEmailId, null, passwordText, EncryptionUtil.encryptPassViaRSA(simplePText), TourScreenActivity.this);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }

            @Override
            public void failed(int errorCode, String errorMesage) {
                mEmailVerificationProgressDialog.cancel();
                RestClient.handleErrorResponse(TourScreenActivity.this, errorCode, errorMesage);
            }
        });

    }

    /**
     * Repeats the configuration request only to refill the salt and token. Only the
     * single-user-module-active result leads to a login; the other outcomes just close the dialog
     * and log.
     */
    private void fetchSaltToken(String userEmailId, final EditText mPassword) {
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
        final EmailAuthenticationPresenter emailAuthenticationPresenter = new EmailAuthenticationPresenter(this);
        emailAuthenticationPresenter.getEmailConfiguration(userEmailId, this, new EmailAuthenticationPresenter.EmailConfigurationResposne() {
            @Override
            public void adfsConfigured(String url, EmailConfiguration emailConfiguration) {
                progressDialog.cancel();
                Logger.e(TAG, "adfsConfigured Nothing to do");
            }

            @Override
            public void singleUserModuleActive(String salt, String token) {
                serverSalt = salt;
                serverToken = token;
                progressDialog.cancel();
                // Logs in only when both values came back. Otherwise the tap ends with just a log
                // entry.
                if (serverSalt != null && serverToken != null) {
                    loginWithSalt(serverSalt, serverToken, mPassword, emailAuthenticationPresenter);
                } else
                    Logger.e(TAG, "salt and server token is null");


            }

            @Override
            public void singleUserModuleNotActive() {
                progressDialog.cancel();
                Logger.e(TAG, "singleUserModuleNotActive Nothing to do");

            }

            @Override
            public void singleUserModuleActiveWithThanks() {
                progressDialog.cancel();
                Logger.e(TAG, "singleUserModuleActiveWithThanks Nothing to do");

            }

            @Override
            public void failed(int errorCode, String errorMesage) {
                progressDialog.cancel();
                RestClient.handleErrorResponse(TourScreenActivity.this, errorCode, errorMesage);
            }
        });

    }

    /**
     * Validates the password, then encrypts it with the salt and token on a background thread
     * before sending the login. Every failure clears the cached salt and token, so the next tap
     * goes back through fetchSaltToken.
     */
    private void loginWithSalt(final String salt, final String token, final EditText mPassword, final EmailAuthenticationPresenter emailAuthenticationPresenter) {
        if (Validator.isConnected(getApplicationContext())) {
            if (isValidPass(mPassword)) {

                // A local AsyncTask is used so the salted encryption runs off the main thread,
                // while the login call in onPostExecute starts back on it.
                class PasswordEncryption extends AsyncTask<String, Void, String> {


                    @Override
                    protected String doInBackground(String... password) {
                        String s = null;
                        try {
                            s = Utils.passwordEncrypt(password[0], salt, token);
                        } catch (Exception e) {
                            // An encryption failure returns null. onPostExecute then only closes
                            // the dialog.
                            serverToken = null;
                            serverSalt = null;
                            Logger.e(TAG, e.toString());
                        }
                        return s;
                    }

                    @Override
                    protected void onPostExecute(String encryptPassword) {
                        if (encryptPassword != null) {
                            try {
                                // Sends the salted cipher together with an RSA-encrypted copy of
                                // the plain text read again from the field.
                                emailAuthenticationPresenter.loginUser(userEmailId, encryptPassword, EncryptionUtil.encryptPassViaRSA(mPassword.getText().toString()), TourScreenActivity.this, new LoginResponse() {
                                    @Override
                                    public void success() {
                                        progressDialog.cancel();
                                        // Success loads the user details through the
                                        // listener-bound UserActions, whose completion arrives at
                                        // onComplete.
                                        action.fetchUserDetails(TourScreenActivity.this, true, true);

                                    }

                                    @Override
                                    public void failed(VolleyError errorMessage) {
                                        serverToken = null;
                                        serverSalt = null;
                                        progressDialog.cancel();
                                        // Closes the dialog, then routes the failure through the
                                        // Volley onError overload.
                                        onError(errorMessage);
                                    }
                                });
                            } catch (JSONException e) {
                                serverToken = null;
                                serverSalt = null;
                                progressDialog.cancel();
                            }
                        } else {
                            progressDialog.cancel();
                        }
                    }

                    @Override
                    protected void onPreExecute() {
                        // Shows the shared dialog unless the salt fetch already did, so it does
                        // not flash between the two steps.
                        if (progressDialog != null && !progressDialog.isShowing())
                            progressDialog.show();
                    }
                }

                PasswordEncryption passwordEncryption = new PasswordEncryption();
                // The current field text becomes password[0] in doInBackground.
                passwordEncryption.execute(mPassword.getText().toString());
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }


}
