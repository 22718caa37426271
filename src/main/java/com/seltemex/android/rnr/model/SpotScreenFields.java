/*
 * Holds the settings for thirteen screen entries. Each top-level field binds through
 * SerializedName to a JSON property whose key is a string of digits, and holds one instance of its
 * own nested bean class. Each bean carries a screenFieldId and required and editable flags. Twelve
 * of them also carry a fieldName; _$88Bean has none, and _$95Bean adds fieldValueText. Gson reads
 * and writes the fields directly by reflection, so the accessor names play no part in the JSON
 * mapping. No state is shared and no call order is needed, and a key missing from the JSON leaves
 * its field null.
 */
package com.seltemex.android.rnr.model;

import com.google.gson.annotations.SerializedName;

/**
 * Spot screen configuration, keyed in JSON by the numeric screen field id.
 */
public class SpotScreenFields {

    /**
     * The JSON key comes from SerializedName, not from the field name, so headerTitle can be
     * renamed freely; editing the "84" string would stop the entry from matching and leave the
     * field null.
     */
    @SerializedName("84")
    private _$84Bean headerTitle;
    /**
     * A Java identifier cannot start with a digit, so every field needs this annotation to bind to
     * its all-digit key; the fields without a descriptive name keep the number in their field and
     * accessor names, as in field85 and get_$85.
     */
    @SerializedName("85")
    private _$85Bean field85;
    @SerializedName("86")
    private _$86Bean field86;
    @SerializedName("87")
    private _$87Bean messageLabel;
    /**
     * This field is typed as _$88Bean, which declares no fieldName, so a fieldName inside the "88"
     * object is skipped on reading and never written on output.
     */
    @SerializedName("88")
    private _$88Bean field88;
    @SerializedName("89")
    private _$89Bean spotButtonLabel;
    @SerializedName("90")
    private _$90Bean field90;
    /**
     * This is the only entry whose bean also keeps fieldValueText.
     */
    @SerializedName("95")
    private _$95Bean field95;
    /**
     * The keys jump from 95 to 164; each one is matched as a whole string, so gaps in the
     * numbering do not matter.
     */
    @SerializedName("164")
    private _$164Bean field164;
    @SerializedName("165")
    private _$165Bean field165;
    /**
     * selectEcardLabel, like headerTitle, messageLabel, spotButtonLabel and attributeLabel, has
     * accessors named get or set plus Get plus the field name; Gson never calls them, so these
     * names affect Java callers only.
     */
    @SerializedName("166")
    private _$166Bean selectEcardLabel;
    @SerializedName("167")
    private _$167Bean field167;
    /**
     * attributeLabel closes the set of thirteen keys; Gson ignores any other key in the incoming
     * object rather than rejecting it.
     */
    @SerializedName("168")
    private _$168Bean attributeLabel;

    /**
     * Returns whatever reference is stored, which is null when the "84" entry was missing from the
     * JSON and nothing has been set since.
     */
    public _$84Bean getGetHeaderTitle() {
        return headerTitle;
    }

    /**
     * Stores the given reference without copying it, so later changes to that object show through
     * getGetHeaderTitle; passing null clears the entry.
     */
    public void setGetHeaderTitle(_$84Bean headerTitle) {
        this.headerTitle = headerTitle;
    }

    public _$85Bean get_$85() {
        return field85;
    }

    public void set_$85(_$85Bean field85) {
        this.field85 = field85;
    }

    public _$86Bean get_$86() {
        return field86;
    }

    public void set_$86(_$86Bean field86) {
        this.field86 = field86;
    }

    /**
     * Like every getter here, it builds no default, so callers must handle null.
     */
    public _$87Bean getGetMessageLabel() {
        return messageLabel;
    }

    public void setGetMessageLabel(_$87Bean messageLabel) {
        this.messageLabel = messageLabel;
    }

    public _$88Bean get_$88() {
        return field88;
    }

    public void set_$88(_$88Bean field88) {
        this.field88 = field88;
    }

    public _$89Bean getGetSpotButtonLabel() {
        return spotButtonLabel;
    }

    public void setGetSpotButtonLabel(_$89Bean spotButtonLabel) {
        this.spotButtonLabel = spotButtonLabel;
    }

