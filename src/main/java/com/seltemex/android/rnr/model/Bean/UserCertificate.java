/*
 * Holds one reward assignment as a certificate record: who received it and who gave it, the
 * amount, citation, budget group, reward summary, dates, ids and an untyped attribute list. Every
 * class is a plain field-and-accessor holder with no logic. Field names act as the JSON keys they
 * bind to, and the nested beans are separate from the similarly named ones in RewardDetails.
 */
package com.seltemex.android.rnr.model.Bean;

import java.util.List;

public class UserCertificate {

    /**
     * denomination : {"amount":500}
     * citation : Very good
     * budgetGroup : {"id":1}
     * rewardeeCount : 2
     * attributeList : []
     * reward : {"id":206,"name":"testing reward loy certificate","badge":{"url":"6/804bdb58f68b82b720298bd80e560164.png"},"recipientTypeId":2}
     * assignmentId : 3
     * assignmentTransactionId : 6
     */

    private AwardedToUserBean awardedToUser;
    /**
     * awardedByUser uses the shared User type, while awardedToUser uses the local
     * AwardedToUserBean with id, email, name, image and loyalty stats.
     */
    private User awardedByUser;
    private DenominationBean denomination;
    private String citation;
    private BudgetGroupBean budgetGroup;
    /**
     * A count stored as given, separate from the single awardedToUser field.
     */
    private int rewardeeCount;
    /**
     * Both dates are primitive longs, so a missing value reads as 0; their unit and epoch are not
     * set by this class.
     */
    private long approvalDate;
    private long assignmentDate;
    private RewardBean reward;
    /**
     * assignmentId and assignmentTransactionId are independent ints; the sample has 3 and 6, and
     * nothing links either one to reward.id.
     */
    private int assignmentId;
    private int assignmentTransactionId;
    /**
     * Wildcard list: elements can only be read as Object, and the setter accepts a list of any
     * element type; the sample shows an empty list.
     */
    private List<?> attributeList;

    public RewardBean getReward() {
        return reward;
    }

    public void setReward(RewardBean reward) {
        this.reward = reward;
    }

    public int getAssignmentTransactionId() {
        return assignmentTransactionId;
    }

    public void setAssignmentTransactionId(int assignmentTransactionId) {
        this.assignmentTransactionId = assignmentTransactionId;
    }

    public int getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }

    public AwardedToUserBean getAwardedToUser() {
        return awardedToUser;
    }

    public void setAwardedToUser(AwardedToUserBean awardedToUser) {
        this.awardedToUser = awardedToUser;
    }

    public User getAwardedByUser() {
        return awardedByUser;
    }

    public void setAwardedByUser(User awardedByUser) {
        this.awardedByUser = awardedByUser;
    }

    public DenominationBean getDenomination() {
        return denomination;
    }

    public void setDenomination(DenominationBean denomination) {
        this.denomination = denomination;
    }

    public String getCitation() {
        return citation;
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

    public int getRewardeeCount() {
        return rewardeeCount;
    }

    public void setRewardeeCount(int rewardeeCount) {
        this.rewardeeCount = rewardeeCount;
    }

    public long getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(long approvalDate) {
        this.approvalDate = approvalDate;
    }

    public long getAssignmentDate() {
        return assignmentDate;
    }

    public void setAssignmentDate(long assignmentDate) {
        this.assignmentDate = assignmentDate;
    }


    public List<?> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(List<?> attributeList) {
        this.attributeList = attributeList;
    }

    /**
     * The Image type holds the picture; loyaltyPointStats is a nested object whose two counts
     * default to 0 when absent.
     */
    public static class AwardedToUserBean {
        /**
         * image : {"url":"4/2ba5bf099019773bd988523c7e8c08ad.jpeg"}
         * loyaltyPointStats : {"assignedPoints":0,"redeemPoints":0}
         */

        private int id;
        private String email;
        private String name;
        private Image image;
        private LoyaltyPointStatsBean loyaltyPointStats;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Image getImage() {
            return image;
        }

        public void setImage(Image image) {
            this.image = image;
        }

        public LoyaltyPointStatsBean getLoyaltyPointStats() {
            return loyaltyPointStats;
        }

        public void setLoyaltyPointStats(LoyaltyPointStatsBean loyaltyPointStats) {
            this.loyaltyPointStats = loyaltyPointStats;
        }

        /**
         * assignedPoints and redeemPoints are separate counts; no balance between them is computed
         * here.
         */
        public static class LoyaltyPointStatsBean {
            /**
             * assignedPoints : 0
             * redeemPoints : 0
             */

            private int assignedPoints;
            private int redeemPoints;

            public int getAssignedPoints() {
                return assignedPoints;
            }

            public void setAssignedPoints(int assignedPoints) {
                this.assignedPoints = assignedPoints;
            }

            public int getRedeemPoints() {
                return redeemPoints;
            }

            public void setRedeemPoints(int redeemPoints) {
                this.redeemPoints = redeemPoints;
            }
        }
    }

    /**
     * A single int amount, so unlike the Float denomination amounts in RewardDetails it holds
     * whole numbers only; in the sample it is 500.
     */
    public static class DenominationBean {
        /**
         * amount : 500
         */

        private int amount;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }

    /**
     * Only the group id is captured; any other keys on budgetGroup are not stored here.
     */
    public static class BudgetGroupBean {
        /**
         * id : 1
         */

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * A reduced reward summary: name is returned without HTML decoding, and badge uses the Image
     * type instead of a BadgeBean.
     */
    public static class RewardBean {
        /**
         * id : 206
         * name : testing reward loy certificate
         * badge : {"url":"6/804bdb58f68b82b720298bd80e560164.png"}
         * recipientTypeId : 2
         */

        private String name;
        private int recipientTypeId;
        /**
         * Primitive int, so a missing id reads as 0 rather than null.
         */
        private int id;
        private Image badge;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRecipientTypeId() {
            return recipientTypeId;
        }

        public void setRecipientTypeId(int recipientTypeId) {
            this.recipientTypeId = recipientTypeId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public Image getBadge() {
            return badge;
        }

        public void setBadge(Image badge) {
            this.badge = badge;
        }
    }
}
