package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * The reward (or group, for its budget) whose details are fetched.
 */
public class RewardConfigRequest extends ServiceBaseRequest {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
