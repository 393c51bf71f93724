/*
 * A text view that obtains the font_small styled attributes from its layout XML and releases them
 * at once without applying any value.
 */
package com.talbevel.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talbevel.app.uilib.R;

public class CustomTextView extends TextView {
	@SuppressWarnings("unused")
	private Context context;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initialiseView(attrs);
	}

	private void initialiseView(AttributeSet attrs) {
		// Built without XML attributes, no styled array is obtained.
		if (attrs != null) {
			TypedArray styledAttr =
                this.getContext()
                    .obtainStyledAttributes(attrs, R.styleable.font_small);
			// After recycle the array goes back for reuse and must not be read again.
			styledAttr.recycle();
		}
	}

}
