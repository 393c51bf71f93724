/*
 * Builds a dim, centered, title-less Dialog from a layout, shows it and returns it, in three
 * variants that differ in what they attach: a RecyclerView with a linear layout manager and
 * divider, a ListView, or a ListView with no close button (initFeedback). Each init replaces the
 * stored dialog field, so showDialog and closeDialog act on the dialog built last. A touch outside
 * the dialog's decor bounds dismisses it through the overridden dispatchTouchEvent, and a close
 * button, when its id is non-zero, dismisses it too.
 */
package com.talbevel.app.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.uilib.ListDivider;
import com.talbevel.app.uilib.R;

public class CustomDialogImpl implements CustomDialogInterface{
	
	/**
	 * Holds only the latest dialog; calling showDialog or closeDialog before any init throws a
	 * NullPointerException.
	 */
	private Dialog dialog;
	RecyclerView.LayoutManager mLayoutManager;
	@Override
	public Dialog init(Context context,int layoutId,int recyclerViewId,RecyclerView.Adapter adp,int crossButtonId){
		dialog = new Dialog(context, R.style.CustomDialog){
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				Rect dialogBounds = new Rect();
				// The touch point is tested against the decor view's hit rectangle; a point
				// outside it closes the dialog.
				getWindow().getDecorView().getHitRect(dialogBounds);
				if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
					// Tapped outside so we close the dialog
					closeDialog();

				}
				// The event is still handed on after closing, so normal touch handling goes ahead.
				return super.dispatchTouchEvent(ev);
			}

		};
		// Window features must be requested before setContentView, otherwise Android throws; that
		// fixes the order of these steps.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutParams params = dialog.getWindow().getAttributes();
		// The window's attributes are changed in place before the dialog is shown, so the 0.5 dim
		// takes effect with FLAG_DIM_BEHIND when it appears.
		params.dimAmount = 0.5f;
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(layoutId);
		dialog.setCancelable(true);
		// The built-in outside-touch cancel is off because dispatchTouchEvent handles outside taps
		// itself; the back key still cancels.
		dialog.setCanceledOnTouchOutside(false);

		// Both a non-zero id and an adapter are needed; otherwise the layout is shown without a
		// list being set up.
		if(recyclerViewId!=0 && adp!=null){
			// The id must name a RecyclerView inside layoutId for this cast and the calls below.
			RecyclerView dialogList = (RecyclerView) dialog.findViewById(recyclerViewId);

			mLayoutManager = new LinearLayoutManager(context);
			dialogList.setLayoutManager(mLayoutManager);
			dialogList.addItemDecoration(
					new ListDivider(context));

			dialogList.setAdapter(adp);
		}

		// The dialog is shown before the close button is wired; the content view is already set,
		// so findViewById finds it.
		showDialog();
		if (crossButtonId != 0) {
			// The id must name an ImageButton inside layoutId.
			ImageButton closeButton = (ImageButton) dialog.findViewById(crossButtonId);
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					closeDialog();
				}
			});
		}
		return dialog;
	}
	@Override
	public Dialog init(Context context, int layoutId, int listViewId, ListAdapter adp, int crossButtonId) {
		dialog = new Dialog(context, R.style.CustomDialog){
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				Rect dialogBounds = new Rect();
				getWindow().getDecorView().getHitRect(dialogBounds);
				if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
					// Tapped outside so we close the dialog
					closeDialog();

				}
				return super.dispatchTouchEvent(ev);
			}

		};
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutParams params = dialog.getWindow().getAttributes();
		params.dimAmount = 0.5f;
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(layoutId);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

		if(listViewId!=0 && adp!=null){
			ListView dialogList = (ListView) dialog.findViewById(listViewId);
			dialogList.setAdapter(adp);
		}

		showDialog();
		if (crossButtonId != 0) {
			ImageButton closeButton = (ImageButton) dialog.findViewById(crossButtonId);
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					closeDialog();
				}
			});
		}
		return dialog;
	}

	@Override
	public void showDialog() {
		dialog.show();
	}
	@Override
	public void closeDialog() {
		dialog.dismiss();
	}

	@Override
	public Dialog initFeedback(Context context, int layoutId, int listViewId, ListAdapter adp) {
		dialog = new Dialog(context, R.style.CustomDialog){
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				Rect dialogBounds = new Rect();
				getWindow().getDecorView().getHitRect(dialogBounds);
				if (!dialogBounds.contains((int) ev.getX(), (int) ev.getY())) {
					// Tapped outside so we close the dialog
					closeDialog();

				}
				return super.dispatchTouchEvent(ev);
			}

		};
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutParams params = dialog.getWindow().getAttributes();
		params.dimAmount = 0.5f;
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(layoutId);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);

		if(listViewId!=0 && adp!=null){
			ListView dialogList = (ListView) dialog.findViewById(listViewId);
			dialogList.setAdapter(adp);
		}

		showDialog();

		return dialog;
	}

}
