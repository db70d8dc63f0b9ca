// Stand-in for MPAndroidChart 2.x com.github.mikephil.charting.components.Legend (the code's
// components.c): keeps the settings it is given; PieChart draws its legend below the pie.
// a(..), b(..) and c(..) keep the obfuscated names the code calls them by.
package com.github.mikephil.charting.components;

/**
 * Settings of a PieChart's legend.
 */
public class Legend {
    /**
     * Where the legend goes.
     */
    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    /**
     * The shape drawn before each label.
     */
    public enum LegendForm {
        CIRCLE
    }

    /**
     * PieChart reads none of these, unlike the library, which places and shapes the legend by
     * them.
     */
    private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;
    private LegendForm form = LegendForm.CIRCLE;
    private float sizeA;
    private float sizeB;
    private float sizeC;
    private boolean flagA;

    /**
     * Sets where the legend goes.
     */
    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    /**
     * Sets the shape drawn before each label.
     */
    public void setForm(LegendForm form) {
        this.form = form;
    }

    /**
     * Keeps a size (the code passes 10f).
     */
    public void a(float size) {
        this.sizeA = size;
    }

    /**
     * Keeps a size (the code passes 7f).
     */
    public void b(float size) {
        this.sizeB = size;
    }

    /**
     * Keeps a size (the code passes 0f).
     */
    public void c(float size) {
        this.sizeC = size;
    }

    /**
     * Keeps a flag (the code passes true).
     */
    public void a(boolean flag) {
        this.flagA = flag;
    }
}
