package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * Query of the reward lists. rewardTypeId (300 individual, 301 team) and userId are left out when
 * null; groupId is always sent, 0 meaning no reward group.
 */
public class GetRewardsRequest extends ServiceBaseRequest {

    private Integer rewardTypeId;
    private long groupId;
    private Long userId;

    public Integer getRewardTypeId() {
        return rewardTypeId;
    }

    public void setRewardTypeId(Integer rewardTypeId) {
        this.rewardTypeId = rewardTypeId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
