/*
 * Holds a poll with its options and the current user's choice and participation, and can be
 * written with Java serialization. Its two text getters return HTML-decoded strings, while the
 * setters store raw text.
 */
package com.seltemex.android.rnr.model;

import com.seltemex.android.rnr.model.request_bean.PollOption;
import com.seltemex.android.rnr.util.Methods;

import java.io.Serializable;
import java.util.List;

public class Poll implements Serializable{
    private Long id;
    private String name;
    /**
     * Java serialization writes this list along with the poll, so every PollOption in it must also
     * be Serializable, or writing fails with NotSerializableException.
     */
    private List<PollOption> options;
    private String userOption;
    private boolean userParticipated;
    /**
     * A primitive int that starts at 0 when it is never set.
     */
    private int pollStatus;

    public int getPollStatus() {
        return pollStatus;
    }

    public void setPollStatus(int pollStatus) {
        this.pollStatus = pollStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Stored as received and decoded once on get.
     */
    public String getName() {
        // Decoding runs again on each call. So setName(getName()) stores decoded text, and a later
        // getName decodes it a second time.
        return Methods.decodeHtmlText(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserOption() {
        return Methods.decodeHtmlText(userOption);
    }

    public void setUserOption(String userOption) {
        this.userOption = userOption;
    }

    public boolean isUserParticipated() {
        return userParticipated;
    }

    public void setUserParticipated(boolean userParticipated) {
        this.userParticipated = userParticipated;
    }

    public List<PollOption> getOptions() {
        return options;
    }

    public void setOptions(List<PollOption> options) {
        this.options = options;
    }
}
