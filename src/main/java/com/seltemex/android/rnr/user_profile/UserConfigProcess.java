package com.seltemex.android.rnr.user_profile;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.seltemex.android.rnr.MyperksApplication;

/**
 * IntentService runs onHandleIntent on a worker thread and handles queued intents one at a time,
 * so each config call here runs off the main thread.
 */
public class UserConfigProcess extends IntentService {

    private static final String TAG = "UserConfigProcess";
    public UserConfigProcess(String name) {
        super(name);
    }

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
        // This cast throws ClassCastException unless the manifest's application class is
        // MyperksApplication.
        MyperksApplication myperksApplication = (MyperksApplication)getApplicationContext();
        Activity activity = myperksApplication.getActivity();
        UserConfigAPIs userConfigAPIs = UserConfigAPIs.getInstance(activity);
        // The "id" extra selects which config API call to run
        int requestId = intent.getIntExtra("id",-1);
        // Ids not listed, including the -1 default when the "id" extra is missing, fall through
        // and do nothing.
        switch (requestId){
            case 4228:
                userConfigAPIs.fetchFeedFilter();
                break;
            case 4117:
                userConfigAPIs.fetchMenu();
                break;
            case 4133:
                userConfigAPIs.getReportAbuseList();
                break;
            case 4241:
                userConfigAPIs.fetchFeedScreenFields();
                break;
            case 4104:
                userConfigAPIs.fetchAppVersion();
                break;
            case 4116:
                userConfigAPIs.getHappinessValue();
                break;
            case 4119:
                userConfigAPIs.fetchHappinessConfig();
                break;
            case 4113:
                userConfigAPIs.fetchUserDetails();
                break;
            case 4209:
                userConfigAPIs.fetchThemeConfig();
                break;
            case 4233:
                userConfigAPIs.fetchWidgetConfig();
                break;
            case 4114:
                userConfigAPIs.updateFCMToken();
                break;
            case 4132:
                userConfigAPIs.fetchUserConfig();
                break;
        }

    }
}
