/*
 * A TextView that is drawn at half opacity while pressed and ignores clicks repeated within
 * ApplicationConstant.CLICK_TIME of the last accepted one. The constructor stores the context and
 * then, given XML attributes, reads help_description and view_shape from the font_small styleable.
 * It also sets the typeface from FontPreference. drawableStateChanged recomputes pressed state and
 * alpha on every state change. performClick uses mLastClickTime, which is updated only for
 * accepted clicks.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.views.FontPreference;

public class CustomAlphaAnimatedTextView extends TextView {

    private String helpDescription;
    private String shape;
    private boolean isPressed;
    private long mLastClickTime = 0;
    /**
     * Must be set before initialiseView, which passes it to FontPreference; the constructor
     * assigns it first for that reason.
     */
    private Context context;

    public CustomAlphaAnimatedTextView(Context context, AttributeSet attrs) {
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

        // read the state
        try {
            final int[] state = getDrawableState();
            // Ends true at the first state_pressed entry; otherwise every entry leaves it false.
            // An empty set leaves the previous value.
            for (final int s : state) {
                if (android.R.attr.state_pressed == s) {
                    isPressed = true;
                    break;
                } else {
                    isPressed = false;
                }
            }
        } catch (NullPointerException exNPE) {
            // Logged only; alpha below then uses the flag as it was.
            Log.e("drawableStateChanged NullPointerException", exNPE.toString());
        }

        // Alpha is 0.5 while pressed and 1 otherwise, and it is recomputed on release as well.
        if (isPressed) {
            this.setAlpha(.5f);
        } else {
            this.setAlpha(1f);
        }
    }

    /**
     * Skipped entirely for null attrs, leaving both fields null and the default typeface in place.
     */
    private void initialiseView(AttributeSet attrs) {

        if (attrs != null) {
            FontPreference uFlirt = new FontPreference(context, attrs);
            TypedArray a = this
                    .getContext()
                    .obtainStyledAttributes(
                            attrs,
                            R.styleable.font_small);

            try {
                // getString returns null for an attribute missing from the XML, so either field
                // may be null after this.
                helpDescription = a.getString(R.styleable.font_small_help_description);
                setHelpDescription(helpDescription);
                shape = a.getString(R.styleable.font_small_view_shape);
                setShape(shape);

                // The typeface is set inside the try, so a failure here still reaches the finally
                // and recycles the array.
                this.setTypeface(uFlirt.getOpenSans());
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    public boolean performClick() {
        // Calls the super implementation, which generates an AccessibilityEvent
        // and calls the onClick() listener on the view, if any
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME) {
            // With the last accepted click at 8 000 ms, a click at 8 000 + d is refused while d is
            // under CLICK_TIME. super is not called, so no listener runs.
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();
    }

}
