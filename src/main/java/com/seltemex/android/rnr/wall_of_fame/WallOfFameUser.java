package com.seltemex.android.rnr.wall_of_fame;

import java.io.Serializable;

/**
 * A user found by the wall of fame user search (reporting managers, unit heads).
 */
public class WallOfFameUser {

    private long id;
    private String name;
    private String email;
    private ImageBean image;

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

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    /**
     * Serializable because the chosen users travel in the request, which is.
     */
    public static class ImageBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
