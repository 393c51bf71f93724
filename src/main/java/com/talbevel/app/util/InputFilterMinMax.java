/*
 * Accepts an edit to a text field only when the whole resulting text parses as an int within the
 * bounds, which may be given in either order.
 */
package com.talbevel.app.util;

import android.text.InputFilter;
import android.text.Spanned;

public  class InputFilterMinMax implements InputFilter {
    private  int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        // A non-numeric bound throws NumberFormatException here, at construction time.
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {

            // Builds the text as it would read after the edit, e.g. "1" then typing "5" before
            // it checks 51; returning "" drops the edit.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            // For a deletion the source is already empty, so returning "" still lets it through,
            // e.g. clearing "5" leaves "" even though "" fails to parse.
            int input = Integer.parseInt(result);
            // null keeps the edit as typed.
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
        }
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Bounds may be swapped: for (10, 1) and input 5, b > a is false, so 5 >= 1 and 5 <= 10
        // hold. With bounds 10 to 99, a first digit "5" is rejected, since 5 < 10.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

}
