/*
 * A LinearLayout that shows itself at half opacity while pressed and drops clicks repeated within
 * ApplicationConstant.CLICK_TIME of the last accepted click. When inflated with attributes, it
 * reads help_description and view_shape from the font_small styleable into string fields. Each
 * drawable state change recomputes the pressed flag and the alpha, which applies to the whole
 * layout including its children. performClick keeps a timestamp of the last accepted click.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

public class CustomAlphaAnimatedLinearLayout extends LinearLayout {

    boolean isClicked = false;
    private View.OnClickListener listener;
    private String helpDescription;
    private String shape;
    private boolean isPressed;
    private long mLastClickTime = 0;

    public CustomAlphaAnimatedLinearLayout(Context context, AttributeSet attrs) {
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
     * Does nothing for null attrs. Otherwise each field is set from getString, which gives null
     * when the attribute is missing.
     */
    private void initialiseView(AttributeSet attrs, Context context) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.font_small);

            // try/finally keeps recycle on every path, including when a read throws.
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
            // The flag ends true only if a state_pressed entry is found, at which point the loop
            // stops; an empty state set leaves the earlier value.
            for (final int s : state) {
                if (android.R.attr.state_pressed == s) {
                    isPressed = true;
                    break;
                } else {
                    isPressed = false;
                }
            }
        } catch (NullPointerException exNPE) {
            // The exception goes to ApplicationUtil.loggerInfo, and the alpha is then set from
            // whatever isPressed already held.
            ApplicationUtil.loggerInfo(exNPE);
        }

        // Pressing dims the layout to 0.5, and any other state gives 1. Since every state change
        // runs this, releasing the layout restores full opacity.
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
            // Rejected when less than CLICK_TIME has passed since mLastClickTime. The click
            // listener and accessibility event are skipped, and false tells the caller the click
            // was not handled.
            return false;
        }
        // Updated only for accepted clicks, so the blocked window always starts from the last
        // click that went through.
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();
    }

}
