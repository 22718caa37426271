package com.seltemex.android.rnr.util.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * A RecyclerView that shows pulsing placeholder rows while its content loads. showShimmerAdapter()
 * puts the placeholders up; setAdapter() with the real adapter or hideShimmerAdapter() takes them
 * down again. The layout manager is never changed.
 */
public class ShimmerRecyclerView extends RecyclerView {

    private static final int DEMO_ITEM_COUNT = 10;
    // Height of a placeholder row when no demo layout is set
    private static final int DEFAULT_DEMO_HEIGHT_DP = 96;
    // One pulse (fade out and in) takes 2 x 800 ms; the rows stop pulsing after 20 pulses
    private static final int PULSE_DURATION_MS = 800;
    private static final int PULSE_REPEAT_COUNT = 40;

    private final ShimmerAdapter shimmerAdapter = new ShimmerAdapter();
    private Adapter actualAdapter;
    private boolean shimmerShowing;
    private int demoLayoutReference;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The layout of one placeholder row.
     */
    public void setDemoLayoutReference(int layoutReference) {
        demoLayoutReference = layoutReference;
    }

    public void showShimmerAdapter() {
        shimmerShowing = true;
        super.setAdapter(shimmerAdapter);
    }

    /**
     * Shows the real adapter again, if the placeholders are up.
     */
    public void hideShimmerAdapter() {
        if (shimmerShowing) {
            shimmerShowing = false;
            super.setAdapter(actualAdapter);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        shimmerShowing = false;
        super.setAdapter(adapter);
    }

    private class ShimmerAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (demoLayoutReference != 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(demoLayoutReference, parent, false);
            } else {
                view = new View(parent.getContext());
                int height = (int) (DEFAULT_DEMO_HEIGHT_DP * parent.getResources().getDisplayMetrics().density);
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                view.setBackgroundColor(Color.rgb(238, 238, 238));
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Animation pulse = new AlphaAnimation(1f, 0.4f);
            pulse.setDuration(PULSE_DURATION_MS);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(PULSE_REPEAT_COUNT);
            holder.itemView.startAnimation(pulse);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            holder.itemView.clearAnimation();
        }

        @Override
        public int getItemCount() {
            return DEMO_ITEM_COUNT;
        }
    }
}
