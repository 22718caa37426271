// Stand-in for Google Analytics' Tracker (play-services-analytics). It keeps its parameters, logs
// each hit it is asked to send and sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final Map<String, String> params = new HashMap<>();

    Tracker(String trackingId) {
        if (trackingId != null) {
            params.put("&tid", trackingId);
        }
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    /** Each hit carries the tracker's parameters, overridden by the hit's own. */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        if (hit != null) {
            sent.putAll(hit);
        }
        Log.d(TAG, "hit " + sent);
    }
}
