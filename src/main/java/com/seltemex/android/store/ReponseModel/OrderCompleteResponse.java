/*
 * Holds the result data of an order: a completed indicator, flags for what the order contains and
 * which addresses it has or needs, whole-number discount and price totals, a URL and a payment
 * type name. Each value is stored and returned unchanged. Nothing here derives one flag from
 * another, so whether shippingAddressRequired and containsShippingAddress agree is up to whoever
 * sets them. Unset booleans read false and unset numbers 0.
 */
package com.seltemex.android.store.ReponseModel;

public class OrderCompleteResponse 
{
	private boolean orderCompletedIndicator;
    private boolean containsBillingAddress;
    /**
     * An int, so only whole amounts fit. Unlike Cart's double prices, a value such as 12.5 cannot
     * be held here.
     */
    private int totalDiscountAmount;
    private boolean containsShippingAddress;
    private boolean sendMail;
    /**
     * hasRewardSpecificProduct and rewardSpecificProductInd are separate fields with separate
     * accessors; setting one leaves the other unchanged.
     */
    private boolean hasRewardSpecificProduct;
    private boolean shippingAddressRequired;
    private boolean containBrandedProduct;
    private boolean rewardSpecificProductInd;
    private boolean containsPhysicalProduct;
    private boolean containElectronicVoucher;
    /**
     * Also an int. Nothing relates it to totalDiscountAmount, so no subtraction or check happens
     * here.
     */
    private int netSellingPrice;
    /**
     * Kept as a plain String, neither parsed nor validated as a URL; null until set.
     */
    private String pgUrl;
    private String paymentTypeName;
	public String getPaymentTypeName() {
		return paymentTypeName;
	}
	public void setPaymentTypeName(String paymentTypeName) {
		this.paymentTypeName = paymentTypeName;
	}
	public String getPgUrl() {
		return pgUrl;
	}
	public void setPgUrl(String pgUrl) {
		this.pgUrl = pgUrl;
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
	public boolean isSendMail() {
		return sendMail;
	}
	public void setSendMail(boolean sendMail) {
		this.sendMail = sendMail;
	}
	public int getTotalDiscountAmount() {
		return totalDiscountAmount;
	}
	public void setTotalDiscountAmount(int totalDiscountAmount) {
		this.totalDiscountAmount = totalDiscountAmount;
	}
	public int getNetSellingPrice() {
		return netSellingPrice;
	}
	public void setNetSellingPrice(int netSellingPrice) {
		this.netSellingPrice = netSellingPrice;
	}

}
