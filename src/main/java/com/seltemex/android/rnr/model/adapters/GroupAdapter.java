/*
 * Lists groups by name with a tick on one row and reports taps to a listener. The selected
 * position mSelected, starting at 0, decides the tick during binding. The ticked row's ImageView
 * is remembered in oldView so a click can untick it directly without rebinding the list. A click
 * moves the tick, updates both fields, then calls GroupAdapterListener.onGroupClick with the
 * tapped position.
 */
package com.seltemex.android.rnr.model.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.IdName;

import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    private Context mContext;
    private List<IdName> mList;
    /**
     * Tick image of the currently selected row; null until the row at mSelected has been bound
     * once.
     */
    private ImageView oldView;
    /**
     * Position whose row is drawn ticked; starts at 0 so the first group is selected before any
     * tap.
     */
    private int mSelected = 0;

    private GroupAdapterListener mListener;

    public GroupAdapter(Context context, List<IdName> list,GroupAdapterListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_name_list_item, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        holder.name.setText(mList.get(position).getName());

        // The selected row (the first row at start) is ticked and becomes oldView; other rows are
        // unticked. Clicks rely on oldView having been set here.
        if(position==mSelected){
            oldView = holder.selectImg;
            holder.selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_tick));
        } else {
            holder.selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_untick));
        }
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView name;
        private ImageView selectImg;

        public GroupViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            selectImg = (ImageView) itemView.findViewById(R.id.select);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Example: with row 0 selected, tapping row 2 unticks row 0's image, ticks row 2's,
            // and sets mSelected to 2. The listener then receives 2.
            oldView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_untick));
            selectImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_tick));
            oldView = selectImg;
            mSelected = getAdapterPosition();

            mListener.onGroupClick(getAdapterPosition());
        }
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Implemented by the owner of the adapter; receives the adapter position of the tapped group
     * after the tick has moved.
     */
    public interface GroupAdapterListener {
        public void onGroupClick(int position);
    }
}
