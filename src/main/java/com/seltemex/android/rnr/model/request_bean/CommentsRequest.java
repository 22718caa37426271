/*
 * Carries the paging and scope values for a comments query on one feed: a feed id, a page size
 * named limmit, an offset and the globalInd flag.
 */
package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public class CommentsRequest extends ServiceBaseRequest {

    private long feedId;
    /**
     * Primitive fields, so an unset limmit or offset reads as 0 rather than null, and globalInd
     * reads as false.
     */
    private int limmit;
    private boolean globalInd;
    private int offset;

    public boolean isGlobalInd() {
        return globalInd;
    }

    public void setGlobalInd(boolean globalInd) {
        this.globalInd = globalInd;
    }

    public long getFeedId() {
        return feedId;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public int getLimmit() {
        return limmit;
    }

    public void setLimmit(int limmit) {
        this.limmit = limmit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
