package com.seltemex.android.rnr.socialsharing;

import com.android.volley.VolleyError;

/**
 * Connect outcomes: the page where the user grants access, or the account was already connected
 * (412).
 */
interface SocialAccountConnectResponse {
    void success(String redirectUrl);

    void alreadyConnected();

    void failed(VolleyError volleyError);
}
