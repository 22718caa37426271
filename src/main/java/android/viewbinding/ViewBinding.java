package android.viewbinding;

import android.view.View;

/**
 * ViewDataBinding of com.android.databinding:library 9.x implements this interface, which lives in
 * com.android.databinding:viewbinding; no version of that artifact is served, so the build carries
 * this one-method copy.
 */
public interface ViewBinding {
    View getRoot();
}
