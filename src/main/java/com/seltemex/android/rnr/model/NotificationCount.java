package com.seltemex.android.rnr.model;

/**
 * Number of unread notifications, from /notifications/count.
 */
public class NotificationCount {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
