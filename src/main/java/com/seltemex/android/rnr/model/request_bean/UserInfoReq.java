package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * The user whose profile, rewards, badges or password rules are fetched.
 */
public class UserInfoReq extends ServiceBaseRequest {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
