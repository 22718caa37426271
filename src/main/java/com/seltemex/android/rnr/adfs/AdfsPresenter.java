/*
 * Asks the server whether an email address has ADFS single sign-on configured and can then launch
 * the sign-in screen. isAdfsConfigured sends an SSO_CONFIG request and reports one of three
 * outcomes through EmailConfigurationResponse. The caller passes the returned URL to
 * moveToADFSServer, and the token then arrives in the host activity's onActivityResult under
 * GET_ACCESS_TOKEN_FROM_ADFS_SERVER.
 */
package com.seltemex.android.rnr.adfs;

import android.app.Activity;
import android.content.Intent;

import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.model.Bean.SsoConfig;
import com.seltemex.android.rnr.model.request_bean.SsoConfigRequest;

public class AdfsPresenter {
    public static final int GET_ACCESS_TOKEN_FROM_ADFS_SERVER = 1001;
    private Activity activity;

    public AdfsPresenter(Activity activity) {
        this.activity = activity;
    }

    public void isAdfsConfigured(String emailAddress, final EmailConfigurationResponse emailConfigurationResponse){
        SsoConfigRequest ssoConfigRequest = new SsoConfigRequest();
        ssoConfigRequest.setEmail(emailAddress);
        ApiExecutor.build(activity, RequestType.SSO_CONFIG, new ResponseCallback<SsoConfig>() {
            @Override
            public void onSuccess(SsoConfig data, int responseCode) {
                // Only a 200 status with a body that carries a URL counts as configured. Any other
                // success, such as a 204 or a body without a URL, is reported as not configured.
                if(responseCode==200 && data!=null && data.getUrl()!=null){
                    emailConfigurationResponse.emailConfiguredOnAdfs(data.getUrl());
                }
                else {
                    emailConfigurationResponse.emailNotConfiguredOnAdfs();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                emailConfigurationResponse.errorOccured(errorCode,message);
            }
        }).withQuery(ssoConfigRequest).execute();
    }

    /**
     * The host activity must handle onActivityResult for request code 1001 to receive the
     * "session_id" or "reauth-token" extras together with the echoed "employeeId".
     */
    public void moveToADFSServer(String url, String mEmailid){
        Intent intent = new Intent(activity, AdfsLoginActivity.class);
        intent.putExtra("employeeId",mEmailid);
        intent.putExtra("adfs_url",url);
        activity.startActivityForResult(intent, GET_ACCESS_TOKEN_FROM_ADFS_SERVER);
    }
}
