/*
 * Holds each comment field as plain private state behind a getter and setter, with no checks. Any
 * value is stored as given and read back unchanged, including a null from or commentText, or a
 * negative likeCount.
 */
package com.seltemex.android.rnr.model.Bean;

/**
 * A comment as CommentsAdapter shows it. startDate is in epoch milliseconds, the form
 * DateUtils.getRelativeTimeSpanString takes.
 */
public class Comment {

    private long commentId;
    private User from;
    private String commentText;
    private int likeCount;
    private long startDate;
    /**
     * The getter is named isHasLiked, so JavaBeans introspection sees a property called hasLiked.
     * A like toggle must change this flag and likeCount together, because nothing here keeps them
     * in step.
     */
    private boolean hasLiked;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public User getFrom() {
        return from;
    }

    public void setFrom(User from) {
        this.from = from;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public boolean isHasLiked() {
        return hasLiked;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }
}
