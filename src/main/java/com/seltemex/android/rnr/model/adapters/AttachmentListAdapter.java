/*
 * Shows attachment options in a RecyclerView, one row per AttachmentOption, with its name and an
 * icon chosen by the option's id. Selection is kept on the options themselves through their
 * selected flag, so the list passed in is shared state. Tapping a row makes it the only selected
 * option, refreshes every row so colors follow the flags, and then hands the option to the
 * SelectedAttachmentListItem callback. Tapping the row that is already selected does nothing.
 */
package com.seltemex.android.rnr.model.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.AttachmentOption;
import com.seltemex.android.rnr.util.ColorFromAPI;

import java.util.ArrayList;

public class AttachmentListAdapter extends RecyclerView.Adapter<AttachmentListAdapter.SimpleViewHolder> {

    /**
     * Stored by reference. setSelectedFilterAndIsNeedToReferesh writes each option's selected flag
     * in place, so the caller holding the same list sees the new selection.
     */
    private ArrayList<AttachmentOption> attachmentOptionArrayList;
    private Activity context;
    private SelectedAttachmentListItem selectedAttachmentListItem;

    public AttachmentListAdapter(ArrayList<AttachmentOption> attachmentOptionArrayList, Activity context, SelectedAttachmentListItem selectedAttachmentListItem) {
        this.attachmentOptionArrayList = attachmentOptionArrayList;
        this.context = context;
        this.selectedAttachmentListItem=selectedAttachmentListItem;
    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attachment_option_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {



        // The label is set only when the option and its name are non-null. Otherwise the row keeps
        // whatever text the recycled holder already had.
        if (attachmentOptionArrayList.get(position) != null && attachmentOptionArrayList.get(position).getName() != null)
            holder.label.setText(attachmentOptionArrayList.get(position).getName());

        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged runs before the callback, so all rows recolor from the
                // updated flags first. Both are skipped when the tapped row was already selected.
                if(attachmentOptionArrayList != null && !attachmentOptionArrayList.isEmpty() && setSelectedFilterAndIsNeedToReferesh(position)){
                    notifyDataSetChanged();
                    selectedAttachmentListItem.seletedAttachmentListItem(attachmentOptionArrayList.get(position));
                }
            }
        });
        // Selected rows get brand colors from ColorFromAPI and other rows get fixed grays. Colors
        // are recomputed from the flag on every bind.
        if (attachmentOptionArrayList.get(position).isSelected){
            ColorFromAPI.setBrandColorText(holder.label);
            ColorFromAPI.setBrandTintColorText(holder.image);
        }else{
            holder.label.setTextColor(context.getResources().getColor(R.color.darker_gray));
            holder.image.setColorFilter(context.getResources().getColor(R.color.gray));
        }
        // Ids 1 to 4 map to fixed icons. Any other id sets no drawable, leaving whatever image the
        // holder already shows.
        switch (attachmentOptionArrayList.get(position).getId()) {
            case 1:
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.twotone_videocam_black_48));
                break;
            case 2:
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_audiotrack_light));
                break;
            case 3:
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.baseline_add_a_photo_black_48));
                break;
            case 4:
                holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.baseline_video_label_black_48));
                break;
        }


    }



    public int getCount() {
        return attachmentOptionArrayList.size();
    }


    public Object getItem(int position) {
        return attachmentOptionArrayList.get(position);
    }


    /**
     * Returns the option's own id, not its position.
     */
    public long getItemId(int position) {
        return attachmentOptionArrayList.get(position).getId();
    }


    public int getItemCount() {
        return attachmentOptionArrayList.size();
    }

    /**
     * Walks every option and clears all but the tapped one. Example: with three options where
     * index 0 is selected and index 2 is tapped, indexes 0 and 1 end false, index 2 becomes true,
     * and true is returned. If the tapped option is already selected, it returns false at once.
     * Options before it were set false on the way, which leaves a single-selection list unchanged.
     */
    private boolean setSelectedFilterAndIsNeedToReferesh(int position) {
        for (int i = 0; i < attachmentOptionArrayList.size(); i++) {
            if (i == position) {
                if (attachmentOptionArrayList.get(i).isSelected()) {
                    return false;
                } else {
                    attachmentOptionArrayList.get(i).setSelected(true);
                }
            } else {
                attachmentOptionArrayList.get(i).setSelected(false);
            }
        }
        return true;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView image;
        View parentView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.label);
            parentView=itemView.findViewById(R.id.parent_layout);
            image = (ImageView) itemView.findViewById(R.id.image);
        }
    }

    /**
     * Receives the tapped option after the list has been refreshed.
     */
    public interface SelectedAttachmentListItem{
        void seletedAttachmentListItem(AttachmentOption attachmentOption);
    }
}
