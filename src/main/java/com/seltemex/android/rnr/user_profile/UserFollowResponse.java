package com.seltemex.android.rnr.user_profile;

/**
 * Follow user response interface for my profile view user
 */

public interface UserFollowResponse {
    void success();
    /**
     * Called before the unfollow request is sent, ahead of success() or failed().
     */
    void virtulSuccess();
    void failed(int errorCode,String errorMessage);

}
