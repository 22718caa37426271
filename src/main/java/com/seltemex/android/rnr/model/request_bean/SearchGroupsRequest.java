/*
 * Holds the search text alone; it stays null until setText is called.
 */
package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * Text of a group search.
 */
public class SearchGroupsRequest extends ServiceBaseRequest {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
