/*
 * Carries an assignment id, an approval transaction id and citation text through plain accessors,
 * on top of whatever ServiceBaseRequest supplies.
 */
package com.seltemex.android.rnr.model;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public class UpdateCitationRequest extends ServiceBaseRequest {

    /**
     * A boxed Integer rather than an int, so both ids stay null until set instead of defaulting to
     * 0.
     */
    private Integer assignmentId;

    private Integer approvalTransactionId;

    private String citation;

    public Integer getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(Integer assignmentId) {
        this.assignmentId = assignmentId;
    }

    public Integer getApprovalTransactionId() {
        return approvalTransactionId;
    }

    public void setApprovalTransactionId(Integer approvalTransactionId) {
        this.approvalTransactionId = approvalTransactionId;
    }

    public String getCitation() {
        return citation;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }
}
