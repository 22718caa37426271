package com.seltemex.android.rnr.model;

/**
 * Reply of a social network connect call: the page where the user grants access.
 */
public class SocialAccountResponse {

    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
