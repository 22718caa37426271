/*
 * Runs one user-configuration API call for each intent it receives, on IntentService's background
 * worker thread, which handles queued intents one at a time. onHandleIntent takes the current
 * Activity held by MyperksApplication and gets the UserConfigAPIs instance for it. It then reads
 * the intent's int "id" extra and calls a single fetch or update method for that id. The lifecycle
 * overrides only delegate to IntentService.
 */
package com.seltemex.android.rnr.user_profile;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.seltemex.android.rnr.MyperksApplication;
import com.seltemex.android.rnr.api_service_executor.RequestType;

public class UserConfigProcess extends IntentService {

    private static final String TAG = "UserConfigProcess";
    public UserConfigProcess(String name) {
        super(name);
    }

    /**
     * The system creates services through a public no-argument constructor; the string passed up
     * names the worker thread.
     */
    public UserConfigProcess() {
        super("UserConfigProcess");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The superclass call is what queues the intent for onHandleIntent, so it has to stay.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The cast requires the application class to be MyperksApplication; the Activity it
        // returns is what UserConfigAPIs receives, here on the worker thread.
        MyperksApplication myperksApplication = (MyperksApplication)getApplicationContext();
        Activity activity = myperksApplication.getActivity();
        UserConfigAPIs userConfigAPIs = UserConfigAPIs.getInstance(activity);
        // The "id" extra selects which config API call to run
        int requestId = intent.getIntExtra("id",-1);
        // A missing extra reads as -1, and any id that matches no case below makes no call at all.
        switch (requestId){
            case RequestType.FEED_FILTERS:
                userConfigAPIs.fetchFeedFilter();
                break;
            case RequestType.FETCH_USER_MENUS:
                userConfigAPIs.fetchMenu();
                break;
            case RequestType.REPORT_ABUSE_LIST:
                userConfigAPIs.getReportAbuseList();
                break;
            case RequestType.FETCH_FEED_FILTERS_SCREEN_FIELDS:
                userConfigAPIs.fetchFeedScreenFields();
                break;
            case RequestType.PING:
                // PING is served by the app version fetch, not by a call of its own name.
                userConfigAPIs.fetchAppVersion();
                break;
            case RequestType.GET_COMPANY_HAPPINESS_WIDGET:
                userConfigAPIs.getHappinessValue();
                break;
            case RequestType.GET_COMPANY_HAPPINESS_CONFIG:
                userConfigAPIs.fetchHappinessConfig();
                break;
            case RequestType.FETCH_USER_DETAILS:
                userConfigAPIs.fetchUserDetails();
                break;
            case RequestType.FETCH_THEME_CONFIG:
                userConfigAPIs.fetchThemeConfig();
                break;
            case RequestType.FETCH_WIDGET_CONFIG:
                userConfigAPIs.fetchWidgetConfig();
                break;
            case RequestType.UPDATE_GCM_ID:
                // UPDATE_GCM_ID is served by the FCM token update.
                userConfigAPIs.updateFCMToken();
                break;
            case RequestType.USER_CONFIG:
                userConfigAPIs.fetchUserConfig();
                break;
        }

    }
}
