/*
 * Shows group search results in a RecyclerView. Rows are inflated from search_group and bound to
 * the name of the group at their position. A tap on a row hands that group back to the host
 * activity. The adapter reads the list the caller passed in, so whoever owns that list decides
 * what is shown.
 */
package com.seltemex.android.rnr.model.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.Group;
import com.seltemex.android.rnr.ui.SearchGroupActivity;

import java.util.List;

/**
 * Group search result rows. Tapping a row selects that group in the activity.
 */
public class SearchGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The activity is kept only to route taps from the row listener; no other code here reads it.
     */
    private Activity activity;

    private List<Group> groupList;

    public SearchGroupAdapter(Activity activity, List<Group> groupList) {
        this.activity = activity;
        this.groupList = groupList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast cannot fail, because onCreateViewHolder only ever creates GroupViewHolder
        // instances.
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        groupViewHolder.groupName.setText(groupList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    /**
     * The holder is an inner class rather than a static one so that its click listener can reach
     * the adapter's activity and groupList.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView groupName;

        public GroupViewHolder(View view) {
            super(view);
            groupName = (TextView) view.findViewById(R.id.group_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than bind time, so it stays correct
                    // after rows move. NO_POSITION means the row is being removed or the data
                    // changed since the last layout.
                    int position = getAdapterPosition();
                    // Taps do nothing unless the host is a SearchGroupActivity.
                    if (position != RecyclerView.NO_POSITION && activity instanceof SearchGroupActivity) {
                        // Selecting clears the search list, which notifies this adapter.
                        ((SearchGroupActivity) activity).addNewUserToList(groupList.get(position));
                    }
                }
            });
        }
    }
}
