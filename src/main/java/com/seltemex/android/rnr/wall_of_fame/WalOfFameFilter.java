package com.seltemex.android.rnr.wall_of_fame;

import com.seltemex.android.rnr.model.Bean.Image;

import java.io.Serializable;
import java.util.List;

/**
 * The filters of the wall of fame (/wall-of-fame/filters) with the choices the user made; it
 * travels between the wall of fame and its filter screens. startDate and endDate are the chosen
 * range, set on the device.
 */
@SuppressWarnings("serial")
public class WalOfFameFilter implements Serializable {

    private String startDate;
    private String endDate;
    private List<PeriodBean> period;
    private List<GenderBean> gender;
    private List<CountryBean> country;
    private List<LocationBean> location;
    private List<UnitBean> unit;
    private List<RewardBean> reward;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<PeriodBean> getPeriod() {
        return period;
    }

    public void setPeriod(List<PeriodBean> period) {
        this.period = period;
    }

    public List<GenderBean> getGender() {
        return gender;
    }

    public void setGender(List<GenderBean> gender) {
        this.gender = gender;
    }

    public List<CountryBean> getCountry() {
        return country;
    }

    public void setCountry(List<CountryBean> country) {
        this.country = country;
    }

    public List<LocationBean> getLocation() {
        return location;
    }

    public void setLocation(List<LocationBean> location) {
        this.location = location;
    }

    public List<UnitBean> getUnit() {
        return unit;
    }

    public void setUnit(List<UnitBean> unit) {
        this.unit = unit;
    }

    public List<RewardBean> getReward() {
        return reward;
    }

    public void setReward(List<RewardBean> reward) {
        this.reward = reward;
    }

    /**
     * A period; id 7 is the free date range between startDate and endDate.
     */
    public static class PeriodBean extends WallOfFameCategory {

    }

    /**
     * A gender.
     */
    public static class GenderBean extends WallOfFameCategory {

    }

    /**
     * A country.
     */
    public static class CountryBean extends WallOfFameCategory {

    }

    /**
     * A location; the request carries its name, not its id.
     */
    public static class LocationBean extends WallOfFameCategory {

    }

    /**
     * A unit (group).
     */
    public static class UnitBean extends WallOfFameCategory {

    }

    /**
     * A reward, shown with its badge.
     */
    public static class RewardBean extends WallOfFameCategory {

        private Image badge;

        public Image getBadge() {
            return badge;
        }

        public void setBadge(Image badge) {
            this.badge = badge;
        }
    }
}
