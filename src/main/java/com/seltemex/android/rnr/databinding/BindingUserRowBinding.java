/*
 * Binds one user row: a root RelativeLayout, name and email text views and a rounded image, with a
 * single User item as its variable. setItem, or setVariable with id 1, stores the user, sets dirty
 * bit 0x1 and schedules a rebind; invalidateAll sets bit 0x2 instead. On the next pass
 * executeBindings drains the flags and, if either bit is set, copies the user's name and email
 * into the two text views. No binding writes to the image view; it is only exposed as a field.
 */
package com.seltemex.android.rnr.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.util.ui.RoundedImageView;

public class BindingUserRowBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the image is found by id; the root, name and email views are found through binding
     * tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout parent;
    public final TextView useremail;
    public final RoundedImageView userimage;
    public final TextView username;

    /**
     * May be null, in which case both text views receive null on the next pass.
     */
    @Nullable
    private User mItem;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.userimage, 3);
    }

    /**
     * The value -1 keeps all bits set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    public BindingUserRowBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.parent = (RelativeLayout) bindings[0];
        // Clears the layout's marker tags once mapping has used them. The image was found by id,
        // so its tag is left untouched.
        this.parent.setTag(null);
        this.useremail = (TextView) bindings[2];
        this.useremail.setTag(null);
        this.userimage = (RoundedImageView) bindings[3];
        this.username = (TextView) bindings[1];
        this.username.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Id 1 is the item variable, the same id that setItem reports through
            // notifyPropertyChanged.
            case 1 :
                setItem((User) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(@Nullable User Item) {
        this.mItem = Item;
        // The bit is set under the lock that executeBindings also takes, so it cannot be dropped
        // while a pass is reading and clearing the flags.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the item changed, then schedules a rebind rather
        // than updating the views at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public User getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the pending bits in one locked step, so a setItem that arrives
            // during the pass raises a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemEmail = null;
        User item = mItem;
        String itemName = null;

        // Mask 0x3 covers both the item bit and the reset bit, so a full invalidate also rereads
        // the user. For example, after setItem alone dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero,
        // so the texts update.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item both strings stay null, and that null is what gets written to
                // the text views.
                if (item != null) {
                    // read item.email
                    itemEmail = item.getEmail();
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.useremail, itemEmail);
            TextViewBindingAdapter.setText(this.username, itemName);
        }
    }

    @NonNull
    public static BindingUserRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BindingUserRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given parent, producing this binding for
        // binding_user_row.
        return (BindingUserRowBinding)DataBindingUtil.<BindingUserRowBinding>inflate(inflater, com.seltemex.android.rnr.R.layout.binding_user_row, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BindingUserRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BindingUserRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then checks the root's tag in bind.
        return bind(inflater.inflate(com.seltemex.android.rnr.R.layout.binding_user_row, null, false), bindingComponent);
    }
    @NonNull
    public static BindingUserRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BindingUserRowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not layout/binding_user_row_0 is rejected, and the exception reports
        // the tag it carried.
        if (!"layout/binding_user_row_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BindingUserRowBinding(bindingComponent, view);
    }
	/* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
