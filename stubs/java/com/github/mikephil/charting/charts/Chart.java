// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.charts.Chart: the view base of
// LineChart and PieChart, keeping the data and texts it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws the data given to setData, or the no-data text while there is none.
 */
public abstract class Chart<T> extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    protected T data;
    private String noDataText = "No chart data available.";
    /**
     * Empty by default, so no description is drawn unless one is set; MPAndroidChart 2.x defaults
     * to the text "Description".
     */
    private String description = "";

    /**
     * Built from a layout.
     */
    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Sets the text shown while there is no data.
     */
    public void setNoDataText(String text) {
        this.noDataText = text;
        invalidate();
    }

    /**
     * Sets the text drawn in the bottom right corner; empty draws none.
     */
    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /**
     * Sets the data to draw.
     */
    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /**
     * Drops the data, so the no-data text shows.
     */
    public void clear() {
        this.data = null;
        invalidate();
    }

    /**
     * The data given to setData, or null.
     */
    public T getData() {
        return data;
    }

    /**
     * The number of values in the data.
     */
    protected abstract int valueCount();

    /**
     * Draws the data, which holds at least one value.
     */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        if (data == null || valueCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas);
        if (description != null && description.length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(10 * density);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - 4 * density, getHeight() - 4 * density, paint);
        }
    }
}
