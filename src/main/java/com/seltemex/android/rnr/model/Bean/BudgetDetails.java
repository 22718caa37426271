/*
 * Pairs one Budget with a list of IdName groups. getGroups returns the stored ArrayList itself, so
 * a caller's changes to it affect this object.
 */
package com.seltemex.android.rnr.model.Bean;

import java.util.ArrayList;

public class BudgetDetails {
    private Budget budget;
    private ArrayList<IdName> groups;

    public Budget getBudget() {
        return budget;
    }

    public void setBudget(Budget budget) {
        this.budget = budget;
    }

    public ArrayList<IdName> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<IdName> groups) {
        this.groups = groups;
    }
}
