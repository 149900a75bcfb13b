// Small replacement for MPAndroidChart's YAxis (library not served here): bottom of the value range, side axis line colour and grid colour setting.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {

    private float axisMinimum = 0f;
    private int gridColor = Color.LTGRAY;

    /** Value at the bottom of the chart (0 by default). */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** Only stored: BarChart draws the grid with getRendererRightYAxis().getPaintGrid(), whose colour is set separately. */
    public void setGridColor(int color) {
        this.gridColor = color;
    }
}
