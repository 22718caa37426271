package com.seltemex.android.store.ReponseModel;

/**
 * One order of the user's order list. productItemNames is a comma-separated list of the item
 * names, orderPlacedDate is in epoch milliseconds, and currentOrderLineItemStatusId is 67 while
 * the order is in process and 44 once it is completed.
 */
public class OrderedProductList {

    private int orderId;
    private String productItemNames;
    private long orderPlacedDate;
    private int productQuantity;
    private String currencySymbol;
    private double salePrice;
    private int currentOrderLineItemStatusId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getProductItemNames() {
        return productItemNames;
    }

    public void setProductItemNames(String productItemNames) {
        this.productItemNames = productItemNames;
    }

    public long getOrderPlacedDate() {
        return orderPlacedDate;
    }

    public void setOrderPlacedDate(long orderPlacedDate) {
        this.orderPlacedDate = orderPlacedDate;
    }

    public int getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(int productQuantity) {
        this.productQuantity = productQuantity;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public int getCurrentOrderLineItemStatusId() {
        return currentOrderLineItemStatusId;
    }

    public void setCurrentOrderLineItemStatusId(int currentOrderLineItemStatusId) {
        this.currentOrderLineItemStatusId = currentOrderLineItemStatusId;
    }
}
