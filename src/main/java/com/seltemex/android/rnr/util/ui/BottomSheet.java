package com.seltemex.android.rnr.util.ui;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A bottom sheet dialog built from a layout, which opens fully expanded.
 */
public class BottomSheet extends BottomSheetDialog {

    private View contentView;

    public BottomSheet(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Makes the layout the sheet's content; its views can then be found with findViewById.
     */
    public void setView(int layoutResId) {
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        setContentView(contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The content sits in the sheet of the dialog's CoordinatorLayout
        if (contentView != null && contentView.getParent() instanceof View) {
            try {
                BottomSheetBehavior.from((View) contentView.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
            } catch (IllegalArgumentException e) {
                // not inside a bottom sheet: keep the default height
            }
        }
    }
}
