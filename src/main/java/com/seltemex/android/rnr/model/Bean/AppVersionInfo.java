package com.seltemex.android.rnr.model.Bean;

/**
 * Reply of /ping: the app version published in the market. Both values are strings; the caller
 * removes the dots from androidVersion before comparing it with the installed version.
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
