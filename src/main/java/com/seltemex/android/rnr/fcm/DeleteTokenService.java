/*
 * Resets the app's Firebase messaging identity on the IntentService worker thread. It logs the
 * stored token, deletes the instance id, clears the token stored through UserActions and then asks
 * Firebase for a new one, discarding the returned value.
 */
package com.seltemex.android.rnr.fcm;

import android.app.IntentService;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.api.UserActions;

import java.io.IOException;

public class DeleteTokenService extends IntentService {

    public static final String TAG = DeleteTokenService.class.getSimpleName();

    public DeleteTokenService() {
        super(TAG);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            Logger.i(TAG, "stored in andorid device token is " + UserActions.getFcmToken(getApplicationContext()));
            // Resetting Instance ID and the Firebase authentication token
            FirebaseInstanceId.getInstance().deleteInstanceId();
            // Runs only after deleteInstanceId returns. If that call throws IOException, the
            // stored token stays and no new token is requested, because the catch only prints the
            // trace.
            UserActions.setFcmToken(getApplicationContext(), "");
            Logger.i(TAG, "after delete old token is " + UserActions.getFcmToken(getApplicationContext()) + " blank");

            // Getting new Firebase Token
            FirebaseInstanceId.getInstance().getToken();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
