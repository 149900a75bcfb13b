// Small replacement for MPAndroidChart's ValueFormatter (library not served here): turns an axis value into its label text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    /** Subclasses override this; the default shows whole numbers without a fraction, e.g. 3 for 3.0. */
    public String getFormattedValue(float value) {
        if (value == Math.rint(value) && !Float.isInfinite(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
