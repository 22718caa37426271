package com.seltemex.android.rnr.ui;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.happiness_sharing.HappinessPresenter;
import com.seltemex.android.rnr.happiness_sharing.HappinessSharingResponse;
import com.seltemex.android.rnr.model.Bean.UserAuthResponse;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.request_bean.AuthRequest;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.api.UserActions;

/**
 * Access-code login: the code handed out to a user without an account is checked by the server,
 * which signs the user in. The user then has to create a user name and password in
 * GeneratePasswordActivity; only when that succeeds (it clears the stored access code) is the user
 * remembered and sent home.
 */
public class LoginWithAccessCodeActivity extends AppCompatActivity implements UserActions.UserActionsListener {

    private static final String TAG = "LoginWithAccessCode";
    private static final int GENERATE_PASSWORD_REQUEST_CODE = 4249;
    private EditText accessCodeEt;
    private ProgressDialog progressDialog;
    private UserActions action;
    private String accessCodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_access_code);
        action = new UserActions(this);
        progressDialog = Methods.createProgressDailogue(this, getText(R.string.sigin_progress).toString());
        setToolBar();
        setLayoutRef();
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.access_code_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setLayoutRef() {
        accessCodeEt = (EditText) findViewById(R.id.access_code);
        Button verify = (Button) findViewById(R.id.verify_access_code);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateForm();
            }
        });
    }

    /**
     * The access code is the number of the code record on the server, so only digits pass.
     */
    private void validateForm() {
        accessCodeEt.setError(null);
        String accessCode = accessCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(accessCode) || !TextUtils.isDigitsOnly(accessCode) || accessCode.length() > 9) {
            accessCodeEt.setError(getString(R.string.invalid_access_code));
        } else if (Validator.isConnected(this)) {
            Methods.hideSoftKeyboard(this, accessCodeEt);
            verifyAccessCode(accessCode);
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    private void verifyAccessCode(final String accessCode) {
        progressDialog.show();
        AuthRequest authRequest = new AuthRequest();
        authRequest.setId(Integer.valueOf(accessCode));
        ApiExecutor.build(this, RequestType.VERIFY_ACCESS_CODE, new ResponseCallback<UserAuthResponse>() {
            @Override
            public void onSuccess(UserAuthResponse data, int responseCode) {
                if (data != null && data.getAccessToken() != null) {
                    // The token signs the following requests; the access code stays stored until
                    // GeneratePasswordActivity has created the password.
                    PrefUtils.storeToken(LoginWithAccessCodeActivity.this, data.getAccessToken());
                    accessCodeId = accessCode;
                    PrefUtils.storeAccessCodeId(LoginWithAccessCodeActivity.this, accessCodeId);
                    action.fetchUserDetails(LoginWithAccessCodeActivity.this, true, true);
                } else {
                    progressDialog.dismiss();
                    Logger.e(TAG, "verify access code response has no token");
                    Toast.makeText(LoginWithAccessCodeActivity.this, R.string.some_thing_went_wrong, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(LoginWithAccessCodeActivity.this, errorCode, message);
            }
        }).withQuery(authRequest).execute();
    }

    /**
     * User details are stored; GeneratePasswordActivity reads them to know whether a user name is
     * still needed.
     */
    @Override
    public void onComplete() {
        progressDialog.dismiss();
        Intent intent = new Intent(this, GeneratePasswordActivity.class);
        intent.putExtra("id", accessCodeId);
        startActivityForResult(intent, GENERATE_PASSWORD_REQUEST_CODE);
    }

    @Override
    public void onError(VolleyError e) {
        progressDialog.dismiss();
        Methods.onServerError(e, this);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        progressDialog.dismiss();
        RestClient.handleErrorResponse(this, errorCode, errorMessage);
    }

    /**
     * GeneratePasswordActivity only finishes and sets no result, so success is read from the
     * stored access code, which it clears after the server accepted the new password.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GENERATE_PASSWORD_REQUEST_CODE) {
            if (TextUtils.isEmpty(PrefUtils.getAccessCodeId(this))) {
                PrefUtils.storeRememberUserStatus(this, true);
                progressDialog.show();
                HappinessPresenter happinessPresenter = new HappinessPresenter(this);
                happinessPresenter.getHappinessValue(new HappinessSharingResponse() {
                    @Override
                    public void success(String message) {
                        progressDialog.dismiss();
                        redirectToHome();
                    }

                    @Override
                    public void failed(int errorCode, String errorMessage) {
                        progressDialog.dismiss();
                        redirectToHome();
                    }
                });
            } else {
                Logger.i(TAG, "password is not created yet");
            }
        }
    }

    /**
     * A company whose default home type is "Reward" (any case) opens HomeActivity, any other the
     * store. The login screens below are cleared, so back from home leaves the app.
     */
    private void redirectToHome() {
        UserDetails userDetails = UserActions.getUserDetails(this);
        Intent homeIntent;
        if (userDetails != null && userDetails.getCompany() != null && userDetails.getCompany().getDefaultHomeType() != null &&
                userDetails.getCompany().getDefaultHomeType().equalsIgnoreCase("Reward")) {
            homeIntent = new Intent(this, HomeActivity.class);
        } else {
            homeIntent = new Intent(this, StoreConfigActivity.class);
        }
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(homeIntent);
        finish();
    }
}
