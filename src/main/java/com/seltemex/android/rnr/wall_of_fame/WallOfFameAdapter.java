/*
 * Binds wall-of-fame entries to RecyclerView rows showing a user's name, a count, a reward name
 * and a badge, and opens that user's profile when a row is tapped. onBindViewHolder reads the
 * entry at the position, fills the text views and passes the user to setuserImage for the avatar.
 * The badge comes from the reward or, when there is none, from the user configuration, depending
 * on which tab this adapter serves. Default avatars are swapped for a placeholder chosen at random
 * by gender, using the two generators built in the constructor.
 */
package com.seltemex.android.rnr.wall_of_fame;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.UserConfig;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.util.api.UserActions;
import com.seltemex.android.rnr.util.ui.RandomInRanges;
import com.seltemex.android.rnr.util.ui.RoundedImageView;
import com.seltemex.android.store.ui_components.AppImageView;

import java.util.List;

public class WallOfFameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ImageLoader imageLoader;
    private List<WallOfFame> wallOfFameList;
    private MasterActivity activity;
    /**
     * Compared with the feature names of the activity's appreciate and spot filters to pick the
     * fallback badge for entries without a reward; when null, no fallback badge is set.
     */
    private String tabName;
    /**
     * Each generator is built with 0 and the last index of its URL array, and setuserImage uses
     * getRandom's result directly as an index into that same array.
     */
    private RandomInRanges maleRandomInRanges, femaleRandomInRanges;

    public WallOfFameAdapter(MasterActivity activity, List<WallOfFame> wallOfFameList, String tabName) {
        this.activity = activity;
        this.wallOfFameList = wallOfFameList;
        this.tabName = tabName;
        imageLoader = VolleyAppController.getInstance(activity)
                .getImageLoader();
        maleRandomInRanges = new RandomInRanges(0, Constants.ImageUrls.getMaleImageUrls().length - 1);
        femaleRandomInRanges = new RandomInRanges(0, Constants.ImageUrls.getFemaleImageUrls().length - 1);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.wall_of_fame_row, parent, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;


        // Name, count and avatar are set only when the entry has a user; otherwise those views
        // keep what the layout gave them.
        if (wallOfFameList.get(position).getUser() != null) {
            simpleViewHolder.appreciateCount.setText("" + wallOfFameList.get(position).getRowCount());
            simpleViewHolder.userName.setText("" + wallOfFameList.get(position).getUser().getName());
            setuserImage(wallOfFameList.get(position).getUser(), simpleViewHolder);

        }
        // The reward name and the badge are set independently, and the badge only when both the
        // badge and its URL are present.
        if (wallOfFameList.get(position).getReward() != null) {
            if (wallOfFameList.get(position).getReward().getName() != null)
                simpleViewHolder.appreciateName.setText("" + wallOfFameList.get(position).getReward().getName());
            if (wallOfFameList.get(position).getReward().getBadge() != null)
                if (wallOfFameList.get(position).getReward().getBadge().getUrl() != null)
                    simpleViewHolder.badgeUrl.setImageUrl(wallOfFameList.get(position).getReward().getBadge().getUrl(), imageLoader);
        } else {
            // Without a reward, the badge falls back to a default icon from the user
            // configuration, chosen by tab; the activity must be a WallOfFameActivity here because
            // it is cast to read its feed filters. Example: a tabName equal to the spot filter's
            // feature name loads the monetary-praise icon, and a tabName matching neither filter
            // leaves the badge untouched.
            UserConfig userConfig = UserActions.getUserConfiguration(activity);
            WallOfFameActivity wallOfFameActivity = (WallOfFameActivity) activity;
            if (tabName != null && wallOfFameActivity.appreciateFeedFilter != null && wallOfFameActivity.appreciateFeedFilter.getFeatureName() != null && tabName.equals(wallOfFameActivity.appreciateFeedFilter.getFeatureName()))
                if (userConfig.getAppreciateDefaultIconPath() != null && userConfig.getAppreciateDefaultIconPath().getUrl() != null) {
                    simpleViewHolder.badgeUrl.setImageUrl(userConfig.getAppreciateDefaultIconPath().getUrl(), imageLoader);
                }
            // Runs after the appreciate case, so if both filters have the same feature name, the
            // monetary-praise icon is the last one requested.
            if (tabName != null && wallOfFameActivity.spotFeedFilter != null && wallOfFameActivity.spotFeedFilter.getFeatureName() != null && tabName.equals(wallOfFameActivity.spotFeedFilter.getFeatureName()))
                if (userConfig.getMonetaryPraiseDefaultIconPath() != null && userConfig.getMonetaryPraiseDefaultIconPath().getUrl() != null) {
                    simpleViewHolder.badgeUrl.setImageUrl(userConfig.getMonetaryPraiseDefaultIconPath().getUrl(), imageLoader);
                }
        }


    }

    @Override
    public int getItemCount() {
        return wallOfFameList.size();
    }

    /**
     * Returning the position gives every row its own view type, so a holder is never reused for a
     * different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        AppImageView profilePic;
        RoundedImageView badgeUrl;
        TextView userName, appreciateName, appreciateCount;
        View parent;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            profilePic = (AppImageView) itemView.findViewById(R.id.profile_pic);
            badgeUrl = (RoundedImageView) itemView.findViewById(R.id.badge_url);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            appreciateName = (TextView) itemView.findViewById(R.id.appreciate_name);
            appreciateCount = (TextView) itemView.findViewById(R.id.appreciate_count);
            parent = itemView.findViewById(R.id.parent);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than at bind time, and
                    // rows without a user ignore the tap.
                    if (wallOfFameList.get(getAdapterPosition()).getUser() != null)
                        Methods.openUserProfile(activity, wallOfFameList.get(getAdapterPosition()).getUser().getId());
                }
            });
        }
    }


    /**
     * A user image whose URL is not a default-avatar file is shown as is. Otherwise the gender
     * decides: "m" or "f" in any case gives a random male or female placeholder, and any other
     * value gives the common image. A null gender always gives the common image, even when a real
     * image URL exists. Example: gender "F" with a URL ending /default_user_large.png shows a
     * random female placeholder.
     */
    private void setuserImage(WallOfFame.UserBean userBean, SimpleViewHolder holder1) {
        if (userBean != null)
            if (userBean.getImage() != null && userBean.getImage().getUrl() != null)
                if (userBean.getGender() != null) {
                    boolean isDefaultAvatarUrl = isUrlexistInDefaulturls(userBean.getImage().getUrl());
                    if (isDefaultAvatarUrl) {
                        if ("m".equalsIgnoreCase(userBean.getGender())) {

                            Uri uri1 = Uri.parse(Constants.ImageUrls.getMaleImageUrls()[maleRandomInRanges.getRandom()]);
                            holder1.profilePic.setImageURI(uri1, imageLoader);
                        } else if ("f".equalsIgnoreCase(userBean.getGender())) {
                            Uri uri1 = Uri.parse(Constants.ImageUrls.getFemaleImageUrls()[femaleRandomInRanges.getRandom()]);
                            holder1.profilePic.setImageURI(uri1, imageLoader);
                        } else {
                            Uri uri1 = Uri.parse(Constants.ImageUrls.getCommonImageUrls());
                            holder1.profilePic.setImageURI(uri1, imageLoader);
                        }
                    } else {
                        Uri uri1 = Uri.parse(userBean.getImage().getUrl());
                        holder1.profilePic.setImageURI(uri1, imageLoader);
                    }

                } else {
                    Uri uri1 = Uri.parse(Constants.ImageUrls.getCommonImageUrls());
                    holder1.profilePic.setImageURI(uri1, imageLoader);
                }
            else {
                if (userBean.getGender() != null) {
                    if ("m".equalsIgnoreCase(userBean.getGender())) {
                        Uri uri1 = Uri.parse(Constants.ImageUrls.getMaleImageUrls()[maleRandomInRanges.getRandom()]);
                        holder1.profilePic.setImageURI(uri1, imageLoader);
                    } else if ("f".equalsIgnoreCase(userBean.getGender())) {
                        Uri uri1 = Uri.parse(Constants.ImageUrls.getFemaleImageUrls()[femaleRandomInRanges.getRandom()]);
                        holder1.profilePic.setImageURI(uri1, imageLoader);
                    } else {
                        Uri uri1 = Uri.parse(Constants.ImageUrls.getCommonImageUrls());
                        holder1.profilePic.setImageURI(uri1, imageLoader);
                    }

                } else {
                    Uri uri1 = Uri.parse(Constants.ImageUrls.getCommonImageUrls());
                    holder1.profilePic.setImageURI(uri1, imageLoader);
                }
            }
    }

    /**
     * True only for URLs ending in one of the three default-avatar file names, and a match is
     * logged; null gives false. Example: .../default_user_thumb.png is true, .../photo_thumb.png
     * is false.
     */
    private boolean isUrlexistInDefaulturls(String url) {
        boolean existInDefaultUrls = false;
        if (url != null && (url.endsWith("/default_user_thumb.png") || url.endsWith("/default_user_large.png") || url.endsWith("/default_user_original.png"))) {
            existInDefaultUrls = true;
            Logger.i("matched", "" + url);
        }


        return existInDefaultUrls;
    }
}
