/*
 * Settings screen with one switch that turns push registration on or off. The switch starts
 * checked when an FCM token is stored in PrefUtils. Each toggle by the user shows a progress
 * dialog and starts a C2DM REGISTER or UNREGISTER service intent. As the
 * NotificationSettings.GCMRegistrationSettings callback, onComplete and onError dismiss that
 * dialog. When onComplete receives a response flagged as an error, it flips the switch back under
 * the reverting flag.
 */
package com.seltemex.android.rnr.ui;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.Validator;
import com.seltemex.android.rnr.util.api.NotificationSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSettingsFragment extends Fragment implements NotificationSettings.GCMRegistrationSettings {
    private static final String TAG = "App Setting Fragment";
    private Switch activateNotificationSwitch;
    private View rootView;
    private ProgressDialog progressDialog;
    private NotificationSettings notificationSettings;
    private Context context;
    /**
     * Mirrors the switch's last checked state. onComplete reads it to decide which way to revert.
     */
    private boolean activate;
    /**
     * Set only around the revert in onComplete. setChecked calls the listener synchronously, so
     * the flag covers that nested call.
     */
    private boolean reverting;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_app_settings, container, false);
        // The view's context is kept for toasts, the dialog, preferences and starting services.
        context = rootView.getContext();
        activateNotificationSwitch = (Switch) rootView.findViewById(R.id.activate_notify);
        progressDialog = Methods.createProgressDailogue(context, "In Progress...");
        notificationSettings = new NotificationSettings(this);
        // Offline, only the clickable flag is cleared. The switch still shows the stored state and
        // is not re-enabled in this class.
        if (!Validator.isConnected(context)) {
            activateNotificationSwitch.setClickable(false);
            Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }

        String registrationId = PrefUtils.getFCMToken(context);
        // An empty or missing token counts as off: unchecked with a red thumb. Any stored token
        // counts as on and uses the on-state color.
        if (TextUtils.isEmpty(registrationId)) {
            activate = false;
            activateNotificationSwitch.setChecked(activate);
            activateNotificationSwitch.setThumbDrawable(new ColorDrawable(Color.RED));
        } else {
            activate = true;
            activateNotificationSwitch.setChecked(activate);
            activateNotificationSwitch.setThumbDrawable(new ColorDrawable(0xFF004B8B));
        }

        // The listener is attached after the initial setChecked calls, so setting up the view does
        // not start a registration or unregistration.
        activateNotificationSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(
                            CompoundButton buttonView,
                            final boolean isChecked) {
                        if (reverting) {
                            activate = isChecked;
                            return;
                        }
                        // The dialog stays up until onComplete or onError dismisses it.
                        progressDialog.show();
                        activate = isChecked;
                        if (activate) {
                            activateNotificationSwitch.setThumbDrawable(new ColorDrawable(0xFF004B8B));
                            final Intent registrationIntent = new Intent(
                                    "com.google.android.c2dm.intent.REGISTER");

                            // getActivity() is cast to SettingsActivity, so the fragment must be
                            // hosted by that activity or the cast throws ClassCastException.
                            registrationIntent
                                    .putExtra(
                                            "app",
                                            PendingIntent
                                                    .getBroadcast(
                                                            (SettingsActivity) getActivity(),
                                                            0,
                                                            new Intent(),
                                                            0));
                            registrationIntent.putExtra("sender", "YOUR_GCM_SENDER_ID");
                            context.getApplicationContext().startService(
                                    registrationIntent);

                            Handler handler = new Handler();

                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 1000);

                        } else {
                            activateNotificationSwitch.setThumbDrawable(new ColorDrawable(Color.RED));
                            // Mirror of the enable branch: red thumb, then an UNREGISTER intent
                            // carrying the same "app" PendingIntent.
                            final Intent unregRegIntent = new Intent(
                                    "com.google.android.c2dm.intent.UNREGISTER");
                            unregRegIntent
                                    .putExtra(
                                            "app",
                                            PendingIntent
                                                    .getBroadcast(
                                                            (SettingsActivity) getActivity(),
                                                            0, new Intent(),
                                                            0));
                            context.getApplicationContext()
                                    .startService(unregRegIntent);
                            Handler handler = new Handler();

                            handler.postDelayed(new Runnable() {
                                public void run() {
                                }
                            }, 1000);
                        }

                    }
                });

        return rootView;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onError(VolleyError error) {
        // Error display is left to Methods.onServerError. The switch is not reverted on this path
        // and keeps the user's new position.
        progressDialog.dismiss();
        Methods.onServerError(error, context);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onComplete(JSONObject response) {
        progressDialog.dismiss();
        try {
            Toast.makeText(context, response.getString(
                    "message"), Toast.LENGTH_SHORT).show();
            // setChecked fires the change listener again. While reverting, the listener only
            // records the state and sends no intent.
            if (response.getBoolean("error")) {
                reverting = true;
                // activate holds the state the user just chose, so the switch is set to its
                // opposite. For example, a failed enable (activate true) goes back to unchecked
                // with the red thumb.
                if (activate) {
                    activateNotificationSwitch.setChecked(false);
                    activateNotificationSwitch.setThumbDrawable(new ColorDrawable(Color.RED));
                } else {
                    activateNotificationSwitch.setChecked(true);
                    activateNotificationSwitch.setThumbDrawable(new ColorDrawable(0xFF004B8B));
                }
                reverting = false;
            }
        } catch (JSONException e) {
            // Only logged. If reading "message" throws, neither the toast nor the revert happens.
            // If only "error" is missing, the toast shows but the switch keeps the user's choice.
            Logger.e("Instapat error", "" + e);
        }
    }
}
