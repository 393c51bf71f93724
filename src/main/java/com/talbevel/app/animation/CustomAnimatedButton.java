/*
 * A Button that tracks whether it is currently pressed and ignores clicks repeated within
 * ApplicationConstant.CLICK_TIME of the last accepted one. The constructor keeps the context and,
 * given XML attributes, reads help_description and view_shape from the font_small styleable before
 * applying the FontPreference typeface. drawableStateChanged only updates the pressed flag and
 * leaves alpha untouched. performClick compares elapsed realtime with mLastClickTime, which only
 * accepted clicks update.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.views.FontPreference;

public class CustomAnimatedButton extends Button {

    private String helpDescription;
    private String shape;
    private boolean isPressed;
    private long mLastClickTime = 0;
    /**
     * Assigned before initialiseView so that FontPreference receives it.
     */
    private Context context;

    public CustomAnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialiseView(attrs);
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
            // The result is true at the first state_pressed entry and false if the set has none;
            // it is unchanged if the set is empty.
            for (final int s : state) {
                if (android.R.attr.state_pressed == s) {
                    isPressed = true;
                    break;
                } else {
                    isPressed = false;
                }
            }
        } catch (NullPointerException exNPE) {
            // The exception is handed to ApplicationUtil.loggerInfo, and the flag keeps its prior
            // value.
            ApplicationUtil.loggerInfo(exNPE);
        }
    }

    private void initialiseView(AttributeSet attrs) {

        if (attrs != null) {
            FontPreference uFlirt = new FontPreference(context, attrs);
            TypedArray a = this
                    .getContext()
                    .obtainStyledAttributes(
                            attrs,
                            R.styleable.font_small);

            // Visits only attributes present on the element; an absent one leaves its field null.
            final int N = a.getIndexCount();
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.font_small_help_description) {
                    helpDescription = a.getString(attr);
                    setHelpDescription(helpDescription);
                } else if (attr == R.styleable.font_small_view_shape) {
                    shape = a.getString(attr);
                    setShape(shape);
                }
            }

            // Recycled once both values are read; the typeface step that follows does not use the
            // array.
            a.recycle();
            this.setTypeface(uFlirt.getOpenSans());
        }
    }

    @Override
    public boolean performClick() {
        // Calls the super implementation, which generates an AccessibilityEvent
        // and calls the onClick() listener on the view, if any
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME) {
            // Too-early clicks return false without reaching super. For example, with the last
            // click accepted at 2 000 ms, a tap at 2 000 + d is dropped when d is below
            // CLICK_TIME.
            return false;
        }
        // Moved only on accepted clicks. elapsedRealtime is monotonic, so clock changes do not
        // shift the window.
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();
    }

}
