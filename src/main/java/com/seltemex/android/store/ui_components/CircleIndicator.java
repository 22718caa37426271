package com.seltemex.android.store.ui_components;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots under a ViewPager, one per page, with the current page's dot highlighted.
 * configureIndicator sets the dot size, margin and drawables; setViewPager then builds the dots.
 * Call setViewPager again whenever the pager's page count changes: it rebuilds the dots and keeps a
 * single page listener on the pager.
 */
public class CircleIndicator extends LinearLayout {

    /**
     * The current dot is fully opaque and the others faded, so the current page shows even when
     * both drawables are the same.
     */
    private static final float UNSELECTED_ALPHA = 0.5f;

    private ViewPager viewPager;
    private int indicatorWidth = 10;
    private int indicatorHeight = 10;
    private int indicatorMargin = 10;
    private int indicatorBackgroundResId;
    private int indicatorUnselectedBackgroundResId;
    private int lastPosition = -1;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Sizes and margin are in pixels; the drawables are the backgrounds of the current and of the
     * other dots. The animator ids are not used: the one caller passes none (0). Dots already shown
     * are rebuilt.
     */
    public void configureIndicator(int indicatorWidth, int indicatorHeight, int indicatorMargin,
                                   int animatorResId, int animatorReverseResId,
                                   int indicatorBackgroundResId, int indicatorUnselectedBackgroundResId) {
        this.indicatorWidth = indicatorWidth;
        this.indicatorHeight = indicatorHeight;
        this.indicatorMargin = indicatorMargin;
        this.indicatorBackgroundResId = indicatorBackgroundResId;
        this.indicatorUnselectedBackgroundResId = indicatorUnselectedBackgroundResId;
        createIndicators();
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        createIndicators();
    }

    private void createIndicators() {
        removeAllViews();
        lastPosition = -1;
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(indicatorWidth, indicatorHeight);
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
            dot.setLayoutParams(params);
            setDotState(dot, false);
            addView(dot);
        }
        if (count > 0) {
            selectDot(viewPager.getCurrentItem());
        }
    }

    private void selectDot(int position) {
        if (position < 0 || position >= getChildCount() || position == lastPosition) {
            return;
        }
        if (lastPosition >= 0 && lastPosition < getChildCount()) {
            View previous = getChildAt(lastPosition);
            setDotState(previous, false);
        }
        View current = getChildAt(position);
        setDotState(current, true);
        lastPosition = position;
    }

    private void setDotState(View dot, boolean selected) {
        int background = selected ? indicatorBackgroundResId : indicatorUnselectedBackgroundResId;
        if (background != 0) {
            dot.setBackgroundResource(background);
        }
        dot.setAlpha(selected ? 1f : UNSELECTED_ALPHA);
    }
}
