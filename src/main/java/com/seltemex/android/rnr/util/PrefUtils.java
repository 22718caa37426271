/*
 * Keeps session data, settings and cached server responses in one private SharedPreferences file
 * held in static fields, and encrypts most string values with EncryptionUtil before writing them
 * and decrypts them on reading. Each accessor reaches getSharedPreferences before it touches the
 * cipher, and that call creates both the handle and the cipher on first use, so callers need no
 * separate setup step. Writers commit synchronously, and readers default to the empty string; most
 * failures are logged and come back as null instead of being thrown. Objects are turned into JSON
 * with Gson before encryption, and the feed-filter helpers load, change and write back a stored
 * filter list. A few flags, counts, version strings and the pending media list are stored as plain
 * values.
 */
package com.seltemex.android.rnr.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltemex.android.rnr.model.AppreicateFileInfoRequest;
import com.seltemex.android.rnr.model.Bean.Company;
import com.seltemex.android.rnr.model.Bean.MobileCodeBean;
import com.seltemex.android.rnr.model.Bean.UserData;
import com.seltemex.android.rnr.model.FeedFilter;
import com.seltemex.android.rnr.model.NotificationCount;
import com.seltemex.android.rnr.model.ScoreCardLabel;
import com.seltemex.android.rnr.model.ScreenFieldsFilterLabel;
import com.seltemex.android.store.utils.EncryptionUtil;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * All members are static, so once the shared handle and cipher exist they are reused for the life
 * of the process.
 */
public class PrefUtils {
    /**
     * Null until the first getSharedPreferences call; after that the same handle serves every
     * Context passed in.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Assigned in the same branch as mSharedPreferences, so it is non-null whenever the handle is;
     * every reader and writer relies on this by calling getSharedPreferences before using it.
     */
    private static EncryptionUtil encryptionUtil;
    /**
     * Prefix for every Logger.e call in this class.
     */
    private static final String TAG = PrefUtils.class.getSimpleName();

    /**
     * Lazily opens the preferences file and builds the cipher on the first call; only that first
     * Context is used, and later contexts just return the cached handle.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        if (mSharedPreferences == null) {
            // MODE_PRIVATE makes the file readable only by this app's own user id.
            mSharedPreferences = context.getSharedPreferences("Instapat", Context.MODE_PRIVATE);
            // The cipher key is the store module's PrefUtils.key turned into bytes with the
            // platform default charset.
            encryptionUtil = new EncryptionUtil(com.seltemex.android.store.utils.PrefUtils.key.getBytes());
        }
        return mSharedPreferences;
    }

    /**
     * Reads the encrypted "access-token" entry and decrypts it; any exception is logged and null
     * is returned, so callers must allow for null.
     */
    public static String getToken(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String token = null;
        try {
            // When the key was never written the default is "", so a first-run result depends on
            // how decrypt treats empty text: either a value or an exception that becomes null.
            token = encryptionUtil.decrypt(prefs.getString("access-token", ""));

        } catch (Exception e) {
            Logger.e(TAG, "getToken " + e);
        }

        return token;
    }

