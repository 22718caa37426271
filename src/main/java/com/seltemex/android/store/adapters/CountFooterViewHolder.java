/*
 * A RecyclerView holder for a footer row, whose render call leaves the view unchanged.
 */
package com.seltemex.android.store.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CountFooterViewHolder extends RecyclerView.ViewHolder {

    public CountFooterViewHolder(View itemView) {
        super(itemView);
    }

    public void render(String noOfCountries) {


    }
}
