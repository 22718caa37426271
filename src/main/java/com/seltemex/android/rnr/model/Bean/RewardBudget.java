package com.seltemex.android.rnr.model.Bean;

import java.util.List;

/**
 * Budget of a reward group, from /budget/group. Only the first entry of data is shown.
 */
public class RewardBudget {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One budget: the same allocated / nominated / available amounts a user budget has, so it
     * takes them from UserBudgetBean.
     */
    @SuppressWarnings("serial")
    public static class DataBean extends UserBudgetBean {

    }
}
