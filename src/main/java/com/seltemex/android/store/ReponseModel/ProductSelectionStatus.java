/*
 * Holds per-item selection state, a flag and a chosen quantity, which ProductDetails.Subproducts
 * inherits. They start as false and 0, and nothing ties one to the other.
 */
package com.seltemex.android.store.ReponseModel;

public class ProductSelectionStatus {
    private boolean isSelected;
    private int selectedProductQty;

    public int getSelectedProductQty() {
        return selectedProductQty;
    }

    public void setSelectedProductQty(int selectedProductQty) {
        this.selectedProductQty = selectedProductQty;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
