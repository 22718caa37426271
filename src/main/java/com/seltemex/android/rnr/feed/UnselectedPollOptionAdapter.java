/*
 * Lets the user pick one poll option: each row shows an option name and a radio icon tinted with
 * the brand color when selected and with gray otherwise. A tap on a row marks that option as the
 * only selected one in the PollOption list, rebinds all rows, and then hands the chosen option to
 * the SelectedPollOptionItem callback given by the caller. Selection is stored on the PollOption
 * objects themselves, so it stays in the list the caller passed in.
 */
package com.seltemex.android.rnr.feed;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.adapters.FeedAdapter;
import com.seltemex.android.rnr.model.request_bean.PollOption;
import com.seltemex.android.rnr.util.ColorFromAPI;

import java.util.List;

public class UnselectedPollOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<PollOption> pollOptionList;
    /**
     * Receives the tapped option after the list's selection flags have been updated.
     */
    private FeedAdapter.SelectedPollOptionItem selectedPollOptionItem;

    public UnselectedPollOptionAdapter(Activity activity, List<PollOption> mPollOptionList,
                                       FeedAdapter.SelectedPollOptionItem mSelectedPollOptionItem) {
        this.activity = activity;
        pollOptionList = mPollOptionList;
        selectedPollOptionItem = mSelectedPollOptionItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.poll_option_row_submit, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) viewHolder;
        if (pollOptionList.get(position).getName() != null) {
            simpleViewHolder.optionName.setText(pollOptionList.get(position).getName());
        }

        // Both the selected state and the tint come from the entry's flag, so rebinding after
        // setSelectedItem redraws every row from the same data.
        simpleViewHolder.selectorRadioButton.setSelected(pollOptionList.get(position).isSelected());

        if (pollOptionList.get(position).isSelected()) {
            ColorFromAPI.setBrandTintColorText(simpleViewHolder.selectorRadioButton);
        } else {
            simpleViewHolder.selectorRadioButton.setColorFilter(ContextCompat.getColor(activity, R.color.darker_gray));
        }
        simpleViewHolder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags are updated first, so the callback sees the tapped option already marked
                // selected; position is the one captured when this row was bound.
                setSelectedItem(position);
                selectedPollOptionItem.pollOption(pollOptionList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return pollOptionList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    /**
     * Leaves one selected entry: with three options and position 1, entries 0 and 2 become false
     * and entry 1 true; a position outside the list clears every flag.
     */
    private void setSelectedItem(int position) {
        for (int itr = 0; itr < pollOptionList.size(); itr++) {
            if (itr == position) {
                pollOptionList.get(itr).setSelected(true);
            } else {
                pollOptionList.get(itr).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView optionName;
        ImageView selectorRadioButton;
        View parentView;

        public SimpleViewHolder(View view) {
            super(view);
            optionName = (TextView) view.findViewById(R.id.option_name);
            selectorRadioButton = (ImageView) view.findViewById(R.id.radio_button);
            parentView = view.findViewById(R.id.parent);
        }
    }
}
