/*
 * Carries a reward id and a receiver id as nullable Long values on top of whatever
 * ServiceBaseRequest supplies.
 */
package com.seltemex.android.rnr.model;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public class RewardAttributeRequest extends ServiceBaseRequest {
    /**
     * Boxed Long, so an id that is never set stays null rather than 0.
     */
    private Long rewardId;
    private Long receiverId;

    public Long getRewardId() {
        return rewardId;
    }

    public void setRewardId(Long rewardId) {
        this.rewardId = rewardId;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }
}
