/*
 * Holds one ordered product line as plain fields with a getter and setter each, plus two nested
 * lists: the e-vouchers issued for it and the steps of its status track. No method computes or
 * checks anything. Every getter returns the stored value or list itself, so a caller that changes
 * a returned list changes this object too.
 */
package com.seltemex.android.store.ReponseModel;

import java.util.List;

/**
 * One product line of an order, with its e-vouchers and status track. Both dates are in epoch
 * milliseconds.
 */
public class OrderedProductDetails {

    private String productName;
    private String categoryName;
    private String productImageUrl;
    /**
     * An int, so it reads 0 until set rather than null.
     */
    private int productQuantity;
    private String currencySymbol;
    /**
     * A double here, while the add-to-cart body carries prices as strings. It reads 0.0 until set,
     * and the symbol to show with it is held apart in currencySymbol.
     */
    private double salePrice;
    /**
     * Null until set, not an empty list, so code that loops over the vouchers must check for null
     * first.
     */
    private List<EvoucherBean> vouchers;
    /**
     * Ordered steps of the track, each an OrderLineStatus with a name and display date text. It is
     * also null until set.
     */
    private List<OrderLineStatus> orderLineItemStatus;
    /**
     * A long that reads 0 until set, which as epoch milliseconds would show as the very start of
     * the epoch rather than as a missing date.
     */
    private long orderPlacedDate;
    /**
     * Free text kept apart from expectedDeliveryDate, so either one can be present without the
     * other.
     */
    private String expectedDeliveryStatus;
    private long expectedDeliveryDate;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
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

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<EvoucherBean> getVouchers() {
        return vouchers;
    }

    public void setVouchers(List<EvoucherBean> vouchers) {
        this.vouchers = vouchers;
    }

    public List<OrderLineStatus> getOrderLineItemStatus() {
        return orderLineItemStatus;
    }

    public void setOrderLineItemStatus(List<OrderLineStatus> orderLineItemStatus) {
        this.orderLineItemStatus = orderLineItemStatus;
    }

    public long getOrderPlacedDate() {
        return orderPlacedDate;
    }

    public void setOrderPlacedDate(long orderPlacedDate) {
        this.orderPlacedDate = orderPlacedDate;
    }

    public String getExpectedDeliveryStatus() {
        return expectedDeliveryStatus;
    }

    public void setExpectedDeliveryStatus(String expectedDeliveryStatus) {
        this.expectedDeliveryStatus = expectedDeliveryStatus;
    }

    public long getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public void setExpectedDeliveryDate(long expectedDeliveryDate) {
        this.expectedDeliveryDate = expectedDeliveryDate;
    }

    /**
     * An e-voucher issued for the ordered product. expiryDate is text in the form
     * "E MMM dd HH:mm:ss Z yyyy", such as "Tue Dec 31 23:59:59 +0530 2024"; a Date.toString()
     * text in IST is read too.
     */
    public static class EvoucherBean {
        /**
         * All four voucher details are plain strings, stored and returned unchanged.
         */
        private String voucherCode;
        private String voucherPin;
        private String secretCode;
        private String claimUrl;
        private String expiryDate;

        public String getVoucherCode() {
            return voucherCode;
        }

        public void setVoucherCode(String voucherCode) {
            this.voucherCode = voucherCode;
        }

        public String getVoucherPin() {
            return voucherPin;
        }

        public void setVoucherPin(String voucherPin) {
            this.voucherPin = voucherPin;
        }

        public String getSecretCode() {
            return secretCode;
        }

        public void setSecretCode(String secretCode) {
            this.secretCode = secretCode;
        }

        public String getClaimUrl() {
            return claimUrl;
        }

        public void setClaimUrl(String claimUrl) {
            this.claimUrl = claimUrl;
        }

        /**
         * Returns the raw text. Nothing in this class parses it, so a reader must apply the date
         * format itself.
         */
        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }
    }
}
