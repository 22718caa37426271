/*
 * Builds a feed entry from a server JSON object and exposes its fields to the rest of the app. The
 * JSON constructor reads the required keys in a fixed order and then the optional ones. A missing
 * required key stops parsing at that point and logs the error, leaving every later field at its
 * default. The no-arg constructor leaves all fields at their defaults for setters to fill.
 * hasFrom, hasTo and hasToAlias record which sender and recipient keys were found, and only the
 * JSON constructor sets them.
 */
package com.seltemex.android.rnr.model.Bean;

import com.seltemex.android.rnr.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class Feed implements Serializable {
    private Long feedId;
    private Integer eventType;
    private User from;
    private User to;
    private String toAlias;
    private String text;
    private String description;
    private Integer commentCount;
    private Boolean hasLiked;
    static final String TAG = "Feed";

    private long startDate;
    /**
     * This display-state flag is not read from JSON; it stays false until setHappinessViewDraw is
     * called.
     */
    private boolean isHappinessViewDraw = false;
    private int likeCount;
    private Image image;
    private boolean hasFrom;
    private boolean hasTo;
    private boolean hasToAlias;
    private String attachedImageUrl;
    /**
     * Parsing leaves this null unless attributeList is present with at least one element, so it
     * never produces an empty list.
     */
    private List<String> attributesList;

    public Feed(){

    }

    public Feed(JSONObject feed) {
        try{
            // id, eventType, text, commentCount, likeCount, hasLiked and startDate are required.
            // id and eventType are read first, so a feed missing text still keeps its id.
            feedId = feed.getLong("id");
            eventType = feed.getInt("eventType");
            if(feed.has("from")) {
                from = new User(feed.getJSONObject("from"));
                hasFrom = true;
            }
            // toAlias takes precedence over to: when both keys exist only toAlias is read,
            // hasToAlias becomes true and hasTo stays false.
            if(feed.has("toAlias")) {
                toAlias = feed.getString("toAlias");
                hasToAlias = true;
            }else if(feed.has("to")) {
                to = new User(feed.getJSONObject("to"));
                hasTo = true;
            }
            text = feed.getString("text");
            commentCount = feed.getInt("commentCount");
            likeCount = feed.getInt("likeCount");
            hasLiked = feed.getBoolean("hasLiked");
            startDate = feed.getLong("startDate");
            // The inner try keeps a missing feedDescription from aborting the parse. description
            // becomes an empty string and parsing continues to the image keys.
            try{
                description = feed.getString("feedDescription");
            }catch(JSONException ex){
                description = "";
                Logger.e(TAG, "" + ex);
            }

            // The image object must itself contain url. If it doesn't, getString throws to the
            // outer catch, and attachedImage and attributeList are never read.
            if(feed.has("image")) {
                image = new Image(feed.getJSONObject("image").getString("url"));
            }

            if(feed.has("attachedImage")) {
                attachedImageUrl = feed.getJSONObject("attachedImage").getString("url");
            }
            if(feed.has("attributeList")){
                JSONArray attributeArray = feed.getJSONArray("attributeList");
                if(attributeArray != null && attributeArray.length() > 0){
                    attributesList = new ArrayList<>();
                    for(int i=0; i<attributeArray.length(); i++) {
                        // Each element is stored in its toString form, so an array of "A" and 5
                        // becomes the strings "A" and "5".
                        attributesList.add(attributeArray.get(i).toString());
                    }
                }
            }

        }catch(JSONException ex){
            Logger.e(TAG, "" + ex);
        }
    }

    public void setFeedId(Long feedId){
        this.feedId = feedId;
    }

    public boolean isHappinessViewDraw() {
        return isHappinessViewDraw;
    }

    public void setHappinessViewDraw(boolean happinessViewDraw) {
        isHappinessViewDraw = happinessViewDraw;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getEventType() {
        return eventType;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getToAlias() {
        return toAlias;
    }

    public Boolean getHasLiked() {
        return hasLiked;
    }

    public void setHasLiked(Boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public User getFrom() {
        return from;
    }

    public void setFrom(User from) {
        this.from = from;
    }

    public Long getFeedId() {
        return feedId;
    }

    public User getTo() {
        return to;
    }

    public void setTo(User to) {
        this.to = to;
    }

    public boolean isHasFrom(){
        return hasFrom;
    }

    public boolean isHasTo(){
        return hasTo;
    }

    public boolean isHasToAlias() {
        return hasToAlias;
    }

    public String getDescription() {
        return description;
    }

    public String getAttachedImageUrl() {
        return attachedImageUrl;
    }

    public void setAttachedImageUrl(String attachedImageUrl) {
        this.attachedImageUrl = attachedImageUrl;
    }

    public List<String> getAttributesList() {
        return attributesList;
    }

    public void setAttributesList(List<String> attributesList) {
        this.attributesList = attributesList;
    }
}
