/*
 * Query values for e-cards, mixing nullable boxed filters with a primitive activity id.
 */
package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public class EcardRequest extends ServiceBaseRequest {

    /**
     * Boxed, so globalInd and typeId stay null when never set, unlike activityId, which defaults
     * to 0.
     */
    private Boolean globalInd;
    private Integer typeId;
    private int activityId;

    public Boolean getGlobalInd() {
        return globalInd;
    }

    public void setGlobalInd(Boolean globalInd) {
        this.globalInd = globalInd;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }
}
