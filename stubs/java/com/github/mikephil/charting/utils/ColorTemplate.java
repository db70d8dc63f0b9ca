// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.utils.ColorTemplate (the code's
// h.a_2). The palette d and a() keep the obfuscated names the code uses; the colours are plain
// distinct ones chosen here.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Chart colours.
 */
public class ColorTemplate {

    /**
     * A palette of distinct colours.
     */
    public static final int[] d = {
            Color.rgb(46, 134, 193),
            Color.rgb(231, 76, 60),
            Color.rgb(39, 174, 96),
            Color.rgb(243, 156, 18),
            Color.rgb(142, 68, 173)
    };

    private ColorTemplate() {
    }

    /**
     * One more colour, apart from the palette.
     */
    public static int a() {
        return Color.rgb(51, 181, 229);
    }
}
