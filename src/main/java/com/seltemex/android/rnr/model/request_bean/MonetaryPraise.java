package com.seltemex.android.rnr.model.request_bean;

/**
 * The monetary praise allowance of the user (/monetaryPraise): how many praises the period gives,
 * how many were used and how many are left.
 */
public class MonetaryPraise {

    private String widgetTitle;
    private int total;
    private int utilized;
    private int available;

    public String getWidgetTitle() {
        return widgetTitle;
    }

    public void setWidgetTitle(String widgetTitle) {
        this.widgetTitle = widgetTitle;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getUtilized() {
        return utilized;
    }

    public void setUtilized(int utilized) {
        this.utilized = utilized;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }
}
