/*
 * Holds a new comment's feed id, its text and the platform it is posted from. Setters fill the
 * fields and getters return them unchanged.
 */
package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * Body of a new comment on a feed item.
 */
public class PostCommentsRequest extends ServiceBaseRequest {

    /**
     * The feed id is a primitive long, so an unset id reads as 0, not null.
     */
    private long feedId;
    private String text;
    private String userPlatform;

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUserPlatform() {
        return userPlatform;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }
}
