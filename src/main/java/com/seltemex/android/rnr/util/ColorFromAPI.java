/*
 * Applies the company brand color to views, dialogs, progress bars, text, images, buttons and the
 * status bar. Most helpers first call getBrandColor, which parses the theme JSON saved in
 * preferences with Gson. That call writes the secondary color, or the primary_3 resource when the
 * theme or color is absent, into a static field, and the helper then reads the field. The field is
 * shared and rewritten on each lookup, so callers always get the color from the latest lookup.
 */
package com.seltemex.android.rnr.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.ThemeConfig;

public class ColorFromAPI {

    /**
     * Shared by all callers. Every getBrandColor call overwrites it with the stored theme's
     * secondary color, or primary_3 when there is none.
     */
    private static int brandColor;

    //Obtaining the Theme Config and getting the Secondary Color

    public static void getBrandColor(Context context) {

        // With no stored theme, brandColor falls back to primary_3.
        String appTheme = PrefUtils.getThemeConfig(context);

        if (appTheme != null) {
            Gson gson = new Gson();
            ThemeConfig themeConfig = gson.fromJson(appTheme, ThemeConfig.class);
            if ((themeConfig != null) &&
                    (themeConfig.getCompanyTheme() != null) &&
                    (themeConfig.getCompanyTheme().getThemeValues() != null) &&
                    (themeConfig.getCompanyTheme().getThemeValues().getSecondaryColor() != null)) {
                // Color.parseColor reads strings such as "#FF5722", which gives 0xFFFF5722 with
                // full alpha. A string it cannot read throws IllegalArgumentException out of this
                // method.
                brandColor = Color.parseColor(themeConfig.getCompanyTheme().getThemeValues().getSecondaryColor());
            } else brandColor = context.getResources().getColor(R.color.primary_3);

        } else {
            brandColor = context.getResources().getColor(R.color.primary_3);
        }
    }

    //setting Brand Color

    public static void setBrandColor(View view) {
        getBrandColor(view.getContext());
        view.setBackgroundColor(brandColor);
    }

    public static void setProgressBarColor(ProgressBar view) {
        // Loads the theme first, so the bar gets the current brand color.
        getBrandColor(view.getContext());
        // MULTIPLY multiplies the drawable's pixels by the brand color, so white areas take the
        // brand color and transparent areas stay transparent.
        view.getIndeterminateDrawable().setColorFilter(brandColor, android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    public static void setProgressBarGreenColor(ProgressBar view) {
        // Uses the fixed green_normal resource, so no theme lookup happens here.
        view.getIndeterminateDrawable().setColorFilter(view.getContext().getResources().getColor(R.color.green_normal), android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    public static void setBrandColor(View view, int rid) {
        getBrandColor(view.getContext());
        // The view found for rid is used without a null check, so rid must exist inside view's
        // hierarchy.
        view.findViewById(rid).setBackgroundColor(brandColor);
    }

    public static void setBrandColorLight(View view, int rid) {
        getBrandColor(view.getContext());
        view.findViewById(rid).setBackgroundColor(brandColor);
    }

    /**
     * The view at rid must be a LinearLayout, or the cast throws ClassCastException. The flag
     * argument is not read.
     */
    public static void setBrandColor(Dialog dialog, int rid, boolean flag) {
        getBrandColor(dialog.getContext());
        LinearLayout titleBar = (LinearLayout) dialog.findViewById(rid);
        titleBar.setBackgroundColor(brandColor);
    }

    /**
     * Accepts any View type at rid. The argument i is not read.
     */
    public static void setBrandColor(Dialog dialog, int rid, int i) {
        getBrandColor(dialog.getContext());
        View buttonChooser = dialog.findViewById(rid);
        buttonChooser.setBackgroundColor(brandColor);
    }

    public static int brandColorCode(Context context) {
        getBrandColor(context);
        return brandColor;
    }


    public static int brandColorCodeDark(Context context) {
        getBrandColor(context);
        return brandColor;
    }


    public String brandColorName() {
        return "";
    }

    public static void setBrandColorText(TextView textView) {
        getBrandColor(textView.getContext());
        textView.setTextColor(brandColor);
    }

    public void setStatusBarColor(Activity activity) {
        // Set status bar color to the brand color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Runs only on API 21 and above, where FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
            // setStatusBarColor take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ColorFromAPI.brandColorCodeDark(activity));
        }
    }

    // Set status bar color to the given color
    public void setStatusBarColor(Activity activity, int colorId) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // colorId is passed straight through as a color int and is not resolved as a resource
            // id.
            window.setStatusBarColor(colorId);
        }
    }

    /**
     * Returns the value cached by the last getBrandColor(Context) call, or 0 if none has run yet.
     */
    public static int getBrandColor() {
        return brandColor;
    }


    public static void setBrandTintColorText(ImageView view) {
        getBrandColor(view.getContext());
        // setColorFilter(int) tints with SRC_ATOP, so only the visible pixels of the image take
        // the brand color.
        view.setColorFilter(brandColor);
    }

    public static void setButtonTintColor(Button view1){
        getBrandColor(view1.getContext());
        // SRC_OVER draws the brand color over the background drawable and hides it fully when the
        // color is opaque.
        view1.getBackground().setColorFilter(brandColor, PorterDuff.Mode.SRC_OVER);
    }
}
