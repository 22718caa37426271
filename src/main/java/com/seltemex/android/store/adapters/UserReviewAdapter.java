/*
 * Shows product reviews in a sectioned RecyclerView where each ReviewsBean is one section. The
 * section's header renders the review, its items are the review's comments while the bean is
 * marked visible, and it always ends with a footer. Header and footer holders receive the
 * activity, product id and this adapter. That lets them act on a review and push a changed bean
 * back through updateReviewList, which redraws the list.
 */
package com.seltemex.android.store.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.ProductLikesAndReviews;
import com.seltemex.android.store.activites.MasterActivity;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;

public class UserReviewAdapter extends SectionedRecyclerViewAdapter<ReviewHeaderViewHolder, ReviewItemViewHolder, ReviewFooterViewHolder> {


    public MasterActivity activity;
    private List<ProductLikesAndReviews.ReviewsBean> reviewsBeanList;
    private int productId;
    private boolean fixedSize;

    public UserReviewAdapter(MasterActivity activity, List<ProductLikesAndReviews.ReviewsBean> reviewsBeanList, int productId, boolean fixedSize) {
        this.activity = activity;
        this.reviewsBeanList = reviewsBeanList;
        this.productId = productId;
        this.fixedSize = fixedSize;
    }

    @Override
    protected int getItemCountForSection(int section) {

        // A hidden review reports 0 items, collapsing its comments while its header and footer
        // stay on screen.
        return reviewsBeanList.get(section).isVisible() ? reviewsBeanList.get(section).getReviewComments().size() : 0;
    }

    @Override
    protected int getSectionCount() {

        // With fixedSize the section count is capped at 2, so 5 reviews show 2 sections and 1
        // review shows 1; otherwise every review is a section.
        return fixedSize ? reviewsBeanList.size() > 2 ? 2 : reviewsBeanList.size() : reviewsBeanList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return true;
    }


    /**
     * All three view kinds are inflated from the activity rather than from the parent's context.
     */
    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(activity);
    }


    @Override
    protected ReviewHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {

        View headerView = getLayoutInflater().inflate(R.layout.review_item, parent, false);
        ReviewHeaderViewHolder headerViewHolder = new ReviewHeaderViewHolder(headerView, activity, productId, this);
        return headerViewHolder;
    }

    @Override
    protected ReviewFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {

        View footerView = getLayoutInflater().inflate(R.layout.review_footer, parent, false);
        ReviewFooterViewHolder footerViewHolder = new ReviewFooterViewHolder(footerView, activity, productId, this);
        return footerViewHolder;
    }

    @Override
    protected ReviewItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        View itemView = getLayoutInflater().inflate(R.layout.user_sub_review, parent, false);
        ReviewItemViewHolder itemViewHolder = new ReviewItemViewHolder(itemView);
        return itemViewHolder;
    }


    @Override
    protected void onBindSectionHeaderViewHolder(ReviewHeaderViewHolder holder, int section) {

        holder.render(reviewsBeanList.get(section), section);
    }

    @Override
    protected void onBindSectionFooterViewHolder(ReviewFooterViewHolder holder, int position) {

        // The argument is the section index, so it selects the review this footer belongs to.
        holder.render(reviewsBeanList.get(position), position);
    }

    @Override
    protected void onBindItemViewHolder(ReviewItemViewHolder holder, int section, int position) {
        holder.render(reviewsBeanList.get(section).getReviewComments().get(position), activity, reviewsBeanList.get(section), position);

    }

    /**
     * Replaces the review at that section index and redraws everything; the index must already
     * exist in the list.
     */
    public void updateReviewList(ProductLikesAndReviews.ReviewsBean reviewsBean, int position) {
        reviewsBeanList.set(position, reviewsBean);
        notifyDataSetChanged();
    }

}
