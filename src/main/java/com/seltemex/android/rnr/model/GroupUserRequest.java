package com.seltemex.android.rnr.model;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * Paged member lists: the users tagged to a group, the members of a pending team nomination
 * (approvalTransactionId) and the users of a wish type (groupId carries the wish type id).
 * Both ids are boxed and stay null until set.
 */
public class GroupUserRequest extends ServiceBaseRequest {

    private Integer groupId;
    private Integer approvalTransactionId;
    private int offset;
    private int limit;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public Integer getApprovalTransactionId() {
        return approvalTransactionId;
    }

    public void setApprovalTransactionId(Integer approvalTransactionId) {
        this.approvalTransactionId = approvalTransactionId;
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
