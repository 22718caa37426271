package com.seltemex.android.store.ui_components;

import android.content.Context;
import android.widget.Toast;

/**
 * The store's toast. Like Toast.makeText, the toast is returned unshown, so callers end with
 * show().
 */
public class AppToast {

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static Toast makeAppText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
