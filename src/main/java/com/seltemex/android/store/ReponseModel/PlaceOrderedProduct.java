/*
 * Carries the data of one placed order: ids for the user, order, type, status and payment, money
 * amounts, currency details, the billing and shipping contacts, cart items and a PGRequest with
 * its URL. Every member is a field with a plain getter and setter, so no value is checked,
 * computed or kept in step with another. Each field starts at 0, false or null until its setter
 * assigns it. Two static nested beans hold the name and mobile number of the billing and shipping
 * contacts.
 */
package com.seltemex.android.store.ReponseModel;

import java.util.List;

public class PlaceOrderedProduct {

    /**
     * Read through getPgRequest and written through setPgRequest, which sits at the end of the
     * accessor list. The setter stores the object it is given as is, not a copy.
     */
    private PGRequest pgRequest;
    private String pgUrl;
    /**
     * Numeric ids are int, so an unset id reads as 0 rather than null. This class alone cannot
     * tell an unset id from a real id of 0.
     */
    private int userId;
    private String userName;
    private int orderId;
    private int orderTypeId;
    private int paymentTypeId;
    private String paymentTypeName;
    private int orderStatusId;
    private int paymentStatusId;
    private boolean containElectronicVoucher;
    private boolean containBrandedProduct;
    /**
     * Kept as one string. This class never splits or parses it, and neither it nor analyticsString
     * is built from cartItems.
     */
    private String productStr;
    private int loyaltyPointApplied;
    /**
     * totalCartAmount, loyaltyDiscount, netSellingAmount and shippingCharge are independent int
     * fields that hold whole numbers only. Nothing here subtracts the discount or adds the charge,
     * so any relation between them holds only if the code that sets them keeps it.
     */
    private int totalCartAmount;
    private int loyaltyDiscount;
    private int netSellingAmount;
    private int shippingCharge;
    /**
     * Typed as the nested BillingAddressBean below, which holds a name and a mobile number only.
     */
    private BillingAddressBean billingAddress;
    /**
     * Inside this class the name ShippingAddressBean resolves to the nested static class below. It
     * shadows the package-level ShippingAddressBean that extends Address, and the two types are
     * unrelated, so one cannot be assigned to the other.
     */
    private ShippingAddressBean shippingAddress;
    private String shippingMailId;
    private String mobileNbr;
    /**
     * shippingAddressRequired, containsPhysicalProduct and containsShippingAddress are separate
     * flags, and setting one leaves the others unchanged. Nothing checks that shippingAddress is
     * non-null when any of them is true.
     */
    private boolean shippingAddressRequired;
    private boolean containsPhysicalProduct;
    private String shippingMessage;
    private int orderCurrencyId;
    private String orderCurrencyCd;
    /**
     * Both exchange rates are int as well, so a rate such as 1.25 cannot be held. The class does
     * no conversion with them or with orderCurrencyId and orderCurrencyCd.
     */
    private int companyCurrencyExchangeRate;
    private int originalCurrencyExchangeRate;
    private String specialInstruction;
    private int pointRedemptionAmount;
    private int actualRedemptionAmount;
    /**
     * rewardSpecificProductInd and hasRewardSpecificProduct are stored apart and can hold
     * different values, so callers must choose which one they read.
     */
    private boolean rewardSpecificProductInd;
    private boolean hasRewardSpecificProduct;
    private boolean orderCompletedIndicator;
    private boolean containsShippingAddress;
    private boolean containsBillingAddress;
    private String analyticsString;
    /**
     * The getter hands back the stored list itself and the setter keeps the caller's list. Adding
     * to or clearing the returned list therefore changes this order's items. It is null until set.
     */
    private List<Cart> cartItems;

    public PGRequest getPgRequest() {
        return pgRequest;
    }


    public String getPgUrl() {
        return pgUrl;
    }

