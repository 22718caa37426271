/*
 * Holds the data of one product entry as a mutable bean: identity, several prices, stock, display
 * flags, the entry's quantity and a cart id. Each field has a plain getter/setter pair with no
 * checks or derived values. Primitive fields read 0 or false and object fields null until set, so
 * an absent value can't be told apart from a real zero or false. Cloneable is implemented so that
 * clone() can copy an entry field by field.
 */
package com.seltemex.android.store.ReponseModel;

public class Cart implements Cloneable
{
	/**
	 * nativeSalePrice, itemPrice, listPrice and salePrice are stored separately. Nothing here
	 * converts or relates them, so whoever fills the bean must set each one.
	 */
	private double nativeSalePrice;
	private double itemPrice;
	private String productName;
	private int productId;
	private int partnerId;
	private String myperksId;
	private String title;
	private String deliveryTime;
	/**
	 * stockQuantity and availabilityFlag are independent: setting the stock to 0 leaves
	 * availabilityFlag as it was, so callers must keep the two consistent.
	 */
	private int stockQuantity;	
	private boolean availabilityFlag;
	private double listPrice;
	/**
	 * Free text; no currency format is checked.
	 */
	private String currencyCode;
	private double salePrice;
	private int productCategoryId;
	private int topCategoryId;
	private String brand;
	private String groupText;
	private String attribute28;
	private String imagePath1;
	
	private boolean companyBrandedFlag;
	private boolean vatApplicableFlag;
	private boolean likedByUser;
	private String categoryName;
	private boolean denominationIndicator;
	private boolean sizeIndicator;
	private boolean colorIndicator;
	/**
	 * Any int is accepted, including 0 or negative values, and it is never compared with
	 * stockQuantity.
	 */
	private int itemQuantity;
	/**
	 * Reads 0 until setCartId is called.
	 */
	private int cartId;
	public double getNativeSalePrice() {
		return nativeSalePrice;
	}
	public void setNativeSalePrice(double nativeSalePrice) {
		this.nativeSalePrice = nativeSalePrice;
	}
	public double getItemPrice() {
		return itemPrice;
	}
	public void setItemPrice(double itemPrice) {
		this.itemPrice = itemPrice;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public int getProductId() {
		return productId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public int getPartnerId() {
		return partnerId;
	}
	public void setPartnerId(int partnerId) {
		this.partnerId = partnerId;
	}
	public String getMyperksId() {
		return myperksId;
	}
	public void setMyperksId(String myperksId) {
		this.myperksId = myperksId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDeliveryTime() {
		return deliveryTime;
	}
	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
	public int getStockQuantity() {
		return stockQuantity;
	}
	public void setStockQuantity(int stockQuantity) {
		this.stockQuantity = stockQuantity;
	}
	public boolean isAvailabilityFlag() {
		return availabilityFlag;
	}
	public void setAvailabilityFlag(boolean availabilityFlag) {
		this.availabilityFlag = availabilityFlag;
	}
	public double getListPrice() {
		return listPrice;
	}
	public void setListPrice(double listPrice) {
		this.listPrice = listPrice;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public double getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}
	public int getProductCategoryId() {
		return productCategoryId;
	}
	public void setProductCategoryId(int productCategoryId) {
		this.productCategoryId = productCategoryId;
	}
	public int getTopCategoryId() {
		return topCategoryId;
	}
	public void setTopCategoryId(int topCategoryId) {
		this.topCategoryId = topCategoryId;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getGroupText() {
		return groupText;
	}
	public void setGroupText(String groupText) {
		this.groupText = groupText;
	}
	public String getAttribute28() {
		return attribute28;
	}
	public void setAttribute28(String attribute28) {
		this.attribute28 = attribute28;
	}
	public String getImagePath1() {
		return imagePath1;
	}
	public void setImagePath1(String imagePath1) {
		this.imagePath1 = imagePath1;
	}
	public boolean isCompanyBrandedFlag() {
		return companyBrandedFlag;
	}
	public void setCompanyBrandedFlag(boolean companyBrandedFlag) {
		this.companyBrandedFlag = companyBrandedFlag;
	}
	public boolean isVatApplicableFlag() {
		return vatApplicableFlag;
	}
	public void setVatApplicableFlag(boolean vatApplicableFlag) {
		this.vatApplicableFlag = vatApplicableFlag;
	}
	public boolean isLikedByUser() {
		return likedByUser;
	}
	public void setLikedByUser(boolean likedByUser) {
		this.likedByUser = likedByUser;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public boolean isDenominationIndicator() {
		return denominationIndicator;
	}
	public void setDenominationIndicator(boolean denominationIndicator) {
		this.denominationIndicator = denominationIndicator;
	}
	public boolean isSizeIndicator() {
		return sizeIndicator;
	}
	public void setSizeIndicator(boolean sizeIndicator) {
		this.sizeIndicator = sizeIndicator;
	}
	public boolean isColorIndicator() {
		return colorIndicator;
	}
	public void setColorIndicator(boolean colorIndicator) {
		this.colorIndicator = colorIndicator;
	}
	public int getCartId() {
		return cartId;
	}
	public void setCartId(int cartId) {
		this.cartId = cartId;
	}
	public int getItemQuantity() {
		return itemQuantity;
	}
	/**
	 * Stores the value as is. For example, a quantity of 5 against a stockQuantity of 3 is kept
	 * without complaint.
	 */
	public void setItemQuantity(int itemQuantity) {
		this.itemQuantity = itemQuantity;
	}
	/**
	 * Because the class implements Cloneable, Object.clone returns a field-by-field copy instead
	 * of throwing. Every field is a primitive or an immutable String, so changing the copy through
	 * its setters leaves the original untouched. The result is typed Object and must be cast to
	 * Cart, and callers must still handle the checked exception the signature declares.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	

}
