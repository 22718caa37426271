/*
 * Holds the parameters of a product-listing request as plain mutable fields: catalog type, brand,
 * category and price filters, paging by start and count, and a sort key. Values are only stored
 * and returned, with no checks; unset ints read as 0 and unset references as null.
 */
package com.seltemex.android.store.RequestModel;

public class GetProducts extends ServiceBaseRequest {

    private int catalogType;
    /**
     * Typed as Object, so any value can be set here, and the getter hands back exactly what was
     * stored.
     */
    private Object brandFilter;
    private String categoryFilter;
    private int numberOfProducts;
    /**
     * Paging pairs start with numberOfProducts; both default to 0 until set, and neither is
     * checked for being negative.
     */
    private int start;
    private Object priceLowFilter;
    private Object priceHighFilter;
    private String sortBy;


    public int getCatalogType() {
        return catalogType;
    }

    public void setCatalogType(int catalogType) {
        this.catalogType = catalogType;
    }

    public Object getBrandFilter() {
        return brandFilter;
    }

    public void setBrandFilter(Object brandFilter) {
        this.brandFilter = brandFilter;
    }

    public String getCategoryFilter() {
        return categoryFilter;
    }

    public void setCategoryFilter(String categoryFilter) {
        this.categoryFilter = categoryFilter;
    }

    public int getNumberOfProducts() {
        return numberOfProducts;
    }

    public void setNumberOfProducts(int numberOfProducts) {
        this.numberOfProducts = numberOfProducts;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public Object getPriceLowFilter() {
        return priceLowFilter;
    }

    public void setPriceLowFilter(Object priceLowFilter) {
        this.priceLowFilter = priceLowFilter;
    }

    public Object getPriceHighFilter() {
        return priceHighFilter;
    }

    public void setPriceHighFilter(Object priceHighFilter) {
        this.priceHighFilter = priceHighFilter;
    }


    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

}
