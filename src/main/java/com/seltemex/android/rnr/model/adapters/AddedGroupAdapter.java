/*
 * Lists groups in a RecyclerView, reusing the user row layout, and gives each row a delete button.
 * Deleting removes the entry from the list passed to the constructor, redraws every row and, when
 * the host is SearchGroupActivity, asks it to update its apply button.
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
 * The group already picked, with a delete button. The list is the one the activity returns on
 * apply, so deleting here changes the result.
 */
public class AddedGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;

    /**
     * The field is the caller's list itself, so the adapter and the activity see the same
     * additions and removals.
     */
    private List<Group> groupList;

    public AddedGroupAdapter(Activity activity, List<Group> groupList) {
        this.activity = activity;
        this.groupList = groupList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        // The position indexes groupList directly, so any change to the list must be followed by a
        // notify call or this can read past the end.
        groupViewHolder.groupName.setText(groupList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView groupName;

        public GroupViewHolder(View view) {
            super(view);
            groupName = (TextView) view.findViewById(R.id.user_name);
            // The user row is reused: a group has no e-mail and no picture
            view.findViewById(R.id.user_email).setVisibility(View.GONE);
            view.findViewById(R.id.user_image).setVisibility(View.GONE);
            view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row has no current place in the adapter. The size
                    // check blocks a stale index, such as 2 when only two groups remain.
                    if (position != RecyclerView.NO_POSITION && position < groupList.size()) {
                        // Removes from the list shared with the activity, then redraws every row.
                        groupList.remove(position);
                        AddedGroupAdapter.this.notifyDataSetChanged();
                        // Other hosts only get the removal and the redraw.
                        if (activity instanceof SearchGroupActivity) {
                            ((SearchGroupActivity) activity).updateApplyBttnVisibilty();
                        }
                    }
                }
            });
        }
    }
}
