/*
 * Shows a list of events for one course, grouped under section header strings, and opens the
 * matching detail screen when a row is tapped. The course comes either from the right navigation
 * drawer list in onResume or from the calendar parameters in onCreateView.
 * loadFirstSpinnerEventTotalList sets courseID, loadEventList sets the time window, and
 * fetchEventTotalList reads the database on a worker thread and posts the result to
 * progressHandler. That handler stores the list in listDBElemnt and calls renderEventListView,
 * which either shows an empty-state message or attaches LazyAdapter. LazyAdapter reads rows by
 * fixed index, deletes local events, and routes assignments, quizzes, timetable events and other
 * events through openDetailsAllEvent and OpenDetailActivity.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.RightNavigationCourseListAdapter;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.EventsEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

//Main Activity TO SHOW THE  eventDetails
public class TalbevelEventTotalListActivity extends TalbevelModuleSearchImplActivity {
    /**
     * Reset to 0 at the start of each fetch and incremented by the worker thread once for each
     * ArrayList row it loads. Header strings in the loaded list are not counted.
     */
    public int noOfforums;
    private ListView eventListView;
    /**
     * Mixed list of String entries, which render as section headers, and ArrayList<String>
     * entries, which are event rows read by fixed index, with index 2 holding the type.
     * progressHandler replaces it with the loaded list on the main thread, and the adapter reads
     * it directly rather than keeping a copy.
     */
    private ArrayList<Object> listDBElemnt = new ArrayList<>();
    private ProgressDialog progressDialog;
    private Handler progressHandler;
    private Handler errorhandler;
    /**
     * Time window passed to the event queries. loadEventList resets both values to 0 and then sets
     * startDate from today's midnight. Only the calendar path sets endDate, to startDate plus
     * 86,400 seconds. The add button forwards both values as strings.
     */
    private long startDate;
    private long endDate;
    View view;
    /**
     * Holds "screenName" from the parameters. The value "fromCalender" makes onCreateView load at
     * once, makes loadEventList take the window from the bundle, makes the worker use the calendar
     * query, and makes assignment rows read the course id from index 17.
     */
    private String savedEventFrom;
    private String coursidfromEventcalelder;
    private String practiceString = "practice";
    private String liveString = "live";
    /**
     * Millisecond value of "currentMonth" from the parameters. It is set only on the calendar path
     * and is handed back through setBundleInfo on back press. It stays null otherwise.
     */
    private Long currentMonthCalender;
    private final int REQUEST_CODE = 1001;
    /**
     * In builds where the package check fails, each tapped assignment row overwrites this from
     * index 13, where "true" gives true, and the value is passed on as lock status. Package builds
     * pass whatever value was last stored, starting with true.
     */
    private boolean lockFlag = true;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private Bundle bundle;
    private ListView listView;
    private String courseID;
    /**
     * Index of the checked row in the right drawer course list. Position 0 makes the worker fetch
     * free and paid course counts. Positions 0 and 1 choose their own empty-state messages in
     * renderEventListView.
     */
    private int listSelectedPostion = 0;
    /**
     * Rows of the drawer's course adapter; index 1 of each row is the course id compared with
     * rightNavigationDrawerSelectedItem. It stays null until onResume finds the drawer, and
     * renderEventListView treats null the same as having no courses.
     */
    private ArrayList<ArrayList<String>> newArrayListArrayList;
    private ImageView toolbarContentAddButton;
    private ImageView toolbarEventList;
    DrawerLayout contentDrawerLayout;
    /**
     * Set for each tapped assignment row. They are empty when the row does not supply values.
     */
    private String submit_user_id = "";
    private String submitTime = "";
    /**
     * Written by the worker only when listSelectedPostion is 0 and BUILD_CONFIG is 1.
     * renderEventListView reads its counts only under that same position and config, after the
     * handler message has arrived.
     */
    private CourseListDTO freepaidcount;

    private Context context;

    SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * Course id to preselect in the drawer list. It is taken from "courserIdString" and replaced
     * on each drawer tap, and null means the default id "-1". It is also passed to the calendar
     * screen.
     */
    private String rightNavigationDrawerSelectedItem = null;
    private boolean fromOC = false;

    /**
     * Arguments carry the name under "fragmentname" and the caller's parameters bundle under
     * "parameters". onCreate reads both back, so an instance built without these arguments makes
     * getArguments return null and onCreate throw.
     */
    public static TalbevelEventTotalListActivity newInstance(String fragmentName, Bundle parameters) {
        TalbevelEventTotalListActivity fragment = new TalbevelEventTotalListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps the fields, including the loaded list and selected course,
        // across recreation of the host activity.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context context) {
        // Stores the context used for views, dialogs and database access. The cast needs the host
        // to implement GetSelected, otherwise a ClassCastException is thrown here. Toolbar and
        // drawer come from the ApplicationUtil singleton, so they must be registered there before
        // attach.
        super.onAttach(context);
        this.context=context;
        initContext(context);
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.melimutotal_event_list, container, false);
        if (getSelected != null) {
            getSelected.getSelectedFragmentName(36, false);
        }

        // The toolbar views are looked up only when a toolbar exists. The add and list buttons
        // found here are the ones that receive click listeners further down in this method.
        toolbar = ApplicationUtil.getInstance().getToolBar();
        if(toolbar!=null) {
            topHeaderText = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
            topHeaderText.setVisibility(View.VISIBLE);
            toolbarContentAddButton = (ImageView) toolbar.findViewById(R.id.topHeaderImageView1);
            toolbarContentAddButton.setVisibility(View.VISIBLE);
            toolbarEventList = (ImageView) toolbar.findViewById(R.id.topHeaderEventList);
            toolbarEventList.setVisibility(View.VISIBLE);
            ((CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain)).setVisibility(View.VISIBLE);
            String label = ModuleLabelSingleton.getModuleLabelHashMap().get("communityevent");
            // The header joins the module label for "communityevent" with list_text. A missing map
            // entry becomes the text "null" through string concatenation.
            topHeaderText.setText(label + " " + context.getString(R.string.list_text));
        }

        eventListView = (ListView) view.findViewById(R.id.listevents);

        if (bundle != null) {
            // "calenderCourseName" is only used on the calendar path; "courserIdString" seeds the
            // drawer selection restored in onResume.
            savedEventFrom = bundle.getString("screenName");
            coursidfromEventcalelder = bundle.getString("calenderCourseName");
            rightNavigationDrawerSelectedItem = bundle.containsKey("courserIdString")
                    ? bundle.getString("courserIdString") : null;

            if (bundle.containsKey("fromOC")) {
                fromOC = true;
            }
        }


        //-----------PROGRESS HANDLER TO DISMISS THE PROGRESS DIALOG WHILE EVENTS ARE FECTHING FROM DB-------------------------
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                System.out.println("progress handler called");
                listDBElemnt = (ArrayList<Object>) msg.obj;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                renderEventListView(); // list view is rendering function.

                return false;
            }
        });

        // Reached when the worker throws. It closes the progress dialog and shows
        // APPLICATION_ERROR without calling renderEventListView, so the list views are left
        // unchanged.
        errorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                System.out.println("error handler called");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                displayErrorMsg(getString(R.string.APPLICATION_ERROR));
                return false;
            }
        });
        // Both branches open the add-event screen with "addEventFrom" set to "eventListAdd" and
        // the current window passed as strings. The only difference is that an open drawer is
        // hidden first. listDBElemnt is cleared before leaving.
        toolbarContentAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationUtil.getInstance().getContentToggle().isAnyDrawerVisible()) {
                    ApplicationUtil.getInstance().getContentToggle().hideDrawer();
                    listDBElemnt.clear();
                    Bundle bundle = new Bundle();
                    bundle.putString("addEventFrom", "eventListAdd");
                    bundle.putString("eventStartTime", String.valueOf(startDate));
                    bundle.putString("eventEndTime", String.valueOf(endDate));
                    ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(), bundle), (AppCompatActivity) getActivity());

                } else {
                    listDBElemnt.clear();
                    Bundle bundle = new Bundle();
                    bundle.putString("addEventFrom", "eventListAdd");
                    bundle.putString("eventStartTime", String.valueOf(startDate));
                    bundle.putString("eventEndTime", String.valueOf(endDate));
                    ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance(TalbevelAddEventActivity.class.getName(), bundle), (AppCompatActivity) getActivity());
                }
            }
        });

        toolbarEventList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the current drawer course id under the key named by
                // right_navigation_drawer_selected_item, so the calendar screen receives the same
                // course.
                Bundle bundle = new Bundle();
                bundle.putString(context.getResources().getString(R.string.right_navigation_drawer_selected_item), rightNavigationDrawerSelectedItem);

                if (ApplicationUtil.getInstance().getContentToggle().isAnyDrawerVisible()) {
                    ApplicationUtil.getInstance().getContentToggle().hideDrawer();
                    ApplicationUtil.openClass(TalbevelNewEventCalendar.newInstance(TalbevelNewEventCalendar.class.getName(),bundle), (AppCompatActivity) getActivity());
                } else {
                    ApplicationUtil.openClass(TalbevelNewEventCalendar.newInstance(TalbevelNewEventCalendar.class.getName(),bundle), (AppCompatActivity) getActivity());
                }

            }
        });

        // The calendar path loads at once with the course id from "calenderCourseName". Other
        // entry points wait for onResume to pick the course from the drawer.
        if (savedEventFrom != null && savedEventFrom.equals("fromCalender")) {
            loadFirstSpinnerEventTotalList(coursidfromEventcalelder);

        }
        return view;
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
        // Dismissing here keeps the dialog from staying open after the fragment leaves the screen.
        // A worker that finishes later still posts to progressHandler, which dismisses again and
        // renders.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a view_screen analytics event each time the screen resumes, and any dialog left
        // from an earlier load is closed.
        sendAnalyticEventDataFireBase("Event List","","View Module","events","view_screen");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        try {
            // Every step that touches the drawer sits in one try block. A missing drawer, list or
            // adapter is logged, and the course selection, load and item listener below are then
            // skipped.
            NavigationView navigationRightView = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
            listView = (ListView) navigationRightView.findViewById(R.id.course_list_view);
            newArrayListArrayList = ((RightNavigationCourseListAdapter) listView.getAdapter()).getArrayList();

            if (rightNavigationDrawerSelectedItem != null) {
                // Looks for the drawer row whose index 1 equals the saved course id, then checks
                // it and loads it. For example, a saved "-20" found at row 1 sets
                // listSelectedPostion to 1 and loads "-20". If no row matches, nothing is loaded
                // here and the earlier position stays.
                for (int i = 0; i < newArrayListArrayList.size(); i++) {
                    if (newArrayListArrayList.get(i).get(1).equals(rightNavigationDrawerSelectedItem)) {
                        listSelectedPostion = i;
                        courseID = newArrayListArrayList.get(i).get(1);
                        loadFirstSpinnerEventTotalList(courseID);
                        break;
                    }
                }
            } else {
                // Without a saved choice, the first drawer row is checked and course id "-1" is
                // loaded, which also makes the add button visible.
                listSelectedPostion = 0;
                courseID = "-1";
                loadFirstSpinnerEventTotalList(courseID);
            }


            listView.setItemChecked(listSelectedPostion, true);


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CheckedTextView v = (CheckedTextView) view;
                    sendAnalyticEventDataFireBase("Event List","","View Module","events","action_performed");
                    // getChildAt only returns rows currently on screen, so v1 is null for indexes
                    // past them. The null check skips those, and only visible rows are reset to
                    // black before the tapped one turns green.
                    for (int i = 0; i < listView.getCount(); i++) {
                        CheckedTextView v1 = (CheckedTextView) listView.getChildAt(i);
                        if (v1 != null) {
                            v1.setTextColor(ContextCompat.getColor(ApplicationUtil.getApplicatioContext(), R.color.black));
                        }

                    }
                    listView.invalidate();
                    if (v != null) {
                        v.setTextColor(ContextCompat.getColor(ApplicationUtil.getApplicatioContext(), R.color.color_green));
                        // Drawer adapter items are string lists whose index 1 is the course id.
                        ArrayList<String> courseListString = (ArrayList<String>) parent.getItemAtPosition(position);
                        courseID = courseListString.get(1);
                    }

                    // Saving the choice here makes the next onResume check the same row again, and
                    // it is the id the calendar button forwards.
                    rightNavigationDrawerSelectedItem = courseID;
                    listSelectedPostion = position;
                    listView.setItemChecked(listSelectedPostion, true);

                    contentDrawerLayout.closeDrawers();
                    loadFirstSpinnerEventTotalList(courseID);

                }
            });

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        toolbarEventList.setVisibility(View.VISIBLE);
        currentClassName = TalbevelEventTotalListActivity.class.getName();
    }



    /**
     * Hands the calendar's millisecond position back through setBundleInfo so the calendar can use
     * it. Nothing is stored when the screen was not opened from the calendar. The method returns
     * false in every case.
     */
    @Override
    public boolean onBackPressedFragment() {
        Bundle bundle = new Bundle();
        if (currentMonthCalender != null) {

            bundle.putLong("currentCalenderDate", currentMonthCalender);
            ApplicationUtil.getInstance().setBundleInfo(bundle);
        }
        return false;
    }



    // this function going to load the total list events according to course id.
    private void loadFirstSpinnerEventTotalList(String courseId) {
        // Course ids "-1" and "-20" show the add button, and any other id hides it. A null id
        // throws at equalsIgnoreCase and is logged, like any exception from loadEventList, with
        // courseID already set to null.
        courseID = courseId;
        try {
            if (courseId.equalsIgnoreCase("-1") || courseId.equalsIgnoreCase("-20")) {
                toolbarContentAddButton.setVisibility(View.VISIBLE);
            } else {
                toolbarContentAddButton.setVisibility(View.GONE);
            }
            loadEventList(courseId);
        } catch (Exception e) {
            printLog.exception(e);

        }


    }

    // view rendering function after fetching the data from the database.
    protected void renderEventListView() {
        // Recomputes which list and empty-state views are visible from listDBElemnt on every call.
        // It is called from progressHandler and again after a local event is deleted. click_here,
        // secondLine and thirdLine are hidden first, and only some branches show click_here again.
        CustomAnimatedTextView noData = (CustomAnimatedTextView) view.findViewById(R.id.nodata);
        CustomAnimatedButton enrolling = (CustomAnimatedButton) view.findViewById(R.id.navigateToScreen);
        CustomAnimatedTextView NoDtatMsg = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        CustomAnimatedTextView secondLine = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        CustomAnimatedTextView thirdLineTextView = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
        CustomAnimatedTextView click_here = (CustomAnimatedTextView) view.findViewById(R.id.click_here);
        click_here.setVisibility(View.GONE);
        thirdLineTextView.setVisibility(View.GONE);
        secondLine.setVisibility(View.GONE);
        LinearLayout alertMessage = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
        CustomAnimatedLinearLayout nodatamessage = (CustomAnimatedLinearLayout) view.findViewById(R.id.nodatalayout);
        CustomAnimatedLinearLayout parent = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);

        // A null or empty list hides the list view. Messages are chosen only when BUILD_CONFIG is
        // 1 and the package check fails; otherwise the alert area is simply hidden.
        if (listDBElemnt == null || listDBElemnt.isEmpty()) {
            eventListView.setVisibility(View.GONE);
            nodatamessage.setVisibility(View.VISIBLE);
            if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {

                if (newArrayListArrayList != null && !newArrayListArrayList.isEmpty()) {
                    // Drawer position 0 shows the "go to course" prompt only when the user has
                    // free courses and no paid ones, for example 2 free and 0 paid. With any paid
                    // course this branch changes nothing more, and the earlier visibility is left
                    // as set above.
                    if (listSelectedPostion==0) {
                        if (freepaidcount.getFreeCourseCount() > 0 && freepaidcount.getPaidCourseCount() == 0) {
                            noData.setVisibility(View.GONE);
                            alertMessage.setVisibility(View.VISIBLE);
                            parent.setVisibility(View.VISIBLE);
                            enrolling.setVisibility(View.GONE);
                            click_here.setVisibility(View.VISIBLE);
                            NoDtatMsg.setVisibility(View.VISIBLE);
                            NoDtatMsg.setText(ApplicationUtil.getApplicatioContext().getString(R.string.course_event_esp_student_all));
                            click_here.setText(getString(R.string.go_to_course));
                            click_here.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelCourseListActivity", null);
                                }
                            });
                        }
                    } else if(listSelectedPostion==1){
                        // Drawer position 1 shows the personal-event message with no link.
                        noData.setVisibility(View.GONE);
                        alertMessage.setVisibility(View.VISIBLE);
                        parent.setVisibility(View.VISIBLE);
                        enrolling.setVisibility(View.GONE);
                        click_here.setVisibility(View.GONE);
                        NoDtatMsg.setVisibility(View.VISIBLE);
                        NoDtatMsg.setText(ApplicationUtil.getApplicatioContext().getString(R.string.coursepersonal_event_esp_student));
                    } else if (!DBAdapter.getDBAdapterInstance(context).checkifFree(String.valueOf(courseID))) {
                        // Any later drawer position asks DBAdapter whether courseID is free. A
                        // course that is not free shows the paid-course text with no link.
                        noData.setVisibility(View.GONE);
                        alertMessage.setVisibility(View.VISIBLE);
                        parent.setVisibility(View.VISIBLE);
                        enrolling.setVisibility(View.GONE);
                        click_here.setVisibility(View.GONE);
                        NoDtatMsg.setText(ApplicationUtil.getApplicatioContext().getString(R.string.coursepaid_event_esp_student));
                    } else {
                        // Free courses show their own text plus a link that opens the course list.
                        noData.setVisibility(View.GONE);
                        alertMessage.setVisibility(View.VISIBLE);
                        parent.setVisibility(View.VISIBLE);
                        enrolling.setVisibility(View.GONE);
                        click_here.setVisibility(View.VISIBLE);
                        NoDtatMsg.setText(ApplicationUtil.getApplicatioContext().getString(R.string.coursefree_event_esp_student));
                        click_here.setText(getString(R.string.clickhere_assign_warning));
                        click_here.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelCourseListActivity", null);
                            }
                        });
                    }
                } else {
                    // With no drawer courses at all, the enroll button is shown and opens
                    // TalbevelThankyouCourseSearchPayment.
                    noData.setVisibility(View.GONE);
                    alertMessage.setVisibility(View.VISIBLE);
                    parent.setVisibility(View.VISIBLE);
                    enrolling.setVisibility(View.VISIBLE);
                    click_here.setVisibility(View.GONE);
                    NoDtatMsg.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_event_esp_student_all));
                    enrolling.setText(getString(R.string.enrollment_button));
                    enrolling.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelThankyouCourseSearchPayment", null);
                        }
                    });
                }
            } else {
                alertMessage.setVisibility(View.GONE);
                eventListView.setVisibility(View.GONE);
            }
        } else {
            // A new LazyAdapter is attached on every render, so the positions captured by row
            // listeners always refer to the current listDBElemnt.
            eventListView.setVisibility(View.VISIBLE);
            nodatamessage.setVisibility(View.GONE);
            eventListView.setAdapter(new LazyAdapter(TalbevelEventTotalListActivity.this));
        }
    }
    //------------- class INFLATE THE LIST VIEW DATA BY ADAPTER INTERFACE WITH THE DBARRAY---------------------------------

    public class LazyAdapter extends BaseAdapter {

        private Activity activity;
        /**
         * Holds one row's views. getView builds a fresh holder on each call, content rows store it
         * as their tag, and the click handlers use the captured holder directly.
         */
        class ViewHolder {

            CustomAnimatedTextView eventDueDateTxt;
            CustomAnimatedImageViewLayout arrow;
            ViewSwitcher switcher;
            LinearLayout maineventList;
            CustomAnimatedTextView eventCourseNameTxt;
            ImageView eventType;
            CustomAnimatedTextView eventName;
            TextView headerTitle;
            ImageView lockbtn;
            CommonWebView locktextValue;
            LinearLayout locklayout;
        }

        /**
         * The argument is not used. The adapter reads the outer fragment's listDBElemnt and
         * context for every call.
         */
        public LazyAdapter(TalbevelEventTotalListActivity eventTotalListActivity) {
            System.out.println("event list adapter called");

        }

        @Override
        public int getCount() {
            return listDBElemnt.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row; code that needs row data indexes
            // listDBElemnt directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_LISTCONTENT = 1;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // listCounter only counts getView calls for the log line.
            listCounter++;
            System.out.println("Value of List counter is----->" + listCounter);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // convertView is always replaced by a new inflation, so recycled rows are never reused
            // and each row gets new listeners.
            ViewHolder holder = new ViewHolder();
            int rowType = getItemViewType(position);

            switch (rowType) {
                case TYPE_HEADER:
                    convertView = inflater.inflate(R.layout.eventlist_header_row, parent, false);
                    holder.headerTitle = (TextView) convertView.findViewById(R.id.headerTitle);
                    // Header entries are plain strings, shown through toString.
                    holder.headerTitle.setText(listDBElemnt.get(position).toString());
                    break;
                case TYPE_LISTCONTENT:
                    convertView = inflater.inflate(R.layout.talbevel_totalevent_listrow, null);
                    holder.eventDueDateTxt = (CustomAnimatedTextView) convertView.findViewById(R.id.eventduedate);
                    holder.arrow = (CustomAnimatedImageViewLayout) convertView.findViewById(R.id.arrow_next);
                    holder.switcher = (ViewSwitcher) convertView.findViewById(R.id.profileSwitcher);
                    holder.lockbtn = (ImageView) convertView.findViewById(R.id.lockbtn);
                    holder.locktextValue = (CommonWebView) convertView.findViewById(R.id.locktext);
                    holder.locktextValue.setBackgroundColor(Color.TRANSPARENT);
                    holder.locklayout = (LinearLayout) convertView.findViewById(R.id.locklayout);
                    // A content entry that is not an ArrayList keeps the bare inflated layout,
                    // with no data and no listeners.
                    if (listDBElemnt.get(position) instanceof ArrayList) {
                        final ArrayList<String> rowElement = (ArrayList<String>) listDBElemnt.get(position);

                        // Local rows always get the next arrow. Other rows get the lock icon only
                        // when the row has more than 13 entries, index 13 is "false" and index 12
                        // is "assignment". A row with index 12 "quiz" therefore keeps the arrow,
                        // although tapping it may show the quiz lock message.
                        if (rowElement.get(2) != null && rowElement.get(2).equalsIgnoreCase("local")) {
                            holder.arrow.setBackground(getResources().getDrawable(R.drawable.next_arrow));
                        } else if (rowElement.size() > 13 && rowElement.get(13) != null && rowElement.get(13).equalsIgnoreCase("false") && rowElement.get(12) != null && !rowElement.get(12).equals("") && rowElement.get(12).equalsIgnoreCase("assignment")) {
                            holder.arrow.setBackground(getResources().getDrawable(R.drawable.lock_btn));
                        } else {
                            holder.arrow.setBackground(getResources().getDrawable(R.drawable.next_arrow));
                        }
                        // Index 4 being null or "0" shows EVENT_ENDDATE_NO_MSG. Otherwise it is
                        // parsed as a long and formatted in the device time zone, and a blank
                        // result leaves the text as inflated.
                        if (rowElement.get(4) != null && !rowElement.get(4).equals("0")) {
                            long value = Long.parseLong(rowElement.get(4));
                            String dateText = "";
                            try {
                                dateText = ApplicationUtil.selectedDeviceTimeZone(context, value);
                            } catch (Exception e) {
                                printLog.exception(e);
                            }
                            if (dateText == null || dateText.equals("")) {
                                System.out.println("total event list function value is blank--->" + dateText);
                            } else {
                                // Timetable rows use their own string template for the formatted
                                // time; all other types share the event template.
                                if (rowElement.get(2).equalsIgnoreCase("timetable_event")) {
                                    holder.eventDueDateTxt.setText(ApplicationUtil.getStringFormat(context, R.string.eventDueDateTxt_eventtotallist_time_table, dateText));
                                } else {
                                    holder.eventDueDateTxt.setText(ApplicationUtil.getStringFormat(context, R.string.eventDueDateTxt_eventtotallist, dateText));
                                }

                            }
                        } else {
                            holder.eventDueDateTxt.setText(getString(R.string.EVENT_ENDDATE_NO_MSG));
                        }
                        holder.maineventList = (LinearLayout) convertView.findViewById(R.id.mainListRow);

                        holder.maineventList.setBackgroundColor(getResources().getColor(R.color.white));
                        holder.eventType = (ImageView) convertView.findViewById(R.id.eventimage);
                        holder.eventCourseNameTxt = (CustomAnimatedTextView) convertView.findViewById(R.id.eventcoursename);
                        // Local and user rows hide the course name with INVISIBLE, so the row
                        // keeps the space; other rows show index 3 through the course-name
                        // template.
                        if (rowElement.get(2).equals("local") || rowElement.get(2).equals("user")) {
                            holder.eventCourseNameTxt.setVisibility(View.INVISIBLE);
                        } else {
                            holder.eventCourseNameTxt = (CustomAnimatedTextView) convertView.findViewById(R.id.eventcoursename);
                            holder.eventCourseNameTxt.setVisibility(View.VISIBLE);
                            String courseVal = rowElement.get(3);
                            holder.eventCourseNameTxt.setText(ApplicationUtil.getStringFormat(context, R.string.eventCourseNameTxt_eventtotallist, courseVal));
                        }

                        holder.eventName = (CustomAnimatedTextView) convertView.findViewById(R.id.eventname);
                        String value1 = rowElement.get(0);
                        holder.eventName.setText(ApplicationUtil.getStringFormat(context, R.string.eventName_eventtotallist, value1));
                        // The icon is chosen by the type at index 2, and any type not listed here
                        // gets due_event.
                        if (rowElement.get(2).equals("assignment") || rowElement.get(2).equals("assign")) {
                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.assignment));
                        } else if (rowElement.get(2).equals("quiz")) {
                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.quiz));
                        } else if (rowElement.get(2).equals("course")) {
                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.course_event_big_blue));
                        } else if (rowElement.get(2).equals("user")) {
                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.user_event_big_blue));
                        } else if (rowElement.get(2).equals("local")) {
                            // For local rows the icon also works as a delete button that asks for
                            // confirmation first.
                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_btn_forum));
                            holder.eventType.setClickable(true);
                            holder.eventType.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    // setCancelable(false) means only the two buttons close the
                                    // dialog.
                                    builder.setMessage(getString(R.string.DELETE_EVENT_ALERT_MESSAGE)).setCancelable(false).setNegativeButton(getResources().getString(R.string.negativebtn_surveyActi),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.cancel();
                                                }
                                            }).setPositiveButton(getResources().getString(R.string.positivebtn_surveyActi), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                sendAnalyticEventDataFireBase("Event List","","delete","events", "action_performed");
                                                // The database entry is deleted by index 6 and the
                                                // type, then the content entry at the URI in index
                                                // 7. A failure on the URI delete is logged on its
                                                // own, so the row is still removed from the list.
                                                EventsEntity entity = new EventsEntity();
                                                entity.deletePersonalEvent(rowElement.get(6), rowElement.get(2));
                                                try {
                                                    Uri uri = Uri.parse(rowElement.get(7));
                                                    ApplicationUtil.getApplicatioContext().getContentResolver().delete(uri, null, null);
                                                } catch (Exception e) {
                                                    ApplicationUtil.loggerInfo(e);
                                                }
                                                // This removes the row at the position captured when
                                                // the view was built. A section header left with no
                                                // events after it is removed too, and the list is
                                                // then rendered again.
                                                listDBElemnt.remove(position);
                                                // With [H1, E1, H2, E2], deleting E1 at position 1
                                                // leaves [H1, H2, E2]. Index 0 and index 1 are both
                                                // strings, so H1 goes too. Deleting E2 at position 3
                                                // leaves [H1, E1, H2], and position equals the size,
                                                // so H2 goes.
                                                if (position > 0 && listDBElemnt.get(position - 1) instanceof String
                                                        && (position == listDBElemnt.size() || listDBElemnt.get(position) instanceof String)) {
                                                    listDBElemnt.remove(position - 1);
                                                }
                                                renderEventListView();
                                            } catch (Exception e) {
                                                printLog.exception(e);
                                            }
                                        }
                                    });
                                    final AlertDialog alertDialog = builder.create();

                                    // Button colours are set in onShow because
                                    // AlertDialog.getButton returns null until the dialog has been
                                    // created.
                                    alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
                                        @Override
                                        public void onShow(DialogInterface arg0) {
                                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_green));
                                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_green));

                                        }
                                    });
                                    alertDialog.show();

                                }
                            });

                        } else if(rowElement.get(2).equalsIgnoreCase("timetable_event")){
                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.timetable));
                        }else {
                            holder.eventType.setBackgroundDrawable(getResources().getDrawable(R.drawable.due_event));
                        }


                        // Tapping the row body or the arrow opens the same detail route with the
                        // position and holder captured at build time.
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
                        // Slides back from the lock message to the normal row face with a 700 ms
                        // in-animation from the left. It undoes the showNext done in the quiz lock
                        // branch.
                        holder.locklayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnimationUtils animation = new AnimationUtils();
                                android.view.animation.Animation inAnim = AnimationUtils.makeInAnimation(context,true);
                                inAnim.setDuration(700);
                                holder.switcher.setAnimation(inAnim);
                                holder.switcher.showPrevious();
                            }
                        });

                    }
                    // Only content rows receive a tag; header rows are returned untagged.
                    convertView.setTag(holder);

                    break;

            }
            return convertView;
        }

        //Setting the type of row according to data.
        @Override
        public int getViewTypeCount() {
            return getCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Any String entry is a header row, and every other entry is treated as content.
            if (listDBElemnt.get(position) instanceof String) {
                return TYPE_HEADER;
            }
            return TYPE_LISTCONTENT;
        }

        private int listCounter = 0;

        protected void openDetailsAllEvent(final int position, final ViewHolder holder) {
            // Marks the tapped row grey and blanks the lock web view, then routes by the type at
            // index 2. Types that match none of the branches below, including "live_classes", open
            // nothing.
            holder.maineventList.setBackgroundColor(getResources().getColor(R.color.grey_background_color));

            holder.locktextValue.loadDataWithBaseURL(null, "", "", "",
                    null);

            if (listDBElemnt.get(position) instanceof ArrayList) {

                final ArrayList<String> listDBElemnt1 = (ArrayList<String>) listDBElemnt.get(position);
                if (listDBElemnt1.get(2).equals("assignment") || listDBElemnt1.get(2).equals("assign")) {

                    int obtainedMarks = 0;
                    int totalMarks = 0;
                    int extraMarks = 0;
                    boolean isAssignedToAll = false;


                    // Package builds pass assignmentFlag as null, so OpenDetailActivity takes its
                    // second branch. The course id comes from index 17 on the calendar path and
                    // from index 11 otherwise.
                    if (ApplicationUtil.checkApplicationPackage(context)) {

                        if (savedEventFrom != null && savedEventFrom.equals("fromCalender")) {

                            OpenDetailActivity(listDBElemnt1.get(2), false, false, listDBElemnt1.get(9), listDBElemnt1.get(8), listDBElemnt1.get(17), listDBElemnt1.get(3), null,
                                    null, TalbevelEventTotalListActivity.this.lockFlag, position, null, null, null, 0, 0, 0, false, null, listDBElemnt1.get(5), listDBElemnt1.get(4), 0, submit_user_id, submitTime);

                        } else {

                            OpenDetailActivity(listDBElemnt1.get(2), false, false, listDBElemnt1.get(9), listDBElemnt1.get(8), listDBElemnt1.get(11), listDBElemnt1.get(3), null,
                                    null, TalbevelEventTotalListActivity.this.lockFlag, position, null, null, null, 0, 0, 0, false, null, listDBElemnt1.get(5), listDBElemnt1.get(4), 0, submit_user_id, submitTime);
                        }
                    } else {
                        boolean isOnlineText;
                        if (listDBElemnt1 != null) {
                            // Indexes 15 and 16 become the online-text and file-upload flags, and
                            // only a case-insensitive "true" counts. Null or any other text gives
                            // false.
                            if (listDBElemnt1.get(15) != null && listDBElemnt1.get(15).equalsIgnoreCase("true")) {
                                isOnlineText = true;
                            } else {
                                isOnlineText = false;
                            }
                        } else {
                            isOnlineText = false;
                        }

                        boolean isFileUploaded;
                        if (listDBElemnt1 != null) {
                            if (listDBElemnt1.get(16) != null && listDBElemnt1.get(16).equalsIgnoreCase("true")) {
                                isFileUploaded = true;
                            } else {
                                isFileUploaded = false;
                            }
                        } else {
                            isFileUploaded = false;
                        }
                        // Stored on the fragment so later rows also see it; "true" at index 13
                        // locks and anything else, including null, unlocks.
                        TalbevelEventTotalListActivity.this.lockFlag = listDBElemnt1.get(13) != null && listDBElemnt1.get(13).equalsIgnoreCase("true");
                        // Marks are parsed only when indexes 22, 23 and 24 are all non-empty.
                        // Otherwise all three stay 0.
                        if (listDBElemnt1.get(22) != null && !listDBElemnt1.get(22).equalsIgnoreCase("") && listDBElemnt1.get(23) != null && !listDBElemnt1.get(23).equalsIgnoreCase("") && listDBElemnt1.get(24) != null && !listDBElemnt1.get(24).equalsIgnoreCase("")) {
                            obtainedMarks = Integer.parseInt(listDBElemnt1.get(22));
                            totalMarks = Integer.parseInt(listDBElemnt1.get(23));
                            extraMarks = Integer.parseInt(listDBElemnt1.get(24));
                        }
                        // Index 10 "1" gives false and any other non-empty value gives true, while
                        // null or empty keeps false. The result is passed as userflagLock, and
                        // true sends the tap to the submitted-assignment screen.
                        if (listDBElemnt1.get(10) != null && !listDBElemnt1.get(10).equalsIgnoreCase("")) {
                            if (listDBElemnt1.get(10).equalsIgnoreCase("1")) {
                                isAssignedToAll = false;
                            } else {
                                isAssignedToAll = true;
                            }
                        }
                        // submit_user_id and submitTime are fragment fields. They are cleared and
                        // then set when the row carries indices 26 and 27.
                        submit_user_id = "";
                        submitTime = "";
                        if(listDBElemnt1.size() > 26) {
                            if(listDBElemnt1.get(26) != null) {
                                submit_user_id = listDBElemnt1.get(26);
                            }
                        }

                        // getLastAccessTextForAgo returns a list whose second element becomes
                        // submitTime. With fewer than two elements, submitTime stays "".
                        ArrayList<String> timeList = new ArrayList<>();
                        if(listDBElemnt1.size() > 27) {
                            if (listDBElemnt1.get(27) != null) {
                                timeList = ApplicationUtil.getLastAccessTextForAgo(listDBElemnt1.get(27), context);
                            }
                        }

                        if(timeList.size() > 1) {
                            submitTime = timeList.get(1);
                        }

                        // Index 25 fills both submit and assignmentFlag, and index 11 is parsed as
                        // the submit lock count. For example, index 10 "1" with index 11 "0"
                        // reaches the grade list screen. Index 11 "1" reaches the
                        // submitted-assignment screen instead.
                        OpenDetailActivity(listDBElemnt1.get(2), isOnlineText, isFileUploaded, listDBElemnt1.get(9), listDBElemnt1.get(8), listDBElemnt1.get(21), listDBElemnt1.get(3), listDBElemnt1.get(25), listDBElemnt1.get(18), TalbevelEventTotalListActivity.this.lockFlag,
                                position, listDBElemnt1.get(14), listDBElemnt1.get(20), listDBElemnt1.get(19), obtainedMarks, totalMarks, extraMarks, isAssignedToAll, listDBElemnt1.get(25), listDBElemnt1.get(5), listDBElemnt1.get(4), Integer.parseInt(listDBElemnt1.get(11)), submit_user_id, submitTime);

                    }

                } else if (listDBElemnt1.get(2).equals("quiz")) {

                    String lockMessage = listDBElemnt1.get(14);
                    // The lock message is shown only when the package check fails, the row has
                    // more than 13 entries, index 13 is "false" and index 12 is "quiz". Every
                    // other quiz opens from its alert data.
                    if (   !ApplicationUtil.checkApplicationPackage(context) && listDBElemnt1.size() > 13 && listDBElemnt1.get(13) != null && listDBElemnt1.get(13).equalsIgnoreCase("false") && listDBElemnt1.get(12) != null && !listDBElemnt1.get(12).equals("") && listDBElemnt1.get(12).equalsIgnoreCase("quiz")) {
                        String htmlScreen;
                        String displayMessage;

                            displayMessage = " " + lockMessage;
                            // The lock message goes inside the lockmsg_Alertlist template, wrapped
                            // in an HTML page that links the alert stylesheet asset, and is loaded
                            // with a null base URL.
                            htmlScreen = "<html> <head>    <LINK href=\"file:///android_asset/stylealert.css\" rel=\"stylesheet\" type=\"text/css\"></head>   <body>" + ApplicationUtil.getStringFormat(context, R.string.lockmsg_Alertlist, displayMessage) + "</body></html>";


                        holder.locktextValue.loadDataWithBaseURL(null, htmlScreen, "text/html", "utf-8",
                                    null);
                        holder.locktextValue.setScrollbarFadingEnabled(true);

                        android.view.animation.Animation inAnim = null;
                        AnimationUtils animation = new AnimationUtils();
                        inAnim = AnimationUtils.makeInAnimation(context, false);
                        inAnim.setDuration(700);
                        holder.switcher.setAnimation(inAnim);
                        // Flips the row's switcher to the lock message with a 700 ms in-animation
                        // from the right. The lock layout click flips it back.
                        holder.switcher.showNext();

                    } else {
                        // Looks up quiz details by the id at index 8 and uses only the first
                        // returned row. Its index 1 is the start time, 2 the end time, 4 the quiz
                        // type and 5 the URL.
                        String quiz_id = listDBElemnt1.get(8);
                        ArrayList<ArrayList<String>> quizlistDBElemnt = new ArrayList<ArrayList<String>>();
                        AlertListEntity entity = new AlertListEntity();
                        quizlistDBElemnt = entity.getQuizAlertList(quiz_id, context);


                        // Open detail Activity for quiz
                        long stattime = Long.parseLong(quizlistDBElemnt.get(0).get(1));
                        String starttime="";
                        try {
                            starttime = ApplicationUtil.selectedDeviceTimeZone(context, stattime);
                        } catch (Exception e) {
                            printLog.exception(e);
                        }
                        // A blank formatted start falls back to "", and the raw-value checks below
                        // can still replace it.
                        if (starttime == null || starttime.equals("")) {
                            starttime="";
                        }
                        long endtimeval = Long.parseLong(quizlistDBElemnt.get(0).get(2));
                        String endtime="";
                        try {
                            endtime = ApplicationUtil.selectedDeviceTimeZone(context, endtimeval);
                        } catch (Exception e) {
                            printLog.exception(e);
                        }
                        if (endtime == null || endtime.equals("")) {
                            endtime = "";
                        }
                        // A raw start or end that is null, empty or "0" displays as "-" instead of
                        // a formatted time.
                        if (quizlistDBElemnt.get(0).get(1) == null || quizlistDBElemnt.get(0).get(1).equals("") || quizlistDBElemnt.get(0).get(1).equals("0")) {
                            starttime = "-";
                        }
                        if (quizlistDBElemnt.get(0).get(2) == null || quizlistDBElemnt.get(0).get(2).equals("") || quizlistDBElemnt.get(0).get(2).equals("0")) {
                            endtime = "-";
                        }
                        // A type other than "practice" opens the quiz start screen, and "practice"
                        // reaches the second test, which also opens it. The web view branch
                        // therefore runs only when the type at index 4 is null.
                        if (quizlistDBElemnt.get(0).get(4) != null && !quizlistDBElemnt.get(0).get(4).equals(practiceString)) {

                            Bundle bundle = new Bundle();
                            bundle.putString("quizpracticetype", quizlistDBElemnt.get(0).get(4));
                            bundle.putString("quizid", quizlistDBElemnt.get(0).get(10));
                            bundle.putString("quizname", quizlistDBElemnt.get(0).get(0));
                            bundle.putString("quizdesc", quizlistDBElemnt.get(0).get(6));
                            bundle.putString("quizstarttime", starttime);
                            bundle.putString("quizendtime", endtime);
                            bundle.putString("quizattemptallowed", quizlistDBElemnt.get(0).get(7));
                            bundle.putString("quizmyattempt", quizlistDBElemnt.get(0).get(8));
                            bundle.putString("quizduration", quizlistDBElemnt.get(0).get(9));
                            bundle.putString("starttimestring", quizlistDBElemnt.get(0).get(1));
                            bundle.putString("endtimestring", quizlistDBElemnt.get(0).get(2));
                            bundle.putString("displayfeedback", quizlistDBElemnt.get(0).get(11));
                            bundle.putString("quiztopicname", quizlistDBElemnt.get(0).get(12));
                            bundle.putString("topicId",quizlistDBElemnt.get(0).get(16));

                            ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("1001", bundle), (AppCompatActivity) getActivity());


                        } else {
                            if (quizlistDBElemnt.get(0).get(4) != null && !quizlistDBElemnt.get(0).get(4).equals(liveString)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("quizpracticetype", quizlistDBElemnt.get(0).get(4));
                                bundle.putString("quizid", quizlistDBElemnt.get(0).get(10));
                                bundle.putString("quizname", quizlistDBElemnt.get(0).get(0));
                                bundle.putString("quizdesc", quizlistDBElemnt.get(0).get(6));
                                bundle.putString("quizstarttime", starttime);
                                bundle.putString("quizendtime", endtime);
                                bundle.putString("quizattemptallowed", quizlistDBElemnt.get(0).get(7));
                                bundle.putString("quizmyattempt", quizlistDBElemnt.get(0).get(8));
                                bundle.putString("quizduration", quizlistDBElemnt.get(0).get(9));
                                bundle.putString("starttimestring", quizlistDBElemnt.get(0).get(1));
                                bundle.putString("endtimestring", quizlistDBElemnt.get(0).get(2));
                                bundle.putString("displayfeedback", quizlistDBElemnt.get(0).get(11));
                                bundle.putString("quiztopicname", quizlistDBElemnt.get(0).get(12));
                                bundle.putString("topicId",quizlistDBElemnt.get(0).get(16));
                                ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance("1001", bundle), (AppCompatActivity) getActivity());
                            } else {
                                System.out.println("quiz is online");
                                Bundle bundle = new Bundle();
                                // Only the URL at index 5 is passed to the web view; none of the
                                // other quiz data is sent.
                                System.out.println("listDBElemnt.get(0).get(5)----> " + quizlistDBElemnt.get(0).get(5));
                                bundle.putString("quizURL", quizlistDBElemnt.get(0).get(5));

                                ApplicationUtil.openClass(TalbevelWebView.newInstance("1001", bundle), (AppCompatActivity) getActivity());
                            }
                        }
                    }


                }
                else if(listDBElemnt1.get(2).equalsIgnoreCase("timetable_event")){
                    Bundle bundle = new Bundle();
                    // For course ids "-1" and "-30" the course comes from index 10 of the row. For
                    // any other id, the currently selected courseID is sent. The event id is
                    // always index 8.
                    if (courseID.equalsIgnoreCase("-1")) {
                        bundle.putString("course_server_id", listDBElemnt1.get(10));
                        bundle.putString("time_table_event_server_id", listDBElemnt1.get(8));
                    }else if(courseID.equalsIgnoreCase("-30")) {
                        bundle.putString("course_server_id", listDBElemnt1.get(10));
                        bundle.putString("time_table_event_server_id", listDBElemnt1.get(8));
                    }else {
                        bundle.putString("course_server_id", courseID);
                        bundle.putString("time_table_event_server_id", listDBElemnt1.get(8));
                    }
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTimeTableEventDetailFragment", bundle);
                }
                else if (!listDBElemnt1.get(2).equals("live_classes")) {
                    // Other events, apart from live classes, open the add screen in display mode.
                    // Both eventStartTime and event come from index 5, and the end time from index
                    // 4.
                    Bundle bundle = new Bundle();
                    bundle.putString("addEventFrom", "displayPersonalEvent");
                    bundle.putString("eventTitle", listDBElemnt1.get(0));
                    bundle.putString("eventDescription", listDBElemnt1.get(1));
                    bundle.putString("eventType", listDBElemnt1.get(2));
                    bundle.putString("eventStartTime", listDBElemnt1.get(5));
                    bundle.putString("eventEndTime", listDBElemnt1.get(4));
                    bundle.putString("event", listDBElemnt1.get(5));
                    bundle.putString("eventTypeSome", listDBElemnt1.get(6));
                    bundle.putString("deletePersonalEvent", listDBElemnt1.get(7));
                    bundle.putString("eventlocation", listDBElemnt1.get(9));
                    ApplicationUtil.openClass(TalbevelAddEventActivity.newInstance("1001", bundle), (AppCompatActivity) getActivity());

                }

            }

        }

        protected void OpenDetailActivity(String forumType, boolean flagOnlineText, boolean flagUploadFile, String topicId, String ServerId, String courseid, String courseName,
                                          String submit, String grade, boolean lockFlag, int position, String lockmsg, String studentmail, String teacherName, int obtainedMarks, int totalMarks, int extraMarks, boolean userflagLock, String assignmentFlag, String startDate, String endDate, int submitUserLock, String submit_user_id, String submit_time) {
            // Routes assignment taps. When assignmentFlag is present, the choice between the grade
            // list and the submitted detail depends on userflagLock and submitUserLock. When it is
            // null, the grade list opens with a bundle shaped by the app name. Any other type, or
            // a null type, opens nothing.
            if (assignmentFlag != null && forumType != null && (forumType.equalsIgnoreCase("assignment") || forumType.equalsIgnoreCase("assign"))) {
                // The grade list opens only when the user is not locked and submitUserLock is not
                // 1. For example, false with 0 opens the grade list, while false with 1 opens the
                // submitted detail.
                if (!userflagLock && submitUserLock != 1) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("flagOnlineText", flagOnlineText);
                    bundle.putBoolean("flagUploadFile", flagUploadFile);
                    bundle.putString("topicId", topicId);
                    bundle.putString("serverId", ServerId);
                    bundle.putString("assignmentId", ServerId);
                    bundle.putString("moduleType", forumType);
                    bundle.putString("courseId", courseid);
                    bundle.putString("courseName", courseName);
                    bundle.putString("submitStatus", submit);
                    bundle.putString("gradeStatus", grade);
                    bundle.putBoolean("lockStatus", lockFlag);
                    bundle.putString("lockMessage", lockmsg);
                    bundle.putString("submitId", studentmail);
                    bundle.putString("teacherName", teacherName);
                    bundle.putBoolean("userFlagLock", userflagLock);
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    bundle.putString("previousFragment", "TalbevelEventTotalListActivity");
                    bundle.putString("submit_user_id", submit_user_id);
                    ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "TalbevelEventTotalListActivity", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("sendername", teacherName);
                    bundle.putString("submitId", studentmail);
                    bundle.putString("assignId", ServerId);
                    // getGradeMarksValue combines the three mark values into a float. The float is
                    // sent as a string, so 0.75 becomes "0.75".
                    float ratings = ApplicationUtil.getGradeMarksValue(obtainedMarks, totalMarks, extraMarks);
                    String extraString = ratings + "";
                    bundle.putString("ProgressValue", extraString);
                    bundle.putString("courseName", courseName);
                    String moduletype = ApplicationUtil.getAssignmentType(flagUploadFile, flagOnlineText, context);
                    bundle.putString("moduleType", moduletype);
                    bundle.putString("assignmentSubmitted", submit);
                    bundle.putString("topicId", topicId);
                    bundle.putBoolean("flagOnlineText", flagOnlineText);
                    bundle.putBoolean("flagUploadFile", flagUploadFile);
                    bundle.putString("courseId", courseid);
                    bundle.putString("submitStatus", submit);
                    bundle.putString("gradeStatus", grade);
                    bundle.putBoolean("lockStatus", lockFlag);
                    bundle.putString("lockMessage", lockmsg);
                    bundle.putBoolean("userFlagLock", userflagLock);
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    // This second "moduleType" put replaces the value from getAssignmentType
                    // above, so the detail screen receives forumType.
                    bundle.putString("moduleType", forumType);
                    bundle.putString("previousFragment", "TalbevelEventTotalListActivity");
                    bundle.putString("submit_user_id", submit_user_id);
                    bundle.putString("submitted_time", submit_time);
                    ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelSubmitAssignmentDetailActivity", "TalbevelEventTotalListActivity", bundle);

                }


            } else if (forumType != null && (forumType.equalsIgnoreCase("assignment") || forumType.equalsIgnoreCase("assign")) && assignmentFlag == null) {
                // A build whose APP_NAME is "teacher" gets only ids, type and source. Any other
                // build gets the full student bundle. Both open the grade list screen.
                Bundle bundle = new Bundle();
                if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {
                    bundle.putString("topicId", topicId);
                    bundle.putString("assignmentId", ServerId);
                    bundle.putString("courseId", courseid);
                    bundle.putString("moduleType", forumType);
                    bundle.putString("previousFragment", "TalbevelEventTotalListActivity");
                    bundle.putString("submit_user_id", submit_user_id);
                } else {

                    bundle.putBoolean("flagOnlineText", flagOnlineText);
                    bundle.putBoolean("flagUploadFile", flagUploadFile);
                    bundle.putString("topicId", topicId);
                    bundle.putString("serverId", ServerId);
                    bundle.putString("courseId", courseid);
                    bundle.putString("courseName", courseName);
                    bundle.putString("submitStatus", submit);
                    bundle.putString("gradeStatus", grade);
                    bundle.putBoolean("lockStatus", lockFlag);
                    bundle.putString("lockMessage", lockmsg);
                    bundle.putString("submitId", studentmail);
                    bundle.putString("teacherName", teacherName);
                    bundle.putBoolean("userFlagLock", userflagLock);
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    bundle.putString("moduleType", forumType);
                    bundle.putString("previousFragment", "TalbevelEventTotalListActivity");
                }
                ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList", "TalbevelEventTotalListActivity", bundle);

            }
        }
    }

    // -------------------return current month value---------
    String getMonthForInt(int num, int day, int year) {
        // num is zero-based, as Calendar.MONTH returns, and "MMMM" gives the full month name in
        // the default locale, for example "January" for 0 in English. loadEventList builds its
        // date text from this name.
        String newday = "";
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, num, day);
        long timeInMiles = calendar.getTimeInMillis();
        Date date = new Date(timeInMiles);
        SimpleDateFormat format = new SimpleDateFormat("MMMM");

        newday = (format.format(date));
        return newday;
    }

    /**
     * Resets the window and the list, then sets startDate by passing text shaped
     * "day-MonthName-year 00:00:00" to getUtcTime. The fetch uses the courseID field, not the
     * argument, so callers must set courseID first, as loadFirstSpinnerEventTotalList does.
     */
    public void loadEventList(String courseId) throws Exception {
        startDate = 0;
        endDate = 0;
        listDBElemnt = new ArrayList<Object>();
        final Calendar cal1 = Calendar.getInstance(Locale.getDefault());
        int month = cal1.get(Calendar.MONTH);
        int year = cal1.get(Calendar.YEAR);
        int today = cal1.get(Calendar.DATE);

        String monthName = getMonthForInt(month, today, year);

        startDate = ApplicationUtil.getUtcTime(today + "-" + monthName + "-" + year + " 00:00:00");

        if (savedEventFrom != null && savedEventFrom.equals("fromCalender")) {

            // "currentMonth" arrives in milliseconds and is divided by 1000. For example, 5,000 ms
            // gives a start of 5 and an end of 5 plus 86,400, which is 86,405.
            startDate = (bundle.getLong("currentMonth")) / 1000;
            endDate = ((bundle.getLong("currentMonth")) / 1000) + 24 * 60 * 60;
            currentMonthCalender = bundle.getLong("currentMonth");
        }


        fetchEventTotalList(courseID);
    }

    // function to fetch the event total list according to the course id.
    private void fetchEventTotalList(final String courseIdString) {
        // The dialog is stored so that progressHandler, errorhandler, onPause and onResume can
        // dismiss it. It is created on the calling thread, which for every caller shown here is
        // the main thread.
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
        noOfforums = 0;
        // The worker writes freepaidcount and noOfforums and passes the loaded list in the handler
        // message. The main thread sets listDBElemnt and reads them after the message arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EventsEntity entity = new EventsEntity(context);
                    ArrayList<Object> loadedList;
                    // The calendar path uses the calendar query with its day window; other entries
                    // use the custom query with the default window.
                    if (savedEventFrom != null && savedEventFrom.equals("fromCalender")) {


                        loadedList = entity.loadCustomEventListCalender(startDate, endDate, courseIdString);
                    } else {

                        loadedList = entity.loadCustomEventList(startDate, endDate, courseIdString);

                    }

                    // listSelectedPostion is read from the worker. Counts are fetched only for
                    // drawer position 0 in BUILD_CONFIG 1, which matches the only place
                    // renderEventListView reads them.
                    if(listSelectedPostion==0) {
                        CoursesEntity coursesEntity = new CoursesEntity(context);
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            freepaidcount = coursesEntity.getFreeAndPadidCourseCount(ApplicationUtil.userId);
                        }
                    }

                    if (loadedList != null && !loadedList.isEmpty()) {
                        for (int i = 0; i < loadedList.size(); i++) {
                            // Each event row passes its index 8 value to
                            // getEventImagePathAndDecrypt and adds one to noOfforums; header
                            // strings are skipped.
                            if (loadedList.get(i) instanceof ArrayList) {
                                String eventImage = ((ArrayList<String>) loadedList.get(i)).get(8);
                                System.out.println("event image to decrypt os==> " + eventImage);
                                entity.getEventImagePathAndDecrypt(eventImage, context);
                                noOfforums += 1;

                            }

                        }
                    }


                    // The loaded list rides in msg.obj with what 0. A null list still reaches
                    // renderEventListView, which treats null as empty.
                    progressHandler.sendMessage(progressHandler.obtainMessage(0, loadedList));

                } catch (Exception e) {
                    // Any exception in the queries, the counts or the image step is logged, and
                    // errorhandler is notified instead of progressHandler.
                    printLog.exception(e);
                    errorhandler.sendEmptyMessage(0);
                }

            }
        }).start();
    }
}
