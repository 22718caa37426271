/*
 * Holds one comment as bound from the reply: the top-level fields, plus a nested author (FromBean)
 * that has its own nested image. Every field has a plain getter and setter, so a screen can change
 * the like state of a shown row in place without fetching the comment again.
 */
package com.seltemex.android.rnr.model.Bean;

import com.google.gson.annotations.SerializedName;

/**
 * A comment on a feed item (/comment): its text, author, date string and likes. likeCount and
 * hasLiked are changed on the device when the viewer likes it.
 */
public class UserComments {

    /**
     * A primitive long, so a reply without an id leaves 0.
     */
    private long id;
    private FromBean from;
    private String text;
    private int likeCount;
    /**
     * Kept as the string the server sends. No parsing or time zone handling happens here.
     */
    private String startDate;
    private boolean hasLiked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public FromBean getFrom() {
        return from;
    }

    public void setFrom(FromBean from) {
        this.from = from;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * The getter is named isHasLiked because it follows the bean pattern for the boolean field
     * hasLiked. Renaming the field would change this accessor too.
     */
    public boolean isHasLiked() {
        return hasLiked;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    /**
     * The author. Gson binds idX from the key id.
     */
    public static class FromBean {

        /**
         * Callers use getIdX and setIdX, while the JSON key stays id. Changing the annotation
         * value would stop the author id from binding, and it would stay 0.
         */
        @SerializedName("id")
        private long idX;
        private String name;
        private ImageBean image;
        /**
         * A primitive boolean, so a reply without the key reads as false.
         */
        private boolean globalCompanyInd;

        public long getIdX() {
            return idX;
        }

        public void setIdX(long idX) {
            this.idX = idX;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public boolean isGlobalCompanyInd() {
            return globalCompanyInd;
        }

        public void setGlobalCompanyInd(boolean globalCompanyInd) {
            this.globalCompanyInd = globalCompanyInd;
        }

        /**
         * Holds only the image url, which is null when the author object has no image.
         */
        public static class ImageBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
