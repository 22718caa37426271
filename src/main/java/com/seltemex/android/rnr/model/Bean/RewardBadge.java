package com.seltemex.android.rnr.model.Bean;

/**
 * A reward of the reward lists (/reward, /reward/common-reward) with its badge. selected is kept on
 * the device by the reward picker.
 */
public class RewardBadge {

    private long id;
    private String name;
    private BadgeBean badge;
    private boolean selected;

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

    public BadgeBean getBadge() {
        return badge;
    }

    public void setBadge(BadgeBean badge) {
        this.badge = badge;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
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
