/*
 * A broadcast receiver whose onReceive ignores every intent, plus process-wide static state: a
 * notification id and a list of notification texts. Static accessors let any caller read or
 * replace that state, and every instance of the receiver shares it.
 */
package com.seltemex.android.rnr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class KwBroadcastReceiver extends BroadcastReceiver {
  private static final String TAG = KwBroadcastReceiver.class.getSimpleName();
  Context context;
  SharedPreferences preferences;
  private static int notificationId = 0;
  /**
   * Starts as an empty list, so getNotificationText returns a non-null list until a caller
   * replaces it.
   */
  private static ArrayList<String> notificationText = new ArrayList<>();

  @Override
  public void onReceive(Context context, Intent intent) {
  }

  public static void setNotificationId(int notificationId) {
    KwBroadcastReceiver.notificationId = notificationId;
  }

  /**
   * Returns the shared list itself, so any item a caller adds or removes is seen by every later
   * reader.
   */
  public static ArrayList<String> getNotificationText() {
    return notificationText;
  }

  /**
   * Swaps the list reference for all readers; passing null makes later getNotificationText calls
   * return null.
   */
  public static void setNotificationText(ArrayList<String> notificationText) {
    KwBroadcastReceiver.notificationText = notificationText;
  }
}
