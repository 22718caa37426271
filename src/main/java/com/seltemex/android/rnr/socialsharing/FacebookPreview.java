package com.seltemex.android.rnr.socialsharing;

/**
 * The text and picture of a feed item as it would be posted (Facebook preview, WhatsApp share).
 */
public class FacebookPreview {

    private String message;
    private String attachedImageURL;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAttachedImageURL() {
        return attachedImageURL;
    }

    public void setAttachedImageURL(String attachedImageURL) {
        this.attachedImageURL = attachedImageURL;
    }
}
