/*
 * Carries the fields of a payment request through plain getters and setters with no checks:
 * billing id, applied loyalty points, whether a shipping address is needed, a shipping mail id, a
 * product string, a mobile number and a payment type name. Being a ServiceBaseRequest it is
 * Serializable, and every field here is a serializable type.
 */
package com.seltemex.android.store.RequestModel;

public class PaymentRequset extends ServiceBaseRequest {
    private int billingId;
    /**
     * Loyalty points are a whole int here, unlike the double that PlaceOrder uses for the field of
     * the same name.
     */
    private int loyaltyPointApplied;
    private boolean shippingAddressRequired;
    private String shippingMailId;
    private String productStr;
    private String mobileNbr;
    private String paymentTypeName;

    public int getBillingId() {
        return billingId;
    }

    public void setBillingId(int billingId) {
        this.billingId = billingId;
    }

    public int getLoyaltyPointApplied() {
        return loyaltyPointApplied;
    }

    public void setLoyaltyPointApplied(int loyaltyPointApplied) {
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
}
