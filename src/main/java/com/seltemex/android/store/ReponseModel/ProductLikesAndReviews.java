package com.seltemex.android.store.ReponseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Likes and reviews of one product. Serializable, so it travels in Intent extras between the
 * product page and the review list. getReviews returns the stored list itself.
 */
public class ProductLikesAndReviews implements Serializable {

    private int totalLikes;
    private int totalReviews;
    private List<ReviewsBean> reviews;

    public int getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    public int getTotalReviews() {
        return totalReviews;
    }

    public void setTotalReviews(int totalReviews) {
        this.totalReviews = totalReviews;
    }

    public List<ReviewsBean> getReviews() {
        return reviews;
    }

    public void setReviews(List<ReviewsBean> reviews) {
        this.reviews = reviews;
    }

    /**
     * A review, or a comment on one (comments have the same shape, without title and rating).
     * Serializable, as it travels inside ProductLikesAndReviews. visible is set on the device
     * only: it opens the review's comments.
     */
    public static class ReviewsBean implements Serializable {
        private int reviewId;
        private String userName;
        private String title;
        private String body;
        private float rating;
        private String userImagePath;
        private String date;
        private List<ReviewsBean> reviewComments;
        private boolean visible;

        public int getReviewId() {
            return reviewId;
        }

        public void setReviewId(int reviewId) {
            this.reviewId = reviewId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public String getUserImagePath() {
            return userImagePath;
        }

        public void setUserImagePath(String userImagePath) {
            this.userImagePath = userImagePath;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<ReviewsBean> getReviewComments() {
            return reviewComments;
        }

        public void setReviewComments(List<ReviewsBean> reviewComments) {
            this.reviewComments = reviewComments;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
