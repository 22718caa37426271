// Stand-in for MPAndroidChart v2.0.x (com.github.PhilJay:MPAndroidChart), which is not served.
// A bar chart, drawn as plain bars over the x-labels, each with its formatted value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws only a grid background, the bars, their values, the x-labels and the description: unlike
 * MPAndroidChart it writes no y-axis labels or grid lines, and the right axis is never read.
 */
public class BarChart extends Chart<BarData> {

    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private boolean drawGridBackground = true;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /** Values are written only while the chart holds at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    /** Zooming both axes at once by touch; the stand-in takes no touches. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + dp(10f);
        float right = getWidth() - getPaddingRight() - dp(10f);
        float top = getPaddingTop() + dp(10f);
        float bottom = getHeight() - getPaddingBottom() - dp(24f);
        if (right <= left || bottom <= top) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (mData != null && mData.getXValCount() > 0) {
            drawBars(canvas, left, top, right, bottom);
        }
        drawDescription(canvas);
    }

    private void drawBars(Canvas canvas, float left, float top, float right, float bottom) {
        int sets = mData.getDataSetCount();
        int entryCount = 0;
        float max = 0f;
        for (BarDataSet set : mData.getDataSets()) {
            entryCount += set.getEntryCount();
            max = Math.max(max, set.getYMax());
        }
        // Room above the highest bar, as the left axis asks.
        max *= 1f + axisLeft.getSpaceTop() / 100f;
        float slot = (right - left) / mData.getXValCount();
        boolean drawValues = entryCount <= maxVisibleValueCount;

        paint.setTextSize(dp(mData.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets; s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            float barSlot = slot / sets;
            float space = barSlot * set.getBarSpace();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getYVals().get(i);
                float x0 = left + slot * entry.getXIndex() + barSlot * s + space / 2f;
                float x1 = x0 + barSlot - space;
                // Negative values are clamped to zero, so they give no bar, whereas MPAndroidChart
                // draws them below the zero line.
                float y = max <= 0f ? bottom : bottom - (bottom - top) * Math.max(0f, entry.getVal()) / max;
                if (drawBarShadow) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x0, top, x1, bottom, paint);
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(x0, y, x1, bottom, paint);
                if (drawValues) {
                    paint.setColor(mData.getValueTextColor());
                    float textY = drawValueAboveBar ? y - dp(4f) : y + paint.getFontSpacing();
                    canvas.drawText(mData.getFormattedValue(entry.getVal()), (x0 + x1) / 2f, textY, paint);
                }
            }
        }
        if (xAxis.isEnabled()) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(10f));
            for (int i = 0; i < mData.getXValCount(); i++) {
                canvas.drawText(mData.getXVals().get(i), left + slot * (i + 0.5f), bottom + dp(14f), paint);
            }
        }
    }
}
