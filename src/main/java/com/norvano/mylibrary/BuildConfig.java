package com.norvano.mylibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norvano.mylibrary";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 441;
  public static final String VERSION_NAME = "4.4.1";
  public static final boolean PLATFORM = true;
  public static final String API_VERSION = "2.0";
  public static final int TYPE = 1;
  public static final int BASE_HTTP = 0;
}
