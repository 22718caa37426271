/*
 * Holds four strings bound from the help reply. Each stays null when the reply leaves out its key,
 * so a reader should expect null for any of them.
 */
package com.seltemex.android.rnr.model;

/**
 * Contact details of the help screen, from /help.
 */
public class HelpInfo {

    private String email;
    private String mobile;
    /**
     * Timing and remarks are free text, shown as sent, with no parsing.
     */
    private String timing;
    private String remarks;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
