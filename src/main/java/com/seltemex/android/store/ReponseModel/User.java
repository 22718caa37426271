package com.seltemex.android.store.ReponseModel;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The store's view of the signed-in user: who they are, their company and country, the points they
 * can spend (activePoints) and what one point is worth in their currency (pointConversionRate).
 * Stored whole, as JSON, in the store preferences.
 */
public class User {

    private String name;
    private String email;
    private String mobileNumber;
    private String imageUrl;
    private String companyName;
    private Company company;
    private int countryId;
    private String countryName;
    private String countryFlagPath;
    private String currencySymbol;
    private double activePoints;
    private double pointConversionRate;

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

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryFlagPath() {
        return countryFlagPath;
    }

    public void setCountryFlagPath(String countryFlagPath) {
        this.countryFlagPath = countryFlagPath;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public double getActivePoints() {
        return activePoints;
    }

    public void setActivePoints(double activePoints) {
        this.activePoints = activePoints;
    }

    public double getPointConversionRate() {
        return pointConversionRate;
    }

    public void setPointConversionRate(double pointConversionRate) {
        this.pointConversionRate = pointConversionRate;
    }

    /**
     * Worth of the given points in the user's currency, to two decimals. For example, 120 points
     * at a rate of 0.5 are worth 60.0.
     */
    public double convertPointsToCurrency(double points) {
        return roundUpDoublePrice(BigDecimal.valueOf(points).multiply(BigDecimal.valueOf(pointConversionRate)).doubleValue());
    }

    /**
     * Points needed to cover the given amount, rounded up to two decimals so that their worth is
     * never below the amount. For example, 60.0 at a rate of 0.5 needs 120 points. With no rate
     * known (0) no number of points covers anything, so 0 is returned.
     */
    public double calculatePoints(double currencyAmount) {
        if (pointConversionRate <= 0) {
            return 0;
        }
        return BigDecimal.valueOf(currencyAmount)
                .divide(BigDecimal.valueOf(pointConversionRate), 2, RoundingMode.CEILING).doubleValue();
    }

    /**
     * Rounds a price or point value to two decimals, halves going up: 10.005 gives 10.01.
     */
    public double roundUpDoublePrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
