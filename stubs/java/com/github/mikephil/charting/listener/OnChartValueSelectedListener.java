// Stand-in for MPAndroidChart 2.x
// com.github.mikephil.charting.listener.OnChartValueSelectedListener (the code's f.d). Its two
// members keep the obfuscated names the code overrides: the plain names never appear in the code.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Told when the user touches a value of a LineChart, or touches beside every value.
 */
public interface OnChartValueSelectedListener {

    /**
     * A value was touched; dataSetIndex is the index of its line.
     */
    void a(Entry e, int dataSetIndex, Highlight h);

    /**
     * The touch was on no value.
     */
    void d_();
}
