/*
 * Fetches user and company configuration from the server and saves each result in preferences,
 * mostly as Gson JSON strings, for other screens to read. One shared instance keeps the latest
 * activity handed to getInstance and uses it as the context for every request and store. Each
 * fetch method starts at most one asynchronous request through ApiExecutor, with no ordering
 * between methods. Callbacks only write preferences, log or broadcast; most failures just log,
 * while fetchAppVersion uses the shared error handler and getHappinessValue stores false. Nothing
 * is returned, so callers read PrefUtils afterwards.
 */
package com.seltemex.android.rnr.user_profile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.RestClient;
import com.seltemex.android.rnr.happiness_sharing.HappinessSubmissionStatus;
import com.seltemex.android.rnr.model.Bean.AppVersionInfo;
import com.seltemex.android.rnr.model.Bean.HappinessConfig;
import com.seltemex.android.rnr.model.Bean.ReportAbuseItem;
import com.seltemex.android.rnr.model.Bean.SocialAccounts;
import com.seltemex.android.rnr.model.Bean.UserConfig;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.Bean.UserMenu;
import com.seltemex.android.rnr.model.FeedFilter;
import com.seltemex.android.rnr.model.ScoreCardLabel;
import com.seltemex.android.rnr.model.ScreenFieldRequest;
import com.seltemex.android.rnr.model.ScreenFieldsFilterLabel;
import com.seltemex.android.rnr.model.ThemeConfig;
import com.seltemex.android.rnr.model.request_bean.UpdateGCMIdRequest;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.api.UserActions;

import java.util.List;

import org.json.JSONObject;

public class UserConfigAPIs {
    private static final String TAG = "UserConfigAPIs";
    private static UserConfigAPIs userConfigAPIs;
    private Activity activity;
    /**
     * Private so instances come only from getInstance.
     */
    private UserConfigAPIs(Activity activity){
        this.activity = activity;
    }

    /**
     * Lazily created single instance. Each call with a non-null activity replaces the kept one,
     * which is then used for later requests.
     */
    public static UserConfigAPIs getInstance(Activity activity){

        // A null activity on the first call creates the instance with a null activity; on later
        // calls a null argument keeps the earlier one.
        if(userConfigAPIs == null){
            userConfigAPIs = new UserConfigAPIs(activity);
        } else if(activity != null){
            userConfigAPIs.activity = activity;
        }
        return userConfigAPIs;
    }

