package com.seltemex.android.rnr.model.Bean;

/**
 * One row of the navigation drawer: the menu id, its title and icon resource. selectable marks the
 * row of the screen now shown.
 */
public class NavDrawerItem {

    private int id;
    private String title;
    private int icon;
    private boolean selectable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setIsSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
