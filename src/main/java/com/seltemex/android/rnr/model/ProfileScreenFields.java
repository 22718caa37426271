/*
 * Holds per-field settings for a profile screen, filled by Gson from a JSON object whose keys are
 * numeric screen field ids; each @SerializedName binds one key, such as "102", to one typed field.
 * Each key has its own static nested bean with a field name, a screen field id and a required
 * flag, and the beans for keys 100, 161, 162, 163 and 214 add an editable flag. There is no logic
 * beyond getters and setters, so nothing is validated or defaulted. A missing key leaves its field
 * null, and a missing flag inside a present entry reads false.
 */
package com.seltemex.android.rnr.model;

import com.google.gson.annotations.SerializedName;

/**
 * Profile screen field settings keyed by screen field id; each nested bean is named after its JSON key.
 */
public class ProfileScreenFields {

    /**
     * Gson matches the JSON key "99" to this field through the annotation, not through the Java
     * name. Renaming the field leaves the mapping intact, but changing the string breaks it, and
     * an absent key leaves the field null.
     */
    @SerializedName("99")
    private _$99Bean userImageVisibilty;
    /**
     * Key "100" is typed with a bean that also reads editableInd, unlike the beans for key 99 and
     * keys 101 to 114.
     */
    @SerializedName("100")
    private _$100Bean userNameVisibilty;

    @SerializedName("101")
    private _$101Bean designationVisibilty;
    @SerializedName("102")
    private _$102Bean emailVisibilty;
    @SerializedName("103")
    private _$103Bean employeeidVisibilty;
    /**
     * Declared among the 101 to 103 keys but bound to key "214". The JSON key, not the position in
     * this list, decides which value lands here.
     */
    @SerializedName("214")
    private _$214Bean departmentVisibilty;

    /**
     * Keys 105 to 114 follow in order; the field for key 104 is declared further down, after the
     * accessors.
     */
    @SerializedName("105")
    private _$105Bean reportingManagerNameVisibilty;
    @SerializedName("106")
    private _$106Bean personalDetailsVisibilty;
    @SerializedName("107")
    private _$107Bean dateOfBirthVisibilty;
    @SerializedName("108")
    private _$108Bean genderVisibilty;
    @SerializedName("109")
    private _$109Bean dateOfJoiningVisibilty;
    @SerializedName("110")
    private _$110Bean socialProfileVisibilty;
    @SerializedName("111")
    private _$111Bean facebookLinkVisibilty;
    @SerializedName("112")
    private _$112Bean linkedinLinkVisibilty;
    @SerializedName("113")
    private _$113Bean twitterLinkVisibilty;
    @SerializedName("114")
    private _$114Bean userBadgesVisibilty;

    /**
     * Keys 161 to 163 each bind to a bean with an editable flag, so their JSON entries can carry
     * editableInd as well as requiredInd.
     */
    @SerializedName("161")
    private _$161Bean maritalStatusVisibilty;
    @SerializedName("162")
    private _$162Bean mobileNumberVisibilty;
    @SerializedName("163")
    private _$163Bean interestsVisibilty;


    /**
     * Returns the bean exactly as Gson or the setter stored it, which is null when key "99" was
     * absent, so callers must null-check before reading a flag from it.
     */
    public _$99Bean getUserImageVisibilty() {
        return userImageVisibilty;
    }

    /**
     * Stores the given reference as is, so later changes made through that bean object also show
     * through the getter; passing null clears the setting.
     */
    public void setUserImageVisibilty(_$99Bean userImageVisibilty) {
        this.userImageVisibilty = userImageVisibilty;
    }

    public _$100Bean getUserNameVisibilty() {
        return userNameVisibilty;
    }

    public void setUserNameVisibilty(_$100Bean userNameVisibilty) {
        this.userNameVisibilty = userNameVisibilty;
    }

    public _$101Bean getDesignationVisibilty() {
        return designationVisibilty;
    }

    public void setDesignationVisibilty(_$101Bean designationVisibilty) {
        this.designationVisibilty = designationVisibilty;
    }

    public _$102Bean getEmailVisibilty() {
        return emailVisibilty;
    }

    public void setEmailVisibilty(_$102Bean emailVisibilty) {
        this.emailVisibilty = emailVisibilty;
    }

    public _$103Bean getEmployeeidVisibilty() {
        return employeeidVisibilty;
    }

    public void setEmployeeidVisibilty(_$103Bean employeeidVisibilty) {
        this.employeeidVisibilty = employeeidVisibilty;
    }

