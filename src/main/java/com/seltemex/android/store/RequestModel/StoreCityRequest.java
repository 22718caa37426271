package com.seltemex.android.store.RequestModel;

/**
 * Stores a city typed by the user. The server answers with the new city id.
 */
public class StoreCityRequest extends ServiceBaseRequest {

    private int stateId;
    private String cityName;

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
