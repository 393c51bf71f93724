/*
 * A TextView that reads the help description and shape strings from the font_small styleable. It
 * takes its typeface from FontPreference built on the same attribute set. The font and the strings
 * are applied only when an attribute set is supplied. Pressed state is recorded on each drawable
 * state change. Clicks closer together than ApplicationConstant.CLICK_TIME milliseconds are
 * dropped, as in the other custom views here.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.views.FontPreference;

public class CustomAnimatedTextView extends TextView {
    private long mLastClickTime = 0;
    /**
     * Held so that initialiseView can build FontPreference from it, which is why both constructors
     * assign it before calling initialiseView.
     */
    private Context context;
    private boolean isPressed;
    private String helpDescription;
    private String shape;

    public String getHelpDescription() {
        return helpDescription;
    }
    public void setHelpDescription(String helpDescription) {
        this.helpDescription = helpDescription;
    }
    public String getShape() {
        return this.shape;
    }
    public void setShape(String shape) {
        this.shape = shape;
    }

    /**
     * Used when a default style attribute is given. Apart from that it sets up the view exactly as
     * the two-argument constructor does.
     */
    public CustomAnimatedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;

        initialiseView(attrs);

    }

    public CustomAnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initialiseView(attrs);

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        try {
            for (int state : getDrawableState()) {

                // Stops at the first state_pressed. Otherwise each non-matching entry sets
                // isPressed to false, so it ends false.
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


    /**
     * With a null attribute set, nothing here runs: the view keeps the default typeface and null
     * help description and shape.
     */
    private void initialiseView(AttributeSet attrs)
    {

        if (attrs != null) {

            FontPreference fontPreference = new FontPreference(context, attrs);

            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);

            try {
                helpDescription =a.getString(R.styleable.font_small_help_description);
                setHelpDescription(helpDescription);

                shape=a.getString(R.styleable.font_small_view_shape);
                setShape(shape);


                // The typeface is set inside the try, so a read failure above skips it, but the
                // finally block still recycles the TypedArray.
                Typeface tf = fontPreference.getOpenSans();
                setTypeface(tf);
            } finally {
                a.recycle();
            }

        }

    }



    @Override
    public boolean performClick() {
        // Ignore clicks that follow the previous one too quickly
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME){
            return false;
        }
        // Only accepted clicks reset the timer. A rapid series of taps therefore yields one click
        // per window, counted from the last accepted one.
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();
    }
}
