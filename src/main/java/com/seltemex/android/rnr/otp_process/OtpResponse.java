/*
 * Callback for getOtp: the sent-OTP response, a failure with its code and message, or
 * mobileConflicts when the error body carries code 409.
 */
package com.seltemex.android.rnr.otp_process;

import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

public interface OtpResponse {

    void successfullySentOtp(ServiceBaseResponse serviceBaseResponse);

    void failed(int errorCode, String message);

    void mobileConflicts();
}
