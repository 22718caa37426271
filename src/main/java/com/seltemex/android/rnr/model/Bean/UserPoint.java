/*
 * Carries one user's point totals as six independent ints with plain accessors. The available
 * balances are stored as supplied rather than computed from the assigned, redeemed and expired
 * counts, so nothing here keeps them consistent. Any total that is never set reads as 0.
 */
package com.seltemex.android.rnr.model.Bean;

public class UserPoint {

    private int userId;
    private int assignedPoints;
    private int redeemPoints;
    private int expiredPoints;
    /**
     * Loyalty and reward balances are kept in separate fields, and changing one does not touch the
     * other.
     */
    private int availableLoyaltyPoints;
    private int availableRewardPoints;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAssignedPoints() {
        return assignedPoints;
    }

    public void setAssignedPoints(int assignedPoints) {
        this.assignedPoints = assignedPoints;
    }

    public int getRedeemPoints() {
        return redeemPoints;
    }

    public void setRedeemPoints(int redeemPoints) {
        this.redeemPoints = redeemPoints;
    }

    public int getExpiredPoints() {
        return expiredPoints;
    }

    public void setExpiredPoints(int expiredPoints) {
        this.expiredPoints = expiredPoints;
    }

    public int getAvailableLoyaltyPoints() {
        return availableLoyaltyPoints;
    }

    public void setAvailableLoyaltyPoints(int availableLoyaltyPoints) {
        this.availableLoyaltyPoints = availableLoyaltyPoints;
    }

    public int getAvailableRewardPoints() {
        return availableRewardPoints;
    }

    public void setAvailableRewardPoints(int availableRewardPoints) {
        this.availableRewardPoints = availableRewardPoints;
    }
}
