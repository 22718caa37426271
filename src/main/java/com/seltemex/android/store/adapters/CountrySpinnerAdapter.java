package com.seltemex.android.store.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Country;

import java.util.List;

/**
 * Country names for the address form's spinner, one row per country in the screen's own list and
 * in its order, so a spinner position is also an index into that list. The list is read live;
 * after the screen refills it, notifyDataSetChanged shows the new countries. The selected view is
 * a TextView with the id label, which the screen looks up to align the text.
 */
public class CountrySpinnerAdapter extends BaseAdapter {

    private Context context;
    private List<Country> countryList;

    public CountrySpinnerAdapter(Context context, List<Country> countryList) {
        this.context = context;
        this.countryList = countryList;
    }

    @Override
    public int getCount() {
        return countryList.size();
    }

    @Override
    public Country getItem(int position) {
        return countryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return countryList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Both platform rows are a single TextView; it is given the id label.
     */
    private View bindRow(int position, View convertView, ViewGroup parent, int layout) {
        TextView label = (TextView) convertView;
        if (label == null) {
            label = (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
            label.setId(R.id.label);
        }
        label.setText(getItem(position).getName());
        return label;
    }
}
