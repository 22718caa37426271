package com.seltemex.android.rnr.wall_of_fame;

import java.io.Serializable;

/**
 * A filter group of the wall of fame filter screen (Time Period, Reward, Unit, ...), built on the
 * device; id says which filter list it opens.
 */
@SuppressWarnings("serial")
public class FilterLabel implements Serializable {

    private int id;
    private String name;
    private boolean selected;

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
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
