package com.seltemex.android.store.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.seltemex.android.store.ReponseModel.State;

import java.util.ArrayList;
import java.util.List;

/**
 * State suggestions for the address form's AutoCompleteTextView. The screen owns the list and
 * refills it in place when a country's states arrive, so the filter reads that list each time it
 * runs instead of a copy, and never changes it. The suggestions shown are the states whose name
 * contains the typed text, ignoring case; picking one puts its name in the field.
 */
public class StateAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private List<State> stateList;
    private List<State> suggestions = new ArrayList<>();

    public StateAdapter(Context context, List<State> stateList) {
        this.context = context;
        this.stateList = stateList;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public State getItem(int position) {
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
        return stateFilter;
    }

    private Filter stateFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<State> matches = new ArrayList<>();
            String typed = constraint == null ? "" : constraint.toString().trim().toLowerCase();
            for (State state : new ArrayList<>(stateList)) {
                if (state != null && state.getName() != null && state.getName().toLowerCase().contains(typed)) {
                    matches.add(state);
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
            suggestions = (List<State>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((State) resultValue).getName();
        }
    };
}
