/*
 * Fetches the notification list page by page, loads the feed behind a notification, marks a
 * notification read and refreshes the unread count, each through ApiExecutor with a
 * ResponseCallback. List results and fetch errors go to a NotificationActionListener, and the
 * detail result goes to a NotificationDetailsActionListener. The constructors set one or both
 * listeners, and any not given stays null. fetchNotificationDetails reports success and failure to
 * different listeners, so it needs the two-argument constructor. The count refresh is static and
 * publishes its result through stored preferences and a local broadcast.
 */
package com.seltemex.android.rnr.util.api;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.model.Bean.NewFeed;
import com.seltemex.android.rnr.model.Bean.Notification;
import com.seltemex.android.rnr.model.NotificationCount;
import com.seltemex.android.rnr.model.request_bean.FetchNotificationDetails;
import com.seltemex.android.rnr.model.request_bean.FetchNotificationRequest;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

import java.util.List;

public class Notifications {

    static final String TAG = "Notifications API call";
    private NotificationActionListener mListener;
    private NotificationDetailsActionListener detailsActionListener;

    public Notifications(NotificationActionListener notificationActionListener) {
        mListener = notificationActionListener;
    }

    public Notifications(NotificationDetailsActionListener startupDetailsActionListener) {
        detailsActionListener = startupDetailsActionListener;
    }

    public Notifications(NotificationActionListener notificationActionListener, NotificationDetailsActionListener startupDetailsActionListener) {
        mListener = notificationActionListener;
        detailsActionListener = startupDetailsActionListener;
    }

    /**
     * An offset above 0 appends through onFetchingMoreNotifications, while 0 (or a negative value)
     * counts as a fresh load. For example, offset 0 goes to onFetchingNotifComplete and offset 10
     * goes to onFetchingMoreNotifications.
     */
    public void fetchNotification(final Activity activity, final int offset) {
        FetchNotificationRequest fetchNotificationRequest = new FetchNotificationRequest();
        fetchNotificationRequest.setOffset(offset);

        ApiExecutor.build(activity, RequestType.FETCH_NOTIFICATION, new ResponseCallback<List<Notification>>() {
            @Override
            public void onSuccess(List<Notification> data, int statodcode) {
                // This tests offset > 0, whereas Feeds.fetchFeeds tests offset == 0, so the two
                // differ only for negative offsets.
                if (offset > 0) {
                    mListener.onFetchingMoreNotifications(data);
                } else {
                    mListener.onFetchingNotifComplete(data);
                }

            }

            @Override
            public void onFailed(int statuscode, String message) {
                mListener.onError(statuscode, message);
            }
        }).withQuery(fetchNotificationRequest).execute();


    }

    public void fetchNotificationDetails(Activity activity, Long feedId) {
        FetchNotificationDetails fetchNotificationDetails = new FetchNotificationDetails();
        fetchNotificationDetails.setFeedId(feedId);

        ApiExecutor.build(activity, RequestType.FETCH_NOTIFICATION_DETAILS, new ResponseCallback<NewFeed>() {
            @Override
            public void onSuccess(NewFeed data, int statodcode) {
                detailsActionListener.onFetchNotifDetailComplete(data);
            }

            @Override
            public void onFailed(int statuscode, String message) {
                // Errors here go to mListener rather than detailsActionListener, which has no
                // error callback.
                mListener.onError(statuscode, message);
            }
        }).withQuery(fetchNotificationDetails).execute();

    }

    /**
     * Sends a Notification bean carrying only the id. The listener's callbacks carry no data, so
     * the caller learns only whether the call succeeded.
     */
    public void markAsReadNotification(Activity activity, Integer notificationId, final MarkReadNotificationListener markReadNotificationListener) {
        Notification notification = new Notification();
        notification.setNotificationId(notificationId);
        ApiExecutor.build(activity, RequestType.MARK_AS_READ_NOTIFICATION, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int statodcode) {
                markReadNotificationListener.success();
            }

            @Override
            public void onFailed(int statuscode, String message) {
                markReadNotificationListener.onError();
            }
        }).withQuery(notification).execute();

    }

    /**
     * Sends no query. On success the count is stored first and the update_notification_count
     * broadcast is sent after, so receivers that read preferences see the new value. A failure is
     * only logged and sends no broadcast.
     */
    public static void updateNotificationCount(final Activity activity) {
        ApiExecutor.build(activity, RequestType.GET_NOTIFICATION_COUNT, new ResponseCallback<NotificationCount>() {
            @Override
            public void onSuccess(NotificationCount data, int statodcode) {
                PrefUtils.storeNotificationCount(activity, data);
                Intent intent = new Intent("update_notification_count");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }

            @Override
            public void onFailed(int statuscode, String message) {
                Logger.e(TAG, "updateNotificationCount failed" + message + "error code is " + statuscode);
            }
        }).execute();
    }


    public interface NotificationActionListener {
        void onFetchingNotifComplete(List<Notification> notification);

        void onError(int errorCode, String message);

        void onFetchingMoreNotifications(List<Notification> notification);

    }

    public interface NotificationDetailsActionListener {
        void onFetchNotifDetailComplete(NewFeed newFeed);
    }

    public interface MarkReadNotificationListener {
        void success();

        void onError();
    }
}
