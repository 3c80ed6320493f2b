/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.evsanor.singapore;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.evsanor.singapore.permission.C2D_MESSAGE";
  }
}
