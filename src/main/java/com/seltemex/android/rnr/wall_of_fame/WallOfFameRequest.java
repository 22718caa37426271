/*
 * Gathers the query for a page of the wall of fame as plain mutable fields that the screens fill
 * in and send through ServiceBaseRequest. Most filters are id lists. Locations go as names,
 * managers and unit heads as copied user records, and the period as one object. The nested beans
 * are Serializable, so the choices they hold can travel with the request.
 */
package com.seltemex.android.rnr.wall_of_fame;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * Body of /wall-of-fame/list: the tab (typeId, a feature id), the page and the chosen filters.
 * It also carries the filters between the filter screens. Lists and dates left null are not sent.
 */
public class WallOfFameRequest extends ServiceBaseRequest {

    /**
     * Boxed, unlike offset, so the tab can stay unset.
     */
    private Integer typeId;
    /**
     * A primitive, so it is 0 when never set.
     */
    private int offset;
    /**
     * Kept as the strings the filter screens produce, the same pair WalOfFameFilter carries.
     */
    private String startDate;
    private String endDate;
    private List<Integer> countryIdList;
    private List<Integer> genderIdList;
    private List<String> locationNameList;
    private List<Integer> rewardIdList;
    private List<Integer> groupIdList;
    /**
     * Full records rather than ids, so a request read back still has each chosen person's name,
     * email and picture.
     */
    private List<ManagerListBean> managerList;
    private List<UnitHeadListBean> unitHeadList;
    /**
     * A single object where the other filters are lists, so it holds only one period.
     */
    private PeriodFilterBean periodFilter;

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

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

    /**
     * Each getter returns the stored list itself, so adding to it changes this request.
     */
    public List<Integer> getCountryIdList() {
        return countryIdList;
    }

    public void setCountryIdList(List<Integer> countryIdList) {
        this.countryIdList = countryIdList;
    }

    public List<Integer> getGenderIdList() {
        return genderIdList;
    }

    public void setGenderIdList(List<Integer> genderIdList) {
        this.genderIdList = genderIdList;
    }

    public List<String> getLocationNameList() {
        return locationNameList;
    }

    public void setLocationNameList(List<String> locationNameList) {
        this.locationNameList = locationNameList;
    }

    public List<Integer> getRewardIdList() {
        return rewardIdList;
    }

    public void setRewardIdList(List<Integer> rewardIdList) {
        this.rewardIdList = rewardIdList;
    }

    public List<Integer> getGroupIdList() {
        return groupIdList;
    }

    public void setGroupIdList(List<Integer> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public List<ManagerListBean> getManagerList() {
        return managerList;
    }

    public void setManagerList(List<ManagerListBean> managerList) {
        this.managerList = managerList;
    }

    public List<UnitHeadListBean> getUnitHeadList() {
        return unitHeadList;
    }

    public void setUnitHeadList(List<UnitHeadListBean> unitHeadList) {
        this.unitHeadList = unitHeadList;
    }

    public PeriodFilterBean getPeriodFilter() {
        return periodFilter;
    }

    public void setPeriodFilter(PeriodFilterBean periodFilter) {
        this.periodFilter = periodFilter;
    }

    /**
     * A chosen reporting manager, copied from a WallOfFameUser.
     */
    public static class ManagerListBean implements Serializable {

        private long id;
        private String name;
        private String email;
        /**
         * WallOfFameUser.ImageBean is Serializable; a field of a non-Serializable type would make
         * serializing this bean fail.
         */
        private WallOfFameUser.ImageBean image;
        /**
         * Boxed, like WallOfFameCategory.selected, so it can be null as well as true or false.
         */
        private Boolean selected;

        public long getId() {
            return id;
        }

        public void setId(long id) {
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

        public WallOfFameUser.ImageBean getImage() {
            return image;
        }

        public void setImage(WallOfFameUser.ImageBean image) {
            this.image = image;
        }

        public Boolean getSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * A chosen unit head, copied from a WallOfFameUser.
     */
    public static class UnitHeadListBean implements Serializable {

        private long id;
        private String name;
        private String email;
        /**
         * Same image type as ManagerListBean, for the same serialization reason.
         */
        private WallOfFameUser.ImageBean image;
        /**
         * Boxed here too; read it with a null check.
         */
        private Boolean selected;

        public long getId() {
            return id;
        }

        public void setId(long id) {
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

        public WallOfFameUser.ImageBean getImage() {
            return image;
        }

        public void setImage(WallOfFameUser.ImageBean image) {
            this.image = image;
        }

        public Boolean getSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * The chosen period.
     */
    public static class PeriodFilterBean implements Serializable {

        /**
         * Only id and name; unlike the category options, it has no selected flag.
         */
        private int id;
        private String name;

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
    }
}
