/*
 * Holds one profile badge as bound from the reply. The reward and its badge picture sit in nested
 * beans, so the picture address is read as getReward().getBadge().getUrl(), and each level stays
 * null until set.
 */
package com.seltemex.android.rnr.model.Bean;

/**
 * One badge of a profile (/user/badges): the reward it stands for and how often the user got it.
 */
public class UserBadges {

    private RewardBean reward;
    /**
     * A primitive int, so a reply without the count reads as 0 rather than null.
     */
    private int totalBadges;

    public RewardBean getReward() {
        return reward;
    }

    public void setReward(RewardBean reward) {
        this.reward = reward;
    }

    public int getTotalBadges() {
        return totalBadges;
    }

    public void setTotalBadges(int totalBadges) {
        this.totalBadges = totalBadges;
    }

    /**
     * Keeps only the name and the badge. Its BadgeBean is a separate class from
     * RewardBadge.BadgeBean, even though both hold just a url.
     */
    public static class RewardBean {

        private String name;
        private BadgeBean badge;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BadgeBean getBadge() {
            return badge;
        }

        public void setBadge(BadgeBean badge) {
            this.badge = badge;
        }

        public static class BadgeBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
