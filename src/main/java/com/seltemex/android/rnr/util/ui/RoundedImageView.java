/*
 * Draws a NetworkImageView's current drawable as a circle centred in the view, and caches the
 * rounded bitmap between draws. onDraw turns the drawable into a bitmap with toBitmap and rounds
 * it with Methods.getRoundedBitmap. It remembers which drawable object and which size produced the
 * result, and rebuilds only when either changes. When no rounded bitmap comes out, the normal
 * ImageView drawing is used instead.
 */
package com.seltemex.android.rnr.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.seltemex.android.rnr.util.Methods;

/**
 * A NetworkImageView that shows its picture as a circle (user photos, badges).
 */
public class RoundedImageView extends NetworkImageView {

    // The circle last drawn, kept until the picture or the size changes
    private Drawable roundedFrom;
    /**
     * Side of the square the cached circle was made for; onDraw compares it with the current size.
     */
    private int roundedSize;
    /**
     * Stays null when toBitmap gave no bitmap, which sends onDraw to the plain ImageView drawing.
     */
    private Bitmap rounded;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // The diameter is the shorter side, so a 200 by 120 view gets a 120 circle.
        int size = Math.min(getWidth(), getHeight());
        // Returns before super.onDraw, so in these cases the view draws no picture at all.
        if (drawable == null || size == 0) {
            return;
        }
        // Compares by identity, so a new drawable object showing the same picture still rebuilds
        // the circle.
        if (drawable != roundedFrom || size != roundedSize) {
            Bitmap bitmap = toBitmap(drawable, size);
            rounded = bitmap != null ? Methods.getRoundedBitmap(bitmap, size) : null;
            roundedFrom = drawable;
            roundedSize = size;
        }
        if (rounded == null) {
            super.onDraw(canvas);
            return;
        }
        // Centres the square: in a 200 by 120 view it starts at x = (200 - 120) / 2 = 40, y = 0.
        canvas.drawBitmap(rounded, (getWidth() - size) / 2f, (getHeight() - size) / 2f, null);
    }

    private static Bitmap toBitmap(Drawable drawable, int size) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Vector and other drawables are drawn into a square of the view's size
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is the one ImageView itself draws, so its bounds are restored after the
        // temporary size by size drawing.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
        return bitmap;
    }
}
