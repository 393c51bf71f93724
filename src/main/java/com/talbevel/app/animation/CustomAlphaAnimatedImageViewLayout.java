/*
 * An ImageView that renders at half opacity while pressed and ignores clicks repeated within
 * ApplicationConstant.CLICK_TIME. When XML attributes are supplied, the constructor reads
 * help_description and view_shape from the font_small styleable into plain string fields; no
 * typeface is involved. drawableStateChanged sets the alpha from the current pressed state, and
 * performClick checks each click against mLastClickTime.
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

public class CustomAlphaAnimatedImageViewLayout extends ImageView {

    private String helpDescription;
    private boolean isPressed;
    private String shape;
    private long mLastClickTime = 0;

    public CustomAlphaAnimatedImageViewLayout(Context context, AttributeSet attrs) {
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
     * Reads each attribute by its fixed styleable index. getString yields null for an attribute
     * absent from the XML, so the fields can be null afterwards.
     */
    private void initialiseView(AttributeSet attrs, Context context) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.font_small);

            // The finally block recycles the array even if a read throws, so the TypedArray goes
            // back to the pool on every path.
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
            // Ends true at the first state_pressed entry and false when the set lacks it; an empty
            // set leaves the previous value.
            for (final int s : state) {
                if (android.R.attr.state_pressed == s) {
                    isPressed = true;
                    break;
                } else {
                    isPressed = false;
                }
            }
        } catch (NullPointerException exNPE) {
            // Logged only; alpha then follows the unchanged flag.
            Log.e("NullPointerException", exNPE.toString());
        }

        // Alpha is 0.5 while pressed and 1 otherwise. It is reapplied on each state change, so
        // release restores full opacity.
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
            // A click arriving less than CLICK_TIME after the last accepted one returns false
            // without calling super, so no listener runs. Rejected clicks leave mLastClickTime
            // unchanged.
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();
    }

}
