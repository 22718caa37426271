/*
 * Lists product reviews, binding each ReviewsBean's user name, title and body into a review_item
 * row. When the row layout asks to match its parent's width, the row is created at the parent's
 * width instead.
 */
package com.seltemex.android.store.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.ProductLikesAndReviews;
import com.seltemex.android.store.ui_components.AppImageView;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ProductLikesAndReviews.ReviewsBean> reviewsBeanList;
    private Activity activity;

    public ReviewAdapter(Activity activity, List<ProductLikesAndReviews.ReviewsBean> reviewsBeanList) {
        this.activity = activity;
        this.reviewsBeanList = reviewsBeanList;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.review_item, viewGroup, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        //Set the width
        if (view.getLayoutParams().width == -1) {
            view.getLayoutParams().width = viewGroup.getWidth();
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolders, int position) {
        // onCreateViewHolder only makes SimpleViewHolder, so for holders from this adapter this
        // check always passes.
        if (viewHolders instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder = (SimpleViewHolder) viewHolders;

            // The title goes to the short description view and the body to the long one.
            viewHolder.userName.setText("" + reviewsBeanList.get(position).getUserName());
            viewHolder.reviewShortDesc.setText("" + reviewsBeanList.get(position).getTitle());
            viewHolder.reviewLongDesc.setText("" + reviewsBeanList.get(position).getBody());
        }
    }

    @Override
    public int getItemCount() {
        // The list from the constructor is read directly, so it must be non-null.
        return reviewsBeanList.size();
    }


    /**
     * Looks up the row's views once per holder; onBindViewHolder fills only the three text views.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView userName;
        private TextView reviewShortDesc;
        private TextView reviewLongDesc;
        private AppImageView userImage;
        private RatingBar productRating;
        private View mReply;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            userImage = (AppImageView) itemView.findViewById(R.id.user_image);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            reviewLongDesc = (TextView) itemView.findViewById(R.id.review_long_desc);
            reviewShortDesc = (TextView) itemView.findViewById(R.id.review_short_desc);
            productRating = (RatingBar) itemView.findViewById(R.id.product_rating);
            mReply = itemView.findViewById(R.id.reply);

        }

    }
}
