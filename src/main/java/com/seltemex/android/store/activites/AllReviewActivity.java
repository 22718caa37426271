/*
 * Shows the reviews of one product passed in by the launching intent, refreshing them from the
 * server when a connection is available and otherwise showing the intent's copy. A successful
 * fetch refills the review list of the intent-supplied object, and both back paths return that
 * object to the caller with RESULT_OK.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.FetchProductDetails;
import com.seltemex.android.store.ReponseModel.ProductLikesAndReviews;
import com.seltemex.android.store.adapters.UserReviewAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.RequestType;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.List;

public class AllReviewActivity extends MasterActivity {
    private ProductLikesAndReviews productLikesAndReviews;
    private RecyclerView reviewList;
    private int productId;
    private UserReviewAdapter reviewAdapter;
    private FetchProductDetails fetchProductDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.activity_all_review);
        setToolBar(new BackButtonClicked() {
            @Override
            public void backClicked() {
                backButtonClicked();
            }
        });
        reviewList = (RecyclerView) findViewById(R.id.user_review);
        productLikesAndReviews = (ProductLikesAndReviews) getIntent().getSerializableExtra("Reviews");
        productId = getIntent().getIntExtra("productId", -1);
        // Sent as the query of the review request.
        fetchProductDetails = (FetchProductDetails) getIntent().getSerializableExtra("FetchProductDetails");

        if (CommonUtils.isConnected(this)) {
            fetchProductLikeAndReviews(fetchProductDetails);
        }else {
            updateReviewList();
        }

    }

    /**
     * Does nothing when there are no reviews; otherwise the layout manager and adapter are created
     * on the first call only, and later calls just notify the existing adapter.
     */
    public void updateReviewList() {
        if (null != productLikesAndReviews && null != productLikesAndReviews.getReviews() && productLikesAndReviews.getReviews().size() > 0) {
            if (reviewAdapter == null) {
                reviewList.setLayoutManager(new LinearLayoutManager(this));
                reviewList.setHasFixedSize(true);
                reviewAdapter = new UserReviewAdapter(this, productLikesAndReviews.getReviews(), productId,false);
                reviewList.setAdapter(reviewAdapter);
            } else reviewAdapter.notifyDataSetChanged();
        }
    }
    private void fetchProductLikeAndReviews(final FetchProductDetails fetchProductDetails) {
        ProgressController.showProgressDialog(this);
        ApiExecutor.build(this, RequestType.PRODUCT_LIKE_REVIEWS, new ResponseCallback<ProductLikesAndReviews>() {

            @Override
            public void onSuccess(ProductLikesAndReviews data, int responseCode) {
                ProgressController.dismissProgressDialog();
                // The refresh is applied only when the intent supplied a review object with a
                // non-null list; the fetched reviews are copied into that list in place rather
                // than replacing the object, so the object returned by backButtonClicked carries
                // them.
                if (responseCode == 200 && null != data && null != productLikesAndReviews && null != productLikesAndReviews.getReviews()) {

                    List<ProductLikesAndReviews.ReviewsBean> reviewList = productLikesAndReviews.getReviews();
                    reviewList.clear();
                    reviewList.addAll(data.getReviews());
                    updateReviewList();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ProgressController.dismissProgressDialog();
                AppToast.makeAppText(AllReviewActivity.this, "Referesh failed", Toast.LENGTH_LONG).show();
                // Falls back to whatever reviews came with the intent.
                updateReviewList();
            }
        }).withQuery(fetchProductDetails).execute();
    }

    /**
     * Both the toolbar back button and the system back key end here, so the caller receives the
     * Reviews extra even when it is null or unchanged.
     */
    private void backButtonClicked() {
        Intent intent = new Intent();
        intent.putExtra("Reviews", productLikesAndReviews);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        backButtonClicked();
    }
}
