/*
 * Shows a month calendar with one coloured marker per day that has events, for the course chosen
 * in the right-hand navigation drawer. onAttach takes the shared drawer, toggle and toolbar from
 * the ApplicationUtil singleton, so it must run before onCreateView, which looks up the toolbar
 * buttons and the drawer's course list. onResume sets the calendar listener, restores a stored
 * month, selects the course in the drawer list and calls loadEventList. loadEventList turns
 * EventsEntity rows into per-day counts and adds one marker per day, coloured by count. Tapping a
 * day or the list button opens TalbevelEventTotalListActivity with the course and date.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.adapter.RightNavigationCourseListAdapter;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.compactcalendarview.CompactCalendarView;
import com.talbevel.app.compactcalendarview.domain.Event;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TalbevelEventCalender extends TalbevelModuleSearchImplActivity {
	DrawerLayout contentDrawerLayout;
	TalbevelDirectionHelpImplActivity.GetSelected getSelected;
	private Context context;
	private Bundle bundle;
	ListView listView;
	MyCustomToggleListener myCustomToggleListener;
	Toolbar toolbar;
	View view;
	private final DateFormat dateFormatter = new DateFormat();
	private static final String dateTemplate = "MMMM yyyy";
	private CompactCalendarView compactCalendarView;
	private Calendar _calendar;
	private static int _counter;
	private String fragmnetName;
	/**
	 * Month being shown; starts as now in onCreateView, follows month scrolls and the stored date
	 * in onResume, and is put back on the calendar in onConfigurationChanged.
	 */
	public Date currentDateCalender;
	private Calendar currentCalender;
	/**
	 * courseID carries the selected list label, or "All"; courseIDToevent is the value passed on a
	 * day click, "-1" when no single course is chosen.
	 */
	private String courseID;
	private String courseIDToevent;
	DrawerLayout drawer;
	boolean clickEventFlag = false;
	private ImageView toolbarContentAddButton, toolbarEventList;
	private SimpleAlphaAnimatedTextView topHeaderText;
	private int listSelectedPostion = 0;
	private static final String tag = "SimpleCalendarViewActivity";
	private String rightNavigationDrawerSelectedItem = null;
	private String currentMonth;
	/**
	 * Zero-based month index found by name in arrayOfString; if no name matches, the value from
	 * the previous day is kept.
	 */
	private int monthValue =0;
	/**
	 * Indexed like Calendar months (0 is January), so it both parses the day strings from
	 * changeDateTime and builds the eventdate string in onDayClick.
	 */
	String[] arrayOfString = { "January", "February", "March", "April",
			"May", "June", "July", "August", "September", "October",
			"November", "December" };

	/**
	 * Packs the name and caller bundle under "fragmentname" and "parameters", the keys onCreate
	 * reads back.
	 */
	public static TalbevelEventCalender newInstance(String name, Bundle bundle) {
		TalbevelEventCalender fragment = new TalbevelEventCalender();
		Bundle args = new Bundle();
		args.putString("fragmentname", name);
		args.putBundle("parameters", bundle);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			String date = savedInstanceState.getString("currentDate");
		}
		if (getArguments() != null) {
			fragmnetName = getArguments().getString("fragmentname");
			bundle = getArguments().getBundle("parameters");

		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Stores the Date's string form of the shown month's first day, and only once the view
		// exists.
		if (compactCalendarView != null) {
			outState.putString("currentDate",
					String.valueOf(compactCalendarView.getFirstDayOfCurrentMonth()));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		// Throws ClassCastException if the host does not implement GetSelected.
		this.getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
		contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
		myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
		this.toolbar = ApplicationUtil.getInstance().getToolBar();
		this.drawer = ApplicationUtil.getInstance().getDrawer();
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
		return anim;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.simple_calendar_view, container, false);
		currentClassName = TalbevelEventCalender.class.getName();

		_calendar = Calendar.getInstance(Locale.getDefault());

		compactCalendarView = (CompactCalendarView) view.findViewById(R.id.compactcalendar_view);

		// These buttons live in the shared toolbar, so the listeners set here replace whatever an
		// earlier screen set on them.
		toolbarContentAddButton = (ImageView) this.toolbar.findViewById(R.id.topHeaderImageView1);
		toolbarEventList = (ImageView) this.toolbar.findViewById(R.id.topHeaderEventList);

		toolbarContentAddButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes any open drawer before moving to the add-event screen.
				if (ApplicationUtil.getInstance().getContentToggle().isAnyDrawerVisible()) {
					ApplicationUtil.getInstance().getContentToggle().hideDrawer();
				}
				Bundle bundle = new Bundle();
				bundle.putString("addEventFrom", "eventListAdd");
				ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(),
						bundle),
						(AppCompatActivity) getActivity());
			}
		});

		// The selected course comes in through the "parameters" bundle, keyed by a string
		// resource; onResume uses it to choose the list row.
		if(bundle != null) {
			if (bundle.containsKey(context.getResources().getString(R.string.right_navigation_drawer_selected_item))) {
				rightNavigationDrawerSelectedItem = bundle.getString(context.getResources().getString(R.string.right_navigation_drawer_selected_item));

			}
		}
		topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);

		CustomAnimatedImageButton imageButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
		imageButton.setVisibility(View.GONE);
		setHelpURL();
		// The course list sits inside the right navigation view; onResume reads its adapter and
		// sets its click listener.
		listView = (ListView) ((NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right)).findViewById(R.id.course_list_view);

		currentDateCalender = _calendar.getTime();
		currentMonth = DateFormat.format("MMMM yyyy", _calendar.getTime()).toString();

		toolbarEventList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle2 = new Bundle();
				// Passes the label held in courseID, which is "All" when no course is chosen.
				bundle2.putString("calenderCourseName", courseID);
				if (ApplicationUtil.getInstance().getContentToggle().isAnyDrawerVisible()) {
					ApplicationUtil.getInstance().getContentToggle().hideDrawer();
				}
				ApplicationUtil.openClass(
						TalbevelEventTotalListActivity.newInstance(
								TalbevelEventTotalListActivity.class.getName(),
								bundle2),
						(AppCompatActivity) getActivity());
			}
		});


		return view;
	}

	/**
	 * Removes all markers, then loads rows for courseid, where index 0 is a seconds timestamp
	 * string and index 1 an event type. Any exception, such as a non-numeric timestamp or a short
	 * row, goes to the catch and ends the load, leaving the markers removed so far gone.
	 */
	public void loadEventList(String courseid) {

		ArrayList<String> currentArrayList = new ArrayList<>();
		ArrayList<String> currentMonthEvents = new ArrayList<>();
		currentMonthEvents.clear();
		compactCalendarView.removeAllEvents();

		try
		{
			List<String> dateList = new ArrayList<>();
			ArrayList<ArrayList<String>> finaldateList = new ArrayList<ArrayList<String>>();

			ArrayList<ArrayList<String>> eventList = new ArrayList<>();

			EventsEntity eventLoad = new EventsEntity();
			eventList = eventLoad.loadEventList(courseid);

			Map<String, Integer> map = new HashMap<String, Integer>();
			Date currentDate = new Date();
			if (eventList != null && eventList.size() > 0) {

				String tempVal = "";

				for (int val = 0; val < eventList.size(); val++) {

					ArrayList<String> eventListTempList = eventList.get(val);

					String dateVal = eventListTempList.get(0); // date
					String event_type = eventListTempList.get(1);//event_type

					// Long.parseLong fails on an empty or non-numeric value, which jumps straight
					// to the catch.
					String tempstr = changeDateTime(Long.parseLong(dateVal));
					String monthsList = changeMonthsDateTime(Long.parseLong(dateVal ));

					// A group starts when the raw timestamp string differs from the previous
					// row's, so it holds day string, first type, seconds string and then the types
					// of following rows with the same exact timestamp; grouping here is by
					// timestamp, not by day.
					if (dateVal.trim().length() > 0 && !dateVal.trim().equals(tempVal)) {
						currentArrayList = new ArrayList<>();
						currentArrayList.add(tempstr);
						currentArrayList.add(event_type);
						currentArrayList.add(dateVal);
						tempVal = dateVal;

					} else {
						currentArrayList.add(event_type);
					}
					System.out.println("event calender dateVal is---->"+dateVal+"tempstr is--->"+tempstr+"event type is--->"+event_type);

					dateList.add(tempstr);
					// One entry per row keeps dateList and finaldateList index-aligned; rows of
					// the same run share one group list.
					finaldateList.add(currentArrayList);

					// Matches rows whose "MMMM yyyy" string contains the month set in
					// onCreateView.
					if(monthsList.contains(currentMonth.trim())) {
						currentMonthEvents.add(monthsList);
					}

				}
			} else {
				dateList = new ArrayList<>();
			}

			List<String> uniqueDates = new ArrayList<>();
			uniqueDates = new ArrayList<>();

			Map<String, Integer> eventDate = new HashMap<String, Integer>();

			// Counts rows per day string; uniqueDates keeps days in first-seen order, so each day
			// gets one marker later. For example, three rows formatting to the same day give a
			// count of 3.
			for (int i = 0; i < dateList.size(); i++) {

				String dateVal = dateList.get(i); // date

				// Activities, quizzes and events are each sorted on their own, so a date can come
				// again after other dates. Its count is kept across the whole list.
				if (eventDate.containsKey(dateVal)) {

					eventDate.put(dateVal, eventDate.get(dateVal) + 1);

				} else {

					uniqueDates.add(dateVal);
					eventDate.put(dateVal, 1);

				}
			}

			for(int d =0; d<uniqueDates.size();d++) {
				String defVal = uniqueDates.get(d);
				defVal=defVal.trim();
				if (eventDate.containsKey(defVal)) {
					Integer tstValue = eventDate.get(defVal);
					System.out.println("tstValue " + tstValue);
					String date = defVal;
					// The day string has the "d-MMMM-yyyy" shape, so splitting on '-' gives day,
					// month name and year.
					String[] dateSplit = date.split("-");
					String dateVal = dateSplit[0].trim();
					String month = dateSplit[1].trim();
					String year = dateSplit[2].trim();

					for (int m = 0; m < arrayOfString.length; m++) {
						if (arrayOfString[m].equalsIgnoreCase(month)) {
							monthValue = m;
							break;
						}
					}
					currentCalender = Calendar.getInstance();

					currentCalender.set(Calendar.YEAR, Integer.parseInt(year));
					currentCalender.set(Calendar.MONTH, monthValue);
					currentCalender.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateVal));

					// The marker time is taken from the first row for that day: index 2 of its
					// group is the seconds string, and appending "000" turns seconds into
					// milliseconds, so "86400" becomes 86400000.
					int firstIndex = dateList.indexOf(defVal);
					// One event gets an opaque colour, two get a partly transparent colour with
					// alpha 155, and three or more get a third colour.
					if (tstValue == 1) {
						compactCalendarView.addEvent(new Event(Color.argb(255, 99, 71, 217), Long.parseLong(finaldateList.get(firstIndex).get(2) + "000")), true);
					} else if (tstValue == 2) {
						compactCalendarView.addEvent(new Event(Color.argb(155, 27, 149, 217), Long.parseLong(finaldateList.get(firstIndex).get(2) + "000")), true);
					} else {
						compactCalendarView.addEvent(new Event(Color.argb(255, 27, 40, 217), Long.parseLong(finaldateList.get(firstIndex).get(2) + "000")), true);
					}
				}

				// Redraws once per day handled, inside the loop.
				compactCalendarView.invalidate();
				compactCalendarView.refreshDrawableState();
			}

		}catch (Exception e)
		{
			printLog.exception(e);
		}

	}

	/**
	 * Formats a time given in seconds since the epoch as a day-month-year string.
	 *
	 * @param seconds(in seconds)
	 */
	public String changeDateTime(long seconds) {

		// Multiplies by 1000 because Calendar takes milliseconds; the day is formatted in the
		// device's default time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat("d-MMMM-yyyy");
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(seconds * 1000);
		return sdf.format(cal.getTime());
	}

	/**
	 * Same seconds-to-milliseconds conversion, giving the "MMMM yyyy" form that loadEventList
	 * compares with currentMonth.
	 */
	public String changeMonthsDateTime(long seconds) {

		SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy");
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(seconds * 1000);
		return sdf.format(cal.getTime());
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
		clickEventFlag = false;
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Returns the calendar to the tracked month; needs compactCalendarView, so the view must
		// already exist.
		if (currentDateCalender != null) {
			compactCalendarView.setCurrentDate(currentDateCalender);
		}

		compactCalendarView.invalidate();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else {

		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		sendAnalyticEventDataFireBase("Events on Calendar", "", "", "", "view_screen");
		topHeaderText.setText(DateFormat.format("MMMM yyyy", compactCalendarView.getFirstDayOfCurrentMonth()));
		// Reports index 15 to the host through both GetSelected overloads.
		getSelected.getSelectedFragmentName(15, false);
		getSelected.getSelectedFragmentName(15, this);

		compactCalendarView.setShouldShowMondayAsFirstDay(false);
		compactCalendarView.setShouldShowFirstDayOfMonthSelected(false);
		// Set on each resume, replacing the previous listener.
		compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
			@Override
			public void onDayClick(final Date dateClicked) {
				// Builds day, English month name and year joined by '-', the same shape
				// changeDateTime produces; getMonth is zero-based, so it indexes arrayOfString
				// directly.
				String eventdate = dateClicked.getDate()+"-" +arrayOfString[dateClicked.getMonth()]+"-"+ DateFormat.format("yyyy", dateClicked);
				Bundle bundle = new Bundle();
				bundle.putString("eventdate", eventdate);
				bundle.putString("calenderCourseName", courseIDToevent);
				bundle.putString("screenName", "fromCalender");
				// The clicked day's time in milliseconds is passed under "currentMonth".
				bundle.putLong("currentMonth", dateClicked.getTime());
				ApplicationUtil.
						openClass(TalbevelEventTotalListActivity.newInstance(TalbevelEventTotalListActivity.class.getName(), bundle), (AppCompatActivity) getActivity());
			}

			@Override
			public void onMonthScroll(Date firstDayOfNewMonth) {
				// Header follows the view's month, and currentDateCalender is updated so a
				// configuration change keeps it.
				topHeaderText.setText(DateFormat.format("MMMM yyyy", compactCalendarView.getFirstDayOfCurrentMonth()));
				currentDateCalender = firstDayOfNewMonth;
			}
		});

		toolbarContentAddButton.setImageResource(R.drawable.add_event);
		toolbarContentAddButton.setVisibility(View.VISIBLE);
		toolbarEventList.setVisibility(View.VISIBLE);
		// "currentCalenderDate" is in milliseconds; getLong gives 0 when the key is absent, in
		// which case the calendar is not moved.
		Bundle bundleInfo = ApplicationUtil.getInstance().getBundleInfo();
		if (bundleInfo != null) {
			Calendar currentCal;
			currentCal = Calendar.getInstance();
			currentCal.setTimeInMillis(bundleInfo.getLong("currentCalenderDate"));
			if (bundleInfo.getLong("currentCalenderDate") > 0) {
				compactCalendarView.setCurrentDate(currentCal.getTime());
			}
			topHeaderText.setText(DateFormat.format("MMMM yyyy", compactCalendarView.getFirstDayOfCurrentMonth()));
			currentDateCalender = currentCal.getTime();
			compactCalendarView.invalidate();
		}

		// Each adapter row is a string list; the drawer selection is matched against its index 1.
		RightNavigationCourseListAdapter rightNavigationCourseListAdapter = (RightNavigationCourseListAdapter) listView.getAdapter();
		ArrayList<ArrayList<String>> arrayList = rightNavigationCourseListAdapter.getArrayList();

		if(rightNavigationDrawerSelectedItem != null ) {
			// If the first row already matches the selection, the screen falls back to all
			// courses; if no row matches, the course fields keep their earlier values and nothing
			// is loaded.
			if(!arrayList.get(0).get(1).equals(rightNavigationDrawerSelectedItem)) {
				for (int i = 0; i < arrayList.size(); i++) {
					if (rightNavigationDrawerSelectedItem.equals(arrayList.get(i).get(1))) {
						listSelectedPostion = i;
						courseID = arrayList.get(i).get(1);
						courseIDToevent = arrayList.get(i).get(0);
						loadEventList(courseIDToevent);
						break;
					}
				}
			}
			else {
				listSelectedPostion = 0;
				courseID = "All";
				courseIDToevent="-1";
				loadEventList(courseID);
			}
		} else{
			listSelectedPostion = 0;
			courseID = "All";
			courseIDToevent="-1";
			loadEventList(courseID);
		}
		// Marks the chosen row as checked so the drawer shows the current course.
		listView.setItemChecked(listSelectedPostion, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Resets every visible row to black and colours the tapped one green; getChildAt
				// covers only rows on screen, so nulls are skipped.
				CheckedTextView t = (CheckedTextView) view;
				for (int i = 0; i < listView.getCount(); i++) {
					CheckedTextView textView = (CheckedTextView) listView.getChildAt(i);
					if (textView != null)
						textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
				}
				listView.invalidate();
				if (t != null) {
					t.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_green));
					courseID = t.getText().toString();
					ArrayList<String>  te = (ArrayList<String>) parent.getItemAtPosition(position);
					courseIDToevent = te.get(1);
				}

				// Writes the choice back into the arguments bundle so the next onResume selects
				// the same course, creating the bundle if none was passed.
				rightNavigationDrawerSelectedItem = courseID; // Currently selected course name
				if (bundle == null) {
					bundle = new Bundle();
				}
				bundle.putString(context.getResources().getString(R.string.right_navigation_drawer_selected_item), rightNavigationDrawerSelectedItem);

				listSelectedPostion = position;
				listView.setItemChecked(listSelectedPostion, true);
				contentDrawerLayout.closeDrawers();
				// Row 0 loads every course with "All"; other rows load by the tapped label.
				loadEventList(position == 0 ? "All" : courseID);
			}
		});

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void dismissDialogHelp(View performView, String selectedHelpMethodKey, View helpView) {
		// For the two calendar keys, clicks the help view directly instead of the superclass
		// handling; a null key or help view does nothing.
		if(helpView != null && selectedHelpMethodKey != null){

			if (selectedHelpMethodKey.equalsIgnoreCase("LinearCourseSpinner") || selectedHelpMethodKey.equalsIgnoreCase("LinearCalenderBtn")) {
				helpView.performClick();
			} else {
				super.dismissDialogHelp(performView, selectedHelpMethodKey, helpView);
			}
		}
	}
}
