package com.talbevel.parent.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.talbevel.parent.ui.mavericks";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "mavericks";

  public static final int VERSION_CODE = 2812122;

  public static final String VERSION_NAME = "28.12.1.2.2";
}