    /**
     * Reads a field that is declared after the other accessors. Java does not depend on
     * declaration order, and the field still binds to key "104".
     */
    public _$104Bean getUnitNameVisibilty() {
        return unitNameVisibilty;
    }

    public void setUnitNameVisibilty(_$104Bean unitNameVisibilty) {
        this.unitNameVisibilty = unitNameVisibilty;
    }

    public _$105Bean getReportingManagerNameVisibilty() {
        return reportingManagerNameVisibilty;
    }

    public void setReportingManagerNameVisibilty(_$105Bean reportingManagerNameVisibilty) {
        this.reportingManagerNameVisibilty = reportingManagerNameVisibilty;
    }

    public _$106Bean getPersonalDetailsVisibilty() {
        return personalDetailsVisibilty;
    }

    public void setPersonalDetailsVisibilty(_$106Bean personalDetailsVisibilty) {
        this.personalDetailsVisibilty = personalDetailsVisibilty;
    }

    public _$107Bean getDateOfBirthVisibilty() {
        return dateOfBirthVisibilty;
    }

    public void setDateOfBirthVisibilty(_$107Bean dateOfBirthVisibilty) {
        this.dateOfBirthVisibilty = dateOfBirthVisibilty;
    }

    public _$108Bean getGenderVisibilty() {
        return genderVisibilty;
    }

    public void setGenderVisibilty(_$108Bean genderVisibilty) {
        this.genderVisibilty = genderVisibilty;
    }

    public _$109Bean getDateOfJoiningVisibilty() {
        return dateOfJoiningVisibilty;
    }

    public void setDateOfJoiningVisibilty(_$109Bean dateOfJoiningVisibilty) {
        this.dateOfJoiningVisibilty = dateOfJoiningVisibilty;
    }

    public _$110Bean getSocialProfileVisibilty() {
        return socialProfileVisibilty;
    }

    public void setSocialProfileVisibilty(_$110Bean socialProfileVisibilty) {
        this.socialProfileVisibilty = socialProfileVisibilty;
    }

    public _$111Bean getFacebookLinkVisibilty() {
        return facebookLinkVisibilty;
    }

    public void setFacebookLinkVisibilty(_$111Bean facebookLinkVisibilty) {
        this.facebookLinkVisibilty = facebookLinkVisibilty;
    }

    public _$112Bean getLinkedinLinkVisibilty() {
        return linkedinLinkVisibilty;
    }

    public void setLinkedinLinkVisibilty(_$112Bean linkedinLinkVisibilty) {
        this.linkedinLinkVisibilty = linkedinLinkVisibilty;
    }

    public _$113Bean getTwitterLinkVisibilty() {
        return twitterLinkVisibilty;
    }

    public void setTwitterLinkVisibilty(_$113Bean twitterLinkVisibilty) {
        this.twitterLinkVisibilty = twitterLinkVisibilty;
    }

    /**
     * Like every getter here, this one creates nothing on demand, so a response without key "114"
     * yields null rather than an empty bean.
     */
    public _$114Bean getUserBadgesVisibilty() {
        return userBadgesVisibilty;
    }

    public void setUserBadgesVisibilty(_$114Bean userBadgesVisibilty) {
        this.userBadgesVisibilty = userBadgesVisibilty;
    }

    public _$161Bean getMaritalStatusVisibilty() {
        return maritalStatusVisibilty;
    }

    public void setMaritalStatusVisibilty(_$161Bean maritalStatusVisibilty) {
        this.maritalStatusVisibilty = maritalStatusVisibilty;
    }

    public _$162Bean getMobileNumberVisibilty() {
        return mobileNumberVisibilty;
    }

    public void setMobileNumberVisibilty(_$162Bean mobileNumberVisibilty) {
        this.mobileNumberVisibilty = mobileNumberVisibilty;
    }

    public _$163Bean getInterestsVisibilty() {
        return interestsVisibilty;
    }

    public void setInterestsVisibilty(_$163Bean interestsVisibilty) {
        this.interestsVisibilty = interestsVisibilty;
    }

    /**
     * Placed after the accessors, yet it still binds to key "104" as the annotation says. Gson
     * maps by annotation or name, not by the order of fields.
     */
    @SerializedName("104")
    private _$104Bean unitNameVisibilty;

    public _$214Bean getDepartmentVisibilty() {
        return departmentVisibilty;
    }

