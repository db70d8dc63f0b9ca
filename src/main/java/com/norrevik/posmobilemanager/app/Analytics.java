/*
 * Holds a Google Analytics instance and default tracker in static fields. initAnalytics must run
 * first: until then defaultTracker is null and sendEvent does nothing.
 */
package com.norrevik.posmobilemanager.app;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.d;

public class Analytics {
    public static GoogleAnalytics googleAnalytics;
    public static Tracker defaultTracker;

    /**
     * Builds the tracker from the ga_trackingId string resource.
     */
    public static void initAnalytics(Context context) {

        googleAnalytics = GoogleAnalytics.a(context);

        googleAnalytics.a(30 * 60);
        defaultTracker = googleAnalytics.a(context
                .getString(R.string.ga_trackingId)
        );

        defaultTracker.a(false);
        defaultTracker.c(true);
        defaultTracker.b(true);
    }

    public static void sendEvent(String category, String action, String label,
                                 long value) {
        // The null check makes events sent before initialization a silent no-op.
        if (defaultTracker != null) {
            // Category, action and label go into the event; value is not passed on.
            defaultTracker.a(new d.a_2()
                    .a(category)
                    .b(action)
                    .c(label)
                    .a());
        }
    }
}