    public _$90Bean get_$90() {
        return field90;
    }

    public void set_$90(_$90Bean field90) {
        this.field90 = field90;
    }

    public _$95Bean get_$95() {
        return field95;
    }

    public void set_$95(_$95Bean field95) {
        this.field95 = field95;
    }

    public _$164Bean get_$164() {
        return field164;
    }

    public void set_$164(_$164Bean field164) {
        this.field164 = field164;
    }

    public _$165Bean get_$165() {
        return field165;
    }

    public void set_$165(_$165Bean field165) {
        this.field165 = field165;
    }

    public _$166Bean getGetSelectEcardLabel() {
        return selectEcardLabel;
    }

    public void setGetSelectEcardLabel(_$166Bean selectEcardLabel) {
        this.selectEcardLabel = selectEcardLabel;
    }

    public _$167Bean get_$167() {
        return field167;
    }

    public void set_$167(_$167Bean field167) {
        this.field167 = field167;
    }

    public _$168Bean getGetAttributeLabel() {
        return attributeLabel;
    }

    public void setGetAttributeLabel(_$168Bean attributeLabel) {
        this.attributeLabel = attributeLabel;
    }

    /**
     * Each entry has its own bean class even where the shapes match, so adding a property to this
     * one does not add it to _$85Bean or to any other.
     */
    public static class _$84Bean {

        /**
         * This is a primitive int, so when the entry omits screenFieldId it reads as 0, which
         * cannot be told apart from an explicit 0.
         */
        private int screenFieldId;
        /**
         * Null when the entry carries no fieldName.
         */
        private String fieldName;
        /**
         * Both flags are primitive booleans that default to false, so an entry lacking them reads
         * as neither required nor editable.
         */
        private boolean requiredInd;
        private boolean editableInd;


        /**
         * Returns the id found inside the entry object, which nothing here ties to the key the
         * entry was filed under.
         */
        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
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
     * Has the same four properties as _$84Bean; with no SerializedName inside, the keys in each
     * entry object come from these field names under the Gson instance's naming policy.
     */
    public static class _$85Bean {

        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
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
     * Identical in shape to _$84Bean; only the key of the enclosing field differs.
     */
    public static class _$86Bean {

        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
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
     * The same shape again, bound to the "87" entry through messageLabel.
     */
    public static class _$87Bean {

        private int screenFieldId;
        private String fieldName;

        private boolean requiredInd;
        private boolean editableInd;

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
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
     * Holds only the id and the two flags; there is no getFieldName here, so code that reads names
     * across all entries has to treat this one separately.
     */
    public static class _$88Bean {

        private int screenFieldId;

        private boolean requiredInd;
        private boolean editableInd;

        /**
         * With no fieldName, this id is the only value inside the bean that identifies the entry.
         */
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
     * The same four properties, bound to the "89" entry through spotButtonLabel.
     */
    public static class _$89Bean {

        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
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
     * The same four properties, read from the "90" entry.
     */
    public static class _$90Bean {

        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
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
     * Adds fieldValueText to the common four, making this the widest bean in the class.
     */
    public static class _$95Bean {

        private int screenFieldId;
        private String fieldName;
        /**
         * A plain string that is null when absent; nothing here parses or checks it.
         */
        private String fieldValueText;

        private boolean requiredInd;
        private boolean editableInd;

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getFieldValueText() {
            return fieldValueText;
        }

        public void setFieldValueText(String fieldValueText) {
            this.fieldValueText = fieldValueText;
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
     * The same four properties as _$84Bean, read from the "164" entry.
     */
    public static class _$164Bean {

        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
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
     * The same four properties, read from the "165" entry.
     */
    public static class _$165Bean {

        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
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
     * Bound to the "166" entry through selectEcardLabel, with the same four properties.
     */
    public static class _$166Bean {

        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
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
     * The same four properties, read from the "167" entry.
     */
    public static class _$167Bean {

        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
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
     * The last entry bean, bound to "168" through attributeLabel, with the same four properties.
     */
    public static class _$168Bean {

        /**
         * As in every entry bean, screenFieldId is read from the entry's own JSON and is never
         * filled from the "168" key.
         */
        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public int getScreenFieldId() {
            return screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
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
