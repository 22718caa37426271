/*
 * A RecyclerView holder for a header row; each render call puts the given label into the view with
 * id title.
 */
package com.seltemex.android.store.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltemex.android.store.R;

class CountHeaderViewHolder extends RecyclerView.ViewHolder {
    TextView title;

    public CountHeaderViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
    }

    public void render(String label) {
        title.setText(label);
    }
}
