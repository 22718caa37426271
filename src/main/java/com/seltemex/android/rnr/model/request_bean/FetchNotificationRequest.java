package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * One page of the notification list, starting at offset.
 */
public class FetchNotificationRequest extends ServiceBaseRequest {

    private int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
