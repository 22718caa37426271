/*
 * Holds the per-company settings the app reads after login: labels, feature switches, limits, icon
 * and logo locations, and several nested groups of values. Every member is a plain field behind a
 * getter and setter, with no validation and no defaults beyond Java's. A setting that is never
 * supplied therefore stays 0, false or null. Boxed Integer and Boolean fields can be null and need
 * a null check before unboxing, while primitive fields cannot tell a missing value from 0 or
 * false. The class and its nested static classes implement Serializable, so they can be written
 * out together with the outer object.
 */
package com.seltemex.android.rnr.model.Bean;

import com.seltemex.android.rnr.model.GlobalConfig;

import java.io.Serializable;

public class UserConfig implements Serializable {

    /**
     * Both icon beans are null until set, so code that reads an icon URL must check the bean
     * first.
     */
    private AppreciateDefaultIconPathBean appreciateDefaultIconPath;
    private MonetaryPraiseDefaultIconPathBean monetaryPraiseDefaultIconPath;
    private String appreciateLabel;
    private String attributeLabel;
    /**
     * Kept as a raw int; nothing in this class maps it to a role or checks its range.
     */
    private int defaultRole;
    private boolean sendAnnounceMail;
    /**
     * A plain int threshold; any comparison against actual report counts is done by callers, not
     * here.
     */
    private int minReportAbuseCount;
    private boolean showCitationInFeed;
    private boolean rewardGroupInd;
    private boolean rewardAmountApprovalInd;
    /**
     * Both reward names are stored exactly as supplied and are not decoded or checked here.
     */
    private String acceptRewardName;
    private String rejectRewardName;

    /**
     * Boxed, so a limit that was not supplied stays null rather than becoming 0; unboxing it
     * without a check throws NullPointerException.
     */
    private Integer maxAllowedTeamNameCharsLimit;


    private String logoUrl;
    private boolean allowVoiceFeatureInd;

    public Integer getMaxAllowedTeamNameCharsLimit() {
        return maxAllowedTeamNameCharsLimit;
    }

    public void setMaxAllowedTeamNameCharsLimit(Integer maxAllowedTeamNameCharsLimit) {
        this.maxAllowedTeamNameCharsLimit = maxAllowedTeamNameCharsLimit;
    }

    public boolean isAllowVoiceFeatureInd() {
        return allowVoiceFeatureInd;
    }

    public void setAllowVoiceFeatureInd(boolean allowVoiceFeatureInd) {
        this.allowVoiceFeatureInd = allowVoiceFeatureInd;
    }

    /**
     * Boxed here, so null when no company id was supplied; UserDetails keeps its company id as a
     * primitive int, which reads 0 instead.
     */
    private Integer companyId;

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public MinCitationLimit getMinCitationLimit() {
        return minCitationLimit;
    }

    public void setMinCitationLimit(MinCitationLimit minCitationLimit) {
        this.minCitationLimit = minCitationLimit;
    }

    /**
     * Groups the minimum lengths per kind of citation (see MinCitationLimit below); null until
     * set.
     */
    private MinCitationLimit minCitationLimit;

