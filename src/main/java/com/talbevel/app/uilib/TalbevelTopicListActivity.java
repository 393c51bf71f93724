/*
 * Shows a course's visible topics as a plain list and sends a tap either back to a waiting link
 * picker or on to the topic content screen. onCreate reads the course and the link mode from the
 * parameter bundle. onCreateView wires the list and a main-thread Handler, then calls
 * loadTopicList. That method's worker thread fills topicDBList, and the course name, from the
 * local database and then messages the Handler. The Handler's callback closes the progress dialog
 * and calls createTopicListView, so a clicked position indexes the same rows the adapter was built
 * from.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Lists the visible topics of one course ("courserIdString"); a tap opens the content of the
 * topic. Reached from a reference link popup, a tap hands the topic link back (topicLink) or goes
 * on to the topic content to pick a section or note there (blockLink, notesLink).
 */
public class TalbevelTopicListActivity extends TalbevelModuleSearchImplActivity {

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private ListView topicListView;
    private TextView listStatus;
    private ProgressDialog progressDialog;
    private Handler progressHandler;
    /**
     * Rows of the topic table, in sequence order, with the topic server id at index 0 and the name
     * at index 1. The worker thread replaces the whole list. It starts empty and keeps its
     * previous value if the query throws.
     */
    private ArrayList<ArrayList<String>> topicDBList = new ArrayList<>();
    /**
     * fromLinkActivity is null for normal browsing. The value "topicLink", in any case, makes a
     * tap return a topic link; any other non-null value is forwarded to the content screen.
     */
    private String courseId, courseName, fromLinkActivity;

    public static TalbevelTopicListActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelTopicListActivity fragment = new TalbevelTopicListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values come from the bundle whenever one exists, so a bundle without courserIdString
        // leaves courseId null and the globally selected course is not used.
        if (bundle != null) {
            courseId = bundle.getString("courserIdString");
            courseName = bundle.getString("courseName");
            fromLinkActivity = bundle.getString("fromLinkActivity");
        } else if (ApplicationUtil.getInstance().getSelectedCourseId() != null) {
            // Fallback for a screen opened without parameters: the course currently selected in
            // the app.
            courseId = ApplicationUtil.getInstance().getSelectedCourseId();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement GetSelected, or this cast throws ClassCastException
        // during attach.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_topic_list, container, false);
        try {
            topicListView = (ListView) view.findViewById(R.id.topiclist);
            listStatus = (TextView) view.findViewById(R.id.liststatus);
            // position is used directly as an index into topicDBList. This holds because
            // createTopicListView builds the adapter from the same rows in the same order.
            topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    openTopic(topicDBList.get(position).get(0), topicDBList.get(position).get(1));
                }
            });
            // Created on the main thread, so the callback may touch views. The worker thread only
            // sends it message 0.
            progressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    createTopicListView();
                    // Returning false lets the Handler fall through to its own handleMessage,
                    // which adds nothing here.
                    return false;
                }
            });
            // Started only after progressHandler exists, because the worker thread posts to it
            // when it finishes.
            loadTopicList();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    private void loadTopicList() {
        // Shown before the thread starts. It is closed in the Handler callback or in onPause,
        // whichever comes first.
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The name is read from the courses table only when the bundle did not supply
                    // one.
                    if (courseName == null && courseId != null) {
                        courseName = new CoursesEntity(context).getCourseName(courseId);
                    }
                    // Only rows with visible=1 for this course, ordered by sequence.
                    // String.valueOf turns a null courseId into the text "null" rather than
                    // throwing.
                    topicDBList = DBAdapter.getDBAdapterInstance(context).selectRecordsFromDB("topic",
                            new String[]{"topic_server_id", "topic_name"}, "course_server_id=? and visible=1",
                            new String[]{String.valueOf(courseId)}, null, null, "sequence");
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                // Sent outside the try, so the dialog closes and the list is drawn even after a
                // failed query.
                progressHandler.sendEmptyMessage(0);
            }
        }).start();
    }

    private void createTopicListView() {
        printLog.d("topic list", "topics of course " + courseId + " : " + topicDBList.size());
        // The toolbar title becomes the course name, which can be null when neither the bundle nor
        // the lookup gave one.
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(courseName);
        // With no rows, the list is hidden and the "no records" text for topic takes its place.
        if (topicDBList.isEmpty()) {
            topicListView.setVisibility(View.GONE);
            listStatus.setVisibility(View.VISIBLE);
            listStatus.setText(ApplicationUtil.getLabelString(R.string.NO_RECORDS_course, new String[]{"topic"}, 1));
            return;
        }
        ArrayList<String> topicNames = new ArrayList<>();
        for (ArrayList<String> topic : topicDBList) {
            topicNames.add(topic.get(1));
        }
        listStatus.setVisibility(View.GONE);
        topicListView.setVisibility(View.VISIBLE);
        topicListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, topicNames));
    }

    private void openTopic(String topicId, String topicName) {
        // Link-picking mode: the topic token is left in the shared bundle info for the screen that
        // asked, the reference-link flag is cleared, and no content screen opens.
        if ("topicLink".equalsIgnoreCase(fromLinkActivity)) {
            Bundle linkBundle = new Bundle();
            linkBundle.putString("string_key", "[entity:Topic##entityid:" + topicId + "##name:" + topicName + "##extraparams:]");
            ApplicationUtil.getInstance().setBundleInfo(linkBundle);
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
            // back to the screen that asked: the back stack entry named by previousFragment
            String previousFragment = bundle.getString(ApplicationUtil.PREVIOUS_FRAGMENT);
            // POP_BACK_STACK_INCLUSIVE also removes the named entry itself. Without a name, only
            // the top entry is popped.
            if (previousFragment != null) {
                ApplicationUtil.getFragmentManager().popBackStack(previousFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                ApplicationUtil.getFragmentManager().popBackStack();
            }
            return;
        }
        // Browsing, or picking a section or note: the content screen gets the topic, the course
        // and both names.
        Bundle args = new Bundle();
        args.putBoolean("fromTopicList", true);
        args.putString("topicIdString", topicId);
        args.putString("courserIdString", courseId);
        args.putString("brdStrCourseName", courseName);
        args.putString("brdStrTopicName", topicName);
        args.putString("activityType", "TopicContentList");
        args.putBoolean("isRecentActivity", false);
        // In link mode, the mode and the back stack name are passed on, so the content screen can
        // hand its pick back the same way.
        if (fromLinkActivity != null) {
            args.putString("fromLinkActivity", fromLinkActivity);
            args.putString(ApplicationUtil.PREVIOUS_FRAGMENT, bundle.getString(ApplicationUtil.PREVIOUS_FRAGMENT));
        }
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", args);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closed when the screen leaves the foreground. The Handler may still call dismiss on the
        // same dialog later.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this class as current, then reports screen number 2 to the host through both
        // GetSelected overloads. The analytics event may see a null courseName while the worker is
        // still looking it up.
        currentClassName = TalbevelTopicListActivity.class.getName();
        getSelected.getSelectedFragmentName(2, false);
        getSelected.getSelectedFragmentName(2, this);
        sendAnalyticEventDataFireBase("Topic List", "", "topic", courseName, "view_screen");
    }
}
