/*
 * Callback for the account status request: the parsed status, or a request failure.
 */
package com.seltemex.android.rnr.socialsharing;

import com.android.volley.VolleyError;

interface SocialAccountStatusResponse {
    void success(SocialAccountStatus socialAccountStatus);

    void failed(VolleyError errorMessage);
}
