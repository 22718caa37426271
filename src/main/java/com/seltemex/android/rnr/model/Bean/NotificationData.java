package com.seltemex.android.rnr.model.Bean;

/**
 * The content of a push message: title and description to show, the notification type and the id
 * of the item it points at.
 */
public class NotificationData {

    private String title;
    private String description;
    private String redirectId;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public void setRedirectId(String redirectId) {
        this.redirectId = redirectId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
