package com.seltemex.android.rnr.model;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * Followers list, follow and unfollow requests. id is the user (or follow) id for the path;
 * offset and limit page the followers list.
 */
public class FollowUserRequest extends ServiceBaseRequest {

    private long id;
    private int offset;
    private int limit;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
