package com.dallero.sdk.nativead.view;

import android.graphics.Rect;
import android.view.View;

public class ViewVisibilityChecker {
    private static int unusedCount;
    private static int visibleThreshold;

    /**
     * True only when at least 25% of the view's area is on screen. A 100x200 view showing 100x50
     * gives 5000*100 >= 25*20000, so it counts as visible.
     */
    public static boolean isVisible(View view) {
        boolean visible = false;
        if (view == null || view.getVisibility() != 0 || view.getParent() == null) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Long products avoid int overflow on large views.
        long visibleViewArea = ((long) rect.height()) * ((long) rect.width());
        long invisibleViewArea = ((long) view.getHeight()) * ((long) view.getWidth());
        if (invisibleViewArea <= 0) {
            return false;
        }
        if (visibleViewArea * 100 >= 25 * invisibleViewArea) {
            visible = true;
        }
        return visible;
    }
}
