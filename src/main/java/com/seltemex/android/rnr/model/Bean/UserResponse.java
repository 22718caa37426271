/*
 * Holds the configuration returned for a user: company settings including the ecard catalogue, a
 * happiness configuration, the list of abuse report types and a mail flag. The only method with
 * logic, CompanyConfig.getEcardList, filters the stored ecards by attribute id and activity id
 * into a fresh list. The nested classes are inner, not static, so each instance keeps a reference
 * to the UserResponse it belongs to.
 */
package com.seltemex.android.rnr.model.Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserResponse implements Serializable {

    private CompanyConfig companyConfig;
    private HappinessConfig happinessConfig;
    private List<AbuseTypes> abuseTypes;
    private boolean sendAnnounceMail;

    public boolean isSendAnnounceMail() {
        return sendAnnounceMail;
    }

    public void setSendAnnounceMail(boolean sendAnnounceMail) {
        this.sendAnnounceMail = sendAnnounceMail;
    }

    public CompanyConfig getCompanyConfig() {
        return companyConfig;
    }

    public void setCompanyConfig(CompanyConfig companyConfig) {
        this.companyConfig = companyConfig;
    }

    public HappinessConfig getHappinessConfig() {
        return happinessConfig;
    }

    public void setHappinessConfig(HappinessConfig happinessConfig) {
        this.happinessConfig = happinessConfig;
    }

    public List<AbuseTypes> getAbuseTypes() {
        return abuseTypes;
    }

    public void setAbuseTypes(List<AbuseTypes> abuseTypes) {
        this.abuseTypes = abuseTypes;
    }

    public class CompanyConfig implements Serializable {

        private boolean allowSocialShareInd;
        private boolean allowYammerShare;
        /**
         * Boxed, unlike the two share flags above it, so it is null when absent and must be
         * checked before unboxing.
         */
        private Boolean allowWhatsAppShare;
        private List<Ecards> ecards;

        public Boolean getAllowWhatsAppShare() {
            return allowWhatsAppShare;
        }

        public void setAllowWhatsAppShare(Boolean allowWhatsAppShare) {
            this.allowWhatsAppShare = allowWhatsAppShare;
        }

        public boolean isAllowSocialShareInd() {
            return allowSocialShareInd;
        }

        public void setAllowSocialShareInd(boolean allowSocialShareInd) {
            this.allowSocialShareInd = allowSocialShareInd;
        }

        public boolean isAllowYammerShare() {
            return allowYammerShare;
        }

        public void setAllowYammerShare(boolean allowYammerShare) {
            this.allowYammerShare = allowYammerShare;
        }

        /**
         * The accessors are named getEcard and setEcard while the field is ecards; both work on
         * the same list reference, null included.
         */
        public List<Ecards> getEcard() {
            return ecards;
        }

        public void setEcard(List<Ecards> ecard) {
            this.ecards = ecard;
        }

        // An id of -1 selects the ecards without an attribute
        public ArrayList<Ecards> getEcardList(long id, int activityId) {
            // Returns a new list on every call, empty when there are no ecards and never null.
            // Callers can change the returned list without affecting the stored catalogue,
            // although its entries are the same Ecards objects.
            ArrayList<Ecards> ecard = new ArrayList<>();
            if (ecards != null && ecards.size() > 0) {
                // Example: with ecards (attribute 0, activity 1), (attribute 5, activity 1) and
                // (attribute 5, activity 2), getEcardList(-1, 1) returns only the first and
                // getEcardList(5, 1) only the second. Source order is kept.
                if (id == -1) {
                    for (int i = 0; i < ecards.size(); i++) {
                        if (ecards.get(i).getAttributeId() == 0 && activityId == ecards.get(i).getActivityId()) {
                            ecard.add(ecards.get(i));
                        }
                    }
                } else {
                    // An id of 0 also matches attributeId 0 in this branch, so getEcardList(0, 1)
                    // returns the same ecards as getEcardList(-1, 1). The long id is compared with
                    // the int attributeId after widening.
                    for (int i = 0; i < ecards.size(); i++) {
                        if (id == ecards.get(i).getAttributeId() && activityId == ecards.get(i).getActivityId())
                            ecard.add((ecards.get(i)));
                    }
                }
            }

            return ecard;
        }
    }

    public class Ecards implements Serializable {

        private int activityId;
        private int attributeId;
        private long id;
        private String url;
        /**
         * Written through setIsAchieved and read through isAchieved; false until set.
         */
        private boolean isAchieved;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public boolean isAchieved() {
            return isAchieved;
        }

        public void setIsAchieved(boolean achieved) {
            this.isAchieved = achieved;
        }

        public int getAttributeId() {
            return attributeId;
        }

        public void setAttributeId(int attributeId) {
            this.attributeId = attributeId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public class AbuseTypes implements Serializable {

        private int id;
        private String name;
        /**
         * A mutable flag kept on each entry so that a list of abuse types can record which ones
         * are chosen; false until setSelected is called.
         */
        private boolean isSelected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
