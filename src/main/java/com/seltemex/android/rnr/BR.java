/*
 * Holds the integer ids 0, 1 and 2 for the names _all, item and user.
 */
package com.seltemex.android.rnr;

public class BR {
  public static final int _all = 0;
  public static final int item = 1;
  public static final int user = 2;
}
