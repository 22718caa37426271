package com.seltemex.android.store.ui_components;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps rows of a vertical list apart: every row but the first gets the given space, in pixels,
 * above it.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;

    public DividerItemDecoration(int verticalSpaceHeight) {
        this.verticalSpaceHeight = verticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = verticalSpaceHeight;
        }
    }
}
