package com.seltemex.android.store.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.seltemex.android.store.ReponseModel.City;

import java.util.ArrayList;
import java.util.List;

/**
 * City suggestions for the address form's AutoCompleteTextView. The screen owns the list and
 * refills it in place when a state's cities arrive, so the filter reads that list each time it
 * runs instead of a copy, and never changes it. The suggestions shown are the cities whose name
 * contains the typed text, ignoring case; picking one puts its name in the field.
 */
public class CityAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private List<City> cityList;
    private List<City> suggestions = new ArrayList<>();

    public CityAdapter(Context context, List<City> cityList) {
        this.context = context;
        this.cityList = cityList;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public City getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return suggestions.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return cityFilter;
    }

    private Filter cityFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<City> matches = new ArrayList<>();
            String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase();
            for (City city : new ArrayList<>(cityList)) {
                if (city != null && city.getName() != null && city.getName().toLowerCase().contains(typed)) {
                    matches.add(city);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            suggestions = (List<City>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((City) resultValue).getName();
        }
    };
}
