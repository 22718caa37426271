/*
 * Holds only the feed id. Because it is a boxed Long, it stays null until set instead of
 * defaulting to 0.
 */
package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * The feed item a notification points at.
 */
public class FetchNotificationDetails extends ServiceBaseRequest {

    private Long feedId;

    public Long getFeedId() {
        return feedId;
    }

    public void setFeedId(Long feedId) {
        this.feedId = feedId;
    }
}
