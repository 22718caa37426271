package com.seltemex.android.rnr.model.Bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A user as the lists, pickers and feed rows show one. The server names the id "id" and the
 * picture "image" (the keys the org.json readers of the same objects use), so userId and userImage
 * carry those names for Gson and also accept the field names. selected is kept on the device.
 */
@SuppressWarnings("serial")
public class User implements Serializable {

    @SerializedName(value = "id", alternate = {"userId"})
    private Long userId;
    private String name;
    private String email;
    @SerializedName(value = "image", alternate = {"userImage"})
    private Image userImage;
    private boolean followingInd;
    private boolean globalCompanyInd;
    private boolean selected;
    private DisplayField displayField;

    public User() {

    }

    /**
     * Reads a user object of a liked list or a legacy feed: id, name, email, image{url},
     * globalCompanyInd and followingInd, each only when present.
     *
     * @param user one user object.
     * @throws JSONException when a present key holds a value of another type.
     */
    public User(JSONObject user) throws JSONException {
        if (user.has("id") && !user.isNull("id")) {
            userId = user.getLong("id");
        }
        if (user.has("name") && !user.isNull("name")) {
            name = user.getString("name");
        }
        if (user.has("email") && !user.isNull("email")) {
            email = user.getString("email");
        }
        if (user.has("image") && !user.isNull("image")) {
            userImage = new Image(user.getJSONObject("image"));
        }
        if (user.has("globalCompanyInd")) {
            globalCompanyInd = user.getBoolean("globalCompanyInd");
        }
        if (user.has("followingInd")) {
            followingInd = user.getBoolean("followingInd");
        }
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    public Image getUserImage() {
        return userImage;
    }

    public void setUserImage(Image userImage) {
        this.userImage = userImage;
    }

    public boolean isFollowingInd() {
        return followingInd;
    }

    public void setFollowingInd(boolean followingInd) {
        this.followingInd = followingInd;
    }

    public boolean isGlobalCompanyInd() {
        return globalCompanyInd;
    }

    public void setGlobalCompanyInd(boolean globalCompanyInd) {
        this.globalCompanyInd = globalCompanyInd;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public DisplayField getDisplayField() {
        return displayField;
    }

    public void setDisplayField(DisplayField displayField) {
        this.displayField = displayField;
    }

    /**
     * TokenCompleteTextView takes a token's text from toString() and adds no token whose text is
     * empty, so the empty User that the name fields make from unmatched text never becomes a token.
     */
    @Override
    public String toString() {
        return name != null ? name : "";
    }

    /**
     * The two lines a wish card shows under the name (e.g. designation and unit).
     */
    public static class DisplayField implements Serializable {

        private String primary;
        private String secondary;

        public String getPrimary() {
            return primary;
        }

        public void setPrimary(String primary) {
            this.primary = primary;
        }

        public String getSecondary() {
            return secondary;
        }

        public void setSecondary(String secondary) {
            this.secondary = secondary;
        }
    }
}
