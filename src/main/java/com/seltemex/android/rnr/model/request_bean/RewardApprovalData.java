/*
 * Holds one page of reward approval rows. rowCount is stored apart from the data list and is never
 * derived from its size, so the two can differ. Each DataBean row carries the reward, its
 * denomination and label, the users involved, and the approval ids and level. Text fields are
 * stored raw by their setters, and their getters return them through Methods.decodeHtmlText on
 * each read. User ids are kept both as plain ints and as User objects, and the class never links
 * the two.
 */
package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.rnr.model.Bean.RewardDetails;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.util.Methods;

import java.util.List;

public class RewardApprovalData {

    /**
     * Not computed from data; a caller reading it gets whatever was set, even if data holds fewer
     * rows.
     */
    private int rowCount;
    /**
     * Null until set; the setter stores the given list reference.
     */
    private List<DataBean> data;

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One approval row; it reuses RewardDetails nested types for reward, denomination and label,
     * so those objects can be passed between the two without conversion.
     */
    public static class DataBean {

        private RewardDetails.RewardBean reward;
        /**
         * This is the same Amount type held by RewardApproveRequest and RewardRequest, so a row's
         * denomination can be handed to either request as is.
         */
        private RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount denomination;
        private int rewardeeCount;
        private RewardDetails.RewardBean.RewardLabelBean rewardLabel;
        private String remarks;
        private String label;
        private String citation;
        private String teamName;
        private BudgetGroupBean budgetGroup;
        /**
         * These int ids sit beside the User fields below; setting one does not update the other,
         * so for example awardedToUserId can be 0 while awardedToUser is set.
         */
        private int awardedToUserId;
        private int approverUserId;
        private int awardedByUserId;
        private int rewardId;
        private int assignmentId;
        /**
         * The same int field that RewardApproveRequest carries, so a row's value can be copied
         * straight into that request.
         */
        private int approvalTransactionId;
        private int approvalLevel;
        /**
         * Kept as a string with no parsing here; its format is whatever the setter was given.
         */
        private String assignmentDate;
        private int rewardLabelType;
        /**
         * Boxed, so it can be null; see its getter.
         */
        private Boolean rewardAmountApprovalInd;
        private User approver;
        private User awardedToUser;
        private User awardedByUser;
        private User approvedByUser;
        private List<AttributeListBean> attributeList;

