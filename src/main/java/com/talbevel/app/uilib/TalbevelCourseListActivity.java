/*
 * Fetches the course list on a worker thread and renders it on the main thread. loadCourseList
 * shows a progress dialog and starts a thread that calls the overridable loadCourses and stores
 * the result in courseList. It then signals progressHandler, which dismisses the dialog and builds
 * the adapter from that same list. A tap indexes courseList by position and either returns a
 * course reference link to the screen that asked for it, or opens the topic list and passes the
 * link state on. fromLinkActivity and the inherited bundle decide which path a tap takes.
 */
package com.talbevel.app.uilib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the courses the user is enrolled in; a tap opens the topic list of the course.
 * Opened from a reference link popup ("fromLinkActivity" courseLink, topicLink, blockLink or
 * notesLink) a tap on a course hands the course link back to the screen named under
 * previousFragment (courseLink), or goes on to the topic list to pick the topic from there.
 * "showPopUp" shows "popUpMessage" first.
 */
public class TalbevelCourseListActivity extends TalbevelModuleSearchImplActivity {

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private ListView courseListView;
    private TextView listStatus;
    private ProgressDialog progressDialog;
    private Handler progressHandler;
    /**
     * Starts empty so the view code works before a load finishes; the worker thread replaces the
     * whole list in a single assignment.
     */
    private List<CourseListDTO> courseList = new ArrayList<>();
    /**
     * Null for a normal opening; set only when the inherited bundle carries "fromLinkActivity".
     */
    private String fromLinkActivity;

    public static TalbevelCourseListActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelCourseListActivity fragment = new TalbevelCourseListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null when the screen is opened without parameters; fromLinkActivity then
        // stays null and taps open the topic list.
        if (bundle != null) {
            fromLinkActivity = bundle.getString("fromLinkActivity");
        }
        // a course list picked from another screen goes back there on back press
        if (fromLinkActivity != null) {
            // This global flag stays set until returnReferenceLink clears it after a course link
            // is handed back.
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement GetSelected, or this cast throws ClassCastException.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_course_list, container, false);
        try {
            courseListView = (ListView) view.findViewById(R.id.courselist);
            listStatus = (TextView) view.findViewById(R.id.liststatus);
            courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    // The position maps straight into courseList because createCourseListView adds
                    // exactly one row per course, in list order.
                    openCourse(courseList.get(position));
                }
            });
            // A Handler built without a Looper uses the thread that creates it, here the main
            // thread, so the callback may touch views while the loader thread may not.
            progressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    createCourseListView();
                    return false;
                }
            });
            // The popup shows only when showPopUp is true and a message is present; either one
            // alone does nothing.
            if (bundle != null && bundle.getBoolean("showPopUp") && bundle.getString("popUpMessage") != null) {
                displayBlankAlertMessage(bundle.getString("popUpMessage"));
            }
            // Called last because the loader thread signals progressHandler, which must already
            // exist.
            loadCourseList();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    /**
     * The courses shown; the session list reads its own.
     */
    protected List<CourseListDTO> loadCourses() throws Exception {
        // Runs on the loader thread, so an override must not touch views; whatever it returns is
        // shown as is.
        return new CoursesEntity(context).getAllCoursesList(context, false);
    }

    private void loadCourseList() {
        // Shown before the thread starts and dismissed either by the handler or by onPause,
        // whichever comes first.
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If loading throws, courseList keeps its previous value (empty the first
                    // time), and the message below is still sent so the dialog always closes.
                    courseList = loadCourses();
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                progressHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void createCourseListView() {
        MLog.info("course list loaded with " + courseList.size() + " courses");
        // An empty list hides the ListView and shows the "no records" text in its place; no
        // adapter is set.
        if (courseList.isEmpty()) {
            courseListView.setVisibility(View.GONE);
            listStatus.setVisibility(View.VISIBLE);
            listStatus.setText(ApplicationUtil.getLabelString(R.string.NO_RECORDS_course, new String[]{"course"}, 1));
            return;
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (CourseListDTO course : courseList) {
            Map<String, String> row = new HashMap<>();
            row.put("name", course.getCourseFullName());
            // A null teacher becomes an empty second line instead of the text "null".
            row.put("detail", course.getTeacher() != null ? course.getTeacher() : "");
            rows.add(row);
        }
        listStatus.setVisibility(View.GONE);
        courseListView.setVisibility(View.VISIBLE);
        courseListView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    private void openCourse(CourseListDTO course) {
        // equalsIgnoreCase is false for a null fromLinkActivity, so only a courseLink request, in
        // any letter case, returns a link here.
        if ("courseLink".equalsIgnoreCase(fromLinkActivity)) {
            // For course id 12 named Maths the link reads
            // [entity:Course##entityid:12##name:Maths##extraparams:].
            returnReferenceLink("[entity:Course##entityid:" + course.getCourseId() + "##name:"
                    + course.getCourseFullName() + "##extraparams:]");
            return;
        }
        Bundle args = new Bundle();
        args.putString("courserIdString", course.getCourseId());
        args.putString("courseName", course.getCourseFullName());
        args.putString("activityType", "topicList");
        args.putString("fromActivty", "course");
        // For the other link kinds the topic list gets the request and the asking screen's name,
        // so it can finish the pick there.
        if (fromLinkActivity != null && bundle != null) {
            args.putString("fromLinkActivity", fromLinkActivity);
            args.putString(ApplicationUtil.PREVIOUS_FRAGMENT, bundle.getString(ApplicationUtil.PREVIOUS_FRAGMENT));
        }
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicListActivity", args);
    }

    /**
     * Hands the picked reference link to the screen that asked for it ("string_key" of the
     * shared bundle) and goes back to it.
     */
    private void returnReferenceLink(String link) {
        Bundle linkBundle = new Bundle();
        linkBundle.putString("string_key", link);
        // Stored before popping so the screen that comes back to the front can read the picked
        // link.
        ApplicationUtil.getInstance().setBundleInfo(linkBundle);
        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
        // back to the screen that asked: the back stack entry named by previousFragment
        String previousFragment = bundle.getString(ApplicationUtil.PREVIOUS_FRAGMENT);
        if (previousFragment != null) {
            // POP_BACK_STACK_INCLUSIVE removes the named entry along with everything above it.
            ApplicationUtil.getFragmentManager().popBackStack(previousFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            // Without a name, only the top entry is popped.
            ApplicationUtil.getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes a dialog still open from a load that had not finished when the screen was left.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getClass() gives the runtime class, so each subclass records its own name rather than
        // this one.
        currentClassName = getClass().getName();
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(ApplicationUtil.getLabelString(R.string.popup_in_msg__my_course, new String[]{"course"}, 1));
        getSelected.getSelectedFragmentName(3, false);
        getSelected.getSelectedFragmentName(3, this);
        // Sends a view_screen event named "Course List" on every resume, not just the first.
        sendAnalyticEventDataFireBase("Course List", "", "", "", "view_screen");
    }
}
