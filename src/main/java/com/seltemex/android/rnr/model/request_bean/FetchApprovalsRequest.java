package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.rnr.model.Bean.IdName;
import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * Filter of the pending reward list; it also travels between the list and its filter screen.
 * The dates are epoch milliseconds and null when no range is chosen, as are the two users.
 */
public class FetchApprovalsRequest extends ServiceBaseRequest {

    private int offset;
    private boolean adminApprovals;
    private IdName awardedByUser;
    private IdName awardedToUser;
    private Long startDate;
    private Long endDate;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isAdminApprovals() {
        return adminApprovals;
    }

    public void setAdminApprovals(boolean adminApprovals) {
        this.adminApprovals = adminApprovals;
    }

    public IdName getAwardedByUser() {
        return awardedByUser;
    }

    public void setAwardedByUser(IdName awardedByUser) {
        this.awardedByUser = awardedByUser;
    }

    public IdName getAwardedToUser() {
        return awardedToUser;
    }

    public void setAwardedToUser(IdName awardedToUser) {
        this.awardedToUser = awardedToUser;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }
}
