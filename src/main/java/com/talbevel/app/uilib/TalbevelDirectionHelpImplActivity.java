/*
 * Abstract fragment base that links screen fragments to their host activity through the
 * GetSelected callback interface and gives empty defaults for the help-direction and showcase
 * callbacks. onAttach casts the host to GetSelected, and onCreate reads "fragmentname" and
 * "parameters" from the arguments. onResume then registers the fragment with the host as showcase
 * listener, so every subclass that calls super.onResume is registered again on each resume.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.talbevel.app.interfaces.IShowCaseViewListener;
import com.talbevel.app.interfaces.TalbevelDirectionHelp;
import com.talbevel.app.util.ApplicationConstant;

public abstract class TalbevelDirectionHelpImplActivity extends Fragment implements TalbevelDirectionHelp,
		IShowCaseViewListener {

	/**
	 * Set only through initContext, not by onAttach.
	 */
	private Context context;
	public String fragmnetName;
	/**
	 * Assigned in onAttach; onResume calls it, so attach must come first.
	 */
	public GetSelected ActivityContext;
	public Bundle bundle;

	/**
	 * This is the Activity Interface with fragment
	 */
	public interface GetSelected {
		public void getSelectedFragmentName(int page_no, boolean showCaseView);

		public void getSelectedFragmentName(int page_no, TalbevelDirectionHelpImplActivity talbevelDirectionsActivity);

		public void initializeIshowCaseListener(TalbevelDirectionHelpImplActivity caseViewListener);

		public void refreshOrganisationLogo(String favicon,String shortName);
	}

	public TalbevelDirectionHelpImplActivity() {
	}
	
	@Override
	public boolean onFragmentKeyDown() {
		// Sets two global flags and returns false, so the key event is not consumed here.
		ApplicationConstant.THIRD_PART_INVOKE=true;
		ApplicationConstant.setHomeButtonPressed(true);
		return false;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host activity does not implement GetSelected.
		ActivityContext = (GetSelected) context;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public static TalbevelDirectionHelpImplActivity newInstance(String fragment, Bundle bundle) {
		// Always builds a BookMarkListActivity, carrying the name and bundle that onCreate reads
		// back.
		BookMarkListActivity f = new BookMarkListActivity();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragment);
		args.putBundle("parameters", bundle);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			fragmnetName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityContext.initializeIshowCaseListener(TalbevelDirectionHelpImplActivity.this);
	}

	protected void initContext(Context context) {
		this.context = context;
	}

	/**
	 * Returns the on-screen bounds of the given view, or null when there is no view.
	 */
	public Rect locateLogoutView(View view) {
		int[] location = new int[2];
		Rect viewRect = null;

		if (view != null) {
			try {
				// A NullPointerException from this call makes the method return null instead of
				// bounds.
				view.getLocationOnScreen(location);
			} catch (NullPointerException e) {
				return viewRect;
			}

			// A view at screen position (10, 200) sized 100 by 50 gives left 10, top 200, right
			// 110, bottom 250.
			viewRect = new Rect();
			viewRect.left = location[0];
			viewRect.top = location[1];
			viewRect.right = viewRect.left + view.getWidth();
			viewRect.bottom = viewRect.top + view.getHeight();
		}

		return viewRect;

	}

	/**
	 * This and the callbacks below are no-ops here; subclasses override the ones they need.
	 */
	@Override
	public void onDrawerDisable(String str) {

	}

	@Override
	public void dismissDialogHelp(View layout, String identityForFragment,View relativeLayout2) {

	}
	@Override
	public void onLeftDrawerClicked(boolean openDrawer) {

	}

	@Override
	public void onfilterclicked(boolean onfilterclick, DrawerLayout mainDrawer) {

	}

	@Override
	public void getShowCaseDrawerEvent(int position, boolean isFirst) {

	}

}
