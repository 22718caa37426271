package com.seltemex.android.rnr.model;

/**
 * Reply of /store/accessToken: the token the gift store signs its own requests with.
 */
public class AuthResponse {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