    /**
     * Encrypts the token's default-charset bytes; commit writes to disk on the calling thread. A
     * null token throws NullPointerException at getBytes, which is caught and logged, and the
     * earlier value stays in place.
     */
    public static void storeToken(Context context, String token) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        try {
            prefs.edit().putString("access-token", encryptionUtil.encrypt(token.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeToken " + e);
        }
    }

    /**
     * Same encrypt-and-commit pattern as storeToken, under "access-code-id"; getAccessCodeId must
     * use the same key to read it back.
     */
    public static void storeAccessCodeId(Context context, String accessCodeId) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        try {
            prefs.edit().putString("access-code-id", encryptionUtil.encrypt(accessCodeId.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeAccessCodeId " + e);
        }
    }

    /**
     * Decrypts "access-code-id"; returns null when decryption throws.
     */
    public static String getAccessCodeId(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String accessCodeId = null;
        try {
            accessCodeId = encryptionUtil.decrypt(prefs.getString("access-code-id", ""));
        } catch (Exception e) {
            Logger.e(TAG, "getAccessCodeId " + e);
        }

        return accessCodeId;
    }

    /**
     * Decrypts the "user_details" string as stored by storeUserDetails; it does no parsing, so
     * callers interpret the text themselves.
     */
    public static String getUserDetails(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String userDetails = null;
        try {
            userDetails = encryptionUtil.decrypt(prefs.getString("user_details", ""));
        } catch (Exception e) {
            Logger.e(TAG, "getUserDetails " + e);
        }
        return userDetails;
    }

    /**
     * Writes to "user_details"; a null argument is logged and skipped.
     */
    public static void storeUserDetails(Context context, String userDetails) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        try {
            prefs.edit().putString("user_details", encryptionUtil.encrypt(userDetails.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeUserDetails " + e);
        }
    }

    /**
     * Reads "user_config"; the local variable name is reused from getUserDetails, but the key
     * differs.
     */
    public static String getUserConfig(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String userDetails = null;
        try {
            userDetails = encryptionUtil.decrypt(prefs.getString("user_config", ""));
        } catch (Exception e) {
            Logger.e(TAG, "getUserConfig " + e);
        }
        return userDetails;
    }

    /**
     * Writes the argument under "user_config" despite the parameter name; it pairs with
     * getUserConfig.
     */
    public static void storeUserConfig(Context context, String userDetails) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("user_config", encryptionUtil.encrypt(userDetails.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeUserConfig " + e);
        }
    }

    /**
     * Decrypts "social_share"; returns null on failure.
     */
    public static String getSocialShareData(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String socialShareJsonData = null;
        try {
            socialShareJsonData = encryptionUtil.decrypt(prefs.getString("social_share", ""));
        } catch (Exception e) {
            Logger.e(TAG, "getSocialShareData " + e);
        }

        return socialShareJsonData;
    }

    /**
     * Encrypts and commits under "social_share".
     */
    public static void storeSocialShareData(Context context, String socialShareData) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("social_share", encryptionUtil.encrypt(socialShareData.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeSocialShareData " + e);
        }
    }

    /**
     * Reads "report_abuse_list" with the same decrypt-or-null pattern.
     */
    public static String getReportAbuseList(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String socialShareJsonData = null;
        try {
            socialShareJsonData = encryptionUtil.decrypt(prefs.getString("report_abuse_list", ""));
        } catch (Exception e) {

            Logger.e(TAG, "getReportAbuseList " + e);
        }

        return socialShareJsonData;
    }

    /**
     * Stores under "report_abuse_list"; the parameter name is carried over from
     * storeSocialShareData.
     */
    public static void storeReportAbuseList(Context context, String socialShareData) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("report_abuse_list", encryptionUtil.encrypt(socialShareData.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeReportAbuseList " + e);
        }
    }

    /**
     * Reads "user_menu"; returns null when decryption fails.
     */
    public static String getMenu(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String menu = null;
        try {
            menu = encryptionUtil.decrypt(prefs.getString("user_menu", ""));
        } catch (Exception e) {

            Logger.e(TAG, "getMenu " + e);
        }

        return menu;
    }

    /**
     * Writes the menu text to "user_menu" even though the parameter is named socialShareData.
     */
    public static void storeMenu(Context context, String socialShareData) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("user_menu", encryptionUtil.encrypt(socialShareData.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeMenu " + e);
        }
    }

    /**
     * Decrypts "fcm_token"; null is returned when nothing usable is stored or decryption throws.
     */
    public static String getFCMToken(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String fcmToken = null;
        try {
            fcmToken = encryptionUtil.decrypt(prefs.getString("fcm_token", ""));
        } catch (Exception e) {

            Logger.e(TAG, "getFCMToken " + e);
        }

        return fcmToken;
    }

    /**
     * Encrypts the push token under "fcm_token"; a null token is logged and not written.
     */
    public static void storeFCMToken(Context context, String fcmToken) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("fcm_token", encryptionUtil.encrypt(fcmToken.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeFCMToken " + e);
        }
    }

    /**
     * Reads the "ecards" entry.
     */
    public static String getEcard(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String ecardData = null;
        try {
            ecardData = encryptionUtil.decrypt(prefs.getString("ecards", ""));
        } catch (Exception e) {

            Logger.e(TAG, "getEcard " + e);
        }

        return ecardData;
    }

    /**
     * Writes the "ecards" entry, encrypted.
     */
    public static void storeEcard(Context context, String data) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("ecards", encryptionUtil.encrypt(data.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeEcard " + e);
        }
    }

    /**
     * Stored as plain text, not encrypted, so getAppMarketVersion reads it without decrypting; the
     * two must stay in step.
     */
    public static void storeAppMarketVersion(Context context, String appMarketVersion) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        prefs.edit().putString("appLatestVersion", appMarketVersion).commit();
    }

    /**
     * Returns "" when no version was stored; it never returns null because of the default.
     */
    public static String getAppMarketVersion(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        return prefs.getString("appLatestVersion", "");
    }

    /**
     * Plain-text write of "appLatestBuildCode", kept as a String rather than a number.
     */
    public static void storeAppMarketBuildVersionCode(Context context, String appMarketBuildCode) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        prefs.edit().putString("appLatestBuildCode", appMarketBuildCode).commit();
    }

    /**
     * Returns "" when unset.
     */
    public static String getAppMarketBuildVersionCode(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        return prefs.getString("appLatestBuildCode", "");
    }

    /**
     * Unencrypted boolean under "remember_user".
     */
    public static void storeRememberUserStatus(Context context, boolean status) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        prefs.edit().putBoolean("remember_user", status).commit();
    }

