/*
 * Mutable settings holder for appreciations, reached only through plain accessors with no
 * validation or cross-field logic: two limits, selection and display flags, media options, an
 * optional ecard type and a nested badge image description. Each setter stores its value as given.
 * Unset primitives read as 0 or false, and unset object fields read as null.
 */
package com.seltemex.android.rnr.model.Bean;

public class AppreciateConfig {
    /**
     * Stored as given, so nothing here rejects a zero or negative limit. A caller enforcing it
     * must decide what 0 means.
     */
    private int praiseAttributesLimit;
    private int praiseUsersLimit;
    private boolean showAttributes;
    /**
     * No setter adjusts another flag, so any combination of showAttributes,
     * singleAttributeSelection and selectAttributeCompulsion can be stored.
     */
    private boolean singleAttributeSelection;
    private boolean selectAttributeCompulsion;
    private boolean displayImageName;
    /**
     * Null until setBadgeImage is called, so a caller must check it before calling
     * getBadgeImage().getUrl().
     */
    private BadgeImageBean badgeImage;
    private boolean appreciateWithImage;
    private boolean allowAdditionalCc;

    /**
     * Boxed, unlike typeId, so it is null when never set. Unboxing it into an int in that case
     * throws NullPointerException.
     */
    private Integer ecardType;
    /**
     * Primitive, so it reads 0 rather than null when never set.
     */
    private int typeId;
    private boolean allowMediaAppreciate;

    public boolean isAllowMediaAppreciate() {
        return allowMediaAppreciate;
    }

    public void setAllowMediaAppreciate(boolean allowMediaAppreciate) {
        this.allowMediaAppreciate = allowMediaAppreciate;
    }

    public Integer getEcardType() {
        return ecardType;
    }

    public void setEcardType(Integer ecardType) {
        this.ecardType = ecardType;
    }


    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public BadgeImageBean getBadgeImage() {
        return badgeImage;
    }

    public void setBadgeImage(BadgeImageBean badgeImage) {
        this.badgeImage = badgeImage;
    }

    public boolean isShowAttributes() {
        return showAttributes;
    }

    public void setShowAttributes(boolean showAttributes) {
        this.showAttributes = showAttributes;
    }

    public boolean isSingleAttributeSelection() {
        return singleAttributeSelection;
    }

    public void setSingleAttributeSelection(boolean singleAttributeSelection) {
        this.singleAttributeSelection = singleAttributeSelection;
    }

    public boolean isSelectAttributeCompulsion() {
        return selectAttributeCompulsion;
    }

    public void setSelectAttributeCompulsion(boolean selectAttributeCompulsion) {
        this.selectAttributeCompulsion = selectAttributeCompulsion;
    }

    public boolean isDisplayImageName() {
        return displayImageName;
    }

    public void setDisplayImageName(boolean displayImageName) {
        this.displayImageName = displayImageName;
    }

    public boolean isAppreciateWithImage() {
        return appreciateWithImage;
    }

    public void setAppreciateWithImage(boolean appreciateWithImage) {
        this.appreciateWithImage = appreciateWithImage;
    }

    public boolean isAllowAdditionalCc() {
        return allowAdditionalCc;
    }

    public void setAllowAdditionalCc(boolean allowAdditionalCc) {
        this.allowAdditionalCc = allowAdditionalCc;
    }

    public int getPraiseAttributesLimit() {
        return praiseAttributesLimit;
    }

    public void setPraiseAttributesLimit(int praiseAttributesLimit) {
        this.praiseAttributesLimit = praiseAttributesLimit;
    }

    public int getPraiseUsersLimit() {
        return praiseUsersLimit;
    }

    public void setPraiseUsersLimit(int praiseUsersLimit) {
        this.praiseUsersLimit = praiseUsersLimit;
    }

    /**
     * Static nested value type for one badge image, holding an id, name, URL and alt text. Being
     * static, it can be created without an AppreciateConfig instance.
     */
    public static class BadgeImageBean {

        private String altText;
        private String name;
        /**
         * Defaults to 0 when unset, which cannot be told apart from an explicit id of 0.
         */
        private int id;
        private String url;

        public String getAltText() {
            return altText;
        }

        public void setAltText(String altText) {
            this.altText = altText;
        }

        public String getName() {
            return name;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
