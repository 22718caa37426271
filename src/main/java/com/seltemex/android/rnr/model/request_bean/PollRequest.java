package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * A vote: id is the chosen option, pollId the poll. Creating a poll is model.PollRequest.
 */
public class PollRequest extends ServiceBaseRequest {

    private Long id;
    private Long pollId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPollId() {
        return pollId;
    }

    public void setPollId(Long pollId) {
        this.pollId = pollId;
    }
}
