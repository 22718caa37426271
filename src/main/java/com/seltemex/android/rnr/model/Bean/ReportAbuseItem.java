package com.seltemex.android.rnr.model.Bean;

/**
 * One reason a feed item can be reported for, from /report-abuse/types. isSelected is kept on the
 * device by the report dialog.
 */
public class ReportAbuseItem {

    private int id;
    private String name;
    private boolean isSelected;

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
        isSelected = selected;
    }
}
