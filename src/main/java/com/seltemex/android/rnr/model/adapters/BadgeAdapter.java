/*
 * Serves several badge layouts from one RecyclerView adapter. The layout resource given to the
 * constructor decides which views each holder looks up, how rows are bound and whether they react
 * to taps. badge_list_item acts as a single-choice list with tick images, view_badges marks the
 * selected row with a visible indicator, profile_badge_list_item greys out unachieved badges and
 * takes no taps, and any other layout shows just the image. Selection lives in selectedItemPos and
 * oldView, which all holders share and which change both on bind and on click.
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
import com.seltemex.android.rnr.model.Bean.Badge;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.List;

public class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.BadgeViewHolder> {
    private List<Badge> badgeList;
    private Context context;
    /**
     * Compared by the holder and by onBindViewHolder against R.layout constants. A value matching
     * none of them falls to the image-only default branch.
     */
    private int layoutResId;
    private OnClickListener mListener;
    /**
     * Starts at 0, so the first row is shown as selected unless the five-argument constructor
     * supplies another position.
     */
    private int selectedItemPos = 0;
    /**
     * Tick image of the row currently shown as selected in badge_list_item. It is kept so a tap
     * can untick that row without rebinding the whole list.
     */
    private ImageView oldView;

    /**
     * Leaves mListener null and selectedItemPos at 0.
     */
    public BadgeAdapter(Context context, List<Badge> badgeList, int layoutResId) {
        this.badgeList = badgeList;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public BadgeAdapter(Context context, List<Badge> badgeList, int layoutResId, int selectedItemPos, OnClickListener mListener) {
        this.badgeList = badgeList;
        this.context = context;
        this.layoutResId = layoutResId;
        this.mListener = mListener;
        this.selectedItemPos = selectedItemPos;
    }

    public class BadgeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView badgeImageView;
        TextView badgeName;
        ImageView badgeRadioBtn;
        TextView badgeTitle;
        View mparent,disbaleBadgeImage;
        ImageView selectedImage ;


        /**
         * Only the view ids present in the chosen layout are looked up, so fields meant for other
         * layouts stay null. The profile layout is the only one that registers no click listener.
         */
        public BadgeViewHolder(View itemView) {
            super(itemView);
            switch (layoutResId) {
                case R.layout.badge_list_item:
                    badgeImageView = (ImageView) itemView.findViewById(R.id.badge_image);
                    badgeName = (TextView) itemView.findViewById(R.id.badge_text);
                    badgeRadioBtn = (ImageView) itemView.findViewById(R.id.select_badge);
                    itemView.setOnClickListener(this);
                    break;
                case R.layout.profile_badge_list_item:
                    badgeImageView = (ImageView) itemView.findViewById(R.id.badge_image);
                    badgeTitle = (TextView) itemView.findViewById(R.id.badge_title);
                    mparent = itemView.findViewById(R.id.parent);
                    disbaleBadgeImage=itemView.findViewById(R.id.disbale_badge_image);

                    break;
                case R.layout.view_badges:
                    badgeImageView = (ImageView) itemView.findViewById(R.id.badge_image);
                    badgeName = (TextView) itemView.findViewById(R.id.badge_text);
                    selectedImage = (ImageView) itemView.findViewById(R.id.badge_selected);
                    itemView.setOnClickListener(this);

                    break;
                default:
                    badgeImageView = (ImageView) itemView.findViewById(R.id.badge_image);
                    itemView.setOnClickListener(this);
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            // Unticks the previous row directly and ticks this one, so the change shows at once
            // without notifying the adapter. For other layouts nothing is redrawn here, so the
            // view_badges marker moves only when rows are bound again.
            if (layoutResId == R.layout.badge_list_item) {
                if (oldView != null)
                    oldView.setImageDrawable(context.getResources().getDrawable(R.drawable.gray_untick));
                badgeRadioBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.gray_tick));
            }
            selectedItemPos = getAdapterPosition();
            // badgeRadioBtn is null outside badge_list_item, so in those layouts oldView becomes
            // null here.
            oldView = badgeRadioBtn;
            mListener.onBadgeClick(getAdapterPosition(), view);
        }
    }

    @Override
    public BadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        return new BadgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BadgeViewHolder holder, final int position) {

        // Volley's ImageLoader fetches each badge URL. Each listener is given the same drawable as
        // both default and error image, so that drawable shows until a bitmap arrives and stays
        // there if the load fails.
        ImageLoader imageLoader = VolleyAppController.getInstance(context).getImageLoader();

        switch (layoutResId) {
            case R.layout.badge_list_item:
                // Names that are null, or the literal text "null", are not shown.
                if (badgeList.get(position).getName()!= null&&!badgeList.get(position).getName().equals("null"))
                    holder.badgeName.setText(badgeList.get(position).getName());

                if (badgeList.get(position).getBadge() != null && badgeList.get(position).getBadge().getImageUrl() != null) {
                    imageLoader.get(badgeList.get(position).getBadge().getImageUrl(), ImageLoader.getImageListener(holder.badgeImageView, R.drawable.default_badge_appreciate, R.drawable.default_badge_appreciate));
                }
                // The bound selected row also records its tick image as oldView. This lets a later
                // tap on another row untick it, even if the selected row was never tapped itself.
                if (position == selectedItemPos) {
                    oldView = holder.badgeRadioBtn;
                    holder.badgeRadioBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.gray_tick));
                } else {
                    holder.badgeRadioBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.gray_untick));
                }

                break;

            case R.layout.profile_badge_list_item:

                if (badgeList.get(position).getBadge() != null && badgeList.get(position).getBadge().getImageUrl() != null) {
                    imageLoader.get(badgeList.get(position).getBadge().getImageUrl(), ImageLoader.getImageListener(holder.badgeImageView, R.drawable.input_icon_badge, R.drawable.input_icon_badge));
                }
                if (badgeList.get(position).getName() != null &&!badgeList.get(position).getName().equals("null"))
                holder.badgeTitle.setText("" + badgeList.get(position).getName());

                // Unachieved badges get a transparent background and a visible overlay view, while
                // achieved ones get the rounded white background with the overlay hidden. Both
                // branches set both views, so a recycled holder never keeps the other state.
                if (!badgeList.get(position).isAchieved()){
                    holder.mparent.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    holder.disbaleBadgeImage.setVisibility(View.VISIBLE);
                }
                else {
                    holder.mparent.setBackground(context.getResources().getDrawable(R.drawable.round_white));
                    holder.disbaleBadgeImage.setVisibility(View.GONE);
                }

                break;

            case R.layout.view_badges:
                if (badgeList.get(position).getName() != null && !badgeList.get(position).getName().equals("null"))
                    holder.badgeName.setText(badgeList.get(position).getName());
                if (badgeList.get(position).getBadge() != null && badgeList.get(position).getBadge().getImageUrl() != null) {
                    imageLoader.get(badgeList.get(position).getBadge().getImageUrl(), ImageLoader.getImageListener(holder.badgeImageView, R.drawable.default_badge_appreciate, R.drawable.default_badge_appreciate));
                }

                if (position == selectedItemPos) {
                    holder.selectedImage.setVisibility(View.VISIBLE);
                }else {
                    holder.selectedImage.setVisibility(View.GONE);
                }


                break;

            default:
                // badgeName is looked up only for badge_list_item and view_badges, so this null
                // check keeps the default branch from writing to a view it never found.
                if (holder.badgeName != null && badgeList.get(position).getName() != null && !badgeList.get(position).getName().equals("null"))
                    holder.badgeName.setText(badgeList.get(position).getName());
                if (badgeList.get(position).getBadge() != null && badgeList.get(position).getBadge().getImageUrl() != null) {
                    imageLoader.get(badgeList.get(position).getBadge().getImageUrl(), ImageLoader.getImageListener(holder.badgeImageView, R.drawable.default_badge_appreciate, R.drawable.default_badge_appreciate));
                }

                break;
        }


    }

    @Override
    public int getItemCount() {
        return badgeList.size();
    }

    /**
     * Called with the adapter position at tap time and the tapped row view.
     */
    public interface OnClickListener {
        void onBadgeClick(int position, View view);
    }
}
