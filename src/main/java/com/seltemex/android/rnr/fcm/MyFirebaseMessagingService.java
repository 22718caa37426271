/*
 * Turns an incoming Firebase data message into a system notification. onMessageReceived copies the
 * title, description, type and redirectId keys into a NotificationData, and drops the message
 * unless both title and description are present. createNotification then builds a one-shot tap
 * intent from getRedirectIntent and posts the notification on a fixed channel. The current time
 * serves as both the notification id and the request code.
 */
package com.seltemex.android.rnr.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.NotificationData;
import com.seltemex.android.rnr.ui.HomeActivity;
import com.seltemex.android.rnr.util.Logger;

import java.util.Calendar;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(remoteMessage == null || remoteMessage.getData() == null)
            return;
        Logger.e(TAG, " notification data is " + remoteMessage.getData());
        NotificationData notificationData = new NotificationData();
        // A missing key leaves the value null, which the check below rejects.
        notificationData.setDescription(remoteMessage.getData().get("description"));
        notificationData.setTitle(remoteMessage.getData().get("title"));
        if(remoteMessage.getData().get("type") != null) {
            // The type string must parse as an int. A non-numeric value makes parseInt throw
            // NumberFormatException, which this method does not catch.
            notificationData.setType(Integer.parseInt(remoteMessage.getData().get("type")));
        }
        if(remoteMessage.getData().get("redirectId") != null) {
            // redirectId is optional and is passed on to HomeActivity as the notificationData
            // extra.
            notificationData.setRedirectId(remoteMessage.getData().get("redirectId"));
        }
        if(notificationData == null || notificationData.getTitle() == null || notificationData.getDescription() == null)
            return;
        // Millisecond time taken here becomes both the pending-intent request code and the
        // notification id in createNotification.
        long when = Calendar.getInstance().getTimeInMillis();
        createNotification(this, when, notificationData);

    }

    /**
     * Builds the tap intent, wraps it in a one-shot PendingIntent, builds the notification,
     * registers the channel on Android O and later, then posts it. Being static, it can be called
     * with any Context, not only this service.
     */
    public static void createNotification(Context context, long when, NotificationData notificationData) {
        if(getRedirectIntent(context, notificationData) == null) {
            Logger.e(TAG, " No redirect data found");
            return;
        }

        String channelId = "channel-01";
        Intent intent = getRedirectIntent(context, notificationData);
        // Each notification gets its own request code, or the tap of a later one would open the
        // intent (and extras) of the first one still pending.
        PendingIntent pIntent = PendingIntent.getActivity(context, (int) when, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The title serves as both ticker and content title. The description is shown as the
        // collapsed text and, through BigTextStyle, as the expanded text. setAutoCancel removes
        // the notification when it is tapped.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.app_icon)
                .setTicker(notificationData.getTitle())
                .setWhen(when)
                .setAutoCancel(true)
                .setWhen(when)
                .setContentTitle(notificationData.getTitle())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationData.getDescription()))
                .setContentIntent(pIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon))
                .setContentText(notificationData.getDescription()).build();

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence name = "Instapat";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Notification channels exist only from Android O. On earlier versions this step is
        // skipped and the builder's channelId has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            notificationManager.createNotificationChannel(mChannel);
        }
        // The cast keeps only the low 32 bits of the millisecond time. Two posts less than 2^32 ms
        // apart therefore get different ids, and are shown side by side rather than one replacing
        // the other.
        notificationManager.notify((int) when, notification);
    }

    /**
     * Returns a new HomeActivity intent. The redirect id travels under the "notificationData" key
     * and the type under "id", for HomeActivity to read.
     */
    public static Intent getRedirectIntent(Context context, NotificationData notificationData) {
        Intent intent;
        intent = new Intent(context, HomeActivity.class);
        intent.putExtra("notificationData", notificationData.getRedirectId());
        intent.putExtra("id", notificationData.getType());
        return intent;
    }
}
