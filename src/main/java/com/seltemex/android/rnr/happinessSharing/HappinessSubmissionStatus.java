/*
 * Gson target for the GET v2/happiness reply; only userActiveInd is read, and it defaults to
 * false.
 */
package com.seltemex.android.rnr.happinessSharing;

public class HappinessSubmissionStatus {
    private boolean userActiveInd;

    public boolean isUserActiveInd() {
        return userActiveInd;
    }

    public void setUserActiveInd(boolean userActiveInd) {
        this.userActiveInd = userActiveInd;
    }
}
