package com.seltemex.android.store.RequestModel;

/**
 * Moves the user to the country with this ISO code (the country's label).
 */
public class ChangeCountry extends ServiceBaseRequest {

    private String isoCode;

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }
}
