/*
 * An EditText that reports cut, copy and paste from its text context menu to one optional
 * listener. The listener is called after the platform has handled the action. Each call to
 * setOnFocusChangeListener also hands the view to ApplicationUtil.hideShowSoftKeyboard.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.talbevel.app.util.ApplicationUtil;

public class CustomEditTextForPasteEvent extends EditText {

    private OnCutCopyPasteListener mOnCutCopyPasteListener;

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        super.setOnFocusChangeListener(l);
        // Runs on every listener registration, after the listener is passed to the superclass, and
        // uses the application context rather than the view's own.
        ApplicationUtil.hideShowSoftKeyboard(ApplicationUtil.getApplicatioContext(),this);
    }

    public void setOnCutCopyPasteListener(OnCutCopyPasteListener onCutCopyPasteListener) { mOnCutCopyPasteListener = onCutCopyPasteListener; }
    public CustomEditTextForPasteEvent(Context context) { super(context); }
    public CustomEditTextForPasteEvent(Context context, AttributeSet attrs) { super(context, attrs); }
    public CustomEditTextForPasteEvent(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /**
     * The superclass runs the action first, so by the time a callback fires, the cut, copy or
     * paste has already been applied. The callback fires for these three ids whatever super
     * returned. Other menu ids get no callback, and the method returns super's result unchanged.
     */
    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                onCut();
                break;
            case android.R.id.copy:
                onCopy();
                break;
            case android.R.id.paste:
                onPaste();
                break;
        }
        return consumed;
    }

    /**
     * Each of these does nothing while no listener is set.
     */
    public void onCut() { if (mOnCutCopyPasteListener != null) mOnCutCopyPasteListener.onCut(); }
    public void onCopy() { if (mOnCutCopyPasteListener != null) mOnCutCopyPasteListener.onCopy(); }
    public void onPaste() { if (mOnCutCopyPasteListener != null) mOnCutCopyPasteListener.onPaste(); }


    public interface OnCutCopyPasteListener {
        public void onCut();
        public void onCopy();
        public void onPaste();
    }

}
