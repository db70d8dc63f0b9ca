// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.animation.Easing (the code's a.b_2):
// only the easing option the app passes.
package com.github.mikephil.charting.animation;

/**
 * Holds the easing options.
 */
public class Easing {

    private Easing() {
    }

    /**
     * How an animation runs over time (the code's a.b_2.b_3).
     */
    public enum EasingOption {
        /**
         * MPAndroidChart has many more easing options than this one.
         */
        EaseInOutQuad
    }
}
