/*
 * Request model that adds a global flag to the fields of ServiceBaseRequest, read and set through
 * plain accessors.
 */
package com.seltemex.android.rnr.model;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public class AppreciateGlobalRequest extends ServiceBaseRequest {
    private boolean globalInd;

    public boolean isGlobalInd() {
        return globalInd;
    }

    public void setGlobalInd(boolean globalInd) {
        this.globalInd = globalInd;
    }
}
