package com.seltemex.android.rnr.happinessSharing;

/**
 * Interface used to notify the success or failure of the HappinessSharing request.
 */
public interface HappinessSharingResponse {
    /**
     * getHappinessValue passes an empty message here.
     */
    void success(String message);

    void failed(String message);
}
