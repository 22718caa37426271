package com.seltemex.android.rnr.model;

/**
 * One answer of a poll being created (PollRequest.options): its text and an optional image url.
 */
public class PollOptionUrl {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
