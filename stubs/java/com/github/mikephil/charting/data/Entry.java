// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.data.Entry: one value at an x index.
package com.github.mikephil.charting.data;

/**
 * One chart value and the index of its x label.
 */
public class Entry {
    private final float val;
    private final int xIndex;

    /**
     * A value shown at the x label with the given index.
     */
    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    /**
     * The value.
     */
    public float getVal() {
        return val;
    }

    /**
     * The index of the x label this value belongs to.
     */
    public int getXIndex() {
        return xIndex;
    }
}
