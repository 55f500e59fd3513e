/*
 * Keeps one process-wide AnalyticsTracker, created by initialize and returned by getInstance. It
 * lazily builds one Google Analytics Tracker per Target and keeps them in a map guarded by the
 * instance's lock. Every Target uses the same tracking ID.
 */
package com.evvevo.vimarshnews.activity;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app's Google Analytics trackers, one per Target, made on first use.
 */
public final class AnalyticsTracker {

    public enum Target {
        APP
    }

    private static final String TRACKING_ID = "UA-00000000-1";

    private static AnalyticsTracker sInstance;

    private final Map<Target, Tracker> mTrackers = new HashMap<Target, Tracker>();
    private final Context mContext;

    private AnalyticsTracker(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to
        // the activity or service that called initialize.
        mContext = context.getApplicationContext();
    }

    /**
     * initialize must run before getInstance, which returns null until then; a second call
     * replaces the instance and drops the trackers already made.
     */
    public static synchronized void initialize(Context context) {
        sInstance = new AnalyticsTracker(context);
    }

    public static synchronized AnalyticsTracker getInstance() {
        return sInstance;
    }

    /**
     * The first call for a target creates its tracker and caches it; later calls return that same
     * object, so settings made on it persist between calls.
     */
    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            mTrackers.put(target, GoogleAnalytics.getInstance(mContext).newTracker(TRACKING_ID));
        }
        return mTrackers.get(target);
    }
}
