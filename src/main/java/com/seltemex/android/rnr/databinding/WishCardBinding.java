/*
 * Holds references to the views of the wish_card layout for callers. The static bind and inflate
 * helpers check the root's tag and construct the binding, which maps the root and seven views by
 * index. The layout has no data variables, so setVariable, onFieldChange and executeBindings never
 * change any view. The dirty flag only tracks whether a pass is still pending after construction
 * or after invalidateAll.
 */
package com.seltemex.android.rnr.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.seltemex.android.rnr.R;

public class WishCardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slot numbers 1 to 7 to the id-mapped views; slot 0 is the root, which has no entry
     * here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.wishcontainer, 1);
        sViewsWithIds.put(R.id.wishimage, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.userimage, 4);
        sViewsWithIds.put(R.id.textlayout, 5);
        sViewsWithIds.put(R.id.username, 6);
        sViewsWithIds.put(R.id.subject_person_wish_title, 7);
    }
    // views
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.TextView subjectPersonWishTitle;
    public final android.widget.FrameLayout textlayout;
    public final android.widget.TextView title;
    public final com.seltemex.android.rnr.util.ui.RoundedImageView userimage;
    public final android.widget.TextView username;
    public final android.support.v7.widget.CardView wishcontainer;
    public final com.android.volley.toolbox.NetworkImageView wishimage;
    // dirty flag
    private  long mDirtyFlags = -1;

    public WishCardBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 for the root, and 1 to 7 from the table above. The casts below must use
        // the same numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Only the root's tag is cleared; the other views are found by id.
        this.rootLayout.setTag(null);
        this.subjectPersonWishTitle = (android.widget.TextView) bindings[7];
        this.textlayout = (android.widget.FrameLayout) bindings[5];
        this.title = (android.widget.TextView) bindings[3];
        this.userimage = (com.seltemex.android.rnr.util.ui.RoundedImageView) bindings[4];
        this.username = (android.widget.TextView) bindings[6];
        this.wishcontainer = (android.support.v7.widget.CardView) bindings[1];
        this.wishimage = (com.android.volley.toolbox.NetworkImageView) bindings[2];
        setRootTag(root);
        // Marks a pass as pending. Since executeBindings writes nothing, this affects only
        // hasPendingBindings until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing to tell apart.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, when the flags start at -1, or after invalidateAll, until
            // executeBindings resets the field to zero.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so every id is rejected with false and nothing is
        // stored.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static WishCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static WishCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The parent, if given, supplies layout parameters; attachToRoot decides whether the view
        // is also added to it.
        return (WishCardBinding)android.databinding.DataBindingUtil.<WishCardBinding>inflate(inflater, com.seltemex.android.rnr.R.layout.wish_card, root, attachToRoot, bindingComponent);
    }
    public static WishCardBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static WishCardBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then applies bind's tag check.
        return bind(inflater.inflate(com.seltemex.android.rnr.R.layout.wish_card, null, false), bindingComponent);
    }
    public static WishCardBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static WishCardBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag does not name wish_card, including one with a null tag, throws, and the
        // message shows that tag.
        if (!"layout/wish_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WishCardBinding(bindingComponent, view);
    }
}
