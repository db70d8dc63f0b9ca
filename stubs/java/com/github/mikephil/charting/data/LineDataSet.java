// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.data.LineDataSet (the code's
// data.m): one line's entries, label and style. The style setters keep the obfuscated names the
// code calls them by; the stand-in only draws the line in the colour given to e(int).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * The entries of one line, with its label and style.
 */
public class LineDataSet {
    private final ArrayList<Entry> yVals;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    /**
     * Only the colour from e(int) is drawn, and the values kept below are never read. Line width
     * and point size stay fixed, unlike the library's data sets.
     */
    private int colorI;
    private int colorA;
    private float sizeB;
    private float sizeC;
    private boolean flagA = true;

    /**
     * A line of the given entries, named by label in the legend.
     */
    public LineDataSet(ArrayList<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    /**
     * The entries, in the order given.
     */
    public ArrayList<Entry> getYVals() {
        return yVals;
    }

    /**
     * The label given at construction.
     */
    public String getLabel() {
        return label;
    }

    /**
     * The colour given to e(int); the stand-in draws the line and its points in it.
     */
    public int getColor() {
        return color;
    }

    /**
     * Sets the colour the stand-in draws the line in.
     */
    public void e(int color) {
        this.color = color;
    }

    /**
     * Keeps a second colour (the code passes the line colour again).
     */
    public void i(int color) {
        this.colorI = color;
    }

    /**
     * Keeps a colour (the code passes a light red).
     */
    public void a(int color) {
        this.colorA = color;
    }

    /**
     * Keeps a size (the code passes 3.5f).
     */
    public void b(float size) {
        this.sizeB = size;
    }

    /**
     * Keeps a size (the code passes 2f).
     */
    public void c(float size) {
        this.sizeC = size;
    }

    /**
     * Keeps a flag (the code passes false).
     */
    public void a(boolean flag) {
        this.flagA = flag;
    }
}
