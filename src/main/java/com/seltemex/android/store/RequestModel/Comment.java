/*
 * Carries a reply's text together with the ids of the product and the review it answers, beside
 * the common request fields.
 */
package com.seltemex.android.store.RequestModel;

/**
 * A reply to the review reviewId of product productId.
 */
public class Comment extends ServiceBaseRequest {

    private String body;
    private int productId;
    /**
     * Both ids are ints that read 0 until set, so each must be set before the request is sent.
     */
    private int reviewId;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getReviewId() {
        return reviewId;
    }

    public void setReviewId(int reviewId) {
        this.reviewId = reviewId;
    }
}
