/*
 * Holds the values for a like action on one comment: the comment id, the liked flag and a platform
 * string, all set through setters on a ServiceBaseRequest subclass.
 */
package com.seltemex.android.rnr.model.request_bean;

import com.seltemex.android.store.RequestModel.ServiceBaseRequest;

public class CommentLikeRequest extends ServiceBaseRequest {
    private long commentId;
    /**
     * Primitive, so a request whose setHasLiked was never called reads as false.
     */
    private boolean hasLiked;
    private String userPlatform;

    public String getUserPlatform() {
        return userPlatform;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public boolean isHasLiked() {
        return hasLiked;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }
}
