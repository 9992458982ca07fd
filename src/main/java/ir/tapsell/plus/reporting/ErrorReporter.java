/*
 * Writes one ERROR line, the code followed by the message, through Logger.logError under the tag
 * ErrorReporter.
 */
package ir.tapsell.plus.reporting;

import android.app.Activity;

import ir.tapsell.plus.Logger;

public class ErrorReporter {
    /**
     * Records an error that a caller could not be told of otherwise, under its error code.
     */
    public static void report(Activity activity, String message, String code) {
        Logger.logError("ErrorReporter", code + ": " + message);
    }
}