    /**
     * Stores the user details as JSON; a null body leaves the stored value unchanged and a failure
     * only logs.
     */
    public void fetchUserDetails(){
        ApiExecutor.build(activity, RequestType.FETCH_USER_DETAILS, new ResponseCallback<UserDetails>() {
            @Override
            public void onSuccess(UserDetails data, int responseCode) {
                if(data != null){
                    Gson gson = new Gson();
                    String userDetailsJson = gson.toJson(data);
                    PrefUtils.storeUserDetails(activity, userDetailsJson);
                    Logger.i(TAG,"Successfully update fetchUserDetails");
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.i(TAG,"Failed update UserDetails"+message);
            }
        }).execute();
    }

    /**
     * The success line is logged even when the body is null and nothing was stored.
     */
    public void fetchWidgetConfig(){
        ApiExecutor.build(activity, RequestType.FETCH_WIDGET_CONFIG, new ResponseCallback<ScoreCardLabel >() {
            @Override
            public void onSuccess(ScoreCardLabel data, int responseCode) {
                if(data != null){
                    Gson gson = new Gson();
                    String widgetConfig = gson.toJson(data);
                    PrefUtils.storeWidgetConfig(activity, widgetConfig);
                }
                Logger.i(TAG,"Successfully updated fetchWidgetConfig");
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Logger.i(TAG,"Failed update WidgetConfig"+errorMessage);
            }
        }).execute();
    }


    /**
     * Only a non-empty menu list is stored, so an empty response keeps the previously stored menu.
     */
    public void fetchMenu(){
        ApiExecutor.build(activity, RequestType.FETCH_USER_MENUS, new ResponseCallback<List<UserMenu>>() {
            @Override
            public void onSuccess(List<UserMenu> data, int responseCode) {
                if(data != null && !data.isEmpty()){
                    Gson gson = new Gson();
                    String userMenu = gson.toJson(data);
                    PrefUtils.storeMenu(activity, userMenu);
                    Logger.i(TAG,"Successfully update fetchMenu");
                } else {
                    Logger.e(TAG, "user menus list is blank");
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.i(TAG,"Failed update Menu"+message);
            }
        }).execute();
    }

    /**
     * A null body keeps the previous happiness config and logs an error.
     */
    public void fetchHappinessConfig(){
        ApiExecutor.build(activity, RequestType.GET_COMPANY_HAPPINESS_CONFIG, new ResponseCallback<HappinessConfig>() {
            @Override
            public void onSuccess(HappinessConfig data, int responseCode) {
                if(data != null){
                    Gson gson = new Gson();
                    String happinessConfig = gson.toJson(data);
                    PrefUtils.storeHappinessConfig(activity, happinessConfig);
                    Logger.i(TAG,"Successfully update fetchHappinessConfig");
                } else {
                    Logger.e(TAG, "Happiness Config is blank");
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.i(TAG,"Failed update HappinessConfig"+message);
            }
        }).execute();
    }


    /**
     * Stores the server's user-active flag, and false when the body is null or the request fails,
     * so every completed request leaves a definite value behind.
     */
    public void getHappinessValue(){
        ApiExecutor.build(activity, RequestType.GET_COMPANY_HAPPINESS_WIDGET,
                new ResponseCallback<HappinessSubmissionStatus>() {
                    @Override
                    public void onSuccess(HappinessSubmissionStatus happinessSubmissionStatus, int responseCode) {
                        if (happinessSubmissionStatus != null) {
                            if(happinessSubmissionStatus != null){
                                PrefUtils.storeUserActiveIndicator(activity,
                                        happinessSubmissionStatus.isUserActiveInd());
                            } else {
                                PrefUtils.storeUserActiveIndicator(activity, false);
                            }
                        } else {
                            PrefUtils.storeUserActiveIndicator(activity, false);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        PrefUtils.storeUserActiveIndicator(activity, false);
                    }
                }).execute();
    }

    /**
     * Stores the user config as JSON; a null body or failure leaves the old value.
     */
    public void fetchUserConfig(){
        ApiExecutor.build(activity, RequestType.USER_CONFIG, new ResponseCallback<UserConfig>() {
            @Override
            public void onSuccess(UserConfig data, int responseCode) {
                if(data != null){
                    Gson gson = new Gson();
                    String userConfig = gson.toJson(data);
                    PrefUtils.storeUserConfig(activity, userConfig);
                    Logger.i(TAG,"Successfully update fetchUserConfig");
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.i(TAG,"Failed update UserConfig"+message);
            }
        }).execute();
    }


    /**
     * Saves the sharing status returned by the update request as JSON.
     */
    public void updateSocialAccountsSharingStatus(){
        ApiExecutor.build(activity, RequestType.UPDATE_SOCIAL_ACCOUNTS_SHARE_STATUS, new ResponseCallback<SocialAccounts>() {
            @Override
            public void onSuccess(SocialAccounts data, int responseCode) {
                if(data != null){
                    Gson gson = new Gson();
                    String socialShareData = gson.toJson(data);
                    PrefUtils.storeSocialShareData(activity, socialShareData);
                    Logger.i(TAG,"Successfully update SocialAccountsSharingStatus");
                }
            }
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Logger.i(TAG,"Failed update SocialAccountsSharingStatus"+errorMessage);
            }
        }).execute();
    }

    /**
     * Unlike fetchMenu, an empty list is still stored; only a null body is skipped.
     */
    public void getReportAbuseList(){
        ApiExecutor.build(activity, RequestType.REPORT_ABUSE_LIST, new ResponseCallback<List<ReportAbuseItem>>() {
            @Override
            public void onSuccess(List<ReportAbuseItem> data, int responseCode) {
                if(data != null){
                    Gson gson = new Gson();
                    String reportAbuseList = gson.toJson(data);
                    PrefUtils.storeReportAbuseList(activity, reportAbuseList);
                    Logger.i(TAG,"Successfully update getReportAbuseList");
                }
            }
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Logger.i(TAG,"Failed update ReportAbuseList"+errorMessage);
            }
        }).execute();
    }

    /**
     * Stores the theme config as JSON when the body is present.
     */
    public void fetchThemeConfig(){
        ApiExecutor.build(activity, RequestType.FETCH_THEME_CONFIG, new ResponseCallback<ThemeConfig>() {
            @Override
            public void onSuccess(ThemeConfig data, int responseCode) {
                if(data != null){
                    Gson gson = new Gson();
                    String themeConfig = gson.toJson(data);
                    PrefUtils.storeThemeConfig(activity, themeConfig);
                    Logger.i(TAG,"Successfully update fetchThemeConfig");
                }
            }
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Logger.i(TAG,"Failed update ThemeConfig"+errorMessage);
            }
        }).execute();
    }

    /**
     * Stores the feed filter list as JSON; a null body keeps the previous list.
     */
    public void fetchFeedFilter(){
        ApiExecutor.build(activity, RequestType.FEED_FILTERS, new ResponseCallback<List<FeedFilter>>() {
            @Override
            public void onSuccess(List<FeedFilter> data, int responseCode) {
                if(data != null){
                    Gson gson = new Gson();
                    String reportAbuseList = gson.toJson(data);
                    PrefUtils.storeFeedFilterList(activity, reportAbuseList);
                    Logger.i(TAG,"Successfully updated fetchFeedFilter");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Logger.e(TAG, "fetchFeedFilter "+errorMessage);
            }
        }).execute();
    }



    /**
     * Uses the PING response: the market version name is stored whenever present, and the build
     * code is stored only when non-empty. Failures, unlike in most other methods here, go to the
     * shared REST error handler.
     */
    public void fetchAppVersion() {
        ApiExecutor.build(activity, RequestType.PING, new ResponseCallback<AppVersionInfo>() {
            @Override
            public void onSuccess(AppVersionInfo data, int responseCode) {
                if (data != null
                        && data.getAndroidVersion() != null) {

                    String androidMarketVesrion = data.getAndroidVersion();
                    PrefUtils.storeAppMarketVersion(activity, androidMarketVesrion);
                    if(data.getAndroidVersionCode() != null
                            && !data.getAndroidVersionCode().equals("")){

                        PrefUtils.storeAppMarketBuildVersionCode(activity, data.getAndroidVersionCode());

                        // Sent only after both values are stored, so local receivers registered
                        // for this action can read the new values.
                        Intent updatedAppVersionMessage = new Intent("refereshAppUpdate");
                        LocalBroadcastManager.getInstance(activity)
                                .sendBroadcast(updatedAppVersionMessage);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                RestClient.handleErrorResponse(activity, errorCode, message);
            }
        }).execute();
    }

    /**
     * Sends the FCM token as the query of an UPDATE_GCM_ID request; when the stored token equals
     * the empty string no request is made and only an error is logged.
     */
    public void updateFCMToken(){
        if(!"".equals(UserActions.getFcmToken(activity))) {
            final UpdateGCMIdRequest updateGCMIdRequest = new UpdateGCMIdRequest();
            updateGCMIdRequest.setName(UserActions.getFcmToken(activity));
            ApiExecutor.build(activity, RequestType.UPDATE_GCM_ID, new ResponseCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data, int responseCode) {
                    Logger.d(TAG, "device token successfully updated");
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    Logger.e(TAG, "device token updation failed");
                }
            }).withQuery(updateGCMIdRequest).execute();
        } else {
            Logger.e(TAG, " FCM token is null");
        }
    }

    public void fetchFeedScreenFields(){
        ScreenFieldRequest screenFieldRequest=new ScreenFieldRequest();
        // The fixed id 14 is sent as the query of the screen fields request.
        screenFieldRequest.setId(14);

        // The returned labels are stored as JSON; a null body or failure keeps the previous value.
        ApiExecutor.build(activity, RequestType.FETCH_FEED_FILTERS_SCREEN_FIELDS, new ResponseCallback<ScreenFieldsFilterLabel>() {
            @Override
            public void onSuccess(ScreenFieldsFilterLabel data, int responseCode) {
                if (data != null) {
                    Gson gson = new Gson();
                    String feedFiltersData = gson.toJson(data);
                    PrefUtils.storeFeedFiltersScreenFields(activity, feedFiltersData);
                    Logger.d(TAG, "fetchFeedScreenFields successfully updated");
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "fetchFeedScreenFields failed");
            }
        }).withQuery(screenFieldRequest).execute();
    }

}
