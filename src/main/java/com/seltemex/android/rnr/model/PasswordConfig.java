/*
 * A response model that carries a password complexity setting as a string and a list of
 * instruction lines, in addition to whatever ServiceBaseResponse holds.
 */
package com.seltemex.android.rnr.model;

import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

import java.util.List;

public class PasswordConfig extends ServiceBaseResponse{

    private String passwordComplexity;
    /**
     * The getter returns this same list, so callers that add or remove lines change this object.
     * The list is null until it is set.
     */
    private List<String> passwordComplexityInstructionsList;

    public String getPasswordComplexity() {
        return passwordComplexity;
    }

    public void setPasswordComplexity(String passwordComplexity) {
        this.passwordComplexity = passwordComplexity;
    }

    public List<String> getPasswordComplexityInstructionsList() {
        return passwordComplexityInstructionsList;
    }

    public void setPasswordComplexityInstructionsList(List<String> passwordComplexityInstructionsList) {
        this.passwordComplexityInstructionsList = passwordComplexityInstructionsList;
    }
}
