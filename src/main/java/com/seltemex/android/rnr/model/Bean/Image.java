/*
 * Holds an image URL, alternate text and name, built from plain strings or a JSON object and
 * written back to JSON with toJsonObject. Only url and altText cross the JSON boundary; name is
 * set only through the constructors or setName.
 */
package com.seltemex.android.rnr.model.Bean;

import com.seltemex.android.rnr.util.Logger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class Image implements Serializable {
    private String url;
    private String altText;
    private String name;
    static final String TAG = "Image Object";

    public Image(){

    }

    public Image(String imageUrl){
        this.url = imageUrl;
    }

    public Image(String imageUrl, String altText){
        this.url = imageUrl;
        this.altText = altText;
    }

    public Image(String imageUrl, String altText, String name){
        this.url = imageUrl;
        this.altText = altText;
        this.name = name;
    }

    public Image(JSONObject image){
        try{
            // Each key is read only when present, so a missing url or altText leaves that field
            // null without raising an exception.
            if(image.has("url")){
                url = image.getString("url");
            }
            if(image.has("altText")){
                altText = image.getString("altText");
            }
        }catch(JSONException ex){
            Logger.e(TAG, ex.getMessage());
        }
    }

    public JSONObject toJsonObject() throws JSONException{
        JSONObject imageObject = new JSONObject();
        // In org.json a null value removes the key, so a null url or altText is left out of the
        // output object.
        imageObject.put("url", url);
        imageObject.put("altText", altText);
        return imageObject;
    }

    public String getImageUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.url = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
