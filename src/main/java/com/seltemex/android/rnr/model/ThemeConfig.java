/*
 * Models a theme as a three-level tree: ThemeConfig wraps one CompanyThemeBean, which carries an
 * id, a name, an owning company id, two flags and one ThemeValuesBean holding eighteen string
 * values. Every property is a private field with a plain getter and setter. No method reads
 * another field, checks a value or converts one, so strings such as headerColor are stored exactly
 * as supplied. Nested objects start as null, so code going from the root down to a single value
 * must test each level first.
 */
package com.seltemex.android.rnr.model;

/**
 * A root wrapper with a single property; a fresh instance holds null and has no theme to offer.
 */
public class ThemeConfig {

    /**
     * Null until setCompanyTheme runs or deserialization fills it.
     */
    private CompanyThemeBean companyTheme;

    /**
     * Returns the stored reference itself, so changes made to the returned bean alter this config.
     */
    public CompanyThemeBean getCompanyTheme() {
        return companyTheme;
    }

    public void setCompanyTheme(CompanyThemeBean companyTheme) {
        this.companyTheme = companyTheme;
    }

    /**
     * Declared static, so instances can be built without a ThemeConfig and keep no link back to
     * one.
     */
    public static class CompanyThemeBean {

        /**
         * id and companyId are primitive ints that default to 0 when never set, which looks the
         * same as a real 0.
         */
        private int id;
        private String name;
        private int companyId;
        /**
         * enableInd and defaultThemeInd are set independently; nothing here stops a theme from
         * being marked default while disabled, or both flags from being false.
         */
        private boolean enableInd;
        /**
         * Null until set; setThemeValues stores the given object without copying it.
         */
        private ThemeValuesBean themeValues;
        private boolean defaultThemeInd;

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

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public boolean isEnableInd() {
            return enableInd;
        }

        public void setEnableInd(boolean enableInd) {
            this.enableInd = enableInd;
        }

        /**
         * Callers going on to a single value must check this result for null before reading from
         * it.
         */
        public ThemeValuesBean getThemeValues() {
            return themeValues;
        }

        public void setThemeValues(ThemeValuesBean themeValues) {
            this.themeValues = themeValues;
        }

        public boolean isDefaultThemeInd() {
            return defaultThemeInd;
        }

        public void setDefaultThemeInd(boolean defaultThemeInd) {
            this.defaultThemeInd = defaultThemeInd;
        }

        /**
         * Outside code names this type ThemeConfig.CompanyThemeBean.ThemeValuesBean, two levels
         * deep.
         */
        public static class ThemeValuesBean {
            /**
             * Every value is a String with no format check, so any notation is kept as given, and
             * an unset entry stays null rather than falling back to some default.
             */
            private String headerColor;
            private String logoContainerColor;
            private String sidebarBackgroundColor;
            private String headerFa;
            /**
             * userName lives in the same bean as the colour-named values and gets the same plain
             * accessors.
             */
            private String userName;
            private String sidebarTextColor;
            private String sidebarActiveTextColor;
            private String sidebarLiHoverBg;
            private String sidebarActiveLiBg;
            private String profileContainerBg;
            private String primaryColor;
            private String secondaryColor;
            private String secondaryTextColor;
            private String tableHeader;
            private String fpContainer;
            private String fpContainerRightText;
            private String searchBg;
            /**
             * loginBg is the last of the eighteen values; each has exactly one getter and one
             * setter below, and none of them touches another field.
             */
            private String loginBg;

            /**
             * Getters return the stored string as it is, and none substitutes a default for null.
             */
            public String getHeaderColor() {
                return headerColor;
            }

            /**
             * Setters accept any string, including null or an empty one, and store it unchanged.
             */
            public void setHeaderColor(String headerColor) {
                this.headerColor = headerColor;
            }

            public String getLogoContainerColor() {
                return logoContainerColor;
            }

            public void setLogoContainerColor(String logoContainerColor) {
                this.logoContainerColor = logoContainerColor;
            }

            public String getSidebarBackgroundColor() {
                return sidebarBackgroundColor;
            }

            public void setSidebarBackgroundColor(String sidebarBackgroundColor) {
                this.sidebarBackgroundColor = sidebarBackgroundColor;
            }

            public String getHeaderFa() {
                return headerFa;
            }

            public void setHeaderFa(String headerFa) {
                this.headerFa = headerFa;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getSidebarTextColor() {
                return sidebarTextColor;
            }

            public void setSidebarTextColor(String sidebarTextColor) {
                this.sidebarTextColor = sidebarTextColor;
            }

            public String getSidebarActiveTextColor() {
                return sidebarActiveTextColor;
            }

            public void setSidebarActiveTextColor(String sidebarActiveTextColor) {
                this.sidebarActiveTextColor = sidebarActiveTextColor;
            }

            public String getSidebarLiHoverBg() {
                return sidebarLiHoverBg;
            }

            public void setSidebarLiHoverBg(String sidebarLiHoverBg) {
                this.sidebarLiHoverBg = sidebarLiHoverBg;
            }

            public String getSidebarActiveLiBg() {
                return sidebarActiveLiBg;
            }

            public void setSidebarActiveLiBg(String sidebarActiveLiBg) {
                this.sidebarActiveLiBg = sidebarActiveLiBg;
            }

            public String getProfileContainerBg() {
                return profileContainerBg;
            }

            public void setProfileContainerBg(String profileContainerBg) {
                this.profileContainerBg = profileContainerBg;
            }

            public String getPrimaryColor() {
                return primaryColor;
            }

            public void setPrimaryColor(String primaryColor) {
                this.primaryColor = primaryColor;
            }

            public String getSecondaryColor() {
                return secondaryColor;
            }

            public void setSecondaryColor(String secondaryColor) {
                this.secondaryColor = secondaryColor;
            }

            public String getSecondaryTextColor() {
                return secondaryTextColor;
            }

            public void setSecondaryTextColor(String secondaryTextColor) {
                this.secondaryTextColor = secondaryTextColor;
            }

            public String getTableHeader() {
                return tableHeader;
            }

            public void setTableHeader(String tableHeader) {
                this.tableHeader = tableHeader;
            }

            public String getFpContainer() {
                return fpContainer;
            }

            public void setFpContainer(String fpContainer) {
                this.fpContainer = fpContainer;
            }

            public String getFpContainerRightText() {
                return fpContainerRightText;
            }

            public void setFpContainerRightText(String fpContainerRightText) {
                this.fpContainerRightText = fpContainerRightText;
            }

            public String getSearchBg() {
                return searchBg;
            }

            public void setSearchBg(String searchBg) {
                this.searchBg = searchBg;
            }

            public String getLoginBg() {
                return loginBg;
            }

            public void setLoginBg(String loginBg) {
                this.loginBg = loginBg;
            }

        }
    }
}
