/*
 * Callback pair through which getWhatsAppContent delivers its FacebookPreview result or error.
 */
package com.seltemex.android.rnr.socialsharing;

import com.android.volley.VolleyError;

public interface WhatsAppContentResponse {

    void success(FacebookPreview whatsAppContent);

    void failed(VolleyError volleyError);
}
