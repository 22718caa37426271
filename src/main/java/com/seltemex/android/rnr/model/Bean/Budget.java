/*
 * Mutable record of one group's budget figures as long amounts plus an exhausted flag, each stored
 * and returned unchanged by its accessors. No method computes one amount from another, so the
 * balances and budgetExhausted hold only what a caller set. A fresh instance reads all zeros,
 * false and a null group.
 */
package com.seltemex.android.rnr.model.Bean;

public class Budget {
    private IdName group;
    /**
     * long, so amounts beyond the int limit of about 2.1 billion fit. Unset amounts read 0.
     */
    private long totalAmt;
    private long assignedAmt;
    private long pendingApprovalAmt;
    private long allocationAmt;
    private long balanceOnAssignment;
    private long balanceOnApproval;
    /**
     * Not derived from the balances. A Budget with balanceOnApproval 500 still reports
     * budgetExhausted true if it was set that way.
     */
    private boolean budgetExhausted;

    public IdName getGroup() {
        return group;
    }

    public void setGroup(IdName group) {
        this.group = group;
    }

    public boolean isBudgetExhausted() {
        return budgetExhausted;
    }

    public void setBudgetExhausted(boolean budgetExhausted) {
        this.budgetExhausted = budgetExhausted;
    }

    public long getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(long totalAmt) {
        this.totalAmt = totalAmt;
    }

    public long getAssignedAmt() {
        return assignedAmt;
    }

    public void setAssignedAmt(long assignedAmt) {
        this.assignedAmt = assignedAmt;
    }

    public long getPendingApprovalAmt() {
        return pendingApprovalAmt;
    }

    public void setPendingApprovalAmt(long pendingApprovalAmt) {
        this.pendingApprovalAmt = pendingApprovalAmt;
    }

    public long getAllocationAmt() {
        return allocationAmt;
    }

    public void setAllocationAmt(long allocationAmt) {
        this.allocationAmt = allocationAmt;
    }

    public long getBalanceOnAssignment() {
        return balanceOnAssignment;
    }

    public void setBalanceOnAssignment(long balanceOnAssignment) {
        this.balanceOnAssignment = balanceOnAssignment;
    }

    public long getBalanceOnApproval() {
        return balanceOnApproval;
    }

    public void setBalanceOnApproval(long balanceOnApproval) {
        this.balanceOnApproval = balanceOnApproval;
    }
}
