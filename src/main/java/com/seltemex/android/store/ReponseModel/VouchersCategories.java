package com.seltemex.android.store.ReponseModel;

/**
 * A voucher category tile. name also serves as the category filter of the product list, and path
 * is the tile image.
 */
public class VouchersCategories {

    private String name;
    private String description;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
