package com.seltemex.android.store.RequestModel;

/**
 * Names the order for the order-history, invoice and payment-status lookups; only the id is sent,
 * as a query parameter.
 */
public class OrderedProductDetailsRequset extends ServiceBaseRequest {

    private int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
