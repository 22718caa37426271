package com.seltemex.android.rnr.model.Bean;

/**
 * The points the user may still give away, from /point.
 */
public class GiftPoints {

    private int availableRewardPoints;

    public int getAvailableRewardPoints() {
        return availableRewardPoints;
    }

    public void setAvailableRewardPoints(int availableRewardPoints) {
        this.availableRewardPoints = availableRewardPoints;
    }
}
