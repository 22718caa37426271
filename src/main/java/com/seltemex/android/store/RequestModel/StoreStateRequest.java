package com.seltemex.android.store.RequestModel;

/**
 * Stores a state typed by the user. The server answers with the new state id. countryId travels as
 * a string.
 */
public class StoreStateRequest extends ServiceBaseRequest {

    private String countryId;
    private String stateName;

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
