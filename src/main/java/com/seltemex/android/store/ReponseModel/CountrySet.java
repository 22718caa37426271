package com.seltemex.android.store.ReponseModel;

import java.util.List;

/**
 * A continent section of the country list, built on the device. getCountryList returns the stored
 * list itself, so adding to it changes this set.
 */
public class CountrySet {

    private String title;
    private List<Country> countryList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Country> getCountryList() {
        return countryList;
    }

    public void setCountryList(List<Country> countryList) {
        this.countryList = countryList;
    }
}
