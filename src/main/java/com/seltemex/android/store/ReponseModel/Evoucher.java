/*
 * Holds an item's title, image path, category name and top category id, a float rating and several
 * boolean flags, with plain accessors and no logic. Many fields match Cart's by name and type, but
 * the two classes share no supertype. Values must therefore be copied field by field to move
 * between them. Unlike Cart, it is neither Cloneable nor Serializable.
 */
package com.seltemex.android.store.ReponseModel;

public class Evoucher{

    private boolean availabilityFlag;
    private String imagePath1;
    private String categoryName;
    private boolean colorIndicator;
    private boolean companyBrandedFlag;
    private boolean denominationIndicator;
    private boolean likedByUser;
    private boolean sizeIndicator;
    private String title;
    private int topCategoryId;
    private boolean vatApplicableFlag;
	/**
	 * No bounds check: any float, including a negative value or NaN, is stored. An unset rating
	 * reads 0.0.
	 */
	private float rating;
   
	public float getRating() {
		return rating;
	}
	public void setRating(float rating) {
		this.rating = rating;
	}
	public String getImagePath1() {
		return imagePath1;
	}
	public void setImagePath1(String imagePath1) {
		this.imagePath1 = imagePath1;
	}
	/**
	 * Following the JavaBeans is-prefix convention for booleans, this exposes a property named
	 * availabilityFlag, matching the field name.
	 */
	public boolean isAvailabilityFlag() {
		return availabilityFlag;
	}
	public void setAvailabilityFlag(boolean availabilityFlag) {
		this.availabilityFlag = availabilityFlag;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public boolean isColorIndicator() {
		return colorIndicator;
	}
	public void setColorIndicator(boolean colorIndicator) {
		this.colorIndicator = colorIndicator;
	}
	public boolean isCompanyBrandedFlag() {
		return companyBrandedFlag;
	}
	public void setCompanyBrandedFlag(boolean companyBrandedFlag) {
		this.companyBrandedFlag = companyBrandedFlag;
	}
	public boolean isDenominationIndicator() {
		return denominationIndicator;
	}
	public void setDenominationIndicator(boolean denominationIndicator) {
		this.denominationIndicator = denominationIndicator;
	}
	public boolean isLikedByUser() {
		return likedByUser;
	}
	public void setLikedByUser(boolean likedByUser) {
		this.likedByUser = likedByUser;
	}
	public boolean isSizeIndicator() {
		return sizeIndicator;
	}
	public void setSizeIndicator(boolean sizeIndicator) {
		this.sizeIndicator = sizeIndicator;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTopCategoryId() {
		return topCategoryId;
	}
	public void setTopCategoryId(int topCategoryId) {
		this.topCategoryId = topCategoryId;
	}
	public boolean isVatApplicableFlag() {
		return vatApplicableFlag;
	}
	public void setVatApplicableFlag(boolean vatApplicableFlag) {
		this.vatApplicableFlag = vatApplicableFlag;
	}
    
    
    
}
