/*
 * Shows reward groups as a single-select list of badges: each row has a name, an image and a check
 * mark. Tapping a row passes the tapped RewardGroup to the RewardGroupSelect callback. It then
 * marks only that group as selected and redraws the list. The selected flags are stored on the
 * RewardGroup objects in the caller's list, so both sides see the same state. Rows reuse the
 * view_badges layout, with the same view ids as the badge list.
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
import com.seltemex.android.rnr.model.Bean.RewardGroup;
import com.seltemex.android.rnr.ui.RewardFragment;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.List;

public class RewardGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = RewardGroupAdapter.class.getSimpleName();

    private List<RewardGroup> rewardGroups;
    private ImageLoader imageLoader;
    private RewardFragment.RewardGroupSelect rewardGroupSelect;

    public RewardGroupAdapter(Activity activity, List<RewardGroup> rewardGroups, RewardFragment.RewardGroupSelect rewardGroupSelect) {
        this.rewardGroups = rewardGroups;
        // The loader comes from the app-wide Volley controller, so group images share its queue
        // and cache.
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();
        this.rewardGroupSelect = rewardGroupSelect;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_badges, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        if(rewardGroups.get(position).getName() != null) {
            viewHolder.badgeName.setText(rewardGroups.get(position).getName());
        }

        if(rewardGroups.get(position).getImageUrl() != null) {

            imageLoader.get("https:" + rewardGroups.get(position).getImageUrl(), ImageLoader.getImageListener(viewHolder.badgeImageView,
                    R.drawable.default_badge_appreciate, R.drawable.default_badge_appreciate));
        }

        // Visibility is set in both branches so a recycled holder never keeps the previous row's
        // check mark.
        if(rewardGroups.get(position).isSelected()) {
            viewHolder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return rewardGroups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are reused only for the row they were
        // created for.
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
                    // The callback sees the group before the flags are rewritten for this tap.
                    rewardGroupSelect.rewardGroupItemSelected(rewardGroups.get(getAdapterPosition()));
                    setSelectedItem(getAdapterPosition());
                }
            });
        }

    }

    /**
     * Selects only index pos; with pos 0 in three groups, indices 1 and 2 become false. Every row
     * is then redrawn so the check mark moves.
     */
    private void setSelectedItem(int pos) {
        for (int i = 0; i < rewardGroups.size(); i++) {
            if(pos == i) {
                rewardGroups.get(i).setSelected(true);
            } else {
                rewardGroups.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}
