/*
 * Holds one permission name string, prefixed with the app's package.
 */
package com.dordato.action.udaipur;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.dordato.action.udaipur.permission.C2D_MESSAGE";
  }
}
