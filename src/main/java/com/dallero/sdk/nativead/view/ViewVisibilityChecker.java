/*
 * Counts a view as visible when it is shown, attached to a parent and at least a quarter of its
 * laid-out area lies on screen.
 */
package com.dallero.sdk.nativead.view;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibilityChecker {
    public static boolean isVisible(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE || view.getParent() == null) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Long arithmetic keeps large areas, and the multiplications below, from overflowing int.
        long visibleViewArea = (long) rect.height() * rect.width();
        long totalViewArea = (long) view.getHeight() * view.getWidth();
        if (totalViewArea <= 0) {
            return false;
        }
        // Integer form of visible/total >= 25%. For example, a 100x100 view showing 50x50 gives
        // 250000 >= 250000, which is true.
        return visibleViewArea * 100 >= 25 * totalViewArea;
    }
}
