package com.lanlerex.userreport;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.lanlerex.userreport";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.lanlerex.userreport";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.0.3";
  public static final String AP_SETTINGS_BASE_URL = "https://sak.userreport.com/";
  public static final String AP_VISIT_ANALYTICS_BASE_URL = "https://visitanalytics.userreport.com/hit.gif?";
  public static final String AP_COLLECT_API_ENDPOINT = "https://api.userreport.com/collect/v1/";
}
