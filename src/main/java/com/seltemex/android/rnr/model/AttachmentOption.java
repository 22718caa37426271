package com.seltemex.android.rnr.model;

/**
 * One entry of the appreciate attachment sheet (1 video, 2 audio, 3 image, 4 ecard), built on the
 * device only. isSelected is public because the adapter and the fragment read the field directly
 * as well as through isSelected().
 */
public class AttachmentOption {

    private int id;
    private String name;
    public boolean isSelected;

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
