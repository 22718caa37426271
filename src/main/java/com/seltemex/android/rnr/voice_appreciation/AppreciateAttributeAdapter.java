/*
 * Feeds a RecyclerView with named attributes, one text row each, and keeps at most one of them
 * selected. Tapping a row marks only that item selected in the list, redraws all rows so the
 * selected one takes the brand text color and the rest white, then reports the item through the
 * AttributeSelection callback. The list is kept by reference, so the selection flags are written
 * into the caller's own objects.
 */
package com.seltemex.android.rnr.voice_appreciation;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.rnr.util.ColorFromAPI;

import java.util.List;

public class AppreciateAttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "AppreciateAttributeAdapter";
    private List<IdName> mAttributeList;
    private Activity activity;
    private AttributeSelection mattributeSelection;

    public AppreciateAttributeAdapter(Activity activity, List<IdName> value, AttributeSelection mattributeSelection) {
        this.activity = activity;
        this.mAttributeList = value;
        this.mattributeSelection = mattributeSelection;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appreciate_attribute_rowui, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final SimpleViewHolder simpleViewHolder = (SimpleViewHolder) viewHolder;
        // Concatenation turns a null name into the text null.
        simpleViewHolder.name.setText("" + mAttributeList.get(position).getName());

        if (mAttributeList.get(position).isSelected()) {
            ColorFromAPI.setBrandColorText(simpleViewHolder.name);
        } else {
            simpleViewHolder.name.setTextColor(ContextCompat.getColor(activity, R.color.white_text));
        }

        simpleViewHolder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection flags are updated and the list redrawn before the callback runs,
                // so the listener sees the item already marked selected.
                setAttributeUser(position);
                mattributeSelection.selectedAttribute(mAttributeList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAttributeList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView never hands a
        // holder built for one position to another.
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        View parentView;
        TextView name;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.parent);
            name = (TextView) itemView.findViewById(R.id.attribute_name);
        }
    }

    /**
     * Sets the flag true only at the given index and false everywhere else; an index outside 0 to
     * size minus one clears every flag. A null list is skipped, but notifyDataSetChanged still
     * runs.
     */
    private void setAttributeUser(int postion) {
        if (mAttributeList != null) {
            for (int i = 0; i < mAttributeList.size(); i++) {
                if (i == postion) {
                    mAttributeList.get(i).setSelected(true);
                } else {
                    mAttributeList.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

}