    public void setDepartmentVisibilty(_$214Bean departmentVisibilty) {
        this.departmentVisibilty = departmentVisibilty;
    }

    public static class _$112Bean {
        private String fieldName;
        /**
         * Read from the JSON entry itself, not from the outer key. Nothing checks that the two
         * agree, so the entry under "112" could hold any number here.
         */
        private int screenFieldId;
        /**
         * Primitive boolean, so an entry without requiredInd reads false, the same as an explicit
         * false.
         */
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }

    /**
     * Has the same three members as _$112Bean but is a separate type with no shared supertype, so
     * a _$112Bean can't be passed to setFacebookLinkVisibilty. Code that handles all fields alike
     * must treat each class on its own.
     */
    public static class _$111Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }

    /**
     * Backs the key "110" field. An editableInd in this JSON entry has no field to land in, and
     * Gson skips unknown keys by default.
     */
    public static class _$110Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }

    /**
     * fieldName holds whatever text the JSON carried. A missing or JSON-null name leaves it null,
     * not an empty string.
     */
    public static class _$109Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }

    /**
     * Declared out of numeric order, between _$109Bean and _$114Bean. The order of nested class
     * declarations has no effect on which key maps to which type.
     */
    public static class _$113Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }

    /**
     * A missing screenFieldId in this entry reads 0, which a caller can't tell apart from an
     * explicit 0.
     */
    public static class _$114Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }

    /**
     * Instances are mutable, and the outer setter stores them without copying. Changing a bean
     * returned by getGenderVisibilty therefore changes what the outer object reports.
     */
    public static class _$108Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }

    /**
     * equals and hashCode are not overridden, so two beans holding the same three values are
     * unequal under equals and hash apart.
     */
    public static class _$107Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }

    /**
     * No constructor is declared, so the implicit no-argument one leaves fieldName null,
     * screenFieldId 0 and requiredInd false until they are set.
     */
    public static class _$106Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }

    /**
     * A JSON screenFieldId that does not fit in an int makes Gson fail the whole parse rather than
     * truncate the value.
     */
    public static class _$105Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }

    /**
     * Type of the unitNameVisibilty field, which binds to key "104" even though that field is
     * declared last.
     */
    public static class _$104Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }

    /**
     * toString is not overridden, so logging one of these prints the class name and hash code
     * rather than the field values.
     */
    public static class _$103Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }

    /**
     * Example: the entry "102":{"fieldName":"Email","screenFieldId":102,"requiredInd":true} gives
     * getEmailVisibilty().isRequiredInd() true and getScreenFieldId() 102. The same object without
     * requiredInd gives false.
     */
    public static class _$102Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }

    /**
     * An entry given as JSON null leaves designationVisibilty null, exactly as if key "101" were
     * absent.
     */
    public static class _$101Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }
    }


    /**
     * Adds editableInd to the three shared members. Among the beans for keys 99 to 114, this is
     * the one type that has it.
     */
    public static class _$100Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        /**
         * Primitive, so a key "100" entry without editableInd reads false rather than null.
         */
        private boolean editableInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }


        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }

    /**
     * Same three members as the 101 to 114 beans, with no editable flag, even though the
     * neighbouring key 100 bean has one.
     */
    public static class _$99Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }


        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

    }


    /**
     * This bean and the beans for 162, 163 and 214 share the four-member shape of _$100Bean. They
     * are still separate types, so a value can't move between, for example, maritalStatusVisibilty
     * and mobileNumberVisibilty without copying its members.
     */
    public static class _$161Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;
        /**
         * Only this bean and its four-member peers can hold editableInd. The same key in a
         * three-member bean's entry is dropped during parsing.
         */
        private boolean editableInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }

    /**
     * Backs mobileNumberVisibilty under key "162". Its requiredInd and editableInd are
     * independent, so any of the four combinations can arrive from the JSON.
     */
    public static class _$162Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;
        private boolean editableInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }

    /**
     * Backs interestsVisibilty under key "163". Like the other beans, it holds no default, so an
     * empty JSON object {} yields a non-null bean with every member at its Java default.
     */
    public static class _$163Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;
        private boolean editableInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }


    /**
     * Backs the departmentVisibilty field under key "214". Its screenFieldId comes from the entry,
     * so the number read here need not be 214.
     */
    public static class _$214Bean {
        private String fieldName;
        private int screenFieldId;
        private boolean requiredInd;
        private boolean editableInd;

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public boolean isRequiredInd() {
            return requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }

    }
}
