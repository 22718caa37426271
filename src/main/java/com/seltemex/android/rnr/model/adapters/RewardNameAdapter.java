/*
 * Wraps a list of RewardBadge objects in a BaseAdapter. Position i indexes straight into that list
 * for the item, its id and its row. Each row is a single TextView filled with the reward's name,
 * and rows the spinner passes back are reused.
 */
package com.seltemex.android.rnr.model.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.RewardBadge;

import java.util.List;

/**
 * Spinner adapter over rewards that shows only each reward's name.
 */
public class RewardNameAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, assigned rather than copied, so getCount and getItem always
     * read its current contents.
     */
    private List<RewardBadge> rewardList;
    private LayoutInflater inflater;

    public RewardNameAdapter(Activity activity, List<RewardBadge> rewardList) {
        this.rewardList = rewardList;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return rewardList.size();
    }

    @Override
    public Object getItem(int i) {
        return rewardList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is the reward's own id rather than the position, so a selection reports
        // which reward was chosen.
        return rewardList.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when no recycled view is offered. attachToRoot is false
            // because the spinner adds the row itself.
            view = inflater.inflate(R.layout.attribute_row, viewGroup, false);
        }
        TextView name = (TextView) view.findViewById(R.id.name);
        name.setText(rewardList.get(i).getName());
        return view;
    }
}
