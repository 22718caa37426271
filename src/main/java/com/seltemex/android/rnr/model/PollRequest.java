/*
 * An outgoing request describing a poll: its name, option entries, the ids of tagged groups and a
 * validity value, in addition to whatever ServiceBaseRequest holds.
 */
package com.seltemex.android.rnr.model;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

import java.util.List;

public class PollRequest extends ServiceBaseRequest {
    private String name;
    private List<PollOptionUrl> options;
    /**
     * The ids are boxed Integers, so the type allows null elements, and the list itself is null
     * until it is set.
     */
    private List<Integer> taggedGroupList;
    /**
     * A boxed Long, so it stays null when no validity is set. Its unit is not defined by this
     * class.
     */
    private Long validityDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PollOptionUrl> getOptions() {
        return options;
    }

    public void setOptions(List<PollOptionUrl> options) {
        this.options = options;
    }

    public List<Integer> getTaggedGroupList() {
        return taggedGroupList;
    }

    public void setTaggedGroupList(List<Integer> taggedGroupList) {
        this.taggedGroupList = taggedGroupList;
    }

    public Long getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(Long validityDate) {
        this.validityDate = validityDate;
    }
}
