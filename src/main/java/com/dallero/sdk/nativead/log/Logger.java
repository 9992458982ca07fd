/*
 * Static helpers that write under the fixed tag DalleroNativeAd, at INFO, at DEBUG or at a
 * priority the caller chooses.
 */
package com.dallero.sdk.nativead.log;

import android.util.Log;

/**
 * Logging for the native ad part. The int arguments are android.util.Log priorities.
 */
public class Logger {
  private static final String TAG = "DalleroNativeAd";

  public static void log(String message) {
    Log.i(TAG, message);
  }

  public static void log(String message, int priority) {
    Log.println(priority, TAG, message);
  }

  /**
   * Writes at the given priority, which need not be WARN, exactly as log(message, priority) does.
   */
  public static void warn(String message, int priority) {
    Log.println(priority, TAG, message);
  }

  public static void debug(String message) {
    Log.d(TAG, message);
  }
}
