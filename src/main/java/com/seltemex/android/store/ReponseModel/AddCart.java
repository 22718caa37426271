package com.seltemex.android.store.ReponseModel;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * Body of an add-to-cart request. productId is the chosen sub-product, and the prices travel as
 * the strings the product details gave.
 */
public class AddCart extends ServiceBaseRequest {

    private int itemQuantity;
    private String listPrice;
    private String productId;
    private String salePrice;

    public int getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public String getListPrice() {
        return listPrice;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }
}
