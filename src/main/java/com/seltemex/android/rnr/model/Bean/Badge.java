package com.seltemex.android.rnr.model.Bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A badge: a wish category, the badge of the monetary praise config, or an entry of the profile
 * badge lists. Gson binds the keys id, name, badge{url}, badgeUrl and isAchieved; count is filled
 * by the caller.
 */
@SuppressWarnings("serial")
public class Badge implements Serializable {

    private long id;
    private String name;
    private Image badge;
    private String badgeUrl;
    private boolean isAchieved;
    private int count;

    public Badge() {

    }

    /**
     * Reads an entry of the profile badge lists: id, name and badge{url}, each only when present.
     * name is read with getString, so a JSON null becomes the text "null", which the adapters treat
     * as no name.
     *
     * @param obj one badge entry.
     * @throws JSONException when a present key holds a value of another type.
     */
    public Badge(JSONObject obj) throws JSONException {
        if (obj.has("id")) {
            this.id = obj.getLong("id");
        }
        if (obj.has("name")) {
            this.name = obj.getString("name");
        }
        if (obj.has("badge") && !obj.isNull("badge")) {
            this.badge = new Image(obj.getJSONObject("badge"));
        }
        if (obj.has("badgeUrl") && !obj.isNull("badgeUrl")) {
            this.badgeUrl = obj.getString("badgeUrl");
        }
    }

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

    public Image getBadge() {
        return badge;
    }

    public void setBadge(Image badge) {
        this.badge = badge;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public void setBadgeUrl(String badgeUrl) {
        this.badgeUrl = badgeUrl;
    }

    public boolean isAchieved() {
        return isAchieved;
    }

    public void setIsAchieved(boolean achieved) {
        this.isAchieved = achieved;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
