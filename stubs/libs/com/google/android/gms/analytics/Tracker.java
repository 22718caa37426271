// Stand-in for Google Analytics' Tracker (play-services-analytics). It keeps its parameters and the
// hits it was asked to send, logs each hit and sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final String TAG = "GoogleAnalytics";

    private final Map<String, String> params = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(String trackingId) {
        if (trackingId != null) {
            params.put("&tid", trackingId);
        }
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    /** Each hit carries the tracker's parameters, overridden by the hit's own. */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        if (hit != null) {
            sent.putAll(hit);
        }
        sentHits.add(sent);
        Log.d(TAG, "hit " + sent);
    }

    /** The hits sent so far, oldest first (stand-in only, for tests). */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
