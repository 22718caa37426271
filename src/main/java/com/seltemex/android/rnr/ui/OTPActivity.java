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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.happiness_sharing.HappinessPresenter;
import com.seltemex.android.rnr.happiness_sharing.HappinessSharingResponse;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.api.UserActions;

/**
 * Mobile login, last step: the user types the one-time password sent to the mobile number and is
 * signed in as the user the OTP was issued for. Extras (see EmpIdVerificationActivity
 * .openOTPActivity): "id" the user id, "name" the user's email, "country_code_id" the mobile
 * country of the number.
 *
 * There is no separate verify-OTP request: the code goes through the ordinary login request for
 * that email, in place of the password and in the same hashed form, and the server accepts it once.
 */
public class OTPActivity extends AppCompatActivity implements UserActions.UserActionsListener {

    private static final String TAG = "OTPActivity";
    private EditText otpEt;
    private ProgressDialog progressDialog;
    private UserActions action;
    private Integer userId;
    private String email;
    private int countryCodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // "id" is put as an Integer and may be missing when the server sent no user id.
        userId = (Integer) getIntent().getSerializableExtra("id");
        email = getIntent().getStringExtra("name");
        countryCodeId = getIntent().getIntExtra("country_code_id", -1);
        Logger.i(TAG, "OTP login for user " + userId + " country code id " + countryCodeId);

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
        getSupportActionBar().setTitle(R.string.otp_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setLayoutRef() {
        TextView otpMessage = (TextView) findViewById(R.id.otp_message);
        if (email != null) {
            otpMessage.setText(getString(R.string.otp_sent_message_for, email));
        } else {
            otpMessage.setText(R.string.otp_sent_message);
        }
        otpEt = (EditText) findViewById(R.id.otp);
        Button verify = (Button) findViewById(R.id.verify_otp);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });
    }

    private void verifyOtp() {
        otpEt.setError(null);
        String otp = otpEt.getText().toString().trim();
        if (TextUtils.isEmpty(otp)) {
            otpEt.setError(getString(R.string.invalid_otp));
        } else if (email == null || userId == null) {
            // Without the user the OTP was issued for there is nobody to sign in; the number has
            // to be verified again.
            Logger.e(TAG, "user id or email is missing for OTP login");
            Toast.makeText(this, R.string.some_thing_went_wrong, Toast.LENGTH_LONG).show();
            finish();
        } else if (Validator.isConnected(this)) {
            Methods.hideSoftKeyboard(this, otpEt);
            progressDialog.show();
            action.loginUser(email, null, Methods.hash(otp), null, this);
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same ending as the password logins: FCM token, remember flag and email are stored, the
     * happiness value is fetched and the user goes home either way.
     */
    @Override
    public void onComplete() {
        action.updateFCMToken(this);
        PrefUtils.storeEmail(this, email);
        PrefUtils.storeRememberUserStatus(this, true);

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
