/*
 * Carries a user's billing and shipping address lists as two independent fields with plain
 * accessors. The element types are the package-level classes, not the nested beans of
 * PlaceOrderedProduct, and the getters return the stored lists.
 */
package com.seltemex.android.store.ReponseModel;

import java.util.List;

public class UserAddressResponse {

    private List<BillingAddressBean> billingAddress;
    private List<ShippingAddressBean> shippingAddress;

    public List<BillingAddressBean> getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(List<BillingAddressBean> billingAddress) {
        this.billingAddress = billingAddress;
    }

    public List<ShippingAddressBean> getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(List<ShippingAddressBean> shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

}
