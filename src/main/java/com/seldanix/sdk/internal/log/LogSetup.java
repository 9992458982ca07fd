/*
 * Computes the threshold once from the app's FLAG_DEBUGGABLE bit, and LogHelper reads it on every
 * message.
 */
package com.seldanix.sdk.internal.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Sets how much this part logs: everything in a debuggable app, warnings and above otherwise.
 */
public final class LogSetup {
  /**
   * Package-private so LogHelper can read it directly; it stays WARN until setUp runs.
   */
  static int minPriority = Log.WARN;

  private LogSetup() {
  }

  public static void setUp(Context context) {
    boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    minPriority = debuggable ? Log.DEBUG : Log.WARN;
  }
}
