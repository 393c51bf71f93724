/*
 * A CheckedTextView that drops to half opacity while pressed and discards clicks repeated within
 * ApplicationConstant.CLICK_TIME of the last accepted click. The constructor saves the context and
 * then, if XML attributes exist, reads help_description and view_shape from the font_small
 * styleable. It also sets the typeface obtained from FontPreference. The view system calls
 * drawableStateChanged on every state change, which recomputes the pressed flag and the alpha.
 * performClick compares the current elapsed realtime with mLastClickTime and updates it only for
 * clicks it lets through.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CheckedTextView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.views.FontPreference;

public class CustomAlphaAnimatedCheckedTextView extends CheckedTextView {

    private String helpDescription;
    private String shape;
    private boolean isPressed;
    private long mLastClickTime = 0;
    /**
     * Package-private, unlike the other fields. initialiseView needs it set, which is why the
     * constructor assigns it first.
     */
    Context context;

    public CustomAlphaAnimatedCheckedTextView(Context context, AttributeSet attrs) {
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
            // Stops at the first state_pressed entry with the flag true. Every earlier entry sets
            // it false, so a set without that entry ends false, and an empty set leaves the
            // earlier value.
            for (final int s : state) {
                if (android.R.attr.state_pressed == s) {
                    isPressed = true;
                    break;
                } else {
                    isPressed = false;
                }
            }
        } catch (NullPointerException exNPE) {
            // On a NullPointerException, only the message is logged, and the alpha step still runs
            // using the unchanged flag.
            Log.e("drawableStateChanged NullPointerException", exNPE.toString());
        }

        // Alpha is 0.5 while pressed and 1 otherwise. Because this also runs on release, the view
        // returns to full opacity without a separate reset.
        if (isPressed) {
            this.setAlpha(.5f);
        } else {
            this.setAlpha(1f);
        }

    }

    /**
     * With null attrs nothing is read, and the default typeface stays in place.
     */
    private void initialiseView(AttributeSet attrs) {
        if (attrs != null) {
            FontPreference uFlirt = new FontPreference(context, attrs);
            TypedArray a = this
                    .getContext()
                    .obtainStyledAttributes(
                            attrs,
                            R.styleable.font_small);

            // Iterates only over attributes set on the element. The two recognised ones are
            // matched by their styleable index, and anything else is skipped.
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

            // Recycles after both values are read; the array must not be touched afterwards.
            a.recycle();
            this.setTypeface(uFlirt.getOpenSans());
        }
    }

    @Override
    public boolean performClick() {
        // Calls the super implementation, which generates an AccessibilityEvent
        // and calls the onClick() listener on the view, if any
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME) {
            // Rejects a click that comes too soon. If the last accepted click was at 5 000 ms and
            // this one comes at 5 000 + d, it is rejected while d is below CLICK_TIME, and the
            // listener and accessibility event are skipped.
            return false;
        }
        // Only accepted clicks update the timestamp, so a burst of rejected taps cannot keep
        // extending the blocked window. SystemClock.elapsedRealtime is monotonic, so wall-clock
        // changes do not affect the comparison.
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();
    }

}
