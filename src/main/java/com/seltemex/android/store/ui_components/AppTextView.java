/*
 * TextView that sets a sans-serif normal typeface and a text color taken from the custom
 * AppTextViewcolor attribute, defaulting to opaque black.
 */
package com.seltemex.android.store.ui_components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seltemex.android.store.R;

public class AppTextView extends TextView {

    /**
     * ARGB value: alpha ff, which is fully opaque, with red, green and blue all zero; used when
     * the attribute is absent.
     */
    private int color = 0xff000000;
    
    public AppTextView(Context context) {
        super(context);
        readAttrs(context, null);
        setAppTextViewColor();
    }

    
    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
        setAppTextViewColor();
    }

    
    public AppTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttrs(context, attrs);
        setAppTextViewColor();
    }

    private void readAttrs(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AppTextView);

        int fontColor = typedArray.getColor(R.styleable.AppTextView_AppTextViewcolor,color);

        // Set in every constructor after the superclass constructor has run, so it replaces any
        // typeface applied from XML.
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));

        color=fontColor;


        typedArray.recycle();

    }

    private void setAppTextViewColor() {

        // Runs after readAttrs in each constructor, so the resolved color is applied once at
        // construction.
        this.setTextColor(color);


    }

}
