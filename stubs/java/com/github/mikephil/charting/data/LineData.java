// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.data.LineData (the code's data.l):
// the x labels and the lines of a LineChart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * The x labels and the lines shown by one LineChart.
 */
public class LineData {
    private final ArrayList<String> xVals;
    private final ArrayList<LineDataSet> dataSets;

    /**
     * Lines over the given x labels; an entry's x index points into xVals.
     */
    public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
        // Entry lists longer than xVals pass here, where the library throws
        // IllegalArgumentException.
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    /**
     * The x labels.
     */
    public ArrayList<String> getXVals() {
        return xVals;
    }

    /**
     * The lines, in the order given.
     */
    public ArrayList<LineDataSet> getDataSets() {
        return dataSets;
    }
}
