/*
 * A RadioButton that applies the FontPreference typeface when inflated with attributes. It dims
 * itself to half opacity while the pressed state is present and returns to full opacity otherwise.
 * It also drops clicks that arrive within ApplicationConstant.CLICK_TIME milliseconds of the last
 * accepted click.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RadioButton;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.views.FontPreference;

public class CustomRadioButton extends RadioButton {
    private long mLastClickTime = 0;
    private Context context;

    private boolean isPressed;

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored before initialiseView, which passes it to FontPreference.
        this.context = context;

        initialiseView(attrs);

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        try {
            // isPressed ends true at the first state_pressed entry and false otherwise. An empty
            // array keeps the previous value, and the alpha below follows it.
            for (int state : getDrawableState()) {

                if (android.R.attr.state_pressed == state) {
                    isPressed = true;
                    break;
                } else {
                    isPressed = false;

                }
            }
        } catch (NullPointerException ne) {
            Log.e("drawableStateChanged NullPointerException", ne.toString());
        }

        // Alpha is set on every drawable state change, so it goes back to 1.0 as soon as the
        // pressed state leaves the array.
        if (isPressed) {
            setAlpha(0.5f);
        } else {
            setAlpha(1.0f);
        }
    }

    private void initialiseView(AttributeSet attrs) {
        if (attrs != null) {

            FontPreference fontPreference = new FontPreference(context, attrs);
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);

            try {

                Typeface tf = fontPreference.getOpenSans();
                setTypeface(tf);
            } finally {
                // Recycled in finally, so the TypedArray is released even if building the typeface
                // throws.
                a.recycle();
            }

        }
    }

    @Override
    public boolean performClick() {
        // Ignore clicks that follow the previous one too quickly
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME) {
            return false;
        }
        // Only accepted clicks reset the timer, so the window counts from the last click let
        // through.
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();
    }
}
