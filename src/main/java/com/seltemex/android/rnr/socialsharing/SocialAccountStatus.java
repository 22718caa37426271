/*
 * Holds one boolean per network, each false until its setter runs. The getters and setters only
 * read and write these three fields: no checks, no derived values and no state shared with other
 * objects.
 */
package com.seltemex.android.rnr.socialsharing;

/**
 * Which social networks the user has connected (/user/socialAccounts).
 */
public class SocialAccountStatus {

    private boolean twitter;
    private boolean linkedin;
    private boolean yammer;

    public boolean isTwitter() {
        return twitter;
    }

    public void setTwitter(boolean twitter) {
        this.twitter = twitter;
    }

    public boolean isLinkedin() {
        return linkedin;
    }

    public void setLinkedin(boolean linkedin) {
        this.linkedin = linkedin;
    }

    public boolean isYammer() {
        return yammer;
    }

    public void setYammer(boolean yammer) {
        this.yammer = yammer;
    }
}
