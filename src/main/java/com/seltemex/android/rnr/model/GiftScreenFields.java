/*
 * Holds per-field settings read from JSON whose keys are numeric strings, with one nested bean
 * type for each key. Gson matches each JSON key to a field through its @SerializedName value,
 * creates the matching bean, and then fills the bean's four members by their own names. A key
 * missing from the JSON leaves its field null. A member missing inside a bean leaves it at the
 * Java default. The getters and setters only pass references in and out; nothing is copied or
 * checked.
 */
package com.seltemex.android.rnr.model;

import com.google.gson.annotations.SerializedName;

public class GiftScreenFields {
    /**
     * Gson looks up the JSON key "224", not the Java name field224. Renaming the field does not
     * affect parsing, but changing the annotation value stops that entry from being read.
     */
    @SerializedName("224")
    private GiftScreenFields._$224Bean field224;
    /**
     * Declaration order does not follow the numeric keys. Gson matches by name, so the position of
     * keys 240 and 211 among the others changes nothing when reading.
     */
    @SerializedName("240")
    private GiftScreenFields._$240Bean field240;
    @SerializedName("225")
    private GiftScreenFields._$225Bean field225;
    @SerializedName("226")
    private GiftScreenFields._$226Bean field226;
    @SerializedName("211")
    private GiftScreenFields._$211Bean field211;
    @SerializedName("227")
    private GiftScreenFields._$227Bean field227;
    @SerializedName("228")
    private GiftScreenFields._$228Bean field228;
    @SerializedName("221")
    private GiftScreenFields._$221Bean field221;
    @SerializedName("222")
    private GiftScreenFields._$222Bean field222;
    @SerializedName("223")
    private GiftScreenFields._$223Bean field223;

    /**
     * Returns null when the JSON had no "224" key or gave it as null, so callers must check the
     * result before reading its members.
     */
    public GiftScreenFields._$224Bean get_$224() {
        return this.field224;
    }

    /**
     * Stores the given reference as is. With Gson's default settings, a field left null is omitted
     * when the object is written back to JSON.
     */
    public void set_$224(GiftScreenFields._$224Bean field224) {
        this.field224 = field224;
    }

    public GiftScreenFields._$240Bean get_$240() {
        return this.field240;
    }

    public void set_$240(GiftScreenFields._$240Bean field240) {
        this.field240 = field240;
    }

    public GiftScreenFields._$225Bean get_$225() {
        return this.field225;
    }

    public void set_$225(GiftScreenFields._$225Bean field225) {
        this.field225 = field225;
    }

    public GiftScreenFields._$226Bean get_$226() {
        return this.field226;
    }

    public void set_$226(GiftScreenFields._$226Bean field226) {
        this.field226 = field226;
    }

    /**
     * Like every getter here, it returns the same bean instance on each call, so changes made
     * through that instance show up in this object.
     */
    public GiftScreenFields._$211Bean get_$211() {
        return this.field211;
    }

    public void set_$211(GiftScreenFields._$211Bean field211) {
        this.field211 = field211;
    }

    public GiftScreenFields._$227Bean get_$227() {
        return this.field227;
    }

    public void set_$227(GiftScreenFields._$227Bean field227) {
        this.field227 = field227;
    }

    public GiftScreenFields._$228Bean get_$228() {
        return this.field228;
    }

    public void set_$228(GiftScreenFields._$228Bean field228) {
        this.field228 = field228;
    }

    public GiftScreenFields._$221Bean get_$221() {
        return this.field221;
    }

    public void set_$221(GiftScreenFields._$221Bean field221) {
        this.field221 = field221;
    }

    public GiftScreenFields._$222Bean get_$222() {
        return this.field222;
    }

    public void set_$222(GiftScreenFields._$222Bean field222) {
        this.field222 = field222;
    }

    public GiftScreenFields._$223Bean get_$223() {
        return this.field223;
    }

    public void set_$223(GiftScreenFields._$223Bean field223) {
        this.field223 = field223;
    }

    /**
     * Shows the shape shared by all ten nested beans: an int id, a name and two flags. Each is its
     * own class, so a _$224Bean cannot be passed where a _$240Bean is expected, even though their
     * members match.
     */
    public static class _$224Bean {
        /**
         * Gson reads this as an int. A JSON value with a fraction, or one beyond the int range,
         * makes parsing fail with a JsonSyntaxException rather than being truncated.
         */
        private int screenFieldId;
        private String fieldName;
        /**
         * When the JSON omits this flag or gives it as null, Gson leaves the primitive at false. A
         * missing flag therefore reads the same as an explicit false.
         */
        private boolean requiredInd;
        private boolean editableInd;

