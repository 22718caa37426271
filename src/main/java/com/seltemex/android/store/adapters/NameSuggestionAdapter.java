package com.seltemex.android.store.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Name suggestions (states, cities) for the address form's AutoCompleteTextViews. The screen owns
 * the list and refills it in place when new places arrive, so the filter reads that list each time
 * it runs instead of a copy, and never changes it. The suggestions shown are the places whose name
 * contains the typed text, ignoring case; picking one puts its name in the field.
 */
abstract class NameSuggestionAdapter<T> extends BaseAdapter implements Filterable {

    private Context context;
    private List<T> places;
    private List<T> suggestions = new ArrayList<>();

    NameSuggestionAdapter(Context context, List<T> places) {
        this.context = context;
        this.places = places;
    }

    abstract long idOf(T place);

    abstract String nameOf(T place);

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public T getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return idOf(suggestions.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(nameOf(getItem(position)));
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    private Filter nameFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<T> matches = new ArrayList<>();
            String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase();
            for (T place : new ArrayList<>(places)) {
                if (place != null && nameOf(place) != null && nameOf(place).toLowerCase().contains(typed)) {
                    matches.add(place);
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
            suggestions = (List<T>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public CharSequence convertResultToString(Object resultValue) {
            return nameOf((T) resultValue);
        }
    };
}
