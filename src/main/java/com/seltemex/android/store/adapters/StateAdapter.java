package com.seltemex.android.store.adapters;

import android.content.Context;

import com.seltemex.android.store.ReponseModel.State;

import java.util.List;

/** State suggestions for the address form (the states of the chosen country). */
public class StateAdapter extends NameSuggestionAdapter<State> {

    public StateAdapter(Context context, List<State> list) {
        super(context, list);
    }

    @Override
    long idOf(State place) {
        return place.getId();
    }

    @Override
    String nameOf(State place) {
        return place.getName();
    }
}
