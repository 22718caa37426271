/*
 * Describes one menu entry: numeric id, type and sort position, a display name, and loosely typed
 * fields for URL, image, hover text, company and roles. Only getters and setters are defined; no
 * ordering or lookup happens here.
 */
package com.seltemex.android.rnr.model.Bean;

public class UserMenu {

    private int menuId;
    /**
     * Declared as Object, so any value shape, including null, is accepted; callers must check the
     * runtime type before casting. The same holds for image, hoverText, companyId and roles.
     */
    private Object menuUrl;
    private Object image;
    private String menuName;
    /**
     * Stored as given; this class does not sort entries by it.
     */
    private int sortOrder;
    private Object hoverText;
    private int menuTypeId;
    private Object companyId;
    private Object roles;

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public Object getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(Object menuUrl) {
        this.menuUrl = menuUrl;
    }

    public Object getImage() {
        return image;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Object getHoverText() {
        return hoverText;
    }

    public void setHoverText(Object hoverText) {
        this.hoverText = hoverText;
    }

    public int getMenuTypeId() {
        return menuTypeId;
    }

    public void setMenuTypeId(int menuTypeId) {
        this.menuTypeId = menuTypeId;
    }

    public Object getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Object companyId) {
        this.companyId = companyId;
    }

    public Object getRoles() {
        return roles;
    }

    public void setRoles(Object roles) {
        this.roles = roles;
    }
}
