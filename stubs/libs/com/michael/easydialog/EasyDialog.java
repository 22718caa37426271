// Stand-in for EasyDialog (com.github.michaelye.easydialog), which is not served. A full-screen
// android.app.Dialog tinted with the outside color shows the given layout next to the attached view
// (below it for GRAVITY_BOTTOM, above for GRAVITY_TOP, beside it for LEFT/RIGHT) and plays the show
// and dismiss animations on it; a touch outside the layout dismisses it when asked to. There is no
// pointer triangle.
package com.michael.easydialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class EasyDialog {

    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_LEFT = 2;
    public static final int GRAVITY_RIGHT = 3;

    public static final int DIRECTION_X = 0;
    public static final int DIRECTION_Y = 1;

    private final Dialog dialog;
    private final FrameLayout outside;
    private final LinearLayout content;
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean matchParent = true;
    private int marginLeft;
    private int marginRight;
    private boolean touchOutsideDismiss = true;
    private final List<Animator> showAnimators = new ArrayList<>();
    private final List<Animator> dismissAnimators = new ArrayList<>();

    public EasyDialog(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        outside = new FrameLayout(context);
        outside.setBackgroundColor(Color.TRANSPARENT);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Touches on the layout itself must not count as touches outside it.
        content.setClickable(true);
        outside.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchOutsideDismiss) {
                    dismiss();
                }
            }
        });
        dialog.setContentView(outside);
    }

    /**
     * The stub takes the layout only as a View; the public EasyDialog also accepts a layout
     * resource id.
     */
    public EasyDialog setLayout(View layout) {
        content.removeAllViews();
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        content.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        content.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setLocationByAttachedView(View attachedView) {
        this.attachedView = attachedView;
        return this;
    }

    /** One of GRAVITY_TOP, GRAVITY_BOTTOM, GRAVITY_LEFT, GRAVITY_RIGHT: the side of the attached view. */
    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        showAnimators.add(translation(direction, duration, values));
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        showAnimators.add(ObjectAnimator.ofFloat(content, "alpha", values).setDuration(duration));
        return this;
    }

    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        dismissAnimators.add(translation(direction, duration, values));
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        dismissAnimators.add(ObjectAnimator.ofFloat(content, "alpha", values).setDuration(duration));
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    /** Whether the layout takes the whole width (less the margins) or only what it needs. */
    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    /** Margins in pixels. */
    public EasyDialog setMarginLeftAndRight(int left, int right) {
        this.marginLeft = left;
        this.marginRight = right;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        outside.setBackgroundColor(color);
        return this;
    }

    public EasyDialog show() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        boolean beside = gravity == GRAVITY_LEFT || gravity == GRAVITY_RIGHT;
        params.width = matchParent && !beside ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.leftMargin = marginLeft;
        params.rightMargin = marginRight;
        content.setLayoutParams(params);
        dialog.show();
        // The attached view's place is known relative to the dialog's window only once it is laid out.
        outside.post(new Runnable() {
            @Override
            public void run() {
                placeByAttachedView();
                if (!showAnimators.isEmpty()) {
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(showAnimators);
                    set.start();
                }
            }
        });
        return this;
    }

    private void placeByAttachedView() {
        if (attachedView == null) {
            return;
        }
        int[] anchor = new int[2];
        int[] origin = new int[2];
        attachedView.getLocationOnScreen(anchor);
        outside.getLocationOnScreen(origin);
        int left = anchor[0] - origin[0];
        int top = anchor[1] - origin[1];
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        switch (gravity) {
            case GRAVITY_TOP:
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = outside.getHeight() - top;
                break;
            case GRAVITY_LEFT:
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.topMargin = top;
                params.rightMargin = outside.getWidth() - left;
                break;
            case GRAVITY_RIGHT:
                params.gravity = Gravity.TOP | Gravity.LEFT;
                params.topMargin = top;
                params.leftMargin = left + attachedView.getWidth();
                break;
            default:
                params.gravity = Gravity.TOP;
                params.topMargin = top + attachedView.getHeight();
                break;
        }
        content.setLayoutParams(params);
    }

    /**
     * This stub keeps dismiss private, so the app can close the dialog only by a touch outside it;
     * the public EasyDialog offers dismiss() as a public method that the app can call.
     */
    private void dismiss() {
        if (dismissAnimators.isEmpty()) {
            dialog.dismiss();
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(dismissAnimators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        set.start();
    }

    private ObjectAnimator translation(int direction, int duration, float... values) {
        String property = direction == DIRECTION_X ? "translationX" : "translationY";
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, property, values);
        animator.setDuration(duration);
        return animator;
    }
}
