package com.seltemex.android.rnr.model.request_bean;

import java.io.Serializable;

/**
 * One answer of a poll with its votes so far. selected is kept on the device by the answer list.
 * Serializable because a Poll, which is, holds its options.
 */
@SuppressWarnings("serial")
public class PollOption implements Serializable {

    private Long id;
    private String name;
    private int voteCount;
    private int votePercent;
    private boolean selected;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getVotePercent() {
        return votePercent;
    }

    public void setVotePercent(int votePercent) {
        this.votePercent = votePercent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
