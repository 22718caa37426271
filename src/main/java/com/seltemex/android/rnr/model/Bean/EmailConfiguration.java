/*
 * Holds an email login configuration as a serializable bean. It carries a show-login flag, a login
 * type id, an SSO redirect URL, an auth key, and nested user details with an account config and
 * company details. Values only go in through setters and come out through getters, and nothing is
 * validated or computed.
 */
package com.seltemex.android.rnr.model.Bean;

import java.io.Serializable;

public class EmailConfiguration implements Serializable {
    private boolean showLoginInd;
    private EmailUserDetails userDetails;
    /**
     * This is an int that defaults to 0 until set, so an unset id can't be told apart from a real
     * 0.
     */
    private int loginTypeId;
    private String ssoRedirectUrl;
    private String authKey;

    public EmailUserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(EmailUserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public boolean isShowLoginInd() {
        return showLoginInd;
    }

    public void setShowLoginInd(boolean showLoginInd) {
        this.showLoginInd = showLoginInd;
    }

    public int getLoginTypeId() {
        return loginTypeId;
    }

    public void setLoginTypeId(int loginTypeId) {
        this.loginTypeId = loginTypeId;
    }

    /**
     * The getter and setter use the name SsoDirectUrl but read and write the ssoRedirectUrl field.
     */
    public String getSsoDirectUrl() {
        return ssoRedirectUrl;
    }

    public void setSsoDirectUrl(String ssoDirectUrl) {
        this.ssoRedirectUrl = ssoDirectUrl;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }


    /**
     * This is a non-static inner class, so creating an instance needs an enclosing
     * EmailConfiguration; the same holds for CompanyDetails below.
     */
    public class EmailUserDetails implements Serializable{
        private UserDetails.UserAccountConfig userAccountConfig;
        private CompanyDetails company;

        public UserDetails.UserAccountConfig getUserAccountConfig() {
            return userAccountConfig;
        }

        public void setUserAccountConfig(UserDetails.UserAccountConfig userAccountConfig) {
            this.userAccountConfig = userAccountConfig;
        }

        public CompanyDetails getCompany() {
            return company;
        }

        public void setCompany(CompanyDetails company) {
            this.company = company;
        }

    }

    public class CompanyDetails implements Serializable{
        private boolean thanksInd;

        public boolean isThanksInd() {
            return thanksInd;
        }

        public void setThanksInd(boolean thanksInd) {
            this.thanksInd = thanksInd;
        }
    }

}
