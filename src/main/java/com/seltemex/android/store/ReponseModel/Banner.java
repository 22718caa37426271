package com.seltemex.android.store.ReponseModel;

/**
 * A home-page banner. bannerUrl is a file name that the screen appends to the banner path.
 */
public class Banner {

    private String bannerUrl;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
