/*
 * Wraps an inflated more_users_layout view tree and exposes its two id-bearing views as typed
 * fields, keeping the root private. The inflate overloads either go through DataBindingUtil or
 * inflate directly and pass the result to bind, which rejects views without this layout's tag.
 * After the constructor maps the views, the only state is a dirty flag: invalidateAll sets it and
 * executeBindings clears it, with no view updates in between.
 */
package com.seltemex.android.rnr.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.seltemex.android.rnr.R;

/**
 * Binds more_users_layout, the "+N" bubble after the first users of a multiple-user wish card. It has
 * no variables, so it only gives typed access to the views that have ids.
 */
public class MoreUsersLayoutBinding extends ViewDataBinding {
    /**
     * Null: the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, found by its tag. Slots 1 and 2 are found by id.
        sViewsWithIds.put(R.id.textlayout, 1);
        sViewsWithIds.put(R.id.username, 2);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    public final android.widget.FrameLayout textlayout;
    public final android.widget.TextView username;
    // dirty flag
    private  long mDirtyFlags = -1;

    public MoreUsersLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 is the highest slot (2) plus one. Keep it in step with sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The root is held only privately, unlike the root of the home_wish_user_row binding, so
        // callers reach it through getRoot.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the layout tag from the root after mapping, leaving setRootTag to record this
        // binding on it.
        this.mboundView0.setTag(null);
        this.textlayout = (android.widget.FrameLayout) bindings[1];
        this.username = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Leaves one rebind pending, so hasPendingBindings is true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit used, since no variables exist to track separately.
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
        // No variables are declared, so every id is refused and false is returned.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flag under the lock shared with invalidateAll; there are no
        // expressions to evaluate afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static MoreUsersLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MoreUsersLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MoreUsersLayoutBinding)android.databinding.DataBindingUtil.<MoreUsersLayoutBinding>inflate(inflater, com.seltemex.android.rnr.R.layout.more_users_layout, root, attachToRoot, bindingComponent);
    }
    public static MoreUsersLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MoreUsersLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The parent is null and attachToRoot is false, so the returned root is detached and has
        // to be added by the caller.
        return bind(inflater.inflate(com.seltemex.android.rnr.R.layout.more_users_layout, null, false), bindingComponent);
    }
    public static MoreUsersLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MoreUsersLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view from more_users_layout carries this tag. Others throw before the constructor runs.
        if (!"layout/more_users_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MoreUsersLayoutBinding(bindingComponent, view);
    }
}
