/*
 * Binds a list of UserBadges to RecyclerView rows whose layout the caller chooses, and that layout
 * id steers both view lookup and binding. BadgeViewHolder finds views for profile_badge_list_item
 * and user_badge_view. For these two layouts onBindViewHolder loads the reward's badge image and
 * name. It gives the profile layout a rounded white background and shows a count on the user
 * layout when a badge was earned more than once; rows of any other layout stay as inflated. A
 * click records the selected position and passes it to mListener.
 */
package com.seltemex.android.rnr.model.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.UserBadges;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.List;

/**
 * This class adapts the badges of users to Recycler view
 */

public class UserBadgeAdapter extends RecyclerView.Adapter<UserBadgeAdapter.BadgeViewHolder> {

    private List<UserBadges> badgeList;
    private OnClickListener mListener;
    private Context context;
    /**
     * Position of the last clicked row, written by onClick; it starts at 0 before any click.
     */
    private int selectedItemPos = 0;
    /**
     * Checkbox image of the previously clicked row, kept so the next click on a badge_list_item
     * row can uncheck it.
     */
    private ImageView oldView;
    /**
     * Fixed at construction; inflation, view lookup and binding all branch on it, so each adapter
     * instance serves a single layout.
     */
    private int layoutResId;

    public UserBadgeAdapter(Context context, List<UserBadges> mList, int layoutId) {
        this.badgeList = mList;
        this.context = context;
        this.layoutResId = layoutId;

    }

    @Override
    public BadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate your layout and pass it to view holder
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new BadgeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BadgeViewHolder holder, int position) {

        // The shared Volley image loader is fetched from the app singleton on each bind.
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();

        // Only these two layouts are filled; any other layoutResId leaves the row exactly as
        // inflated.
        if (layoutResId == R.layout.user_badge_view || layoutResId == R.layout.profile_badge_list_item) {

            // Each link of reward, badge and URL is null-checked in order, and any missing link
            // falls through to the else branch.
            if (badgeList.get(position).getReward() != null && badgeList.get(position).getReward().getBadge() != null && badgeList.get(position).getReward().getBadge().getUrl() != null) {
                // The badge icon serves both as the image shown while loading and as the image
                // shown if the request fails.
                imageLoader.get(badgeList.get(position).getReward().getBadge().getUrl(), ImageLoader.getImageListener(holder.badgeImageView, R.drawable.input_icon_badge, R.drawable.input_icon_badge));
            } else {
                imageLoader.get("", ImageLoader.getImageListener(holder.badgeImageView, R.drawable.input_icon_badge, R.drawable.input_icon_badge));
            }
            if (badgeList.get(position).getReward() != null && badgeList.get(position).getReward().getName() != null) {
                holder.badgeTitle.setText("" + badgeList.get(position).getReward().getName());
            } else {
                // The title is cleared explicitly when no reward name exists, so a reused holder
                // does not keep an earlier badge's title.
                holder.badgeTitle.setText("");
            }

            //Change background for Profile
            if (layoutResId != R.layout.user_badge_view) {
                // Given the outer check, only profile_badge_list_item reaches this line.
                holder.mparent.setBackground(context.getResources().getDrawable(R.drawable.round_white));
            }

            // Set badge count
            if (layoutResId == R.layout.user_badge_view) {
                // A count appears only from 2 upward: a total of 3 shows "3", while 1 or less sets
                // the view to GONE so it takes no space.
                if (badgeList.get(position).getTotalBadges() > 1) {
                    holder.badgeCount.setText("" + badgeList.get(position).getTotalBadges());
                    holder.badgeCount.setVisibility(View.VISIBLE);
                } else {
                    holder.badgeCount.setVisibility(View.GONE);

                }
            }
            // The disabled-badge overlay is hidden for both bound layouts.
            holder.disbaleBadgeImage.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return badgeList.size();
    }


    public class BadgeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView selectedImage;
        ImageView badgeRadioBtn;
        ImageView badgeImageView;
        TextView badgeTitle;
        TextView badgeName;
        TextView badgeCount;
        View disbaleBadgeImage;
        View mparent;

        public BadgeViewHolder(View itemView) {
            super(itemView);
            // badgeCount is looked up only for user_badge_view, which is why binding touches it
            // only for that layout.
            switch (layoutResId) {
                case R.layout.profile_badge_list_item:
                    badgeImageView = (ImageView) itemView.findViewById(R.id.badge_image);
                    badgeTitle = (TextView) itemView.findViewById(R.id.badge_title);
                    mparent = itemView.findViewById(R.id.parent);
                    disbaleBadgeImage = itemView.findViewById(R.id.disbale_badge_image);
                    break;
                case R.layout.user_badge_view:
                    badgeImageView = (ImageView) itemView.findViewById(R.id.badge_image);
                    badgeTitle = (TextView) itemView.findViewById(R.id.badge_title);
                    mparent = itemView.findViewById(R.id.parent);
                    disbaleBadgeImage = itemView.findViewById(R.id.disbale_badge_image);
                    badgeCount = (TextView) itemView.findViewById(R.id.appreciate_count);
                    break;
            }
        }

        @Override
        public void onClick(View view) {

            // For badge_list_item rows, the previously clicked row's checkbox is unchecked and
            // this row's is checked, so only one row appears selected.
            if (layoutResId == R.layout.badge_list_item) {
                oldView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_blue_checkbox_unchecked));
                badgeRadioBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_blue_checkbox_checked));
            }

            // State is recorded before the listener runs, so onBadgeClick sees the new selection
            // already in place.
            selectedItemPos = getAdapterPosition();
            // Remembered so that the next click can uncheck this row's checkbox.
            oldView = badgeRadioBtn;

            mListener.onBadgeClick(getAdapterPosition(), view);
        }
    }


    /**
     * Receives the adapter position and the clicked view for each badge row tap.
     */
    public interface OnClickListener {
        void onBadgeClick(int position, View view);
    }


}
