/*
 * Stand-in for io.codetail.animation.ViewAnimationUtils of the circular-reveal library (not
 * served): makes a circular reveal of a view, which Android's own
 * android.view.ViewAnimationUtils.createCircularReveal runs (see SupportAnimator).
 */
package io.codetail.animation;

import android.view.View;

public class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    /**
     * Grows (or shrinks) the visible circle of view round (centerX, centerY) from startRadius to
     * endRadius.
     */
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY, float startRadius,
            float endRadius) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}
