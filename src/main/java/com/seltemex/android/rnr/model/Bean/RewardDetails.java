/*
 * Holds the parsed reward-details payload: the caller's budget, the reward's own allocation
 * figures, the list of groups and the full reward definition with its denominations, badge,
 * attributes and labels. Field names double as Gson's JSON keys, so the field names, not the
 * accessor names, fix the wire format, and @SerializedName overrides that only on the two
 * denomination lists. No method computes or checks anything; the only behaviour is that several
 * text getters pass the stored value through Methods.decodeHtmlText on each read, while setters
 * store text untouched.
 */
package com.seltemex.android.rnr.model.Bean;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.rnr.util.Methods;

import java.util.List;

public class RewardDetails {

    /**
     * Left null until a value is assigned.
     */
    private UserBudget userBudget;

    public RewardPenetration getRewardPenetration() {
        return rewardPenetration;
    }

    public void setRewardPenetration(RewardPenetration rewardPenetration) {
        this.rewardPenetration = rewardPenetration;
    }

    /**
     * Declared between accessors but an ordinary field; its name is the key it binds to.
     */
    private RewardPenetration rewardPenetration;
    /**
     * Typed as the nested RewardBean, a different class from UserCertificate.RewardBean with a
     * much larger set of fields.
     */
    private RewardBean reward;

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    /**
     * The getter hands out this same list reference, so changes made through the returned list
     * show up here too.
     */
    private List<Group> groups;

    public UserBudget getUserBudget() {
        return userBudget;
    }

    public void setUserBudget(UserBudget userBudget) {
        this.userBudget = userBudget;
    }

    public RewardBean getReward() {
        return reward;
    }

    public void setReward(RewardBean reward) {
        this.reward = reward;
    }

    /**
     * Per-user budget totals held as boxed Integers, so any absent figure stays null and unboxing
     * it into an int throws NullPointerException. In the sample below, available equals allocated
     * plus carry-forward minus nominated, 1000 + 0 - 120 = 880, but this class never computes or
     * enforces that.
     */
    public static class UserBudget {
        public Integer getBudgetCalenderId() {
            return budgetCalenderId;
        }

        public void setBudgetCalenderId(Integer budgetCalenderId) {
            this.budgetCalenderId = budgetCalenderId;
        }

        /**
         * allocatedAmount : 1000
         * carryForwardedAmount : 0
         * nominatedAmount : 120
         * availableAmount : 880
         */

        private Integer budgetCalenderId;
        /**
         * These totals are independent values; setting one never updates the others.
         */
        private Integer allocatedAmount;
        private Integer carryForwardedAmount;
        private Integer nominatedAmount;
        private Integer availableAmount;
        /**
         * Same User type as RewardPenetration.user; nothing here links the two objects.
         */
        private User user;


        public Integer getAllocatedAmount() {
            return allocatedAmount;
        }

        public void setAllocatedAmount(Integer allocatedAmount) {
            this.allocatedAmount = allocatedAmount;
        }

        public Integer getCarryForwardedAmount() {
            return carryForwardedAmount;
        }

        public void setCarryForwardedAmount(Integer carryForwardedAmount) {
            this.carryForwardedAmount = carryForwardedAmount;
        }

        /**
         * The accessor pair is spelled getNominatedAmoun and setNominatedAmoun but reads and
         * writes nominatedAmount, and JSON binding follows that field name.
         */
        public Integer getNominatedAmoun() {
            return nominatedAmount;
        }

        public void setNominatedAmoun(Integer nominatedAmoun) {
            this.nominatedAmount = nominatedAmoun;
        }

        public Integer getAvailableAmount() {
            return availableAmount;
        }

        public void setAvailableAmount(Integer availableAmount) {
            this.availableAmount = availableAmount;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }

    /**
     * Allocation figures for one reward rather than one user's whole budget; the sample again has
     * 1000 allocated, 120 nominated and 880 left, with no check here that these agree.
     */
    public static class RewardPenetration {

        /**
         * budgetCalenderId : 2
         * rewardAllocated : 1000
         * rewardNominated : 120
         * rewardAvailable : 880
         * rewardId : 1
         */

        private Integer budgetCalenderId;
        private Integer rewardAllocated;
        private Integer rewardNominated;
        private Integer rewardAvailable;
        private Integer rewardId;
        private User user;

        public Integer getBudgetCalenderId() {
            return budgetCalenderId;
        }

        public void setBudgetCalenderId(Integer budgetCalenderId) {
            this.budgetCalenderId = budgetCalenderId;
        }

        public Integer getRewardAllocated() {
            return rewardAllocated;
        }

        public void setRewardAllocated(Integer rewardAllocated) {
            this.rewardAllocated = rewardAllocated;
        }

        public Integer getRewardNominated() {
            return rewardNominated;
        }

        public void setRewardNominated(Integer rewardNominated) {
            this.rewardNominated = rewardNominated;
        }

        public Integer getRewardAvailable() {
            return rewardAvailable;
        }

        public void setRewardAvailable(Integer rewardAvailable) {
            this.rewardAvailable = rewardAvailable;
        }

