// Stand-in for SlidingRootNav's builder (com.yarolegovich:sliding-root-nav), which is not served.
// inject() puts the activity's content view over the inflated menu layout, in a layout that opens the
// menu by moving the content aside; the toolbar's navigation icon (a hamburger/arrow) toggles it.
// Call it after setContentView.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SlidingRootNavBuilder {

    private static final int DRAG_DISTANCE_DP = 180;

    private final Activity activity;
    private Toolbar toolbar;
    private int menuLayoutRes;

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withToolbarMenuToggle(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutResource) {
        this.menuLayoutRes = layoutResource;
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View oldRoot = contentView.getChildAt(0);
        if (oldRoot == null) {
            throw new IllegalStateException("inject() needs the activity's content view: call setContentView first");
        }
        contentView.removeView(oldRoot);

        SlidingRootNavLayout layout = new SlidingRootNavLayout(activity);
        View menuView = LayoutInflater.from(activity).inflate(menuLayoutRes, layout, false);
        float dragDistance = DRAG_DISTANCE_DP * activity.getResources().getDisplayMetrics().density;
        layout.setViews(menuView, oldRoot, dragDistance);
        contentView.addView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (toolbar != null) {
            layout.setToolbarToggle(toolbar);
        }
        return layout;
    }
}
