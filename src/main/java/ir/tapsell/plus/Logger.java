/*
 * Static wrappers over android.util.Log with a tag the caller gives; logError writes at ERROR.
 */
package ir.tapsell.plus;

import android.util.Log;

public class Logger {
    /**
     * An important message is logged at INFO, any other at DEBUG.
     */
    public static void log(boolean important, String tag, String message) {
        Log.println(important ? Log.INFO : Log.DEBUG, tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
