/*
 * Shows a day-by-day list of events for one course inside a fragment. A horizontal date strip
 * picks the day, two tabs pick time table or activity events, and the right drawer list picks the
 * course. Each change posts a delayed fetch that queries EventsEntity on a new thread and returns
 * the rows through a main-thread Handler, tagged with a generation number so only the newest
 * request is shown. The rows live in listDBElemnt, which the inner LazyAdapter draws and uses to
 * open assignment, quiz, timetable or personal event screens. onAttach, onCreateView and onResume
 * must run in that order, since each reads what the one before set.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.adapter.RightNavigationCourseListAdapter;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customcalendar.HorizontalCalendar;
import com.talbevel.app.customcalendar.HorizontalCalendarView;
import com.talbevel.app.customcalendar.utils.HorizontalCalendarListener;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The type Talbevel new event calendar.
 */
public class TalbevelNewEventCalendar extends TalbevelModuleSearchImplActivity {
    private static final String dateTemplate = "MMMM yyyy";
    /**
     * The constant tag.
     */
    private static final String tag = "SimpleCalendarViewActivity";
    private Calendar _calendar;
    /**
     * The Context.
     */
    private Context context; // added in onAttach
    /**
     * The List db elemnt.
     */
    private ArrayList<Object> listDBElemnt; // Fetch the values of total event List
    /**
     * Counter that each fetch increments on the calling (UI) thread. The fetch stamps Message.arg1
     * with the value it got, and both result handlers drop any message whose arg1 no longer equals
     * the counter. Example: a tab change starts fetch 4, and a date tap 100 ms later starts fetch
     * 5. If fetch 4 answers last, its arg1 of 4 differs from 5, so its rows are thrown away and
     * the list keeps the rows for the newest request.
     */
    private int fetchGeneration;
    /**
     * The Progress dialog.
     */
    private TalbevelProgressDialog progressDialog;
    /**
     * The Handler event.
     */
    private Handler handlerEvent;
    /**
     * The Handler update event.
     */
    private Handler handlerUpdateEvent; // Updated handler
    /**
     * The Errorhandler.
     */
    private Handler errorhandler;
    /**
     * The Event list view.
     */
    private ListView eventListView;
    /**
     * The Adapter list.
     */
    private LazyAdapter adapterList;
    /**
     * The Current month calender.
     */
    private Long currentMonthCalender;
    /**
     * The Right navigation drawer selected item.
     */
    private String rightNavigationDrawerSelectedItem = null; //Declared
    /**
     * The Current calender.
     */
    private Calendar currentCalender;

    /**
     * The Calendar date.
     */
    private TextView calendarDate;
    /**
     * The toggle listener, toolbar and both drawers are taken from the ApplicationUtil singleton
     * in onAttach. onCreateView then looks up the add button, header text and drawer course list
     * inside them, so they must be set before the view is built.
     */
    MyCustomToggleListener myCustomToggleListener; // added in onAtatch
    Toolbar toolbar; // added in onAtatch
    DrawerLayout drawer; // added in onAtatch
    DrawerLayout contentDrawerLayout; // added in onAtatch
    /**
     * The List view.
     */
    ListView listView;
    /**
     * The Top header text.
     */
    private SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * The Toolbar content add button.
     */
    private ImageView toolbarContentAddButton,
    /**
     * The Toolbar event list.
     */
    toolbarEventList;
    /**
     * The Get selected.
     */
    TalbevelDirectionHelpImplActivity.GetSelected getSelected; // added in onAtatch
    /**
     * The Tab layout.
     */
    private TabLayout tabLayout;
    /**
     * The Tab parent.
     */
    private CustomAnimatedLinearLayout tabParent;
    /**
     * The Horizontal calendar.
     */
    private HorizontalCalendar horizontalCalendar;
    /**
     * The Current month.
     */
    private String currentMonth;
    /**
     * The View.
     */
    View view;
    /**
     * The No data layout.
     */
    private CustomAnimatedLinearLayout noDataLayout;
    /**
     * The Click event flag.
     */
    boolean clickEventFlag = false;
    /**
     * Course filter read by fetchEventListingThread and by the timetable branch of
     * openDetailsAllEvent. onResume sets it to "-1" for all courses, and the code also compares it
     * with "-20" and "-30".
     */
    private String courseID;

    /**
     * The Course id from course list.
     */
    private String courseIDToevent;

    /**
     * The Course name from course list.
     */
    private String courseNameFromCourseList;

    /**
     * The Course selected.
     */
    private int listSelectedPostion = 0;
    /**
     * The Date formatter.
     */
    private final DateFormat dateFormatter = new DateFormat();
    /**
     * The Compact calendar view.
     */
    private HorizontalCalendarView compactCalendarView;

    /**
     * Bounds of the queried day in seconds: endDates is always startDates plus 86400, one day. The
     * UI thread writes them and the fetch threads read them, so a query uses whatever values are
     * current when its thread runs, not the values at the moment of the tap.
     */
    private long startDates;
    private long endDates;
    private String savedEventFrom;
    /**
     * Read in onCreate from the "fragmentname" argument that newInstance stores.
     */
    private String fragmnetName;
    /**
     * The Lock flag.
     */
    private boolean lockFlag;
    /**
     * True while the time table tab (tag "1") is chosen and false for the activities tab (tag
     * "2"). It picks which EventsEntity query the fetches run and which tab addTabslayout selects
     * when the view is rebuilt.
     */
    private boolean timeTableEvent = true;
    /**
     * The Practice string.
     */
    private String practiceString = "practice";
    /**
     * The Live string.
     */
    private String liveString = "live";
    /**
     * The "parameters" bundle given to newInstance. onCreateView reads the preselected course from
     * it. The drawer row click writes the chosen item into it, and uses the fragment arguments
     * when it is null.
     */
    private Bundle bundle;
    /**
     * Set in addTabslayout from APPLICATION_COLOR_THEME when that string is non-empty, otherwise
     * from color_green. It is used for the tab strip background and the tint of the initially
     * selected tab icon.
     */
    private int themeColor;
    /**
     * Filled while an assignment row is opened, then passed to the detail screen. Because these
     * are fields, they keep the last values set, so a row whose data lacks index 26 or 27 passes
     * on the values left by an earlier row.
     */
    private String submit_user_id, submitTime;

    /**
     * New instance talbevel new event calendar.
     *
     * @param fragmentName the fragment name
     * @param bundle       the bundle
     * @return the talbevel new event calendar
     */
    public static TalbevelNewEventCalendar newInstance(String fragmentName, Bundle bundle) {
        // Packs the name and the caller's bundle under "fragmentname" and "parameters", the two
        // keys onCreate reads back. Because they go through setArguments, they are still there
        // when the fragment is recreated.
        TalbevelNewEventCalendar fragment = new TalbevelNewEventCalendar();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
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
            savedInstanceState.getString("currentDate");
        }
        // Arguments exist only when the fragment was made through newInstance. Otherwise
        // fragmnetName and bundle stay null, and onCreateView skips the preselected course.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is kept for the whole attachment. The fetch threads, the adapter, the
        // dialogs and the colour lookups all use it.
        this.context = context;
        // The host must implement TalbevelDirectionHelpImplActivity.GetSelected, or this cast
        // throws ClassCastException. onResume uses this reference to tell the host which screen is
        // showing.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout supplies the event list, tab parent, tab strip, empty-state layout and date
        // label that every later step reads.
        view = inflater.inflate(R.layout.new_calendar_view, container, false);
        currentClassName = TalbevelEventCalender.class.getName();
        eventListView = view.findViewById(R.id.eventList);
        tabParent = view.findViewById(R.id.tabParent);
        noDataLayout = view.findViewById(R.id.nodatalayout);
        tabLayout = view.findViewById(R.id.tab_layout);
        calendarDate = view.findViewById(R.id.calendarDate);

