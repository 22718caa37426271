package com.seltemex.android.rnr.util.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.api_service_executor.ApiExecutor;
import com.seltemex.android.rnr.api_service_executor.RequestType;
import com.seltemex.android.rnr.api_service_executor.ResponseCallback;
import com.seltemex.android.rnr.api_service_executor.ResponseCode;
import com.seltemex.android.rnr.model.Bean.Company;
import com.seltemex.android.rnr.model.Bean.LogoutResponse;
import com.seltemex.android.rnr.model.Bean.ReportAbuseItem;
import com.seltemex.android.rnr.model.Bean.User;
import com.seltemex.android.rnr.model.Bean.UserAuthResponse;
import com.seltemex.android.rnr.model.Bean.UserConfig;
import com.seltemex.android.rnr.model.Bean.UserDetails;
import com.seltemex.android.rnr.model.Bean.UserMenu;
import com.seltemex.android.rnr.model.FollowUserRequest;
import com.seltemex.android.rnr.model.PasswordConfig;
import com.seltemex.android.rnr.model.ProfileScreenFields;
import com.seltemex.android.rnr.model.ScoreCardLabel;
import com.seltemex.android.rnr.model.request_bean.AuthRequest;
import com.seltemex.android.rnr.model.request_bean.UpdateGCMIdRequest;
import com.seltemex.android.rnr.model.request_bean.UserInfoReq;
import com.seltemex.android.rnr.util.Constants;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.rnr.util.Methods;
import com.seltemex.android.rnr.util.PrefUtils;
import com.seltemex.android.rnr.util.VolleyAppController;
import com.seltemex.android.rnr.wall_of_fame.SearchUserRequest;
import com.seltemex.android.rnr.wishcard.WishPresenter;
import com.seltemex.android.store.ReponseModel.ServiceBaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Everything about the signed-in user: sign-in (password, ADFS session id, re-auth token) and
 * sign-out, the stored user details and configuration, user search, followers, profile screen
 * fields and scorecard labels, user name and password creation, the FCM token and today's wish
 * users. Requests go through ApiExecutor (Volley where a caller expects Volley results); results
 * arrive only through the listener of each call.
 */
public class UserActions {
    private static final String TAG = "UserActions";
    private Activity activity;
    private UserActionsListener userActionsListener;

    public UserActions() {
    }

    /**
     * The activity signs the requests that take no activity of their own. An activity that
     * implements UserActionsListener also hears the end of fetchUserDetails.
     */
    public UserActions(Activity activity) {
        this.activity = activity;
        if (activity instanceof UserActionsListener) {
            this.userActionsListener = (UserActionsListener) activity;
        }
    }

    /**
     * The user details stored at sign-in (and refreshed by UserConfigAPIs), or null when none is
     * stored or it can't be read.
     */
    public static UserDetails getUserDetails(Context context) {
        UserDetails userDetails = null;
        try {
            String userDetailsJson = PrefUtils.getUserDetails(context);
            if (userDetailsJson != null && !userDetailsJson.equals("")) {
                userDetails = new Gson().fromJson(userDetailsJson, UserDetails.class);
            }
        } catch (Exception e) {
            Logger.e(TAG, "getUserDetails " + e);
        }
        return userDetails;
    }

    /**
     * The company configuration stored from /company/config, or null.
     */
    public static UserConfig getUserConfiguration(Context context) {
        UserConfig userConfig = null;
        try {
            String userConfigJson = PrefUtils.getUserConfig(context);
            if (userConfigJson != null && !userConfigJson.equals("")) {
                userConfig = new Gson().fromJson(userConfigJson, UserConfig.class);
            }
        } catch (Exception e) {
            Logger.e(TAG, "getUserConfiguration " + e);
        }
        return userConfig;
    }

    /**
     * The stored configuration as JSON text; "" when nothing is stored, so that parsing it fails
     * with a JSONException rather than a NullPointerException.
     */
    public static String getUserConfig(Context context) {
        String userConfig = PrefUtils.getUserConfig(context);
        return userConfig != null ? userConfig : "";
    }

