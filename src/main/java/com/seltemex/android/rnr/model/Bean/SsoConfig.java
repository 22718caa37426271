package com.seltemex.android.rnr.model.Bean;

/**
 * Reply of /auth/sso: the single sign-on page of the user's company, null when there is none.
 */
public class SsoConfig {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
