/*
 * Describes the signed-in user on top of UserBasicInfo: account identifiers, role and its activity
 * ids, contact and country data, follow counts, admin flags, the user's company and loyalty
 * statistics. Most members are plain accessors. The exceptions are the getters for the country
 * name and several company strings, which pass the stored text through Methods.decodeHtmlText on
 * every read, while the setters store input unchanged. Nested beans group the company record,
 * account configuration and loyalty statistics. Two of the nested types are inner classes that
 * need an enclosing UserDetails instance to be created.
 */
package com.seltemex.android.rnr.model.Bean;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.rnr.util.Methods;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Userdetail contain login user details data
 * </p>
 *
 */

public class UserDetails extends UserBasicInfo {


    private String userName;
    private int roleId;
    private String mobileNumber;

    private Integer userMobileCountryId;

    public Integer getUserMobileCountryId() {
        return userMobileCountryId;
    }

    public void setUserMobileCountryId(Integer userMobileCountryId) {
        this.userMobileCountryId = userMobileCountryId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String countryName;

    private UserAccountConfig userAccountConfig;

    private boolean followingInd;
    private int followersCount;

    public UserAccountConfig getUserAccountConfig() {
        return userAccountConfig;
    }

    public void setUserAccountConfig(UserAccountConfig userAccountConfig) {
        this.userAccountConfig = userAccountConfig;
    }

    public boolean isFollowingInd() {
        return followingInd;
    }

    public void setFollowingInd(boolean followingInd) {
        this.followingInd = followingInd;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * The stored text is decoded on every read rather than once on write, so the result can differ
     * from what setCountryName received when that text holds HTML-encoded characters.
     */
    public String getCountryName() {
        return Methods.decodeHtmlText(countryName);
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public boolean isRnrIndicator() {
        return rnrIndicator;
    }

    public void setRnrIndicator(boolean rnrIndicator) {
        this.rnrIndicator = rnrIndicator;
    }

    private boolean rnrIndicator;

    private CompanyBean company;
    /**
     * Primitive, so a missing company id reads as 0; the company bean above carries its own id
     * separately, and nothing here keeps the two equal.
     */
    private int companyId;

    public CompanyBean getCompany() {
        return company;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * The super-admin and group-admin flags are independent booleans; nothing here makes one imply
     * the other.
     */
    private boolean superAdmin;

    public boolean isSuperAdmin() {
        return superAdmin;
    }

    public void setSuperAdmin(boolean superAdmin) {
        this.superAdmin = superAdmin;
    }

    public boolean isGroupAdmin() {
        return groupAdmin;
    }

    public void setGroupAdmin(boolean groupAdmin) {
        this.groupAdmin = groupAdmin;
    }

    private boolean groupAdmin;


    private LoyaltyPointStatsBean loyaltyPointStats;

    public LoyaltyPointStatsBean getLoyaltyPointStats() {
        return this.loyaltyPointStats;
    }

    public void setLoyaltyPointStats(LoyaltyPointStatsBean loyaltyPointStats) {
        this.loyaltyPointStats = loyaltyPointStats;
    }

    /**
     * The accessors are named getRoleActivityList and setRoleActivityList, but the field is
     * activityList, so anything that binds by field name sees activityList. The setter stores the
     * given list reference as is, null included.
     */
    private List<Integer> activityList;

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    private String isoCode;

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public List<Integer> getRoleActivityList() {
        return activityList;
    }

    public void setRoleActivityList(List<Integer> roleActivityList) {
        this.activityList = roleActivityList;
    }

    /**
     * An inner (non-static) class: creating one needs an enclosing UserDetails, and serializing it
     * also writes that enclosing object through its hidden outer reference.
     */
    public class UserAccountConfig implements Serializable {

        private boolean singleUserActivated;

        public int getSingleUserModuleStatus() {
            return singleUserModuleStatus;
        }

        public void setSingleUserModuleStatus(int singleUserModuleStatus) {
            this.singleUserModuleStatus = singleUserModuleStatus;
        }

        /**
         * Raw status int with no mapping here; it is stored next to the boolean activation flag
         * and is not derived from it.
         */
        private int singleUserModuleStatus;

        public boolean isSingleUserActivated() {
            return singleUserActivated;
        }

        public void setSingleUserActivated(boolean singleUserActivated) {
            this.singleUserActivated = singleUserActivated;
        }


    }

    /**
     * Also an inner class, and unlike the other nested beans it does not implement Serializable.
     */
    public class UserGroup {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


    }



    public static class CompanyBean implements Serializable {
        /**
         * Maps the JSON key id onto idX, so the Java field can be renamed freely, but changing the
         * annotation value changes which key fills it.
         */
        @SerializedName("id")
        private int idX;

        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public String getDefaultHomeType() {
            return defaultHomeType;
        }

        public void setDefaultHomeType(String defaultHomeType) {
            this.defaultHomeType = defaultHomeType;
        }

        private String defaultHomeType;

        /**
         * Like getCountryName, this getter and the domain URL and points label getters decode the
         * stored text on each read, while their setters keep the raw input.
         */
        public String getCompanyName() {
            return Methods.decodeHtmlText(companyName);
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        private String companyName;

        public String getDomainUrl() {
            return Methods.decodeHtmlText(domainUrl);
        }

        public void setDomainUrl(String domainUrl) {
            this.domainUrl = domainUrl;
        }

        private String domainUrl;

        public String getPointsLabel() {
            return Methods.decodeHtmlText(pointsLabel);
        }

        public void setPointsLabel(String pointsLabel) {
            this.pointsLabel = pointsLabel;
        }

        private String pointsLabel;
        private int statusId;

        public int getStatusId() {
            return statusId;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public boolean isLogoAvailableInd() {
            return logoAvailableInd;
        }

        public void setLogoAvailableInd(boolean logoAvailableInd) {
            this.logoAvailableInd = logoAvailableInd;
        }

        private boolean logoAvailableInd;
    }

    /**
     * Holds an id and activity pair and maps id to idX in the same way as CompanyBean; the user's
     * own activityList stores bare integers rather than these beans.
     */
    public static class RoleActivityListBean {

        @SerializedName("id")
        private int idX;

        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        private int activityId;

    }

    /**
     * Carries only the user id; it is Serializable so it can be written out with the enclosing
     * UserDetails.
     */
    public static class LoyaltyPointStatsBean implements Serializable {

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        private int userId;

    }
}
