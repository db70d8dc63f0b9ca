// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.charts.LineChart: draws each line
// as a polyline scaled to the view, with the x labels and a legend of the line labels below; a
// touch highlights the nearest value and shows the marker view over it. a(int) keeps the
// obfuscated name the code calls it by.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A chart of lines over x labels.
 */
public class LineChart extends Chart<LineData> {
    /**
     * Drawing never reads these axis objects, so axis settings have no effect here, unlike
     * MPAndroidChart, which lays out its axes, labels and grid lines from them.
     */
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private OnChartValueSelectedListener listener;
    private MarkerView markerView;
    private int animationMillis;
    private Entry selected;
    private Highlight selectedHighlight;
    private float minVal;
    private float maxVal;

    /**
     * Built from a layout.
     */
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The x axis settings.
     */
    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * The left axis settings.
     */
    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * The right axis settings.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Sets who is told when the user touches a value.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the view drawn over the touched value.
     */
    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    /**
     * Keeps an animation time in milliseconds; the stand-in draws at once.
     */
    public void a(int millis) {
        this.animationMillis = millis;
    }

    @Override
    public void setData(LineData data) {
        selected = null;
        selectedHighlight = null;
        super.setData(data);
    }

    @Override
    protected int valueCount() {
        int count = 0;
        for (LineDataSet set : data.getDataSets()) {
            count += set.getYVals().size();
        }
        return count;
    }

    private float left() {
        return 16 * density;
    }

    private float right() {
        return getWidth() - 16 * density;
    }

    private float top() {
        return 16 * density;
    }

    private float bottom() {
        return getHeight() - 40 * density;
    }

    private float xFor(int xIndex) {
        int slots = Math.max(1, data.getXVals().size() - 1);
        return left() + (right() - left()) * xIndex / slots;
    }

    private float yFor(float val) {
        return bottom() - (bottom() - top()) * (val - minVal) / (maxVal - minVal);
    }

    @Override
    protected void drawData(Canvas canvas) {
        minVal = 0;
        maxVal = 0;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                minVal = Math.min(minVal, e.getVal());
                maxVal = Math.max(maxVal, e.getVal());
            }
        }
        if (maxVal == minVal) {
            maxVal = minVal + 1;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left(), bottom(), right(), bottom(), paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        int labels = data.getXVals().size();
        int step = Math.max(1, (labels + 7) / 8);
        for (int i = 0; i < labels; i += step) {
            canvas.drawText(data.getXVals().get(i), xFor(i), bottom() + 14 * density, paint);
        }

        paint.setTextAlign(Paint.Align.LEFT);
        float legendX = left();
        for (LineDataSet set : data.getDataSets()) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            paint.setColor(set.getColor());
            canvas.drawCircle(legendX + 4 * density, bottom() + 30 * density, 4 * density, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, legendX + 12 * density, bottom() + 34 * density, paint);
            legendX += 20 * density + paint.measureText(label);
        }

        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getYVals()) {
                if (first) {
                    path.moveTo(xFor(e.getXIndex()), yFor(e.getVal()));
                    first = false;
                } else {
                    path.lineTo(xFor(e.getXIndex()), yFor(e.getVal()));
                }
            }
            paint.setColor(set.getColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : set.getYVals()) {
                canvas.drawCircle(xFor(e.getXIndex()), yFor(e.getVal()), 3 * density, paint);
            }
        }

        if (selected != null && markerView != null) {
            markerView.refreshContent(selected, selectedHighlight);
            markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = markerView.getMeasuredWidth();
            int height = markerView.getMeasuredHeight();
            markerView.layout(0, 0, width, height);
            float x = Math.max(0, Math.min(getWidth() - width, xFor(selected.getXIndex()) - width / 2f));
            float y = Math.max(0, yFor(selected.getVal()) - height - 4 * density);
            canvas.save();
            canvas.translate(x, y);
            markerView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || valueCount() == 0) {
            return super.onTouchEvent(event);
        }
        // Only a lifted touch does anything here, selecting the nearest value; MPAndroidChart's
        // line chart also drags and zooms on touch by default.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selectNear(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * Highlights the value nearest to the touch among the values at the touched x label.
     */
    private void selectNear(float x, float y) {
        int slots = Math.max(1, data.getXVals().size() - 1);
        int xIndex = Math.round((x - left()) / (right() - left()) * slots);
        Entry best = null;
        int bestSet = -1;
        for (int i = 0; i < data.getDataSets().size(); i++) {
            for (Entry e : data.getDataSets().get(i).getYVals()) {
                if (e.getXIndex() == xIndex
                        && (best == null || Math.abs(yFor(e.getVal()) - y) < Math.abs(yFor(best.getVal()) - y))) {
                    best = e;
                    bestSet = i;
                }
            }
        }
        selected = best;
        selectedHighlight = best == null ? null : new Highlight();
        if (listener != null) {
            if (best == null) {
                listener.d_();
            } else {
                listener.a(best, bestSet, selectedHighlight);
            }
        }
        invalidate();
    }
}
