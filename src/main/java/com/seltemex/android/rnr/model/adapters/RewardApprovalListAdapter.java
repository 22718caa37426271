/*
 * Lists reward approvals, filling each row from a RewardApprovalData.DataBean: reward name and
 * badge, who awarded it, who received it (team or user), denomination and assignment date. Tapping
 * a row asks the RewardOptions callback to show details for that position. The options icon opens
 * a popup menu whose approve and reject items call the callback's approve or reject with the row
 * position. The constructor flag decides whether that options icon is shown at all. Callbacks
 * receive adapter positions rather than beans, so the caller resolves them against its own list.
 */
package com.seltemex.android.rnr.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.request_bean.RewardApprovalData;
import com.seltemex.android.rnr.ui.RewardApprovalFragment;
import com.seltemex.android.rnr.util.IDateUtils;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.List;

public class RewardApprovalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;
    /**
     * Shared with the caller; positions passed to RewardOptions index into this same list.
     */
    private List<RewardApprovalData.DataBean> rewardApprovalList;
    private static ImageLoader imageLoader;
    private RewardApprovalFragment.RewardOptions rewardOptions;
    
    /**
     * When false, the options icon is hidden on every row, so the approve/reject menu cannot be
     * opened.
     */
    private boolean canUserApproveOrRejectRewardApproval = true;

    public RewardApprovalListAdapter(Activity context, List<RewardApprovalData.DataBean> rewardApprovalList, RewardApprovalFragment.RewardOptions rewardOptions, boolean canUserApproveOrRejectRewardApproval) {
        this.context = context;
        this.rewardApprovalList = rewardApprovalList;
        this.rewardOptions = rewardOptions;
        this.canUserApproveOrRejectRewardApproval = canUserApproveOrRejectRewardApproval;
        // The loader comes from the app-wide Volley controller and is handed to each
        // NetworkImageView when binding.
        imageLoader = VolleyAppController.getInstance(context).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_approval_list_item, parent, false);
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder simpleViewHolder, final int position) {
        SimpleViewHolder holder = (SimpleViewHolder) simpleViewHolder;

        RewardApprovalData.DataBean rewardApprovalBean = rewardApprovalList.get(position);

        // Each text field is cleared when its source is missing, so a recycled holder never keeps
        // text from an earlier row.
        if(rewardApprovalBean.getReward() != null && rewardApprovalBean.getReward().getName() != null) {
            holder.rewardName.setText(rewardApprovalBean.getReward().getName());
        } else {
            holder.rewardName.setText("");
        }

        if(rewardApprovalBean.getAwardedByUser() != null && rewardApprovalBean.getAwardedByUser().getName() != null) {
            holder.awardedByUser.setText(""+rewardApprovalBean.getAwardedByUser().getName());
        } else {
            holder.awardedByUser.setText("");
        }

        // A team name takes precedence over the individual recipient; the user's name is used only
        // when no team name is set.
        if(rewardApprovalBean.getTeamName() != null) {
            holder.awardedToUser.setText("" + rewardApprovalBean.getTeamName());
        } else if(rewardApprovalBean.getAwardedToUser() != null && rewardApprovalBean.getAwardedToUser().getName() != null) {
            holder.awardedToUser.setText(""+rewardApprovalBean.getAwardedToUser().getName());
        } else {
            holder.awardedToUser.setText("");
        }

        if(rewardApprovalBean.getDenomination() != null) {
            // The amount is appended to a fixed label; an amount of 500 shows as "Denomination:
            // 500".
            holder.denomination.setText("Denomination: " + rewardApprovalBean.getDenomination().getAmount());
        } else {
            holder.denomination.setText("");
        }

        // Always written, like the other fields, which are cleared when their source is
        // null.
        holder.date.setText(""+IDateUtils.getFormattedDate_d_MMM_YYYY(rewardApprovalBean.getAssignmentDate()));

        if(rewardApprovalBean.getReward() != null && rewardApprovalBean.getReward().getBadge() != null && rewardApprovalBean.getReward().getBadge().getUrl() != null) {
            // NetworkImageView loads the URL through the shared loader and drops any request from
            // the row this holder showed before.
            holder.rewardImage.setImageUrl(rewardApprovalBean.getReward().getBadge().getUrl(), imageLoader);
        } else {
            // Passing null clears the image so a recycled row does not keep the previous badge.
            holder.rewardImage.setImageUrl(null, imageLoader);
        }

        // Set in both branches because the holder may be reused, though the flag is the same for
        // every row of this adapter.
        if(canUserApproveOrRejectRewardApproval) {
            holder.options.setVisibility(View.VISIBLE);
        }else {
            holder.options.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position.
        return i;
    }

    @Override
    public int getItemCount() {
        return rewardApprovalList.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        View rewardApprovalParent;
        TextView rewardName, awardedToUser, awardedByUser, denomination, date;
        NetworkImageView rewardImage;
        ImageView options;

        public SimpleViewHolder(View view) {
            super(view);

            // The whole row is the click target for viewing details, while the options icon has
            // its own listener for the menu.
            rewardApprovalParent = view.findViewById(R.id.reward_approval_parent);
            rewardName = (TextView) view.findViewById(R.id.reward_name);
            awardedToUser = (TextView) view.findViewById(R.id.awarded_to_user);
            awardedByUser = (TextView) view.findViewById(R.id.awarded_by_user);
            rewardImage = (NetworkImageView) view.findViewById(R.id.reward_image);
            denomination = (TextView) view.findViewById(R.id.denomination_label);
            date = (TextView) view.findViewById(R.id.date);
            options = (ImageView) view.findViewById(R.id.show_options);

            options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it reflects any moves since the
                    // holder was bound.
                    openMenu(context, view, getAdapterPosition());
                }
            });

            rewardApprovalParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rewardOptions.viewDetails(getAdapterPosition());
                }
            });
        }
    }

    /**
     * The popup gets the position from the click, not from the bound data, and forwards the chosen
     * action with that position to RewardOptions.
     */
    public void openMenu(Activity context, View view, final int position) {
        // Wrapping the activity applies popupMenuStyle to the popup without changing the
        // activity's theme.
        Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(wrapper, view);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.reward_nomination, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                switch (id){
                    case R.id.approve:
                        rewardOptions.approve(position);
                        break;

                    case R.id.reject:
                        rewardOptions.reject(position);
                        break;
                }
                // Returns true for every item, so the click counts as handled even for an id that
                // matches neither case.
                return true;
            }
        });

        popup.show();
    }
}
