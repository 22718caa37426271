// Stand-in for MPAndroidChart v2.0.x (com.github.PhilJay:MPAndroidChart), which is not served.
// A pie chart, drawn as plain slices (a ring when the hole is on) with the formatted values and the
// center text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private float holeRadiusPercent = 50f;
    private boolean drawHole = true;
    private float rotationAngle = 270f;
    private boolean usePercentValues;
    private String centerText;
    private boolean drawSliceText = true;
    private final RectF box = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The hole's radius, as a percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    /** The hole is left undrawn, so it always shows what is behind it. */
    public void setHoleColorTransparent(boolean enable) {
    }

    /** The stand-in draws no see-through circle around the hole. */
    public void setTransparentCircleColor(int color) {
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    /** Turning the chart by touch; the stand-in takes no touches. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** The deceleration of a fling; the stand-in takes no touches. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /** When on, each slice's value is shown as its percent of the sum of all slices. */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setCenterText(String text) {
        this.centerText = text;
        invalidate();
    }

    public String getCenterText() {
        return centerText;
    }

    /** Whether each slice is labelled with its x-value. */
    public void setDrawSliceText(boolean enabled) {
        this.drawSliceText = enabled;
    }

    /** The text shown on slice i: the formatted value, in percent when percent values are on. */
    public String getSliceValueText(int index) {
        PieDataSet set = mData.getDataSet();
        float value = set.getYVals().get(index).getVal();
        if (usePercentValues) {
            float sum = set.getYValueSum();
            value = sum == 0f ? 0f : value / sum * 100f;
        }
        return mData.getFormattedValue(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - dp(8f);
        if (mData != null && radius > 0f) {
            drawSlices(canvas, cx, cy, radius);
        }
        if (centerText != null && !centerText.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            String[] lines = centerText.split("\n");
            float lineHeight = paint.getFontSpacing();
            float y = cy - lineHeight * (lines.length - 1) / 2f - (paint.ascent() + paint.descent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line.trim(), cx, y, paint);
                y += lineHeight;
            }
        }
        drawDescription(canvas);
    }

    private void drawSlices(Canvas canvas, float cx, float cy, float radius) {
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        float sum = set.getYValueSum();
        if (sum <= 0f) {
            return;
        }
        float ring = drawHole ? radius * (1f - holeRadiusPercent / 100f) : radius;
        float arcRadius = drawHole ? radius - ring / 2f : radius;
        box.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        paint.setStyle(drawHole ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setStrokeWidth(ring);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.abs(entries.get(i).getVal()) / sum;
            float gap = Math.min(set.getSliceSpace(), sweep);
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angle + gap / 2f, sweep - gap, !drawHole, paint);
            angle += sweep;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(mData.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        float labelRadius = drawHole ? arcRadius : radius * 0.6f;
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.abs(entries.get(i).getVal()) / sum;
            double middle = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) (labelRadius * Math.cos(middle));
            float y = cy + (float) (labelRadius * Math.sin(middle));
            paint.setColor(mData.getValueTextColor());
            canvas.drawText(getSliceValueText(i), x, y, paint);
            int xIndex = entries.get(i).getXIndex();
            if (drawSliceText && xIndex < mData.getXValCount()) {
                canvas.drawText(mData.getXVals().get(xIndex), x, y + paint.getFontSpacing(), paint);
            }
            angle += sweep;
        }
    }
}
