// Small replacement for MPAndroidChart's YAxisRenderer (library not served here): holds the paint used for the y axis grid lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class YAxisRenderer {

    private final Paint paintGrid = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer() {
        paintGrid.setColor(Color.LTGRAY);
        paintGrid.setStyle(Paint.Style.STROKE);
        paintGrid.setStrokeWidth(1f);
    }

    /** The paint BarChart draws horizontal grid lines with; callers may change its colour. */
    public Paint getPaintGrid() {
        return paintGrid;
    }
}
