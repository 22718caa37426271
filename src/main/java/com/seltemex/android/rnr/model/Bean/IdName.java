package com.seltemex.android.rnr.model.Bean;

import java.io.Serializable;

/**
 * An id with its name: attributes, groups and the users of the approval filter. id is boxed and
 * may be null; selected is kept on the device by the lists that tick entries.
 */
@SuppressWarnings("serial")
public class IdName implements Serializable {

    private Long id;
    private String name;
    private boolean selected;

    public IdName() {

    }

    public IdName(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
