/*
 * Renders one reply under a review row with its author name, body, image and formatted date. Any
 * field whose value is null is cleared, so no text is left over from a previous bind.
 */
package com.seltemex.android.store.adapters;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.ProductLikesAndReviews;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.utils.CommonUtils;

class ReviewItemViewHolder extends RecyclerView.ViewHolder {
    private AppImageView userImage;
    private TextView userName;
    private TextView reviewShortDesc;
    private TextView reviewDate;

    public ReviewItemViewHolder(View itemView) {
        super(itemView);
        userImage = (AppImageView) itemView.findViewById(R.id.user_image);
        userName = (TextView) itemView.findViewById(R.id.user_name);
        reviewShortDesc = (TextView) itemView.findViewById(R.id.review_short_desc);
        reviewDate = (TextView) itemView.findViewById(R.id.review_date);

    }

    public void render(ProductLikesAndReviews.ReviewsBean headerReview, Activity activity, ProductLikesAndReviews.ReviewsBean parentReview, int position) {
        // A null name or body clears the existing text.
        if (headerReview.getUserName() != null) {
            userName.setText("" + headerReview.getUserName());
        } else {
            userName.setText("");
        }
        if (headerReview.getBody() != null) {
            // The reply body goes into the short description view, because this row has no
            // separate title view.
            reviewShortDesc.setText("" + headerReview.getBody());

        } else {
            reviewShortDesc.setText("");
        }
        // Same image rule as ReviewHeaderViewHolder: "https:" is prefixed directly, and a null
        // path clears the image with a null Uri.
        Uri imageUri = headerReview.getUserImagePath() != null
                ? Uri.parse("https:" + headerReview.getUserImagePath()) : null;
        userImage.setImageURI(imageUri);
        if (headerReview.getDate() != null) {
            // Dates go through CommonUtils.ddmmyyyyFormatwithTime, as they do for the top-level
            // review.
            reviewDate.setText("" + CommonUtils.ddmmyyyyFormatwithTime(headerReview.getDate()));
        } else {
            reviewDate.setText("");
        }
    }


}
