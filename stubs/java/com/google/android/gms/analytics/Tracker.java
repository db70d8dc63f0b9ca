// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker: keeps what it is given
// and sends nothing. Its members keep the obfuscated names the code calls them by.
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * A tracker for one tracking id.
 */
public class Tracker {
    private final String trackingId;
    private boolean flagA;
    private boolean flagB;
    private boolean flagC;
    private Map<String, String> lastHit;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Keeps a flag (the code passes false).
     */
    public void a(boolean flag) {
        this.flagA = flag;
    }

    /**
     * Keeps a flag (the code passes true).
     */
    public void b(boolean flag) {
        this.flagB = flag;
    }

    /**
     * Keeps a flag (the code passes true).
     */
    public void c(boolean flag) {
        this.flagC = flag;
    }

    /**
     * Keeps the hit built by d.a_2 instead of sending it.
     */
    public void a(Map<String, String> hit) {
        // Kept only; the real Tracker sends the hit to Analytics.
        this.lastHit = hit;
    }
}
