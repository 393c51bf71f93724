/*
 * Inflates content_ordering and fills its LinearLayout with one row per item, each row a
 * LinearLayout that wraps a fixed-size green TextView. When fromReviewScreen is non-empty, the
 * rows come from a comma-separated string and stay static. Otherwise the rows come from
 * QuizAnswersListDTO items. Each of those TextViews then starts a drag on touch, and each row gets
 * an OrderingDragViewListener, so the user can reorder the rows.
 */
package com.talbevel.app.dragdropquestion;

import android.content.ClipData;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbevel.app.bean.QuizAnswersListDTO;
import com.talbevel.app.uilib.R;

import java.util.ArrayList;
import java.util.Arrays;

public class OrderingView extends RelativeLayout{

	Context ctx;
	LinearLayout correct_ordering;
	LinearLayout linearLayout;
	LinearLayout question_ordering;
	LinearLayout your_ordering;
	String quiz_type;
	ArrayList<QuizAnswersListDTO> AnswerList;
	ArrayList<String> Question;
	/**
	 * Defaults to the empty string, so every constructor except the review one takes the draggable
	 * path in init.
	 */
	String fromReviewScreen = "";
	
	/**
	 * ctx and AnswerList stay null with the XML constructors. init's loop checks AnswerList for
	 * null, so these build only the empty inflated layout.
	 */
	public OrderingView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init();
	}	
	public OrderingView(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	public OrderingView(Context context,String quiz_type, String AnswerList,String fromReviewScreen) {
		super(context);
		// The string must be non-null. "a,b,c" gives three rows, while an empty string gives one
		// row with empty text.
		this.Question = new ArrayList<String>(Arrays.asList(AnswerList.split(",")));
		this.ctx = context;
		this.quiz_type = quiz_type;
		// Has to be set before init(), which reads it to choose the mode.
		this.fromReviewScreen = fromReviewScreen;
		init();
	}
	public OrderingView(Context ctx,String AnswerList,String quiz_type,
			ArrayList<QuizAnswersListDTO> item) {
		super(ctx);
		this.AnswerList = item;	
		this.ctx = ctx;
		this.quiz_type = quiz_type;
		init();
	}
	private void init(){
		// Only a non-null, non-empty fromReviewScreen selects the static review layout.
		if(fromReviewScreen != null && !fromReviewScreen.isEmpty()){
			inflate(getContext(), R.layout.content_ordering, this);
			question_ordering = (LinearLayout) findViewById(R.id.content_ordering);
			for(int i=0;i<Question.size();i++){
				LinearLayout linearLayoutInside = new LinearLayout(ctx);
				LinearLayout.LayoutParams mLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Margins are in pixels, and the same params object is shared by the row and its
				// TextView.
				mLayout.setMargins(40,10, 40, 10);		// magic numbers
				linearLayoutInside.setLayoutParams(mLayout);
				
				TextView choice = new TextView(ctx);	
				choice.setText(Question.get(i).toString());
				choice.setHeight(40);
				choice.setWidth(200);
				choice.setPadding(5, 5, 5, 5); //magic numbers
				// setHeight and setWidth take pixels, while setTextSize with a single argument is
				// in sp.
				choice.setTextSize(22);// magic number
	
				choice.setTag(Question.get(i));
				choice.setLayoutParams(mLayout);
				Log.d("RENDERING_ORDER",""+Question.get(i));
				choice.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_background));
				linearLayoutInside.addView(choice);
				question_ordering.addView(linearLayoutInside);
			}	
		}else{
			inflate(getContext(), R.layout.content_ordering, this);
			linearLayout = (LinearLayout) findViewById(R.id.content_ordering);
			for(int i=0;AnswerList != null && i<AnswerList.size();i++){
				LinearLayout linearLayoutInside = new LinearLayout(ctx);
				LinearLayout.LayoutParams mLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				mLayout.setMargins(40,10, 40, 10);		// magic numbers
				linearLayoutInside.setLayoutParams(mLayout);
				
				TextView choice = new TextView(ctx);	
				choice.setText(AnswerList.get(i).getChoiceanswer());
				choice.setHeight(40);
				choice.setWidth(200);
				choice.setPadding(5, 5, 5, 5); //magic numbers
				choice.setTextSize(22);// magic number
	
				// The tag is the DTO itself. The touch listener sends its toString() as the clip
				// text.
				choice.setTag(AnswerList.get(i));
				choice.setLayoutParams(mLayout);
				Log.d("RENDERING_ORDER",""+String.valueOf(AnswerList.get(i)));
				choice.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_background));
				// Uses the inner MyTouchListener declared below, which reads the tag without a
				// null check.
				choice.setOnTouchListener(new MyTouchListener());
				linearLayoutInside.addView(choice);
				linearLayout.addView(linearLayoutInside);
				// The listener sits on the row, not the TextView. The drop target and the dragged
				// view's parent are then both rows of this LinearLayout, which is what
				// OrderingDragViewListener's index arithmetic needs.
				linearLayoutInside.setOnDragListener(new OrderingDragViewListener(ctx));
			}			
		}
	}
	@Override
	public void addView(View child,int index){    
		super.addView(child, index);  
	}
	
	/**
	 * Hides the touched view at drag start; OrderingDragViewListener's ENDED case shows it again.
	 */
	private final class MyTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {		
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				ClipData data = ClipData.newPlainText("", view.getTag().toString());
				DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
				view.startDrag(data, shadowBuilder, view, 0);
				view.setVisibility(View.INVISIBLE);
				return true;
			} else {
				
				return false;
			}
		}
	}
	
	private void addTextView(){
	    TextView tv = new TextView(ctx);
	    tv.setText("Hiii");
	    addView(tv);
	}
	private void addImageView(){
	    ImageView iv = new ImageView(ctx);
	    addView(iv);
	}

}