        // A course passed in the bundle under "courserIdString" primes
        // rightNavigationDrawerSelectedItem, so onResume checks that course in the drawer list.
        // Without the key the item stays null, and onResume falls back to all courses.
        if (bundle != null) {
            courseNameFromCourseList = bundle.getString("calenderCourseName");//Get Passed Bundle
            rightNavigationDrawerSelectedItem = bundle.containsKey("courserIdString") ? bundle.getString("courserIdString"):null;
        }

        // All toolbar, drawer, tab and handler setup sits in one try. If any lookup throws, the
        // exception is logged, everything after it in the block is skipped, and the view is still
        // returned.
        try {
            toolbarContentAddButton = toolbar.findViewById(R.id.topHeaderImageView1);
            toolbarContentAddButton.setColorFilter(ContextCompat.getColor(context, R.color.light_orange), android.graphics.PorterDuff.Mode.SRC_IN);

            topHeaderText = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            CustomAnimatedImageButton moduleSearch = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
            // The shared search button in the toolbar is hidden while this screen is shown.
            moduleSearch.setVisibility(View.GONE);

            // Course list in the right navigation drawer
            NavigationView navigationRightView = contentDrawerLayout.findViewById(R.id.nav_view_right);
            listView = navigationRightView.findViewById(R.id.course_list_view);

            // The header is the module label stored under "communityevent", a space, then the
            // list_text string. setHeaderText builds the same text again.
            topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("communityevent") + " " + context.getString(R.string.list_text));

            // addTabslayout must run before setEventListingHandlers, because it builds
            // horizontalCalendar and the tabs those listeners attach to. It selects the first tab
            // before any tab listener exists, so that first selection starts no fetch; the first
            // load comes from onResume.
            addTabslayout(view);

            setEventListingHandlers();

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

