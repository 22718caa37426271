/*
 * Holds the fields of a points gift: the message, the whole-number amount, the sending platform
 * and a nested receiver object. Values are set one by one through the setters and read back
 * unchanged.
 */
package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

import java.io.Serializable;

/**
 * Body of a gift of points to one user.
 */
public class GiftPointRequest extends ServiceBaseRequest {

    private String message;
    /**
     * The amount is a primitive int, so an unset amount reads as 0 rather than null.
     */
    private int amount;
    private String userPlatform;
    /**
     * The receiver is a nested object rather than a flat id, so it is written as an object that
     * holds the id.
     */
    private ToBean to;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getUserPlatform() {
        return userPlatform;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    public ToBean getTo() {
        return to;
    }

    public void setTo(ToBean to) {
        this.to = to;
    }

    /**
     * The receiver; only the id is sent.
     */
    public static class ToBean implements Serializable {

        /**
         * The id is boxed, so it stays null until setId is called.
         */
        private Long id;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }
}