    public void setPgUrl(String pgUrl) {
        this.pgUrl = pgUrl;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderTypeId() {
        return orderTypeId;
    }

    public void setOrderTypeId(int orderTypeId) {
        this.orderTypeId = orderTypeId;
    }

    public int getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public int getOrderStatusId() {
        return orderStatusId;
    }

    public void setOrderStatusId(int orderStatusId) {
        this.orderStatusId = orderStatusId;
    }

    public int getPaymentStatusId() {
        return paymentStatusId;
    }

    public void setPaymentStatusId(int paymentStatusId) {
        this.paymentStatusId = paymentStatusId;
    }

    public boolean isContainElectronicVoucher() {
        return containElectronicVoucher;
    }

    public void setContainElectronicVoucher(boolean containElectronicVoucher) {
        this.containElectronicVoucher = containElectronicVoucher;
    }

    public boolean isContainBrandedProduct() {
        return containBrandedProduct;
    }

    public void setContainBrandedProduct(boolean containBrandedProduct) {
        this.containBrandedProduct = containBrandedProduct;
    }

    public int getLoyaltyPointApplied() {
        return loyaltyPointApplied;
    }

    public void setLoyaltyPointApplied(int loyaltyPointApplied) {
        this.loyaltyPointApplied = loyaltyPointApplied;
    }

    public int getTotalCartAmount() {
        return totalCartAmount;
    }

    public void setTotalCartAmount(int totalCartAmount) {
        this.totalCartAmount = totalCartAmount;
    }

    public int getLoyaltyDiscount() {
        return loyaltyDiscount;
    }

    public void setLoyaltyDiscount(int loyaltyDiscount) {
        this.loyaltyDiscount = loyaltyDiscount;
    }

    public int getNetSellingAmount() {
        return netSellingAmount;
    }

    public void setNetSellingAmount(int netSellingAmount) {
        this.netSellingAmount = netSellingAmount;
    }

    public int getShippingCharge() {
        return shippingCharge;
    }

    public void setShippingCharge(int shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public BillingAddressBean getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(BillingAddressBean billingAddress) {
        this.billingAddress = billingAddress;
    }

    public ShippingAddressBean getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ShippingAddressBean shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getShippingMailId() {
        return shippingMailId;
    }

    public void setShippingMailId(String shippingMailId) {
        this.shippingMailId = shippingMailId;
    }

    public String getMobileNbr() {
        return mobileNbr;
    }

    public void setMobileNbr(String mobileNbr) {
        this.mobileNbr = mobileNbr;
    }

    public boolean isShippingAddressRequired() {
        return shippingAddressRequired;
    }

    public void setShippingAddressRequired(boolean shippingAddressRequired) {
        this.shippingAddressRequired = shippingAddressRequired;
    }

    public boolean isContainsPhysicalProduct() {
        return containsPhysicalProduct;
    }

    public void setContainsPhysicalProduct(boolean containsPhysicalProduct) {
        this.containsPhysicalProduct = containsPhysicalProduct;
    }

    public String getShippingMessage() {
        return shippingMessage;
    }

    public void setShippingMessage(String shippingMessage) {
        this.shippingMessage = shippingMessage;
    }

    public int getOrderCurrencyId() {
        return orderCurrencyId;
    }

    public void setOrderCurrencyId(int orderCurrencyId) {
        this.orderCurrencyId = orderCurrencyId;
    }

    public String getOrderCurrencyCd() {
        return orderCurrencyCd;
    }

    public void setOrderCurrencyCd(String orderCurrencyCd) {
        this.orderCurrencyCd = orderCurrencyCd;
    }

    public int getCompanyCurrencyExchangeRate() {
        return companyCurrencyExchangeRate;
    }

    public void setCompanyCurrencyExchangeRate(int companyCurrencyExchangeRate) {
        this.companyCurrencyExchangeRate = companyCurrencyExchangeRate;
    }

    public int getOriginalCurrencyExchangeRate() {
        return originalCurrencyExchangeRate;
    }

    public void setOriginalCurrencyExchangeRate(int originalCurrencyExchangeRate) {
        this.originalCurrencyExchangeRate = originalCurrencyExchangeRate;
    }

    public String getSpecialInstruction() {
        return specialInstruction;
    }

    public void setSpecialInstruction(String specialInstruction) {
        this.specialInstruction = specialInstruction;
    }

    public int getPointRedemptionAmount() {
        return pointRedemptionAmount;
    }

    public void setPointRedemptionAmount(int pointRedemptionAmount) {
        this.pointRedemptionAmount = pointRedemptionAmount;
    }

    public int getActualRedemptionAmount() {
        return actualRedemptionAmount;
    }

    public void setActualRedemptionAmount(int actualRedemptionAmount) {
        this.actualRedemptionAmount = actualRedemptionAmount;
    }

    public boolean isRewardSpecificProductInd() {
        return rewardSpecificProductInd;
    }

    public void setRewardSpecificProductInd(boolean rewardSpecificProductInd) {
        this.rewardSpecificProductInd = rewardSpecificProductInd;
    }

    public boolean isHasRewardSpecificProduct() {
        return hasRewardSpecificProduct;
    }

    public void setHasRewardSpecificProduct(boolean hasRewardSpecificProduct) {
        this.hasRewardSpecificProduct = hasRewardSpecificProduct;
    }

    public boolean isOrderCompletedIndicator() {
        return orderCompletedIndicator;
    }

    public void setOrderCompletedIndicator(boolean orderCompletedIndicator) {
        this.orderCompletedIndicator = orderCompletedIndicator;
    }

    public boolean isContainsShippingAddress() {
        return containsShippingAddress;
    }

    public void setContainsShippingAddress(boolean containsShippingAddress) {
        this.containsShippingAddress = containsShippingAddress;
    }

    public boolean isContainsBillingAddress() {
        return containsBillingAddress;
    }

    public void setContainsBillingAddress(boolean containsBillingAddress) {
        this.containsBillingAddress = containsBillingAddress;
    }


    public String getAnalyticsString() {
        return analyticsString;
    }

    public void setAnalyticsString(String analyticsString) {
        this.analyticsString = analyticsString;
    }

    public String getProductStr() {
        return productStr;
    }

    public void setProductStr(String productStr) {
        this.productStr = productStr;
    }

    public List<Cart> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<Cart> cartItems) {
        this.cartItems = cartItems;
    }

    public void setPgRequest(PGRequest pgRequest) {
        this.pgRequest = pgRequest;
    }

    /**
     * Static nested, so it can be created without a PlaceOrderedProduct instance. It has the same
     * two fields as the ShippingAddressBean below but is a separate type, and nothing here
     * converts one into the other.
     */
    public static class BillingAddressBean {
        private String name;
        private String mobileNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }

    /**
     * Unrelated to the package-level ShippingAddressBean: this one has only name and mobileNumber
     * and does not extend Address.
     */
    public static class ShippingAddressBean {
        private String name;
        private String mobileNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }
}
