/*
 * Shows an image view at half opacity while it is pressed and at full opacity otherwise,
 * recomputed each time its drawable state changes.
 */
package com.talbevel.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talbevel.app.util.ApplicationUtil;

public class CustomAnimatedImageViewLayout extends ImageView {

	private boolean pressed;

	public CustomAnimatedImageViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		try {
			int[] states = getDrawableState();
			for (int state : states) {
				// The flag ends true only when state_pressed is present; other states met before
				// it set false, and the break keeps later ones from clearing it.
				if (android.R.attr.state_pressed == state) {
					pressed = true;
					break;
				} else
					pressed = false;
			}
		} catch (NullPointerException e) {
			ApplicationUtil.loggerInfo(e);
		}
		if (pressed)
			this.setAlpha(0.5f);
		else
			this.setAlpha(1f);
	}
}
