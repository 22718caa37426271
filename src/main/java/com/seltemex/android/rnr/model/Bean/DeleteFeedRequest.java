package com.seltemex.android.rnr.model.Bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * Feed item to delete; feedId goes out as the query parameter of DELETE /feed.
 */
public class DeleteFeedRequest extends ServiceBaseRequest {

    private long feedId;

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }
}
