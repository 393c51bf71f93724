/*
 * Stand-in for MPAndroidChart's Easing (com.github.PhilJay:MPAndroidChart is not served): the
 * easing curves a chart animation may take. Each option is the time curve of the animation.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption implements TimeInterpolator {
        /**
         * Speeds up over the first half and slows down over the second.
         */
        EaseInOutQuad {
            @Override
            public float getInterpolation(float input) {
                return input < 0.5f ? 2f * input * input : -1f + (4f - 2f * input) * input;
            }
        }
    }
}
