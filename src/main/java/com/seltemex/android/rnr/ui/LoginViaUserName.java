/*
 * Sign-in screen that logs in with a username or email and password, or hands off to an ADFS
 * server. The intent may carry an email, an ADFS URL and an EmailConfiguration. When both the
 * email and the URL are present, the email field is locked and the ADFS button appears. A form
 * submit goes through getLoginTypeStatus, which chooses how the password is transformed before
 * UserActions.loginUser is called. ADFS results come back in onActivityResult and are sent on by
 * session id or reauth token. Every path reports back through the UserActionsListener callbacks.
 * onComplete then stores the remember flag and fetches the happiness value before redirectToHome
 * picks the next screen. One progress dialog is shown before each request and dismissed in each
 * terminal callback.
 */
package com.seltemex.android.rnr.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.adfs.AdfsPresenter;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.happiness_sharing.HappinessPresenter;
import com.seltemex.android.rnr.happiness_sharing.HappinessSharingResponse;
import com.seltemex.android.rnr.model.Bean.EmailConfiguration;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.single_user_module.EmailAuthenticationPresenter;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.api.UserActions;

public class LoginViaUserName extends AppCompatActivity implements UserActions.UserActionsListener {
    private static final String TAG = "LoginViaUserName";
    private EditText passwordEt;
    private EditText userNameEt;
    private Button signInButton;
    private Button adfsButton;
    private UserActions action;
    private ProgressDialog progressDialog;
    private AdfsPresenter adfsPresenter;
    /**
     * adfsUrl and email come from the launching intent; together they switch the screen into ADFS
     * mode.
     */
    private String adfsUrl;
    private String email;
    /**
     * May be null, in which case getLoginTypeStatus reports not active and the password is sent
     * through Methods.hash.
     */
    private EmailConfiguration emailConfiguration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_via_username);
        adfsPresenter = new AdfsPresenter(this);

        email = getIntent().getStringExtra("email");
        adfsUrl = getIntent().getStringExtra("adfs_url");
        emailConfiguration = (EmailConfiguration) getIntent().getSerializableExtra("name");

        action = new UserActions(this);
        setLayoutRef();
    }

    private void setLayoutRef() {
        setToolBar();
        // Created once and reused by every login path, so show and dismiss calls across callbacks
        // act on the same dialog.
        progressDialog = com.seltemex.android.rnr.util.Methods.createProgressDailogue(this, getText(R.string.sigin_progress).toString());
        signInButton = (Button) findViewById(R.id.login_button);
        passwordEt = (EditText) findViewById(R.id.passwordEt);
        userNameEt = (EditText) findViewById(R.id.user_name_et);
        adfsButton = (Button) findViewById(R.id.adfs_button);
        adfsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ADFS result is handled in onActivityResult when it returns with request code
                // AdfsPresenter.GET_ACCESS_TOKEN_FROM_ADFS_SERVER.
                adfsPresenter.moveToADFSServer(adfsUrl,email);

            }
        });

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateForm();
            }
        });


        // In ADFS mode the email is shown read-only, because validateForm sends the intent's email
        // rather than the field's text.
        if (isAdfsOptionAvailable()) {
            userNameEt.setText("" + email);
            userNameEt.setHint(getString(R.string.email_label));
            userNameEt.setFocusable(false);
            userNameEt.setClickable(false);
            adfsButton.setVisibility(View.VISIBLE);
        } else {
            userNameEt.setText("");
            userNameEt.setHint(getString(R.string.username_label));
            userNameEt.setFocusable(true);
            userNameEt.setClickable(true);
            adfsButton.setVisibility(View.GONE);
        }

    }

    /**
     * Both extras must be present; if either is missing the screen falls back to username entry.
     */
    private boolean isAdfsOptionAvailable() {
        return (adfsUrl != null && email != null);
    }

    /**
     * In ADFS mode the request carries the email and a null username; otherwise it carries the
     * typed username and a null email. An empty username sets an error on the field and sends
     * nothing. In both modes an empty password stops the request.
     */
    private void validateForm() {
        userNameEt.setError(null);
        passwordEt.setError(null);
        if (isAdfsOptionAvailable()) {
            if (isValidPass(passwordEt)) {
                sendLoginReqToServer(email, null, passwordEt.getText().toString());
            }
        } else if (userNameEt.getText().toString() != null && !userNameEt.getText().toString().equals("")) {
            if (isValidPass(passwordEt)) {
                sendLoginReqToServer(null, userNameEt.getText().toString(), passwordEt.getText().toString());
            }
        } else {
            userNameEt.setError(getString(R.string.enter_username));
        }

    }


    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.login_label);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * An empty password sets the error on passwordEt and returns false.
     */
    private boolean isValidPass(EditText loginPassword) {
        boolean flag = true;
        if (TextUtils.isEmpty(loginPassword.getText())) {
            passwordEt.setError(getString(R.string.error_password_required));
            flag = false;
        }
        return flag;
    }

    @Override
    public void onComplete() {

        action.updateFCMToken(this);
        // The remember flag must be stored before redirectToHome runs, because that method
        // navigates only while the flag is true.
        PrefUtils.storeRememberUserStatus(this, true);

        // fetch the happiness value, then go home either way
        HappinessPresenter happinessPresenter = new HappinessPresenter(LoginViaUserName.this);
        happinessPresenter.getHappinessValue(new HappinessSharingResponse() {
            @Override
            public void success(String message) {
                // The dialog shown for the login request is dismissed here on either outcome,
                // since onComplete does not dismiss it.
                progressDialog.dismiss();
                redirectToHome();
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                progressDialog.dismiss();
                redirectToHome();
            }
        });
    }

    /**
     * Network-level failures go to Methods.onServerError, and status-code failures go to the next
     * overload.
     */
    @Override
    public void onError(VolleyError e) {
        progressDialog.dismiss();
        com.seltemex.android.rnr.util.Methods.onServerError(e, this);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        progressDialog.dismiss();
        RestClient.handleErrorResponse(this, errorCode, errorMessage);
    }

    private void redirectToHome() {
        // A company whose default home type is "Reward", compared without case, opens
        // HomeActivity; missing user details, company or home type lead to StoreConfigActivity
        // instead.
        if (PrefUtils.getRememberUserStatus(this)) {
            UserDetails userDetails = UserActions.getUserDetails(this);
            if (userDetails != null && userDetails.getCompany() != null && userDetails.getCompany().getDefaultHomeType() != null &&
                    userDetails.getCompany().getDefaultHomeType().equalsIgnoreCase("Reward")) {
                Intent homeIntent = new Intent(this, HomeActivity.class);
                startActivity(homeIntent);
                Intent i = getIntent();
                // Clears the data URI on this activity's own intent once home has been started.
                i.setData(null);
                setIntent(i);
            } else {
                Intent homeIntent = new Intent(this, StoreConfigActivity.class);
                startActivity(homeIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful ADFS result is handled. The employeeId extra is used as the user id. A
        // session id is preferred over a reauth token when both are present. With no connection
        // only a toast is shown and no request is made.
        if (requestCode == AdfsPresenter.GET_ACCESS_TOKEN_FROM_ADFS_SERVER && resultCode == RESULT_OK) {
            if (data != null) {
                if (Validator.isConnected(LoginViaUserName.this)) {
                    String mSessionId = data.getStringExtra("session_id");
                    String mreauthToken = data.getStringExtra("reauth-token");
                    String emailId = data.getStringExtra("employeeId");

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
                    Toast.makeText(LoginViaUserName.this, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }

            } else {
                Logger.e(TAG, "data is null from Adfs login screen");
            }
        }
    }

    private void adfsLogin(String userId, String tokenId, Constants.AdfsLoginType adfsType) {
        // Shown before dispatching; the listener callbacks dismiss it when the request ends.
        progressDialog.show();
        if (Constants.AdfsLoginType.VIA_SESSION_ID == adfsType) {
            action.loginUserViaSessionId(userId, tokenId, this);
        } else if (Constants.AdfsLoginType.VIA_REAUTH_TOKEN == adfsType) {
            action.loginUserViaReauthToken(userId, tokenId, this);
        } else {
            Logger.e(TAG, "Invalid ADFS login type");
        }

    }

    //check login type states
    public static void getLoginTypeStatus(EmailConfiguration data,
                                          final EmailAuthenticationPresenter.EmailConfigurationResposne emailConfigurationResposne) {
        // Status 106 selects the single-user path. If the company's thanks flag is set, the
        // SHA-512 login is used. Otherwise the auth key is split into salt and server token. Null
        // data, or any other status, reports not active. If the flag is false and there is no auth
        // key, failed is reported, since no other password form passes the single-user check.
        if (data != null) {

            if (data.getUserDetails() != null && data.getUserDetails().getUserAccountConfig() != null &&
                    data.getUserDetails().getUserAccountConfig().getSingleUserModuleStatus() == 106) {
                if (data.getUserDetails().getCompany() != null && data.getUserDetails().getCompany().isThanksInd()) {
                    emailConfigurationResposne.singleUserModuleActiveWithThanks();
                } else if (data.getAuthKey() != null) {
                    String saltServerToken = data.getAuthKey();
                    // Auth key "abcdef0123456789" has 16 characters: the last ten, "0123456789",
                    // become the server token and the leading six, "abcdef", become the salt.
                    String serverToken = saltServerToken.substring(saltServerToken.length() - 10, saltServerToken.length());
                    String salt = saltServerToken.substring(0, saltServerToken.length() - 10);
                    emailConfigurationResposne.singleUserModuleActive(salt, serverToken);
                } else {
                    Logger.e(TAG, "thanks ind is false & data.getAuthKey() is null");
                    // The caller's failed handler dismisses the progress dialog and passes this
                    // zero code and null message to RestClient.handleErrorResponse.
                    emailConfigurationResposne.failed(0, null);
                }


            } else {
                emailConfigurationResposne.singleUserModuleNotActive();
            }
        } else {
            emailConfigurationResposne.singleUserModuleNotActive();

        }
    }

    /**
     * The password is transformed according to the login type. Not active uses Methods.hash, the
     * thanks path uses SHA-512, and active uses salted encryption off the main thread.
     * getLoginTypeStatus never invokes adfsConfigured; it calls failed only for a single-user
     * account whose configuration has neither the thanks flag nor an auth key.
     */
    private void sendLoginReqToServer(final String email, final String userName, final String password) {
        // Shown before the login path is chosen; the not-active and thanks paths leave dismissal
        // to the UserActions listener callbacks.
        progressDialog.show();
        getLoginTypeStatus(emailConfiguration,
                new EmailAuthenticationPresenter.EmailConfigurationResposne() {
                    @Override
                    public void adfsConfigured(String url, EmailConfiguration data) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void singleUserModuleActive(String salt, String serverToken) {
                        // The salted path runs asynchronously, so this callback returns before the
                        // login request is sent.
                        loginWithSalt(salt, serverToken, password, email, userName);

                    }

                    @Override
                    public void singleUserModuleNotActive() {
                        // Exactly one of email and userName is non-null, as set by validateForm.
                        action.loginUser(email, userName, Methods.hash(password), null, LoginViaUserName.this);


                    }

                    @Override
                    public void singleUserModuleActiveWithThanks() {
                        action.loginUser(email, userName,
                                Utils.get_SHA_512_SecurePassword(password), null, LoginViaUserName.this);

                    }

                    @Override
                    public void failed(int errorCode, String errorMesage) {
                        progressDialog.dismiss();
                        RestClient.handleErrorResponse(LoginViaUserName.this, errorCode, errorMesage);
                    }
                });


    }

    /**
     * The salt and token are captured by the local AsyncTask, and the password is passed as its
     * single parameter. Any exception during encryption is logged and turned into null.
     * onPostExecute then only dismisses the dialog and shows no error. A non-null result is sent
     * through loginUser on the main thread.
     */
    private void loginWithSalt(final String salt, final String token, String mPassword, final String email, final String userName) {
        class PasswordEncryption extends AsyncTask<String, Void, String> {
            @Override
            protected String doInBackground(String... params) {
                try {
                    String encryptPassword = null;
                    encryptPassword = Utils.passwordEncrypt(params[0], salt, token);
                    return encryptPassword;
                } catch (Exception e) {
                    Logger.e(TAG, e.toString());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String encryptPassword) {
                if (encryptPassword != null) {
                    action.loginUser(email, userName, encryptPassword, null, LoginViaUserName.this);
                } else {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onPreExecute() {
                // sendLoginReqToServer has usually shown the dialog already; the isShowing check
                // avoids showing it twice.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        }
        new PasswordEncryption().execute(mPassword);
    }


}
