/*
 * An AppCompatEditText whose setup fixes its layout margins, shows at most 11 lines, caps input at
 * 150 characters, applies the FontPreference typeface, and reads the help description and shape
 * from the font_small styleable. Each text change clears any shown error and forwards the change
 * to one optional CustomEditTextChange listener. Once the text reaches 10 lines, a toast is shown
 * on each change. Any insertion that pushes the text past 10 lines is removed. Clicks within
 * ApplicationConstant.CLICK_TIME milliseconds of the last accepted one are dropped.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.talbevel.app.interfaces.CustomEditTextChange;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.views.FontPreference;

public class CustomEditText extends AppCompatEditText {

    private long mLastClickTime = 0;
    private String helpDescription;
    private String shape;
    private CustomEditTextChange customEditTextChange;
    /**
     * Stored by both constructors before init, because init and onTextChanged use it for
     * FontPreference and the toast.
     */
    private Context mContext;


    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext=context;
        init(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        init(attrs);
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


    /**
     * Runs from both constructors. It builds FontPreference before any attribute is read, and it
     * runs even when the attribute set is null.
     */
    public void init(AttributeSet attrs) {

        final LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        FontPreference fontPreference = new FontPreference(mContext, attrs);
        // Margins on LayoutParams are in pixels, not density-independent units.
        lp.topMargin = 120;
        lp.bottomMargin = 60;
        setLayoutParams(lp);
        setMaxLines(11);

        // setFilters replaces any filters set earlier, so this 150-character length limit is the
        // only input filter after construction.
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});

        Typeface tf = fontPreference.getOpenSans();
        setTypeface(tf);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);
        // Only attributes that were given values are visited, so a missing help description or
        // shape stays null.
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
        a.recycle();
    }

    @Override
    protected void onTextChanged(CharSequence s, int start,
                                 int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);
        // Clears any error on every change, including the change caused by the deletion below.
        setError(null);

        if (customEditTextChange != null) customEditTextChange.OnEditTextChangeListen(getId(), s, start, lengthBefore, lengthAfter);
        // At 10 or more lines a toast appears on each further change, and text that would go
        // past 10 lines is taken back out. The field stays enabled so text can still be deleted.
        if (getLineCount() >= 10) {
            Toast.makeText(mContext, "Maximum Line Limit Reached.", Toast.LENGTH_SHORT).show();
            if (getLineCount() > 10 && lengthAfter > lengthBefore && getText() != null) {
                // Removes just the part of the new text beyond what was replaced. For example,
                // typing 6 characters over 2 at start 5 gives lengthBefore 2 and lengthAfter 6.
                // The deletion covers 7 to 11, keeping the first 2 new characters. The deletion
                // calls this method again with lengthAfter 0, so it does not delete a second time.
                getText().delete(start + lengthBefore, start + lengthAfter);
            }
        } else {
            // Any change that leaves fewer than 10 lines enables the field.
            setEnabled(true);
        }
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        super.addTextChangedListener(watcher);
    }


    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    @Override
    public boolean performClick() {
        // Ignore clicks that follow the previous one too quickly
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME) {
            return false;
        }
        // Only accepted clicks move the timestamp, so the window is measured from the last click
        // that was let through.
        mLastClickTime = SystemClock.elapsedRealtime();

        return super.performClick();
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one, and passing null stops
     * the forwarding from onTextChanged.
     */
    public void addCustomEditTextChange(CustomEditTextChange customEditTextChange) {
        this.customEditTextChange = customEditTextChange;
    }


}
