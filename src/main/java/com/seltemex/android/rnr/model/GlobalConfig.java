/*
 * Holds three independent boolean switches with plain get/set access and no further logic.
 */
package com.seltemex.android.rnr.model;

public class GlobalConfig {
    /**
     * Each flag starts at false, so any switch that is never set reads as off.
     */
    private boolean countryFeedFilterInd;
    private boolean appreciateInd;
    private boolean feedInd;

    public boolean isCountryFeedFilterInd() {
        return countryFeedFilterInd;
    }

    public void setCountryFeedFilterInd(boolean countryFeedFilterInd) {
        this.countryFeedFilterInd = countryFeedFilterInd;
    }

    public boolean isAppreciateInd() {
        return appreciateInd;
    }

    public void setAppreciateInd(boolean appreciateInd) {
        this.appreciateInd = appreciateInd;
    }

    public boolean isFeedInd() {
        return feedInd;
    }

    public void setFeedInd(boolean feedInd) {
        this.feedInd = feedInd;
    }
}
