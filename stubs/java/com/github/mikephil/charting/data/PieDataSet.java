// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.data.PieDataSet (the code's
// data.q): the slices' entries, label and colours. b(float) and c(float) keep the obfuscated
// names the code calls them by and are only kept.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * The entries of a pie, one slice each, with their colours.
 */
public class PieDataSet {
    private final ArrayList<Entry> yVals;
    private final String label;
    private ArrayList<Integer> colors = new ArrayList<>();
    private float sizeB;
    private float sizeC;

    /**
     * Slices for the given entries.
     */
    public PieDataSet(ArrayList<Entry> yVals, String label) {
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
     * Sets the slice colours; slice i takes colour i, repeating when there are more slices.
     */
    public void setColors(ArrayList<Integer> colors) {
        this.colors = colors;
    }

    /**
     * The slice colours.
     */
    public ArrayList<Integer> getColors() {
        return colors;
    }

    /**
     * Keeps a size (the code passes 3f).
     */
    public void b(float size) {
        this.sizeB = size;
    }

    /**
     * Keeps a size (the code passes 5f).
     */
    public void c(float size) {
        this.sizeC = size;
    }
}
