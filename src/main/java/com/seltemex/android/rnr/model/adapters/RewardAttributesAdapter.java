/*
 * Draws reward attributes as checkable rows and enforces a selection limit set by choiceMode when
 * a row is tapped. The selected flag lives on each AttributesBean in the caller's list. A tap
 * changes those flags, redraws every row, and then calls OnItemClickListener so the caller can
 * read the new selection. Binding only copies the name and flag into the CheckedTextView.
 */
package com.seltemex.android.rnr.model.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.RewardDetails;

import java.util.List;

public class RewardAttributesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = RewardAttributesAdapter.class.getSimpleName();

    private List<RewardDetails.RewardBean.AttributesBean> attributesList;
    //null or 0 -> no limit
    //1 -> single select
    //more -> at most that many selected
    private Integer choiceMode;
    private OnItemClickListener onItemClickListener;

    /**
     * The limit is checked against null before it is compared with 0, since comparing a null
     * Integer would unbox it and throw.
     */
    public RewardAttributesAdapter(List<RewardDetails.RewardBean.AttributesBean> attributesList, Integer choiceMode, OnItemClickListener onItemClickListener) {
        this.attributesList = attributesList;
        this.choiceMode = choiceMode;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_attribute, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vHolder, int position) {
        ViewHolder holder = (ViewHolder) vHolder;
        // The empty-string prefix turns a null name into the text "null" rather than failing.
        holder.attributeName.setText(""+attributesList.get(position).getName());
        holder.attributeName.setChecked(attributesList.get(position).isSelected());

    }

    @Override
    public int getItemCount() {
        return attributesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are reused only for the row they were
        // created for.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckedTextView attributeName;

        public ViewHolder(View view) {
            super(view);

            attributeName = (CheckedTextView) view.findViewById(R.id.attribute_text);
            attributeName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //No limit
                    if(choiceMode == null || choiceMode == 0) {
                        // Toggle, but keep at least one selected
                        if(getSelectedAttributeCount() != 1 || !attributesList.get(getAdapterPosition()).isSelected()) {
                            // Toggles the tapped item unless it is the only one selected. With one
                            // of three selected, tapping that one does nothing, and tapping
                            // another makes two selected.
                            attributesList.get(getAdapterPosition()).setSelected(attributesList.get(getAdapterPosition()).isSelected()?false:true);
                        }

                    } else if(choiceMode == 1){
                        // Select only this one
                        selectedItem(getAdapterPosition());


                    } else if(choiceMode > getSelectedAttributeCount()) {

                        // Select only max from choiceMode
                        if(getSelectedAttributeCount() != 1 || !attributesList.get(getAdapterPosition()).isSelected()) {
                            // Below the limit the same toggle applies. With choiceMode 3 and two
                            // selected, tapping an unselected item brings the count to 3.
                            attributesList.get(getAdapterPosition()).setSelected(attributesList.get(getAdapterPosition()).isSelected()?false:true);
                        }

                    } else { // choiceMode <= getSelectedAttributeCount()
                        // At or above the limit only deselection works. With choiceMode 3 and
                        // three selected, tapping a selected item clears it, while tapping an
                        // unselected one changes nothing.
                        if(attributesList.get(getAdapterPosition()).isSelected()) {
                            attributesList.get(getAdapterPosition()).setSelected(false);
                        }
                    }
                    // Redraws all rows because a single-select tap also clears other rows; in that
                    // mode selectedItem has already notified once.
                    notifyDataSetChanged();
                    // Called after every tap, including taps that changed no flag.
                    onItemClickListener.onItemClick();
                }
            });
        }
    }

    public interface OnItemClickListener{
        public void onItemClick();
    }

    /**
     * Counts items whose flag is set; a null or empty list yields 0.
     */
    private int getSelectedAttributeCount() {
        int count = 0;
        if(attributesList != null && !attributesList.isEmpty()) {
            for(int i=0; i<attributesList.size(); i++) {
                if(attributesList.get(i).isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Sets the flag on position alone and clears it on every other item.
     */
    private void selectedItem(int position) {
        for(int i=0; i<attributesList.size(); i++) {
            if(i == position) {
                attributesList.get(i).setSelected(true);
            } else {
                attributesList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    private boolean isAnyItemSelected() {
        for(int i=0; i<attributesList.size(); i++) {
            if(attributesList.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }
}
