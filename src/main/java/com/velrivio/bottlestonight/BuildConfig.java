package com.velrivio.bottlestonight;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velrivio.bottlestonight";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  @Deprecated
  public static final String PACKAGE_NAME = "com.velrivio.bottlestonight";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.1.2";
}
