/*
 * Callback that receives an announcement's success message or its error.
 */
package com.seltemex.android.rnr.announce;

public interface AnnounceResponse {
    void success(String mesage);
    void failed(int errorCode, String message);
}
