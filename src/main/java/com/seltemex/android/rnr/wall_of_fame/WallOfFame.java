/*
 * Holds one row of the wall of fame list: the user, the reward and a count. It nests its own
 * UserBean, RewardBean and ImageBean, which are separate from the same-named classes in
 * WalOfFameFilter and WallOfFameRequest. None of these classes is Serializable, so an entry cannot
 * be put into an Intent extra as a Serializable.
 */
package com.seltemex.android.rnr.wall_of_fame;

/**
 * One entry of the wall of fame (/wall-of-fame/list): a user, the reward and how often the user
 * received it (rowCount).
 */
public class WallOfFame {

    private UserBean user;
    private int rowCount;
    private RewardBean reward;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public RewardBean getReward() {
        return reward;
    }

    public void setReward(RewardBean reward) {
        this.reward = reward;
    }

    public static class UserBean {

        /**
         * A long id, unlike the int ids of the filter options.
         */
        private long id;
        private String name;
        /**
         * Gender arrives here as text, while the filters pick genders by GenderBean id.
         */
        private String gender;
        private ImageBean image;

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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }
    }

    /**
     * Carries no reward id, only a name and a badge, so a row cannot be matched to a RewardBean
     * filter option by id.
     */
    public static class RewardBean {

        private String name;
        private ImageBean badge;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ImageBean getBadge() {
            return badge;
        }

        public void setBadge(ImageBean badge) {
            this.badge = badge;
        }
    }

    /**
     * One-field holder shared by the user's picture and the reward badge.
     */
    public static class ImageBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
