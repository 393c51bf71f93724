/*
 * Handles drag events on the answer pool that QuestionViewDD builds, and puts a label dropped
 * there from a question slot back into its wrapper. The dragged label arrives as the drag's local
 * state. Its tag, "answertag|group|choiceId", supplies the label's colour group and locates the
 * matching wrapper in the pool. The entered, started and exited events are only logged.
 */
package com.talbevel.app.dragdropquestion;

import android.content.Context;
import android.util.Log;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbevel.app.uilib.R;

public class SourceDragListener implements View.OnDragListener{
	Context ctx;
	String QUESTION_TAG = "questiontag";
	String ANSWER_TAG = "answertag";

	int QUESTION_ID=111111;
	int ANSWER_ID =222222;
	
	public SourceDragListener(Context ctx) {
		this.ctx = ctx;
	}
	
	
	@Override
	public boolean onDrag(View draggedView, DragEvent event) {
		int dragAction = event.getAction();

		// Despite its name, target is the view being dragged, as passed with the drag, while
		// draggedView is the view receiving the event.
		View target = (View) event.getLocalState();

		switch (dragAction) {
		case DragEvent.ACTION_DRAG_ENTERED:
			Log.d("VIEW X ANY VIEW Entered","x="+draggedView.getBottom()+"y="+draggedView.getTop());
			Log.d("VIEW X anyEVENT Entered","x="+event.getX()+"y="+event.getY());
			break;
			
		case DragEvent.ACTION_DRAG_STARTED:
			Log.d("VIEW X ANY VIEW started","x="+draggedView.getBottom()+"y="+draggedView.getTop());
			Log.d("VIEW X anyEVENT started","x="+event.getX()+"y="+event.getY());
			break;
			
		case DragEvent.ACTION_DRAG_EXITED:
			Log.d("VIEW X AND Y VIEW","x="+draggedView.getBottom()+"y="+draggedView.getTop());
			Log.d("VIEW X and Y EVENT","x="+event.getX()+"y="+event.getY());
			break;

		case DragEvent.ACTION_DROP:
					// Return a dropped answer from a question slot back to its place in the answer list
					if(target.getTag().toString().startsWith(ANSWER_TAG) &&
							(!((LinearLayout)target.getParent()).getTag().toString().startsWith(ANSWER_TAG))){

						// The group is the second '|' field: "answertag|4|9" gives 4. Groups
						// outside 1 to 8 get no background.
						int choicegroup = Integer.parseInt(target.getTag().toString().split("\\|")[1]);
						
						// A new copy with the same text, tag, sizing and touch listener goes back
						// into the pool, while the original view stays in the slot, emptied.
						TextView dropitem = new TextView(ctx);
						if(choicegroup==1){
							dropitem.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_1_drawable));
						}else if(choicegroup==2){
							dropitem.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_2_drawable));
						}else if(choicegroup==3){
							dropitem.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_3_drawable));
						}else if(choicegroup==4){
							dropitem.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_4_drawable));
						}else if(choicegroup==5){
							dropitem.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_5_drawable));
						}else if(choicegroup==6){
							dropitem.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_6_drawable));
						}else if(choicegroup==7){
							dropitem.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_7_drawable));
						}else if(choicegroup==8){
							dropitem.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.group_8_drawable));
						}
						TextView targetTemp = (TextView) target;
						dropitem.setText(targetTemp.getText());
						dropitem.setTag(target.getTag());
						dropitem.setTextSize(20);
						dropitem.setPadding(50, 0, 0, 0);
						dropitem.setPadding(50, 0, 50, 0);
						dropitem.setOnTouchListener(new MyTouchListener());

						// The emptied slot label keeps a 12-em width and padding, so the gap keeps
						// its size.
						targetTemp.setMinEms(12);
						targetTemp.setPadding(5, 5, 5, 5);
						targetTemp.setText("");
						target.setVisibility(View.VISIBLE);
						
						// Each wrapper is searched before its label, so this finds the wrapper
						// LinearLayout whose tag equals the label's; its old contents are replaced
						// by the copy.
						LinearLayout containlayout = (LinearLayout)draggedView.findViewWithTag(target.getTag());
						containlayout.removeAllViews();
						containlayout.addView(dropitem);
						
						// Clearing the tag stops the emptied slot view from matching this
						// wrapper's tag in later searches.
						target.setTag(null);
					}
					draggedView.setVisibility(View.VISIBLE);
					break;
		}

		// Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
		// the rest of each drag's events, the drop among them.
		return true;
	}
}
