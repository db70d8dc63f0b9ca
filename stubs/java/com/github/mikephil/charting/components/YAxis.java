// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.components.YAxis (the code's
// components.f): keeps the settings it is given. a(..), b(..) and c(..) keep the obfuscated names
// the code calls them by.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * Settings of a LineChart's left or right axis.
 */
public class YAxis {
    /**
     * LineChart draws no y axis, so none of these take effect, unlike the library.
     */
    private Typeface typeface;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean flagA = true;
    private boolean flagB = true;
    private boolean flagC = true;

    /**
     * Keeps the typeface the app passes.
     */
    public void a(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Keeps a count and a flag (the code's comment calls 5 the label count).
     */
    public void a(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    /**
     * Keeps a flag (the code passes false on the right axis).
     */
    public void a(boolean flag) {
        this.flagA = flag;
    }

    /**
     * Keeps a flag (the code passes false on the right axis).
     */
    public void b(boolean flag) {
        this.flagB = flag;
    }

    /**
     * Keeps a flag (the code passes false on the right axis).
     */
    public void c(boolean flag) {
        this.flagC = flag;
    }
}
