/*
 * These tests check FocusTracker, which an ActivityLifecycleTracker registered on the application
 * keeps up to date. They expect currentActivity to follow resume and pause, and a pause to arm a
 * check on focusThread that fires only if no activity resumes within 2000 ms. Time on that thread
 * is advanced by hand through its Robolectric looper, so no test waits for real.
 */
package com.dallero.sdk.nativead.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FocusTrackerTest {
  private ActivityController<Activity> controller;

  @Before
  public void setUp() {
    // The tracker is registered before setup() so that it sees the activity's create and resume;
    // registered later, it would miss that resume.
    RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    controller = Robolectric.buildActivity(Activity.class).setup();
  }

  private static void passOnFocusThread(long millis) {
    // Moves that looper's clock forward and runs every task that falls due.
    shadowOf(FocusTracker.focusThread.getLooper()).idleFor(Duration.ofMillis(millis));
  }

  @Test
  public void focusCheckFiresWhenNoActivityResumesWithin2000Ms() {
    assertSame(controller.get(), FocusTracker.currentActivity);
    controller.pause();
    assertNull(FocusTracker.currentActivity);
    // At 1999 ms the check is still waiting, and the one extra millisecond makes it fire, so 2000
    // ms is the exact limit.
    passOnFocusThread(1999);
    assertFalse(FocusTracker.focusThread.isPending());
    passOnFocusThread(1);
    assertTrue(FocusTracker.focusThread.isPending());

    // The next resume consumes the fired check.
    controller.resume();
    assertSame(controller.get(), FocusTracker.currentActivity);
    assertFalse(FocusTracker.focusThread.isPending());
  }

  @Test
  public void focusCheckIsDroppedWhenAnActivityResumesInTime() {
    // A resume 1000 ms after the pause cancels the check, so even 2000 ms more leave nothing
    // pending.
    controller.pause().stop();
    passOnFocusThread(1000);
    controller.start().resume();
    passOnFocusThread(2000);
    assertFalse(FocusTracker.focusThread.isPending());
    assertSame(controller.get(), FocusTracker.currentActivity);
  }
}
