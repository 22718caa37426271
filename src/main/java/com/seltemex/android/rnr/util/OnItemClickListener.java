package com.seltemex.android.rnr.util;

import android.view.View;

/**
 * Interface to perform onclick on a recycler view items
 */
public interface OnItemClickListener {

    /**
     * Receives the clicked item's view and its position in the list.
     */
    void onItemClick(View item, int position);
}
