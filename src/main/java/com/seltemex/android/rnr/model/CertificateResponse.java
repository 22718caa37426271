/*
 * Wraps a list of UserReward entries in a single data property. The list is null until it is set.
 */
package com.seltemex.android.rnr.model;

import com.seltemex.android.rnr.model.Bean.UserReward;

import java.util.List;

public class CertificateResponse {

    public List<UserReward> getData() {
        return data;
    }

    public void setData(List<UserReward> data) {
        this.data = data;
    }

    private List<UserReward> data;
}
