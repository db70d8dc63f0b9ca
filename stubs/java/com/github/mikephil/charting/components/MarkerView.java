// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.components.MarkerView: a view
// inflated from a layout that a LineChart draws over the value the user touched.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Base of the app's marker views; the chart draws it above the highlighted value.
 */
public abstract class MarkerView extends RelativeLayout {

    /**
     * Inflates the given layout into this view.
     */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /**
     * Shows the given value; called before each time the marker is drawn.
     */
    public abstract void refreshContent(Entry e, Highlight highlight);
}