    /**
     * Boxed like companyId, so null means no parent id was supplied.
     */
    private Integer parentId;

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public void setGlobalConfig(GlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    /**
     * Serializing a UserConfig also writes this object when it is non-null, so its type must
     * itself be serializable for that write to succeed.
     */
    private GlobalConfig globalConfig;
    private boolean globalImplementationInd;


    public int getRewardProcessType() {
        return rewardProcessType;
    }

    public void setRewardProcessType(int rewardProcessType) {
        this.rewardProcessType = rewardProcessType;
    }

    /**
     * Raw int with no mapping in this class; reads 0 when unset.
     */
    private int rewardProcessType;
    private Integer maxGiftLimit;
    /**
     * Both dates are kept as strings exactly as received; nothing here parses them or checks that
     * the start comes before the end.
     */
    private String eppStartDate;
    private String eppEndDate;

    /**
     * Follows the same null rule as maxAllowedTeamNameCharsLimit: null means no limit value was
     * supplied.
     */
    private Integer maxAllowedCitationCharsLimit;

    /**
     * Returns the boxed Boolean, so the result is null when the value was never set, and using it
     * directly as a condition would then throw NullPointerException. Comparing it with
     * Boolean.TRUE avoids that.
     */
    public Boolean isAllowWhatsapp() {
        return allowWhatsapp;
    }

    public void setAllowWhatsapp(Boolean allowWhatsapp) {
        this.allowWhatsapp = allowWhatsapp;
    }

    private Boolean allowWhatsapp; // whatsapp share

    public boolean isAllowYammerShare() {
        return allowYammerShare;
    }

    public void setAllowYammerShare(boolean allowYammerShare) {
        this.allowYammerShare = allowYammerShare;
    }

    private boolean allowYammerShare;

    private boolean filterFeeds;

    public boolean isFilterFeeds() {
        return filterFeeds;
    }

    public void setFilterFeeds(boolean filterFeeds) {
        this.filterFeeds = filterFeeds;
    }

    public Integer getDefaultFeedType() {
        return defaultFeedType;
    }

    public void setDefaultFeedType(Integer defaultFeedType) {
        this.defaultFeedType = defaultFeedType;
    }

    /**
     * Boxed raw number with no mapping here; null when no default feed type was supplied.
     */
    private Integer defaultFeedType;


    public boolean isAllowSocialShareInd() {
        return allowSocialShareInd;
    }

    public void setAllowSocialShareInd(boolean allowSocialShareInd) {
        this.allowSocialShareInd = allowSocialShareInd;
    }

    private boolean allowSocialShareInd;


    public boolean isGlobalImplementationInd() {
        return globalImplementationInd;
    }

    public void setGlobalImplementationInd(boolean globalImplementationInd) {
        this.globalImplementationInd = globalImplementationInd;
    }

    public Integer getMaxAllowedCitationCharsLimit() {
        return maxAllowedCitationCharsLimit;
    }

    public void setMaxAllowedCitationCharsLimit(Integer maxAllowedCitationCharsLimit) {
        this.maxAllowedCitationCharsLimit = maxAllowedCitationCharsLimit;
    }

    public String getEppStartDate() {
        return eppStartDate;
    }

    public void setEppStartDate(String eppStartDate) {
        this.eppStartDate = eppStartDate;
    }

    public String getEppEndDate() {
        return eppEndDate;
    }

    public void setEppEndDate(String eppEndDate) {
        this.eppEndDate = eppEndDate;
    }

    public Integer getMaxGiftLimit() {
        return maxGiftLimit;
    }

    public void setMaxGiftLimit(Integer maxGiftLimit) { this.maxGiftLimit = maxGiftLimit; }

    /**
     * Null until set; the nested class carries only a start date string.
     */
    private LeaderboardConfig leaderboardConfig;

    public LeaderboardConfig getLeaderboardConfig() {
        return leaderboardConfig;
    }

    public void setLeaderboardConfig(LeaderboardConfig leaderboardConfig) {
        this.leaderboardConfig = leaderboardConfig;
    }

    /**
     * Its single startDate field is public and is also exposed through the accessors, so a direct
     * field write and setStartDate change the same value.
     */
    public static class LeaderboardConfig implements Serializable {
        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String startDate;
    }

    private CompanyAppLogoImage companyAppLogoImage;

    public CompanyAppLogoImage getCompanyAppLogoImage() {
        return companyAppLogoImage;
    }

    public void setCompanyAppLogoImage(CompanyAppLogoImage companyAppLogoImage) {
        this.companyAppLogoImage = companyAppLogoImage;
    }

    /**
     * Same shape as LeaderboardConfig: a public url field plus accessors over it. It is stored
     * independently of the outer logoUrl string, and nothing here keeps the two in step.
     */
    public static class CompanyAppLogoImage implements Serializable {

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String url;

    }

    public String getAppreciateLabel() {
        return appreciateLabel;
    }

    public void setAppreciateLabel(String appreciateLabel) {
        this.appreciateLabel = appreciateLabel;
    }

    public String getAttributeLabel() {
        return attributeLabel;
    }

    public void setAttributeLabel(String attributeLabel) {
        this.attributeLabel = attributeLabel;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public AppreciateDefaultIconPathBean getAppreciateDefaultIconPath() {
        return appreciateDefaultIconPath;
    }

    public void setAppreciateDefaultIconPath(AppreciateDefaultIconPathBean appreciateDefaultIconPath) {
        this.appreciateDefaultIconPath = appreciateDefaultIconPath;
    }

    public MonetaryPraiseDefaultIconPathBean getMonetaryPraiseDefaultIconPath() {
        return monetaryPraiseDefaultIconPath;
    }

    public void setMonetaryPraiseDefaultIconPath(MonetaryPraiseDefaultIconPathBean monetaryPraiseDefaultIconPath) {
        this.monetaryPraiseDefaultIconPath = monetaryPraiseDefaultIconPath;
    }

    public int getDefaultRole() {
        return defaultRole;
    }

    public void setDefaultRole(int defaultRole) {
        this.defaultRole = defaultRole;
    }

    public boolean isSendAnnounceMail() {
        return sendAnnounceMail;
    }

    public void setSendAnnounceMail(boolean sendAnnounceMail) {
        this.sendAnnounceMail = sendAnnounceMail;
    }

    public int getMinReportAbuseCount() {
        return minReportAbuseCount;
    }

    public void setMinReportAbuseCount(int minReportAbuseCount) {
        this.minReportAbuseCount = minReportAbuseCount;
    }

    public boolean isShowCitationInFeed() {
        return showCitationInFeed;
    }

    public void setShowCitationInFeed(boolean showCitationInFeed) {
        this.showCitationInFeed = showCitationInFeed;
    }

    public boolean isRewardGroupInd() {
        return rewardGroupInd;
    }

    public void setRewardGroupInd(boolean rewardGroupInd) {
        this.rewardGroupInd = rewardGroupInd;
    }

    public boolean isRewardAmountApprovalInd() {
        return rewardAmountApprovalInd;
    }

    public void setRewardAmountApprovalInd(boolean rewardAmountApprovalInd) {
        this.rewardAmountApprovalInd = rewardAmountApprovalInd;
    }

    public String getAcceptRewardName() {
        return acceptRewardName;
    }

    public void setAcceptRewardName(String acceptRewardName) {
        this.acceptRewardName = acceptRewardName;
    }

    public String getRejectRewardName() {
        return rejectRewardName;
    }

    public void setRejectRewardName(String rejectRewardName) {
        this.rejectRewardName = rejectRewardName;
    }

    /**
     * Pairs an image location with its alternative text. The monetary-praise bean below has the
     * identical shape but is a distinct type, so an instance of one cannot be assigned to the
     * other's field.
     */
    public static class AppreciateDefaultIconPathBean implements Serializable {

        private String url;
        private String altText;

        public String getAltText() {
            return altText;
        }

        public void setAltText(String altText) {
            this.altText = altText;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class MonetaryPraiseDefaultIconPathBean implements Serializable {

        private String url;
        private String altText;

        public String getAltText() {
            return altText;
        }

        public void setAltText(String altText) {
            this.altText = altText;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Both lengths are boxed, so each can be null on its own; for example appreciateLength can be
     * 10 while rewardLength is null when only one value was provided.
     */
    public static class MinCitationLimit implements Serializable {
        public Integer getAppreciateLength() {
            return appreciateLength;
        }

        public void setAppreciateLength(Integer appreciateLength) {
            this.appreciateLength = appreciateLength;
        }

        private Integer appreciateLength;

        public Integer getRewardLength() {
            return rewardLength;
        }

        public void setRewardLength(Integer rewardLength) {
            this.rewardLength = rewardLength;
        }

        private Integer rewardLength;

    }


}
