// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.formatter.PercentFormatter (the
// code's c.f): marks that pie values are written as percentages.
package com.github.mikephil.charting.formatter;

/**
 * Writes values as percentages.
 */
public class PercentFormatter {

    /**
     * A percent formatter.
     */
    public PercentFormatter() {
    }
}
