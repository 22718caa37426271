/*
 * Plain holder for praise settings: an ecard type, a badge, and flags for single attribute
 * selection, image attachments and extra CC. It does no parsing or checks, and unlike the other
 * beans here it is not Serializable.
 */
package com.seltemex.android.rnr.model.Bean;

public class MonetrayPraiseConfig {
    /**
     * This is boxed, so it stays null until set; the boolean flags instead default to false.
     */
    private Integer ecardType;
    private boolean singleAttributeSelection;
    private Badge badge;
    private boolean allowImageAttachmentInd;
    private boolean allowAdditionalCcInd;

    public Integer getEcardType() {
        return ecardType;
    }

    public void setEcardType(Integer ecardType) {
        this.ecardType = ecardType;
    }

    public boolean isSingleAttributeSelection() {
        return singleAttributeSelection;
    }

    public void setSingleAttributeSelection(boolean singleAttributeSelection) {
        this.singleAttributeSelection = singleAttributeSelection;
    }

    public Badge getBadge() {
        return badge;
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    public boolean isAllowImageAttachmentInd() {
        return allowImageAttachmentInd;
    }

    public void setAllowImageAttachmentInd(boolean allowImageAttachmentInd) {
        this.allowImageAttachmentInd = allowImageAttachmentInd;
    }

    public boolean isAllowAdditionalCcInd() {
        return allowAdditionalCcInd;
    }

    public void setAllowAdditionalCcInd(boolean allowAdditionalCcInd) {
        this.allowAdditionalCcInd = allowAdditionalCcInd;
    }
}
