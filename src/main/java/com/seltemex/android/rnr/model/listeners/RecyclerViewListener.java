/*
 * Turns raw touches on a RecyclerView into row taps and long presses. onInterceptTouchEvent feeds
 * events to a GestureDetector and reports a click when the detector recognises a single tap. The
 * detector's own onLongPress reports long presses. The row is found from the touch coordinates,
 * and its adapter position is passed to the listener. No touch is ever consumed, so scrolling and
 * the row's child views behave as usual.
 */
package com.seltemex.android.rnr.model.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells which row of a RecyclerView was tapped or long pressed.
 */
public class RecyclerViewListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerViewListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        // onSingleTapUp returns true, and that return value is what onInterceptTouchEvent checks
        // before it reports a click.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is looked up from the long press event's own coordinates. If the press
                // lands between rows, child is null and nothing is reported.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerViewListener.this.listener != null) {
                    RecyclerViewListener.this.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The order of the checks matters: the detector only sees an event when a row lies under
        // it and a listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false leaves every event to the RecyclerView and its children, which is why
        // onTouchEvent below can stay empty.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
