/*
 * A Button with the same pressed-state dimming and XML attribute reading as the sibling buttons,
 * but its performClick forwards every click straight to the superclass with no time check. The
 * constructor stores the context and then reads help_description and view_shape from the
 * font_small styleable, applying the FontPreference typeface. Whenever the drawable state changes,
 * the button recomputes whether it is pressed and sets alpha to 0.5 or 1. Setting a help
 * description installs a click listener that does nothing.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.talbevel.app.uilib.R;
import com.talbevel.app.views.FontPreference;

public class CustomAlphaAnimatedButtonTap extends Button {

    private String helpDescription;
    private String shape;
    private boolean isPressed;
    private long mLastClickTime = 0;
    /**
     * Set before initialiseView is called, since initialiseView hands it to FontPreference.
     */
    private Context context;

    public CustomAlphaAnimatedButtonTap(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialiseView(attrs);
    }

    public String getHelpDescription() {
        return helpDescription;
    }

    /**
     * setOnClickListener replaces whatever listener was present, so a listener set before this
     * call no longer receives clicks.
     */
    public void setHelpDescription(String helpDescription) {
        this.helpDescription = helpDescription;
        CustomAlphaAnimatedButtonTap.this.setOnClickListener(new OnClickListener() {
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
            // Walks the state set: each non-matching entry leaves the flag false, and the first
            // android.R.attr.state_pressed sets it true and stops the loop. With no entries, the
            // flag stays as it was.
            for (final int s : state) {
                if (android.R.attr.state_pressed == s) {
                    isPressed = true;
                    break;
                } else {
                    isPressed = false;
                }
            }
        } catch (NullPointerException exNPE) {
            // A NullPointerException here is only logged; alpha is then set from the previous
            // value of isPressed.
            Log.e("d NullPointerException", exNPE.toString());
        }

        if (isPressed) {
            this.setAlpha(.5f);
        } else {
            this.setAlpha(1f);
        }
    }

    /**
     * Does nothing when attrs is null, so a view built without attributes keeps a null help
     * description and shape and the default typeface.
     */
    private void initialiseView(AttributeSet attrs) {

        if (attrs != null) {
            FontPreference uFlirt = new FontPreference(context, attrs);
            TypedArray a = this
                    .getContext()
                    .obtainStyledAttributes(
                            attrs,
                            R.styleable.font_small);

            // Visits only attributes present in the XML, in the order the TypedArray reports them;
            // a missing attribute leaves its field untouched.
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

            // Recycled after both reads; the setTypeface call that follows does not need the
            // array.
            a.recycle();
            this.setTypeface(uFlirt.getOpenSans());
        }
    }

    /**
     * Every call reaches super.performClick with no elapsed-time check, so rapid repeated taps
     * each fire the listener.
     */
    @Override
    public boolean performClick() {
        // Calls the super implementation, which generates an AccessibilityEvent
        // and calls the onClick() listener on the view, if any
        return super.performClick();
    }

}
