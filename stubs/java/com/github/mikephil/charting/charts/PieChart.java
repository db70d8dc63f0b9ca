// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.charts.PieChart: draws the slices
// as arcs in the data set's colours, with a legend of the slice labels below.
// a(int, EasingOption) keeps the obfuscated name the code calls it by.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;

/**
 * A pie of one data set, one slice per entry.
 */
public class PieChart extends Chart<PieData> {
    private final Legend legend = new Legend();
    /**
     * Percent values, rotation and drag friction are only stored. No values are written on the
     * slices and a touch never spins the pie, unlike the library.
     */
    private boolean usePercentValues;
    private float dragDecelerationFrictionCoef;
    private boolean drawHoleEnabled = true;
    private boolean holeColorTransparent;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean drawSliceText = true;
    private int animationMillis;
    private Easing.EasingOption easing;
    /**
     * Highlights are stored but never drawn, while the library shifts a highlighted slice outward.
     */
    private Highlight[] highlights;

    /**
     * Built from a layout.
     */
    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the values are shown as percentages of the total.
     */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    /**
     * Keeps the friction of a spin.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    /**
     * Whether the pie has a hole in the middle.
     */
    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHoleEnabled = enabled;
    }

    /**
     * Whether the hole shows the background; otherwise it is white.
     */
    public void setHoleColorTransparent(boolean transparent) {
        this.holeColorTransparent = transparent;
    }

    /**
     * Sets the colour of the ring around the hole.
     */
    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    /**
     * Sets the alpha (0-255) of the ring around the hole.
     */
    public void setTransparentCircleAlpha(int alpha) {
        this.transparentCircleAlpha = alpha;
    }

    /**
     * Sets the hole radius, in percent of the pie radius.
     */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /**
     * Sets the outer radius of the ring around the hole, in percent of the pie radius.
     */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    /**
     * Sets the angle in degrees where the first slice starts.
     */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    /**
     * Keeps whether a touch may spin the pie.
     */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    /**
     * Whether each slice's label is written on it.
     */
    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
    }

    /**
     * Keeps an animation time in milliseconds and its easing; the stand-in draws at once.
     */
    public void a(int millis, Easing.EasingOption easing) {
        this.animationMillis = millis;
        this.easing = easing;
    }

    /**
     * The legend settings.
     */
    public Legend getLegend() {
        return legend;
    }

    /**
     * Sets the highlighted slices; null highlights none.
     */
    public void highlightValues(Highlight[] highlights) {
        this.highlights = highlights;
        invalidate();
    }

    @Override
    protected int valueCount() {
        return data.getDataSet().getYVals().size();
    }

    private int colorAt(ArrayList<Integer> colors, int index) {
        return colors.isEmpty() ? Color.rgb(140, 234, 255) : colors.get(index % colors.size());
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        ArrayList<String> labels = data.getXVals();
        float row = 18 * density;
        float legendHeight = labels.size() * row + 8 * density;
        float radius = Math.max(0, Math.min(getWidth(), getHeight() - legendHeight) / 2f - 8 * density);
        float cx = getWidth() / 2f;
        float cy = 8 * density + radius;

        float total = 0;
        for (Entry e : set.getYVals()) {
            total += Math.max(0, e.getVal());
        }
        float hole = drawHoleEnabled ? radius * holeRadius / 100f : 0;
        float angle = rotationAngle;
        for (int i = 0; i < set.getYVals().size(); i++) {
            Entry e = set.getYVals().get(i);
            float sweep = total > 0 ? 360f * Math.max(0, e.getVal()) / total : 0;
            paint.setColor(colorAt(set.getColors(), i));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(radius - hole);
            float mid = (radius + hole) / 2f;
            canvas.drawArc(new RectF(cx - mid, cy - mid, cx + mid, cy + mid), angle, sweep, false, paint);
            if (drawSliceText && sweep > 0 && e.getXIndex() < labels.size()) {
                double middle = Math.toRadians(angle + sweep / 2);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                paint.setTextSize(11 * density);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(labels.get(e.getXIndex()), cx + (float) (mid * Math.cos(middle)),
                        cy + (float) (mid * Math.sin(middle)), paint);
            }
            angle += sweep;
        }
        if (drawHoleEnabled) {
            float ring = radius * transparentCircleRadius / 100f;
            if (ring > hole) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ring - hole);
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                canvas.drawCircle(cx, cy, (ring + hole) / 2f, paint);
                paint.setAlpha(255);
            }
            if (!holeColorTransparent) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, hole, paint);
            }
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.LEFT);
        // The legend is always a column of circles at the left, whatever getLegend() holds. The
        // library lays it out by the legend's position and form.
        float y = cy + radius + 8 * density;
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colorAt(set.getColors(), i));
            canvas.drawCircle(12 * density, y + row / 2f, 5 * density, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(labels.get(i), 24 * density, y + row / 2f + 4 * density, paint);
            y += row;
        }
    }
}
