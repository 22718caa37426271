/*
 * Holds one received reward as bound from the reply, with the reward and the giver in nested
 * beans. Because approvalDate is a primitive long, a reply without the date leaves 0, which reads
 * as the epoch start rather than as missing.
 */
package com.seltemex.android.rnr.model.Bean;

/**
 * A reward a user received (/user/wallOfFame, certificates): the reward with its badge, who gave
 * it and when it was approved (epoch milliseconds).
 */
public class UserReward {

    private RewardBean reward;
    private AwardedByUserBean awardedByUser;
    private long approvalDate;

    public RewardBean getReward() {
        return reward;
    }

    public void setReward(RewardBean reward) {
        this.reward = reward;
    }

    public AwardedByUserBean getAwardedByUser() {
        return awardedByUser;
    }

    public void setAwardedByUser(AwardedByUserBean awardedByUser) {
        this.awardedByUser = awardedByUser;
    }

    public long getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(long approvalDate) {
        this.approvalDate = approvalDate;
    }

    public static class RewardBean {

        private String name;
        /**
         * Unlike UserBadges, the badge here uses the shared Image class instead of its own nested
         * bean.
         */
        private Image badge;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Image getBadge() {
            return badge;
        }

        public void setBadge(Image badge) {
            this.badge = badge;
        }
    }

    public static class AwardedByUserBean {

        /**
         * The giver's id is a primitive long, so it is 0 when absent. This differs from
         * User.userId, which is boxed and stays null.
         */
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
