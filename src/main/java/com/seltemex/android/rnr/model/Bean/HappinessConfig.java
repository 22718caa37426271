package com.seltemex.android.rnr.model.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * The company's happiness (mood) card, from /happiness/config; stored as JSON in the preferences
 * and read back with Gson. Serializable because UserResponse, which is, holds one.
 */
@SuppressWarnings("serial")
public class HappinessConfig implements Serializable {

    private boolean companyHappinessActiveInd;
    private String title;
    private String description;
    private List<OptionsBean> options;

    public boolean isCompanyHappinessActiveInd() {
        return companyHappinessActiveInd;
    }

    public void setCompanyHappinessActiveInd(boolean companyHappinessActiveInd) {
        this.companyHappinessActiveInd = companyHappinessActiveInd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    /**
     * One mood: its label, the image urls for the app and the web, and the value sent back when the
     * user picks it.
     */
    public static class OptionsBean implements Serializable {

        private String name;
        private String appImage;
        private String image;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAppImage() {
            return appImage;
        }

        public void setAppImage(String appImage) {
            this.appImage = appImage;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
