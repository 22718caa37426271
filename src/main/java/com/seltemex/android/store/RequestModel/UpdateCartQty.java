package com.seltemex.android.store.RequestModel;

/**
 * Sets the quantity of one cart line.
 */
public class UpdateCartQty extends ServiceBaseRequest {

    private int cartId;
    private int itemQuantity;

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public int getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }
}
