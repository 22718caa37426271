/*
 * Payload sent for one approval step: remarks, a denomination of RewardDetails's Amount type, a
 * platform string and an approvalTransactionId.
 */
package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.rnr.model.Bean.RewardDetails;
import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public class RewardApproveRequest extends ServiceBaseRequest {
    private String remarks;
    /**
     * The same Amount type as RewardApprovalData.DataBean's denomination, so a row's value can be
     * passed in directly.
     */
    private RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount denomination;
    private String userPlatform;
    /**
     * Primitive, so it reads 0 if never set.
     */
    private int approvalTransactionId;

    public String getUserPlatform() {
        return userPlatform;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    public RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount getDenomination() {
        return denomination;
    }

    public void setDenomination(RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount denomination) {
        this.denomination = denomination;
    }

    /**
     * Unlike RewardApprovalData, this returns the remarks as stored, with no decoding.
     */
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getApprovalTransactionId() {
        return approvalTransactionId;
    }

    public void setApprovalTransactionId(int approvalTransactionId) {
        this.approvalTransactionId = approvalTransactionId;
    }
}
