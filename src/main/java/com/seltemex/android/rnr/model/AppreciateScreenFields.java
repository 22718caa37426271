/*
 * Holds the settings for the fields of one screen, read from a JSON object whose member names are
 * numbers. Each numbered key is bound through @SerializedName to its own field and nested bean
 * type. Every bean has the same four values (an int id, a name string and two flags), except
 * _$119Bean, which has no name. The outer class only stores these beans and returns them through
 * paired accessors, with no logic or shared state beyond its fields. A key missing from the input
 * leaves its bean null, so a caller must null-check a bean before reading its flags.
 */
package com.seltemex.android.rnr.model;

import com.google.gson.annotations.SerializedName;

public class AppreciateScreenFields {


    /**
     * Gson reads JSON member "281" into this field. The annotation, not the Java name, decides the
     * key, so renaming the field does not change which member is read. Changing the string in the
     * annotation does change it.
     */
    @SerializedName("281")
    private _$281Bean field281;
    /**
     * Bound to key "260". Its type has a descriptive name rather than a numbered one, but its
     * members and JSON mapping are the same as those of the numbered beans.
     */
    @SerializedName("260")
    private UnitAppreciationLabel unitAppreciationLabel;
    /**
     * Bound to key "261". Like the field above, a missing member leaves it null rather than an
     * empty bean.
     */
    @SerializedName("261")
    private SelectUnitLabel selectUnitLabel;

    /**
     * Key "115". Several keys here are given descriptive field names while others (119, 121, 169
     * to 171, 237) keep numbered ones. The binding works the same way in both cases, because only
     * the annotation value matters to Gson.
     */
    @SerializedName("115")
    private _$115Bean headerTitle;
    @SerializedName("116")
    private _$116Bean toLabel;
    @SerializedName("117")
    private _$117Bean badgeLabel;
    @SerializedName("118")
    private _$118Bean messageLabel;
    /**
     * Key "119". Its bean type has no fieldName, so a name sent under this key is dropped, because
     * Gson skips JSON members that have no matching field.
     */
    @SerializedName("119")
    private _$119Bean field119;
    @SerializedName("120")
    private _$120Bean buttonLabel;
    @SerializedName("121")
    private _$121Bean field121;
    /**
     * Keys 169, 170 and 171 each get a separate bean type, even though the types are identical. A
     * bean from one key cannot be stored in another key's field.
     */
    @SerializedName("169")
    private _$169Bean field169;
    @SerializedName("170")
    private _$170Bean field170;
    @SerializedName("171")
    private _$171Bean field171;
    @SerializedName("172")
    private _$172Bean selectEcardLabel;
    @SerializedName("173")
    private _$173Bean ccLabel;
    @SerializedName("174")
    private _$174Bean attributeLabel;
    @SerializedName("175")
    private _$175Bean teamSelectionLabel;
    @SerializedName("176")
    private _$176Bean teamNameLabel;
    /**
     * Key "237" is the last bound key. Reading a new key needs a new annotated field plus its
     * accessors. Gson does not fail on unknown keys, so without such a field a new key is ignored.
     */
    @SerializedName("237")
    private _$237Bean field237;

    /**
     * Gson fills fields reflectively and does not call accessors. The names of these getters and
     * setters therefore have no effect on parsing and serve only Java callers.
     */
    public _$281Bean get_$281Bean() {
        return field281;
    }

    /**
     * Replaces the stored reference. Passing null clears it, and Gson would then leave key "281"
     * out when writing this object with default settings.
     */
    public void set_$281Bean(_$281Bean field281) {
        this.field281 = field281;
    }

    public static class _$281Bean {

        /**
         * A primitive int, so a missing or JSON-null member leaves it at 0, which cannot be told
         * apart from an explicit id of 0.
         */
        private int screenFieldId;
        /**
         * A reference that stays null when the member is absent, so callers that display it need a
         * fallback.
         */
        private String fieldName;
        /**
         * A primitive flag: an absent member reads as false, the same as an explicit false.
         */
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

