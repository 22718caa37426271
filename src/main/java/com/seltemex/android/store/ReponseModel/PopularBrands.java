package com.seltemex.android.store.ReponseModel;

/**
 * A brand tile: the brand name, which is also the product title it opens, and its image path.
 */
public class PopularBrands {

    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
