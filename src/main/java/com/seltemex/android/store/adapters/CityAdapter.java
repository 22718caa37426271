package com.seltemex.android.store.adapters;

import android.content.Context;

import com.seltemex.android.store.ReponseModel.City;

import java.util.List;

/** City suggestions for the address form (the cities of the chosen state). */
public class CityAdapter extends NameSuggestionAdapter<City> {

    public CityAdapter(Context context, List<City> list) {
        super(context, list);
    }

    @Override
    long idOf(City place) {
        return place.getId();
    }

    @Override
    String nameOf(City place) {
        return place.getName();
    }
}
