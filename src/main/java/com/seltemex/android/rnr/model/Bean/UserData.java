package com.seltemex.android.rnr.model.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of users with the total count (rowCount), e.g. today's birthdays or a group's members.
 * Serializable because a wish card feed item holds one.
 */
@SuppressWarnings("serial")
public class UserData implements Serializable {

    private int rowCount;
    private List<User> data;

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public List<User> getData() {
        return data;
    }

    public void setData(List<User> data) {
        this.data = data;
    }
}
