/*
 * Handles drag events for drop-target LinearLayouts whose tags are '|'-separated strings, where
 * field 1 is a group number from 1 to 8 that picks the group background. The dragged view arrives
 * as the drag's local state, as MyTouchListener passes the touched view. When a drag of a question
 * TextView starts, every target shows its group background. Entering a target of the same group
 * highlights it. Dropping on a same-group target moves the dragged view out of its parent into the
 * target. Drag end shows the dragged view again.
 */
package com.talbevel.app.dragdropquestion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevel.app.interfaces.GetAnswerInteractiveQuiz;
import com.talbevel.app.uilib.R;

public class DragEventListener implements View.OnDragListener {
	
    /**
     * A dragged TextView's tag must start with this prefix for targets to repaint when a drag
     * begins.
     */
    String QUESTION_TAG = "questiontag";
    String ANSWER_TAG = "answertag";
    int QUESTION_ID = 111111;
    int ANSWER_ID = 222222;
    Context ctx;
    /**
     * Highlight shown while a dragged view of the same group is over the target.
     */
    Drawable enterShape;
    Drawable normalShape;
    /**
     * Set on each accepted drop to the LinearLayout the dragged view is taken out of.
     */
    LinearLayout owner;
	View targetView;
	MyDragShadow myShadowLocal;
	String dragData;
	GetAnswerInteractiveQuiz answerEvents;
	
	/**
	 * Leaves enterShape and normalShape null, so with this constructor the ENTERED branch passes
	 * null as the background.
	 */
	public DragEventListener(Context activity, View targetView, MyDragShadow myShadowLocal) {
		this.ctx = activity;
		this.targetView = targetView;
		this.myShadowLocal = myShadowLocal;		
	}
	
    public DragEventListener(Context activity, GetAnswerInteractiveQuiz answerEvents) {
    	this.ctx = activity;
        enterShape = ctx.getResources().getDrawable(R.drawable.shape_droptarget);
        normalShape = ctx.getResources().getDrawable(R.drawable.shape);
        this.answerEvents = answerEvents;
    }
	
