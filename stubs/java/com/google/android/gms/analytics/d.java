// Stand-in for Google Analytics' hit builders, com.google.android.gms.analytics.d (its plain name
// never appears in the code): only the event builder d.a_2 the code uses.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the hit builders.
 */
public class d {

    private d() {
    }

    /**
     * Builds an event hit from a category, an action and a label.
     */
    public static class a_2 {
        private final HashMap<String, String> hit = new HashMap<>();

        /**
         * An empty event.
         */
        public a_2() {
        }

        /**
         * Sets the category.
         */
        public a_2 a(String category) {
            // Plain keys; the real builder uses "&ec", "&ea", "&el" instead.
            hit.put("category", category);
            return this;
        }

        /**
         * Sets the action.
         */
        public a_2 b(String action) {
            hit.put("action", action);
            return this;
        }

        /**
         * Sets the label.
         */
        public a_2 c(String label) {
            hit.put("label", label);
            return this;
        }

        /**
         * The hit to hand to Tracker.a(Map).
         */
        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
