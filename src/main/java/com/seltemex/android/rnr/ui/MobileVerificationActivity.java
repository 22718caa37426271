package com.seltemex.android.rnr.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.otp_process.OtpPresenter;
import com.seltemex.android.rnr.otp_process.OtpResponse;
import com.seltemex.android.rnr.user_login.MobileLoginPresenter;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;
import com.seltemex.android.store.utils.CommonUtils;

/**
 * Mobile login, first step: the user picks a country code from the list MobileLoginPresenter
 * stored before opening this screen and types the mobile number. An OTP is then requested for it.
 * When the number belongs to more than one user (409), EmpIdVerificationActivity asks for the
 * employee id or date of birth instead.
 */
public class MobileVerificationActivity extends AppCompatActivity {

    private static final String TAG = "MobileVerificationActivity";
    private AutoCompleteTextView mobileCodeEt;
    private NetworkImageView mobileCodeFlag;
    private EditText mobileNumberEt;
    private ProgressDialog progressDialog;
    private MobileLoginPresenter mobileLoginPresenter;
    private OtpPresenter otpPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        mobileLoginPresenter = new MobileLoginPresenter(this);
        otpPresenter = new OtpPresenter();
        progressDialog = Methods.createProgressDailogue(this, getText(R.string.please_wait).toString());
        setToolBar();
        setLayoutRef();
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.mobile_login_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setLayoutRef() {
        mobileCodeEt = (AutoCompleteTextView) findViewById(R.id.mobile_code);
        mobileCodeFlag = (NetworkImageView) findViewById(R.id.mobile_code_flag);
        mobileNumberEt = (EditText) findViewById(R.id.mobile_number);
        // The flag stays hidden until a code is picked from the drop-down.
        mobileCodeFlag.setVisibility(View.GONE);
        mobileLoginPresenter.bindMobileCodeWithSpinner(mobileCodeEt, mobileCodeFlag);

        Button sendOtp = (Button) findViewById(R.id.send_otp);
        sendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateForm();
            }
        });
    }

    /**
     * The code must be one of the stored codes, typed exactly, and the number must be digits
     * only. Only the first failing field shows its error.
     */
    private void validateForm() {
        mobileCodeEt.setError(null);
        mobileNumberEt.setError(null);
        String mobileCode = mobileCodeEt.getText().toString().trim();
        String mobileNumber = mobileNumberEt.getText().toString().trim();

        if (!mobileLoginPresenter.validateMobileCode(mobileCode)) {
            mobileCodeEt.setError(getString(R.string.invalid_mobile_code));
            mobileCodeEt.requestFocus();
        } else if (TextUtils.isEmpty(mobileNumber) || !TextUtils.isDigitsOnly(mobileNumber)) {
            mobileNumberEt.setError(getString(R.string.invalid_mobile_number));
            mobileNumberEt.requestFocus();
        } else if (CommonUtils.isConnected(this)) {
            Methods.hideSoftKeyboard(this, mobileNumberEt);
            sendOtp(mobileNumber, mobileLoginPresenter.getCountryId(mobileCode));
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    private void sendOtp(final String mobileNumber, final int countryId) {
        progressDialog.show();
        otpPresenter.getOtp(mobileNumber, countryId, this, new OtpResponse() {
            @Override
            public void successfullySentOtp(ServiceBaseResponse serviceBaseResponse) {
                progressDialog.cancel();
                if (serviceBaseResponse != null) {
                    if (serviceBaseResponse.getMessage() != null) {
                        Toast.makeText(MobileVerificationActivity.this, serviceBaseResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // This screen closes, so going back from the OTP screen returns to the login
                    // screen.
                    finish();
                    EmpIdVerificationActivity.openOTPActivity(MobileVerificationActivity.this,
                            serviceBaseResponse.getUserId(), serviceBaseResponse.getEmail(), countryId);
                } else {
                    Logger.e(TAG, "send otp response is null");
                }
            }

            @Override
            public void failed(int errorCode, String message) {
                progressDialog.cancel();
                RestClient.handleErrorResponse(MobileVerificationActivity.this, errorCode, message);
            }

            @Override
            public void mobileConflicts() {
                progressDialog.cancel();
                // The number alone does not name one user, so the employee id or date of birth
                // decides; that screen opens the OTP screen itself.
                Intent intent = new Intent(MobileVerificationActivity.this, EmpIdVerificationActivity.class);
                intent.putExtra("mobileNumber", mobileNumber);
                intent.putExtra("country_code_id", countryId);
                startActivity(intent);
                finish();
            }
        });
    }
}
