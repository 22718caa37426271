/*
 * Describes one screen field as an id, a name, and required and editable flags. Each value is
 * stored and read through a plain accessor with no checks, so unset flags read false, the id reads
 * 0 and the name reads null.
 */
package com.seltemex.android.rnr.model;

public class ScreenFields {
    private int screenFieldId;
    private String fieldName;
    /**
     * The two flags are independent, so a field can be marked required without being editable and
     * the other way round.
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
