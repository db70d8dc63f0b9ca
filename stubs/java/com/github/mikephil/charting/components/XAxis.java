// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.components.XAxis (the code's
// components.e): keeps the settings it is given. a(..) and b(..) keep the obfuscated names the
// code calls them by.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * Settings of a LineChart's x axis.
 */
public class XAxis {
    /**
     * Where the x labels go.
     */
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * LineChart reads none of these, unlike the library's chart.
     */
    private XAxisPosition position;
    private Typeface typeface;
    private boolean flagA = true;
    private boolean flagB = true;

    /**
     * Sets where the x labels go.
     */
    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /**
     * Keeps the typeface the app passes.
     */
    public void a(Typeface typeface) {
        this.typeface = typeface;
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
}
