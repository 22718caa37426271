/*
 * Plain data holder for a set of activity counters tagged with a company id, each read and written
 * through a matching getter and setter. Every field is a primitive int, so a value that is never
 * set reads as 0 rather than null. No setter checks its argument, so negative or any other values
 * are stored exactly as given.
 */
package com.seltemex.android.rnr.model.Bean;

public class UserScorecard {

    /**
     * Company these counts belong to. Like every counter, it is 0 until setCompanyId is called.
     */
    private int companyId;
    private int totalLikeCount;
    private int totalCommentCount;
    private int totalRewardCount;
    private int nonMonetaryAppreciateCount;
    /**
     * Held apart from nonMonetaryAppreciateCount above. Nothing in this class links the two, so
     * each must be set on its own.
     */
    private int nonMonetaryAppreciateCountReceived;
    /**
     * No field here is derived from another. Any sum or total across these counters has to be
     * computed by whoever reads them.
     */
    private int monetaryAppreciateCount;
    private int totalShareCount;
    private int totalGiftCount;
    private int totalWishCount;
    private int totalSocialShareCount;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getTotalLikeCount() {
        return totalLikeCount;
    }

    public void setTotalLikeCount(int totalLikeCount) {
        this.totalLikeCount = totalLikeCount;
    }

    public int getTotalCommentCount() {
        return totalCommentCount;
    }

    public void setTotalCommentCount(int totalCommentCount) {
        this.totalCommentCount = totalCommentCount;
    }

    public int getTotalRewardCount() {
        return totalRewardCount;
    }

    public void setTotalRewardCount(int totalRewardCount) {
        this.totalRewardCount = totalRewardCount;
    }

    public int getNonMonetaryAppreciateCount() {
        return nonMonetaryAppreciateCount;
    }

    public void setNonMonetaryAppreciateCount(int nonMonetaryAppreciateCount) {
        this.nonMonetaryAppreciateCount = nonMonetaryAppreciateCount;
    }

    public int getNonMonetaryAppreciateCountReceived() {
        return nonMonetaryAppreciateCountReceived;
    }

    public void setNonMonetaryAppreciateCountReceived(int nonMonetaryAppreciateCountReceived) {
        this.nonMonetaryAppreciateCountReceived = nonMonetaryAppreciateCountReceived;
    }

    public int getMonetaryAppreciateCount() {
        return monetaryAppreciateCount;
    }

    public void setMonetaryAppreciateCount(int monetaryAppreciateCount) {
        this.monetaryAppreciateCount = monetaryAppreciateCount;
    }

    public int getTotalShareCount() {
        return totalShareCount;
    }

    public void setTotalShareCount(int totalShareCount) {
        this.totalShareCount = totalShareCount;
    }

    public int getTotalGiftCount() {
        return totalGiftCount;
    }

    public void setTotalGiftCount(int totalGiftCount) {
        this.totalGiftCount = totalGiftCount;
    }

    public int getTotalWishCount() {
        return totalWishCount;
    }

    public void setTotalWishCount(int totalWishCount) {
        this.totalWishCount = totalWishCount;
    }

    public int getTotalSocialShareCount() {
        return totalSocialShareCount;
    }

    public void setTotalSocialShareCount(int totalSocialShareCount) {
        this.totalSocialShareCount = totalSocialShareCount;
    }
}
