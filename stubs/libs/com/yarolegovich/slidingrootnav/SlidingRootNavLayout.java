// Stand-in for SlidingRootNav's layout (com.yarolegovich:sliding-root-nav), which is not served. It
// holds the menu view under the screen's root view; opening shows the menu and moves the root right by
// the drag distance, closing moves it back and hides the menu.
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unlike the library's layout, this stub handles no touch input, so the menu cannot be dragged
 * open or closed by swiping the content; only openMenu, closeMenu and the toolbar toggle move it.
 */
class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {

    private static final long ANIMATION_DURATION = 200;

    private View menuView;
    private View rootView;
    private float dragDistance;
    private boolean opened;
    private DrawerArrowDrawable toggleIcon;

    SlidingRootNavLayout(Context context) {
        super(context);
    }

    void setViews(View menuView, View rootView, float dragDistance) {
        this.menuView = menuView;
        this.rootView = rootView;
        this.dragDistance = dragDistance;
        menuView.setVisibility(GONE);
        addView(menuView);
        addView(rootView);
    }

    void setToolbarToggle(Toolbar toolbar) {
        toggleIcon = new DrawerArrowDrawable(toolbar.getContext());
        toolbar.setNavigationIcon(toggleIcon);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opened) {
                    closeMenu(true);
                } else {
                    openMenu();
                }
            }
        });
    }

    @Override
    public void openMenu() {
        opened = true;
        menuView.setVisibility(VISIBLE);
        rootView.animate().cancel();
        // Only slides the root view sideways, whereas the library by default also scales the root
        // view down as the menu opens.
        rootView.animate().translationX(dragDistance).setDuration(ANIMATION_DURATION);
        updateToggleIcon();
    }

    @Override
    public void closeMenu(boolean animated) {
        opened = false;
        rootView.animate().cancel();
        if (animated) {
            rootView.animate().translationX(0f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!opened) {
                        menuView.setVisibility(GONE);
                    }
                }
            });
        } else {
            rootView.setTranslationX(0f);
            menuView.setVisibility(GONE);
        }
        updateToggleIcon();
    }

    private void updateToggleIcon() {
        if (toggleIcon != null) {
            toggleIcon.setProgress(opened ? 1f : 0f);
        }
    }
}
