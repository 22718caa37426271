/*
 * Binds the user_wish_layout view tree to a User. The static bind and inflate helpers check the
 * root's tag and then construct the binding, whose constructor maps 13 views by index and
 * schedules a first pass. setUser and invalidateAll each set a bit in mDirtyFlags under the object
 * lock and request a rebind. executeBindings later takes and clears those bits, then writes the
 * user's name and a "primary-secondary" display string into two text views. The other views are
 * only exposed as fields for callers to use directly.
 */
package com.seltemex.android.rnr.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.seltemex.android.rnr.R;

public class UserWishLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each layout id its slot in the array that mapBindings returns. Slots 0 to 2 hold the
     * root and the two data-bound text views, and have no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headerview, 3);
        sViewsWithIds.put(R.id.titletv, 4);
        sViewsWithIds.put(R.id.crossimage, 5);
        sViewsWithIds.put(R.id.user_info_section, 6);
        sViewsWithIds.put(R.id.userimage, 7);
        sViewsWithIds.put(R.id.wishmessageparentparent, 8);
        sViewsWithIds.put(R.id.wishmessageparent, 9);
        sViewsWithIds.put(R.id.wishmessage, 10);
        sViewsWithIds.put(R.id.ecardslist, 11);
        sViewsWithIds.put(R.id.submitwish, 12);
    }
    // views
    public final android.widget.ImageView crossimage;
    public final android.support.v7.widget.RecyclerView ecardslist;
    public final android.widget.LinearLayout headerview;
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.TextView userNameText;
    private final android.widget.TextView userDisplayText;
    public final android.widget.Button submitwish;
    public final android.widget.TextView titletv;
    public final android.widget.LinearLayout userInfoSection;
    public final com.seltemex.android.rnr.util.ui.RoundedImageView userimage;
    public final android.support.design.widget.TextInputEditText wishmessage;
    public final android.support.design.widget.TextInputLayout wishmessageparent;
    public final android.widget.LinearLayout wishmessageparentparent;
    // variables
    private com.seltemex.android.rnr.model.Bean.User mUser;
    // dirty flag
    private  long mDirtyFlags = -1;

    public UserWishLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 13 covers slots 0 to 12. Each view below is cast from the slot its id was
        // given above, so changing the table means changing these indexes too.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.crossimage = (android.widget.ImageView) bindings[5];
        this.ecardslist = (android.support.v7.widget.RecyclerView) bindings[11];
        this.headerview = (android.widget.LinearLayout) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root and the two text views that executeBindings writes to have their tags cleared
        // after mapping; the id-mapped views are left as they are.
        this.rootLayout.setTag(null);
        this.userNameText = (android.widget.TextView) bindings[1];
        this.userNameText.setTag(null);
        this.userDisplayText = (android.widget.TextView) bindings[2];
        this.userDisplayText.setTag(null);
        this.submitwish = (android.widget.Button) bindings[12];
        this.titletv = (android.widget.TextView) bindings[4];
        this.userInfoSection = (android.widget.LinearLayout) bindings[6];
        this.userimage = (com.seltemex.android.rnr.util.ui.RoundedImageView) bindings[7];
        this.wishmessage = (android.support.design.widget.TextInputEditText) bindings[10];
        this.wishmessageparent = (android.support.design.widget.TextInputLayout) bindings[9];
        this.wishmessageparentparent = (android.widget.LinearLayout) bindings[8];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Starts a first pass, so the text views are filled even before setUser is called, then
        // with a null user.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
        case 2 :
            setUser((com.seltemex.android.rnr.model.Bean.User) variable);
            break;
        default:
            variableSet = false;
            break;
        }
        return variableSet;
    }

    /**
     * The field is assigned before the lock is taken; only the flag update is guarded.
     * requestRebind schedules executeBindings rather than running it here, so several calls in a
     * row lead to a pass that reads the latest user.
     */
    public void setUser(com.seltemex.android.rnr.model.Bean.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public com.seltemex.android.rnr.model.Bean.User getUser() {
        return mUser;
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
        java.lang.String userUserDisplayFieldSecondaryStringUserDisplayFieldPrimary = null;
        com.seltemex.android.rnr.model.Bean.User user = mUser;
        java.lang.String userName = null;
        java.lang.String userDisplayFieldPrimary = null;
        java.lang.String userDisplayFieldSecondary = null;
        com.seltemex.android.rnr.model.Bean.User.DisplayField userDisplayField = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null user leaves userName and userDisplayField null, so the name view gets
                // null text.
                if (user != null) {
                    // read user.name
                    userName = user.getName();
                    // read user.displayField
                    userDisplayField = user.getDisplayField();
                }


                if (userDisplayField != null) {
                    // read user.displayField.secondary
                    userDisplayFieldSecondary = userDisplayField.getSecondary();
                    // read user.displayField.primary
                    userDisplayFieldPrimary = userDisplayField.getPrimary();
                }

                // Java concatenation turns null parts into "null". For example, primary "A" and
                // secondary "B" give "A-B", while a user without a displayField gives "null-null".
                userUserDisplayFieldSecondaryStringUserDisplayFieldPrimary = userDisplayFieldPrimary + "-" + userDisplayFieldSecondary;
        }
        // Both views are written together whenever either bit is set, even when only invalidateAll
        // ran.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userNameText, userName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userDisplayText, userUserDisplayFieldSecondaryStringUserDisplayFieldPrimary);
        }
    }

    public static UserWishLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserWishLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The parent, if given, supplies layout parameters; attachToRoot decides whether the view
        // is also added to it.
        return (UserWishLayoutBinding)android.databinding.DataBindingUtil.<UserWishLayoutBinding>inflate(inflater, com.seltemex.android.rnr.R.layout.user_wish_layout, root, attachToRoot, bindingComponent);
    }
    public static UserWishLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserWishLayoutBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout parameters from a container, then
        // passes through bind and its tag check.
        return bind(inflater.inflate(com.seltemex.android.rnr.R.layout.user_wish_layout, null, false), bindingComponent);
    }
    public static UserWishLayoutBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserWishLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag on an inflated root names this layout. A view from another layout, or one with a
        // null tag, throws, and the message shows the tag.
        if (!"layout/user_wish_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserWishLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
