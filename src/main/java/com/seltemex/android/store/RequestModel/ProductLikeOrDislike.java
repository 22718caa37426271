package com.seltemex.android.store.RequestModel;

/**
 * Body of both the like and the remove-like request.
 */
public class ProductLikeOrDislike extends ServiceBaseRequest {

    private int productId;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
