package com.seltemex.android.rnr.model.Bean;

import java.io.Serializable;

/**
 * The profile part of a user: who the user is, where in the company and the personal dates the
 * wish cards use. UserDetails adds the account and company settings. Serializable because a
 * UserDetails travels in Intents.
 */
@SuppressWarnings("serial")
public class UserBasicInfo implements Serializable {

    /**
     * int: the profile feed passes it on as an Integer user id.
     */
    private int id;
    private String name;
    private String email;
    private Image image;
    private String employeeId;
    private String designation;
    private ReportingManagerBean reportingManager;
    private GroupBean group;
    private String department;
    private String gender;
    /**
     * Dates as the server writes them; the profile parses them with IDateUtils.
     */
    private String dateOfBirth;
    private String dateOfJoining;
    private int maritalStatusId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public ReportingManagerBean getReportingManager() {
        return reportingManager;
    }

    public void setReportingManager(ReportingManagerBean reportingManager) {
        this.reportingManager = reportingManager;
    }

    public GroupBean getGroup() {
        return group;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDateOfJoining() {
        return dateOfJoining;
    }

    public void setDateOfJoining(String dateOfJoining) {
        this.dateOfJoining = dateOfJoining;
    }

    public int getMaritalStatusId() {
        return maritalStatusId;
    }

    public void setMaritalStatusId(int maritalStatusId) {
        this.maritalStatusId = maritalStatusId;
    }

    /**
     * id is boxed: the profile opens the manager's profile only when the id is present.
     */
    public static class ReportingManagerBean implements Serializable {

        private Long id;
        private String name;
        private String email;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    public static class GroupBean implements Serializable {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
