package com.talbevel.app.dragdropquestion;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * Shadow builder that draws the given view at its own size.
 */
public class MyDragShadow extends View.DragShadowBuilder {

	View viewShadow;
	
	public MyDragShadow(View view) {
		super(view);
		this.viewShadow = view;		
	}

	/**
	 * The finger sits at the shadow's centre. For a 200x40 view the shadow is 200x40 with touch at
	 * (100, 20); odd sizes round down.
	 */
	@Override
	public void onProvideShadowMetrics (Point size, Point touch)
	{
	    // Defines local variables
	    int width;
	    int height;

	    // Sets the width of the shadow to the width of the original View
	    width = getView().getWidth();

	    // Sets the height of the shadow to the height of the original View
	    height = getView().getHeight();

	    // Sets the size parameter's width and height values. These get back to the system
	    // through the size parameter.
	    size.set(width, height);

	    // Sets the touch point's position to be in the middle of the drag shadow
	    touch.set(width / 2, height / 2);
	}
	@Override
	public void onDrawShadow(Canvas canvas) {
		// Draws the original View in the Canvas passed in from the system.
	    viewShadow.draw(canvas);
	}
	
	public View getViewShadow(){
		return viewShadow;
	}

}
