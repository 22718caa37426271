/*
 * Shows rewards a user has received, in a row layout chosen by the caller. Each row shows HTML
 * text built by Utils.wallOfFameAwardedString from the reward name, the awarding user's name and
 * the formatted approval date, plus a badge image loaded through the shared Volley ImageLoader.
 * Tapping the text opens EveryUserProfileActivity for the user who gave the reward. Binding always
 * hides the amount and date views.
 */
package com.seltemex.android.rnr.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.UserReward;
import com.seltemex.android.rnr.user_profile.EveryUserProfileActivity;
import com.seltemex.android.rnr.util.Utils;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter<RewardListAdapter.RewardViewHolder> {

    private static String REWARD_TITLE = "Awarded %s by %s on %s";
    //Contains the list of rewards
    private List<UserReward> mRewardList;

    //Context value of activity that hosts this adapter
    private Context mContext;

    //Holds the layout id of the list_item
    private int mLayoutId;

    /**
     * The activity is kept as the context so profile screens can be started from it directly;
     * layoutId picks the row layout for every holder.
     */
    public RewardListAdapter(Activity context, List<UserReward> rewardList, int layoutId) {
        this.mContext = context;
        this.mRewardList = rewardList;
        this.mLayoutId = layoutId;
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(mLayoutId, parent, false);

        return new RewardViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RewardViewHolder holder, int position) {
        // Hidden first and shown again only when all the text parts exist, so a recycled row
        // without them shows no stale text.
        holder.rewardNameView.setVisibility(View.GONE);

        UserReward.RewardBean rewardBean = mRewardList.get(position).getReward();
        UserReward.AwardedByUserBean awardedByUserBean = mRewardList.get(position).getAwardedByUser();

        if(rewardBean != null && rewardBean.getName() != null && awardedByUserBean != null && awardedByUserBean.getName() != null) {
            // The built string is parsed as HTML, so markup in it is rendered as styled text.
            holder.rewardNameView.setText(Html.fromHtml(Utils.wallOfFameAwardedString(mContext, rewardBean.getName(),
                    awardedByUserBean.getName(), Utils.getDateInFormat(mRewardList.get(position).getApprovalDate()))));
            holder.rewardNameView.setVisibility(View.VISIBLE);
        }

        holder.rewardAmtView.setVisibility(View.GONE);
        holder.rewardDateView.setVisibility(View.GONE);

        // Fetched on every bind; the controller provides the app-wide loader, so all rows share
        // one cache.
        ImageLoader imageLoader = VolleyAppController.getInstance(mContext).getImageLoader();
        // The image is requested only when the reward, its badge and the badge's image URL are all
        // present; the same input badge icon serves as placeholder and error image.
        if(rewardBean != null && mRewardList.get(position).getReward().getBadge() != null && mRewardList.get(position).getReward().getBadge().getImageUrl() != null) {
            imageLoader.get(mRewardList.get(position).getReward().getBadge().getImageUrl(), ImageLoader.getImageListener(holder.badgeImageView,
                    R.drawable.input_icon_badge, R.drawable.input_icon_badge));
        } else {
            imageLoader.get("", ImageLoader.getImageListener(holder.badgeImageView,
                    R.drawable.input_icon_badge, R.drawable.input_icon_badge));
        }
    }

    @Override
    public int getItemCount() {
        return mRewardList.size();
    }

    public class RewardViewHolder extends RecyclerView.ViewHolder {
        ImageView badgeImageView;
        TextView rewardNameView;
        TextView rewardDateView;
        TextView rewardAmtView;

        public RewardViewHolder(View itemView) {
            super(itemView);
            badgeImageView = (ImageView) itemView.findViewById(R.id.badge_image);
            rewardNameView = (TextView) itemView.findViewById(R.id.reward_name);
            rewardNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The click reads the item at the holder's current position and does nothing
                    // when that reward has no awarding user.
                    if(mRewardList != null && !mRewardList.isEmpty() && mRewardList.get(getAdapterPosition()).getAwardedByUser() != null) {
                        Intent showProfileIntent = new Intent(mContext, EveryUserProfileActivity.class);
                        // The profile screen receives the awarding user's id under the key "id".
                        showProfileIntent.putExtra("id", mRewardList.get(getAdapterPosition()).getAwardedByUser().getId());
                        mContext.startActivity(showProfileIntent);
                    }
                }
            });
            rewardDateView = (TextView) itemView.findViewById(R.id.date);
            // The denomination view is looked up only when the adapter was built with one of these
            // two layouts.
            if(mLayoutId == R.layout.profile_reward_list_item_layout || mLayoutId == R.layout.user_wall_of_fame_row) {
                rewardAmtView = (TextView) itemView.findViewById(R.id.denomiantion);
            }
        }
    }
}
