/*
 * Saves the user, the country list and a token in a private SharedPreferences file. Each value is
 * turned into JSON with Gson where needed, encrypted through EncryptionUtil and stored as a
 * string. Reads reverse those steps. Every method goes through getSharedPreferences, which creates
 * the preferences and the cipher helper together, once, from the key string at that first call.
 * Readers swallow failures and return null, or an empty string for the token.
 */
package com.seltemex.android.store.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltemex.android.store.ReponseModel.Country;
import com.seltemex.android.store.ReponseModel.User;
import com.seltemex.android.store.helper.Logger;

import java.lang.reflect.Type;
import java.util.List;

public class PrefUtils {

    private static EncryptionUtil encryptionUtil;
    private static SharedPreferences mSharedPreferences;
    private static final String TAG = PrefUtils.class.getSimpleName();
    /**
     * StoreApplication.onCreate assigns this from the native value. It must be set before the
     * first getSharedPreferences call, because the cipher helper is built from it once and is not
     * rebuilt if key changes later.
     */
    public static String key ="";
       public static final String FILE_NAME = "Store.prefs";
    public static final  String USER = "User";
    public static final String COUNTRY = "Country";
    public static final String TOKEN = "Token";


    public static SharedPreferences getSharedPreferences(Context context) {
        // Not synchronized; both static fields are shared by the whole process and set together
        // only on this first call.
        if (mSharedPreferences == null) {

            Logger.e(TAG, "Initializing encryption");
            // getBytes uses the platform default charset to turn the key into bytes.
            encryptionUtil = new EncryptionUtil(key.getBytes());
            mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }



    public static void setUser(Context context, User user) {
        SharedPreferences prefs = getSharedPreferences(context);
        Gson gson = new Gson();
        try {
            // commit writes before returning; any exception from Gson or encryption is logged, and
            // nothing is stored.
            prefs.edit().putString(USER, encryptionUtil.encrypt(gson.toJson(user).getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "setUser " + e);
        }
    }

    public static User getUser(Context context) {
        SharedPreferences prefs = getSharedPreferences(context);
        User user = null;
        try {
            // With nothing stored, decrypt receives an empty string; any exception is swallowed
            // and null is returned, so callers must treat null as no saved user.
            String userString = encryptionUtil.decrypt(prefs.getString(USER, ""));
            Gson gson = new Gson();
            user = gson.fromJson(userString, User.class);
        } catch (Exception e) {

        }
        return user;
    }


    public static void setCountry(Context context, List<Country> country) {
        SharedPreferences prefs = getSharedPreferences(context);
        Gson gson = new Gson();
        try {
            prefs.edit().putString(COUNTRY, encryptionUtil.encrypt(gson.toJson(country).getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "setCountry " + e);
        }
    }

    public static List<Country> getCountry(Context context) {
        SharedPreferences prefs = getSharedPreferences(context);
        List<Country> country = null;
        try {
            String userString = encryptionUtil.decrypt(prefs.getString(COUNTRY, ""));
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the generic List<Country> type, so Gson
            // builds Country objects instead of generic maps.
            Type listType = new TypeToken<List<Country>>() {
            }.getType();
            country = gson.fromJson(userString, listType);
        } catch (Exception e) {

        }
        return country;
    }

    public static void clearCountry(Context context) {
        SharedPreferences prefs = getSharedPreferences(context);
        // Stores an empty string rather than removing the entry, so getCountry later decrypts the
        // same empty value it gets when nothing was saved. apply writes asynchronously, unlike the
        // commit calls in the setters.
        prefs.edit().putString(COUNTRY, "").apply();
    }

    public static void setToken(Context context, String token) {
        SharedPreferences prefs = getSharedPreferences(context);
        try {
            Logger.e(TAG,"set token");
            // A null token throws on getBytes; the exception is only logged, so any earlier token
            // stays in place.
            prefs.edit().putString(TOKEN, encryptionUtil.encrypt(token.getBytes())).commit();
        } catch (Exception e) {
            Logger.e(TAG, "setToken " + e);
        }
    }

    public static String getToken(Context context) {
        SharedPreferences prefs = getSharedPreferences(context);
        String token = "";
        try {
            Logger.e(TAG,"get token");
            // Decrypts whatever is stored, including the empty default; a failure is logged and
            // the empty string is returned.
            token = encryptionUtil.decrypt(prefs.getString(TOKEN, ""));

        } catch (Exception e) {
            Logger.e(TAG, "getToken " + e);
        }
        return token;
    }




}
