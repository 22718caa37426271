/*
 * Holds the query that SearchUserActivity sends through ApiExecutor for a user search. setId fills
 * activityId and setText fills searchTerm, so the accessor names differ from the field names.
 * Offset, limit and the global flag are boxed and stay null unless set.
 */
package com.seltemex.android.rnr.wall_of_fame;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public class SearchUserRequest extends ServiceBaseRequest {

   private String searchTerm;
    private Integer offset;
    private Boolean globalInd;
   private Integer limit;
    private Integer activityId;

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public Boolean getGlobalInd() {
        return globalInd;
    }

    public void setGlobalInd(Boolean globalInd) {
        this.globalInd = globalInd;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public Integer getId() {
        return activityId;
    }

    public void setId(int id) {
        this.activityId = id;
    }

    public String getText() {
        return searchTerm;
    }

    public void setText(String text) {
        this.searchTerm = text;
    }

}
