/*
 * A Button that dims itself to half opacity while pressed and ignores clicks that come too soon
 * after the last accepted one. At construction it reads a help description and a shape string from
 * the font_small styleable in the XML attributes. It then applies the typeface returned by
 * FontPreference.getOpenSans. The view system calls drawableStateChanged whenever the drawable
 * state changes, and that method sets alpha from the pressed flag. performClick checks every click
 * against a timestamp kept across calls, and setting a help description also installs a click
 * listener whose onClick does nothing.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.views.FontPreference;

public class CustomAlphaAnimatedButton extends Button {

    private String helpDescription;
    private String shape;
    private boolean isPressed;
    /**
     * Elapsed-realtime timestamp in milliseconds of the last click passed to super.performClick.
     * Because it starts at 0, the first click gets through once the device has been up longer than
     * CLICK_TIME.
     */
    private long mLastClickTime = 0;
    /**
     * Assigned in the constructor before initialiseView runs, because initialiseView passes it to
     * FontPreference.
     */
    private Context context;

    public CustomAlphaAnimatedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialiseView(attrs);
    }

    public String getHelpDescription() {
        return helpDescription;
    }

    /**
     * Besides storing the text, this replaces any click listener on the button with one that does
     * nothing. initialiseView calls this when the help_description attribute is present, so such
     * buttons get that listener at inflation.
     */
    public void setHelpDescription(String helpDescription) {
        this.helpDescription = helpDescription;
        CustomAlphaAnimatedButton.this.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });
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
            // Each non-pressed entry resets the flag to false, and the first pressed entry sets it
            // true and ends the loop. For the set {enabled, pressed} it goes false, then true. An
            // empty array leaves the previous value.
            for (final int s : state) {
                if (android.R.attr.state_pressed == s) {
                    isPressed = true;
                    break;
                } else {
                    isPressed = false;
                }
            }
        } catch (NullPointerException exNPE) {
            // If reading the state throws, the error is logged and isPressed keeps its last value,
            // so the alpha below follows the last known state.
            Log.e("d NullPointerException", exNPE.toString());
        }

        // Pressed gives 0.5 alpha, and anything else restores full opacity. This runs on every
        // state change, so the dimming undoes itself on release.
        if (isPressed) {
            this.setAlpha(.5f);
        } else {
            this.setAlpha(1f);
        }
    }

    private void initialiseView(AttributeSet attrs) {

        try {
            if (attrs != null) {
                FontPreference uFlirt = new FontPreference(context, attrs);
                TypedArray a = this
                        .getContext()
                        .obtainStyledAttributes(
                                attrs,
                                R.styleable.font_small);

                // getIndexCount and getIndex visit only attributes actually set in the XML, so an
                // absent attribute leaves its field null rather than overwriting it.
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

                // Returns the TypedArray to the pool once both values are read; it must not be
                // used after this call.
                a.recycle();
                this.setTypeface(uFlirt.getOpenSans());
            }
        } catch (Exception exp) {
            // Any failure while reading attributes or building the typeface is printed and
            // swallowed. Construction still finishes, with whatever fields were set before the
            // failure.
            exp.printStackTrace();
        }
    }

    @Override
    public boolean performClick() {
        // Calls the super implementation, which generates an AccessibilityEvent
        // and calls the onClick() listener on the view, if any
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME) {
            // A click within CLICK_TIME of the last accepted one is dropped. With mLastClickTime
            // at 10 000 ms and a tap at 10 000 + d, the tap is rejected whenever d is below
            // CLICK_TIME. Rejected clicks do not move the timestamp, so the window is measured
            // only from the last accepted click.
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return super.performClick();
    }

}
