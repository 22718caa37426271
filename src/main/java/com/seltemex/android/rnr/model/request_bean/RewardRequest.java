/*
 * Payload for giving a reward, naming the e-card, reward id, budget group, recipients, attributes,
 * label pair, citation, team name, denomination, an attached File, reward type and platform. Small
 * nested holders wrap single ids, with Ecard holding a Long and Id an Integer, and RewardLabel
 * holds a label and sub-label as key/value pairs. Those parts therefore sit as objects inside the
 * request rather than as flat values. Boxed fields stay null until set, so a caller can leave them
 * out.
 */
package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.rnr.model.Bean.RewardDetails;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

import java.io.File;
import java.util.List;

public class RewardRequest extends ServiceBaseRequest {

    /**
     * Holds the e-card id inside an Ecard object instead of directly.
     */
    private Ecard ecard;
    private Long rewardId;
    /**
     * The budget group and each attributeList entry use the Id holder, so a group id of 7 is
     * stored as an Id whose getId returns 7.
     */
    private Id budgetGroup;
    /**
     * Recipients are full User objects; the setter stores the caller's list reference.
     */
    private List<User> rewardTo;
    private List<Id> attributeList;
    private RewardLabel rewardLabel;
    private String citation;
    private String teamName;
    /**
     * The same Amount type that RewardApprovalData and RewardApproveRequest use.
     */
    private RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount denomination;
    /**
     * A java.io.File held by reference; this class neither opens nor checks it.
     */
    private File file;
    private Integer rewardTypeId;
    private String userPlatform ;
    private Integer rewardAmount;

    public String getUserPlatform() {
        return userPlatform;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Holder for a Long e-card id, null until setId is called.
     */
    public static class Ecard {
        private Long id;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }

    /**
     * Holder for one Integer id, reused for the budget group and for attribute entries.
     */
    public static class Id {
        private Integer id;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }
    }

    /**
     * Groups a main label and a sub-label, each a KeyValue; either may be null.
     */
    public static class RewardLabel {
        private KeyValue label;
        private KeyValue subLabel;

        public KeyValue getLabel() {
            return label;
        }

        public void setLabel(KeyValue label) {
            this.label = label;
        }

        public KeyValue getSubLabel() {
            return subLabel;
        }

        public void setSubLabel(KeyValue subLabel) {
            this.subLabel = subLabel;
        }
    }

    /**
     * A string key and value pair used by RewardLabel, with no check on either.
     */
    public static class KeyValue {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public Ecard getEcard() {
        return ecard;
    }

    public void setEcard(Ecard ecard) {
        this.ecard = ecard;
    }

    public RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount getDenomination() {
        return denomination;
    }

    public void setDenomination(RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount denomination) {
        this.denomination = denomination;
    }

    public Long getRewardId() {
        return rewardId;
    }

    public void setRewardId(Long rewardId) {
        this.rewardId = rewardId;
    }

    public Id getBudgetGroup() {
        return budgetGroup;
    }

    public void setBudgetGroup(Id budgetGroup) {
        this.budgetGroup = budgetGroup;
    }

    public List<User> getRewardTo() {
        return rewardTo;
    }

    public void setRewardTo(List<User> rewardTo) {
        this.rewardTo = rewardTo;
    }

    public List<Id> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<Id> attributeList) {
        this.attributeList = attributeList;
    }

    public RewardLabel getRewardLabel() {
        return rewardLabel;
    }

    public void setRewardLabel(RewardLabel rewardLabel) {
        this.rewardLabel = rewardLabel;
    }

    public String getCitation() {
        return citation;
    }

    public void setCitation(String citation) {
        this.citation = citation;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Integer getRewardTypeId() {
        return rewardTypeId;
    }

    public void setRewardTypeId(Integer rewardTypeId) {
        this.rewardTypeId = rewardTypeId;
    }
}
