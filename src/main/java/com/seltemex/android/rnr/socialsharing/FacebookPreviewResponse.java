package com.seltemex.android.rnr.socialsharing;

import com.android.volley.VolleyError;

/**
 * Delivers the Facebook preview of a feed item. disconnected means the account is not connected
 * (412).
 */
public interface FacebookPreviewResponse {

    void success(FacebookPreview facebookPreview);

    void disconnected();

    void failed(VolleyError volleyError);
}
