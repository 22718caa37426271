package com.seltemex.android.store.ReponseModel;

/**
 * One specification section of a product page, built on the device: a heading and its HTML body.
 */
public class ProductSpecification {

    private String title;
    private String origionalContent;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrigionalContent() {
        return origionalContent;
    }

    public void setOrigionalContent(String origionalContent) {
        this.origionalContent = origionalContent;
    }
}
