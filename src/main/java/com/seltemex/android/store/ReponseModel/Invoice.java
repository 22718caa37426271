/*
 * Holds an order's invoice: the mail the order was sent to, a billing address, the currency
 * symbol, two amounts and the cart lines. The amounts are doubles kept apart from the symbol, so
 * whoever shows them joins the two. For example, with totalCartAmount 120.0 and loyaltyDiscount
 * 20.0, the amount paid otherwise is 100.0.
 */
package com.seltemex.android.store.ReponseModel;

import java.util.List;

/**
 * Invoice of a placed order. loyaltyDiscount is the part of totalCartAmount paid with points, so
 * the amount paid otherwise is totalCartAmount - loyaltyDiscount.
 */
public class Invoice {

    private String shippingMailId;
    private BillingAddressBean billingAddress;
    /**
     * A symbol only; the amounts themselves carry no currency.
     */
    private String nativeCurrencySymbol;
    /**
     * Doubles, so sums like 0.1 + 0.2 are not exact; results can need rounding before display.
     */
    private double totalCartAmount;
    private double loyaltyDiscount;
    /**
     * Returned as stored, so changes to the list change this invoice.
     */
    private List<Cart> cartItems;

    public String getShippingMailId() {
        return shippingMailId;
    }

    public void setShippingMailId(String shippingMailId) {
        this.shippingMailId = shippingMailId;
    }

    public BillingAddressBean getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(BillingAddressBean billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getNativeCurrencySymbol() {
        return nativeCurrencySymbol;
    }

    public void setNativeCurrencySymbol(String nativeCurrencySymbol) {
        this.nativeCurrencySymbol = nativeCurrencySymbol;
    }

    public double getTotalCartAmount() {
        return totalCartAmount;
    }

    public void setTotalCartAmount(double totalCartAmount) {
        this.totalCartAmount = totalCartAmount;
    }

    public double getLoyaltyDiscount() {
        return loyaltyDiscount;
    }

    public void setLoyaltyDiscount(double loyaltyDiscount) {
        this.loyaltyDiscount = loyaltyDiscount;
    }

    public List<Cart> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<Cart> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Hides the package-level BillingAddressBean within this class. The invoice gives the billing
     * address as one formatted text plus the mobile number.
     */
    public static class BillingAddressBean {
        /**
         * A string, so leading zeros and any country prefix are kept.
         */
        private String mobileNumber;
        /**
         * One formatted text, unlike Address, which keeps lines, city and pin code apart.
         */
        private String completeAddress;

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getCompleteAddress() {
            return completeAddress;
        }

        public void setCompleteAddress(String completeAddress) {
            this.completeAddress = completeAddress;
        }
    }
}
