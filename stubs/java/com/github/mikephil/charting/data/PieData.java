// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.data.PieData (the code's data.p):
// the slice labels and the slices of a PieChart. a(float) and b(int) keep the obfuscated names the
// code calls them by and are only kept.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;

/**
 * The labels and the slices shown by one PieChart.
 */
public class PieData {
    private final ArrayList<String> xVals;
    private final PieDataSet dataSet;
    private PercentFormatter valueFormatter;
    private float sizeA;
    private int colorB;

    /**
     * Slices labelled by xVals; an entry's x index points into xVals.
     */
    public PieData(ArrayList<String> xVals, PieDataSet dataSet) {
        // Entry lists longer than xVals pass here, where the library throws
        // IllegalArgumentException.
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    /**
     * The slice labels.
     */
    public ArrayList<String> getXVals() {
        return xVals;
    }

    /**
     * The slices.
     */
    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Sets how values are written.
     */
    public void setValueFormatter(PercentFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /**
     * Keeps a size (the code passes 12f).
     */
    public void a(float size) {
        this.sizeA = size;
    }

    /**
     * Keeps a colour (the code passes white).
     */
    public void b(int color) {
        this.colorB = color;
    }
}
