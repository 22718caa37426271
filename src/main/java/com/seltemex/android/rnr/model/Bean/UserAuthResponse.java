package com.seltemex.android.rnr.model.Bean;

/**
 * Reply of the log-in calls (password, ADFS session, access code, reauth token): the access token
 * that signs the following requests.
 */
public class UserAuthResponse {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
