/*
 * Sends the OTP request and the EMP ID check through ApiExecutor and passes each outcome to a
 * listener the caller supplies. Neither method keeps state; each request carries only its own
 * callback. getOtp also reads the failure body, so that a conflict code in it reaches its own
 * callback rather than the general failure path.
 */
package com.seltemex.android.rnr.otp_process;

import android.app.Activity;

import com.google.gson.Gson;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.model.UserMobileNumber;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

public class OtpPresenter {

    /**
     * A countryId of -1 means no country, so the request's country field is left unset.
     */
    public void getOtp(String mobileNumber, int countryId, Activity context, final OtpResponse otpResponse) {
        UserMobileNumber phone = new UserMobileNumber();
        phone.setMobileNumber(mobileNumber);
        if (countryId != -1)
            phone.setUserMobileCountryId(countryId);
        ApiExecutor.build(context, RequestType.GET_OTP, new ResponseCallback<ServiceBaseResponse>() {

            @Override
            public void onSuccess(ServiceBaseResponse result, int requestCode) {
                otpResponse.successfullySentOtp(result);
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                // The error text is parsed as a JSON ServiceBaseResponse, and a code of 409 inside
                // that body (not the code parameter) goes to mobileConflicts. Every other case
                // goes to failed with the original code and message unchanged: a null message, a
                // null parse result, any other body code, or a parse exception such as a
                // plain-text body.
                if (errorMessage != null) {
                    try {
                        Gson gson = new Gson();
                        ServiceBaseResponse serviceBaseResponse = gson.fromJson(errorMessage, ServiceBaseResponse.class);
                        if (serviceBaseResponse != null) {
                            if (serviceBaseResponse.getCode() == 409) {
                                otpResponse.mobileConflicts();
                            } else {
                                otpResponse.failed(code, errorMessage);
                            }
                        } else {
                            otpResponse.failed(code, errorMessage);
                        }
                    } catch (Exception e) {
                        otpResponse.failed(code, errorMessage);
                    }
                } else {
                    otpResponse.failed(code, errorMessage);
                }
            }
        })
                .withQuery(phone)
                .execute();

    }

    /**
     * Sends the given object as the query and forwards the result or failure to the listener
     * without looking at it.
     */
    public void mobileVerifyWithEMPID(final UserMobileNumber userRegisterResponse, final Activity activity, final EmpIdVerificationResponse otpResponse) {
        ApiExecutor.build(activity, RequestType.VERIFY_EMP_ID, new ResponseCallback<ServiceBaseResponse>() {

            @Override
            public void onSuccess(ServiceBaseResponse result, int requestCode) {
                otpResponse.success(result);
            }

            @Override
            public void onFailed(int code, String errorMessage) {
                otpResponse.failed(code, errorMessage);
            }
        })
                .withQuery(userRegisterResponse)
                .execute();
    }
}
