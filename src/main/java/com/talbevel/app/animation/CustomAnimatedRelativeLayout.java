/*
 * A RelativeLayout that, when inflated from XML, reads two optional string attributes from the
 * font_small styleable: a help description and a shape. It exposes them through plain getters and
 * setters. It also records whether the pressed state is present in its drawable state. It drops
 * any click that arrives within ApplicationConstant.CLICK_TIME milliseconds of the last accepted
 * click.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

public class CustomAnimatedRelativeLayout extends RelativeLayout {
    private long mLastClickTime = 0;
    private boolean isPressed;

    private String helpDescription;
    private String shape;


    public String getHelpDescription() {
        return helpDescription;
    }

    public void setHelpDescription(String helpDescription) {
        this.helpDescription=helpDescription;
    }

    public String getShape() {
        return this.shape;
    }

    public void setShape(String shape) {
        this.shape=shape;
    }


    public CustomAnimatedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialiseView(attrs, context);

    }


    /**
     * Called once from the constructor. With a null attribute set, both fields stay null. An
     * attribute missing from the XML also gives null, because TypedArray.getString returns null
     * for it.
     */
    private void initialiseView(AttributeSet attrs, Context context)
    {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.font_small);

            try {
                helpDescription =a.getString(R.styleable.font_small_help_description);
                setHelpDescription(helpDescription);
                shape=a.getString(R.styleable.font_small_view_shape);
                setShape(shape);

            } finally {
                // The TypedArray must be recycled after use, and the finally block does this even
                // when a read throws.
                a.recycle();
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        try {
            // isPressed ends true only if state_pressed appears somewhere in the array. An empty
            // array skips the loop and leaves the previous value in place.
            for (int state : getDrawableState()) {

                if (android.R.attr.state_pressed == state) {
                    isPressed = true;
                    break;
                } else {
                    isPressed = false;

                }
            }
        } catch (NullPointerException e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public boolean performClick() {
        // Ignore clicks that follow the previous one too quickly
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME){
            // Returning without calling super means no OnClickListener runs for the dropped click.
            return false;
        }
        // The timestamp moves only on accepted clicks, so the window is measured from the last
        // click that passed. For example, with a window of W ms, a tap at 0 passes, a tap at W-1
        // is dropped, and a tap at W passes.
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();
    }
}