        /**
         * Gson can create the bean through this no-argument constructor and then set its members.
         */
        public _$224Bean() {
        }

        /**
         * Given {"224":{"screenFieldId":7,"requiredInd":true}}, this returns 7, isRequiredInd
         * returns true, isEditableInd returns false and getFieldName returns null.
         */
        public int getScreenFieldId() {
            return this.screenFieldId;
        }

        /**
         * Gson writes the field directly instead of calling this setter. Any check placed here
         * runs only for callers in app code, not during parsing.
         */
        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return this.fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public boolean isRequiredInd() {
            return this.requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return this.editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }

    /**
     * Has the same members as _$224Bean and is filled from the JSON object under key "240".
     */
    public static class _$240Bean {
        private int screenFieldId;
        /**
         * Gson accepts a JSON number or boolean here and stores it as text. A nested object or
         * array makes parsing fail.
         */
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public _$240Bean() {
        }

        public int getScreenFieldId() {
            return this.screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return this.fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public boolean isRequiredInd() {
            return this.requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return this.editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }

    /**
     * Filled from key "225". Its members start at 0, null, false and false until Gson or a setter
     * changes them.
     */
    public static class _$225Bean {
        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public _$225Bean() {
        }

        public int getScreenFieldId() {
            return this.screenFieldId;
        }

        /**
         * The id is a primitive and can never be null. A bean built without calling this setter
         * reports 0.
         */
        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return this.fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public boolean isRequiredInd() {
            return this.requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return this.editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }

    /**
     * Filled from key "226". Nothing ties its screenFieldId to the key, so the id inside can
     * differ from 226.
     */
    public static class _$226Bean {
        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public _$226Bean() {
        }

        public int getScreenFieldId() {
            return this.screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return this.fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public boolean isRequiredInd() {
            return this.requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return this.editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }

    /**
     * Filled from key "211". Every bean is a static nested class, so it can be created without a
     * GiftScreenFields instance, which is how Gson creates it.
     */
    public static class _$211Bean {
        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public _$211Bean() {
        }

        public int getScreenFieldId() {
            return this.screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return this.fieldName;
        }

        /**
         * Accepts null or any text, with no trimming or length rule.
         */
        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public boolean isRequiredInd() {
            return this.requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return this.editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }

    /**
     * Filled from key "227". Its two flags are stored separately, with no rule linking one to the
     * other.
     */
    public static class _$227Bean {
        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public _$227Bean() {
        }

        public int getScreenFieldId() {
            return this.screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return this.fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public boolean isRequiredInd() {
            return this.requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return this.editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }

    /**
     * Filled from key "228". A JSON array or string under that key, in place of an object, makes
     * the whole parse fail.
     */
    public static class _$228Bean {
        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public _$228Bean() {
        }

        public int getScreenFieldId() {
            return this.screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return this.fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public boolean isRequiredInd() {
            return this.requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return this.editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }

    /**
     * Filled from key "221". Gson skips any unknown members inside its JSON object, and they leave
     * this bean unchanged.
     */
    public static class _$221Bean {
        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public _$221Bean() {
        }

        public int getScreenFieldId() {
            return this.screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return this.fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public boolean isRequiredInd() {
            return this.requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return this.editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }

    /**
     * Filled from key "222". Its is-prefixed boolean getters follow the JavaBeans pattern, but
     * Gson ignores them because it reads and writes the fields themselves.
     */
    public static class _$222Bean {
        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public _$222Bean() {
        }

        public int getScreenFieldId() {
            return this.screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return this.fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public boolean isRequiredInd() {
            return this.requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return this.editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }

    /**
     * Filled from key "223", the last of the ten bean types, with the same members and defaults as
     * the others.
     */
    public static class _$223Bean {
        private int screenFieldId;
        private String fieldName;
        private boolean requiredInd;
        private boolean editableInd;

        public _$223Bean() {
        }

        public int getScreenFieldId() {
            return this.screenFieldId;
        }

        public void setScreenFieldId(int screenFieldId) {
            this.screenFieldId = screenFieldId;
        }

        public String getFieldName() {
            return this.fieldName;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public boolean isRequiredInd() {
            return this.requiredInd;
        }

        public void setRequiredInd(boolean requiredInd) {
            this.requiredInd = requiredInd;
        }

        public boolean isEditableInd() {
            return this.editableInd;
        }

        public void setEditableInd(boolean editableInd) {
            this.editableInd = editableInd;
        }
    }
}
