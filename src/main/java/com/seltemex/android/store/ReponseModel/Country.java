package com.seltemex.android.store.ReponseModel;

/**
 * One country. label is the ISO code sent when the user changes country, continent names the
 * section it is listed under, and path is the flag image.
 */
public class Country {

    private int id;
    private String name;
    private String label;
    private String continent;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getContinent() {
        return continent;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
