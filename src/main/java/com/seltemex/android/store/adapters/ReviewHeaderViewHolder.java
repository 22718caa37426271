/*
 * Renders the top-level review in the user review list: author, title, body, rating, author image,
 * date and a reply count. The count label also acts as a toggle that flips the review's visible
 * flag and asks the UserReviewAdapter to update that position, which is how the replies are shown
 * or hidden.
 */
package com.seltemex.android.store.adapters;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.ProductLikesAndReviews;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.utils.CommonUtils;

class ReviewHeaderViewHolder extends RecyclerView.ViewHolder {
    private AppImageView userImage;
    private TextView userName;
    private TextView reviewLongDesc;
    private TextView reviewShortDesc;
    private RatingBar productRating;
    private TextView reviewDate;
    private TextView totalReview;
    private View mReply;

    private MasterActivity allReviewActivity;
    private UserReviewAdapter adapter;
    private int productId;

    public ReviewHeaderViewHolder(View itemView, MasterActivity activity, int productId, UserReviewAdapter adapter) {
        super(itemView);
        allReviewActivity = activity;
        this.adapter=adapter;
        this.productId=productId;
        userImage = (AppImageView) itemView.findViewById(R.id.user_image);
        userName = (TextView) itemView.findViewById(R.id.user_name);
        reviewLongDesc = (TextView) itemView.findViewById(R.id.review_long_desc);
        reviewShortDesc = (TextView) itemView.findViewById(R.id.review_short_desc);
        productRating = (RatingBar) itemView.findViewById(R.id.product_rating);
        reviewDate = (TextView) itemView.findViewById(R.id.review_date);
        totalReview = (TextView) itemView.findViewById(R.id.total_review);
        // The rating bar is recolored once, when the holder is created, not on every render.
        ProductDetailsActivity.changeRatingBarColor(activity, productRating);
        mReply= itemView.findViewById(R.id.reply);

    }

    public void render(final ProductLikesAndReviews.ReviewsBean headerReview, final int position) {

        // Null fields clear their views, so no text is kept from a previously bound review.
        if (headerReview.getUserName() != null) {
            userName.setText("" + headerReview.getUserName());
        } else {
            userName.setText("");
        }
        if (headerReview.getTitle() != null) {
            reviewShortDesc.setText("" + headerReview.getTitle());
        } else {
            reviewShortDesc.setText("");
        }

        if (headerReview.getBody() != null) {
            reviewLongDesc.setText("" + headerReview.getBody());
        } else {
            reviewLongDesc.setText("");
        }

        // The rating is set on every render, so a rebound holder never keeps an old value.
        productRating.setRating(headerReview.getRating());

        // The path gets "https:" prefixed directly, without ProductsAdapter.appendHttps; a null
        // path passes a null Uri, which clears the image.
        Uri imageUri = headerReview.getUserImagePath() != null
                ? Uri.parse("https:" + headerReview.getUserImagePath()) : null;
        userImage.setImageURI(imageUri);
        if (headerReview.getDate() != null) {
            reviewDate.setText("" + CommonUtils.ddmmyyyyFormatwithTime(headerReview.getDate()));
        } else {
            reviewDate.setText("");
        }

        // Label by count: 3 replies give "3 Replies", 1 gives "1 Reply", and an empty list or a
        // null list gives an empty label.
        if (headerReview.getReviewComments() != null) {
            if (headerReview.getReviewComments().size() > 1) {
                totalReview.setText(headerReview.getReviewComments().size() + " Replies");
            }    if (headerReview.getReviewComments().size() == 1) {
                totalReview.setText(headerReview.getReviewComments().size() + " Reply");
            }

            if (headerReview.getReviewComments().size() == 0) {
                totalReview.setText("");
            }

        }else{
            totalReview.setText("");
        }

        // Toggles the visibility of this review's replies
        totalReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored on the review bean itself, so it outlasts this holder being
                // rebound to another review.
                headerReview.setVisible(!headerReview.isVisible());
                adapter.updateReviewList(headerReview, position);
            }
        });

    }


}
