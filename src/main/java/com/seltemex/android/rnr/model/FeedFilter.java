package com.seltemex.android.rnr.model;

/**
 * One feed filter from /company/features. featureId is boxed: the "All" entry the screens add
 * themselves has a null id. selected is kept on the device and travels with the list when it is
 * stored in the preferences.
 */
public class FeedFilter {

    private Integer featureId;
    private String featureName;
    private String redirectPath;
    private boolean selected;

    public Integer getFeatureId() {
        return featureId;
    }

    public void setFeatureId(Integer featureId) {
        this.featureId = featureId;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getRedirectPath() {
        return redirectPath;
    }

    public void setRedirectPath(String redirectPath) {
        this.redirectPath = redirectPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
