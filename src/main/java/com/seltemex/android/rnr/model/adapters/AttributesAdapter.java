/*
 * The adapter stores the caller's list by reference, without copying it. onCreateViewHolder
 * inflates attribute_row, the holder caches its name view, and onBindViewHolder writes each
 * entry's name. A caller that changes the list must notify the adapter afterwards.
 */
package com.seltemex.android.rnr.model.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.IdName;

import java.util.List;

/**
 * The attributes of an appreciation, shown by name on its details (read only).
 */
public class AttributesAdapter extends RecyclerView.Adapter<AttributesAdapter.AttributeViewHolder> {

    private List<IdName> attributeList;

    public AttributesAdapter(List<IdName> attributeList) {
        this.attributeList = attributeList;
    }

    @Override
    public AttributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attribute_row, parent, false);
        return new AttributeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttributeViewHolder holder, int position) {
        // Only the name is shown. The IdName's id is not used here.
        holder.name.setText(attributeList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView never asks onBindViewHolder to read
        // from it.
        return attributeList == null ? 0 : attributeList.size();
    }

    public class AttributeViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public AttributeViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
