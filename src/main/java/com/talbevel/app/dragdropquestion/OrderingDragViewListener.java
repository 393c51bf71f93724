/*
 * Reorders rows in a list by drag and drop. The dragged view's parent row is moved to the index of
 * the row it is dropped on, and the rows in between each shift by one. The other drag events only
 * log the target bounds and the event position. ENDED makes the dragged view visible again.
 */
package com.talbevel.app.dragdropquestion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import com.talbevel.app.uilib.R;

public class OrderingDragViewListener implements View.OnDragListener {
	
    String QUESTION_TAG = "questiontag";
    String ANSWER_TAG = "answertag";  
	int QUESTION_ID = 111111;
    int ANSWER_ID = 222222;
	
	Context ctx;
	Drawable enterShape;
	
	OrderingDragViewListener(Context activity) {
		this.ctx = activity;
        enterShape = ctx.getResources().getDrawable(R.drawable.shape_droptarget);
	}

	
	@Override
	public boolean onDrag(View v, DragEvent event) {
		int action = event.getAction();
		View receivedView = (View) event.getLocalState();
		switch (action) {
		case DragEvent.ACTION_DRAG_STARTED:
			Log.d("VIEW X ANY VIEW started", "x="+v.getBottom()+"y="+v.getTop());
			Log.d("VIEW X anyEVENT started", "x="+event.getX()+"y="+event.getY());
			break;
		case DragEvent.ACTION_DRAG_ENTERED:  
			Log.d("VIEW X ANY VIEW Entered", "x="+v.getBottom()+"y="+v.getTop());
			Log.d("VIEW X anyEVENT Entered", "x="+event.getX()+"y="+event.getY());
			break;
		case DragEvent.ACTION_DRAG_EXITED:             
			Log.d("VIEW X AND Y VIEW","x="+v.getBottom()+"y="+v.getTop());
			Log.d("VIEW X and Y EVENT","x="+event.getX()+"y="+event.getY());
			break;            
		case DragEvent.ACTION_DROP:
			Log.d("VIEW X AND Y VIEW","x="+v.getBottom()+"y="+v.getTop());
			// Gives the index of the dragged view's row within the list. The dropped-on row v must
			// share that list parent for the two indices to be comparable.
			int viewParentIndex = ((ViewGroup)receivedView.getParent().getParent()).indexOfChild((View)receivedView.getParent());
			int childParentEntered = ((ViewGroup)v.getParent()).indexOfChild(v);
			Log.d("VIEW X and Y EVENT","x="+event.getX()+"y="+event.getY());
			// shift the rows between the dragged row and the target by one position
			if(viewParentIndex>childParentEntered)
					for(int i=viewParentIndex;i>childParentEntered;i--)
				{
					// Each pass swaps the dragged row with its neighbour. In [A,B,C,D,E], dragging
					// E (4) onto B (1) ends as [A,E,B,C,D].
					View viewToShift = ((ViewGroup) v.getParent()).getChildAt(i-1);
					ViewGroup viewParentToShift = (ViewGroup) viewToShift.getParent();
					viewParentToShift.removeView(viewToShift);
					viewParentToShift.addView(viewToShift, i);
				}
			else if(viewParentIndex<childParentEntered)
				for(int i=viewParentIndex;i<childParentEntered;i++)
				{				
					// The forward case works the same way. Dragging A (0) onto C (2) in
					// [A,B,C,D,E] ends as [B,C,A,D,E].
					View viewToShift = ((ViewGroup) v.getParent()).getChildAt(i+1);
					ViewGroup viewParentToShift = (ViewGroup) viewToShift.getParent();
					viewParentToShift.removeView(viewToShift);
					viewParentToShift.addView(viewToShift, i);
				}
			// The row has to be removed before it can be added back. After the loop it already
			// sits at childParentEntered, so this re-add puts it in the same place.
			ViewGroup mViewParent = (ViewGroup) receivedView.getParent().getParent();
			mViewParent.removeView((ViewGroup)receivedView.getParent());
			
			((ViewGroup)v.getParent()).addView((ViewGroup)receivedView.getParent(),childParentEntered);
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			// Drag end reaches every listener, so the view hidden at touch-down reappears even if
			// no drop happened.
			receivedView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		return true;
	}
	

	

}
