/*
 * A RelativeLayout that dims to half opacity while pressed and drops clicks that come too soon
 * after the last accepted one. It also holds two plain strings for callers. Inside a
 * CoordinatorLayout it gets FloatViewBehaviour by default, so it rises above Snackbars.
 */
package com.talbevel.app.customui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.talbevel.app.util.ApplicationConstant;

/**
 * CoordinatorLayout reads this annotation and attaches FloatViewBehaviour when no other behaviour
 * is set.
 */
@CoordinatorLayout.DefaultBehavior(FloatViewBehaviour.class)
public class MoveUpwardRelativeLayout extends RelativeLayout {

    /**
     * mLastClickTime holds the time of the last accepted click, used to ignore rapid repeated clicks
     */
    private long mLastClickTime = 0;
    /**
     * Recomputed on each drawable-state change. If the state array is empty, the value from the
     * previous change is kept.
     */
    private boolean isPressed;
    private String helpDescription, shape;

    public MoveUpwardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getHelpDescription() {
        return helpDescription;
    }

    public void setHelpDescription(String helpDescription) {
        this.helpDescription = helpDescription;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        try {
            int[] state = getDrawableState();
            // The loop stops at the first pressed entry. Otherwise each non-pressed entry leaves
            // the flag false.
            for (int anState : state) {
                if (android.R.attr.state_pressed == anState) {
                    isPressed = true;
                    break;
                } else {
                    isPressed = false;
                }
            }
        } catch (NullPointerException e) {
            Log.e("NullPointerException", e.toString());
        }

        if (isPressed) {
            setAlpha((float) 0.5);
        } else {
            setAlpha((float) 1);
        }
    }

    @Override
    public boolean performClick() {
        // Example: clicks at 1000 ms and 1100 ms are 100 ms apart, so the second is dropped if
        // CLICK_TIME exceeds 100. A dropped click does not update the timestamp, so the window
        // always counts from the last accepted click.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < ApplicationConstant.CLICK_TIME) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return super.performClick();
    }
}
