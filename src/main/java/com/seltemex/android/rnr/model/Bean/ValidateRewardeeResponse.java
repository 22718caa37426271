package com.seltemex.android.rnr.model.Bean;

/**
 * Why a rewardee or gift receiver was not accepted. message is HTML; mandatory means the user must
 * be taken off, otherwise it is only a warning.
 */
public class ValidateRewardeeResponse {

    private boolean mandatory;
    private String message;

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
