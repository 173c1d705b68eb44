package com.privetor.activity;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltalio.activity";
  public static final String BUILD_TYPE = "release";
  public static final String FULL_NAME_KEY = "full_name";
  public static final int VERSION_CODE = 34618;
  public static final String VERSION_NAME = "3.4.6.18";
}
