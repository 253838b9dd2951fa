/*
 * Constants describing this build: release, non-debug, with its application ID, version code and
 * name, a flavor joining its two dimension values, and two further integer settings.
 */
package com.lornera.app;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.lornera.app";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "PubV8a";

  public static final int VERSION_CODE = 765;

  public static final String VERSION_NAME = "3.11.34.225";

  public static final int TIMEOUT_MS = 3000;

  public static final int VERSION_NUMBER_EXTRA = 80002;

  public static final String FLAVOR_DIMENSION_ONE = "Pub";

  public static final String FLAVOR_DIMENSION_TWO = "V8a";
}
