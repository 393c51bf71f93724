/*
 * A RelativeLayout that dims itself and its children to half opacity while pressed and ignores
 * clicks repeated within ApplicationConstant.CLICK_TIME of the last accepted one. It reads no XML
 * attributes, so helpDescription and shape change only through their setters. drawableStateChanged
 * recomputes the pressed flag and the alpha on each state change, and performClick checks each
 * click against mLastClickTime.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.talbevel.app.util.ApplicationConstant;

public class CustomAlphaAnimatedRelativeLayout extends RelativeLayout {

    private String helpDescription;
    private String shape;
    private boolean isPressed;
    /**
     * Time of the last accepted click. It starts at 0, so the first click passes once uptime
     * exceeds CLICK_TIME.
     */
    private long mLastClickTime = 0;

    /**
     * Passes attrs only to the superclass; the two string fields start null.
     */
    public CustomAlphaAnimatedRelativeLayout(Context context, AttributeSet attrs) {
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
            // read the state
            final int[] state = getDrawableState();
            // True at the first state_pressed entry and false if there is none; an empty set keeps
            // the previous value.
            for (final int s : state) {
                if (android.R.attr.state_pressed == s) {
                    isPressed = true;
                    break;
                } else {
                    isPressed = false;
                }
            }
        } catch (NullPointerException exNPE) {
            // Logged, after which the alpha step uses the unchanged flag.
            Log.e("drawableState NullPointerException", exNPE.toString());
        }

        // Half opacity while pressed and full otherwise; the state change on release brings alpha
        // back to 1.
        if (isPressed) {
            this.setAlpha(.5f);
        } else {
            this.setAlpha(1f);
        }
    }

    @Override
    public boolean performClick() {
        // Calls the super implementation, which generates an AccessibilityEvent
        // and calls the onClick() listener on the view, if any
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME) {
            // Within CLICK_TIME of the last accepted click, the click is dropped before super runs
            // and the timestamp is not moved.
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();
    }

}
