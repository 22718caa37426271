/*
 * Paging request for the members tied to one feed: a boxed feed id, an offset and a limmit.
 */
package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public class ShowTeamMemberRequest extends ServiceBaseRequest {

    /**
     * Boxed, so feedId is null until set, while offset and limmit default to 0.
     */
    private Long feedId;
    private int offset;
    private int limmit;

    public Long getFeedId() {
        return feedId;
    }

    public void setFeedId(Long feedId) {
        this.feedId = feedId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimmit() {
        return limmit;
    }

    public void setLimmit(int limmit) {
        this.limmit = limmit;
    }
}
