/*
 * Application subclass that holds state shared across screens: the activity currently in front, a
 * requested client app package name and the cart list. Loading the class loads the native library
 * named ndk. onCreate reads a key from the native getvalue method and stores it in PrefUtils.key.
 * PrefUtils builds its encryption helper once, from whatever key holds at its first use.
 */
package com.seltemex.android.store.storeapplication;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.answers.Answers;
import com.seltemex.android.store.ReponseModel.Cart;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.ArrayList;

public class StoreApplication extends Application {
    private static String TAG=StoreApplication.class.getSimpleName();

    /**
     * This class never sets it itself; the network receiver reads it, so it stays null until an
     * activity registers through setCurrentActivity.
     */
    private Activity mCurrentActivity = null;
    private String mRequestedStoreClientAppPackagename=null;
    private ArrayList<Cart> cart=new ArrayList<>();

    public String getmRequestedStoreClientAppPackagename() {
        return mRequestedStoreClientAppPackagename;
    }

    public void setmRequestedStoreClientAppPackagename(String mRequestedStoreClientAppPackagename) {
        this.mRequestedStoreClientAppPackagename = mRequestedStoreClientAppPackagename;
    }

    public void setCart(ArrayList<Cart> cart) {
        this.cart = cart;
    }
    public ArrayList<Cart> getCart() {
        return cart;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String key = getvalue();
        if(key!=null) {
            // getvalue is called a second time here rather than reusing the local key.
            PrefUtils.key = getvalue();
            Logger.e(TAG, "en value is set");
        }else {
            Logger.e(TAG,  " key value is nil");

        }

    }

    public Activity getCurrentActivity( ) {
        return mCurrentActivity;
    }
    public void setCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run in attachBaseContext, before any class outside the main dex
        // file is loaded.
        MultiDex.install(this);
    }

    /**
     * Returns null after logging when Answers.getInstance throws, so callers must check for null.
     */
    public Answers getFabricAnswerInstance( ){
        Answers answers=null;
        try {
           answers=Answers.getInstance();
        }catch (Exception e){
            Logger.e(TAG,"Are you sure you've initialized fabric in your app if not please do it");
        }

        return answers;
    }

    public native String getvalue();

    static {
        // Runs when the class is first loaded, so the native getvalue is bound before onCreate
        // calls it.
        System.loadLibrary("ndk");
    }
}
