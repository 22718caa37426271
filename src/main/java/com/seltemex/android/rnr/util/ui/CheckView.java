/*
 * Animates a success mark: check() runs a 600 ms animator from 0 to 1, stores each value in
 * progress and redraws, and onDraw turns progress into a partly drawn circle and then a partly
 * drawn tick. onSizeChanged builds the tick path and stroke width from the view's smaller side, so
 * the mark is sized only after layout.
 */
package com.seltemex.android.rnr.util.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.seltemex.android.rnr.R;

/**
 * A success mark: check() draws a circle with a tick in it, stroke by stroke. Nothing shows before.
 */
public class CheckView extends View {

    private static final long DURATION_MS = 600;

    /**
     * Round caps and joins give each partly drawn stroke a rounded end.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final Path tickPart = new Path();
    /**
     * Reused on every frame to copy a leading piece of the tick path into tickPart, so onDraw
     * allocates no paths.
     */
    private final PathMeasure tickMeasure = new PathMeasure();
    // 0 = nothing drawn, 1 = circle and tick complete
    private float progress;

    public CheckView(Context context) {
        super(context);
        init();
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.green_normal));
    }

    /**
     * Draws the mark, the circle first and then the tick.
     */
    public void check() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w, h);
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        // The stroke is one fourteenth of the square's side, e.g. 28 px for a 392 px square.
        paint.setStrokeWidth(size / 14f);
        tick.reset();
        // Points are fractions of the centred square, so the tick scales with the view.
        tick.moveTo(left + size * 0.28f, top + size * 0.52f);
        tick.lineTo(left + size * 0.44f, top + size * 0.67f);
        tick.lineTo(left + size * 0.73f, top + size * 0.37f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before check() runs, progress is 0 and nothing is drawn.
        if (progress <= 0f) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        // A stroke is centred on its path, so the oval is inset by a stroke width to keep the
        // circle inside the view.
        float inset = paint.getStrokeWidth();
        float left = (getWidth() - size) / 2f + inset;
        float top = (getHeight() - size) / 2f + inset;
        float right = left + size - 2 * inset;
        float bottom = top + size - 2 * inset;

        // The circle takes the first half of the animation, the tick the second
        float circle = Math.min(progress * 2f, 1f);
        // Sweeps clockwise from the top; at progress 0.25 the sweep is 180 degrees.
        canvas.drawArc(left, top, right, bottom, -90f, 360f * circle, false, paint);
        if (progress > 0.5f) {
            tickMeasure.setPath(tick, false);
            tickPart.reset();
            // Maps progress 0.5 to 1 onto the tick's length, so at 0.75 half the tick shows.
            tickMeasure.getSegment(0f, tickMeasure.getLength() * (progress - 0.5f) * 2f, tickPart, true);
            canvas.drawPath(tickPart, paint);
        }
    }
}
