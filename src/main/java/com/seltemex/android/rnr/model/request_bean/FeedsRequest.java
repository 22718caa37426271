/*
 * Filter and paging values for a feed query: nullable user, event and filter type ids, a recent
 * flag, an offset and a filter string.
 */
package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public class FeedsRequest extends ServiceBaseRequest {

    /**
     * The boxed ids stay null until set, so a caller can leave any of them out, while recent and
     * offset default to false and 0.
     */
    private Integer userId;
    private Integer eventType;
    private Integer filterType;
    private boolean recent;
    private int offset;
    /**
     * A plain string whose content is not checked here.
     */
    private String feedFilter;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getEventType() {
        return eventType;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public Integer getFilterType() {
        return filterType;
    }

    public void setFilterType(Integer filterType) {
        this.filterType = filterType;
    }

    public boolean isRecent() {
        return recent;
    }

    public void setRecent(boolean recent) {
        this.recent = recent;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getFeedFilter() {
        return feedFilter;
    }

    public void setFeedFilter(String feedFilter) {
        this.feedFilter = feedFilter;
    }
}
