package com.seltemex.android.store.ui_components;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The store's image view. It is a Fresco view, so Fresco.initialize must have run before a layout
 * holding one is inflated (MasterActivity.setAppContentView does it). Images are set with
 * setImageURI, which takes http(s) as well as res:// URIs.
 */
public class AppImageView extends SimpleDraweeView {

    public AppImageView(Context context) {
        super(context);
    }

    public AppImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
