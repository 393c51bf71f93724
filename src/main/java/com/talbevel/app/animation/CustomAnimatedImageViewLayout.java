/*
 * An ImageView that records whether it is pressed and ignores clicks repeated within
 * ApplicationConstant.CLICK_TIME of the last accepted one. Its constructor reads help_description
 * and view_shape from the font_small styleable into string fields when XML attributes are given.
 * drawableStateChanged only refreshes the pressed flag and does not change alpha. performClick
 * uses mLastClickTime to decide whether a click reaches the superclass.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;

public class CustomAnimatedImageViewLayout extends ImageView {

    private String helpDescription;
    private boolean isPressed;
    private String shape;
    private long mLastClickTime = 0;

    public CustomAnimatedImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView(attrs, context);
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

    /**
     * Null attrs skip everything; otherwise getString gives null for an attribute missing from the
     * XML.
     */
    private void initialiseView(AttributeSet attrs, Context context) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.font_small);

            // The finally recycles the TypedArray whether or not a read throws.
            try {
                helpDescription = a.getString(R.styleable.font_small_help_description);
                setHelpDescription(helpDescription);
                shape = a.getString(R.styleable.font_small_view_shape);
                setShape(shape);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // read the state
        try {
            final int[] state = getDrawableState();
            // Sets the flag true and stops at the first state_pressed entry; otherwise it ends
            // false. An empty set leaves it as before.
            for (final int s : state) {
                if (android.R.attr.state_pressed == s) {
                    isPressed = true;
                    break;
                } else {
                    isPressed = false;
                }
            }
        } catch (NullPointerException exNPE) {
            // Only logged; the flag keeps its earlier value.
            Log.e("drawableStateChanged NullPointerException", exNPE.toString());
        }
    }

    @Override
    public boolean performClick() {
        // Calls the super implementation, which generates an AccessibilityEvent
        // and calls the onClick() listener on the view, if any
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME) {
            // A tap less than CLICK_TIME after the last accepted one returns false and never
            // reaches the click listener.
            return false;
        }
        // Updated only here, after a click is accepted, so rejected taps leave the window where it
        // was.
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();
    }

}