        return view;
    }


    /**
     * Builds the date strip, the tab strip and the starting query window. cal starts as the
     * current time. When horizontalCalendar already exists, because the view is rebuilt for the
     * same fragment, the previously selected date replaces cal. The label, the strip selection and
     * startDates/endDates then keep that day instead of going back to today.
     */
    private void addTabslayout(View v) {

        try {
            Calendar cal = Calendar.getInstance(Locale.getDefault());

            // An empty theme string means no theme is set, so the green colour resource is used
            // instead of parsing.
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                themeColor = Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME);
            } else {
                themeColor = ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green);
            }

            // The label pattern is abbreviated weekday, abbreviated month, day number and year;
            // onDateSelected and the rebuild branch use the same pattern.
            calendarDate.setText(dateFormatter.format("EEE, MMM d, yyyy", cal.getTime()));

            //start 2 months before today
            Calendar startDate = Calendar.getInstance(Locale.getDefault());
            // The strip reaches from two months before now to two months after, with seven days
            // visible at once, so days outside that window cannot be picked.
            startDate.add(Calendar.MONTH, -2);

            //end 2 months after today
            Calendar endDate = Calendar.getInstance(Locale.getDefault());
            endDate.add(Calendar.MONTH, 2);


            // Both builds use the same range, text formats, sizes and colours; only the rebuild
            // passes cal as defaultSelectedDate, so the strip keeps its earlier selection.
            if (horizontalCalendar == null) {
                // Default Date set to Today.
                horizontalCalendar = new HorizontalCalendar.Builder(v, R.id.calendarView)
                        .range(startDate, endDate)
                        .datesNumberOnScreen(7)
                        .configure()
                        .formatTopText("MMM")
                        .formatMiddleText("dd")
                        .formatBottomText("EEE")
                        .textSize(12f, 22f, 12f)
                        .showTopText(false)
                        .showBottomText(true)
                        .textColor(getResources().getColor(R.color.color_greybutton), getResources().getColor(R.color.headder_background_color))
                        .end()
                        .build();
            } else {
                calendarDate.setText(dateFormatter.format("EEE, MMM d, yyyy", horizontalCalendar.getSelectedDate().getTime()));
                cal = horizontalCalendar.getSelectedDate();
                horizontalCalendar = new HorizontalCalendar.Builder(v, R.id.calendarView)
                        .range(startDate, endDate)
                        .datesNumberOnScreen(7)
                        .configure()
                        .formatTopText("MMM")
                        .formatMiddleText("dd")
                        .formatBottomText("EEE")
                        .textSize(12f, 22f, 12f)
                        .showTopText(false)
                        .showBottomText(true)
                        .textColor(getResources().getColor(R.color.color_greybutton), getResources().getColor(R.color.headder_background_color))
                        .end()
                        .defaultSelectedDate(cal)
                        .build();
            }

            AssetManager am = context.getAssets();
            // When the difference key is 4 the tab parent gets the kids_main_background drawable;
            // any other value paints it with themeColor.
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                tabParent.setBackgroundResource(R.drawable.kids_main_background);
            } else {
                tabParent.setBackgroundColor(themeColor);
            }

            // Tab icons are read from the app assets. If either file is missing, the IOException
            // is caught at the end of the method, so the tabs, the query window and the initial
            // tab selection below are all skipped.
            InputStream inTimetable = am.open("images/timetable.png");
            InputStream inActivities = am.open("images/activities.png");
            Drawable image1 = Drawable.createFromStream(inTimetable, null);
            Drawable image2 = Drawable.createFromStream(inActivities, null);
            inTimetable.close();
            inActivities.close();

            // The tags "1" and "2" are what onTabSelected compares to set timeTableEvent. The
            // first tab added is the time table tab and the second is the activities tab.
            TabLayout.Tab timeline = tabLayout.newTab().setTag("1");
            TabLayout.Tab activity = tabLayout.newTab().setTag("2");

            // Both tabs use the custom_tab layout, and only its icon and title differ, so the
            // listeners can find the icon by R.id.icon on any tab.
            View mTab1 = getLayoutInflater().inflate(R.layout.custom_tab, null);
            View mTab2 = getLayoutInflater().inflate(R.layout.custom_tab, null);
            ImageView mTabImage1 = mTab1.findViewById(R.id.icon);
            ImageView mTabImage2 = mTab2.findViewById(R.id.icon);
            mTabImage2.setImageDrawable(image2);
            mTabImage1.setImageDrawable(image1);
            timeline.setCustomView(mTab1);
            activity.setCustomView(mTab2);

            TextView mTabTitle1 = mTab1.findViewById(R.id.tabTitle);
            TextView mTabTitle2 = mTab2.findViewById(R.id.tabTitle);
            mTabTitle2.setText(context.getString(R.string.activities));
            mTabTitle1.setText(context.getString(R.string.time_table_text));

            tabLayout.addTab(timeline);
            tabLayout.addTab(activity);

            // The bounds are reset and listDBElemnt replaced before the new window is computed, so
            // if the date string fails to parse, both bounds stay 0.
            startDates = 0;
            endDates = 0;

            listDBElemnt = new ArrayList<>();

            // Calendar.MONTH is zero-based. getMonthForInt turns it into a full month name so the
            // date can be written out as text and parsed by getUtcTime.
            int monthName = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // The text has the shape day-MonthName-year 00:00:00, for example 5-January-<year>
            // 00:00:00 for day 5 and month index 0. The end bound adds 86400, one day in seconds,
            // the same unit onDateSelected produces.
            String selectedDate = day + "-" + getMonthForInt(monthName, day, year) + "-" + year + " 00:00:00";

            try {
                startDates = ApplicationUtil.getUtcTime(selectedDate);
                endDates = ApplicationUtil.getUtcTime(selectedDate) + 86400;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                TabLayout.Tab selectedTab;
                // The tab is chosen from timeTableEvent, so a rebuilt view reopens on the last
                // chosen tab. Its icon is tinted here because the selection listener that normally
                // tints icons is not attached yet.
                if (!timeTableEvent) {
                    selectedTab = tabLayout.getTabAt(1);
                } else {
                    selectedTab = tabLayout.getTabAt(0);
                }
                selectedTab.select();
                ImageView icon = selectedTab.getCustomView().findViewById(R.id.icon);
                icon.setColorFilter(themeColor);

            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets header text.
     */
    public void setHeaderText() {
        // The null check lets a caller use this before onCreateView has found the header view; in
        // that case nothing changes.
        if (topHeaderText != null) {
            topHeaderText.setText(ModuleLabelSingleton.getModuleLabelHashMap().get("communityevent") + " " + context.getString(R.string.list_text));
        }
    }


    /**
     * Creates the three result handlers and wires the tab, date and add-button listeners. The
     * handlers are built here on the UI thread, so their callbacks run on the main looper, and the
     * worker threads' results reach the views from there.
     */
    private void setEventListingHandlers() {

        //handlerUpdateEvent
        handlerUpdateEvent = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // dismiss the progressdialog
                if (progressDialog != null) {
                    // The dialog is closed before the generation check, so a stale result also
                    // closes a dialog opened for a newer request.
                    progressDialog.dismiss();
                }

                // Skipping any message whose arg1 is not the current generation stops an older,
                // slower query from overwriting the list for the newest day, tab or course.
                if (msg.arg1 != fetchGeneration) {
                    return false;
                }
                // New rows replace listDBElemnt here on the UI thread, and a fresh LazyAdapter is
                // set so the list reads them. A null or empty result shows noDataLayout and hides
                // the list instead.
                listDBElemnt = (ArrayList<Object>) msg.obj;
                if (listDBElemnt != null && listDBElemnt.size() > 0) {
                    adapterList = new LazyAdapter(TalbevelNewEventCalendar.this);
                    eventListView.setAdapter(adapterList);
                    noDataLayout.setVisibility(View.GONE);
                    eventListView.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    eventListView.setVisibility(View.GONE);
                }
                return false;
            }
        });

        //handlerEvent
        handlerEvent = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // dismiss the progressdialog
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.arg1 != fetchGeneration) {
                    return false;
                }
                listDBElemnt = (ArrayList<Object>) msg.obj;

                if (listDBElemnt != null && listDBElemnt.size() > 0) {
                    adapterList = new LazyAdapter(TalbevelNewEventCalendar.this);
                    eventListView.setAdapter(adapterList);
                    noDataLayout.setVisibility(View.GONE);
                    eventListView.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    eventListView.setVisibility(View.GONE);
                }
                return false;
            }
        });

        //errorhandler
        errorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // dismiss the progressdialog
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                return false;
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    ImageView icon = tab.getCustomView().findViewById(R.id.icon);
                    // The selected icon gets the theme colour, or color_green when no theme is
                    // set, the same choice addTabslayout makes for themeColor.
                    if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                        icon.setColorFilter(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                    } else {
                        icon.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                    }
                    // Any tag other than "1" counts as the activities tab.
                    if (tab.getTag().equals("1")) {
                        timeTableEvent = true;
                    } else {
                        timeTableEvent = false;
                    }
                    // The fetch runs 500 ms later on the main thread and starts its own worker.
                    // courseIDToevent is read when the runnable runs, not at the moment of the
                    // tap.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchEventListingUpdate(courseIDToevent);
                        }
                    }, 500);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Switching tabs opens the progress dialog here. The result or error handler of
                // the fetch that onTabSelected posts closes it.
                progressDialog = new TalbevelProgressDialog(context).show(context, "",
                        getString(R.string.PROGRESS_MSG));

                ImageView icon = tab.getCustomView().findViewById(R.id.icon);
                // The deselected icon is tinted by multiplying it with white.
                icon.setColorFilter(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Picking a day resets the label and the query window, then queries that day with the
        // current tab and course.
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                calendarDate.setText(dateFormatter.format("EEE, MMM d, yyyy", date));
                // Milliseconds become whole seconds by dividing by 1000. For example, 5,000,250 ms
                // gives startDates 5,000 and endDates 91,400, one day later.
                startDates = date.getTimeInMillis() / 1000;
                endDates = (date.getTimeInMillis() / 1000 + 86400);
                selectedScrolledDate = date;
                // A date change waits only 100 ms and opens no progress dialog, unlike tab and
                // course changes.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchEventListingUpdate(courseIDToevent);
                    }
                }, 100);
            }
        });

        toolbarContentAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any open drawer is closed before the add-event screen opens. The bundle carries
                // addEventFrom set to "eventListAdd".
                if (ApplicationUtil.getInstance().getContentToggle().isAnyDrawerVisible()) {
                    ApplicationUtil.getInstance().getContentToggle().hideDrawer();
                }

                Bundle bundle = new Bundle();
                bundle.putString("addEventFrom", "eventListAdd");
                ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(), bundle), (AppCompatActivity) getActivity());
            }
        });

    }

    /**
     * Fetch event listing thread.
     *
     * @param courseIDFrom the course id from
     */
    public void fetchEventListingThread(String courseIDFrom) {
        // Queries the current window for the courseID field on a new thread and posts the rows to
        // handlerEvent. The generation is taken on the caller's thread before the thread starts,
        // so the numbers follow the order of the calls, not the order in which the queries finish.
        final int generation = ++fetchGeneration;
        new Thread(new Runnable() {  // Performing task to fetch the list value from database
            @Override
            public void run() {

                    try {
                        EventsEntity eventsEntity = new EventsEntity(context);
                        ArrayList<Object> result;
                        // A difference key of 3 selects the Parent-named queries, and any other
                        // value the plain ones. Inside each, timeTableEvent chooses the time table
                        // query or the custom event list. The time table queries take (start,
                        // course, end), while the custom list queries take (start, end, course).
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                            if (timeTableEvent) {
                                result = eventsEntity.getParentTimeTableEvent(startDates, courseID, endDates);
                            } else {
                                result = eventsEntity.loadParentCustomEventList(startDates, endDates, courseID);
                            }
                        } else {
                            if (timeTableEvent) {
                                result = eventsEntity.getTimeTableEvent(startDates, courseID, endDates);
                            } else {
                                result = eventsEntity.loadCustomEventList(startDates, endDates, courseID);
                            }
                        }

                        // Notify the UI thread to show the list
                        handlerEvent.obtainMessage(0, generation, 0, result).sendToTarget();

                    } catch (Exception e) {
                        // Any failure in the query is logged and only closes the progress dialog.
                        printLog.exception(e);
                        errorhandler.sendEmptyMessage(0);
                    }

            }
        }).start();

    }


    /**
     * Same query as fetchEventListingThread, but for the course passed in, with results posted to
     * handlerUpdateEvent. The tab, date and drawer listeners call it with courseIDToevent.
     */
    private void fetchEventListingUpdate(String courseIDSelected) {
        final int generation = ++fetchGeneration;
        new Thread(new Runnable() {  // Performing task to fetch the list value from database
            @Override
            public void run() {

                    try {
                        // Event list View
                        EventsEntity eventsEntity = new EventsEntity(context);
                        ArrayList<Object> result;

                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                            if (timeTableEvent) {
                                result = eventsEntity.getParentTimeTableEvent(startDates, courseIDSelected, endDates);
                            } else {
                                result = eventsEntity.loadParentCustomEventList(startDates, endDates, courseIDSelected);
                            }
                        } else {
                            if (timeTableEvent) {
                                result = eventsEntity.getTimeTableEvent(startDates, courseIDSelected, endDates);
                            } else {
                                result = eventsEntity.loadCustomEventList(startDates, endDates, courseIDSelected);
                            }
                        }

                        // Notify the UI thread to show the list
                        handlerUpdateEvent.obtainMessage(0, generation, 0, result).sendToTarget();

                    } catch (Exception e) {
                        printLog.exception(e);
                        errorhandler.sendEmptyMessage(0);
                    }

            }
        }).start();
    }


    @Override
    public void onPause() {
        super.onPause();
        clickEventFlag = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume logs a view_screen analytics event and reports this screen to the host
        // through GetSelected.
        sendAnalyticEventDataFireBase("Events on Calendar", "", "", "", "view_screen");

        getSelected.getSelectedFragmentName(15, Boolean.FALSE);
        getSelected.getSelectedFragmentName(15, this);
        // With a difference key of 3 the add button keeps its space but is invisible; otherwise it
        // is shown with the add_event image.
        if (toolbarContentAddButton != null) {
            toolbarContentAddButton.setImageResource(R.drawable.add_event);
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                toolbarContentAddButton.setVisibility(View.INVISIBLE);
            } else {
                toolbarContentAddButton.setVisibility(View.VISIBLE);
            }
        }

        ApplicationUtil.getInstance().getBundleInfo();

        // select the previously chosen course in the right navigation list
        try {
            // The drawer list's adapter must be a RightNavigationCourseListAdapter. Each of its
            // rows is a list of strings, and index 1 holds the course id used for matching and
            // filtering.
            RightNavigationCourseListAdapter rightNavigationCourseListAdapter = (RightNavigationCourseListAdapter) listView.getAdapter();
            ArrayList<ArrayList<String>> rightNavigationCourseList = rightNavigationCourseListAdapter.getArrayList();
            // A course picked earlier in this fragment overrides the one passed in the arguments
            // bundle.
            if (courseIDToevent != null && !courseIDToevent.equals("-1")) {
                rightNavigationDrawerSelectedItem = courseIDToevent;
            }
            // A missing selection, or one equal to the first row's id, loads all courses as "-1"
            // and checks row 0. Otherwise the loop loads the first row whose id matches. If no row
            // matches, no load starts here, and the position left from before is checked.
            if (rightNavigationDrawerSelectedItem == null || rightNavigationCourseList.get(0).get(1).equals(rightNavigationDrawerSelectedItem)) {
                listSelectedPostion = 0;
                courseID = "-1";
                courseIDToevent = "-1";//All courses
                loadFirstSpinnerEventTotalList(courseID);
            } else {
                for (int i = 0; i < rightNavigationCourseList.size(); i++) {
                    if (rightNavigationDrawerSelectedItem.equals(rightNavigationCourseList.get(i).get(1))) {
                        listSelectedPostion = i;
                        courseID = rightNavigationCourseList.get(i).get(1);
                        courseIDToevent = rightNavigationCourseList.get(i).get(1);
                        loadFirstSpinnerEventTotalList(courseID);
                        break;
                    }

                }

            }
            // listSelectedPostion is the row found above, or the last row the user tapped.
            listView.setItemChecked(listSelectedPostion, true);

            // A tap on a drawer course shows the progress dialog, recolours the rows, stores the
            // course, closes the drawers and fetches that course's events 500 ms later. The
            // handler for that fetch closes the dialog.
            listView.setOnItemClickListener(new ListView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        CheckedTextView textView = (CheckedTextView) view;

                        progressDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.PROGRESS_MSG));
                        // getChildAt indexes only the rows currently on screen, so indexes beyond
                        // them return null and are skipped.
                        for (int i = 0; i < listView.getCount(); i++) {
                            CheckedTextView text = (CheckedTextView) listView.getChildAt(i);
                            if (text != null)
                                text.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                        }
                        listView.invalidate();

                        if (textView != null) {
                            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_green));
                            // The row text is kept as the selected item. The course id at index 1
                            // of the tapped row becomes both courseIDToevent and courseID.
                            rightNavigationDrawerSelectedItem = textView.getText().toString();//Assigned
                            ArrayList<String> courseRow = (ArrayList<String>) parent.getItemAtPosition(position);
                            courseIDToevent = courseRow.get(1);
                            courseID = courseIDToevent;

                        }

                        // The selection is also stored in the ApplicationUtil singleton as a
                        // string.
                        ApplicationUtil.getInstance().setCourseSelected("" + courseIDToevent);

                        // When no parameters bundle was passed, the fragment arguments are used,
                        // so the selection is still written under the
                        // right_navigation_drawer_selected_item key.
                        if (bundle == null)
                            bundle = getArguments();

                        bundle.putString(context.getResources().getString(R.string.right_navigation_drawer_selected_item), rightNavigationDrawerSelectedItem);
                        listSelectedPostion = position; // Assigned
                        listView.setItemChecked(listSelectedPostion, true);
                        contentDrawerLayout.closeDrawers();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fetchEventListingUpdate(courseIDToevent);
                            }
                        }, 500);

                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                }
            });
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * The Selected date calender.
     */
    public Date currentDateCalender;
    /**
     * The last day picked on the strip; only onDateSelected sets it.
     */
    private Calendar selectedScrolledDate = null;

    /**
     * Returns the full month name in the default locale by setting a Calendar to the given year,
     * zero-based month and day, then formatting it with MMMM. Month 0 gives January and month 11
     * gives December. The Calendar is lenient, so a day the month lacks rolls forward: month 1
     * with day 30 formats as March.
     */
    String getMonthForInt(int num, int todayDate, int year) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM");
        Calendar cal = Calendar.getInstance();
        cal.set(year, num, todayDate);
        Date monthDate = new Date(cal.getTimeInMillis());
        return dateFormat.format(monthDate);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The Request code.
     */
    private final int REQUEST_CODE = 1001;

    /**
     * Load event list.
     *
     * @param courseID the course id
     * @throws Exception the exception
     */
    public void loadEventList(String courseID) throws Exception {

        // The fetch uses the field courseID, which loadFirstSpinnerEventTotalList assigns just
        // before calling this.
        fetchEventListingThread(this.courseID);
    }

    /**
     * Load first spinner event total list.
     *
     * @param courseID the course id
     */
    private void loadFirstSpinnerEventTotalList(String courseID) {
        // The field is set first so the fetch and the timetable detail branch both see the new
        // course. For "-1" and "-20" the add button visibility is set the same way onResume sets
        // it; other ids leave it as it was.
        this.courseID = courseID;

        try {
            if (courseID.equalsIgnoreCase("-1") || courseID.equalsIgnoreCase("-20")) {

                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    toolbarContentAddButton.setVisibility(View.INVISIBLE);
                } else {
                    toolbarContentAddButton.setVisibility(View.VISIBLE);
                }
            }

            loadEventList(courseID);

        } catch (Exception e) {
            // On any error the exception is logged and no fetch is started.
            printLog.exception(e);
        }
    }

    /**
     * The type Lazy adapter.
     */
    public class LazyAdapter extends BaseAdapter {

        /**
         * Instantiates a new Lazy adapter.
         * @param calendar the calendar fragment
         */
        public LazyAdapter(TalbevelNewEventCalendar calendar) {

        }

        /**
         * Counts the rows in listDBElemnt at the moment of the call. The handlers set a new
         * adapter when rows arrive, and the delete path calls notifyDataSetChanged after removing
         * a row.
         */
        @Override
        public int getCount() {
            return listDBElemnt.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row; getView and openDetailsAllEvent read row
            // data from listDBElemnt directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every call makes a new holder and inflates a new row. The row's click listeners
            // capture this holder, so each listener acts on the views of its own row.
            final ViewHolder holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.talbevel_totalevent_listrow, null);

            holder.eventDueDateTxt = view.findViewById(R.id.eventduedate);
            holder.arrow = view.findViewById(R.id.arrow_next);
            holder.switcher = view.findViewById(R.id.profileSwitcher);
            holder.lockbtn = view.findViewById(R.id.lockbtn);
            holder.locktextValue = view.findViewById(R.id.locktext);
            // set view to be transparent
            holder.locktextValue.setBackgroundColor(Color.TRANSPARENT);
            holder.locklayout = view.findViewById(R.id.locklayout);

            // Only ArrayList entries are filled in; any other entry returns the inflated row
            // without text or listeners.
            if (listDBElemnt.get(position) != null && listDBElemnt.get(position) instanceof ArrayList) {

                final ArrayList<String> assign = (ArrayList<String>) listDBElemnt.get(position);

                // With a difference key of 4 the due-date text gets the schedule_kids icon on its
                // left.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    holder.eventDueDateTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.schedule_kids, 0, 0, 0);
                }

                // Rows of type local get the next arrow. For other types the lock icon appears
                // only when the row has more than 14 fields, index 13 is "false" and index 12 is
                // "assignment". For example, index 12 "quiz" with index 13 "false" still shows the
                // arrow.
                if (assign.get(2) != null && assign.get(2).equalsIgnoreCase("local")) {
                    // Local events always show the next arrow
                    holder.arrow.setBackground(getResources().getDrawable(R.drawable.next_arrow));
                } else {
                    // Locked assignments show the lock icon
                    if ((assign.size() > 13 && assign.get(13) != null && assign.get(13).equalsIgnoreCase("false")) && (assign.get(12) != null && !assign.get(12).equals("") && assign.get(12).equalsIgnoreCase("assignment"))) {
                        holder.arrow.setBackground(getResources().getDrawable(R.drawable.lock_btn));
                    } else {
                        holder.arrow.setBackground(getResources().getDrawable(R.drawable.next_arrow));
                    }
                }

                // If index 4 is null or "0", the no-end-date message is shown. Otherwise index 5
                // is parsed as a number and formatted for the device time zone, and
                // timetable_event rows use their own format string. A failed or empty format
                // leaves the due-date text as inflated.
                if (assign.get(4) != null && !assign.get(4).equals("0")) {
                    long endTime = Long.parseLong(assign.get(5));
                    String stringTime;
                    try {
                        stringTime = ApplicationUtil.selectedDeviceTimeZone(context, endTime);
                    } catch (Exception e) {
                        printLog.exception(e);
                        stringTime = "";
                    }
                    if (stringTime != null && !stringTime.equals("")) {
                        if (assign.get(2).equalsIgnoreCase("timetable_event")) {
                            holder.eventDueDateTxt.setText(ApplicationUtil.getStringFormat(context, R.string.eventDueDateTxt_eventtotallist_time_table, new String[]{stringTime}));

                        } else {
                            holder.eventDueDateTxt.setText(ApplicationUtil.getStringFormat(context, R.string.eventDueDateTxt_eventtotallist, new String[]{stringTime}));

                        }
                    } else {
                        System.out.println("total event list function value is blank--->" + stringTime);

                    }
                } else {
                    holder.eventDueDateTxt.setText(getString(R.string.EVENT_ENDDATE_NO_MSG));
                }
                holder.maineventList = view.findViewById(R.id.mainListRow);
                holder.maineventList.setBackgroundColor(getResources().getColor(R.color.white));

                holder.eventType = view.findViewById(R.id.eventimage);
                holder.eventCourseNameTxt = view.findViewById(R.id.eventcoursename);

                // local and user rows hide the course name but keep its space (INVISIBLE); every
                // other type shows index 3 through the course-name format.
                if (assign.get(2).equals("local") || assign.get(2).equals("user")) {
                    // Event is a personal general event not related to module of the application

                    holder.eventCourseNameTxt.setVisibility(View.INVISIBLE);

                } else {
                    // Event is a module event like assignment and quiz..

                    holder.eventCourseNameTxt = view.findViewById(R.id.eventcoursename);
                    holder.eventCourseNameTxt.setVisibility(View.VISIBLE);
                    holder.eventCourseNameTxt.setText(ApplicationUtil.getStringFormat(context, R.string.eventCourseNameTxt_eventtotallist, new String[]{assign.get(3)}));
                }

                holder.eventName = view.findViewById(R.id.eventname);
                // Index 0 is put into the event name format.
                holder.eventName.setText(ApplicationUtil.getStringFormat(context, R.string.eventName_eventtotallist, new String[]{assign.get(0)}));

                // The icon is chosen by the type at index 2. assignment/assign and quiz use kid
                // icons when the key is 4; course and user get their blue icons. local gets a
                // delete icon that also opens a delete dialog; timetable_event gets the timetable
                // or kid calendar icon; any other type gets due_event.
                if (assign.get(2).equals("assignment") || assign.get(2).equals("assign")) {
                    // Kids application uses the kid icon
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        holder.eventType.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.assignment_kid));
                    } else {
                        holder.eventType.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.assignment));
                    }
                } else if (assign.get(2).equals("quiz")) {
                    // Kids application uses the kid icon
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        holder.eventType.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.quiz_kid));
                    } else {
                        holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.quiz));
                    }
                } else if (assign.get(2).equals("course")) {
                    // Event is a general course event
                    holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_event_big_blue));
                } else if (assign.get(2).equals("user")) {
                    // Event is a personal user level event

                    holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_event_big_blue));

                } else if (assign.get(2).equals("local")) {
                    // Event is a personal event and it is not related to
                    // any course or module of the application

                    holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_btn_forum));
                    // Only local rows make the icon clickable; a tap asks for confirmation before
                    // deleting.
                    holder.eventType.setClickable(true);
                    // Add a deletion event for this type of event
                    holder.eventType.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            // setCancelable(false) keeps the dialog open until one of its two
                            // buttons is pressed.
                            builder.setMessage(getString(R.string.DELETE_EVENT_ALERT_MESSAGE))
                                    .setCancelable(false)
                                    .setNegativeButton(getResources().getString(R.string.negativebtn_surveyActi),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    // Cancel button clicked.
                                                    dialog.cancel();
                                                }
                                            })
                                    .setPositiveButton(getResources().getString(R.string.positivebtn_surveyActi),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    try {

                                                        sendAnalyticEventDataFireBase("Event List", "", "delete", "events", "action_performed");

                                                        // Delete the personal event
                                                        EventsEntity eventsEntity = new EventsEntity();
                                                        // The stored event is deleted by index 6 and the
                                                        // type at index 2. The calendar entry whose URI is
                                                        // at index 7 is deleted in its own try, so a bad URI
                                                        // is only logged and the row is still removed from
                                                        // the list.
                                                        eventsEntity.deletePersonalEvent(assign.get(6),
                                                                assign.get(2));
                                                        // Delete the calendar entry of this event
                                                        try {
                                                            Uri deleteUri = Uri.parse(assign.get(7));
                                                            ApplicationUtil
                                                                    .getApplicatioContext()
                                                                    .getContentResolver()
                                                                    .delete(deleteUri, null,
                                                                            null);
                                                        } catch (Exception e) {
                                                            // Display an log error..
                                                            ApplicationUtil.loggerInfo(e);
                                                        }

                                                        // position was captured when this row was bound.
                                                        // notifyDataSetChanged rebinds every row, so the
                                                        // rows after it get new positions. Removing the last
                                                        // row shows noDataLayout and hides the list.
                                                        listDBElemnt.remove(position);
                                                        if (listDBElemnt.isEmpty()) {
                                                            noDataLayout.setVisibility(View.VISIBLE);
                                                            eventListView.setVisibility(View.GONE);
                                                        }
                                                        notifyDataSetChanged();

                                                    } catch (Exception e) {
                                                        printLog.exception(e);

                                                    }

                                                }
                                            });
                            // The button colours are set in the show listener because getButton
                            // returns the dialog's buttons only once the dialog has been created
                            // and shown.
                            final AlertDialog alert = builder.create();
                            alert.setOnShowListener(
                                    new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface dialog) {
                                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
                                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_green));
                                        }
                                    });
                            alert.show();

                        }
                    });
                } else if (assign.get(2).equalsIgnoreCase("timetable_event")) {
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        holder.eventType.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.calendar_event_kid));
                    } else {
                        holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.timetable));
                    }
                } else {
                    // Just a generic event picture
                    holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.due_event));
                }

                // The row body and the arrow both open the details for this position.
                holder.maineventList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            openDetailsAllEvent(position, holder);
                    }

                });
                holder.arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetailsAllEvent(position, holder);
                    }
                });

                // Tapping the lock layout slides the switcher back to the row content. The
                // locked-quiz branch of openDetailsAllEvent is what moves it forward to the lock
                // message.
                holder.locklayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {

                        Animation anim;
                        AnimationUtils anim1 = new AnimationUtils();
                        // makeInAnimation with true slides in from the left; the locked-quiz
                        // branch passes false, so the two directions mirror each other.
                        anim = anim1.makeInAnimation(context, true);

                        anim.setDuration(700);
                        // load the animation
                        holder.switcher.setAnimation(anim);

                        holder.switcher.showPrevious();
                    }
                });
            }
            // The holder is stored on the row as its tag.
            view.setTag(holder);

            return view;

        }

        /**
         * The type View holder.
         */
        class ViewHolder {
            /**
             * The Arrow.
             */
            CustomAnimatedImageViewLayout arrow;
            /**
             * The Event course name txt.
             */
            CustomAnimatedTextView eventCourseNameTxt;
            /**
             * The Event due date txt.
             */
            CustomAnimatedTextView eventDueDateTxt;
            /**
             * The Event name.
             */
            CustomAnimatedTextView eventName;
            /**
             * The Event type.
             */
            ImageView eventType;
            /**
             * The Header title.
             */
            TextView headerTitle;
            /**
             * The Lockbtn.
             */
            ImageView lockbtn;
            /**
             * Tapping this area returns the switcher from the lock message to the row.
             */
            LinearLayout locklayout;
            /**
             * The Locktext.
             */
            CommonWebView locktextValue;
            /**
             * The Maineventlist.
             */
            LinearLayout maineventList;
            /**
             * Holds the row content and the lock message; showNext and showPrevious move between
             * them.
             */
            ViewSwitcher switcher;
        }

        /**
         * Opens the screen for a tapped row, chosen by the type at index 2. The row is greyed and
         * the lock web view cleared first. The size check also covers a list that deletions have
         * emptied.
         */
        protected void openDetailsAllEvent(int position, ViewHolder holder) {

            holder.maineventList.setBackgroundColor(getResources().getColor(R.color.grey_background_color));

            holder.locktextValue.loadDataWithBaseURL(null, "", "", "", null);
            if (listDBElemnt.size() > 0 && listDBElemnt.get(position) instanceof ArrayList) {

                ArrayList assign = (ArrayList) listDBElemnt.get(position);

                if (assign.get(2).equals("assignment") || assign.get(2).equals("assign")) {

                    // When checkApplicationPackage is true, only the basic fields go through and
                    // assignRef is null, so OpenDetailActivitys takes its last branch and opens
                    // TalbevelAssignmentDetailGradeList.
                    if (ApplicationUtil.checkApplicationPackage(context)) {

                        OpenDetailActivitys((String) assign.get(2), false, false, (String) assign.get(9),
                                (String) assign.get(8), (String) assign.get(11), (String) assign.get(3),
                                null, null, lockFlag, position, null, null, null, 0, 0, 0, false, null, (String) assign.get(5), (String) assign.get(4),0,submit_user_id,submitTime);

                    } else {

                        boolean flagOnlineText = false;
                        boolean flagUploadFile = false;
                        // Online text and file upload are on only when indices 15 and 16 read
                        // "true", ignoring case.
                        if (assign != null && assign.get(15) != null && ((String) assign.get(15)).equalsIgnoreCase("true")) {
                            flagOnlineText = true;
                        }
                        if (assign != null && assign.get(16) != null && ((String) assign.get(16)).equalsIgnoreCase("true")) {
                            flagUploadFile = true;
                        }

                        // lockFlag is a field that is reset for each assignment opened, and it is
                        // true only when index 13 reads "true".
                        lockFlag = false;
                        if (assign.get(13) != null && ((String) assign.get(13)).equalsIgnoreCase("true")) {
                            lockFlag = true;
                        }

                        int marks = 0;
                        int maxPoint = 0;
                        int gradingScale = 0;
                        boolean userFlagLock = false;
                        // Marks, maximum points and grading scale are parsed only when indices 22,
                        // 23 and 24 are all non-empty; otherwise all three stay 0. For example,
                        // "7", "10" and "0" give marks 7, maxPoint 10 and gradingScale 0.
                        if (assign.get(22) != null && !((String) assign.get(22)).equalsIgnoreCase("")
                                && assign.get(23) != null && !((String) assign.get(23)).equalsIgnoreCase("")
                                && assign.get(24) != null && !((String) assign.get(24)).equalsIgnoreCase("")) {

                            marks = Integer.parseInt((String) assign.get(22));
                            maxPoint = Integer.parseInt((String) assign.get(23));
                            gradingScale = Integer.parseInt((String) assign.get(24));
                        }

                        if (assign.get(10) != null && !((String) assign.get(10)).equalsIgnoreCase("")) {
                            // userFlagLock is true when index 10 is non-empty and not "1". So "0"
                            // sets it, while "1" or an empty value leaves it false.
                            userFlagLock = !((String) assign.get(10)).equalsIgnoreCase("1");
                        }

                        if (assign != null && assign.size() > 26 && assign.get(26) != null) {
                            submit_user_id = (String) assign.get(26);
                        }

                        ArrayList<String> submittedTimeAgo = new ArrayList<>();

                        // The helper's result list supplies the submission time as its second
                        // element. A list with fewer than two items leaves submitTime at its
                        // earlier value.
                        if (assign != null && assign.size() > 27 && assign.get(27) != null) {
                            submittedTimeAgo = ApplicationUtil.getLastAccessTextForAgo((String) assign.get(27), context);
                        }

                        if (submittedTimeAgo.size() > 1) {
                            submitTime = submittedTimeAgo.get(1);
                        }

                        // Index 25 is passed both as submitStatus and as assignRef, so a null
                        // there sends OpenDetailActivitys to its last branch. Index 11 is parsed
                        // as accessMode and must hold an integer.
                        OpenDetailActivitys((String) assign.get(2), flagOnlineText, flagUploadFile, (String) assign.get(9),
                                (String) assign.get(8), (String) assign.get(21), (String) assign.get(3),
                                (String) assign.get(25), (String) assign.get(18), lockFlag, position, (String) assign.get(14),
                                (String) assign.get(20), (String) assign.get(19), marks, maxPoint, gradingScale, userFlagLock, (String) assign.get(25), (String) assign.get(5),
                                (String) assign.get(4),Integer.parseInt((String) assign.get(11)),submit_user_id,submitTime);
                    }

                } else if (assign.get(2).equals("quiz")) {
                    // Event entry is related to quiz

                    if (ApplicationUtil.checkApplicationDifferenceKey(context) != 3) {

                        // Quizzes are opened only when the difference key is not 3; with 3,
                        // tapping a quiz row just greys it. Index 14 is the quiz title used in the
                        // lock message.
                        String quizTitle = (String) assign.get(14);

                        // Show the lock message if the quiz is locked
                        if ((!ApplicationUtil.checkApplicationPackage(context))
                                && (assign.size() > 13 && assign.get(13) != null && ((String) assign.get(13))
                                .equalsIgnoreCase("false") && (assign
                                .get(12) != null
                                && !assign.get(12).equals("") && ((String) assign
                                .get(12)).equalsIgnoreCase("quiz")))) {

                            // Reached when checkApplicationPackage is false, index 13 is "false"
                            // and index 12 is "quiz". The HTML links the stylealert.css asset and
                            // puts the title into the lockmsg_Alertlist text.
                            String htmlText = "<html> "
                                    + "<head>"
                                    + "    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\">"
                                    + "</head>"
                                    + "   <body>"
                                    + ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, new String[]{" " + quizTitle})
                                    +

                                    "</body></html>";
                            // load the data to webview
                            holder.locktextValue.loadDataWithBaseURL(null,
                                    htmlText, "text/html", "utf-8", null);
                            holder.locktextValue.setScrollbarFadingEnabled(true);

                            Animation anim;
                            AnimationUtils anim1 = new AnimationUtils();
                            anim = anim1.makeInAnimation(context, false);

                            anim.setDuration(700);
                            // load the animation
                            holder.switcher.setAnimation(anim);

                            // showNext slides the switcher from the row to the lock message with a
                            // 700 ms animation; the lock layout click slides it back.
                            holder.switcher.showNext();
                        } else {

                            // Quiz is unlocked
                            String quizID = (String) assign.get(8);

                            ArrayList quizContent = new ArrayList();


                            AlertListEntity alertListEntity = new AlertListEntity();
                            // Quiz details come from AlertListEntity by the server id at index 8,
                            // and only the first row is used. In that row, index 1 is the start
                            // time, 2 the end time, 4 the quiz type and 5 the address for the web
                            // view.
                            quizContent = alertListEntity.getQuizAlertList(
                                    quizID, context);


                            // for starttime and endtime

                            String starttimeString, endtimeString;
                            // The raw start and end values are parsed as numbers and formatted for
                            // the device time zone; a formatting failure gives an empty string.
                            long startTime = Long.parseLong((String) ((ArrayList) quizContent
                                    .get(0)).get(1));
                            try {
                                starttimeString = ApplicationUtil.selectedDeviceTimeZone(context, startTime);
                            } catch (Exception e) {
                                printLog.exception(e);
                                starttimeString = "";
                            }
                            if (starttimeString != null
                                    && !starttimeString.equals("")) {
                            } else {
                                starttimeString = "";
                            }

                            long endTime = Long.parseLong((String) ((ArrayList) quizContent
                                    .get(0)).get(2));
                            try {

                                endtimeString = ApplicationUtil
                                        .selectedDeviceTimeZone(context, endTime);
                            } catch (Exception e) {
                                printLog.exception(e);
                                endtimeString = "";
                            }
                            if (endtimeString != null
                                    && !endtimeString.equals("")) {

                            } else {
                                endtimeString = "";
                            }

                            // A raw start or end value that is null, empty or "0" is shown as "-"
                            // instead of the formatted time.
                            if (quizContent.get(0) != null
                                    && ((ArrayList) quizContent.get(0))
                                    .get(1) != null
                                    && !((ArrayList) quizContent.get(0))
                                    .get(1).equals("")
                                    && !((ArrayList) quizContent.get(0))
                                    .get(1).equals("0")) {

                            } else {
                                starttimeString = "-";
                            }

                            if (quizContent.get(0) != null
                                    && ((ArrayList) quizContent.get(0))
                                    .get(2) != null
                                    && !((ArrayList) quizContent.get(0))
                                    .get(2).equals("")
                                    && !((ArrayList) quizContent.get(0))
                                    .get(2).equals("0")) {

                            } else {
                                endtimeString = "-";
                            }

                            // Dispatch by the type at index 4. "live" is not "practice", so it
                            // takes the first branch. "practice" fails the first test and passes
                            // the second. Both branches open TalbevelQuizStartActivity with the
                            // same arguments. The web view branch is taken when the type is null.
                            if (quizContent != null
                                    && ((ArrayList) quizContent.get(0))
                                    .get(4) != null
                                    && !((String) ((ArrayList) quizContent
                                    .get(0)).get(4))
                                    .equals(practiceString)) {

                                // Arguments for the quiz start screen: name at 0, raw times at 1
                                // and 2, type at 4, description at 6, attempts at 7 and 8,
                                // duration at 9, quiz id at 10, feedback at 11, topic name at 12
                                // and topic id at 16, plus the two formatted times.
                                Bundle args = new Bundle();
                                args.putString("quizpracticetype", (String) ((ArrayList) quizContent.get(0)).get(4));
                                args.putString("quizid", (String) ((ArrayList) quizContent.get(0)).get(10));
                                args.putString("quizname", (String) ((ArrayList) quizContent.get(0)).get(0));
                                args.putString("quizdesc", (String) ((ArrayList) quizContent.get(0)).get(6));
                                args.putString("quizstarttime", starttimeString);
                                args.putString("quizendtime", endtimeString);
                                args.putString("quizattemptallowed", (String) ((ArrayList) quizContent.get(0)).get(7));
                                args.putString("quizmyattempt", (String) ((ArrayList) quizContent.get(0)).get(8));
                                args.putString("quizduration", (String) ((ArrayList) quizContent.get(0)).get(9));
                                args.putString("starttimestring", (String) ((ArrayList) quizContent.get(0)).get(1));
                                args.putString("endtimestring", (String) ((ArrayList) quizContent.get(0)).get(2));
                                args.putString("displayfeedback", (String) ((ArrayList) quizContent.get(0)).get(11));
                                args.putString("quiztopicname", (String) ((ArrayList) quizContent.get(0)).get(12));
                                args.putString("topicId", (String) ((ArrayList) quizContent.get(0)).get(16));
                                ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("1001", args), (AppCompatActivity) getActivity());

                            } else if (quizContent != null && ((ArrayList) quizContent.get(0)).get(4) != null
                                    && !((String) ((ArrayList) quizContent.get(0)).get(4)).equals(liveString)) {

                                Bundle args = new Bundle();
                                args.putString("quizpracticetype", (String) ((ArrayList) quizContent.get(0)).get(4));
                                args.putString("quizid", (String) ((ArrayList) quizContent.get(0)).get(10));
                                args.putString("quizname", (String) ((ArrayList) quizContent.get(0)).get(0));
                                args.putString("quizdesc", (String) ((ArrayList) quizContent.get(0)).get(6));
                                args.putString("quizstarttime", starttimeString);
                                args.putString("quizendtime", endtimeString);
                                args.putString("quizattemptallowed", (String) ((ArrayList) quizContent.get(0)).get(7));
                                args.putString("quizmyattempt", (String) ((ArrayList) quizContent.get(0)).get(8));
                                args.putString("quizduration", (String) ((ArrayList) quizContent.get(0)).get(9));
                                args.putString("starttimestring", (String) ((ArrayList) quizContent.get(0)).get(1));
                                args.putString("endtimestring", (String) ((ArrayList) quizContent.get(0)).get(2));
                                args.putString("displayfeedback", (String) ((ArrayList) quizContent.get(0)).get(11));
                                args.putString("quiztopicname", (String) ((ArrayList) quizContent.get(0)).get(12));
                                args.putString("topicId", (String) ((ArrayList) quizContent.get(0)).get(16));
                                ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("1001", args), (AppCompatActivity) getActivity());
                            } else {
                                //Opens url in the web view of the application representing the exact content.
                                System.out.println("quiz is online");
                                Bundle args = new Bundle();
                                System.out.println("listDBElemnt.get(0).get(5)----> " + (String) ((ArrayList) quizContent.get(0)).get(5));
                                args.putString("quizURL", (String) ((ArrayList) quizContent.get(0)).get(5));
                                // The quiz address at index 5 opens in TalbevelWebView.
                                ApplicationUtil.openClass(TalbevelWebView.newInstance("1001", args), (AppCompatActivity) getActivity());

                            }
                        }

                    }
                } else if (((String) assign.get(2)).equalsIgnoreCase("timetable_event")) {

                    Bundle bundle = new Bundle();

                    // For all courses ("-1") and for "-30", the course id comes from index 10 of
                    // the row; for any other filter the current courseID is used. In every case
                    // index 8 is the timetable event id.
                    if (courseID.equalsIgnoreCase("-1")) {//All Courses
                        bundle.putString("course_server_id", (String) assign.get(10));
                        bundle.putString("time_table_event_server_id", (String) assign.get(8));

                    } else if (courseID.equalsIgnoreCase("-30")) {
                        bundle.putString("course_server_id", (String) assign.get(10));
                        bundle.putString("time_table_event_server_id", (String) assign.get(8));
                    } else {
                        bundle.putString("course_server_id", courseID);
                        bundle.putString("time_table_event_server_id", (String) assign.get(8));
                    }
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTimeTableEventDetailFragment", bundle);

                } else if (!assign.get(2).equals("live_classes")) {
                    // Every remaining type except live_classes opens TalbevelAddEventActivity in
                    // display mode with the row's title, description, type, times, id, URI and
                    // location. live_classes rows are only greyed.
                    Bundle bundle = new Bundle();
                    bundle.putString("addEventFrom", "displayPersonalEvent");
                    bundle.putString("eventTitle", (String) assign.get(0));
                    bundle.putString("eventDescription", (String) assign.get(1));
                    bundle.putString("eventType", (String) assign.get(2));
                    bundle.putString("eventStartTime", (String) assign.get(4));
                    bundle.putString("eventEndTime", (String) assign.get(5));
                    bundle.putString("event", (String) assign.get(4));
                    bundle.putString("eventTypeSome", (String) assign.get(6));
                    bundle.putString("deletePersonalEvent", (String) assign.get(7));
                    bundle.putString("eventlocation", (String) assign.get(9));
                    ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance("1001", bundle), (AppCompatActivity) getActivity());

                }
            }

        }


        /**
         * Open detail activitys.
         *
         * @param moduleType      the module type
         * @param flagOnlineText  the flag online text
         * @param flagUploadFile  the flag upload file
         * @param topicId         the topic id
         * @param serverId        the server id
         * @param courseId        the course id
         * @param courseName      the course name
         * @param submitStatus    the submit status
         * @param gradeStatus     the grade status
         * @param lockAssignFlag  the lock assign flag
         * @param lastItemHit     the last item hit
         * @param quizAttempted   the quiz attempted
         * @param idAssignSubmit  the id assign submit
         * @param teacherFirstNme the teacher first nme
         * @param marks           the marks
         * @param maxPoints       the max points
         * @param gradingScale    the grading scale
         * @param userFlagLock    the user flag lock
         * @param assignRef       the assign ref
         * @param startDate       the start date
         * @param endDate         the end date
         * @param accessMode      the access mode
         */
        public void OpenDetailActivitys(String moduleType, boolean flagOnlineText,
                                        boolean flagUploadFile, String topicId, String serverId, String courseId,
                                        String courseName, String submitStatus, String gradeStatus, boolean lockAssignFlag,
                                        int lastItemHit, String quizAttempted, String idAssignSubmit,
                                        String teacherFirstNme, int marks, int maxPoints, int gradingScale,
                                        boolean userFlagLock, String assignRef, String startDate, String endDate, int accessMode,String submit_user_id,String submittedTime) {
            // Routes an assignment to a detail screen. With a non-null assignRef, userFlagLock or
            // an accessMode of 1 opens TalbevelSubmitAssignmentDetailActivity, and anything else
            // opens TalbevelAssignmentDetailGradeList. With a null assignRef,
            // TalbevelAssignmentDetailGradeList opens. Types other than assignment and assign open
            // nothing.
            if (assignRef != null && moduleType != null
                    && (moduleType.equalsIgnoreCase("assignment") || moduleType.equalsIgnoreCase("assign"))) { //Open Assignment
                if (userFlagLock || accessMode == 1) { // user in locked mode
                    Bundle getIdAssignSubmit = new Bundle();
                    getIdAssignSubmit.putString("sendername", teacherFirstNme);
                    getIdAssignSubmit.putString("submitId", idAssignSubmit);
                    getIdAssignSubmit.putString("assignId", serverId);
                    // The grade text comes from getGradeMarksValue with the parsed marks, maximum
                    // points and grading scale, turned into a string.
                    String marksMsg = "" + ApplicationUtil.getGradeMarksValue(marks, maxPoints, gradingScale);
                    getIdAssignSubmit.putString("ProgressValue", marksMsg);
                    getIdAssignSubmit.putString("courseName", courseName);
                    // A later putString for moduleType replaces this value, so the bundle ends up
                    // carrying the raw module type.
                    getIdAssignSubmit.putString("moduleType", ApplicationUtil.getAssignmentType(flagUploadFile, flagOnlineText, context));
                    getIdAssignSubmit.putString("assignmentSubmitted", submitStatus);
                    getIdAssignSubmit.putString("topicId", topicId);
                    getIdAssignSubmit.putBoolean("flagOnlineText", flagOnlineText);
                    getIdAssignSubmit.putBoolean("flagUploadFile", flagUploadFile);
                    getIdAssignSubmit.putString("courseId", courseId);
                    getIdAssignSubmit.putString("submitStatus", submitStatus);
                    getIdAssignSubmit.putString("gradeStatus", gradeStatus);
                    getIdAssignSubmit.putBoolean("lockStatus", lockAssignFlag);
                    getIdAssignSubmit.putString("lockMessage", quizAttempted);
                    getIdAssignSubmit.putBoolean("userFlagLock", userFlagLock);
                    getIdAssignSubmit.putString("startDate", startDate);
                    getIdAssignSubmit.putString("endDate", endDate);
                    getIdAssignSubmit.putString("moduleType", moduleType);
                    getIdAssignSubmit.putString("previousFragment", "TalbevelEventTotalListActivity");
                    getIdAssignSubmit.putString("submit_user_id", submit_user_id);
                    getIdAssignSubmit.putString("submitted_time", submittedTime);
                    ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelSubmitAssignmentDetailActivity", "TalbevelEventTotalListActivity", getIdAssignSubmit);

                } else {
                    Bundle getUserVisualizer = new Bundle();
                    getUserVisualizer.putBoolean("flagOnlineText", flagOnlineText);
                    getUserVisualizer.putBoolean("flagUploadFile", flagUploadFile);
                    getUserVisualizer.putString("topicId", topicId);
                    getUserVisualizer.putString("serverId", serverId);
                    getUserVisualizer.putString("assignmentId", serverId);
                    getUserVisualizer.putString("moduleType", moduleType);
                    getUserVisualizer.putString("courseId", courseId);
                    getUserVisualizer.putString("courseName", courseName);
                    getUserVisualizer.putString("submitStatus", submitStatus);
                    getUserVisualizer.putString("gradeStatus", gradeStatus);
                    getUserVisualizer.putBoolean("lockStatus", lockAssignFlag);
                    getUserVisualizer.putString("lockMessage", quizAttempted);
                    getUserVisualizer.putString("submitId", idAssignSubmit);
                    getUserVisualizer.putString("teacherName", teacherFirstNme);
                    getUserVisualizer.putBoolean("userFlagLock", userFlagLock);
                    getUserVisualizer.putString("startDate", startDate);
                    getUserVisualizer.putString("endDate", endDate);
                    getUserVisualizer.putString("previousFragment", "TalbevelEventTotalListActivity");
                    getUserVisualizer.putString("submit_user_id", submit_user_id);
                    ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "TalbevelEventTotalListActivity", getUserVisualizer);
                }

            } else if (moduleType != null && (moduleType.equalsIgnoreCase("assignment") || moduleType.equalsIgnoreCase("assign")) && assignRef == null) {
                Bundle bundle = new Bundle();
                // When APP_NAME is "teacher", only the ids, module type and submitter go in the
                // bundle; any other app name sends the full set of assignment fields.
                if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {
                    bundle.putString("topicId", topicId);
                    bundle.putString("assignmentId", serverId);
                    bundle.putString("courseId", courseId);
                    bundle.putString("moduleType", moduleType);
                    bundle.putString("previousFragment", "TalbevelEventTotalListActivity");
                    bundle.putString("submit_user_id", submit_user_id);
                } else {
                    bundle.putBoolean("flagOnlineText", flagOnlineText);
                    bundle.putBoolean("flagUploadFile", flagUploadFile);
                    bundle.putString("topicId", topicId);
                    bundle.putString("serverId", serverId);
                    bundle.putString("courseId", courseId);
                    bundle.putString("courseName", courseName);
                    bundle.putString("submitStatus", submitStatus);
                    bundle.putString("gradeStatus", gradeStatus);
                    bundle.putBoolean("lockStatus", lockAssignFlag);
                    bundle.putString("lockMessage", quizAttempted);
                    bundle.putString("submitId", idAssignSubmit);
                    bundle.putString("teacherName", teacherFirstNme);
                    bundle.putBoolean("userFlagLock", userFlagLock);
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    bundle.putString("moduleType", moduleType);
                    bundle.putString("previousFragment", "TalbevelEventTotalListActivity");
                }
                ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "TalbevelEventTotalListActivity", bundle);

            }
        }
    }


}
