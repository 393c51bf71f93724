/*
 * A LinearLayout that keeps a pressed flag up to date and ignores clicks repeated within
 * ApplicationConstant.CLICK_TIME of the last accepted one. When inflated with attributes, it reads
 * help_description and view_shape from the font_small styleable into string fields.
 * drawableStateChanged recomputes the flag without touching alpha, so this class does not dim the
 * layout on press. performClick applies the time check through mLastClickTime.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

public class CustomAnimatedLinearLayout extends LinearLayout {

    private String helpDescription;
    private String shape;
    private boolean isPressed;
    private long mLastClickTime = 0;

    public CustomAnimatedLinearLayout(Context context, AttributeSet attrs) {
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
     * Returns at once for null attrs. Otherwise both fields come from getString and are null for
     * attributes the XML omits.
     */
    private void initialiseView(AttributeSet attrs, Context context) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.font_small);

            // Reading inside try with recycle in finally returns the array to the pool on every
            // path.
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
            // True at the first state_pressed entry, which stops the loop; false if none matches;
            // unchanged for an empty set.
            for (final int s : state) {
                if (android.R.attr.state_pressed == s) {
                    isPressed = true;
                    break;
                } else {
                    isPressed = false;
                }
            }
        } catch (NullPointerException exNPE) {
            // Sent to ApplicationUtil.loggerInfo; the flag keeps its prior value.
            ApplicationUtil.loggerInfo(exNPE);
        }
    }

    @Override
    public boolean performClick() {
        // Calls the super implementation, which generates an AccessibilityEvent
        // and calls the onClick() listener on the view, if any
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME) {
            // Within CLICK_TIME of the last accepted click, this returns false without calling
            // super, so no listener runs. For example, a second tap d ms after an accepted one is
            // dropped while d is below CLICK_TIME.
            return false;
        }
        // Set only when a click is accepted, so the next window is measured from this click.
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();
    }

}
