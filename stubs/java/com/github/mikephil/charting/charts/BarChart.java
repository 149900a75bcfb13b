// Small replacement for MPAndroidChart's BarChart (library not served here): draws one bar per entry with x labels underneath.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.renderer.YAxisRenderer;

/**
 * Bars are centred on their x value, data.getBarWidth() wide, and rise from 0 to their y value on
 * a scale from axisLeft's minimum up to the largest y in the data. The x range runs from 0 (or the
 * smallest x, if lower) to xAxis's maximum if set, else the largest x, with half a unit of room on
 * each side. Legend and description are never drawn.
 */
public class BarChart extends View {

    private static final int DEFAULT_BAR_COLOR = Color.rgb(66, 133, 244);
    private static final int GRID_LINES = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final YAxisRenderer rendererRightYAxis = new YAxisRenderer();

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BarData data;
    private String noDataText = "No chart data available.";

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f,
                getResources().getDisplayMetrics()));
    }

    public BarData getData() {
        return data;
    }

    /** Shows the given data; also redraws. */
    public void setData(BarData data) {
        this.data = data;
        // Redraws right away, unlike MPAndroidChart, whose setData does not invalidate the view,
        // so callers there call invalidate() themselves.
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return rendererRightYAxis;
    }

    /** Text shown in the middle when there is no data (or no entries); "" shows nothing. */
    public void setNoDataText(String text) {
        this.noDataText = text;
        // Redraws at once, whereas the library's setNoDataText only stores the text for the next
        // draw.
        invalidate();
    }

    /** This chart never scrolls or zooms, so there is nothing to turn off; kept for callers. */
    public void disableScroll() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }

        // Data holding no entries also shows the no-data text in this stub; MPAndroidChart shows
        // that text only when the data is null and otherwise draws an empty chart with its axes.
        if (data == null || data.getEntryCount() == 0) {
            if (noDataText != null && noDataText.length() > 0) {
                canvas.drawText(noDataText, getPaddingLeft() + w / 2f,
                        getPaddingTop() + h / 2f - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
            }
            return;
        }

        // Ranges from the data.
        float minX = 0f, maxX = 0f, maxY = 0f;
        boolean first = true;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (first) {
                    maxX = e.getX();
                    maxY = e.getY();
                    first = false;
                }
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (!Float.isNaN(xAxis.getAxisMaximum())) {
            maxX = xAxis.getAxisMaximum();
        }
        float yMin = axisLeft.getAxisMinimum();
        float yMax = maxY > yMin ? maxY : yMin + 1f;
        float xLeft = minX - 0.5f;
        float xRight = Math.max(maxX, minX) + 0.5f;

        // Plot area: room for one line of labels below, and for value labels above if drawn.
        float textHeight = textPaint.descent() - textPaint.ascent();
        float left = getPaddingLeft();
        float right = left + w;
        float top = getPaddingTop() + (data.isDrawValuesEnabled() ? textHeight : 0f);
        float bottom = getPaddingTop() + h - (xAxis.isEnabled() ? textHeight * 1.5f : 0f);
        if (bottom <= top) {
            return;
        }
        float xScale = (right - left) / (xRight - xLeft);

        // Horizontal grid lines and the side axis lines.
        if (axisRight.isEnabled()) {
            Paint grid = rendererRightYAxis.getPaintGrid();
            for (int i = 1; i <= GRID_LINES; i++) {
                float y = bottom - (bottom - top) * i / GRID_LINES;
                canvas.drawLine(left, y, right, y, grid);
            }
            linePaint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(right, top, right, bottom, linePaint);
        }
        if (axisLeft.isEnabled()) {
            linePaint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(left, top, left, bottom, linePaint);
        }

        // Bars, clipped to the plot area.
        canvas.save();
        canvas.clipRect(left, top - (data.isDrawValuesEnabled() ? textHeight : 0f), right, bottom);
        float half = data.getBarWidth() / 2f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x0 = left + (e.getX() - half - xLeft) * xScale;
                float x1 = left + (e.getX() + half - xLeft) * xScale;
                float yTop = valueToPixel(e.getY(), yMin, yMax, top, bottom);
                float yBase = valueToPixel(0f, yMin, yMax, top, bottom);
                float t = Math.min(yTop, yBase);
                float b = Math.max(yTop, yBase);
                GradientColor gc = set.getGradientColor(i);
                if (gc != null) {
                    barPaint.setShader(new LinearGradient(0f, t, 0f, b, gc.getStartColor(),
                            gc.getEndColor(), Shader.TileMode.CLAMP));
                } else {
                    barPaint.setShader(null);
                    barPaint.setColor(DEFAULT_BAR_COLOR);
                }
                canvas.drawRect(x0, t, x1, b, barPaint);
                if (data.isDrawValuesEnabled()) {
                    canvas.drawText(label(null, e.getY()), (x0 + x1) / 2f, t - textPaint.descent(), textPaint);
                }
            }
        }
        canvas.restore();

        if (!xAxis.isEnabled()) {
            return;
        }

        // X axis line, vertical grid lines and labels under the bars.
        if (xAxis.isDrawAxisLineEnabled()) {
            linePaint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, linePaint);
        }
        float range = Math.max(maxX, minX) - minX;
        float step = Math.max(xAxis.getGranularity(), 1e-3f);
        if (xAxis.getLabelCount() > 0 && range / xAxis.getLabelCount() > step) {
            step = (float) Math.ceil(range / xAxis.getLabelCount() / step) * step;
        }
        float labelY = bottom + textHeight * 0.25f - textPaint.ascent();
        linePaint.setColor(Color.LTGRAY);
        int n = (int) Math.floor(range / step + 1e-4f);
        for (int i = 0; i <= n; i++) {
            float xValue = minX + i * step;
            float px = left + (xValue - xLeft) * xScale;
            if (xAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, top, px, bottom, linePaint);
            }
            canvas.drawText(label(xAxis.getValueFormatter(), xValue), px, labelY, textPaint);
        }
    }

    private static float valueToPixel(float value, float min, float max, float top, float bottom) {
        float v = Math.max(min, Math.min(max, value));
        return bottom - (v - min) / (max - min) * (bottom - top);
    }

    private static String label(ValueFormatter formatter, float value) {
        if (formatter != null) {
            return formatter.getFormattedValue(value);
        }
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
