package com.seltemex.android.rnr.wall_of_fame;

import java.io.Serializable;

/**
 * One option of a wall of fame filter (a period, a gender, a country, ...). selected is boxed: the
 * server may leave it out, and the screens test it for null before reading it.
 */
@SuppressWarnings("serial")
public class WallOfFameCategory implements Serializable {

    private int id;
    private String name;
    private Boolean selected;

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

    public Boolean isSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
