// Small replacement for MPAndroidChart's ChartTouchListener (library not served here): a touch listener bound to one chart view; subclasses implement onTouch.
package com.github.mikephil.charting.listener;

import android.view.View;

public abstract class ChartTouchListener<T extends View> implements View.OnTouchListener {

    /** The chart this listener was made for. */
    protected final T chart;

    public ChartTouchListener(T chart) {
        this.chart = chart;
    }
}
