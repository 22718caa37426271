/*
 * Sends only the cart entry's id, beside the fields inherited from the common request base. The id
 * reads 0 until set.
 */
package com.seltemex.android.store.ReponseModel;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * Body of a remove-from-cart request.
 */
public class RemoveCart extends ServiceBaseRequest {

    private int cartId;

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }
}
