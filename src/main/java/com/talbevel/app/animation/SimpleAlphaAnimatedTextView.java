/*
 * A TextView that reads a help description and a shape string from its XML attributes and applies
 * the OpenSans typeface. It drops to half opacity while pressed and ignores clicks that come
 * within ApplicationConstant.CLICK_TIME of the last accepted one.
 */
package com.talbevel.app.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.views.FontPreference;

public class SimpleAlphaAnimatedTextView extends TextView {

	private boolean isPressed;
	private Context context;
	private String helpDescription;
	private String shape;
	private long mLastClickTime = 0;
	
	public String getHelpDescription()
    {
	    return helpDescription;
    }

	public void setHelpDescription(String helpDescription) 
	{
		this.helpDescription = helpDescription;
	}

	public String getShape()
	{
		return shape;
	}

	public void setShape(String shape)
	{
		this.shape = shape;
	}

	/**
	 * With no attributes, the help description and shape stay null and the default typeface is
	 * kept.
	 */
	public SimpleAlphaAnimatedTextView(Context context) {
		super(context);
		this.context = context;
		
	}

	public SimpleAlphaAnimatedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialiseView(attrs);
	}

	private void initialiseView(AttributeSet attrs)
	{
		if (attrs != null) {
			FontPreference font = new FontPreference(context, attrs);

			// The typed array is recycled in the finally block, so it is released even if reading
			// an attribute throws.
			TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.font_small);
			try {

				helpDescription = styledAttributes.getString(R.styleable.font_small_help_description);
				setHelpDescription(helpDescription);

				shape = styledAttributes.getString(R.styleable.font_small_view_shape);
				setShape(shape);

				setTypeface(font.getOpenSans());

			} finally {
				styledAttributes.recycle();
			}
		}
	}
	
	@Override
	protected void drawableStateChanged() 
	{
        super.drawableStateChanged();
        try{
	        int[] CurrentState = getDrawableState();
	        int count = 0;
	        // Sets isPressed to true as soon as state_pressed appears in the state array. An empty
	        // array skips the loop and keeps the previous value.
	        while (count < CurrentState.length) 
	        {
	           if (android.R.attr.state_pressed == CurrentState[count]){
	                isPressed = true;
	                break;
	            }else{
	                isPressed =false;
	            }
	               
	                count++;
	        }
         } catch (NullPointerException e) {
             Log.e("drawableStateChanged NullPointerException",e.toString());
         }
               
        if (isPressed)
                setAlpha(0.5f);
        else 
            setAlpha(1.0f);
	}
	
	@Override
    public boolean performClick() {
        // mLastClickTime starts at 0, so the first click passes. A rejected click does not reset
        // the timer, so the window is always measured from the last accepted click.
        if (SystemClock.elapsedRealtime() - mLastClickTime < ApplicationConstant.CLICK_TIME)
            return false;
        mLastClickTime = SystemClock.elapsedRealtime();
		return super.performClick();
    }
}
