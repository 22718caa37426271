package com.seltemex.android.store.ReponseModel;

import java.util.ArrayList;

/**
 * Common answer of the command endpoints, and the shape error bodies are parsed into. Every field
 * stays at its Java default (0 or null) when the JSON lacks it. Not final: other response models
 * extend it.
 */
public class ServiceBaseResponse {

    private int code;
    private String message;
    private Integer userId;
    private String email;
    private ArrayList<Integer> feedIdList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ArrayList<Integer> getFeedIdList() {
        return feedIdList;
    }

    public void setFeedIdList(ArrayList<Integer> feedIdList) {
        this.feedIdList = feedIdList;
    }
}
