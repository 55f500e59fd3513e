// Stand-in for the Google Analytics SDK (com.google.android.gms.analytics), written for this project.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** Hits are logged as they are sent, so there is nothing queued to dispatch. */
    public void dispatchLocalHits() {
        Log.d(Tracker.TAG, "dispatchLocalHits");
    }
}