    /**
     * An unset flag reads as false.
     */
    public static boolean getRememberUserStatus(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        return prefs.getBoolean("remember_user", false);
    }

    /**
     * Reads "user_email"; the matching writer is storeEmail.
     */
    public static String getUserEmail(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String userEmail = null;
        try {
            userEmail = encryptionUtil.decrypt(prefs.getString("user_email", ""));
        } catch (Exception e) {

            Logger.e(TAG, "getUserEmail " + e);
        }

        return userEmail;
    }

    /**
     * Encrypts the email under "user_email"; a null email is logged and skipped.
     */
    public static void storeEmail(Context context, String email) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("user_email", encryptionUtil.encrypt(email.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeEmail " + e);
        }
    }

    /**
     * Decrypts "wish_category".
     */
    public static String getWishCategory(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String categoryData = null;
        try {
            categoryData = encryptionUtil.decrypt(prefs.getString("wish_category", ""));
        } catch (Exception e) {

            Logger.e(TAG, "getWishCategory " + e);
        }

        return categoryData;
    }

    /**
     * Encrypts and commits "wish_category".
     */
    public static void storeWishCategory(Context context, String wishCategoryData) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("wish_category", encryptionUtil.encrypt(wishCategoryData.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeWishCategory " + e);
        }
    }

