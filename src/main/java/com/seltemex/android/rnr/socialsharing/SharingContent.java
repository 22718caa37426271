package com.seltemex.android.rnr.socialsharing;

import java.io.Serializable;

/**
 * The feed item to share on a social network; it waits in an Intent while the account is
 * connected.
 */
@SuppressWarnings("serial")
public class SharingContent implements Serializable {

    private long id;
    private String userPlatform;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserPlatform() {
        return userPlatform;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }
}
