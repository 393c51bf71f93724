/*
 * Lists live classes with a header row for each day, and opens a class's join link on a tap.
 * onCreate takes the course and topic ids from the parameters. onCreateView starts a background
 * thread that loads the teacher's or the student's classes into liveClasses and then posts to
 * loadHandler, whose callback builds the adapter on the main thread. The same liveClasses list
 * backs both the rows and the click lookup, so positions line up.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.LiveClassesBean;
import com.talbevel.app.entities.LiveClassEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live classes of a course ("liveClassCourseServerId", else all courses), optionally of one
 * topic ("liveClassTopicServerId"), grouped by day; a tap on a class opens its join link.
 */
public class TalbevelLiveClassesFragment extends TalbevelModuleSearchImplActivity {

    View view;
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private ListView liveClassListView;
    private TextView listStatus;
    private Handler loadHandler;
    /**
     * courseId keeps "-1" when the parameters carry no course id, and topicId then stays null.
     */
    private String courseId = "-1", topicId;
    /**
     * Holds the day headers, whose name is null, and the classes in display order; the loader
     * thread replaces it whole.
     */
    private ArrayList<LiveClassesBean> liveClasses = new ArrayList<>();

    public static TalbevelLiveClassesFragment newInstance(String fragmentName, Bundle bundle) {
        TalbevelLiveClassesFragment fragment = new TalbevelLiveClassesFragment();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The topic id is read only when a course id is also present.
        if (bundle != null && bundle.getString("liveClassCourseServerId") != null) {
            courseId = bundle.getString("liveClassCourseServerId");
            topicId = bundle.getString("liveClassTopicServerId");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // Runs after the fields are set, so the parent class gets the same host context.
        initContext(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_live_classes, container, false);
        try {
            liveClassListView = (ListView) view.findViewById(R.id.liveclasslist);
            listStatus = (TextView) view.findViewById(R.id.liststatus);
            liveClassListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    // Header rows take a position too, so a tap acts only when that entry holds a
                    // non-empty join url, which goes to whatever app handles ACTION_VIEW.
                    String joinUrl = liveClasses.get(position).getLiveClassJoinUrl();
                    if (joinUrl != null && !joinUrl.isEmpty()) {
                        MLog.info("joining live class " + liveClasses.get(position).getLiveClassServerId());
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(joinUrl)));
                    }
                }
            });
            // Created here in onCreateView on the main thread, so its callback also runs there and
            // may touch the views.
            loadHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    createLiveClassListView();
                    return false;
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LiveClassEntity liveClassEntity = new LiveClassEntity(context);
                        // checkApplicationPackage picks the teacher query over the student one;
                        // both get the same course and topic ids and a null third argument.
                        if (ApplicationUtil.checkApplicationPackage(context)) {
                            liveClasses = liveClassEntity.getAllLiveClassesListForTeacher(courseId, topicId, null);
                        } else {
                            liveClasses = liveClassEntity.getAllLiveClassesListForStudent(courseId, topicId, null);
                        }
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                    // Sent even after a failure, so the list is still built and shows the empty
                    // status when nothing loaded.
                    loadHandler.sendEmptyMessage(0);
                }
            }).start();
        } catch (Exception e) {
            printLog.exception(e);
        }
        return view;
    }

    private void createLiveClassListView() {
        printLog.d("live classes", "course " + courseId + " topic " + topicId + " : " + liveClasses.size());
        // An empty result hides the list and shows the no-data text in its place.
        if (liveClasses.isEmpty()) {
            liveClassListView.setVisibility(View.GONE);
            listStatus.setVisibility(View.VISIBLE);
            listStatus.setText(R.string.no_data_available);
            return;
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (LiveClassesBean liveClass : liveClasses) {
            Map<String, String> row = new HashMap<>();
            if (liveClass.getLiveClassName() == null) {
                // a day header
                row.put("name", liveClass.getLiveClassHeaderDate());
                row.put("detail", "");
            } else {
                row.put("name", liveClass.getLiveClassName());
                // Null parts are left out, and a teacher or course name that is present is
                // preceded by two spaces; for example start "10:00", no teacher and course "Maths"
                // give "10:00  Maths".
                row.put("detail", (liveClass.getLiveClassStartDateTime() != null ? liveClass.getLiveClassStartDateTime() : "")
                        + (liveClass.getLiveClassTeacher() != null ? "  " + liveClass.getLiveClassTeacher() : "")
                        + (liveClass.getLiveClassCourseName() != null ? "  " + liveClass.getLiveClassCourseName() : ""));
            }
            rows.add(row);
        }
        // Both views are set here and in the empty case, so each rebuild leaves exactly one of
        // them showing.
        listStatus.setVisibility(View.GONE);
        liveClassListView.setVisibility(View.VISIBLE);
        liveClassListView.setAdapter(new SimpleAdapter(context, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onResume() {
        super.onResume();
        currentClassName = TalbevelLiveClassesFragment.class.getName();
        SimpleAlphaAnimatedTextView topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        topHeaderText.setText(R.string.view_live_class);
        // Tells the host activity which screen is showing, first with a flag and then with this
        // fragment.
        getSelected.getSelectedFragmentName(32, false);
        getSelected.getSelectedFragmentName(32, this);
        // Sends the screen-view event with the course id, which is "-1" when none was given.
        sendAnalyticEventDataFireBase("Live Classes", "", "live class", courseId, "view_screen");
    }
}
