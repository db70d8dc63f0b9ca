package com.norrevik.posmobilemanager.customview;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.norrevik.posmobilemanager.app.R;
import com.norrevik.posmobilemanager.util.CurrencyFormatter;

/**
 * Chart marker that shows the touched value as a plain number.
 */
public class MyMarkerView extends MarkerView {
    private TextView contentView;

    /**
     * Inflates the marker layout, whose tvContent shows the value.
     */
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // The layout passed in must contain tvContent, or refreshContent throws.
        contentView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Shown through formatDecimal, with no currency sign.
        contentView.setText(CurrencyFormatter.formatDecimal(e.getVal()));
    }
}
