/*
 * Callback for a disconnect request: success, account already disconnected, or failure.
 */
package com.seltemex.android.rnr.socialsharing;

import com.android.volley.VolleyError;

interface SocialAccountDisconnectResponse {
    void success(String message);

    void alreadyDisconnected();

    void failed(VolleyError errorMessage);
}