    /**
     * Plain boolean under "userActiveInd".
     */
    public static void storeUserActiveIndicator(Context context, boolean status) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        prefs.edit().putBoolean("userActiveInd", status).commit();
    }

    /**
     * Defaults to false when never stored.
     */
    public static boolean getUserActiveIndicator(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        return prefs.getBoolean("userActiveInd", false);
    }

    //Analytics
    public static String getHappinessConfig(Context context) {
        // Reads the "Happiness Config" key, which contains a space; storeHappinessConfig must use
        // the identical spelling.
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String userDetails = null;
        try {
            userDetails = encryptionUtil.decrypt(prefs.getString("Happiness Config", ""));
        } catch (Exception e) {
            Logger.e(TAG, "getHappinessConfig " + e);
        }
        return userDetails;
    }

    /**
     * Writes the "Happiness Config" entry, encrypted.
     */
    public static void storeHappinessConfig(Context context, String socialShareData) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("Happiness Config", encryptionUtil.encrypt(socialShareData.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeHappinessConfig " + e);
        }
    }

    /**
     * Decrypts "analytic_group"; null on failure.
     */
    public static String getAnalyticsGroup(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String socialShareJsonData = null;
        try {
            socialShareJsonData = encryptionUtil.decrypt(prefs.getString("analytic_group", ""));
        } catch (Exception e) {

            Logger.e(TAG, "getAnalyticsGroup " + e);
        }

        return socialShareJsonData;
    }

    /**
     * Stores under "analytic_group".
     */
    public static void storeAnalyticsGroup(Context context, String socialShareData) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("analytic_group", encryptionUtil.encrypt(socialShareData.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeAnalyticsGroup " + e);
        }
    }

    /**
     * Decrypts "penetration".
     */
    public static String getAnalyticsPenetration(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String socialShareJsonData = null;
        try {
            socialShareJsonData = encryptionUtil.decrypt(prefs.getString("penetration", ""));
        } catch (Exception e) {

            Logger.e(TAG, "getAnalyticsPenetration " + e);
        }

        return socialShareJsonData;
    }

    /**
     * Stores under "penetration".
     */
    public static void storeAnalyticsPenetration(Context context, String socialShareData) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("penetration", encryptionUtil.encrypt(socialShareData.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeAnalyticsPenetration " + e);
        }
    }

    /**
     * Plain boolean under "isAnnounceMailAllow".
     */
    public static void storeMailAllowStatus(Context context, boolean status) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        prefs.edit().putBoolean("isAnnounceMailAllow", status).commit();
    }

    /**
     * Reads as false until stored.
     */
    public static boolean getMailAllowStatus(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        return prefs.getBoolean("isAnnounceMailAllow", false);
    }

    /**
     * Plain boolean under "recent".
     */
    public static void storeRecentStatus(Context context, boolean status) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        prefs.edit().putBoolean("recent", status).commit();
    }

    /**
     * Unlike the other flags, an unset "recent" reads as true.
     */
    public static boolean getRecentStatus(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        return prefs.getBoolean("recent", true);
    }

    /**
     * Encrypts under "helpInfo"; the log text puts the exception before the method name, unlike
     * the other writers.
     */
    public static void storeHelpInfo(Context context, String helpData) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        try {
            prefs.edit().putString("helpInfo", encryptionUtil.encrypt(helpData.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, e + "storeHelpInfo");
        }
    }

    /**
     * Plain boolean under "announceImageInd".
     */
    public static void storeAnnounceImageIndicatorStatus(Context context, boolean status) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        prefs.edit().putBoolean("announceImageInd", status).commit();
    }

    /**
     * Defaults to false.
     */
    public static boolean getAnnounceImageIndicatorStatus(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        return prefs.getBoolean("announceImageInd", false);
    }

    /**
     * Starts from "" and swallows exceptions without logging, so a decryption failure yields ""
     * here instead of the null the other readers return.
     */
    public static String getHelpInfo(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String helpInfoData = "";
        try {
            helpInfoData = encryptionUtil.decrypt(prefs.getString("helpInfo", ""));
        } catch (Exception e) {

        }

        return helpInfoData;
    }

    /**
     * Decrypts "theme_config"; null on failure.
     */
    public static String getThemeConfig(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String data = null;
        try {
            data = encryptionUtil.decrypt(prefs.getString("theme_config", ""));
        } catch (Exception e) {

            Logger.e(TAG, "getThemeConfig " + e);
        }

        return data;
    }

    /**
     * Writes the theme text to "theme_config".
     */
    public static void storeThemeConfig(Context context, String socialShareData) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("theme_config", encryptionUtil.encrypt(socialShareData.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeThemeConfig " + e);
        }
    }

    /**
     * Stores the raw config text encrypted; getWidgetConfig later parses it as ScoreCardLabel
     * JSON, so the text must match that shape.
     */
    public static void storeWidgetConfig(Context context, String widgetConfig) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("widget_config", encryptionUtil.encrypt(widgetConfig.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeWidgetConfig " + e);
        }
    }

    /**
     * Decrypts "widget_config" and parses it with Gson; a decrypt or JSON error is logged and null
     * is returned, and Gson also returns null for empty text.
     */
    public static ScoreCardLabel getWidgetConfig(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        ScoreCardLabel widgetConfig = null;
        Gson gson = new Gson();
        try {
            String userData = encryptionUtil.decrypt(prefs.getString("widget_config", ""));
            widgetConfig = gson.fromJson(userData, ScoreCardLabel.class);
        } catch (Exception e) {
            Logger.e(TAG, "getWidgetConfig " + e);
        }
        return widgetConfig;
    }

    /**
     * Stores the screen-field text under "screen_fields_feeds_filters" for
     * getFeedFiltersScreenFields to parse.
     */
    public static void storeFeedFiltersScreenFields(Context context, String feedFiltersScreenFields) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        try {
            prefs.edit().putString("screen_fields_feeds_filters", encryptionUtil.encrypt(feedFiltersScreenFields.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeFeedFiltersScreenFields " + e);
        }
    }

    /**
     * Decrypts and parses the stored text into ScreenFieldsFilterLabel; any failure gives null.
     */
    public static ScreenFieldsFilterLabel getFeedFiltersScreenFields(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        ScreenFieldsFilterLabel screenFieldsFilterLabel = null;
        Gson gson = new Gson();
        try {
            String feedFiltersScreenFieldsData = encryptionUtil.decrypt(prefs.getString("screen_fields_feeds_filters", ""));
            screenFieldsFilterLabel = gson.fromJson(feedFiltersScreenFieldsData, ScreenFieldsFilterLabel.class);
        } catch (Exception e) {
            Logger.e(TAG, "getFeedFiltersScreenFields " + e);
        }
        return screenFieldsFilterLabel;
    }

    /**
     * Converts the UserData to JSON before encrypting; Gson turns a null argument into the text
     * "null", which parses back to null when read.
     */
    public static void storeBirthdayUsers(Context context, UserData userData) {
        Gson gson = new Gson();
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String userDataString = gson.toJson(userData);
        try {
            prefs.edit().putString("Birthday_Users", encryptionUtil.encrypt(userDataString.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeBirthdayUsers " + e);
        }
    }

    /**
     * Decrypts "Birthday_Users" and parses it into UserData; failures give null.
     */
    public static UserData getBirthdayUsers(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        UserData userData = null;
        Gson gson = new Gson();
        try {
            String userDataObject = encryptionUtil.decrypt(prefs.getString("Birthday_Users", ""));
            userData = gson.fromJson(userDataObject, UserData.class);
        } catch (Exception e) {
            Logger.e(TAG, "getBirthdayUsers " + e);
        }
        return userData;
    }

    /**
     * Clears by writing "" rather than removing the key, and uses the asynchronous apply instead
     * of commit; a later getBirthdayUsers then decrypts that empty string.
     */
    public static void clearBirthdayUser(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        prefs.edit().putString("Birthday_Users", "").apply();
    }

    //marriage

    public static void storeMarriageAnniversaryUsers(Context context, UserData userData) {
        // Same JSON-then-encrypt path as storeBirthdayUsers, under "marriage_Users".
        Gson gson = new Gson();
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String userDataString = gson.toJson(userData);
        try {
            prefs.edit().putString("marriage_Users", encryptionUtil.encrypt(userDataString.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeMarriageAnniversaryUsers " + e);
        }
    }

    /**
     * Reads "marriage_Users" back into UserData, or null.
     */
    public static UserData getMarriageAnniversaryUsers(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        UserData userData = null;
        Gson gson = new Gson();
        try {
            String userDataObject = encryptionUtil.decrypt(prefs.getString("marriage_Users", ""));
            userData = gson.fromJson(userDataObject, UserData.class);
        } catch (Exception e) {
            Logger.e(TAG, "getMarriageAnniversaryUsers " + e);
        }
        return userData;
    }

    /**
     * Writes "" to "marriage_Users" with apply, as clearBirthdayUser does.
     */
    public static void clearMarriageAnniversaryUser(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        prefs.edit().putString("marriage_Users", "").apply();
    }

    //Job Anniversary PrefUtils
    public static void storeJobAnniversaryUsers(Context context, UserData userData) {
        // JSON-encodes and encrypts under "job_anniversary_Users".
        Gson gson = new Gson();
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String userDataString = gson.toJson(userData);
        try {
            prefs.edit().putString("job_anniversary_Users", encryptionUtil.encrypt(userDataString.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeJobAnniversaryUsers " + e);
        }
    }

    /**
     * Decrypts and parses "job_anniversary_Users"; null on any failure.
     */
    public static UserData getJobAnniversaryUsers(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        UserData userData = null;
        Gson gson = new Gson();
        try {
            String userDataObject = encryptionUtil.decrypt(prefs.getString("job_anniversary_Users", ""));
            userData = gson.fromJson(userDataObject, UserData.class);
        } catch (Exception e) {
            Logger.e(TAG, "getJobAnniversaryUsers " + e);
        }
        return userData;
    }

    /**
     * Returns the decrypted JSON text of the feed filter list; getFeedFilterFromLocal parses it.
     */
    public static String getFeedFilterList(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String feedFilter = null;
        try {
            feedFilter = encryptionUtil.decrypt(prefs.getString("feed_filter", ""));
        } catch (Exception e) {
            Logger.e(TAG, "getFeedFilterList " + e);
        }
        return feedFilter;
    }

    /**
     * Encrypts and commits filter JSON; storeUpdatedFilter is the usual caller.
     */
    public static void storeFeedFilterList(Context context, String filterData) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        try {
            prefs.edit().putString("feed_filter", encryptionUtil.encrypt(filterData.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeFeedFilterList " + e);
        }
    }

    /**
     * A null or empty list returns early, so an empty list never overwrites filters that are
     * already stored.
     */
    public static void storeUpdatedFilter(Activity activity, List<FeedFilter> model) {
        if (model == null || model.isEmpty()) {
            return;
        }
        Gson gson = new Gson();
        // Serializes the whole list, selection flags included, so the next load restores the same
        // state.
        String storeList = gson.toJson(model);
        storeFeedFilterList(activity, storeList);
    }

    /**
     * Loads the stored filters, clears each selected flag and saves them back; for example [A
     * selected, B] becomes [A, B] with none selected. It does nothing when no list is stored.
     */
    public static void resetFilters(Activity activity) {
        List<FeedFilter> model = getFeedFilterFromLocal(activity);
        if (model == null || model.isEmpty()) {
            return;
        }
        // Changes only the in-memory objects; nothing persists until storeUpdatedFilter runs.
        for (int i = 0; i < model.size(); i++) {
            model.get(i).setSelected(false);
        }
        storeUpdatedFilter(activity, model);
    }

    /**
     * Parses the stored filter JSON into a list; the Activity only serves as the Context for
     * preferences.
     */
    public static List<FeedFilter> getFeedFilterFromLocal(Activity activity) {
        String filterList = getFeedFilterList(activity);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<FeedFilter> type so that Gson
        // builds FeedFilter elements.
        Type type = new TypeToken<List<FeedFilter>>() {
        }.getType();
        // Gson returns null for null or empty text, so a missing list comes back as null;
        // malformed JSON is not caught here and propagates to the caller.
        return gson.fromJson(filterList, type);
    }

    /**
     * Returns the feature id of the first selected filter, or null when the list is missing, empty
     * or has no selection; with ids 3 (unselected), 7 and 9 (both selected) it returns 7.
     */
    public static Integer getSelectedSortingFilter(Activity activity) {
        List<FeedFilter> model = PrefUtils.getFeedFilterFromLocal(activity);
        if (model == null || model.isEmpty()) {
            return null;
        }
        // Scans in stored order and stops at the first match, so any later selected entries are
        // ignored.
        for (int i = 0; i < model.size(); i++) {
            if (model.get(i).isSelected()) {
                return model.get(i).getFeatureId();
            }
        }
        return null;
    }

    /**
     * Writes "" to "job_anniversary_Users" asynchronously with apply.
     */
    public static void clearJobAnniversaryUser(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        prefs.edit().putString("job_anniversary_Users", "").apply();
    }


    /**
     * Only null is skipped; an empty list is stored as "[]". The list is stored as unencrypted
     * JSON, so its reader must not decrypt it.
     */
    public static void storeUploadAppreciateMediaFileRequestInList(Activity activity, List<AppreicateFileInfoRequest> appreicateFileInfoRequestList) {
        if (appreicateFileInfoRequestList == null) {
            return;
        }
        Gson gson = new Gson();
        String storeList = gson.toJson(appreicateFileInfoRequestList);
        SharedPreferences prefs = PrefUtils.getSharedPreferences(activity);
        try {
            // Plain putString under "Appreciate_media", with no cipher involved.
            prefs.edit().putString("Appreciate_media", storeList).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeUploadAppreciateMediaFileRequestInList " + e);
        }
    }

    /**
     * Parses the plain "Appreciate_media" JSON; a missing key gives "", which Gson turns into
     * null, and a parse error is logged and also gives null.
     */
    public static List<AppreicateFileInfoRequest> getUploadAppreciateMediaFileRequestInList(Activity activity) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(activity);
        List<AppreicateFileInfoRequest> result = null;
        try {
            String dataList = prefs.getString("Appreciate_media", "");
            Gson gson = new Gson();
            // Preserves the element type so that Gson builds AppreicateFileInfoRequest objects,
            // not maps.
            Type type = new TypeToken<List<AppreicateFileInfoRequest>>() {
            }.getType();
            result = gson.fromJson(dataList, type);
        } catch (Exception e) {
            Logger.e(TAG, "getUploadAppreciateMediaFileRequestInList " + e);
        }
        return result;
    }

    /**
     * Stores the count as a plain int; a null argument resets it to 0.
     */
    public static void storeNotificationCount(Context context, NotificationCount count) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        if (count != null)
            prefs.edit().putInt("notification_count", count.getCount()).commit();
        else {
            prefs.edit().putInt("notification_count", 0).commit();

        }

    }

    /**
     * Returns the stored int boxed as Integer; the default of 0 means the result is never null.
     */
    public static Integer getNotificationCount(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        return prefs.getInt("notification_count", 0);
    }

    /**
     * JSON-encodes the Company and encrypts it under "CompanyObject"; a null company is saved as
     * the text "null".
     */
    public static void storeCompany(Context context, Company userData) {
        Gson gson = new Gson();
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        String companyDataString = gson.toJson(userData);

        try {
            prefs.edit().putString("CompanyObject", encryptionUtil.encrypt(companyDataString.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeCompany " + e);
        }
    }

    /**
     * Decrypts "CompanyObject" and parses it into Company; errors are logged and give null.
     */
    public static Company getCompany(Context context) {

        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);

        Gson gson = new Gson();
        Company companyData = null;

        try {
            String companyDataObject = encryptionUtil.decrypt(prefs.getString("CompanyObject", ""));
            companyData = gson.fromJson(companyDataObject, Company.class);
        } catch (Exception e) {
            Logger.e(TAG, "getCompany " + e);
        }

        return companyData;
    }

    /**
     * Country code preference handling
     */

    public static void storeMobileCodes(Context context, List<MobileCodeBean> mobileCodeBeans) {
        // JSON-encodes the whole code list and encrypts it under "MobileCode"; the log tag says
        // storeMobileCode.
        Gson gson = new Gson();
        SharedPreferences preferences = PrefUtils.getSharedPreferences(context);
        String dataString = gson.toJson(mobileCodeBeans);
        try {
            preferences.edit().putString("MobileCode", encryptionUtil.encrypt(dataString.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeMobileCode " + e);
        }
    }

    /**
     * Decrypts "MobileCode" and parses it as a list; on an exception it returns an empty list, but
     * if the decrypted text is empty Gson still returns null, so callers may see either.
     */
    public static List<MobileCodeBean> getMobileCodes(Context context) {
        SharedPreferences prefs = PrefUtils.getSharedPreferences(context);
        List<MobileCodeBean> list;
        Gson gson = new Gson();
        try {
            String dataString = encryptionUtil.decrypt(prefs.getString("MobileCode", ""));
            Type type = new TypeToken<List<MobileCodeBean>>() {
            }.getType();
            list = gson.fromJson(dataString, type);
        } catch (Exception e) {
            Logger.e(TAG, "getMobileCodes " + e);
            // Collections.emptyList() is immutable, so a caller that adds to the result after a
            // failure gets UnsupportedOperationException.
            list = Collections.emptyList();
        }
        return list;
    }

}
