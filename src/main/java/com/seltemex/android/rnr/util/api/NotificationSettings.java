/*
 * Sends the device's push registration id to the backend with an authenticated PUT request on the
 * Volley queue. The JSON reply or the Volley error is reported to the GCMRegistrationSettings
 * listener given to the constructor.
 */
package com.seltemex.android.rnr.util.api;

import com.seltemex.android.rnr.R;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.VolleyAppController;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettings {

    private final String TAG = "Notification Setting API call";
    private GCMRegistrationSettings gcmRegistrationSettings;

    public NotificationSettings(GCMRegistrationSettings gcmRegistrationSettings) {
        this.gcmRegistrationSettings = gcmRegistrationSettings;
    }

    /**
     * The route becomes base + v1/settings/notification/update, and the body is a JSON object with
     * a single "name" field holding the id.
     */
    public void updateGCMRegistrationId(final Context context, String gcmRegId) {
        String route = "settings/notification/update";
        route = context.getString(R.string.api_base_url) + "v1/" + route;

        JSONObject gcmRegistrationObj = new JSONObject();
        try {
            // A null or empty id is sent as an empty string instead of leaving the field out.
            gcmRegistrationObj.put("name", TextUtils.isEmpty(gcmRegId) ? "" : gcmRegId);
            Logger.d(TAG, "url : " + route + " Data : " + gcmRegistrationObj);

            JsonObjectRequest updateGCMRegistrationIdObjRequest =
                    new JsonObjectRequest(Request.Method.PUT, route, gcmRegistrationObj, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            gcmRegistrationSettings.onComplete(response);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            gcmRegistrationSettings.onError(error);
                        }
                    }) {
                        /**
                         * Passing some request headers
                         */
                        @Override
                        public Map<String, String> getHeaders() {
                            // The headers are rebuilt on every getHeaders call with a JSON content
                            // type.
                            return Methods.getAuthParams(context, "application/json; charset=utf-8");
                        }
                    };
            VolleyAppController.getInstance(context).addToRequestQueue(updateGCMRegistrationIdObjRequest);
        } catch (JSONException e) {
            // Only put can throw here; if it does, the error is logged, no request is queued and
            // the listener is never called.
            Logger.e(TAG, "" + e);
        }
    }

    public interface GCMRegistrationSettings {
        void onComplete(JSONObject jObject);

        void onError(VolleyError error);
    }
}
