package com.calnorix.tnt_modextra;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calnorix.tnt_modextra";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1129;
  public static final String VERSION_NAME = "Ver1.129";
}
