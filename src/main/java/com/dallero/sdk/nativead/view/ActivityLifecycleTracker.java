/*
 * Once registered with an Application, logs every activity lifecycle transition under the
 * activity's simple class name. Start, resume, pause, stop and destroy are also forwarded to
 * FocusTracker, which keeps the foreground activity; created and save-instance-state events are
 * only logged.
 */
package com.dallero.sdk.nativead.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dallero.sdk.nativead.log.Logger;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.log(activity.getClass().getSimpleName() + " Created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.log(activity.getClass().getSimpleName() + " Started");
        FocusTracker.onActivityStart(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.log(activity.getClass().getSimpleName() + " Resumed");
        // Resume is where FocusTracker takes this activity as the current one and decides whether
        // to cancel a queued focus check.
        FocusTracker.onActivityResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.log(activity.getClass().getSimpleName() + " Paused");
        // Pause, stop and destroy only clear FocusTracker's current activity when it is this same
        // instance. For example, a stop for activity A that arrives after B has resumed leaves B
        // as current.
        FocusTracker.onActivityPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.log(activity.getClass().getSimpleName() + " Stopped");
        FocusTracker.onActivityStop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.log(activity.getClass().getSimpleName() + " SaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.log(activity.getClass().getSimpleName() + " Destroyed");
        FocusTracker.onActivityDestroy(activity);
    }
}
