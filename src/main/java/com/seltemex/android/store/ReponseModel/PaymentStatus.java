/*
 * Holds the store's order id and a message from the payment step, plus the gateway's own answer in
 * a nested bean. Fields are only set and read through getters and setters, and nothing is
 * validated or derived here.
 */
package com.seltemex.android.store.ReponseModel;

/**
 * Outcome of a payment-gateway order.
 */
public class PaymentStatus {

    /**
     * An int that reads 0 until set.
     */
    private int orderId;
    private String shippingMailId;
    private String pgPaymentMessage;
    /**
     * Null until set, so a caller must check it before reading approval_code or the other gateway
     * values.
     */
    private PgResponseMapBean pgResponseMap;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getShippingMailId() {
        return shippingMailId;
    }

    public void setShippingMailId(String shippingMailId) {
        this.shippingMailId = shippingMailId;
    }

    public String getPgPaymentMessage() {
        return pgPaymentMessage;
    }

    public void setPgPaymentMessage(String pgPaymentMessage) {
        this.pgPaymentMessage = pgPaymentMessage;
    }

    public PgResponseMapBean getPgResponseMap() {
        return pgResponseMap;
    }

    public void setPgResponseMap(PgResponseMapBean pgResponseMap) {
        this.pgResponseMap = pgResponseMap;
    }

    /**
     * The gateway's own answer, with its key names kept as the gateway spells them. An
     * approval_code starting with Y means the payment went through.
     */
    public static class PgResponseMapBean {
        /**
         * Null if never set, so a test for its leading Y must guard against null and empty text
         * first.
         */
        private String approval_code;
        /**
         * The charged total arrives as text, not a number, so it must be parsed before any
         * arithmetic.
         */
        private String chargetotal;
        /**
         * Two separate transaction ids, both kept as strings exactly as received.
         */
        private String merchantTransactionId;
        private String ipgTransactionId;

        public String getApproval_code() {
            return approval_code;
        }

        public void setApproval_code(String approval_code) {
            this.approval_code = approval_code;
        }

        public String getChargetotal() {
            return chargetotal;
        }

        public void setChargetotal(String chargetotal) {
            this.chargetotal = chargetotal;
        }

        public String getMerchantTransactionId() {
            return merchantTransactionId;
        }

        public void setMerchantTransactionId(String merchantTransactionId) {
            this.merchantTransactionId = merchantTransactionId;
        }

        public String getIpgTransactionId() {
            return ipgTransactionId;
        }

        public void setIpgTransactionId(String ipgTransactionId) {
            this.ipgTransactionId = ipgTransactionId;
        }
    }
}
