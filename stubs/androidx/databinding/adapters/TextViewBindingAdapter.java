/*
 * Stand-in for the data binding adapters' TextViewBindingAdapter (androidx.databinding:databinding-adapters
 * is not served): sets a bound text on a TextView, leaving the view alone when the text is the same,
 * so a field being typed into keeps its cursor.
 */
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == null ? oldText.length() == 0 : text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
