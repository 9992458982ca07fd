/*
 * Static logger whose tag becomes the package name after initialize and whose threshold LogSetup
 * sets.
 */
package com.seldanix.sdk.internal.log;

import android.content.Context;
import android.util.Log;

/**
 * Writes this part's messages under the app's package name, at or above LogSetup's priority.
 */
public final class LogHelper {
  /**
   * Used until initialize runs.
   */
  private static String tag = "Seldanix";

  private LogHelper() {
  }

  public static void initialize(Context context) {
    tag = context.getPackageName();
  }

  public static void debug(String message) {
    log(Log.DEBUG, message);
  }

  public static void warn(String message) {
    log(Log.WARN, message);
  }

  private static void log(int priority, String message) {
    // Until LogSetup.setUp runs, only WARN and above pass, so debug messages are dropped.
    if (priority >= LogSetup.minPriority) {
      Log.println(priority, tag, message);
    }
  }
}