    /**
     * The report-abuse reasons stored from /report-abuse/types, or null.
     */
    public static List<ReportAbuseItem> getReportAbuseListFromLocal(Context context) {
        List<ReportAbuseItem> reportAbuseItems = null;
        try {
            String reportAbuseJson = PrefUtils.getReportAbuseList(context);
            if (reportAbuseJson != null && !reportAbuseJson.equals("")) {
                Type type = new TypeToken<List<ReportAbuseItem>>() {
                }.getType();
                reportAbuseItems = new Gson().fromJson(reportAbuseJson, type);
            }
        } catch (Exception e) {
            Logger.e(TAG, "getReportAbuseListFromLocal " + e);
        }
        return reportAbuseItems;
    }

    /**
     * The stored push token, or else the one Firebase has for this device now; "" when there is
     * none.
     */
    public static String getFcmToken(Context context) {
        String fcmToken = PrefUtils.getFCMToken(context);
        if (fcmToken == null || fcmToken.equals("")) {
            fcmToken = FirebaseInstanceId.getInstance().getToken();
        }
        return fcmToken != null ? fcmToken : "";
    }

    public static void setFcmToken(Context context, String fcmToken) {
        PrefUtils.storeFCMToken(context, fcmToken);
    }

    /**
     * Signs in with email or user name (the other one null) and the password in the form the
     * email configuration asks for, plus its RSA copy when there is one. On success the token is
     * stored and the user details and configuration are fetched before listener.onComplete.
     */
    public void loginUser(String email, String userName, String password, String encryptedPassword, UserActionsListener listener) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setEmail(email);
        authRequest.setUserName(userName);
        authRequest.setPassword(password);
        authRequest.setEncryptedPassword(encryptedPassword);
        authenticate(RequestType.AUTH, authRequest, listener);
    }

    /**
     * Signs in with the session id the ADFS server handed to AdfsLoginActivity.
     */
    public void loginUserViaSessionId(String userId, String sessionId, UserActionsListener listener) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setEmail(userId);
        authRequest.setSessionId(sessionId);
        authenticate(RequestType.AUTH_ADFS, authRequest, listener);
    }

    /**
     * Signs in with the re-auth token of the SSO redirect. ApiExecutor moves the token from the
     * body into the path.
     */
    public void loginUserViaReauthToken(String userId, String reauthToken, UserActionsListener listener) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setEmail(userId);
        authRequest.setReauthToken(reauthToken);
        authenticate(RequestType.LOGIN_VIA_REAUTHTOKEN_URL, authRequest, listener);
    }

    private void authenticate(int requestType, AuthRequest authRequest, final UserActionsListener listener) {
        this.userActionsListener = listener;
        ApiExecutor.build(activity, requestType, new ResponseCallback<UserAuthResponse>() {
            @Override
            public void onSuccess(UserAuthResponse data, int responseCode) {
                if (data != null && data.getAccessToken() != null && !data.getAccessToken().equals("")) {
                    PrefUtils.storeToken(activity, data.getAccessToken());
                    Logger.i(TAG, "login successful");
                    fetchUserDetails(activity, true, true);
                } else {
                    Logger.e(TAG, "login response has no access token");
                    listener.onError(ResponseCode.unknown_error, null);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "login failed " + errorCode);
                listener.onError(errorCode, message);
            }
        }).withQuery(authRequest).execute();
    }

    /**
     * Stores the user details of GET /user. With isLoginProcess the configuration the next screen
     * reads (company configuration, menu, company) is fetched and stored as well; a failure there
     * is only logged and keeps the older value. With notifyListener the listener hears
     * onComplete at the end, or onError when the details could not be fetched.
     */
    public void fetchUserDetails(final Activity activity, final boolean isLoginProcess, final boolean notifyListener) {
        ApiExecutor.build(activity, RequestType.FETCH_USER_DETAILS, new ResponseCallback<UserDetails>() {
            @Override
            public void onSuccess(UserDetails data, int responseCode) {
                if (data != null) {
                    PrefUtils.storeUserDetails(activity, new Gson().toJson(data));
                    Logger.i(TAG, "Successfully update fetchUserDetails");
                }
                if (isLoginProcess) {
                    fetchUserConfiguration(activity, notifyListener);
                } else if (notifyListener && userActionsListener != null) {
                    userActionsListener.onComplete();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "Failed update UserDetails " + message);
                if (notifyListener && userActionsListener != null) {
                    userActionsListener.onError(errorCode, message);
                }
            }
        }).execute();
    }

    /**
     * Company configuration (4132), then the menu (4117), then the company (4355); each one is
     * stored when it arrives, and the chain goes on whatever the answer. UserConfigAPIs fetches
     * the first two as well, but tells no one when they are stored, and the screen after the
     * sign-in reads them at once (TourScreenActivity.isStoreAvaliable).
     */
    private void fetchUserConfiguration(final Activity activity, final boolean notifyListener) {
        ApiExecutor.build(activity, RequestType.USER_CONFIG, new ResponseCallback<UserConfig>() {
            @Override
            public void onSuccess(UserConfig data, int responseCode) {
                if (data != null) {
                    PrefUtils.storeUserConfig(activity, new Gson().toJson(data));
                }
                fetchUserMenu(activity, notifyListener);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "Failed update UserConfig " + message);
                fetchUserMenu(activity, notifyListener);
            }
        }).execute();
    }

    private void fetchUserMenu(final Activity activity, final boolean notifyListener) {
        ApiExecutor.build(activity, RequestType.FETCH_USER_MENUS, new ResponseCallback<List<UserMenu>>() {
            @Override
            public void onSuccess(List<UserMenu> data, int responseCode) {
                if (data != null && !data.isEmpty()) {
                    PrefUtils.storeMenu(activity, new Gson().toJson(data));
                } else {
                    Logger.e(TAG, "user menus list is blank");
                }
                fetchCompany(activity, notifyListener);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "Failed update Menu " + message);
                fetchCompany(activity, notifyListener);
            }
        }).execute();
    }

    private void fetchCompany(final Activity activity, final boolean notifyListener) {
        ApiExecutor.build(activity, RequestType.FETCH_COMPANY, new ResponseCallback<Company>() {
            @Override
            public void onSuccess(Company data, int responseCode) {
                if (data != null) {
                    PrefUtils.storeCompany(activity, data);
                }
                if (notifyListener && userActionsListener != null) {
                    userActionsListener.onComplete();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "Failed update Company " + message);
                if (notifyListener && userActionsListener != null) {
                    userActionsListener.onComplete();
                }
            }
        }).execute();
    }

    /**
     * Sends the stored push token, if there is one.
     */
    public void updateFCMToken(Activity activity) {
        String fcmToken = getFcmToken(activity);
        if (!"".equals(fcmToken)) {
            UpdateGCMIdRequest updateGCMIdRequest = new UpdateGCMIdRequest();
            updateGCMIdRequest.setName(fcmToken);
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

    /**
     * Ends the session on the server, then clears the device through Methods.logout. The device
     * is cleared on a failure too, except on a 401 of a remembered user, which RestClient already
     * logs out.
     */
    public void logoutUser(final Activity activity) {
        final ProgressDialog progressDialog = Methods.createProgressDailogue(activity, activity.getString(R.string.please_wait));
        progressDialog.show();
        ApiExecutor.build(activity, RequestType.LOGOUT, new ResponseCallback<LogoutResponse>() {
            @Override
            public void onSuccess(LogoutResponse data, int responseCode) {
                progressDialog.dismiss();
                Logger.i(TAG, "user logged out");
                Methods.logout(activity);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                progressDialog.dismiss();
                Logger.e(TAG, "logout failed " + errorCode);
                if (!(errorCode == ResponseCode.session_expired && PrefUtils.getRememberUserStatus(activity))) {
                    Methods.logout(activity);
                }
            }
        }).execute();
    }

    /**
     * Colleagues whose name or email matches the text (POST /user/auto-complete). The listener
     * always gets a list, empty when the server sends none.
     */
    public void searchUser(Activity activity, String text, final NewUserSearchListener listener) {
        SearchUserRequest searchUserRequest = new SearchUserRequest();
        searchUserRequest.setText(text);
        searchUserRequest.setOffset(0);
        ApiExecutor.build(activity, RequestType.SEARCH_USER_VIA_AUTOCOMPLETE, newUserSearchCallback(listener)).withQuery(searchUserRequest).execute();
    }

    /**
     * Same search, limited to the caller's own country unless global is set.
     */
    public void searchUserOnBasisOfGlobalIndi(Activity activity, String text, boolean global, final NewUserSearchListener listener) {
        SearchUserRequest searchUserRequest = new SearchUserRequest();
        searchUserRequest.setText(text);
        searchUserRequest.setOffset(0);
        searchUserRequest.setGlobalInd(global);
        ApiExecutor.build(activity, RequestType.SEARCH_USER_VIA_AUTOCOMPLETE_WITH_GLOBAL_IND, newUserSearchCallback(listener)).withQuery(searchUserRequest).execute();
    }

    /**
     * Same search, limited to the users the activity (role activity id, e.g. 68 for announcing on
     * behalf of someone) allows.
     */
    public void searchUserOnActivityBasis(Activity activity, int activityId, String text, final NewUserSearchListener listener) {
        SearchUserRequest searchUserRequest = new SearchUserRequest();
        searchUserRequest.setId(activityId);
        searchUserRequest.setText(text);
        searchUserRequest.setOffset(0);
        ApiExecutor.build(activity, RequestType.SEARCH_USER_ACTIVITY, newUserSearchCallback(listener)).withQuery(searchUserRequest).execute();
    }

    private ResponseCallback<List<User>> newUserSearchCallback(final NewUserSearchListener listener) {
        return new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> data, int responseCode) {
                listener.onSearchComplete(data != null ? data : new ArrayList<User>());
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "user search failed " + errorCode);
                listener.onSearchError(errorCode, message);
            }
        };
    }

    /**
     * The same search through Volley, for screens that read the raw JSON rows. Signed with the
     * activity given to the constructor; a non-null activityId narrows it as
     * searchUserOnActivityBasis does.
     */
    public void searchUser(String text, final UserSearchListener listener, Integer activityId) {
        JSONObject searchObject = new JSONObject();
        try {
            searchObject.put("searchTerm", text);
            searchObject.put("offset", 0);
            if (activityId != null) {
                searchObject.put("activityId", activityId);
            }
        } catch (JSONException e) {
            Logger.e(TAG, "" + e);
        }

        JsonArrayRequest searchRequest = new JsonArrayRequest(Request.Method.POST, activity.getString(R.string.api_base_url) + "v1/user/auto-complete", searchObject,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray users) {
                        listener.onSearchComplete(users);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.e(TAG, "user search failed " + volleyError);
                listener.onSearchError(volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(activity, "application/json; charset=utf-8");
            }
        };

        VolleyAppController.getInstance(activity).addToRequestQueue(searchRequest);
    }

    /**
     * One page of the users who follow userId, from offset on.
     */
    public void fetchFollowedUserList(Activity activity, long userId, int offset, final NewUserSearchListener listener) {
        FollowUserRequest followUserRequest = new FollowUserRequest();
        followUserRequest.setId(userId);
        followUserRequest.setOffset(offset);
        followUserRequest.setLimit(Constants.FEED_LIMIT);
        ApiExecutor.build(activity, RequestType.FETCH_FOLLOWED_USERS, new ResponseCallback<List<User>>() {
            @Override
            public void onSuccess(List<User> data, int responseCode) {
                listener.onSearchComplete(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                listener.onSearchError(errorCode, message);
            }
        }).withQuery(followUserRequest).execute();
    }

    public void followUser(Activity activity, long userId, final FollowUserResponse followUserResponse) {
        FollowUserRequest followUserRequest = new FollowUserRequest();
        followUserRequest.setId(userId);
        ApiExecutor.build(activity, RequestType.FOLLOW_USERS, followCallback(followUserResponse)).withQuery(followUserRequest).execute();
    }

    /**
     * userId is the followed user's id, sent as the follow id.
     */
    public void unfollowUser(Activity activity, long userId, final FollowUserResponse followUserResponse) {
        FollowUserRequest unfollowUserRequest = new FollowUserRequest();
        unfollowUserRequest.setId(userId);
        ApiExecutor.build(activity, RequestType.UNFOLLOW_USERS, followCallback(followUserResponse)).withQuery(unfollowUserRequest).execute();
    }

    private ResponseCallback<ServiceBaseResponse> followCallback(final FollowUserResponse followUserResponse) {
        return new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int responseCode) {
                followUserResponse.success();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "follow status change failed " + errorCode);
                followUserResponse.failed(errorCode, message);
            }
        };
    }

    /**
     * Which profile fields the company shows (screen 11).
     */
    public void fetchScreenFields(Activity activity, final ScreenFieldsResponse screenFieldsResponse) {
        ApiExecutor.build(activity, RequestType.FETCH_SCREEN_FIELDS, new ResponseCallback<ProfileScreenFields>() {
            @Override
            public void onSuccess(ProfileScreenFields data, int responseCode) {
                screenFieldsResponse.getScreenFieldsResposne(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "fetchScreenFields failed " + errorCode);
                screenFieldsResponse.failed(errorCode, message);
            }
        }).execute();
    }

    /**
     * The scorecard labels of the widget configuration, which is stored as well (as
     * UserConfigAPIs.fetchWidgetConfig does).
     */
    public void fetchScoreCardLabel(final Activity activity, final ScorecardLabelsResponse scorecardLabelsResponse) {
        ApiExecutor.build(activity, RequestType.FETCH_SCORE_CARD_LABEL, new ResponseCallback<ScoreCardLabel>() {
            @Override
            public void onSuccess(ScoreCardLabel data, int responseCode) {
                if (data != null) {
                    PrefUtils.storeWidgetConfig(activity, new Gson().toJson(data));
                }
                scorecardLabelsResponse.getScorecardLabelsResposne(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "fetchScoreCardLabel failed " + errorCode);
                scorecardLabelsResponse.failed(errorCode, message);
            }
        }).execute();
    }

    /**
     * The password rule (regex and instruction lines) of the user's company.
     */
    public void getPasswordConfig(Activity activity, long userId, final PasswordConfigResponseListener listener) {
        UserInfoReq userInfoReq = new UserInfoReq();
        userInfoReq.setId(userId);
        ApiExecutor.build(activity, RequestType.GET_PASSWORD_CONFIG, new ResponseCallback<PasswordConfig>() {
            @Override
            public void onSuccess(PasswordConfig data, int responseCode) {
                listener.success(data);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Logger.e(TAG, "getPasswordConfig failed " + errorCode);
                listener.failed(errorCode, message);
            }
        }).withQuery(userInfoReq).execute();
    }

    /**
     * Success means the user name is free. A taken name fails with the code of the error body
     * (403) and its message.
     */
    public void checkUserExist(Activity activity, String userName, final UserExistenceStatusListener listener) {
        AuthRequest authRequest = new AuthRequest();
        authRequest.setUserName(userName);
        ApiExecutor.build(activity, RequestType.CHECK_USER_NAME, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int responseCode) {
                listener.success(true);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ServiceBaseResponse errorBody = parseErrorBody(message);
                if (errorBody != null && errorBody.getCode() == ResponseCode.error_code_403) {
                    listener.failed(ResponseCode.error_code_403, errorBody.getMessage());
                } else {
                    listener.failed(errorCode, message);
                }
            }
        }).withQuery(authRequest).execute();
    }

    /**
     * Sets the user name (if the request carries one) and password of the access-code user. The
     * listener gets the server's message; a failure carries the code of the error body when it
     * has one (422 means the access code is no longer valid).
     */
    public void createUserNameOrPassword(Activity activity, AuthRequest authRequest, final CreateUserNameResponseListener listener) {
        ApiExecutor.build(activity, RequestType.CREATE_USER_PASSWORD, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse data, int responseCode) {
                listener.success(data != null && data.getMessage() != null ? data.getMessage() : "");
            }

            @Override
            public void onFailed(int errorCode, String message) {
                ServiceBaseResponse errorBody = parseErrorBody(message);
                if (errorBody != null && errorBody.getCode() != 0) {
                    listener.failed(errorBody.getCode(), message);
                } else {
                    listener.failed(errorCode, message);
                }
            }
        }).withQuery(authRequest).execute();
    }

    /**
     * RestClient reports every HTTP error but 401 as bad_request; the body, shaped like
     * ServiceBaseResponse, keeps the server's own code.
     */
    private static ServiceBaseResponse parseErrorBody(String errorResponse) {
        if (errorResponse != null && !errorResponse.equals("")) {
            try {
                return new Gson().fromJson(errorResponse, ServiceBaseResponse.class);
            } catch (Exception e) {
                Logger.e(TAG, "error body is not json " + e);
            }
        }
        return null;
    }

    /**
     * Sends where and on which device the user signed in (postData from GetAddressTask).
     */
    public void loginUserAuthentication(Context context, JSONObject postData) {
        sendAuthenticationLog(context, "v1/auth/login-location", postData);
    }

    /**
     * Sends a failed sign-in with its location and device and the email tried. The password tried
     * stays on the device: a log is no place for it.
     */
    public void logAuthenticationFailure(Context context, JSONObject postData, String email, String pass) {
        try {
            postData.put("email", email);
        } catch (JSONException e) {
            Logger.e(TAG, "" + e);
        }
        sendAuthenticationLog(context, "v1/auth/login-failure", postData);
    }

    private void sendAuthenticationLog(final Context context, String route, JSONObject postData) {
        JsonObjectRequest logRequest = new JsonObjectRequest(Request.Method.POST, context.getString(R.string.api_base_url) + route, postData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Logger.d(TAG, "authentication log sent");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Logger.e(TAG, "authentication log failed " + volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(context, "application/json; charset=utf-8");
            }
        };

        VolleyAppController.getInstance(context).addToRequestQueue(logRequest);
    }

    /**
     * Stores today's birthday, job anniversary and marriage anniversary users (WishPresenter).
     */
    public void fetchWishUsers(Activity activity, WishPresenter.StoreTodaysWishUsersResponse storeTodaysWishUsersResponse) {
        new WishPresenter(activity).storeTodaysWishUsers(activity, storeTodaysWishUsersResponse);
    }

    /**
     * End of a sign-in or of fetchUserDetails. onError(VolleyError) is for Volley requests,
     * onError(int, String) for the ApiExecutor ones (RestClient codes and error body).
     */
    public interface UserActionsListener {
        void onComplete();

        void onError(VolleyError e);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Raw rows of searchUser(String, UserSearchListener, Integer).
     */
    public interface UserSearchListener {
        void onSearchComplete(JSONArray users);

        void onSearchError(VolleyError e);
    }

    public interface NewUserSearchListener {
        void onSearchComplete(List<User> users);

        void onSearchError(int errorCode, String errorMessage);
    }

    public interface FollowUserResponse {
        void success();

        void failed(int errorCode, String errorMessage);
    }

    public interface ScreenFieldsResponse {
        void getScreenFieldsResposne(ProfileScreenFields response);

        void failed(int errorCode, String errorMessage);
    }

    public interface ScorecardLabelsResponse {
        void getScorecardLabelsResposne(ScoreCardLabel response);

        void failed(int errorCode, String errorMessage);
    }

    public interface PasswordConfigResponseListener {
        void success(PasswordConfig response);

        void failed(int errorCode, String errorMessage);
    }

    public interface UserExistenceStatusListener {
        void success(boolean response);

        void failed(int errorCode, String errorMessage);
    }

    public interface CreateUserNameResponseListener {
        void success(String response);

        void failed(int errorCode, String errorMessage);
    }
}
