/*
 * Gson binding for a JSON object whose keys are numeric strings. Each annotated key feeds one
 * field whose static nested bean holds a screen field id, a name, and required and editable flags.
 * Gson matches keys through @SerializedName on the fields, not through accessor names, so the
 * getter and setter pairs only read and write those fields. JSON keys not annotated here are
 * skipped, and annotated keys missing from the JSON leave their field null. All twelve nested bean
 * classes have the same four properties and no shared supertype, so code cannot handle them
 * through one type.
 */
package com.seltemex.android.rnr.model;

import com.google.gson.annotations.SerializedName;

public class WishScreenFields {
     @SerializedName("208")
    private _$208Bean field208;
    @SerializedName("215")
    private _$215Bean field215;
    /**
     * If the JSON carries "216": null, Gson leaves field216 null, just as when the key is absent.
     */
    @SerializedName("216")
    private _$216Bean field216;
    /**
     * Gson fills this field by reflection, so set_$217 is never called during parsing.
     */
    @SerializedName("217")
    private _$217Bean field217;
    /**
     * Gson uses only the annotation and the declared field type; the number in the bean class name
     * plays no part.
     */
    @SerializedName("218")
    private _$218Bean field218;
    /**
     * Declaration order does not affect parsing, because Gson matches by name. The JSON may list
     * "219" before "208".
     */
    @SerializedName("219")
    private _$219Bean field219;
    /**
     * Under Gson's default settings a null field220 is left out when serializing, so an object
     * with only some beans set produces JSON with only those keys.
     */
    @SerializedName("220")
    private _$220Bean field220;
    @SerializedName("239")
    private _$239Bean field239;
    /**
     * The key "91" is matched exactly as a string, so a JSON key "091" would not bind to field91.
     */
    @SerializedName("91")
    private _$91Bean field91;
    /**
     * Like every field here, field92 starts null in a new instance and stays null until Gson or
     * set_$92 assigns it.
     */
    @SerializedName("92")
    private _$92Bean field92;
    /**
     * A response without key "93" leaves this field unset, so a caller must check for null before
     * calling get_$93().isRequiredInd().
     */
    @SerializedName("93")
    private _$93Bean field93;
    /**
     * Any key added after this one needs its own annotated field, because Gson reads nothing
     * through the accessor methods below.
     */
    @SerializedName("94")
    private _$94Bean field94;


    /**
     * The accessor names use the _$ prefix rather than the field names, so getter-based tools see
     * a property called _$208 while Gson sees field208.
     */
    public _$208Bean get_$208() {
        return field208;
    }

    /**
     * Replaces the whole bean reference. Passing null removes the key from default Gson output.
     */
    public void set_$208(_$208Bean field208) {
        this.field208 = field208;
    }

    public _$215Bean get_$215() {
        return field215;
    }

    public void set_$215(_$215Bean field215) {
        this.field215 = field215;
    }

    public _$216Bean get_$216() {
        return field216;
    }

    public void set_$216(_$216Bean field216) {
        this.field216 = field216;
    }

    public _$217Bean get_$217() {
        return field217;
    }

    public void set_$217(_$217Bean field217) {
        this.field217 = field217;
    }

    public _$218Bean get_$218() {
        return field218;
    }

    public void set_$218(_$218Bean field218) {
        this.field218 = field218;
    }

    public _$219Bean get_$219() {
        return field219;
    }

    public void set_$219(_$219Bean field219) {
        this.field219 = field219;
    }


    public _$91Bean get_$91() {
        return field91;
    }

    public void set_$91(_$91Bean field91) {
        this.field91 = field91;
    }

    public _$220Bean get_$220() {
        return field220;
    }

    public void set_$220(_$220Bean field220) {
        this.field220 = field220;
    }

    public _$92Bean get_$92() {
        return field92;
    }

    public void set_$92(_$92Bean field92) {
        this.field92 = field92;
    }

    public _$93Bean get_$93() {
        return field93;
    }

    public void set_$93(_$93Bean field93) {
        this.field93 = field93;
    }

    public _$94Bean get_$94() {
        return field94;
    }

    public void set_$94(_$94Bean field94) {
        this.field94 = field94;
    }

    /**
     * Returns null when no "239" key was parsed and nothing was set.
     */
    public _$239Bean get_$239() {
        return field239;
    }

    public void set_$239(_$239Bean field239) {
        this.field239 = field239;
    }

    /**
     * Static nested, so Gson can create it through its implicit no-argument constructor without an
     * enclosing WishScreenFields.
     */
    public static class _$208Bean {

        /**
         * Binds to the JSON property screenFieldId and is separate from the outer key. A parsed
         * field208 holds screenFieldId 0 if its JSON object omitted it, and nothing checks that it
         * equals 208.
         */
        private int screenFieldId;
        private String fieldName;
        /**
         * Defaults to false when the JSON omits requiredInd. Gson binds the field name, not the
         * isRequiredInd method name.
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
     * Same shape as _$208Bean but a distinct class, so an instance of one cannot be assigned to a
     * field of the other.
     */
    public static class _$215Bean {

        /**
         * Primitive int, so a JSON null or a missing value leaves it at 0, and 0 cannot be told
         * apart from an absent id.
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
     * Holds the object under key "216". Its four properties are independent, and none is computed
     * from another.
     */
    public static class _$216Bean {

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
     * Filled from the "217" object. A JSON value there that is not an object makes Gson fail with
     * JsonSyntaxException.
     */
    public static class _$217Bean {

        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        /**
         * requiredInd and editableInd are set separately, so a field can be required yet not
         * editable, and nothing here rejects that pairing.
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
     * Extra properties inside the "218" object beyond these four are ignored by Gson rather than
     * rejected.
     */
    public static class _$218Bean {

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
     * Bean for key "219". Its setters let code build an instance by hand, for example before
     * serializing with Gson.
     */
    public static class _$219Bean {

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
     * Bean for key "220". A new instance reads 0, null, false and false.
     */
    public static class _$220Bean {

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
     * Bean for key "91". A screenFieldId value with a fraction, such as 91.5, fails int parsing in
     * Gson.
     */
    public static class _$91Bean {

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
     * Bean for key "92". A screenFieldId beyond int range, such as 3000000000, makes Gson fail
     * with JsonSyntaxException rather than wrap around.
     */
    public static class _$92Bean {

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
     * Bean for key "93". The setters store each value directly, with no check that fieldName is
     * non-empty or that screenFieldId is positive.
     */
    public static class _$93Bean {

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
     * Bean for key "94". Gson writes its private fields reflectively, so no setter is needed for
     * parsing.
     */
    public static class _$94Bean {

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
     * Bean for key "239", declared last even though its field sits between the 220 field and the
     * two-digit keys.
     */
    public static class _$239Bean {


        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        /**
         * As in every bean here, editableInd reads false both when the JSON sent false and when it
         * omitted the property.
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
}
