/*
 * Holds one product's detail record: display text, prices, flags, ids, a list of sub-product
 * denominations and a list of experience types. Apart from the sub-product ordering, every member
 * is a plain field with a getter and setter, so nothing is validated or derived. The inner class
 * Subproducts inherits selection state from ProductSelectionStatus and implements compareTo. A
 * list of them can therefore be sorted to put entries with a nonzero quantity first and then order
 * them by denomination. Its quantity and denomination stay strings and are parsed on each
 * comparison. ExperienceTypes is a name and label pair.
 */
package com.seltemex.android.store.ReponseModel;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails {

    /**
     * statusCode and rating are strings, not numbers, and this class never parses them.
     */
    private String statusCode;
    private String rating;
    private String title;
    private String tnc;
    private String longDescription;
    private String imagePath1;
    /**
     * groupText and groupId are separate fields; nothing maps one to the other.
     */
    private String groupText;
    private String howToRedeem;
    private String about;
    private String validity;
    private String keyWords;
    private String deliveryTime;
    private String categoryPath;
    /**
     * Seven numbered attribute fields, declared out of numeric order. Each is a plain string with
     * its own getter and setter, and nothing here reads them.
     */
    private String attribute7;
    private String attribute2;
    private String attribute28;
    private String attribute8;
    private String attribute30;
    private String attribute1;
    private String attribute29;
    private String brand;
    private String currencyCode;
    /**
     * addDate and updateDate stay as unparsed strings; no date handling or ordering happens here.
     */
    private String updateDate;
    /**
     * denominationStr is one string held apart from the denomination of each entry in subproducts,
     * and nothing keeps them in step.
     */
    private String denominationStr;
    private String addDate;
    /**
     * availabilityFlag is stored apart from stockQuantity, so a product can report itself
     * available with a stock of 0, or the reverse. Nothing reconciles the two.
     */
    private boolean availabilityFlag;
    private boolean denominationIndicator;
    private int productCategoryId;
    /**
     * vatApplicableFlag changes no price field; no tax is applied in this class.
     */
    private boolean vatApplicableFlag;
    /**
     * Prices mix types. listPrice, salePrice and shippingFeeAmount are int, while
     * sourcingFeeAmount and discountPrice are double, so 19.99 fits discountPrice but not
     * salePrice. None of them is computed from another.
     */
    private int listPrice;
    private int partnerId;
    private int salePrice;
    private int productId;
    private boolean companyBrandedFlag;
    private boolean sizeIndicator;
    private double sourcingFeeAmount;
    private int shippingFeeAmount;
    private boolean colorIndicator;
    private int stockQuantity;
    private double discountPrice;
    private int itemScore;
    private int groupId;
    /**
     * likedByUser is a stored flag only; no method here toggles it.
     */
    private boolean likedByUser;
    private String categoryName;
    /**
     * Declared as ArrayList rather than List. The getter returns this same list, so sorting it
     * with Collections.sort, which uses Subproducts.compareTo, reorders the entries inside this
     * object in place.
     */
    private ArrayList<Subproducts> subproducts;
    /**
     * Typed as List, unlike subproducts. Its getter returns the stored reference, and it is null
     * until a setter assigns it.
     */
    private List<ExperienceTypes> experienceTypes;
    /**
     * topCategoryId and productCategoryId are independent ints; neither is looked up from
     * categoryPath or categoryName.
     */
    private int topCategoryId;

    public List<ExperienceTypes> getExperienceTypes() {
        return experienceTypes;
    }

    public void setExperienceTypes(List<ExperienceTypes> experienceTypes) {
        this.experienceTypes = experienceTypes;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public String getAttribute7() {
        return attribute7;
    }

    public void setAttribute7(String attribute7) {
        this.attribute7 = attribute7;
    }
    public String getAttribute28() {
        return attribute28;
    }

    public void setAttribute28(String attribute28) {
        this.attribute28 = attribute28;
    }

    public String getAttribute8() {
        return attribute8;
    }

    public void setAttribute8(String attribute8) {
        this.attribute8 = attribute8;
    }

    public String getAttribute30() {
        return attribute30;
    }

    public void setAttribute30(String attribute30) {
        this.attribute30 = attribute30;
    }
    public String getAttribute29() {
        return attribute29;
    }

    public void setAttribute29(String attribute29) {
        this.attribute29 = attribute29;
    }

    public boolean isAvailabilityFlag() {
        return availabilityFlag;
    }

    public void setAvailabilityFlag(boolean availabilityFlag) {
        this.availabilityFlag = availabilityFlag;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    public void setCategoryPath(String categoryPath) {
        this.categoryPath = categoryPath;
    }

    public boolean isCompanyBrandedFlag() {
        return companyBrandedFlag;
    }

    public void setCompanyBrandedFlag(boolean companyBrandedFlag) {
        this.companyBrandedFlag = companyBrandedFlag;
    }

    public boolean isColorIndicator() {
        return colorIndicator;
    }

    public void setColorIndicator(boolean colorIndicator) {
        this.colorIndicator = colorIndicator;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public boolean isDenominationIndicator() {
        return denominationIndicator;
    }

    public void setDenominationIndicator(boolean denominationIndicator) {
        this.denominationIndicator = denominationIndicator;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDenominationStr() {
        return denominationStr;
    }

    public void setDenominationStr(String denominationStr) {
        this.denominationStr = denominationStr;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupText() {
        return groupText;
    }

    public void setGroupText(String groupText) {
        this.groupText = groupText;
    }

    public String getHowToRedeem() {
        return howToRedeem;
    }

    public void setHowToRedeem(String howToRedeem) {
        this.howToRedeem = howToRedeem;
    }

    public String getImagePath1() {
        return imagePath1;
    }

    public void setImagePath1(String imagePath1) {
        this.imagePath1 = imagePath1;
    }

    public int getItemScore() {
        return itemScore;
    }

    public void setItemScore(int itemScore) {
        this.itemScore = itemScore;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public boolean isLikedByUser() {
        return likedByUser;
    }

    public void setLikedByUser(boolean likedByUser) {
        this.likedByUser = likedByUser;
    }

    public int getListPrice() {
        return listPrice;
    }

    public void setListPrice(int listPrice) {
        this.listPrice = listPrice;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public int getProductCategoryId() {
        return productCategoryId;
    }

    public void setProductCategoryId(int productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public int getShippingFeeAmount() {
        return shippingFeeAmount;
    }

    public void setShippingFeeAmount(int shippingFeeAmount) {
        this.shippingFeeAmount = shippingFeeAmount;
    }

    public boolean isSizeIndicator() {
        return sizeIndicator;
    }

    public void setSizeIndicator(boolean sizeIndicator) {
        this.sizeIndicator = sizeIndicator;
    }

    public double getSourcingFeeAmount() {
        return sourcingFeeAmount;
    }

    public void setSourcingFeeAmount(double sourcingFeeAmount) {
        this.sourcingFeeAmount = sourcingFeeAmount;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public ArrayList<Subproducts> getSubproducts() {
        return subproducts;
    }

    public void setSubproducts(ArrayList<Subproducts> subproducts) {
        this.subproducts = subproducts;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc = tnc;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public boolean isVatApplicableFlag() {
        return vatApplicableFlag;
    }

    public void setVatApplicableFlag(boolean vatApplicableFlag) {
        this.vatApplicableFlag = vatApplicableFlag;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public int getTopCategoryId() {
        return topCategoryId;
    }

    public void setTopCategoryId(int topCategoryId) {
        this.topCategoryId = topCategoryId;
    }

    /**
     * A non-static inner class, so each entry keeps a reference to its enclosing ProductDetails,
     * and code outside must write outer.new Subproducts() to create one. It inherits isSelected
     * and selectedProductQty from ProductSelectionStatus, so each entry carries its own selection
     * state. It implements the raw Comparable, which is why compareTo takes Object.
     */
    public class Subproducts extends ProductSelectionStatus implements Comparable {
        /**
         * quantity : 101
         * productId : 25566
         * listPrice : 200
         * denomination : 100
         * selected : true
         */

        private String quantity;
        /**
         * productId, listPrice and denomination are kept as text, like quantity above. compareTo
         * is the only code here that turns quantity and denomination into numbers.
         */
        private String productId;
        private String listPrice;
        private String denomination;

        public String getListPrice() {
            return listPrice;
        }


        public void setListPrice(String listPrice) {
            this.listPrice = listPrice;
        }

        public String getDenomination() {
            return denomination;
        }

        public void setDenomination(String denomination) {
            this.denomination = denomination;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        /**
         * Puts sub-products with a nonzero quantity before those with zero quantity. Equal
         * quantities fall back to denomination, smallest first, and so do differing nonzero
         * quantities. With the raw Comparable, an argument that is not a Subproducts fails with
         * ClassCastException.
         */
        @Override
        public int compareTo(Object object) {
            // The cast runs first, so an argument that is not a Subproducts fails before any
            // parsing. Integer.parseInt then throws NumberFormatException for a null, blank,
            // space-padded or decimal quantity such as "1.5", and the same holds for denomination
            // below. Every entry in a list being sorted therefore needs integer text in both
            // fields.
            int compareQuantity = Integer.parseInt(((Subproducts) object).getQuantity());

            // Worked example with entries (quantity 0, denomination 50), (3, 500) and (7, 100).
            // The 0 entry, compared with either of the others, returns 1 here and goes last. (3,
            // 500) against (7, 100) takes the next branch and compares 500 with 100, giving 1. The
            // sorted order is (7, 100), (3, 500), (0, 50).
            if (Integer.parseInt(this.quantity) == 0 && compareQuantity != 0) {
                return 1;

            } else if (Integer.parseInt(this.quantity) != compareQuantity) {
                // Reached only when the quantities differ and this one is nonzero. It returns -1
                // when the other is 0 (5 against 0), so stocked entries lead, and orders by
                // denomination, smallest first, when both are nonzero.
                return compareQuantity != 0 ? Integer.compare(Integer.parseInt(this.denomination), Integer.parseInt(((Subproducts) object).getDenomination())) : -1;
            } else {
                // Same quantity: denomination 100 against 500 gives -1, so 100 sorts first. Equal
                // denominations give 0.
                return Integer.compare(Integer.parseInt(this.denomination), Integer.parseInt(((Subproducts) object).getDenomination()));
            }

        }


    }

    /**
     * Also a non-static inner class, so it needs an enclosing ProductDetails to be created; it
     * holds a name and a label and has no logic.
     */
    public class ExperienceTypes {
        private String name;
        private String label;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }


}
