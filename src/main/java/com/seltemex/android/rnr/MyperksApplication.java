/*
 * The application object. It lazily builds one shared video cache proxy, keeps one analytics
 * tracker per TrackerName, holds the current activity, and keeps a process-wide flag for the
 * happiness card. On API 24 and above, onCreate calls StrictMode's disableDeathOnFileUriExposure
 * through reflection; any failure there is only logged and startup goes on.
 */
package com.seltemex.android.rnr;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.seltemex.android.rnr.util.Logger;
import com.seltemex.android.store.storeapplication.StoreApplication;

import java.lang.reflect.Method;
import java.util.HashMap;

public class MyperksApplication extends StoreApplication {
	// The default analytics tracker
	private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
	private static final String TAG = "Myperks Application";
	/**
	 * Static, so it is shared by the whole process and is false again after the process restarts.
	 */
	private static boolean isHappinessCardCancelled = false;
	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
	public static final int GENERAL_TRACKER = 0;

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	private Activity activity;
	private HttpProxyCacheServer proxy;

	/**
	 * Builds the proxy on the first call and returns the same instance after that. The cast needs
	 * the context's application context to be a MyperksApplication.
	 */
	public static HttpProxyCacheServer getProxy(Context context) {
		MyperksApplication app = (MyperksApplication) context.getApplicationContext();
		return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
	}

	private HttpProxyCacheServer newProxy() {
		// The cache is capped at 1024*1024*1024 bytes (1 GiB) and at 20 files, whichever limit is
		// reached first.
		return new HttpProxyCacheServer.Builder(this)
				.maxCacheSize(1024 * 1024 * 1024)
				.maxCacheFilesCount(20)
				.build();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			try {
				// The method is looked up by name at runtime, so if the lookup or the call throws,
				// the catch below logs it and onCreate still finishes.
				Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
			} catch (Exception e) {
				Logger.e(TAG, "" + e);
			}
		}
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Synchronized so two callers asking for the same name at once can't both create and store a
	 * tracker. APP_TRACKER is configured from the app_tracker XML resource. GLOBAL_TRACKER and
	 * ECOMMERCE_TRACKER are each built from PROPERTY_ID but are cached as separate instances.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker tracker;

			if (trackerId == TrackerName.APP_TRACKER)
				tracker = analytics.newTracker(R.xml.app_tracker);
			else
				tracker = analytics.newTracker(PROPERTY_ID);

			mTrackers.put(trackerId, tracker);
		}
		return mTrackers.get(trackerId);
	}

	public static boolean isHappinessCardCancelled() {
		return isHappinessCardCancelled;
	}

	public static void setIsHappinessCardCancelled(boolean isHappinessCardCancelled) {
		MyperksApplication.isHappinessCardCancelled = isHappinessCardCancelled;
	}
}
