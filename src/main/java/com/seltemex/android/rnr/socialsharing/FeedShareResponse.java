package com.seltemex.android.rnr.socialsharing;

import com.android.volley.VolleyError;

/**
 * Outcomes of sharing a feed item on a social network. disconnected means the network answered
 * 412: the account has to be connected first.
 */
public interface FeedShareResponse {
    void success(String message);

    void disconnected();

    void failed(VolleyError error);
}
