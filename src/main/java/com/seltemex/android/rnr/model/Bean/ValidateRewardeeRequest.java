/*
 * Request body that adds a reward id and a rewardee id to the common fields of ServiceBaseRequest.
 * Both are Long objects, so each stays null until its setter is called.
 */
package com.seltemex.android.rnr.model.Bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public class ValidateRewardeeRequest extends ServiceBaseRequest{
    private Long rewardId;
    private Long rewardee;


    public Long getRewardId() {
        return rewardId;
    }

    public void setRewardId(Long rewardId) {
        this.rewardId = rewardId;
    }

    public Long getRewardee() {
        return rewardee;
    }

    public void setRewardee(Long rewardee) {
        this.rewardee = rewardee;
    }
}
