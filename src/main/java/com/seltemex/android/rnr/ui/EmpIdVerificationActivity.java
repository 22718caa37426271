/*
 * Collects either an employee ID or a date of birth for a mobile number passed in through the
 * launching intent, sends it for verification, and on success moves on to the OTP screen. onCreate
 * reads the mobile number and country code id from the intent, then wires up the toolbar, the
 * submit button and the date-of-birth picker. The submit handler builds a UserMobileNumber and
 * calls mobileVerifyWithEMPID. That method shows the shared progress dialog and hands an
 * EmpIdVerificationResponse callback to OtpPresenter. The callback cancels the dialog and then
 * either closes this screen and opens OTPActivity through openOTPActivity, or shows an error
 * alert.
 */
package com.seltemex.android.rnr.ui;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.UserMobileNumber;
import com.seltemex.android.rnr.otp_process.EmpIdVerificationResponse;
import com.seltemex.android.rnr.otp_process.OtpPresenter;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.Calendar;

public class EmpIdVerificationActivity extends AppCompatActivity {

    private static final String TAG = "EmpIdVerificationActivity";
    /**
     * Created once in onCreate and reused by every request: mobileVerifyWithEMPID shows it, and
     * both callback branches cancel it.
     */
    private ProgressDialog progressDialog;
    /**
     * Country code id from the launching intent, or -1 when the extra is absent; it is sent with
     * the verification request and forwarded to OTPActivity unchanged.
     */
    private int countryCodeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Final so the submit listener can capture it; it is null if the intent lacks the extra,
        // and it is sent as is.
        final String mobileNumber = getIntent().getStringExtra("mobileNumber");
        countryCodeId = getIntent().getIntExtra("country_code_id",-1);
        setContentView(R.layout.activity_emp_id_verification);
        progressDialog = Methods.createProgressDailogue(this, getText(R.string.please_wait).toString());
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("OTP Login");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow acts like the system back button rather than navigating
                // to a parent screen.
                onBackPressed();
            }
        });
        final EditText empId = (EditText) findViewById(R.id.user_employee_id);
        final EditText dobET = (EditText) findViewById(R.id.dob);

        Button submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mEmpId = empId.getText().toString();
                // An entered employee ID takes precedence, so the date of birth is used only when
                // the ID field is empty. With both fields empty, the ID field shows an error.
                if (mEmpId.length() > 0) {
                    try {
                        empId.setError(null);
                        UserMobileNumber userMobileNumber = new UserMobileNumber();
                        userMobileNumber.setMobileNumber(mobileNumber);
                        userMobileNumber.setEmployeeId(mEmpId);
                        userMobileNumber.setUserMobileCountryId(countryCodeId);

                        // The request is sent only when CommonUtils reports a connection;
                        // otherwise a toast is shown and nothing is retried.
                        if (CommonUtils.isConnected(EmpIdVerificationActivity.this)){
                        mobileVerifyWithEMPID(userMobileNumber);
                        }
                        else {
                            Toast.makeText(EmpIdVerificationActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Exceptions thrown while building or sending the request are only logged,
                        // so the user sees no message in that case.
                        Logger.e(TAG, "" + e);
                    }
                } else if (dobET.length() > 0) {
                    try {
                        empId.setError(null);
                        UserMobileNumber userMobileNumber = new UserMobileNumber();
                        userMobileNumber.setMobileNumber(mobileNumber);
                        // No employee ID is set in this branch, so the request carries the mobile
                        // number, the country code id and the text of the date field.
                        userMobileNumber.setDateOfBirth(dobET.getText().toString());
                        userMobileNumber.setUserMobileCountryId(countryCodeId);
                        if (CommonUtils.isConnected(EmpIdVerificationActivity.this)){
                        mobileVerifyWithEMPID(userMobileNumber);
                        }
                        else {
                            Toast.makeText(EmpIdVerificationActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, "" + e);
                    }
                } else {
                    empId.setError("Invalid EmpID");
                }
            }
        });

        dobET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the date field opens a picker, and the chosen date is written back into
                // the field as text.
                DatePickerFragment fromDatePicker = new DatePickerFragment();
                fromDatePicker.setCallback(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar's month, so it passes straight
                        // through: picking 5 March 1990 arrives as (1990, 2, 5). The shared date
                        // format constant decides the text that reaches the field.
                        Calendar c = Calendar.getInstance();
                        c.set(year, monthOfYear, dayOfMonth);
                        String formattedDate = Constants.DATE_FORMAT_YYYY_MM_DD.format(c.getTime());
                        dobET.setText(formattedDate);
                    }
                });
                fromDatePicker.show(getFragmentManager(), "DOB");
            }
        });
    }

    public void mobileVerifyWithEMPID(UserMobileNumber userMobileNumber) {
        // Shown before the call; both success and failed cancel it.
        progressDialog.show();
        OtpPresenter otpPresenter = new OtpPresenter();
        otpPresenter.mobileVerifyWithEMPID(userMobileNumber, this, new EmpIdVerificationResponse() {
            @Override
            public void success(ServiceBaseResponse response) {
                progressDialog.cancel();
                // With a null response, the dialog closes but the screen stays open and no message
                // is shown.
                if (response != null) {
                    Toast.makeText(EmpIdVerificationActivity.this, "" + response.getMessage(), Toast.LENGTH_LONG).show();
                    // finish() only schedules this screen to close, so it is still a usable
                    // context for starting OTPActivity on the next line. Going back from
                    // OTPActivity will then not return here.
                    finish();
                    openOTPActivity(EmpIdVerificationActivity.this, response.getUserId(), response.getEmail(), countryCodeId);
                }
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                progressDialog.cancel();
                String message = null;
                Gson gson = new Gson();
                // errorMessage is parsed as a JSON body with the same shape as a success response.
                // Its message is shown when present; otherwise the generic server-problem text is
                // used.
                ServiceBaseResponse serviceBaseResponse = gson.fromJson(errorMessage, ServiceBaseResponse.class);
                if (null != serviceBaseResponse && null != serviceBaseResponse.getMessage())
                    message = serviceBaseResponse.getMessage();
                SweetAlertDialog dialog = new SweetAlertDialog(EmpIdVerificationActivity.this,
                        SweetAlertDialog.ERROR_TYPE);
                // The alert is skipped when the activity is already finishing, because a dialog
                // cannot be shown on a closing window.
                if (!EmpIdVerificationActivity.this.isFinishing()) {
                    dialog.setTitleText(EmpIdVerificationActivity.this.getString(R.string.failed));
                    dialog.setContentText((null != message) ? message : EmpIdVerificationActivity.this.getString(R.string.server_problem));
                    dialog.setConfirmText("Ok");
                    dialog.show();
                }
            }
        });
    }

    /**
     * Static, so any context can start the OTP screen. The email travels under the key "name" and
     * the user id under "id", and OTPActivity must read them with those same keys.
     */
    public static void openOTPActivity (Context context, Integer userId,String email,int countryCodeId) {
        Intent intent = new Intent(context,OTPActivity.class);
        intent.putExtra("id",userId);
        intent.putExtra("name",email);
        intent.putExtra("country_code_id",countryCodeId);
        context.startActivity(intent);
    }

}
