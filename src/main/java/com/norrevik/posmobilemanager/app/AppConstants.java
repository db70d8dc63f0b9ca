/*
 * Shared constants: an action string for refreshing the sales list, a prefix string, and a fixed
 * palette for charts.
 */
package com.norrevik.posmobilemanager.app;

import android.graphics.Color;

public class AppConstants {
    /**
     * These two fields are static but not final, so any code can reassign them.
     */
    public static String REFRESH_LIST_ACTION = "ACTION_REFRESH_LIST_SALE";
    public static CharSequence HTTP_PREFIX = "http";

    /**
     * The palette holds 29 colors, each given as RGB in 0–255; any index from 29 up is out of
     * range.
     */
    public static final int[] CHART_COLORS = new int[]{
            Color.rgb(51, 102, 204), Color.rgb(220, 57, 18), Color.rgb(255, 153, 0),
            Color.rgb(16, 150, 24), Color.rgb(153, 0, 153), Color.rgb(221, 68, 119),
            Color.rgb(102, 170, 0), Color.rgb(184, 46, 46), Color.rgb(49, 99, 149),
            Color.rgb(153, 68, 153), Color.rgb(34, 170, 153), Color.rgb(170, 170, 17),
            Color.rgb(230, 115, 0), Color.rgb(102, 51, 204), Color.rgb(139, 7, 7),
            Color.rgb(101, 16, 103), Color.rgb(50, 146, 98), Color.rgb(85, 116, 166),
            Color.rgb(59, 62, 172), Color.rgb(183, 115, 34), Color.rgb(22, 214, 32),
            Color.rgb(185, 19, 131), Color.rgb(244, 53, 158), Color.rgb(156, 89, 53),
            Color.rgb(169, 196, 19), Color.rgb(102, 141, 28), Color.rgb(190, 164, 19),
            Color.rgb(12, 89, 34), Color.rgb(116, 52, 17)
    };
}
