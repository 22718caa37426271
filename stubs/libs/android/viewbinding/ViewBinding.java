// Stand-in for ViewBinding (com.android.databinding:viewbinding), which is served at no version. The
// data-binding runtime's ViewDataBinding (com.android.databinding:library 9.x) implements it, so the
// build needs this one-method interface.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