        public Integer getRewardId() {
            return rewardId;
        }

        public void setRewardId(Integer rewardId) {
            this.rewardId = rewardId;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }


    /**
     * Mixes primitive and boxed fields: an absent key leaves int and boolean fields at 0 or false,
     * which reads the same as a real zero or false, while Integer fields such as currencyType,
     * maximumValuesSelected and ecardType stay null and must be null-checked before unboxing.
     */
    public static class RewardBean {


        public Integer getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(Integer currencyType) {
            this.currencyType = currencyType;
        }

        /**
         * companyId : 1
         * name : company uni chain reward
         * description : a reward given for travelling universe in a chain
         * recipientTypeId : 2
         * aboutReward : a reward for travelling universe in a chain. I bet you guys did it in the office only.
         * awardeeLimit : 4
         * unitNominationInd : true
         * id : 1
         * badge : {"url":"17/6183fe9e703fdbcac6f7dcf5bbd5571c.jpg"}
         * attributes : [{"id":5,"name":"team work","parentId":null,"isSelected":true},{"id":6,"name":"leadership","parentId":null,"isSelected":false}]
         */

        private int companyId;
        /**
         * Stored raw; getName, getDescription and getAboutReward decode on every call, so reading
         * a value and passing it back to a setter replaces the raw text with its decoded form.
         */
        private String name;
        private String description;
        private Integer currencyType;
        /**
         * Wraps its own rewardId and denominationType around the nested DenominationBean that
         * holds the actual amount lists.
         */
        private DenominationBeanX denomination;
        private int recipientTypeId;
        private String aboutReward;
        private int awardeeLimit;
        private boolean unitNominationInd;
        private int id;
        private BadgeBean badge;
        /**
         * Attributes with their selection state; the sample shows parentId null for items without
         * a parent.
         */
        private List<AttributesBean> attributes;
        private Integer maximumValuesSelected;
        private Integer ecardType;
        private RewardLabelBean rewardLabel;
        /**
         * These three flags default to false whenever the key is absent.
         */
        private boolean uploadImageInd;
        private boolean multilevelAttributeInd;
        private boolean ruleBasedAttributeInd;

        public boolean isUploadImageInd() {
            return uploadImageInd;
        }

        public void setUploadImageInd(boolean uploadImageInd) {
            this.uploadImageInd = uploadImageInd;
        }

        public boolean isMultilevelAttributeInd() {
            return multilevelAttributeInd;
        }

        public void setMultilevelAttributeInd(boolean multilevelAttributeInd) {
            this.multilevelAttributeInd = multilevelAttributeInd;
        }

        public boolean isRuleBasedAttributeInd() {
            return ruleBasedAttributeInd;
        }

        public void setRuleBasedAttributeInd(boolean ruleBasedAttributeInd) {
            this.ruleBasedAttributeInd = ruleBasedAttributeInd;
        }

        public Integer getEcardType() {
            return ecardType;
        }

        public void setEcardType(Integer ecardType) {
            this.ecardType = ecardType;
        }

        public RewardLabelBean getRewardLabel() {
            return rewardLabel;
        }

        public void setRewardLabel(RewardLabelBean rewardLabel) {
            this.rewardLabel = rewardLabel;
        }

        public Integer getMaximumValuesSelected() {
            return maximumValuesSelected;
        }

