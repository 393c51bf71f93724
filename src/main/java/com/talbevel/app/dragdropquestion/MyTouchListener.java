/*
 * Starts a drag on touch-down for any view that has a tag. The tag text becomes the clip data and
 * the view becomes the local state and the shadow. The view is then hidden until a drag listener
 * shows it again.
 */
package com.talbevel.app.dragdropquestion;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;

public class MyTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {		
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && view.getTag() != null) {
			ClipData data = ClipData.newPlainText("", view.getTag().toString());
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
			view.startDrag(data, shadowBuilder, view, 0);
			view.setVisibility(View.INVISIBLE);
			return true;
		} else {
			
			return false;
		}
	}
}
