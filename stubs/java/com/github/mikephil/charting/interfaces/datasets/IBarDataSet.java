// Small replacement for MPAndroidChart's IBarDataSet (library not served here): what the bar chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;

public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The fill for the entry at index, or null when the set has no gradient colours. */
    GradientColor getGradientColor(int index);
}
