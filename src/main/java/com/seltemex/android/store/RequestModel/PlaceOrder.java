/*
 * Carries an order's billing and shipping ids, applied loyalty points, shipping flags and contact
 * fields, with plain accessors and a toString for logging. Being Serializable, an instance can be
 * passed whole in an Intent extra or a Bundle.
 */
package com.seltemex.android.store.RequestModel;

import java.io.Serializable;

public class PlaceOrder extends ServiceBaseRequest implements Serializable {
    /**
     * Boxed Integer, so it starts as null rather than 0 and can stay unset; it and shippingId are
     * also public, so callers may write them without going through the setters.
     */
    public Integer billingId;
    public int shippingId;
    /**
     * A double, so fractional point amounts are kept.
     */
    private double loyaltyPointApplied;
    private boolean shippingAddressRequired;
    private String shippingMailId;
    private String productStr;
    private String mobileNbr;
    private String paymentTypeName;

    public Integer getBillingId() {
        return billingId;
    }

    public void setBillingId(Integer billingId) {
        this.billingId = billingId;
    }

    public int getShippingId() {
        return shippingId;
    }

    public void setShippingId(int shippingId) {
        this.shippingId = shippingId;
    }

    public double getLoyaltyPointApplied() {
        return loyaltyPointApplied;
    }

    public void setLoyaltyPointApplied(double loyaltyPointApplied) {
        this.loyaltyPointApplied = loyaltyPointApplied;
    }

    public boolean isShippingAddressRequired() {
        return shippingAddressRequired;
    }

    public void setShippingAddressRequired(boolean shippingAddressRequired) {
        this.shippingAddressRequired = shippingAddressRequired;
    }

    public String getShippingMailId() {
        return shippingMailId;
    }

    public void setShippingMailId(String shippingMailId) {
        this.shippingMailId = shippingMailId;
    }

    public String getProductStr() {
        return productStr;
    }

    public void setProductStr(String productStr) {
        this.productStr = productStr;
    }

    public String getMobileNbr() {
        return mobileNbr;
    }

    public void setMobileNbr(String mobileNbr) {
        this.mobileNbr = mobileNbr;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    @Override
    public String toString() {
        // Each label is joined straight onto the previous value with no separator, e.g.
        // loyaltyPointApplied :0.0shippingAddressRequired :false..., and a null billingId prints
        // as null.
        return "loyaltyPointApplied :" + loyaltyPointApplied + "shippingAddressRequired :" + shippingAddressRequired +
                "shippingMailId :" + shippingMailId + "productStr :" + productStr + "mobileNbr :" + mobileNbr + "paymentTypeName :" + paymentTypeName +
                "billingId :" + billingId + "shippingId :" + shippingId;
    }
}
