/*
 * Callback that OtpPresenter.mobileVerifyWithEMPID uses to hand back either the server response or
 * an error code with its message.
 */
package com.seltemex.android.rnr.otp_process;

import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

public interface EmpIdVerificationResponse {


    void success(ServiceBaseResponse serviceBaseResponse);

    void failed(int errorCode, String message);
}
