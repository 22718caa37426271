/*
 * Binds the network-status layout: a root FrameLayout with a retry row (title, subtitle and retry
 * button), a status row and a progress bar. It holds no variables or expressions, so each binding
 * pass only clears mDirtyFlags, and callers drive the views through the public fields.
 * ActivityWishUserListBinding in this document keeps one as networkstatusid, forwards
 * invalidateAll to it, counts its hasPendingBindings and runs its pending work during its own
 * pass.
 */
package com.seltemex.android.rnr.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.seltemex.android.rnr.R;
import com.seltemex.android.store.ui_components.AppTextView;

public class QuizNetworkStatusBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for the six views reached by id, filling slots 1 to 6; slot 0 is the tagged root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout networkStatus;
    public final AppTextView networkStatusSubtitle;
    public final AppTextView networkStatusTitle;
    public final ProgressBar progress;
    public final LinearLayout retry;
    public final Button retryBttn;

    @NonNull
    // views
    private final FrameLayout mboundView0;

    /**
     * Bit 0x1 is the only flag and comes from invalidateAll. The value -1 marks the binding as
     * pending until the constructor resets it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.retry, 1);
        sViewsWithIds.put(R.id.network_status_title, 2);
        sViewsWithIds.put(R.id.network_status_subtitle, 3);
        sViewsWithIds.put(R.id.retry_bttn, 4);
        sViewsWithIds.put(R.id.network_status, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }

    public QuizNetworkStatusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's layout tag is cleared after mapping; the other views were found by id, so
        // their tags are left alone.
        this.mboundView0.setTag(null);
        this.networkStatus = (LinearLayout) bindings[5];
        this.networkStatusSubtitle = (AppTextView) bindings[3];
        this.networkStatusTitle = (AppTextView) bindings[2];
        this.progress = (ProgressBar) bindings[6];
        this.retry = (LinearLayout) bindings[1];
        this.retryBttn = (Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single reset bit that an enclosing binding sees through
                // hasPendingBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is accepted, so every call returns false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step, which is the whole pass since nothing is
        // bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static QuizNetworkStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QuizNetworkStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent, producing this binding for
        // quiz_network_status.
        return (QuizNetworkStatusBinding)DataBindingUtil.<QuizNetworkStatusBinding>inflate(inflater, com.seltemex.android.rnr.R.layout.quiz_network_status, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static QuizNetworkStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QuizNetworkStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks and binds the root in bind.
        return bind(inflater.inflate(com.seltemex.android.rnr.R.layout.quiz_network_status, null, false), bindingComponent);
    }
    @NonNull
    public static QuizNetworkStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QuizNetworkStatusBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/quiz_network_status_0 is accepted; any other view raises an
        // exception that includes its tag.
        if (!"layout/quiz_network_status_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuizNetworkStatusBinding(bindingComponent, view);
    }
	/* flag mapping
       null
    flag mapping end*/
}
