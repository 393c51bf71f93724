/*
 * A LinearLayout that carries help description and shape strings set only through its setters; its
 * constructor reads no attributes. It records whether state_pressed is in the drawable state. It
 * rejects clicks that come within ApplicationConstant.CLICK_TIME milliseconds of the previous
 * accepted click.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.talbevel.app.util.ApplicationConstant;

public class CustomAnimatedView extends LinearLayout {
	private long mLastClickTime = 0;
	private boolean isPressed;
	private String helpDescription;
	private String shape;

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
	 * Only the XML-inflation constructor exists. The attributes are passed to LinearLayout alone,
	 * so help description and shape stay null until set.
	 */
	public CustomAnimatedView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		try{
		// If state_pressed is present, the loop stops with isPressed true. An empty state array
		// leaves the earlier value unchanged.
		for (int state : getDrawableState()) {

		if (android.R.attr.state_pressed == state) {
		isPressed = true;
		break;
		} else {
		isPressed = false;

		}
		}
		}catch (NullPointerException ne){
			Log.e("drawableStateChanged NullPointerException",ne.toString());
		}
	}

	@Override
	public boolean performClick() {
		// Ignore clicks that follow the previous one too quickly
		if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME){
			return false;
		}
		// Updated only after a click passes the time check, so dropped taps do not extend the
		// window.
		mLastClickTime = SystemClock.elapsedRealtime();

		return super.performClick();
	}
}
