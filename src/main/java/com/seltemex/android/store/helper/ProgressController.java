package com.seltemex.android.store.helper;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One shared, non-cancelable progress spinner for the store's requests. Showing it again first
 * closes the one already showing, so at most one is ever up, and a chain of requests can show it
 * once and dismiss it once at the end. dismissProgressDialog is safe to call when nothing shows.
 */
public class ProgressController {

    private static final String TAG = "ProgressController";
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Activity activity) {
        dismissProgressDialog();
        // A finishing screen can no longer show a window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The dialog's screen has already gone, and its window with it.
                Logger.e(TAG, "dismissProgressDialog " + e);
            }
            progressDialog = null;
        }
    }
}
