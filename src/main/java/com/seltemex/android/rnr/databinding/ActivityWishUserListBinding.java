/*
 * Binds the wish-user-list screen layout. It finds the toolbar, app bar, user list, load-more row
 * and two container views by index, and holds a nested QuizNetworkStatusBinding for the
 * network-status layout included inside the second container. The constructor maps the views,
 * links the nested binding, tags the root and calls invalidateAll, which marks everything dirty
 * and schedules a rebind. Dirty state lives in mDirtyFlags and is guarded by this object's lock.
 * executeBindings drains that state and then runs the nested binding's pending work, since this
 * layout sets no views of its own.
 */
package com.seltemex.android.rnr.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seltemex.android.rnr.R;

public class ActivityWishUserListBinding extends ViewDataBinding {
    /**
     * Describes the single include: the view at index 1 holds quiz_network_status, and its binding
     * goes into index 2 of the seven-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slots 3 to 6 of the bindings array, for views found by id rather than by
     * binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout loadmore;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final QuizNetworkStatusBinding networkstatusid;
    public final AppBarLayout toolBarLayout;
    public final Toolbar toolbar;
    public final RecyclerView userList;

    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll narrows it to 0x2. Bit 0x1 marks a change reported by the nested binding.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1,
                new String[] {"quiz_network_status"},
                new int[] {2},
                new int[] {R.layout.quiz_network_status});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar_layout, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.user_list, 5);
        sViewsWithIds.put(R.id.loadmore, 6);
    }

    public ActivityWishUserListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 reserves one observed local field, which is slot 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Walks the view tree once and returns seven entries: 0 and 1 are the tagged root and
        // container, 2 is the included binding, and 3 to 6 are the views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.loadmore = (LinearLayout) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.networkstatusid = (QuizNetworkStatusBinding) bindings[2];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.networkstatusid);
        this.toolBarLayout = (AppBarLayout) bindings[3];
        this.toolbar = (Toolbar) bindings[4];
        this.userList = (RecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Forwards the reset so the included layout is refreshed in the same pass as this one.
        networkstatusid.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change that is waiting only in the included binding still counts as pending here.
        if (networkstatusid.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted, so every call returns false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other local id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeNetworkstatusid((QuizNetworkStatusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNetworkstatusid(QuizNetworkStatusBinding NetworkStatusId, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true to ask for a rebind; other ids from the
        // nested binding return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under one lock, so a flag set by another thread after this
        // point waits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout has no expressions of its own, so the pass only runs the included binding's
        // pending work.
        executeBindingsOn(networkstatusid);
    }
    @NonNull
    public static ActivityWishUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWishUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent, which produces this binding for
        // the activity_wish_user_list layout.
        return (ActivityWishUserListBinding)DataBindingUtil.<ActivityWishUserListBinding>inflate(inflater, com.seltemex.android.rnr.R.layout.activity_wish_user_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWishUserListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWishUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks and binds the new root through
        // bind.
        return bind(inflater.inflate(com.seltemex.android.rnr.R.layout.activity_wish_user_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWishUserListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWishUserListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries the tag layout/activity_wish_user_list_0. Any other
        // view, such as one from a different layout, is rejected with an exception that shows the
        // tag it had.
        if (!"layout/activity_wish_user_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWishUserListBinding(bindingComponent, view);
    }
}
