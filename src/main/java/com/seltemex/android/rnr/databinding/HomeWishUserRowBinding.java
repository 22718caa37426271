/*
 * Wraps an inflated home_wish_user_row view tree and exposes its four views as typed fields.
 * Callers get an instance from the static inflate or bind methods, and bind checks the root's
 * layout tag before constructing. The constructor maps the tree once into slots through
 * sViewsWithIds and then marks a rebind as pending. The layout binds no variables, so the dirty
 * flag is the only state, and executeBindings clears it without touching any view.
 */
package com.seltemex.android.rnr.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.seltemex.android.rnr.R;

/**
 * Binds home_wish_user_row, one wished user in a multiple-user wish card. It has no variables, so it
 * only gives typed access to the views: the picture, or the initial in textlayout when there is none.
 */
public class HomeWishUserRowBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root (@id/parent), found by its tag. Slots 1 to 3 are found by id.
        sViewsWithIds.put(R.id.userimage, 1);
        sViewsWithIds.put(R.id.textlayout, 2);
        sViewsWithIds.put(R.id.username, 3);
    }
    // views
    public final android.widget.FrameLayout parent;
    public final android.widget.FrameLayout textlayout;
    public final com.seltemex.android.rnr.util.ui.RoundedImageView userimage;
    public final android.widget.TextView username;
    // dirty flag
    private  long mDirtyFlags = -1;

    public HomeWishUserRowBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 is the highest slot (3) plus one. Keep it in step with sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.parent = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag once mapBindings has located the root, so setRootTag can then
        // attach this binding to the root view.
        this.parent.setTag(null);
        this.textlayout = (android.widget.FrameLayout) bindings[2];
        this.userimage = (com.seltemex.android.rnr.util.ui.RoundedImageView) bindings[1];
        this.username = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings reports true until
        // executeBindings next runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used because, with no variables, the whole layout is a
                // single invalidation unit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Always returns false, since the layout declares no variables, so a caller passing any id
        // learns the value was ignored.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flag under the same lock that invalidateAll takes, so a concurrent
        // invalidation is not lost. Nothing follows because no view carries a binding expression.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static HomeWishUserRowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HomeWishUserRowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (HomeWishUserRowBinding)android.databinding.DataBindingUtil.<HomeWishUserRowBinding>inflate(inflater, com.seltemex.android.rnr.R.layout.home_wish_user_row, root, attachToRoot, bindingComponent);
    }
    public static HomeWishUserRowBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HomeWishUserRowBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // to a container itself.
        return bind(inflater.inflate(com.seltemex.android.rnr.R.layout.home_wish_user_row, null, false), bindingComponent);
    }
    public static HomeWishUserRowBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static HomeWishUserRowBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view from home_wish_user_row carries this tag. Others throw before the constructor runs.
        if (!"layout/home_wish_user_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeWishUserRowBinding(bindingComponent, view);
    }
}
