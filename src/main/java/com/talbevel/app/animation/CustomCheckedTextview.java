/*
 * A CheckedTextView that reads the help description and shape from the font_small styleable. It
 * does so by walking only the attributes actually given in the XML, then applies the
 * FontPreference typeface. It also tracks the pressed state and drops clicks that come within
 * ApplicationConstant.CLICK_TIME milliseconds of the last accepted one. Everything in
 * initialiseView is skipped when no attribute set is supplied.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.views.FontPreference;

public class CustomCheckedTextview extends CheckedTextView {
    private long mLastClickTime = 0;
    private boolean isPressed;
    private String helpDescription;
    private String shape;
    /**
     * Assigned in the constructor before initialiseView, which needs it to build FontPreference.
     */
    Context context;


    public CustomCheckedTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;

        initialiseView(attrs);

    }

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

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        try {
            // isPressed becomes true at the first state_pressed entry; with no such entry it ends
            // false. An empty array changes nothing.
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


    private void initialiseView(AttributeSet attrs)
    {

        if (attrs != null) {

            FontPreference fontPreference = new FontPreference(context, attrs);

            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);

            // getIndexCount counts only the attributes that were given values, so absent
            // attributes are never visited and their fields stay null. For example, XML that sets
            // only the shape gives N = 1, and the help description stays null.
            final int N = a.getIndexCount();
            for (int i = 0; i < N; ++i) {
                int p_pos = a.getIndex(i);

                if (p_pos == R.styleable.font_small_help_description) {
                    helpDescription = a.getString(p_pos);
                    setHelpDescription(helpDescription);
                }
                else if (p_pos == R.styleable.font_small_view_shape) {
                    shape = a.getString(p_pos);
                    setShape(shape);
                }
            }
            // Recycled once both strings are read, before the typeface is applied, since nothing
            // after this line reads from the array.
            a.recycle();

            // The typeface comes from FontPreference built on the same attribute set and is
            // applied only in this non-null branch.
            Typeface tf = fontPreference.getOpenSans();
            setTypeface(tf);
        }

    }

    @Override
    public boolean performClick() {
        // Ignore clicks that follow the previous one too quickly
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME){
            return false;
        }
        // The timer resets only on accepted clicks, measuring the window from the last click that
        // went through.
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();

    }
}
