package com.seltemex.android.rnr.model.Bean;

/**
 * Reply of /ping: the app version published in the market. Both values are strings; the caller
 * compares androidVersion with the installed version part by part, split at the dots.
 */
public class AppVersionInfo {

    private String androidVersion;
    private String androidVersionCode;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getAndroidVersionCode() {
        return androidVersionCode;
    }

    public void setAndroidVersionCode(String androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }
}
