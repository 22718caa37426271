/*
 * Holds the full name of the C2D_MESSAGE permission under this package.
 */
package com.seltemex.android.rnr;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.seltemex.android.rnr.permission.C2D_MESSAGE";
  }
}
