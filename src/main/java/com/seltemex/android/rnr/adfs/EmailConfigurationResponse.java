/*
 * Callback for the three possible outcomes of the ADFS email configuration lookup.
 */
package com.seltemex.android.rnr.adfs;

public interface EmailConfigurationResponse {
    public void emailConfiguredOnAdfs(String url);
    public void emailNotConfiguredOnAdfs();
    public void errorOccured(int errorCode, String message);
}
