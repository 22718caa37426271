package com.seltemex.android.store.RequestModel;

/**
 * Lookup of the states of a country. The city lookup reuses it and carries the state id in
 * countryId; only the id is sent, as a query parameter.
 */
public class GetStateRequset extends ServiceBaseRequest {

    private int countryId;

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }
}
