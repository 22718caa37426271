/*
 * Makes a RecyclerView work with GridLayoutAnimationController, which reads each child's grid
 * position from the child's layout params. The framework calls attachLayoutAnimationParameters
 * once for each child while a layout animation runs. For a grid, this override writes index, count
 * and the grid geometry, taken from the GridLayoutManager's span count. In every other case it
 * hands the child to the default ViewGroup handling.
 */
package com.seltemex.android.rnr.util.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

/**
 * A RecyclerView whose items can run a grid layout animation (android:layoutAnimation with a
 * gridLayoutAnimation) when it has a GridLayoutManager: each item gets its row and column.
 */
public class GridLayoutRecycleView extends RecyclerView {

    public GridLayoutRecycleView(Context context) {
        super(context);
    }

    public GridLayoutRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayoutRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        // Both checks are needed: the span count, which gives the columns, exists only on a
        // GridLayoutManager.
        if (getAdapter() != null && getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams;
            // Reuses the parameters object already on the child, so later layout passes only
            // overwrite its fields.
            if (params.layoutAnimationParameters instanceof GridLayoutAnimationController.AnimationParameters) {
                animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            } else {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }
            int columns = ((GridLayoutManager) getLayoutManager()).getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // Ceiling division: 10 items in 3 columns gives (10 + 2) / 3 = 4 rows, the last one
            // partly filled.
            animationParams.rowsCount = (count + columns - 1) / columns;
            // Row-major placement: index 7 with 3 columns lands in column 7 % 3 = 1, row 7 / 3 =
            // 2.
            animationParams.column = index % columns;
            animationParams.row = index / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
