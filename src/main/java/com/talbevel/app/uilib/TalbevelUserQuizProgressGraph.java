/*
 * A screen that shows one quiz-progress line graph per course in a swipeable pager. onAttach
 * captures the host context and the shared toolbar and drawers. onCreateView binds the views,
 * creates two main-thread handlers and calls loadCourseList. That method fills courseList on a
 * worker thread and then messages progressHandler, whose renderLineGraphsList either installs the
 * pager adapter or shows an empty-state layout. onResume ties the right-hand drawer's course list
 * to the pager, so picking a row moves to the page at the same position.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import androidx.appcompat.widget.Toolbar;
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
import com.talbevel.app.graph.TalbevelCustomViewPager;
import com.talbevel.app.graph.TalbevelLineGraphFragment;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.apache.log4j.Logger;

public class TalbevelUserQuizProgressGraph extends TalbevelModuleSearchImplActivity {
    private Bundle bundle;
    DrawerLayout drawer, contentDrawerLayout;
    Toolbar toolbar;
    private String fragmnetName;
    private Logger MLog;
    private Context context;
    private View view;
    private String selectedCourseName = "";
    private int selectedCourseId = 0;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private TalbevelCustomViewPager pager = null;
    protected List<CourseListDTO> courseList;
    private RelativeLayout maingraphRelative;
    private LinearLayout linearUserProgess;
    private static ArrayList<ArrayList<String>> getChartDataList;
    ListView listView;
    XYMultipleSeriesRenderer renderer;
    MyCustomToggleListener myCustomToggleListener;
    private CustomAnimatedTextView liststatustxt;
    private Handler errorHandler;
    private Handler progressHandler;
    private ProgressDialog progressDialog;
    private Dialog dialog;
    private static int[] drawSizes;
    private SimpleAlphaAnimatedTextView topHeaderText;

    private static int GridNumber;
    private static int draw_only_this_idx = -1;

    private boolean isRecentActivity = false;

    private LinearLayout noCourseESPLayout , image;
    private CustomAnimatedButton EnrollmentCourseBtn;
    private CustomAnimatedTextView addingActivitesESP,noCourseESP,thirdLineESP,click_here;

    private CustomAnimatedLinearLayout noCourseMainLayout;



    /**
     * Packs the name and parameter bundle under "fragmentname" and "parameters", the exact keys
     * onCreate reads back, so both must stay in step.
     */
    public static TalbevelUserQuizProgressGraph newInstance(String fragmnetName, Bundle bundle) {
        TalbevelUserQuizProgressGraph talbevelUserProgressGraph = new TalbevelUserQuizProgressGraph();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmnetName);
        args.putBundle("parameters", bundle);
        talbevelUserProgressGraph.setArguments(args);
        return talbevelUserProgressGraph;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as listSelectedPostion
        // and courseList survive a rotation.
        setRetainInstance(true);
    }

    /**
     * This is used to initilize the Class varibales
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    /**
     * This method is used to execute the code when fragment starts
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * this is used to associate the context to the fragment.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = (Context) activity;
        // The host activity must implement TalbevelDirectionHelpImplActivity.GetSelected, or this
        // cast throws ClassCastException during attach.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // The drawer, toggle and toolbar come from the ApplicationUtil singleton and may still be
        // null at attach time; onCreateView retries the content drawer.
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();

    }

    /**
     * This is used to create the on creview of the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.melimuuserprogresspage, container, false);
        initContext(context);

        pager = (TalbevelCustomViewPager) view.findViewById(R.id.pager);

        CustomAnimatedImageButton searchButton = (CustomAnimatedImageButton)ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        // INVISIBLE rather than GONE hides the shared toolbar's search button while keeping its
        // space in the toolbar layout.
        searchButton.setVisibility(View.INVISIBLE);

        linearUserProgess = (LinearLayout) view.findViewById(R.id.linearUserPro);
        maingraphRelative = (RelativeLayout) view.findViewById(R.id.maingraphRelative);
        liststatustxt = ((CustomAnimatedTextView) view.findViewById(R.id.liststatus));

        //no Activity
        EnrollmentCourseBtn = (CustomAnimatedButton)view.findViewById(R.id.navigateToScreen);
        noCourseESP = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        addingActivitesESP = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        thirdLineESP = (CustomAnimatedTextView) view.findViewById(R.id.thirdLine);
        click_here = (CustomAnimatedTextView) view.findViewById(R.id.click_here);
        // Only the main message line and button of the empty-state block are used on this screen,
        // so its extra lines start hidden.
        click_here.setVisibility(View.GONE);
        thirdLineESP.setVisibility(View.GONE);
        addingActivitesESP.setVisibility(View.GONE);

        noCourseESPLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
        noCourseMainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);

        // isRecentActivity must be read before loadCourseList below, because the worker thread
        // uses it to choose which course query to run.
        if (bundle != null) {
            isRecentActivity = bundle.getBoolean("isRecentActivity", false);
        }


        // Handler(Callback) binds to the looper of the thread that creates it, here the main
        // thread, so renderLineGraphsList can touch views even though the worker thread sends the
        // message.
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                printLog.d("progress list","progress handler called");
                renderLineGraphsList();
                return false;
            }
        });

        // On a load failure only the progress dialog is dismissed; neither the pager nor an empty
        // state is shown.
        errorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                printLog.d("progress list","error handler called");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return false;
            }
        });

        maingraphRelative = (RelativeLayout) view.findViewById(R.id.maingraphRelative);
        liststatustxt = ((CustomAnimatedTextView) view.findViewById(R.id.liststatus));
        // Both handlers above must exist before this call, since the worker thread it starts sends
        // to one of them.
        loadCourseList();
        setHelpURL();


        // If no content drawer was available at attach time, it is fetched again here; if it is
        // still null, listView stays unset.
        if (contentDrawerLayout != null){
            NavigationView navigationView = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
            listView = (ListView)  navigationView.findViewById(R.id.course_list_view);
        }else {
            if (ApplicationUtil.getInstance().getContentDrawer() !=null){
                contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
                NavigationView navigationView = (NavigationView) ApplicationUtil.getInstance().getContentDrawer().findViewById(R.id.nav_view_right);
                listView = (ListView)  navigationView.findViewById(R.id.course_list_view);
            }
        }
        return view;
    }

    /**
     * This is used to execute the code after creating the view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog together with the view so it does not outlive the layout it
        // covered.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * This is used to execute the code when fragment is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * This is used to execute the code when fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * This is used to execute the code when fragment stops
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * This is used to execute the code when fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticsData("Talbevel User Quiz Progress Graph");
        printLog.d("progress list", "onresume called Notes Activity");
        getSelected.getSelectedFragmentName(19, false);
        getSelected.getSelectedFragmentName(19, this);
        if (ApplicationUtil.getInstance().getToolBar() != null) {
            SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            if (headerText != null) {
                headerText.setText(ApplicationUtil.getLabelString(R.string.quizprogresstxt, new String[]{"quizprogress"}, 1));
            }
        }
        // Restores the drawer row and pager page to the last chosen position, which is 0 until a
        // row is clicked.
        listView.setItemChecked(listSelectedPostion, true); //Sets the item at the given position as checked
        pager.setCurrentItem(listSelectedPostion, true);
        currentClassName = TalbevelUserQuizProgressGraph.class.getName();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View currentView, int position, long id) {
               CheckedTextView textView1 = ((CheckedTextView) currentView);
                // getChildAt indexes only the rows currently laid out, while getCount counts every
                // adapter item, so rows that are off screen come back null and are skipped.
                for (int i = 0; i < listView.getCount(); i++) {
                    CheckedTextView view1 = ((CheckedTextView) listView.getChildAt(i));
                    if (view1 != null) {
                        view1.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                }
                listView.invalidate(); //Invalidate the whole list
                if (textView1 != null) {
                    textView1.setTextColor(ContextCompat.getColor(context, R.color.color_green));
                    textView1.getText().toString();

                }
                listSelectedPostion = position;
                listView.setItemChecked(listSelectedPostion, true);
                // Closes the drawer captured in onAttach, or the fallback looked up in
                // onCreateView.
                contentDrawerLayout.closeDrawers();

                // Each drawer item is a list of strings whose element 1 is the course id; for
                // example ["…","12"] sets courseID to 12.
                ArrayList<String> arrayList = (ArrayList<String>) parent.getItemAtPosition(position);
                courseID = Integer.parseInt(arrayList.get(1));

                // The page is chosen by list position, not by courseID, so the drawer rows must
                // follow the same order as courseList.
                pager.setCurrentItem(listSelectedPostion, true);

                }





        });

    }

    @Override
    protected void setHelpURL() {
        // The help link this screen offers is the quizProgressHelpUrl string resource.
        helpWebURL = context.getString(R.string.quizProgressHelpUrl);
    }


    /**
     * Loads the course list on a background thread and notifies the handlers.
     */
    private void loadCourseList() {

        // The dialog is shown on the calling thread before the worker starts. renderLineGraphsList
        // or errorHandler dismisses it.
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));

        final Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Normal mode loads every course for the progress graph; recent-activity mode
                    // loads only the courses from the recent-quiz query.
                    if (!isRecentActivity) {
                        CoursesEntity courseEntityObj;
                        courseEntityObj = new CoursesEntity(context);
                        courseList = courseEntityObj.getAllCoursesListProgressGraph(context, false);
                    } else {
                        courseList = CoursesEntity.getAllRecentQuizCoursesList(context);
                    }

                    // courseList is written on this worker thread and read on the main thread only
                    // after this message arrives; the message's what value is ignored.
                    progressHandler.sendEmptyMessage(0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                    // Any exception during loading, including one from the entity queries, ends up
                    // here and is reported through errorHandler.
                    errorHandler.sendEmptyMessage(0);
                }
            }
        });
        thread.start();
    }
    /**
     * Shared by onResume and the drawer click listener: the selected position drives both the
     * checked row and the pager page.
     */
    private int listSelectedPostion = 0;
    int courseID = 0;
    /**
     * Builds a fresh TalbevelLineGraphFragment for each page position, indexed into listCourse.
     */
    public class MyFragmentLinePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the same list reference it was built with; getCount treats a null list as zero
         * pages.
         */
        private List<CourseListDTO> listCourse;
        public MyFragmentLinePagerAdapter(FragmentManager fm, List<CourseListDTO> list) {
            super(fm);
            listCourse = list;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new TalbevelLineGraphFragment();// on below line we are initializing our fragment.
            Bundle args = new Bundle();// in below line we are creating a variable for bundle and initializing it.
            args.putInt("current_page", i);// on below line we are passing the page index in our bundle.
            String courseId = listCourse.get(i).getCourseId();
            listCourse.get(i).getCourseFullName();
            args.putString("Type", "Quiz");
            args.putString("course_Id", String.valueOf(courseId));
            // The title is read from the outer courseList rather than listCourse; both refer to
            // the same list because the adapter is built from courseList.
            args.putString("course", courseList.get(i).getCourseFullName());
            args.putBoolean("isRecentActivity", isRecentActivity);
            fragment.setArguments(args);// in below line we are setting our bundle to our fragment.
            return fragment;// at last we are returning our fragmnet.
        }
        @Override
        public CharSequence getPageTitle(int position) {
            String courseTitle = listCourse.get(position).getCourseFullName();
            return courseTitle;
        }
        @Override
        public int getCount() {
            // on below line we are returning the size of our list.
            if (listCourse == null) {
                return 0;
            }
            return listCourse.size();
        }
    }

    /**
     * This is used to render the line graphs of each course
     */
    protected void renderLineGraphsList() {
        printLog.d("progress list","render my graph callled===");
        if(courseList!=null && courseList.size()>0)
        {
            // courseList is known to be non-empty here, so get(0) is valid. Starting from "" and
            // 0, a first course named "Maths" with id "12" differs in both name and id, so the
            // fields become "Maths" and 12. A match on either one leaves them unchanged.
            if(selectedCourseName!=null && !selectedCourseName.trim().equalsIgnoreCase(courseList.get(0).getCourseFullName()) && selectedCourseId!=Integer.parseInt(courseList.get(0).getCourseId()))
            {
                selectedCourseName=courseList.get(0).getCourseFullName();
                selectedCourseId=Integer.parseInt(courseList.get(0).getCourseId());
            }
            if(courseList != null && !courseList.isEmpty()){
                linearUserProgess.setVisibility(View.GONE);
                maingraphRelative.setVisibility(View.VISIBLE);
                liststatustxt.setVisibility(View.GONE);
                try {
                    // Graph pages are child fragments of this screen, so they are managed by
                    // getChildFragmentManager and not by the host activity's manager.
                    MyFragmentLinePagerAdapter graphAdapter = new MyFragmentLinePagerAdapter(getChildFragmentManager(), courseList);
                    pager.setAdapter(graphAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }

        }else
        {

            // This branch runs when courseList is null or empty, and the graph area is hidden in
            // both sub-cases.
            maingraphRelative.setVisibility(View.GONE);

            // When ApplicationConstant.BUILD_CONFIG is 1, the empty state is an enrollment prompt
            // with a button. Any other value shows the plain "no records" text instead.
            if(ApplicationConstant.BUILD_CONFIG == 1) {

                noCourseESPLayout.setVisibility(View.VISIBLE);
                noCourseMainLayout.setVisibility(View.VISIBLE);
                EnrollmentCourseBtn.setVisibility(View.VISIBLE);
                click_here.setVisibility(View.GONE);
                noCourseESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_quiz_progress_esp_student_all));
                EnrollmentCourseBtn.setText(ApplicationUtil.getApplicatioContext().getString(R.string.enrollment_button));

                EnrollmentCourseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button opens the navigation fragment named
                        // "TalbevelThankyouCourseSearchPayment" through the shared helper, passing
                        // no parameters.
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelThankyouCourseSearchPayment", null);
                    }
                });


            }
            else {
                printLog.d("progress list","there is no coursess enrolled");
                printLog.d("progress list","course list size 0----. ");
                maingraphRelative.setVisibility(View.GONE);
                linearUserProgess.setVisibility(View.VISIBLE);
                liststatustxt.setVisibility(View.VISIBLE);
                liststatustxt.setText(ApplicationUtil.getLabelString(R.string.NO_RECORDS_course, new String[]{"course"}, 1));
            }


        }

        // Runs after both the graph and empty branches, so the dialog from loadCourseList closes
        // whichever way rendering went.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void dismissDialogHelp(View anchor, String text,View anchor1) {
        // Nothing happens unless both anchor1 and text are non-null. "ShowArrowCourseTopic",
        // matched ignoring case, clicks anchor, and any other text is handed to the superclass.
        if ((anchor1 != null) && (text != null)) {
            if (text.equalsIgnoreCase("ShowArrowCourseTopic")){
                anchor.performClick();
            }
            else {
                super.dismissDialogHelp(anchor, text,anchor1);
            }
        }
    }

    /**
     * Returns 0 when courseid is null; otherwise the id is placed in a count query filtered by
     * course and the current ApplicationUtil.userId. For example, courseid "12" gives WHERE
     * q.course_id = '12'.
     */
    public int getQuizCountForCourseGraph(String courseid){
        int assignmentCount = 0;
        if (courseid != null) {
             // quotes are doubled so the id cannot break out of the SQL literal
             String safeCourseId = courseid.replace("'", "''");
             // assignment_marks is left-joined, so a quiz with no marks still counts once, while a
             // quiz with several matching marks rows counts once per row. The quiz_user join drops
             // quizzes not linked to the user.
             String selectQuery = "SELECT count(*) from quiz q left " +
                    " join assignment_marks am on(q.quiz_server_id =am.activity_server_id ) join quiz_user qu on (q.quiz_server_id = qu.quiz_server_id)  WHERE q.course_id = '"+safeCourseId+"' and qu.user_id = '"+ApplicationUtil.userId+"' ORDER BY am.modifiedtime DESC";

            assignmentCount = ApplicationUtil.getInstance().getCountDataFromQuery(selectQuery,context);
        }
        return assignmentCount;
    }
}
