package com.talbevel.app.interfaces;

/**
 * Receives every text change of a CustomEditText or CustomEditTextDecription, with the id of the
 * view so one listener can serve several fields.
 */
public interface CustomEditTextChange {
    public void OnEditTextChangeListen(int viewId, CharSequence s, int start, int lengthBefore, int lengthAfter);
}