        /**
         * Boolean getters use the is- prefix. Because Gson works on fields, this naming does not
         * affect the JSON key.
         */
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
     * The same four members as _$281Bean but a distinct type, so values cannot be assigned across
     * the two without copying each member.
     */
    public static class UnitAppreciationLabel {

        /**
         * 0 when the "260" object omits the id, just as for the other beans.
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

    /**
     * Bound to key "261". It has the same members and the same defaults for missing values as the
     * neighbouring beans.
     */
    public static class SelectUnitLabel {

        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        /**
         * False unless the "261" object sends true for editableInd.
         */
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
     * Returns the stored reference itself, so changes a caller makes through its setters are seen
     * by every holder of this object.
     */
    public UnitAppreciationLabel getUnitAppreciationLabel() {
        return unitAppreciationLabel;
    }

    public void setUnitAppreciationLabel(UnitAppreciationLabel unitAppreciationLabel) {
        this.unitAppreciationLabel = unitAppreciationLabel;
    }

    public SelectUnitLabel getSelectUnitLabel() {
        return selectUnitLabel;
    }

    /**
     * Stores the given bean directly, with no copy or check. A null argument makes the getter
     * return null afterwards.
     */
    public void setSelectUnitLabel(SelectUnitLabel selectUnitLabel) {
        this.selectUnitLabel = selectUnitLabel;
    }

    /**
     * Returns the bean bound to key "115", or null when that key was missing from the parsed JSON.
     */
    public _$115Bean getGetHeaderTitle() {
        return headerTitle;
    }

    public void setGetHeaderTitle(_$115Bean headerTitle) {
        this.headerTitle = headerTitle;
    }

    /**
     * The bean for key "116". It is null when absent, like every bean getter here.
     */
    public _$116Bean getGetToLabel() {
        return toLabel;
    }

    public void setGetToLabel(_$116Bean toLabel) {
        this.toLabel = toLabel;
    }

    /**
     * Returns the key "117" bean. The getter and setter names do not match the field name, but
     * Gson ignores accessor names, so this does not matter for parsing.
     */
    public _$117Bean getGetBadgeLabel() {
        return badgeLabel;
    }

    public void setGetBadgeLabel(_$117Bean badgeLabel) {
        this.badgeLabel = badgeLabel;
    }

    /**
     * Returns the key "118" bean, or null.
     */
    public _$118Bean getGetMessageLabel() {
        return messageLabel;
    }

    public void setGetMessageLabel(_$118Bean messageLabel) {
        this.messageLabel = messageLabel;
    }

    /**
     * Returns the key "119" bean. Code that reads a name from every field must handle this one
     * separately, because its type has no getFieldName.
     */
    public _$119Bean get_$119() {
        return field119;
    }

    public void set_$119(_$119Bean field119) {
        this.field119 = field119;
    }

    /**
     * Returns the key "120" bean, or null when the key was missing.
     */
    public _$120Bean getGetButtonLabel() {
        return buttonLabel;
    }

    public void setGetButtonLabel(_$120Bean buttonLabel) {
        this.buttonLabel = buttonLabel;
    }

    /**
     * Returns the key "121" bean as stored, without a copy.
     */
    public _$121Bean get_$121() {
        return field121;
    }

    public void set_$121(_$121Bean field121) {
        this.field121 = field121;
    }

    /**
     * Returns the key "169" bean, or null.
     */
    public _$169Bean get_$169() {
        return field169;
    }

    public void set_$169(_$169Bean field169) {
        this.field169 = field169;
    }

    /**
     * Returns the key "170" bean, or null.
     */
    public _$170Bean get_$170() {
        return field170;
    }

    public void set_$170(_$170Bean field170) {
        this.field170 = field170;
    }

    /**
     * Returns the key "171" bean, or null.
     */
    public _$171Bean get_$171() {
        return field171;
    }

    public void set_$171(_$171Bean field171) {
        this.field171 = field171;
    }

