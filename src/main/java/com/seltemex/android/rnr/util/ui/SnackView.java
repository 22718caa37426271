/*
 * Shows a long top snackbar over the activity's content root, giving it the material blue
 * background and bold red text by finding the snackbar's own text view by its id and styling it
 * before showing.
 */
package com.seltemex.android.rnr.util.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.androidadvance.topsnackbar.TSnackbar;
import com.seltemex.android.rnr.R;

public class SnackView {

    public static void showSnak(Activity activity,String message){
        TSnackbar snackbar = TSnackbar
                .make(activity.findViewById(android.R.id.content), "" + message, TSnackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(activity.getResources().getColor(R.color.material_blue_500));

        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        textView.setTypeface(null, Typeface.BOLD);
        snackbar.show();
    }
}
