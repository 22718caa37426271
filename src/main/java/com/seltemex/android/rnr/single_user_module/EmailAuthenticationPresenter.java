package com.seltemex.android.rnr.single_user_module;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.model.Bean.EmailConfiguration;
import com.seltemex.android.rnr.model.request_bean.SsoConfigRequest;
import com.seltemex.android.rnr.ui.LoginViaUserName;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.VolleyAppController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Email sign-in: reads the email's configuration to choose the way the password is sent (SSO
 * server, plain hash, SHA-512 or salted), and signs in with a salted password when the single-user
 * module is active.
 */
public class EmailAuthenticationPresenter {
    private static final String TAG = "EmailAuthentication";
    private Activity activity;

    public EmailAuthenticationPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reports exactly one outcome. A configuration with an SSO redirect url goes to adfsConfigured;
     * any other one, and an empty answer, is sorted by LoginViaUserName.getLoginTypeStatus into
     * single-user module active (salt and server token), active with thanks, or not active. A
     * failed request goes to failed.
     */
    public void getEmailConfiguration(String email, Activity activity, final EmailConfigurationResposne emailConfigurationResposne) {
        SsoConfigRequest ssoConfigRequest = new SsoConfigRequest();
        ssoConfigRequest.setEmail(email);
        ApiExecutor.build(activity, RequestType.GET_EMAIL_CONFIG, new ResponseCallback<EmailConfiguration>() {
            @Override
            public void onSuccess(EmailConfiguration data, int responseCode) {
                if (data != null && data.getSsoDirectUrl() != null && !data.getSsoDirectUrl().equals("")) {
                    emailConfigurationResposne.adfsConfigured(data.getSsoDirectUrl(), data);
                } else {
                    LoginViaUserName.getLoginTypeStatus(data, emailConfigurationResposne);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "getEmailConfiguration failed " + errorCode);
                emailConfigurationResposne.failed(errorCode, message);
            }
        }).withQuery(ssoConfigRequest).execute();
    }

    /**
     * Signs in with the password encrypted with the salt and server token of the email
     * configuration, plus its RSA copy. The access token of the answer is stored before success is
     * called, so the requests that follow are signed with it. An answer without a token is a
     * failure.
     */
    public void loginUser(String email, String saltEncryptedPassword, String rsaEncryptedPassword,
                          final Activity activity, final LoginResponse loginResponse) throws JSONException {
        JSONObject loginObject = new JSONObject();
        loginObject.put("email", email);
        loginObject.put("password", saltEncryptedPassword);
        loginObject.put("encryptedPassword", rsaEncryptedPassword);

        JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST, activity.getString(R.string.api_base_url) + "v1/auth/password", loginObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        String accessToken = jsonObject != null ? jsonObject.optString("accessToken", null) : null;
                        if (accessToken != null && !accessToken.equals("")) {
                            PrefUtils.storeToken(activity, accessToken);
                            Logger.i(TAG, "single user module login successful");
                            loginResponse.success();
                        } else {
                            Logger.e(TAG, "single user module login answered without access token");
                            loginResponse.failed(new VolleyError("access token is missing"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.e(TAG, "single user module login failed " + volleyError);
                loginResponse.failed(volleyError);
            }
        }) {
            /**
             * No token is held yet, so only the content type rule applies.
             */
            @Override
            public Map<String, String> getHeaders() {
                return Methods.getHeaderWithoutToken(activity, "application/json; charset=utf-8");
            }
        };

        VolleyAppController.getInstance(activity).addToRequestQueue(loginRequest);
    }

    /**
     * Outcome of getEmailConfiguration (also fed by LoginViaUserName.getLoginTypeStatus).
     */
    public interface EmailConfigurationResposne {

        void adfsConfigured(String url, EmailConfiguration emailConfiguration);

        /**
         * The salt and the server token are the auth key of the configuration, split before its
         * last 10 characters.
         */
        void singleUserModuleActive(String salt, String serverToken);

        void singleUserModuleNotActive();

        void singleUserModuleActiveWithThanks();

        void failed(int errorCode, String message);
    }
}
