/*
 * Binds the multiple-user wish card layout: a root FrameLayout holding a card with an image, a
 * title, a nested user list and a subject title. It takes no variables and has no expressions.
 * After the constructor maps the views, tags the root and calls invalidateAll, a binding pass only
 * clears mDirtyFlags. Callers work with the public view fields directly and fill the image, texts
 * and RecyclerView themselves.
 */
package com.seltemex.android.rnr.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.seltemex.android.rnr.R;

public class MultipleUserWishCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for the five views found by id, which fill slots 1 to 5; slot 0 is the tagged root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final TextView subjectPersonWishTitle;
    public final TextView title;
    public final RecyclerView userlist;
    public final CardView wishcontainer;
    public final NetworkImageView wishimage;

    @NonNull
    // views
    private final FrameLayout mboundView0;

    /**
     * Bit 0x1 is the only flag and is set by invalidateAll. The value -1 holds until the
     * constructor replaces it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wishcontainer, 1);
        sViewsWithIds.put(R.id.wishimage, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.userlist, 4);
        sViewsWithIds.put(R.id.subject_person_wish_title, 5);
    }

    public MultipleUserWishCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, so onFieldChange has nothing to dispatch and returns false.
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root is the only tagged view, and its layout tag is cleared once mapping has used
        // it.
        this.mboundView0.setTag(null);
        this.subjectPersonWishTitle = (TextView) bindings[5];
        this.title = (TextView) bindings[3];
        this.userlist = (RecyclerView) bindings[4];
        this.wishcontainer = (CardView) bindings[1];
        this.wishimage = (NetworkImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the single reset bit so hasPendingBindings reports true until the next
                // pass drains it.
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
        // Reading and zeroing the flags together is the whole pass, because the layout has nothing
        // to bind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static MultipleUserWishCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MultipleUserWishCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent, producing this binding for
        // multiple_user_wish_card.
        return (MultipleUserWishCardBinding)DataBindingUtil.<MultipleUserWishCardBinding>inflate(inflater, com.seltemex.android.rnr.R.layout.multiple_user_wish_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MultipleUserWishCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MultipleUserWishCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the root's tag in bind.
        return bind(inflater.inflate(com.seltemex.android.rnr.R.layout.multiple_user_wish_card, null, false), bindingComponent);
    }
    @NonNull
    public static MultipleUserWishCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MultipleUserWishCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/multiple_user_wish_card_0 is accepted; any other view raises
        // an exception showing its tag.
        if (!"layout/multiple_user_wish_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MultipleUserWishCardBinding(bindingComponent, view);
    }
	/* flag mapping
       null
    flag mapping end*/
}
