/*
 * Shows reward badges as a single-select list: each row has a name, an image fetched through the
 * shared Volley ImageLoader, and a check mark. Tapping a row passes the tapped RewardBadge to the
 * RewardSelect callback. It then rewrites the selected flag of every item so only that one is
 * marked, and redraws the list. The selected flags live on the RewardBadge objects in the caller's
 * list, so the caller and the adapter read the same selection state.
 */
package com.seltemex.android.rnr.model.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.RewardBadge;
import com.seltemex.android.rnr.ui.RewardFragment;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "RewardGroupAdapter";

    private List<RewardBadge> rewards;
    private ImageLoader imageLoader;
    private RewardFragment.RewardSelect rewardSelect;

    public RewardAdapter( Activity activity, List<RewardBadge> rewards, RewardFragment.RewardSelect rewardSelect) {
        this.rewards = rewards;
        this.rewardSelect = rewardSelect;
        // The loader comes from the app-wide Volley controller, so badge requests share its
        // request queue and image cache.
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_badges, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        if(rewards.get(position).getName() != null) {
            viewHolder.badgeName.setText(rewards.get(position).getName());
        }

        if(rewards.get(position).getBadge() != null && rewards.get(position).getBadge().getUrl() != null) {

            // The same default badge is used as the placeholder and the error image, so a pending
            // or failed load still shows a badge.
            imageLoader.get(rewards.get(position).getBadge().getUrl(), ImageLoader.getImageListener(viewHolder.badgeImageView,
                    R.drawable.default_badge_appreciate, R.drawable.default_badge_appreciate));
        }

        // Visibility is set in both branches because a recycled holder may still show the previous
        // row's check mark.
        if(rewards.get(position).isSelected()) {
            viewHolder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so the pool hands a holder
        // back only to the position it was created for.
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        ImageView badgeImageView;
        TextView badgeName;
        ImageView selectedImage;
        public SimpleViewHolder(View itemView) {
            super(itemView);
            badgeImageView = (ImageView) itemView.findViewById(R.id.badge_image);
            badgeName = (TextView) itemView.findViewById(R.id.badge_text);
            selectedImage = (ImageView) itemView.findViewById(R.id.badge_selected);

            itemView.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives the item before the flags change, so it sees the
                    // selection as it was before this tap.
                    rewardSelect.rewardItemSelected(rewards.get(getAdapterPosition()));
                    setSelectedItem(getAdapterPosition());
                }
            });
        }

    }

    /**
     * Marks only index pos as selected. For example, pos 2 in a list of four leaves indices 0, 1
     * and 3 false. The full data-set change redraws every row so the old check mark disappears.
     */
    private void setSelectedItem(int pos) {
        for (int i = 0; i < rewards.size(); i++) {
            if(pos == i) {
                rewards.get(i).setSelected(true);
            } else {
                rewards.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
