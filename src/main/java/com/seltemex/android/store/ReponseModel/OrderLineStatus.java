package com.seltemex.android.store.ReponseModel;

/**
 * One step of an order line's status track. date is display text.
 */
public class OrderLineStatus {

    private String name;
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
