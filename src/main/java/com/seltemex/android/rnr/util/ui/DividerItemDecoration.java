package com.seltemex.android.rnr.util.ui;

import android.content.Context;

/**
 * A thin line between the rows of a list (orientation as in LinearLayoutManager).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
