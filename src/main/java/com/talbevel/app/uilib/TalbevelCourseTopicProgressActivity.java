/*
 * Shows topic progress per course as a swipeable pager of bar-chart pages, with a course list in
 * the right-hand content drawer for jumping between pages. onAttach takes the host activity as
 * GetSelected and fetches the shared drawers and toggle from ApplicationUtil, and onCreateView
 * inflates and binds the views. onResume wires the list click listener, creates progressHandler,
 * then starts a worker thread that loads courseList from CoursesEntity. When loading ends, the
 * thread posts an empty message, and the handler runs renderAssignmentsGraphsList on the main
 * thread, which installs MyFragmentBarPagerAdapter or shows an empty-state layout.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.graph.TalbevelBarFragment;
import com.talbevel.app.graph.TalbevelCustomViewPager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

public class TalbevelCourseTopicProgressActivity extends TalbevelModuleSearchImplActivity  {
	


	
	/**
	 * Static, so the course id picked from the drawer list is shared by every instance of this
	 * class.
	 */
	static int courseID;
	

	
	private Context context = null;
	private String selectedCourseName = "";
	private int selectedCourseId = 0;
	private RelativeLayout maingraphRelative;
	private LinearLayout nocourselinear;
	private TalbevelCustomViewPager pager = null;
	String identityForFragment;
	Bundle bundle;
	private CustomAnimatedTextView liststatustxt;
	protected List<CourseListDTO> courseList;
	MyCustomToggleListener myCustomToggleListener;
	DrawerLayout drawer, contentDrawerLayout;
	ListView listView;
	/**
	 * Used both as the drawer row index and as the pager page index, so a row and a page only
	 * match while both follow the same course order.
	 */
	private int listSelectedPostion = 0;
	private View topicProgressview;
	GetSelected getSelected;
	private LinearLayout noCourseESPLayout;
	private CustomAnimatedLinearLayout noCourseMainLayout;
	private CustomAnimatedButton EnrollmentCourseBtn;
	private CustomAnimatedTextView noCourseESP;
	private CustomAnimatedTextView addingActivitesESP;
	private CustomAnimatedTextView thirdLineESP;
	private CustomAnimatedTextView click_here;

	/**
	 * Created in onResume before the loader thread starts, because that thread posts to it when
	 * loading ends.
	 */
	private Handler progressHandler;
	private SimpleAlphaAnimatedTextView topHeaderText;
	/**
	 * Stores the name and bundle under "fragmentname" and "parameters", which onCreate reads back
	 * into identityForFragment and bundle.
	 */
	public static TalbevelCourseTopicProgressActivity newInstance(String fragment, Bundle bundle) {
		TalbevelCourseTopicProgressActivity f = new TalbevelCourseTopicProgressActivity();
		Bundle args = new Bundle();
		args.putString("fragmentname", fragment);
		args.putBundle("parameters", bundle);
		f.setArguments(args);

		return f;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, for example when built without newInstance, identityForFragment and
		// bundle stay null.
		if (getArguments() != null) {
			identityForFragment = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 // Keeps this instance across configuration changes, so fields such as courseList and
		 // listSelectedPostion survive a rotation.
		 setRetainInstance(true);
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		// The host activity must implement GetSelected; otherwise this cast throws
		// ClassCastException.
		getSelected = (GetSelected) context;
		// onCreateView looks up the course list inside contentDrawerLayout, so it depends on this
		// assignment, which runs first because onAttach precedes onCreateView.
		contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		myCustomToggleListener = ApplicationUtil.getInstance()
				.getContentToggle();
		drawer = ApplicationUtil.getInstance().getDrawer();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		topicProgressview = inflater.inflate(R.layout.melimucoursetopicprogress, container, false);
		// A missing toolbar or drawer is only logged, and binding of this fragment's own views
		// carries on.
		try{
			if(ApplicationUtil.getInstance().getToolBar() != null){
				topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
				topHeaderText.setText(R.string.topicprogresstxt);
			CustomAnimatedImageButton searchButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
			if(null != searchButton){
				searchButton.setVisibility(View.INVISIBLE);
			}
			}
		// The course list lives in the right-hand navigation view of the content drawer, not in
		// this fragment's layout.
		NavigationView nvDrawerr = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
		listView = (ListView) nvDrawerr.findViewById(R.id.course_list_view);
			}catch(Exception e) {
				ApplicationUtil.loggerInfo(e);
		
		}
		nocourselinear = (LinearLayout) topicProgressview.findViewById(R.id.nocourselinear);

		maingraphRelative = (RelativeLayout) topicProgressview.findViewById(R.id.maingraphRelative);
		liststatustxt = (CustomAnimatedTextView) topicProgressview.findViewById(R.id.liststatus);
		pager = (TalbevelCustomViewPager) topicProgressview.findViewById(R.id.pager);
		EnrollmentCourseBtn = (CustomAnimatedButton) topicProgressview.findViewById(R.id.navigateToScreen);
		noCourseESP = (CustomAnimatedTextView) topicProgressview.findViewById(R.id.txfailedupdatemsg);
		addingActivitesESP = (CustomAnimatedTextView) topicProgressview.findViewById(R.id.secondLineWithImage);
		thirdLineESP = (CustomAnimatedTextView) topicProgressview.findViewById(R.id.thirdLine);
		click_here = (CustomAnimatedTextView) topicProgressview.findViewById(R.id.click_here);
		// These three empty-state lines start hidden; the empty state in
		// renderAssignmentsGraphsList fills only noCourseESP and the button.
		click_here.setVisibility(View.GONE);
		thirdLineESP.setVisibility(View.GONE);
		addingActivitesESP.setVisibility(View.GONE);
		noCourseESPLayout = (LinearLayout) topicProgressview.findViewById(R.id.alert_message_linner_layout);
		noCourseMainLayout = (CustomAnimatedLinearLayout) topicProgressview.findViewById(R.id.mainParent);
		// Reads a string through context, so it relies on onAttach having run.
		setHelpURL();
		return topicProgressview;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop() {
		
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		sendAnalyticsData("Talbevel Topic Progress");
		// Reports page 17 to the host through both overloads, first with the boolean and then with
		// this fragment.
		getSelected.getSelectedFragmentName(17, false);
		getSelected.getSelectedFragmentName(17, this);
		// Restores the last selected course on both the drawer list and the pager when the screen
		// comes back.
		listView.setItemChecked(listSelectedPostion, true);
		pager.setCurrentItem(listSelectedPostion, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				parent.getAdapter().getItem(position);
				CheckedTextView ctv = (CheckedTextView) view;
				
				// getCount covers every item, but getChildAt only returns rows that are on screen.
				// With 20 courses and 8 visible rows, j from 8 to 19 gives null and is skipped.
				for (int j = 0; j < listView.getCount(); j++) {
					CheckedTextView textView = (CheckedTextView) listView.getChildAt(j);
					if(null != textView)
						textView.setTextColor(ContextCompat.getColor(context,R.color.primary_textcolor));
				  }
				
				listView.invalidate();
				if(null != ctv){
					ctv.setTextColor(ContextCompat.getColor(context, R.color.color_green));
					
					ctv.getText().toString();
					// The row item is an ArrayList<String> whose element at index 1 holds the
					// course id; a non-numeric value throws NumberFormatException.
					courseID = Integer.parseInt(((ArrayList<String>) parent
							.getItemAtPosition(position)).get(1));
				}
				// The clicked position becomes the pager page, so the drawer closes and the pager
				// scrolls to the matching course.
				listSelectedPostion = position;
				listView.setItemChecked(listSelectedPostion, true);
				contentDrawerLayout.closeDrawers();
				pager.setCurrentItem(listSelectedPostion, true);

			}
		});

		// Returning false leaves the message unconsumed; the default Handler handling that follows
		// does nothing.
		progressHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				printLog.d("topic progress ","progress handler called");
				renderAssignmentsGraphsList();
				return false;
			}
		});
		// Runs on every resume, so the course list is reloaded and the pager adapter rebuilt each
		// time.
		loadCourseListAndRenderGraph();	
	}
	
	private void loadCourseListAndRenderGraph(){
		// The course query runs on a new thread so the main thread is not blocked while it loads.
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					CoursesEntity entity = new CoursesEntity(context);
					courseList = entity.getAllCoursesListProgressGraph(context, false);	
				} catch (Exception e) {
					printLog.exception(e);
				}
				// Sent even when loading threw, so rendering still runs; courseList then keeps its
				// previous value, and if that is null the empty state is shown.
				progressHandler.sendEmptyMessage(0);
			}
		});
		t.start();
	}

	/**
	 * One TalbevelBarFragment page per course; pages are built on demand from listCourse.
	 */
	public class MyFragmentBarPagerAdapter extends FragmentStatePagerAdapter
			 {
		/**
		 * Holds the same list object passed in from courseList, not a copy.
		 */
		private List<CourseListDTO> listCourse;

		public MyFragmentBarPagerAdapter(FragmentManager fm,List<CourseListDTO> courseList) {
			super(fm);
			listCourse=courseList;
		}

		@Override
		public Fragment getItem(int pos) {
			// Each page gets its position, the course id as a string and the course full name, and
			// is built as a "TopicProgress" bar fragment.
			Bundle args = new Bundle();
			args.putInt("current_page", pos);
			args.putString("course_Id",String.valueOf(listCourse.get(pos).getCourseId()));
			args.putString("course",listCourse.get(pos).getCourseFullName());
			listCourse.get(pos).getCourseFullName();
			TalbevelBarFragment fragment = TalbevelBarFragment.newInstance("TopicProgress", args);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// A null list gives a pager with no pages.
			if(null==listCourse)
				return 0;
			return (listCourse.size());
		}

		@Override
		public CharSequence getPageTitle(int position) {
			
			return  listCourse.get(position).getCourseFullName();
		}
	}

	/**
	 * Renders the topic progress graph pages, or the empty state when there are no courses.
	 */
	protected void renderAssignmentsGraphsList(){
		
		if(null != courseList && courseList.size() > 0 ){
			// The cached name and id are replaced only when both differ from the first course.
			// From the start values "" and 0 with a first course "Math" of id "12", both differ,
			// so they become Math and 12. An id that is not numeric throws NumberFormatException
			// here, outside any catch.
			if(null != selectedCourseName && !selectedCourseName.trim().equalsIgnoreCase(courseList.get(0).getCourseFullName()) 
					&& selectedCourseId!= Integer.parseInt(courseList.get(0).getCourseId())){
				selectedCourseName = courseList.get(0).getCourseFullName();
				selectedCourseId = Integer.parseInt(courseList.get(0).getCourseId());
			}
			if(null != courseList && !courseList.isEmpty()){
				maingraphRelative.setVisibility(View.VISIBLE);
				nocourselinear.setVisibility(View.GONE);
				try{
					// A fresh adapter on the child fragment manager replaces the previous one on
					// every render; failures are only logged.
					MyFragmentBarPagerAdapter pageradapter = new MyFragmentBarPagerAdapter(getChildFragmentManager(),courseList);
					pager.setAdapter( pageradapter );
				}
				catch (Exception e)
				{
					printLog.exception(e);
				}
				
			} 
		}else {
			maingraphRelative.setVisibility(View.GONE);
			// A BUILD_CONFIG of 1 shows the enrollment empty state with its button, and any other
			// value shows the generic no-records text.
			if(ApplicationConstant.BUILD_CONFIG == 1){
				noCourseESPLayout.setVisibility(View.VISIBLE);
				noCourseMainLayout.setVisibility(View.VISIBLE);
				EnrollmentCourseBtn.setVisibility(View.VISIBLE);
				click_here.setVisibility(View.GONE);
				noCourseESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_topic_progress_esp_student_all));
				EnrollmentCourseBtn.setText(ApplicationUtil.getApplicatioContext().getString(R.string.enrollment_button));
				
				EnrollmentCourseBtn.setOnClickListener(new View.OnClickListener()  {
				@Override
				public void onClick(View v) {
				// Opens the "TalbevelThankyouCourseSearchPayment" screen through the host activity
				// with no parameters.
				ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(),"TalbevelThankyouCourseSearchPayment",null);
				}
				});
				
			}else{
				maingraphRelative.setVisibility(View.GONE);
				nocourselinear.setVisibility(View.VISIBLE);
				// Fills the no-records label with "course" as its single substitution.
				liststatustxt.setText(ApplicationUtil.getLabelString(
					R.string.NO_RECORDS_course,
					new String[] { "course" }, 1));
			
		    }
		}
		
	}

	/**
	 * Gets the topic count for course Graph
	 * 
	 * @param course_server_id
	 *            , which is based on list of courses server_ids
	 * @return the number of visible topics of the course for the current user
	 */
	public int getTopicCountForCourseGraph(String course_server_id) {

		// Returns 0 for a null id without running any query.
		int count = 0;

		if (course_server_id != null) {
			
			// quotes are doubled so the values cannot break out of the SQL literals
			String query = "SELECT count(*) FROM topic t JOIN topic_user tu ON  (t.topic_server_id = tu.topic_server_id AND tu.user_id = '"
					+ String.valueOf(ApplicationUtil.userId).replace("'", "''") + "' )WHERE course_server_id = " + "'"+ course_server_id.replace("'", "''")+ "'"+ " AND visible = " + "'1'";
			// The query counts visible topics of the course that have a topic_user row for
			// ApplicationUtil.userId; it needs context, which is set in onAttach.
			count = ApplicationUtil.getInstance().getCountDataFromQuery(query,context);

		}

		return count;
	}

	@Override
	protected void setHelpURL() {
		// Fills the inherited helpWebURL with this screen's help address.
		helpWebURL = context.getString(R.string.topicProgressHelpUrl);
	}
	@Override
	public void dismissDialogHelp(View layout, String identityForFragment, View v) {
		// For "ShowArrowCourseTopic" the help layout's click is fired, other names go to the
		// superclass, and a null view or name does nothing.
		if(null != v && null != identityForFragment){
				if(identityForFragment.equalsIgnoreCase("ShowArrowCourseTopic")){
					layout.performClick();
					}else {
						super.dismissDialogHelp(layout, identityForFragment, v);}
									}
		
		
		}}
