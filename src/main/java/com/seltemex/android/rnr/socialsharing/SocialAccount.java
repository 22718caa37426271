package com.seltemex.android.rnr.socialsharing;

/**
 * A row of the social accounts screen: the network (2 Twitter, 3 LinkedIn, 4 Yammer), its name
 * and whether the user has connected it.
 */
public class SocialAccount {

    private int id;
    private String accountName;
    private boolean accountStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public boolean isAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(boolean accountStatus) {
        this.accountStatus = accountStatus;
    }
}
