package com.seltemex.android.rnr.model.Bean;

/**
 * A reward group (/reward/reward-group, /reward/common-reward-group) with its image. selected is
 * kept on the device by the group picker.
 */
public class RewardGroup {

    private long id;
    private String name;
    private String imageUrl;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
