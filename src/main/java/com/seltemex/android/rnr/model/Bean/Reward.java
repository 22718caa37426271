/*
 * Builds a reward record from a JSON object by copying a fixed set of top-level and nested keys
 * into flat string and number fields, then exposes them through plain getters and setters. Every
 * key is optional: a missing key, or a nested object without its inner key, leaves the matching
 * field null. Once built, nothing ties the fields back to the source JSON, so setters change only
 * this object.
 */
package com.seltemex.android.rnr.model.Bean;

import com.seltemex.android.rnr.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reward class containing information about the reward that can be used through out the application.
 */
public class Reward {

    private String groupName;
    private String rewardName;
    private String teamName;
    private String citation;
    private String nominatorName;
    /**
     * Filled only from the "city" key inside the nested "rewardTo" object, not from any other part
     * of that object.
     */
    private String toLocation;
    private String attributes;
    private String approverName;
    /**
     * Kept as the raw string from "assignmentDate"; no parsing or format check happens here.
     */
    private String date;
    /**
     * Boxed Long so that an absent key leaves null, which callers can tell apart from a real zero.
     */
    private Long approvalId;
    private Long denomination;
    private String badgeUrl;

    public Long getDenomination() {
        return denomination;
    }

    public void setDenomination(Long denomination) {
        this.denomination = denomination;
    }

    public Long getApprovalId() {
        return approvalId;
    }

    public void setApprovalId(Long approvalId) {
        this.approvalId = approvalId;
    }

    public String getApproverName() {
        return approverName;
    }

    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    public String getAttributes() {
        return attributes;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public String getCitation() {
        return citation;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getNominatorName() {
        return nominatorName;
    }

    public void setNominatorName(String nominatorName) {
        this.nominatorName = nominatorName;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getToLocation() {
        return toLocation;
    }

    public void setToLocation(String toLocation) {
        this.toLocation = toLocation;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public void setBadgeUrl(String badgeUrl) {
        this.badgeUrl = badgeUrl;
    }

    /**
     * Reward constructor which gets triggered from the JSON response for rewards.
     *
     * @param obj Json Object.
     * @throws JSONException Exception thrown when JSON cannot be parsed.
     */
    public Reward(JSONObject obj) throws JSONException {
        Logger.e("new json", obj.toString());
        // Each read is guarded by has(), so absent keys are skipped rather than raising
        // JSONException; for example {"name":"A","from":{"name":"B"}} yields rewardName "A",
        // nominatorName "B" and null in every other field.
        if (obj.has("name")) {
            this.rewardName = obj.getString("name");
        }
        if (obj.has("group")) {
            // A "group" key whose value is not a JSON object makes getJSONObject throw, which
            // aborts the whole constructor; the inner has() only covers a missing "name".
            if (obj.getJSONObject("group").has("name")) {
                this.groupName = obj.getJSONObject("group").getString("name");
            }
        }
        if (obj.has("citation")) {
            this.citation = obj.getString("citation");
        }
        if (obj.has("denomination")) {
            // getLong needs a value org.json can coerce to a number; anything else throws
            // JSONException and no Reward is created.
            this.denomination = obj.getLong("denomination");
        }
        if (obj.has("teamName")) {
            this.teamName = obj.getString("teamName");
        }
        if (obj.has("attributeTxt")) {
            // The "attributeTxt" text is stored whole as one string, not split into separate
            // attributes.
            this.attributes = obj.getString("attributeTxt");
        }
        if (obj.has("approver")) {
            if (obj.getJSONObject("approver").has("name")) {
                this.approverName = obj.getJSONObject("approver").getString("name");
            }
        }
        if (obj.has("assignmentDate")) {
            this.date = obj.getString("assignmentDate");
        }
        if (obj.has("rewardTo")) {
            if (obj.getJSONObject("rewardTo").has("city")) {
                this.toLocation = obj.getJSONObject("rewardTo").getString("city");
            }
        }
        if (obj.has("from")) {
            if (obj.getJSONObject("from").has("name")) {
                this.nominatorName = obj.getJSONObject("from").getString("name");
            }
        }
        if (obj.has("badge")) {
            if (obj.getJSONObject("badge").has("url")) {
                this.badgeUrl = obj.getJSONObject("badge").getString("url");
            }
        }
        if (obj.has("approvalId")) {
            this.approvalId = obj.getLong("approvalId");
        }
    }
}
