/*
 * Carries one user's budget as plain int totals in three sets, a base set plus accounting and
 * transaction variants, along with two currency wrappers that pair an amount with a currency
 * record. It implements Serializable, as do its nested types, so an instance can go through Java
 * serialization as long as every referenced object, User included, is serializable too. Apart from
 * a debug log on construction, all members are plain accessors, and nothing relates the totals to
 * one another.
 */
package com.seltemex.android.rnr.model.Bean;

import com.seltemex.android.rnr.util.Logger;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; changing the
 * fields alters it, and older serialized copies can no longer be read.
 */
public class UserBudgetBean implements Serializable {

    /**
     * Log tag used only by the constructor.
     */
    private static final String TAG = "UserBudgetBean";

    private User user;
    /**
     * Defaults to false when never set.
     */
    private boolean budgetGroupInd;
    /**
     * Primitive ints: an absent value reads as 0, so a missing total cannot be told from a real
     * zero. The sample below fits available = allocated + carry-forward - nominated, 1000 + 320 -
     * 0 = 1320, and for the accounting set 10000 - 9879 = 121 with zero carry-forward, but no code
     * here derives or checks these.
     */
    private int allocatedAmount;
    private int carryForwardedAmount;
    private int nominatedAmount;
    private int availableAmount;

    /**
     * allocatedAmount : 1000
     * carryForwardedAmount : 320
     * nominatedAmount : 0
     * availableAmount : 1320
     * allocatedAccountingAmount : 10000
     * allocatedTransactionAmount : 0
     * nominatedAccountingAmount : 9879
     * nominatedTransactionAmount : 0
     * carryForwardedAccountingAmount : 0
     * carryForwardedTransactionAmount : 0
     * availableAccountingAmount : 121
     * availableTransactionAmount : 0
     * transactionCurrency : {"amount":100,"currency":{"id":146,"currencyCode":"INR","currencyName":"Indian Rupees"}}
     * accountingCurrency : {"amount":0,"currency":{"id":146,"currencyCode":"INR","currencyName":"Indian Rupees"}}
     */

    private int allocatedAccountingAmount;
    /**
     * Accounting and transaction amounts are separate fields from the base totals; setting one set
     * never touches another.
     */
    private int allocatedTransactionAmount;
    private int nominatedAccountingAmount;
    private int nominatedTransactionAmount;
    private int carryForwardedAccountingAmount;
    private int carryForwardedTransactionAmount;
    private int availableAccountingAmount;
    private int availableTransactionAmount;
    /**
     * Each wrapper holds its own amount, separate from the int totals above; in the sample
     * transactionCurrency has amount 100 while availableTransactionAmount is 0.
     */
    private CurrencyAmount transactionCurrency;
    private CurrencyAmount accountingCurrency;


    /**
     * Writes one debug line per instance and sets no fields, so all ints start at 0 and references
     * at null.
     */
    public UserBudgetBean() {
        Logger.d(TAG, "UserBudgetBean ");
    }

    public User getUser() {
        return user;
    }


    public void setUser(User user) {
        this.user = user;
    }

    public boolean isBudgetGroupInd() {
        return budgetGroupInd;
    }

    public void setBudgetGroupInd(boolean budgetGroupInd) {
        this.budgetGroupInd = budgetGroupInd;
    }

    public int getAllocatedAmount() {
        return allocatedAmount;
    }

    public void setAllocatedAmount(int allocatedAmount) {
        this.allocatedAmount = allocatedAmount;
    }

    public int getCarryForwardedAmount() {
        return carryForwardedAmount;
    }

    public void setCarryForwardedAmount(int carryForwardedAmount) {
        this.carryForwardedAmount = carryForwardedAmount;
    }

    public int getNominatedAmount() {
        return nominatedAmount;
    }

    public void setNominatedAmount(int nominatedAmount) {
        this.nominatedAmount = nominatedAmount;
    }

    public int getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(int availableAmount) {
        this.availableAmount = availableAmount;
    }

    public int getAllocatedAccountingAmount() {
        return allocatedAccountingAmount;
    }

    public void setAllocatedAccountingAmount(int allocatedAccountingAmount) {
        this.allocatedAccountingAmount = allocatedAccountingAmount;
    }

    public int getAllocatedTransactionAmount() {
        return allocatedTransactionAmount;
    }

    public void setAllocatedTransactionAmount(int allocatedTransactionAmount) {
        this.allocatedTransactionAmount = allocatedTransactionAmount;
    }

    public int getNominatedAccountingAmount() {
        return nominatedAccountingAmount;
    }

    public void setNominatedAccountingAmount(int nominatedAccountingAmount) {
        this.nominatedAccountingAmount = nominatedAccountingAmount;
    }

    public int getNominatedTransactionAmount() {
        return nominatedTransactionAmount;
    }

    public void setNominatedTransactionAmount(int nominatedTransactionAmount) {
        this.nominatedTransactionAmount = nominatedTransactionAmount;
    }

    public int getCarryForwardedAccountingAmount() {
        return carryForwardedAccountingAmount;
    }

    public void setCarryForwardedAccountingAmount(int carryForwardedAccountingAmount) {
        this.carryForwardedAccountingAmount = carryForwardedAccountingAmount;
    }

    public int getCarryForwardedTransactionAmount() {
        return carryForwardedTransactionAmount;
    }

    public void setCarryForwardedTransactionAmount(int carryForwardedTransactionAmount) {
        this.carryForwardedTransactionAmount = carryForwardedTransactionAmount;
    }

    public int getAvailableAccountingAmount() {
        return availableAccountingAmount;
    }

    public void setAvailableAccountingAmount(int availableAccountingAmount) {
        this.availableAccountingAmount = availableAccountingAmount;
    }

    public int getAvailableTransactionAmount() {
        return availableTransactionAmount;
    }

    public void setAvailableTransactionAmount(int availableTransactionAmount) {
        this.availableTransactionAmount = availableTransactionAmount;
    }

    public CurrencyAmount getTransactionCurrency() {
        return transactionCurrency;
    }

    public void setTransactionCurrency(CurrencyAmount transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }

    public CurrencyAmount getAccountingCurrency() {
        return accountingCurrency;
    }

    public void setAccountingCurrency(CurrencyAmount accountingCurrency) {
        this.accountingCurrency = accountingCurrency;
    }


    /**
     * amount is a boxed Integer, so it can be null, unlike the int totals of the outer class.
     */
    public static class CurrencyAmount implements Serializable {
        /**
         * amount : 100
         * currency : {"id":146,"currencyCode":"INR","currencyName":"Indian Rupees"}
         */

        private Integer amount;
        private Currency currency;

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public Currency getCurrency() {
            return currency;
        }

        public void setCurrency(Currency currency) {
            this.currency = currency;
        }
    }

    /**
     * id is a primitive int defaulting to 0; currencyCode and currencyName are stored and returned
     * unchanged, with no lookup or validation.
     */
    public static class Currency implements Serializable {
        /**
         * id : 146
         * currencyCode : INR
         * currencyName : Indian Rupees
         */

        private int id;
        private String currencyCode;
        private String currencyName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }
    }
}
