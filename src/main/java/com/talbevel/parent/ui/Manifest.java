/*
 * Exposes the app's C2D_MESSAGE permission name as a compile-time String constant.
 */
package com.talbevel.parent.ui;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.talbevel.parent.ui.mavericks.permission.C2D_MESSAGE";
  }
}
