/*
 * Holds the user-active flag returned by the happiness status request, which is later stored in
 * preferences.
 */
package com.seltemex.android.rnr.happiness_sharing;

public class HappinessSubmissionStatus {
    private boolean userActiveInd;

    public boolean isUserActiveInd() {
        return userActiveInd;
    }

    public void setUserActiveInd(boolean userActiveInd) {
        this.userActiveInd = userActiveInd;
    }
}
