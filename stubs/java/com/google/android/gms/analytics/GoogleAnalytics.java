// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics: sends nothing.
// Its members keep the obfuscated names the code calls them by.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * The analytics entry point; hands out trackers.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private int periodSeconds;

    private GoogleAnalytics() {
    }

    /**
     * The one instance (the code's GoogleAnalytics.a(Context)).
     */
    public static synchronized GoogleAnalytics a(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Keeps a period in seconds (the code passes 30 * 60).
     */
    public void a(int seconds) {
        this.periodSeconds = seconds;
    }

    /**
     * A tracker for the given tracking id.
     */
    public Tracker a(String trackingId) {
        return new Tracker(trackingId);
    }
}