        /**
         * Returns remarks through Methods.decodeHtmlText on every call, so the field keeps the raw
         * value given to setRemarks and repeated reads repeat the call.
         */
        public String getRemarks() {
            return Methods.decodeHtmlText(remarks);
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * Returns the boxed value, which is null when never set; using it directly in an if or
         * with ! would throw a NullPointerException on unboxing, so compare with Boolean.TRUE or
         * check for null first.
         */
        public Boolean isRewardAmountApprovalInd() {
            return rewardAmountApprovalInd;
        }

        public void setRewardAmountApprovalInd(Boolean rewardAmountApprovalInd) {
            this.rewardAmountApprovalInd = rewardAmountApprovalInd;
        }

        /**
         * Same decode-on-read pattern as getRemarks, while setTeamName stores the raw string.
         */
        public String getTeamName() {
            return Methods.decodeHtmlText(teamName);
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public RewardDetails.RewardBean getReward() {
            return reward;
        }

        public void setReward(RewardDetails.RewardBean reward) {
            this.reward = reward;
        }

        public int getRewardId() {
            return rewardId;
        }

        public void setRewardId(int rewardId) {
            this.rewardId = rewardId;
        }

        public int getAssignmentId() {
            return assignmentId;
        }

        public void setAssignmentId(int assignmentId) {
            this.assignmentId = assignmentId;
        }

        public int getApprovalTransactionId() {
            return approvalTransactionId;
        }

        public void setApprovalTransactionId(int approvalTransactionId) {
            this.approvalTransactionId = approvalTransactionId;
        }

        public User getAwardedToUser() {
            return awardedToUser;
        }

        public void setAwardedToUser(User awardedToUser) {
            this.awardedToUser = awardedToUser;
        }

        public int getAwardedToUserId() {
            return awardedToUserId;
        }

        public void setAwardedToUserId(int awardedToUserId) {
            this.awardedToUserId = awardedToUserId;
        }

        public User getAwardedByUser() {
            return awardedByUser;
        }

        public void setAwardedByUser(User awardedByUser) {
            this.awardedByUser = awardedByUser;
        }

        public int getAwardedByUserId() {
            return awardedByUserId;
        }

        public void setAwardedByUserId(int awardedByUserId) {
            this.awardedByUserId = awardedByUserId;
        }

        public User getApprover() {
            return approver;
        }

        public void setApprover(User approver) {
            this.approver = approver;
        }

        public int getApproverUserId() {
            return approverUserId;
        }

        public void setApproverUserId(int approverUserId) {
            this.approverUserId = approverUserId;
        }

        public User getApprovedByUser() {
            return approvedByUser;
        }

        public void setApprovedByUser(User approvedByUser) {
            this.approvedByUser = approvedByUser;
        }

        public RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount getDenomination() {
            return denomination;
        }

        public void setDenomination(RewardDetails.RewardBean.DenominationBeanX.DenominationBean.Amount denomination) {
            this.denomination = denomination;
        }

        /**
         * Decoded on read like the other text getters, so the stored citation stays as set.
         */
        public String getCitation() {
            return Methods.decodeHtmlText(citation);
        }

        public void setCitation(String citation) {
            this.citation = citation;
        }

        public BudgetGroupBean getBudgetGroup() {
            return budgetGroup;
        }

        public void setBudgetGroup(BudgetGroupBean budgetGroup) {
            this.budgetGroup = budgetGroup;
        }

        /**
         * Its own int, not the size of any list in this row, and 0 when never set.
         */
        public int getRewardeeCount() {
            return rewardeeCount;
        }

        public void setRewardeeCount(int rewardeeCount) {
            this.rewardeeCount = rewardeeCount;
        }

        /**
         * Plain int that defaults to 0 when absent; no range is checked here.
         */
        public int getApprovalLevel() {
            return approvalLevel;
        }

        public void setApprovalLevel(int approvalLevel) {
            this.approvalLevel = approvalLevel;
        }

        public String getAssignmentDate() {
            return assignmentDate;
        }

        public void setAssignmentDate(String assignmentDate) {
            this.assignmentDate = assignmentDate;
        }

        public RewardDetails.RewardBean.RewardLabelBean getRewardLabel() {
            return rewardLabel;
        }

        public void setRewardLabel(RewardDetails.RewardBean.RewardLabelBean rewardLabel) {
            this.rewardLabel = rewardLabel;
        }

        /**
         * Label text, decoded on read like remarks and citation.
         */
        public String getLabel() {
            return Methods.decodeHtmlText(label);
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * An int kept apart from rewardLabel; nothing here ties its value to that object.
         */
        public int getRewardLabelType() {
            return rewardLabelType;
        }

        public void setRewardLabelType(int rewardLabelType) {
            this.rewardLabelType = rewardLabelType;
        }

        /**
         * Returns the list reference itself, so edits by the caller change this row.
         */
        public List<AttributeListBean> getAttributeList() {
            return attributeList;
        }

        public void setAttributeList(List<AttributeListBean> attributeList) {
            this.attributeList = attributeList;
        }

        /**
         * Attribute entry holding only a name, which is decoded on read.
         */
        public static class AttributeListBean {

            private String name;

            public String getName() {
                return Methods.decodeHtmlText(name);
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Budget group with a name decoded on read and an int id that defaults to 0.
         */
        public static class BudgetGroupBean {
            private String name;
            private int id;

            public String getName() {
                return Methods.decodeHtmlText(name);
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
