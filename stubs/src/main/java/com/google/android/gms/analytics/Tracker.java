// Stand-in for the Google Analytics SDK (com.google.android.gms.analytics), written for this project.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/** Logs each screen view with tag "GoogleAnalytics" instead of sending it. */
public class Tracker {

    static final String TAG = "GoogleAnalytics";

    private String screenName;

    Tracker(String trackingId) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "screen view: " + screenName);
    }
}