	@Override
	public boolean onDrag(View v, DragEvent event) {
		int action = event.getAction();
		// Local state is the third argument given to startDrag. ENTERED, DROP and ENDED call
		// methods on it, so a drag must carry a view.
		View receivedView = (View) event.getLocalState();
		switch (action) {
		// STARTED goes to every view with a drag listener, so each target repaints at the start of
		// the drag.
		case DragEvent.ACTION_DRAG_STARTED:
			if(!(receivedView instanceof LinearLayout)){
				// getTag() must be non-null here; dragged views without the question prefix leave
				// the targets as they are.
				if(receivedView instanceof TextView && ((TextView)receivedView).getTag().toString().startsWith(QUESTION_TAG)){					
					LinearLayout viewCheck1 = (LinearLayout)v;
					// Field 1 of the target tag picks the drawable: a tag like "x|3" splits into
					// ["x","3"] and gets group_3_drawable. Values outside 1–8 match no branch and
					// keep the current background. The tag needs at least two fields, or indexing
					// [1] throws.
					if(viewCheck1.getTag().toString().split("\\|")[1].equalsIgnoreCase("1"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_1_drawable));
					else if(viewCheck1.getTag().toString().split("\\|")[1].equalsIgnoreCase("2"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_2_drawable));
					else if(viewCheck1.getTag().toString().split("\\|")[1].equalsIgnoreCase("3"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_3_drawable));
					else if(viewCheck1.getTag().toString().split("\\|")[1].equalsIgnoreCase("4"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_4_drawable));
					else if(viewCheck1.getTag().toString().split("\\|")[1].equalsIgnoreCase("5"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_5_drawable));
					else if(viewCheck1.getTag().toString().split("\\|")[1].equalsIgnoreCase("6"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_6_drawable));
					else if(viewCheck1.getTag().toString().split("\\|")[1].equalsIgnoreCase("7"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_7_drawable));
					else if(viewCheck1.getTag().toString().split("\\|")[1].equalsIgnoreCase("8"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_8_drawable));
					
					// The cast needs the target nested at least three ViewGroups deep.
					ViewGroup viewClick = (ViewGroup) v.getParent().getParent().getParent();
					// Field 2 of the dragged tag is read, so a question tag needs at least three
					// '|' fields at this point.
					String qID = ((TextView)receivedView).getTag().toString().split("\\|")[2];
				}
			}
			break;
		case DragEvent.ACTION_DRAG_ENTERED:
			LinearLayout viewCheck = (LinearLayout)v;
			// Compares field 1 of both tags, ignoring case. Target "x|2" with dragged "q|2|7" is
			// highlighted; with dragged "q|5|7" the background stays as it is.
			if(viewCheck.getTag().toString().split("\\|")[1].equalsIgnoreCase(receivedView.getTag().toString().split("\\|")[1]))
				v.setBackgroundDrawable(enterShape);
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			// restore the group background of the target
			LinearLayout exitedView = (LinearLayout)v;
			// Because STARTED painted the same drawable, leaving a target returns it to how it
			// looked for the rest of the drag.
			if(exitedView.getTag().toString().split("\\|")[1].equalsIgnoreCase("1"))		
				v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_1_drawable));
			else if(exitedView.getTag().toString().split("\\|")[1].equalsIgnoreCase("2"))		
				v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_2_drawable));
			else if(exitedView.getTag().toString().split("\\|")[1].equalsIgnoreCase("3"))		
				v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_3_drawable));
			else if(exitedView.getTag().toString().split("\\|")[1].equalsIgnoreCase("4"))		
				v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_4_drawable));
			else if(exitedView.getTag().toString().split("\\|")[1].equalsIgnoreCase("4"))		
				v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_3_drawable));
			else if(exitedView.getTag().toString().split("\\|")[1].equalsIgnoreCase("5"))		
				v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_5_drawable));
			else if(exitedView.getTag().toString().split("\\|")[1].equalsIgnoreCase("6"))		
				v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_6_drawable));
			else if(exitedView.getTag().toString().split("\\|")[1].equalsIgnoreCase("7"))		
				v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_7_drawable));
			else if(exitedView.getTag().toString().split("\\|")[1].equalsIgnoreCase("8"))		
				v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_8_drawable));
			break;            
		case DragEvent.ACTION_DROP:
			LinearLayout containView = (LinearLayout)v;
			// A drop on a target of another group does nothing here. ENDED then shows the dragged
			// view again in its old place.
			if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase(receivedView.getTag().toString().split("\\|")[1])){
				// Child 0 must exist and be a TextView. After a drop it is the dragged view
				// itself, so a later drop onto the same slot takes the non-empty branch.
				TextView text = (TextView)containView.getChildAt(0);
				// A blank or whitespace-only text counts as an empty slot.
				if(text.getText().toString().trim().equalsIgnoreCase("")){
					if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("1"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_1_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("2"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_2_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("3"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_3_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("4"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_4_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("5"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_5_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("6"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_6_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("7"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_7_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("8"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_8_drawable));
					
					// The dragged view's parent must be a LinearLayout. The view has to be
					// detached first, because Android refuses to add a view that already has a
					// parent.
					owner = (LinearLayout) receivedView.getParent();
					owner.removeView(receivedView);

					// Clearing the target leaves the dragged view as its only child, which keeps
					// child 0 as the slot's content for the next drop check.
					if(containView.getChildCount() > 0)
						containView.removeAllViews(); 
					// Index -1 appends the view at the end.
					containView.addView(receivedView,-1);

					ViewGroup vg = (ViewGroup) containView.getParent();
					// Invalidating the slot's parent redraws the area around the changed slot.
					vg.invalidate();
					// The touch listener hid the view when the drag began. It is shown here so it
					// appears in its new slot.
					receivedView.setVisibility(View.VISIBLE);
				}else{
					if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("1"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_1_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("2"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_2_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("3"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_3_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("4"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_4_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("5"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_5_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("6"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_6_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("7"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_7_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("8"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_8_drawable));
					
					// The cast needs the same three levels of ViewGroup nesting as the STARTED
					// branch.
					ViewGroup parentView = (ViewGroup) v.getParent().getParent().getParent();
					if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("1"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_1_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("2"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_2_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("3"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_3_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("4"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_4_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("5"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_5_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("6"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_6_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("7"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_7_drawable));
					else if(containView.getTag().toString().split("\\|")[1].equalsIgnoreCase("8"))		
						v.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_8_drawable));
					
					// The view is moved as in the empty-slot branch. Here removeAllViews drops the
					// slot's current occupant, which is not put back into the source layout.
					owner = (LinearLayout) receivedView.getParent();
					owner.removeView(receivedView);

					if(containView.getChildCount() > 0)
						containView.removeAllViews(); 
					containView.addView(receivedView,-1);

					ViewGroup vg = (ViewGroup) containView.getParent();
					vg.invalidate();
					
					receivedView.setVisibility(View.VISIBLE);
				}
			}
			break;
		case DragEvent.ACTION_DRAG_ENDED:  
			// ENDED reaches every listener whether or not a drop was accepted, so a rejected drag
			// shows the view again in its original place.
			receivedView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

      // Returning true from STARTED keeps this target receiving the later events of the drag;
      // false would stop them.
      return true;
	}


}
