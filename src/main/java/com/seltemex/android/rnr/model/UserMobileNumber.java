package com.seltemex.android.rnr.model;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

/**
 * Body of /auth/send-otp and /auth/verify-number. The mobile number is verified with either the
 * employee id or the date of birth. userMobileCountryId is boxed so that a number sent without a
 * country leaves the key out.
 */
public class UserMobileNumber extends ServiceBaseRequest {

    private String mobileNumber;
    private String employeeId;
    private String dateOfBirth;
    private Integer userMobileCountryId;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Integer getUserMobileCountryId() {
        return userMobileCountryId;
    }

    public void setUserMobileCountryId(Integer userMobileCountryId) {
        this.userMobileCountryId = userMobileCountryId;
    }
}
