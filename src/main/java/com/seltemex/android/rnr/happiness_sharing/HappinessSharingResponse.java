/*
 * Reports a happiness request's outcome: a message, or a code and message.
 */
package com.seltemex.android.rnr.happiness_sharing;

public interface HappinessSharingResponse {
    void success(String message);
    void failed(int statuscode, String message);
}