    /**
     * Returns the key "172" bean, or null when absent.
     */
    public _$172Bean getGetSelectEcardLabel() {
        return selectEcardLabel;
    }

    public void setGetSelectEcardLabel(_$172Bean selectEcardLabel) {
        this.selectEcardLabel = selectEcardLabel;
    }

    /**
     * Returns the key "173" bean. The setter below replaces it outright.
     */
    public _$173Bean getGetCCLabel() {
        return ccLabel;
    }

    public void setGetCCLabel(_$173Bean ccLabel) {
        this.ccLabel = ccLabel;
    }

    /**
     * Returns the key "174" bean, or null.
     */
    public _$174Bean getGetAttributeLabel() {
        return attributeLabel;
    }

    public void setGetAttributeLabel(_$174Bean attributeLabel) {
        this.attributeLabel = attributeLabel;
    }

    /**
     * Returns the key "175" bean, or null.
     */
    public _$175Bean getGetTeamSelectionLabel() {
        return teamSelectionLabel;
    }

    public void setGetTeamSelectionLabel(_$175Bean teamSelectionLabel) {
        this.teamSelectionLabel = teamSelectionLabel;
    }

    /**
     * Returns the key "176" bean, or null.
     */
    public _$176Bean getGetTeamNameLabel() {
        return teamNameLabel;
    }

    public void setGetTeamNameLabel(_$176Bean teamNameLabel) {
        this.teamNameLabel = teamNameLabel;
    }

    /**
     * Returns the key "237" bean, the last accessor pair in this class.
     */
    public _$237Bean get_$237() {
        return field237;
    }

    public void set_$237(_$237Bean field237) {
        this.field237 = field237;
    }

    /**
     * Type of the "115" field. A static nested class with an implicit no-argument constructor, so
     * Gson can create it and leave unsent members at their defaults.
     */
    public static class _$115Bean {

        /**
         * 0 until set, either by Gson from screenFieldId in the "115" object or by the setter.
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

    /**
     * Type of the "116" field. It has the same four members and default behaviour as _$115Bean.
     */
    public static class _$116Bean {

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
     * Type of the "117" field. A JSON null under "117" leaves the outer field null, and no
     * instance of this class is made.
     */
    public static class _$117Bean {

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
     * Type of the "118" field. It has the same four members and defaults.
     */
    public static class _$118Bean {

        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        /**
         * False both when editableInd is false and when it is missing.
         */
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

    // Unlike the other screen fields, this one carries no fieldName.
    public static class _$119Bean {

        /**
         * Defaults to 0 when missing, like the other ids. With no name here, this id and the two
         * flags are all this field carries.
         */
        private int screenFieldId;
        private boolean requiredInd;
        private boolean editableInd;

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
     * Type of the "120" field. It has the four standard members.
     */
    public static class _$120Bean {

        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        /**
         * False unless the "120" object sends editableInd as true.
         */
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
     * Type of the "121" field. It has the four standard members.
     */
    public static class _$121Bean {

        private int screenFieldId;
        /**
         * Null when the "121" object has no fieldName member.
         */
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
     * Type of the "169" field. It has the four standard members.
     */
    public static class _$169Bean {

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
     * Type of the "170" field. It has the four standard members.
     */
    public static class _$170Bean {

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
     * Type of the "171" field. It has the four standard members.
     */
    public static class _$171Bean {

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
     * Type of the "172" field. It has the four standard members.
     */
    public static class _$172Bean {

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
     * Type of the "173" field. It has the four standard members.
     */
    public static class _$173Bean {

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
     * Type of the "174" field. It has the four standard members.
     */
    public static class _$174Bean {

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
     * Type of the "175" field. It has the four standard members.
     */
    public static class _$175Bean {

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
     * Type of the "176" field. It has the four standard members.
     */
    public static class _$176Bean {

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
     * Type of the "237" field. It has the four standard members and the same defaults: 0 for the
     * id, null for the name and false for both flags.
     */
    public static class _$237Bean {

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
