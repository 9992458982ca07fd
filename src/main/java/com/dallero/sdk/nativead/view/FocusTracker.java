/*
 * Tracks which activity is in the foreground and notices when none has returned within two
 * seconds. A resume stores the activity, notifies the optional listener and calls checkFocus,
 * which drops any queued check. Pause, stop or destroy of the current activity clears it and posts
 * a FocusCheck to a dedicated HandlerThread with a 2000 ms delay. When that check runs and still
 * finds no current activity, it marks itself fired, and the next resume consumes that mark. All
 * state is static and shared between the main thread, which delivers lifecycle events, and the
 * handler thread, which runs the checks.
 */
package com.dallero.sdk.nativead.view;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

public class FocusTracker {
    static Activity currentActivity;
    /**
     * Built during class initialization, so the background thread and its handler exist from the
     * first use of FocusTracker.
     */
    static FocusHandlerThread focusThread = new FocusHandlerThread();
    static boolean recheckRequested;
    private static ActivityListener listener;

    interface ActivityListener {
        void onActivityChanged(Activity activity);
    }

    /**
     * The listener is called synchronously with the new activity, after currentActivity has
     * already been updated.
     */
    private static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
        if (listener != null) {
            listener.onActivityChanged(activity);
        }
    }

    static void onActivityStart(Activity activity) {
    }

    static void onActivityResume(Activity activity) {
        setCurrentActivity(activity);
        clearState();
        checkFocus();
    }

    static void onActivityPause(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            scheduleFocusCheck();
        }
        clearState();
    }

    static void onActivityStop(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            scheduleFocusCheck();
        }
        clearState();
    }

    static void onActivityDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            scheduleFocusCheck();
        }
        clearState();
    }

    private static void scheduleFocusCheck() {
        focusThread.schedule(new FocusCheck());
    }

    private static void clearState() {
    }

    // Marks the check as fired when no activity has come back to the foreground in time.
    private static class FocusCheck implements Runnable {
        private boolean done;
        private boolean pending;

        /**
         * Runs on the handler thread. A non-null currentActivity means an activity resumed during
         * the delay, so nothing is marked.
         */
        @Override
        public void run() {
            if (FocusTracker.currentActivity != null) {
                return;
            }
            this.pending = true;
            this.done = true;
        }
    }

    static class FocusHandlerThread extends HandlerThread {
        private FocusCheck pendingCheck;
        Handler handler = null;

        /**
         * start() must come before getLooper(), which blocks until the new thread has prepared its
         * looper; the handler then posts onto this thread.
         */
        FocusHandlerThread() {
            super("FocusHandlerThread");
            start();
            this.handler = new Handler(getLooper());
        }

        void resetPending() {
            if (this.pendingCheck != null) {
                this.pendingCheck.pending = false;
            }
        }

        void clearCallbacks() {
            this.handler.removeCallbacksAndMessages(null);
        }

        void schedule(FocusCheck check) {
            FocusCheck current = this.pendingCheck;
            if (current != null && current.pending && !current.done) {
                return;
            }
            // Replaces the tracked check and removes every queued message before posting, so only
            // the most recently scheduled check can run.
            this.pendingCheck = check;
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(check, 2000);
        }

        /**
         * True only after the tracked check ran and found no foreground activity, until
         * resetPending clears it.
         */
        boolean isPending() {
            return this.pendingCheck != null && this.pendingCheck.pending;
        }
    }

    /**
     * On resume, a check that already fired is consumed by clearing its flag. Otherwise the queued
     * check is removed, so coming back within two seconds keeps it from ever running.
     */
    private static void checkFocus() {
        if (focusThread.isPending() || recheckRequested) {
            recheckRequested = false;
            focusThread.resetPending();
            return;
        }
        focusThread.clearCallbacks();
    }
}