        public void setMaximumValuesSelected(Integer maximumValuesSelected) {
            this.maximumValuesSelected = maximumValuesSelected;
        }

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public String getName() {
            return Methods.decodeHtmlText(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            // Decoded afresh on each call; nothing is cached.
            return Methods.decodeHtmlText(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public DenominationBeanX getDenomination() {
            return denomination;
        }

        public void setDenomination(DenominationBeanX denomination) {
            this.denomination = denomination;
        }

        public int getRecipientTypeId() {
            return recipientTypeId;
        }

        public void setRecipientTypeId(int recipientTypeId) {
            this.recipientTypeId = recipientTypeId;
        }

        public String getAboutReward() {
            return Methods.decodeHtmlText(aboutReward);
        }

        public void setAboutReward(String aboutReward) {
            this.aboutReward = aboutReward;
        }

        public int getAwardeeLimit() {
            return awardeeLimit;
        }

        public void setAwardeeLimit(int awardeeLimit) {
            this.awardeeLimit = awardeeLimit;
        }

        public boolean isUnitNominationInd() {
            return unitNominationInd;
        }

        public void setUnitNominationInd(boolean unitNominationInd) {
            this.unitNominationInd = unitNominationInd;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public BadgeBean getBadge() {
            return badge;
        }

        public void setBadge(BadgeBean badge) {
            this.badge = badge;
        }

        public List<AttributesBean> getAttributes() {
            return attributes;
        }

        public void setAttributes(List<AttributesBean> attributes) {
            this.attributes = attributes;
        }

        /**
         * Holds its own rewardId, which nothing here compares with the enclosing RewardBean.id.
         */
        public static class DenominationBeanX {

            private int rewardId;
            private DenominationBean denomination;
            private int denominationType;

            public int getRewardId() {
                return rewardId;
            }

            public void setRewardId(int rewardId) {
                this.rewardId = rewardId;
            }

            public int getDenominationType() {
                return denominationType;
            }

            public void setDenominationType(int denominationType) {
                this.denominationType = denominationType;
            }

            public DenominationBean getDenomination() {
                return denomination;
            }

            public void setDenomination(DenominationBean denomination) {
                this.denomination = denomination;
            }

            public static class DenominationBean {
                @SerializedName("1")
                private List<Amount> indiaDenomination;

                @SerializedName("2")
                private List<Amount> otherCountryDenomination;

                /**
                 * Returns the list bound from key "1", or null if the payload had no such key.
                 */
                public List<Amount> getIndiaDenomination() {
                    return indiaDenomination;
                }

                public void setIndiaDenomination(List<Amount> indiaDenomination) {
                    this.indiaDenomination = indiaDenomination;
                }

                /**
                 * List bound from key "2"; either list may be null independently of the other.
                 */
                public List<Amount> getOtherCountryDenomination() {
                    return otherCountryDenomination;
                }

                public void setOtherCountryDenomination(List<Amount> otherCountryDenomination) {
                    this.otherCountryDenomination = otherCountryDenomination;
                }

                /**
                 * amount is a boxed Float so fractional values fit and a missing amount stays
                 * null; label is decoded by its getter while amount is returned as stored. In the
                 * sample, amount 10 and label "10 points" are separate fields, so nothing keeps
                 * the label in step with the number.
                 */
                public static class Amount {
                    /**
                     * amount : 10
                     * label : 10 points
                     */

                    private Float amount;
                    private String label;

                    public Float getAmount() {
                        return amount;
                    }

                    public void setAmount(Float amount) {
                        this.amount = amount;
                    }

                    public String getLabel() {
                        return Methods.decodeHtmlText(label);
                    }

                    public void setLabel(String label) {
                        this.label = label;
                    }
                }
            }
        }

        /**
         * Carries only the url string; the sample value is a relative path with no scheme or host,
         * returned unchanged by getUrl.
         */
        public static class BadgeBean {
            /**
             * url : 17/6183fe9e703fdbcac6f7dcf5bbd5571c.jpg
             */

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * The field isSelected is the JSON key, while its accessors are isSelected and
         * setSelected; renaming the field would stop it binding even though the accessors would
         * still compile. parentId is boxed so a null parent from the payload stays null.
         */
        public static class AttributesBean {
            /**
             * id : 5
             * name : team work
             * parentId : null
             * isSelected : true
             */

            private Integer id;
            private String name;
            private Integer parentId;
            private boolean isSelected;

            public Integer getParentId() {
                return parentId;
            }

            public void setParentId(Integer parentId) {
                this.parentId = parentId;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                // Returns the stored name as is, without the decodeHtmlText step that
                // RewardBean.getName applies.
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * The accessors are named getLabelBean and getSubLabelBean, but binding uses the field
         * names label and subLabel declared below.
         */
        public static class RewardLabelBean {

            public LabelBean getLabelBean() {
                return label;
            }

            public void setLabelBean(LabelBean labelBean) {
                this.label = labelBean;
            }

            public SubLabelBean getSubLabelBean() {
                return subLabel;
            }

            public void setSubLabelBean(SubLabelBean subLabelBean) {
                this.subLabel = subLabelBean;
            }

            /**
             * label : {"key":"End-to-end recognition and rewards","values":["eROLL","eLIGIBILITY","eNOMINATE","eAPPROVE","eSHARE","eANALYZE"]}
             * subLabel : {"key":"Progressive milestone rewards","values":["BRONZEY","SILVERY","GOLDEN","PLATINOUS","DIAMANCE","PEARLY WHITE"]}
             */

            private LabelBean label;
            private SubLabelBean subLabel;

            public static class LabelBean {
                /**
                 * key : End-to-end recognition and rewards
                 * values : ["eROLL","eLIGIBILITY","eNOMINATE","eAPPROVE","eSHARE","eANALYZE"]
                 */

                private String key;
                private List<String> values;

                public String getKey() {
                    // Only key is decoded; getValues returns the stored list with its strings
                    // unchanged.
                    return Methods.decodeHtmlText(key);
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public List<String> getValues() {
                    return values;
                }

                public void setValues(List<String> values) {
                    this.values = values;
                }
            }

            /**
             * Same shape and decoding as LabelBean but a separate type; a change to one does not
             * carry over to the other.
             */
            public static class SubLabelBean {
                /**
                 * key : Progressive milestone rewards
                 * values : ["BRONZEY","SILVERY","GOLDEN","PLATINOUS","DIAMANCE","PEARLY WHITE"]
                 */

                private String key;
                private List<String> values;

                public String getKey() {
                    return Methods.decodeHtmlText(key);
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public List<String> getValues() {
                    return values;
                }

                public void setValues(List<String> values) {
                    this.values = values;
                }
            }
        }

    }
}
