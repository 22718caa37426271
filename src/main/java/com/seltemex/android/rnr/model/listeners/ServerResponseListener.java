/*
 * Callback pair that receives either a parsed JSON reply or a Volley error.
 */
package com.seltemex.android.rnr.model.listeners;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface ServerResponseListener {

    void onComplete(JSONObject jObject);

    void onError(VolleyError error);
}
