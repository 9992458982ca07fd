/*
 * These tests check ViewVisibilityChecker.isVisible on a 100x200 view that its frame clips to the
 * top frameHeight pixels. They expect true once at least a quarter of the view is on screen. They
 * expect false for less than that, for a view moved off screen, for an invisible view, for one
 * never attached and for null.
 */
package com.dallero.sdk.nativead.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewVisibilityCheckerTest {
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  /** A 100x200 view in a frame that shows the top frameHeight pixels of it. */
  private View viewInFrame(int frameHeight) {
    FrameLayout frame = new FrameLayout(activity);
    View view = new View(activity);
    frame.addView(view, new FrameLayout.LayoutParams(100, 200));
    activity.setContentView(frame, new ViewGroup.LayoutParams(100, frameHeight));
    // Runs the layout pass queued on the main looper, so the view has its size and place before it
    // is checked.
    shadowOf(Looper.getMainLooper()).idle();
    return view;
  }

  @Test
  public void viewWithAQuarterOnScreenIsVisible() {
    // 50 of 200 pixels is exactly 25%, and the limit itself counts as visible.
    assertTrue(ViewVisibilityChecker.isVisible(viewInFrame(50)));
  }

  @Test
  public void lessThanAQuarterOrNotShownIsNotVisible() {
    // 49 of 200 pixels is 24.5%, just under the limit.
    assertFalse(ViewVisibilityChecker.isVisible(viewInFrame(49)));

    View view = viewInFrame(200);
    // The view is still laid out, but the translation moves it far below the window.
    view.setTranslationY(5000);
    assertFalse(ViewVisibilityChecker.isVisible(view));
    view.setTranslationY(0);
    view.setVisibility(View.INVISIBLE);
    assertFalse(ViewVisibilityChecker.isVisible(view));

    // A view never added to a window has no size and no place on screen.
    assertFalse(ViewVisibilityChecker.isVisible(new View(activity)));
    assertFalse(ViewVisibilityChecker.isVisible(null));
  }
}
