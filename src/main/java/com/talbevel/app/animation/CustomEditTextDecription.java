/*
 * An EditText set up much like CustomEditText. Its setup fixes the layout margins, allows up to
 * 100 lines, applies the FontPreference typeface, and reads the help description and shape from
 * the font_small styleable. It sets no length filter and no line limit. Each text change clears
 * any shown error and goes to one optional CustomEditTextChange listener. Clicks closer together
 * than ApplicationConstant.CLICK_TIME milliseconds after an accepted click are dropped.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talbevel.app.interfaces.CustomEditTextChange;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.views.FontPreference;

public class CustomEditTextDecription extends EditText {

    private long mLastClickTime = 0;
    private String helpDescription;
    private String shape;
    private CustomEditTextChange customEditTextChange;
    private Context mContext;

    /**
     * Both constructors store the context before init, which passes it to FontPreference.
     */
    public CustomEditTextDecription(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(attrs);
    }

    public CustomEditTextDecription(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(attrs);
    }


    public String getShape() {
        return this.shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setHelpDescription(String helpDescription) {
        this.helpDescription = helpDescription;
    }


    /**
     * Runs from both constructors whether or not the attribute set is null. The typeface is
     * applied before the styled attributes are read.
     */
    public void init(AttributeSet attrs) {

        final LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        FontPreference fontPreference = new FontPreference(mContext, attrs);
        // Pixel margins set on LinearLayout.LayoutParams during construction.
        lp.topMargin = 120;
        lp.bottomMargin = 60;
        setLayoutParams(lp);
        // Allows 100 visible lines, with nothing in this class checking the line count as text is
        // entered.
        setMaxLines(100);

        Typeface tf = fontPreference.getOpenSans();
        setTypeface(tf);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);
        // Only attributes given in the XML are visited; an absent one leaves its field null.
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int p_pos = a.getIndex(i);

            if (p_pos == R.styleable.font_small_help_description) {
                helpDescription = a.getString(p_pos);
                setHelpDescription(helpDescription);
            } else if (p_pos == R.styleable.font_small_view_shape) {
                shape = a.getString(p_pos);
                setShape(shape);
            }
        }
        a.recycle();
    }

    @Override
    protected void onTextChanged(CharSequence s, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        // Any error set on the field is cleared as soon as the text changes.
        setError(null);

        // The listener gets the view id, so one listener can serve several fields and tell them
        // apart.
        if (customEditTextChange != null)
            customEditTextChange.OnEditTextChangeListen(getId(), s, start, lengthBefore, lengthAfter);

    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
    }

    @Override
    public boolean performClick() {
        // Ignore clicks that follow the previous one too quickly
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME) {
            return false;
        }
        // The timer resets only when a click passes, so the next click is measured from this one.
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();
    }

    /**
     * Keeps a single listener; a second call replaces the first.
     */
    public void addCustomEditTextChange(CustomEditTextChange customEditTextChange) {
        this.customEditTextChange = customEditTextChange;
    }


}
