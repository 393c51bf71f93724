/*
 * Lists the surveys for a course, lets the user pick another course from a right-side drawer list,
 * and decides whether a chosen survey may be taken now. onCreate reads the arguments, onCreateView
 * wires the toolbar and creates main-thread handlers, and onResume starts a worker thread that
 * fetches surveys through SurveyEntity into listDBElemnt and then posts to progressHandler, which
 * builds the list on the UI thread with createSurveyListView. The fields courseId and
 * selectedSpinnerCourseName remember the last requested course, so a delete can reload the same
 * list. checkSurveyDuedate compares stored Unix-second timestamps with the survey's frequency and
 * returns a status string, and the alert methods show the matching dialogs.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.adapter.RightNavigationCourseListAdapter;
import com.talbevel.app.adapter.SurveyActivityAdapter;
import com.talbevel.app.animation.CustomAlphaAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.SurveyListArrayDTO;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.SurveyEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

public class TalbevelSurveyActivity extends TalbevelModuleSearchImplActivity implements View.OnClickListener
{
	
	/**
	 * Toolbar button that opens the site survey screen; onCreateView hides it and onResume shows
	 * it, so it appears only while this screen is resumed.
	 */
	private ImageButton siteSurveyButton;
	Context context;
	DrawerLayout drawer;
	/**
	 * Runs on the main thread after the worker in updateNewNotification finishes, so the menu
	 * badge text is changed on the UI thread rather than on the worker.
	 */
	private Handler manageHandler;
	private TextView surveyNavigationText;
	private View view;
	private String courseName;
	/**
	 * Course id of the list last requested; loadSurveyList and loadSurveyListBlock write it, the
	 * adapter receives it, and the delete dialog reloads with it.
	 */
	private int courseId;
	//handlers
	private Handler progressHandler;
	/**
	 * Posted by either load thread when it throws, so the generic error message is shown on the
	 * main thread.
	 */
	private Handler errorhandler;
	/**
	 * Posted by loadSurveyList just before progressHandler; its handler only writes a log line.
	 */
	private Handler updateSpinHandler;
	/**
	 * Course name last requested; it holds "All" until a load starts and is reused when the list
	 * is reloaded after a delete.
	 */
	private String selectedSpinnerCourseName="All";
	/**
	 * Survey rows, each an inner list of strings taken from the DTO; worker threads write it and
	 * createSurveyListView reads it once progressHandler fires.
	 */
	private ArrayList<ArrayList<String>> listDBElemnt;
	/**
	 * Starts non-null and holds the last fetched result; when loadSurveyList gets a null name or
	 * an id of zero or less, no fetch happens and this earlier result is used again.
	 */
	private SurveyListArrayDTO surveyListArrDTO=new SurveyListArrayDTO();	
	private SurveyActivityAdapter surveyAdapter;
	private String selectedCourseId;
	/**
	 * Last response time of the survey most recently checked by checkSurveyDuedate, as a string of
	 * Unix seconds; it is not cleared between calls.
	 */
	private String surveyResponseTime;	
	/**
	 * Read from the arguments bundle in onCreateView and forwarded to the site survey screen.
	 */
	private boolean isRecentActivity = false;
	private LinearLayoutManager mLayoutManager;
	DrawerLayout contentDrawerLayout;
	ListView listView;
	MyCustomToggleListener myCustomToggleListener;
	TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	private final int REQUEST_CODE = 1001;
	private Bundle bundle;
	/**
	 * Row of the drawer course list to mark as checked; onResume resets it to 0, and a click or a
	 * block-survey match changes it.
	 */
	private int listSelectedPostion=0;

	/**
	 * Passed to SurveyActivityAdapter, and emptied in onDestroy when non-null.
	 */
	CustomAlphaAnimatedLinearLayout locklayout;
	
	/**
	 * Stores the screen name and the caller's parameters under "fragmentname" and "parameters",
	 * the keys onCreate reads back; a null bundleObject leaves bundle null, which onResume treats
	 * as a request for the default "All" list.
	 */
	public static TalbevelSurveyActivity newInstance(String fragmnetName, Bundle bundleObject)
	{
		TalbevelSurveyActivity fragment = new TalbevelSurveyActivity ();

		Bundle args = new Bundle();
		args.putString("fragmentname", fragmnetName);
		args.putBundle("parameters",bundleObject);
		fragment.setArguments(args);

		return fragment;

	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		//invoke the setRetainInstance() method passing true as an argument to retain the data.		
		setRetainInstance(true);
	
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// getArguments() must be non-null here, as it is when the instance comes from newInstance;
		// otherwise the getString call throws.
		super.onCreate(savedInstanceState);
		//retrieve the current fragmentName
		fragmnetName = getArguments().getString("fragmentname");
		//retrieve bundle data
		bundle = getArguments().getBundle("parameters");
		//retrieve the printlog instance
		printLog = new TalbevelPrintLog().getPrintLogInstance();
	}
	@Override
	public void onStart() {
		super.onStart();
		
	}
	@Override
	public void onAttach(Activity context)
	{
		// The host must implement GetSelected or the cast below throws ClassCastException; the
		// drawers and the toggle listener come from the shared ApplicationUtil instance, and
		// onCreateView and onResume use contentDrawerLayout, which is set only here.
		super.onAttach(context);
		this.context=context;
		getSelected=(TalbevelDirectionHelpImplActivity.GetSelected)context;
		contentDrawerLayout= ApplicationUtil.getInstance().getContentDrawer();
		myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
		drawer=ApplicationUtil.getInstance().getDrawer();
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
	ViewGroup container, Bundle savedInstanceState)
	{	

		view = inflater.inflate(R.layout.talbevel_survey_screen, container,false);
		// Registers the survey screen's root layout so that touches outside input fields dismiss
		// the soft keyboard.
		ApplicationUtil.setUpUIForHideKeyboard(view.findViewById(R.id.linearSurveyParent), getActivity());
		if(bundle!=null) {
			isRecentActivity = bundle.getBoolean("isRecentActivity", false);
		}
		currentClassName = TalbevelSurveyActivity.class.getName();
		//set current activity context
		initContext(context);
		CustomAnimatedImageButton editsearchcomp = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		// When the application difference key is 3 the toolbar search button is hidden; for any
		// other value it is shown.
		if(ApplicationUtil.checkApplicationDifferenceKey(context)==3)
		{
			editsearchcomp.setVisibility(View.INVISIBLE);
		}else
		{
			editsearchcomp.setVisibility(View.VISIBLE);
		}

		//display top header title in toolbar
		SimpleAlphaAnimatedTextView topheader = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
		topheader.setText(R.string.coursesurveytxt);
		//site survey icon in toolbar
		siteSurveyButton = toolbar.findViewById(R.id.topHeaderButton1);
		siteSurveyButton.setContentDescription(getString(R.string.site_survey_btn_label));
		
		//background settings for customization feature
		if((ApplicationUtil.checkApplicationDifferenceKey(context)==4))
		{
			// Key value 4 selects the alternate site-survey drawable; every other value uses the
			// standard one.
			siteSurveyButton.setBackground(getResources().getDrawable(R.drawable.site_survey_kid));
		}else
		{
			siteSurveyButton.setBackground(getResources().getDrawable(R.drawable.site_survey_top));
		}

		siteSurveyButton.setVisibility(View.GONE);
		
		siteSurveyButton.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				// Passes isRecentActivity on, so the site survey screen gets the same flag this
				// screen received.
				Bundle param = new Bundle();
				param.putBoolean("isRecentActivity", isRecentActivity);
				ApplicationUtil.openClass(TalbevelSiteSurveyActivity.newInstance(TalbevelSiteSurveyActivity.class.getName(),param), (AppCompatActivity) getActivity());
			}
		});
		
		//handlers for list loading, errors and spinner updates
		try
		{
			// A Handler built with no arguments binds to the Looper of the creating thread; since
			// this runs in onCreateView on the main thread, messages sent from the load threads
			// run createSurveyListView there.
			progressHandler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					printLog.d("survey list", "progress handler called");
					printLog.d("survey list","survey activity list size in handler   ");
					createSurveyListView();

				}
			};
			errorhandler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					printLog.d("survey list","error handler called");
					displayErrorMsg(getString(R.string.APPLICATION_ERROR));
				}
			};
			updateSpinHandler = new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					printLog.d("activity list class", "updateSpinHandler started");
				}
			};
			// The help URL needs context, which onAttach has already set.
			setHelpURL();

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			ApplicationUtil.loggerInfo(ex);
		}
		//get the right navigation view
		NavigationView navigationViewRight = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);

		//get the course list view
		listView = (ListView) navigationViewRight.findViewById(R.id.course_list_view);

		// Clears the action-view text of menu item 19 in the main navigation; any failure, such as
		// a missing item, is only logged, and returning false lets normal message handling
		// continue.
		manageHandler=new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				try
				{
					surveyNavigationText=(TextView) ApplicationUtil.getMainNavigationView().getMenu().findItem(19).getActionView();
					surveyNavigationText.setText("");
				}catch(Exception ex) {
					ApplicationUtil.loggerInfo(ex);
				}
				return false;
			}
		});

		return view;

	}

	


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}
	@Override
	public void onPause() {
		super.onPause();
		checkToolbarSearchViewSwitcher();
	}
	@Override
	public void onStop()
	{
		super.onStop();
	}

	private void updateNewNotification( )
	{
		// Runs off the main thread: it marks the "survey" and "questionnaire" notification modules
		// through NotificationEntity, then signals manageHandler; if either update throws, the
		// badge is left as it was.
		Thread updateNotificationThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					NotificationEntity notificationEntity = new NotificationEntity(context);
					String module="survey";
					String moduleques="questionnaire";
					
					notificationEntity.updateNotficationModule(module);
					notificationEntity.updateNotficationModule(moduleques);
					manageHandler.sendEmptyMessage(0);
				}
				catch(Exception ex)
				{
					ApplicationUtil.loggerInfo(ex);
				}
			}
		});
		updateNotificationThread.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		sendAnalyticsData("Talbevel Survey Activity");

		// The same id, 16, is reported to the host twice, once with a boolean and once with this
		// screen.
		getSelected.getSelectedFragmentName(16, false);

		//select the survey icon
		getSelected.getSelectedFragmentName (16,this);

		//showing site survey icon in toolbar
		siteSurveyButton.setVisibility(View.VISIBLE);
		// In each drawer row, index 1 holds the course id, which the search loop below compares
		// and the click handler parses.
		ArrayList<ArrayList<String>> myCourseList = ((RightNavigationCourseListAdapter)listView.getAdapter()).getArrayList();
		// Reset so that a plain resume checks the first row unless the block-survey path finds a
		// matching course.
		listSelectedPostion = 0;
		if(bundle==null)
		{
			loadSurveyList("All", 1);//default course list "ALL" and "1"

		}
		else
		{
			// Only a "fromScreen" value of "block_survey" starts a load on this path; any other
			// non-null value starts none, and the list shown before stays.
			if(bundle.containsKey("fromScreen")&&bundle.getString("fromScreen")!=null)
			{
				if(bundle.getString("fromScreen").equals("block_survey"))
				{ 
					// loadSurveyListBlock parses courseId on its worker thread, so a missing or
					// non-numeric id ends in errorhandler rather than a crash here.
					loadSurveyListBlock(bundle.getString("courseName"),bundle.getString("courseId"),bundle.getString("topicId"),bundle.getString("blockId"));
					//code for updating the selected value in leftnavigation
					ApplicationUtil.getInstance().setCourseSelected(bundle.getString("courseId"));
					if(ApplicationUtil.getInstance().getCourseSelected()!=null)
					{
						// Picks the drawer row whose id equals the selected course, and the last
						// match wins on duplicates; for rows with ids "0" and "7" and a selected
						// "7", the position becomes 1.
						for(int i=0;i<myCourseList.size();i++)
						{
							if(myCourseList.get(i).get(1).equals(ApplicationUtil.getInstance().getCourseSelected()))
							listSelectedPostion=i;
						}
					}
				}


			}
			else
			{
				loadSurveyList("All", 1);//default course list "ALL" and "1"
			}
		}
		listView.setItemChecked(listSelectedPostion, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick (AdapterView < ? > parent, View view,int position, long id){

				CheckedTextView checkedtextview = (CheckedTextView) view;

				//loop to get all CheckedTextView list
				for (int i = 0; i < listView.getCount(); i++) {
					CheckedTextView item = (CheckedTextView) listView.getChildAt(i);
					if (item != null) {
						item.setTextColor(ContextCompat.getColor(context, R.color.black));
					}
				}

				//invalidate the current listview
				listView.invalidate();

				String selected_item = null;

				int courseID = 0;
				if (checkedtextview != null) {
					//set the selected text color
					checkedtextview.setTextColor(ContextCompat.getColor(context, R.color.color_green));



					// get current selected item value
					selected_item = checkedtextview.getText().toString();
					// get all data of current selected item
					ArrayList<String> list = (ArrayList<String>) parent.getItemAtPosition(position);


					// A null or "0" id leaves courseID at 0, which the check below raises to 1;
					// for example id "12" loads course 12, while id "0" loads with id 1.
					if (list.get(1) != null && !list.get(1).equalsIgnoreCase("0"))
						courseID = Integer.parseInt(list.get(1));

				}

				//Load the list of course surveys based on course id
				if (courseID <= 0) {
					courseID = 1;
				}
				listSelectedPostion = position;
				listView.setItemChecked(listSelectedPostion,true);
				// The drawer is closed before the load thread starts, so the list refreshes behind
				// it.
				contentDrawerLayout.closeDrawers();
				loadSurveyList(selected_item, courseID);

			}
		});

		//check for null value
		if (courseName == null || (courseName.equals("")))
			courseName = "All";
		printLog.d("SurveyList","survey course list values from on resume"+courseName + " courseID--_. "+courseId);


		// Runs on every resume, so the survey badge is cleared each time the screen comes back.
		updateNewNotification();
		
		
	}
	/**
	 * Must run on the main thread and is reached through progressHandler; a non-empty listDBElemnt
	 * gets a new layout manager and adapter, and a null or empty one shows the no-records text
	 * instead.
	 */
	public void createSurveyListView() {
		try {//creating survey list 
		RecyclerView recyclerview=(RecyclerView)view.findViewById(R.id.surveylistlinear);

		CustomAnimatedTextView textView=(CustomAnimatedTextView) view.findViewById(R.id.liststatus);

		if(listDBElemnt!=null && !listDBElemnt.isEmpty())
		{
			printLog.d("survey list","survey activity list size in if   "+listDBElemnt.size());
			//setting course update list in the adapter
			//so as to invalidate the list if there is any data
			textView.setVisibility(View.GONE);
			recyclerview.setVisibility(View.VISIBLE);
			// The divider is added only when none exists, so repeated loads don't stack extra
			// dividers between rows.
			if (recyclerview.getItemDecorationCount() == 0)
				recyclerview.addItemDecoration(new ListDivider(context));
			mLayoutManager = new LinearLayoutManager(getActivity());
			recyclerview.setLayoutManager(mLayoutManager);
			surveyAdapter=new SurveyActivityAdapter(TalbevelSurveyActivity.this,locklayout,listDBElemnt, context,courseId);
				recyclerview.setAdapter(surveyAdapter);


		}
		else
		{
			printLog.d("survey list","survey activity list size in if   "+(listDBElemnt == null ? 0 : listDBElemnt.size()));
			//Displaying the text if there is no survey in spinners
			recyclerview.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setText(getString(R.string.NO_RECORDS_survey));
		}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
	
}
	/**
	 * Stores the name and id on the calling thread before the worker starts, so a delete made
	 * during the fetch reloads the same course; the fetch itself happens only for a non-null name
	 * and an id above 0.
	 */
	public void loadSurveyList(final String selectedCourseName,final int selectedCourseID)
	{       
		selectedSpinnerCourseName = selectedCourseName;
		courseId = selectedCourseID;
		Thread thread = new Thread(new Runnable() 
				{
					@Override
					public void run() {
						try
						{
							printLog.d("survey list","survey activity course name in list is---> "+selectedCourseName+ " selectedCourseID is----> "+selectedCourseID);
							if(selectedCourseName!=null && (selectedCourseID>0))
							{
								SurveyEntity surListObj = new SurveyEntity(selectedCourseName, selectedCourseID);
								surveyListArrDTO=surListObj.getCourseSurveyList();
							}
							// If the fetch returns null, listDBElemnt keeps its earlier rows and
							// the old list is drawn again.
							if(surveyListArrDTO!=null)
							{
								//setting list from share total list object
								listDBElemnt= surveyListArrDTO.getSurveyFilteredList();
							}

							// Both messages go to main-thread queues; the list is built only when
							// progressHandler handles its message.
							updateSpinHandler.sendEmptyMessage(0);
							progressHandler.sendEmptyMessage(0);

						}
						catch(Exception ex)
						{
							ApplicationUtil.loggerInfo(ex);
							errorhandler.sendEmptyMessage(0);
							ex.printStackTrace();
						}	 
					}
				});
		thread.start();

	}
	
	
	//getting surveylist based on topic id and blockid 
	
	private void loadSurveyListBlock(final 	String course,final 	String cId,final String tId,final String bid)
	{
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{

					/*
					*  call SurveyEntity constructor and pass courseName, courseId, topicId,
					* blockId as parameters to get the course specific survey list details
					* */

					courseId = Integer.parseInt(cId);
					selectedSpinnerCourseName = course;
					if(bid!=null)
					{
						SurveyEntity surListObj = new SurveyEntity(course,Integer.parseInt(cId) , tId, bid);
						surveyListArrDTO=surListObj.getCourseSurveyList();
					}else
					{
						SurveyEntity surListObj = new SurveyEntity(course,Integer.parseInt(cId));
						surveyListArrDTO=surListObj.getCourseSurveyList();
					}

					if(surveyListArrDTO!=null)
					{
						//getting list from share total list object
						if(!isRecentActivity)
						{
							listDBElemnt= surveyListArrDTO.getSurveyFilteredList();
						}else
						{
							listDBElemnt= surveyListArrDTO.getSurveyFilteredList();
						}
					}


					progressHandler.sendEmptyMessage(0);

				}
				catch(Exception ex)
				{
					ApplicationUtil.loggerInfo(ex);
					errorhandler.sendEmptyMessage(0);
					ex.printStackTrace();

				}
			}
		});
		thread.start();

	}


	
	/*To Check The SurveyDueDate End_Time,Start_Time And Question Pause Time(for attempting questing within the frequency)*/
	public String checkSurveyDuedate(String survey_id, String str_frequencytype,String str_end_time,
			   String str_start_time,String str_responsetime, String str_pausetime, String questype)
	{
		SurveyEntity surveyobj;
		try 
		{
			// If the lookup throws, the error is only logged and surveyResponseTime keeps whatever
			// value the previous call left.
			surveyobj=new SurveyEntity(survey_id, context);
			surveyResponseTime=surveyobj.surveyTimestampResponse();

		} catch (Exception e) 
		{
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
		// Unlimited surveys ignore past responses; only a passed, non-zero end time blocks them.
		if(str_frequencytype.equalsIgnoreCase(getString(R.string.UNLIMITED)))
		{

			// str_end_time must be numeric, because Long.valueOf throws NumberFormatException
			// otherwise and nothing here catches it.
			if((Long.valueOf(str_end_time) < (ApplicationUtil.getCurrentUnixTime()))&& (!str_end_time.trim().equals("0")) )
			{
				printLog.d("survey list","survey response end date time is less"+str_end_time);
				return "displayEndDatealert";
			}
			else 
			{
				return "success";
			}
		}
		/*Once */	
		else if(str_frequencytype.equalsIgnoreCase(getString(R.string.once)))
		{
			if((Long.valueOf(str_end_time) < (ApplicationUtil.getCurrentUnixTime()))&& (!str_end_time.trim().equals("0")) )
			{
				return "displayEndDatealert";
			}
			else if((surveyResponseTime!=null) && (! surveyResponseTime.equals("")))
			{
				return "displayaAttemptQuesAlert";
			}
			else 
			{
				return "success";
			}
		}
		/*Daily */
		else if(str_frequencytype.equalsIgnoreCase(getString(R.string.daily)))
		{
			if((surveyResponseTime!=null) && (!surveyResponseTime.trim().equals("")))
			{  
				// Seconds since the last response; for example, with now at 1000100000 and the
				// response at 1000050000, the difference is 50000, which is within 86400 and gives
				// the attempt alert.
				long difference = ApplicationUtil.getCurrentUnixTime() - Long.valueOf(surveyResponseTime);	

				if((Long.valueOf(str_end_time) < (ApplicationUtil.getCurrentUnixTime()))&& (!str_end_time.trim().equals("0")) )
				{
					return "displayEndDatealert";
				}
				else if ( difference <= 86400 )//attempted within the last 24 hours
				{
					return "displayaAttemptQuesAlert";
				}	
				else
				{
					return "success";
				}					
			}
			else 
			{
				if((Long.valueOf(str_end_time) < (ApplicationUtil.getCurrentUnixTime()))&& (!str_end_time.trim().equals("0")) )
				{
					return "displayEndDatealert";
				}
				// With no recorded response, a daily survey is blocked only by a passed end date.
				return "success";
			}	
		}
		/*Weekly */
		else if(str_frequencytype.equalsIgnoreCase(getString(R.string.weekly_txt)))
		{
			long current_dateTime=ApplicationUtil.getCurrentUnixTime();
			if((surveyResponseTime!=null) &&(!surveyResponseTime.equals("")))
			{  
				long weekly_difference =current_dateTime - Long.valueOf(surveyResponseTime);

				if((Long.valueOf(str_end_time) < (ApplicationUtil.getCurrentUnixTime()))&& (!str_end_time.trim().equals("0")) )
				{
					return "displayEndDatealert";
				}
				else if ( weekly_difference <= 604800 )//attempted within the last 7 days
				{
					return "displayaAttemptQuesAlert";
				}
				else
				{
					return "success";
				}

			}
			else 
			{
					if((Long.valueOf(str_end_time) < (ApplicationUtil.getCurrentUnixTime()))&& (!str_end_time.trim().equals("0")) )
					{
						return "displayEndDatealert";
					}
					return "success";
			}
		}
		/*Monthly */
		else if(str_frequencytype.equalsIgnoreCase(getString(R.string.monthly_txt)))
		{	long current_dateTime=ApplicationUtil.getCurrentUnixTime();
			if((surveyResponseTime!=null) &&(!surveyResponseTime.equals("")))
			{
				long weekly_difference =current_dateTime - Long.valueOf(surveyResponseTime);

				if((Long.valueOf(str_end_time) < (ApplicationUtil.getCurrentUnixTime()))&& (!str_end_time.trim().equals("0")) )
				{
					return "displayEndDatealert";
				}
				else if ( weekly_difference <= 2592000 )//attempted within the last 30 days
				{
					return "displayaAttemptQuesAlert";
				}
				else
				{
					return "success";
				}

			}
			else 
			{
				if((Long.valueOf(str_end_time) < (ApplicationUtil.getCurrentUnixTime()))&& (!str_end_time.trim().equals("0")) )
				{
					return "displayEndDatealert";
				}
				return "success";
			}	
		}
		// Reached only when the frequency type matches none of the four resource strings.
		return "";
	}

	/**
	 * The positive button carries the negativebtn_surveyActi text and only dismisses the dialog;
	 * the negative button carries positivebtn_surveyActi and deletes the survey.
	 */
	public void displayDeleteAlert(String survey_name, final String SurveyID, final int item_id2)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(survey_name);
		builder.setPositiveButton(getResources().getString(R.string.negativebtn_surveyActi),new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int which) 
			{

			}
		});

		builder.setNegativeButton(getResources().getString(R.string.positivebtn_surveyActi), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which)
			{
				try
				{
					//delete the survey
					SurveyEntity surveyObj =new SurveyEntity();
					// The delete runs on the main thread, then the list reloads with the last
					// course name and id, so the same course stays shown.
					surveyObj.deleteSurvey(SurveyID,item_id2);
					Toast.makeText(context, getString(R.string.SURVEY_DELETED), Toast.LENGTH_SHORT).show();

					//update the survey list after delete
					loadSurveyList(selectedSpinnerCourseName, courseId);

				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					ApplicationUtil.loggerInfo(ex);
					Toast.makeText(context, getString(R.string.NOTE_DELETED_FALIURE), Toast.LENGTH_SHORT).show();
				}
			}
		});
		final AlertDialog alertDialog = builder.create(); 
		// The buttons are coloured in the show listener because getButton returns them only once
		// the dialog has been shown.
		alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface arg0) {
				alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
				alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_green));
			}
		});
		alertDialog.show();  
	}

	@Override
	public void onClick(View v) {
	}


	/**
	 * Not cancelable, so only the OK button closes it; shown for the "displayEndDatealert" result.
	 */
	public void displayEndDateAlert()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setMessage(getString(R.string.DUEDATE_MESSAGE_ALERT));
		builder.setPositiveButton(getResources().getString(R.string.oktext), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which)
				{

				}
		});
		final AlertDialog alertDialog = builder.create();
		alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
 		@Override
 		public void onShow(DialogInterface arg0) {
 			alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
 		}
 		});
 		alertDialog.show();
	}
	
	/**
	 * Same non-cancelable form as displayEndDateAlert, with the message for a survey that cannot
	 * be attempted again yet.
	 */
	public void displayAlertDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setMessage(getString(R.string.QUES_ATTEMPT_ALERT));
		builder.setPositiveButton(getResources().getString(R.string.oktext), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which)
				{ 

				}
		});
		final AlertDialog alertDialog = builder.create();
		alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
 		@Override
 		public void onShow(DialogInterface arg0) {
 			alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
 		}
 		});
 		alertDialog.show();
	}

	@Override
	protected void setHelpURL() {
		helpWebURL = context.getString(R.string.surveyListHelpUrl);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		//release unwanted memory space
		if(locklayout!=null)
			locklayout.removeAllViews();
		checkToolbarSearchViewSwitcher();
		hideSoftKeyBoard();
	}


}
