/*
 * Button that takes its text size from the custom AppButtonTextSize attribute, falling back to the
 * button_text_size dimension, and applies that size in pixels once the superclass constructor has
 * finished.
 */
package com.seltemex.android.store.ui_components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import com.seltemex.android.store.R;

public class AppButton extends Button {

    
    /**
     * Field initializers run after the super constructor but before the constructor body, so this
     * default is already in place when readAttrs reads the attribute.
     */
    private float buttonTextSize = getResources().getDimension(R.dimen.button_text_size);

    
    public AppButton(Context context) {
        super(context);
        readAttrs(context, null);
        setAppButtonTextSize();
    }

    
    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
        setAppButtonTextSize();
    }

    
    public AppButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttrs(context, attrs);
        setAppButtonTextSize();
    }

    private void readAttrs(Context context, AttributeSet attrs) {

        // With a null attrs set, as in the one-argument constructor, no values are found and the
        // default size is kept.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppButton);

        buttonTextSize = typedArray.getDimension(R.styleable.AppButton_AppButtonTextSize,buttonTextSize);

        // Returns the array to the shared pool, so it must not be read after this line.
        typedArray.recycle();

    }


    private void setAppButtonTextSize() {
        // The stored size is already in pixels, so it is applied as raw pixels.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
    }
}
