/*
 * Shows the forums of one course, optionally narrowed to a block and topic, for use inside topic
 * content. The parameter bundle comes from the arguments or the shared ApplicationUtil bundle, and
 * a forum id together with activityType switches to the course that owns that forum. loadForumList
 * runs the database query on a new thread and hands the result off through progressHandler or
 * errorHandler. Those handlers were created on the thread running onCreateView, so the list is
 * rendered there. No progress dialog, toolbar header or notification update takes part.
 */
package com.talbevel.app.uilib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.adapter.ForumListAdapter;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Same forum list as TalbevelForumListActivity, but the query runs on a background thread with no
 * progress dialog and no notification badge. The adapter gets forumId rather than the bundle.
 */
public class TalbevelForumlistOnTopiccontent extends TalbevelModuleSearchImplActivity {
    View view;
    String fragmnetName;
    /**
     * Null after onCreate when the arguments lack "parameters"; onCreateView may then fill it from
     * ApplicationUtil.
     */
    Bundle bundle;

    /**
     * Nests the caller's bundle under "parameters"; onCreate reads it back only from there.
     */
    public static TalbevelForumlistOnTopiccontent newInstance(String fragmentName, Bundle bundle) {
        TalbevelForumlistOnTopiccontent detailActivity = new TalbevelForumlistOnTopiccontent();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        detailActivity.setArguments(args);
        return detailActivity;
    }

    private ForumListAdapter mListAdapter;
    protected Handler handler;
    private RecyclerView forumListView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Written by the loading thread, then read by createForumListView after progressHandler
     * delivers its message.
     */
    private ArrayList<ArrayList<String>> forumDBList;
    private Handler progressHandler;
    private Handler errorHandler;
    private String courseId, courseName;
    private Context context;
    private String blockId, topicId;
    /**
     * Non-null only when the bundle has activityType; it drives initializeCourseData and is also
     * handed to ForumListAdapter.
     */
    private String forumId;

    DrawerLayout contentDrawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            // Unlike TalbevelForumListActivity, there is no fallback to the arguments themselves. A
            // missing "parameters" bundle falls through to the ApplicationUtil bundle in
            // onCreateView.
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes, so onCreate does not parse the
        // arguments again then.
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
        initContext(context);
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_forum_list, container, false);

        try {
            // Created before loadForumList starts its thread, so the worker can post back to the
            // thread running onCreateView, where the views are touched.
            progressHandler = new Handler(new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    createForumListView();
                    return false;
                }
            });

            errorHandler = new Handler(new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    displayErrorMsg(getString(R.string.APPLICATION_ERROR));
                    return false;
                }
            });

            // The shared ApplicationUtil bundle is taken only when it carries a course id.
            if (bundle == null) {
                Bundle secondData = ApplicationUtil.getInstance().getBundleInfo();

                if (secondData != null && secondData.containsKey("courserIdString")) {
                    bundle = secondData;
                }
            }

            if (bundle != null) {
                courseId = bundle.getString("courserIdString");
                System.out.println("course id is--> " + courseId);
                courseName = bundle.getString("courseName");
                // The forum lookup runs here on the calling thread, before the background query
                // starts, so the query sees the final courseId.
                if (bundle != null && bundle.containsKey("activityType")) {
                    forumId = bundle.getString("forumId");
                    initializeCourseData();
                }
            } else {
                // Without a bundle, courseName stays null and only the selected course id is used.
                if (ApplicationUtil.getInstance().getSelectedCourseId() != null) {
                    courseId = ApplicationUtil.getInstance().getSelectedCourseId();
                }
            }
            forumListView = (RecyclerView) view.findViewById(R.id.forumlist);
            loadForumList();
        } catch (Exception ex) {
            // Failures are logged and the view is still returned, possibly with no list loaded.
            printLog.exception(ex);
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
        System.out.println("on pause called " + "ModdleDashboardActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticsData("Forum List");
        currentClassName = TalbevelForumlistOnTopiccontent.class.getName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void createForumListView() {
        try {
            // Runs through progressHandler once the loading thread finishes. A null or empty
            // result hides the list and shows the status text; otherwise a new layout manager,
            // divider and adapter are attached.
            CustomAnimatedTextView listStatus = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
            System.out.println("rendering forum list.....");
            if (forumDBList != null && !forumDBList.isEmpty()) {
                System.out.println("inside list if");
                listStatus.setVisibility(View.GONE);
                forumListView.setVisibility(View.VISIBLE);
                mLayoutManager = new LinearLayoutManager(getActivity());
                forumListView.setLayoutManager(mLayoutManager);
                forumListView.addItemDecoration(new ListDivider(context));
                // The adapter receives forumId, which is null unless the bundle had activityType.
                mListAdapter = new ForumListAdapter(context, forumDBList, courseId, courseName, contentDrawerLayout, forumId);
                forumListView.setAdapter(mListAdapter);
            } else {
                System.out.println("inside list else");
                forumListView.setVisibility(View.GONE);
                listStatus.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            printLog.exception(e);
        }
    }

    /*
     * load the data from DB by cCReating DB object and store in arraylist
     * */
    public void loadForumList() {
        // The worker reads bundle, courseId and context, which are set earlier in onCreateView and
        // onAttach. A query exception goes to errorHandler instead of progressHandler.
        Thread loadForumlistThread = new Thread(new Runnable() {
            public void run() {
                try {
                    if (bundle != null) {
                        // A blockId narrows the query to that block and its topicId; otherwise,
                        // and with no bundle, forums are loaded by courseId alone.
                        if (bundle.containsKey("blockId")) {
                            blockId = bundle.getString("blockId");
                            topicId = bundle.getString("topicId");
                            ForumEntity forumEntity = new ForumEntity(courseId, blockId, topicId, context);
                            forumDBList = forumEntity.getForumList();
                        } else {
                            ForumEntity forumEntity = new ForumEntity(courseId, context);
                            forumDBList = forumEntity.getForumList();
                        }
                    } else {
                        ForumEntity forumEntity = new ForumEntity(courseId, context);
                        forumDBList = forumEntity.getForumList();
                    }
                    progressHandler.sendEmptyMessage(0);
                } catch (Exception ex) {
                    printLog.exception(ex);
                    errorHandler.sendEmptyMessage(0);
                }
            }
        });
        loadForumlistThread.start();
    }

    /**
     * Replaces courseId and courseName with the first row of the visible-forum lookup by forumId;
     * with no row they stay as the bundle gave them. Example: forumId ab'c is matched as 'ab''c'.
     * Runs on the calling thread, not the loader thread.
     */
    public void initializeCourseData() {
        // escape quotes so the forum id cannot break out of the SQL literal
        String safeForumId = this.forumId == null ? null : this.forumId.replace("'", "''");
        StringBuilder lQstringbuilder = new StringBuilder();
        lQstringbuilder.append("SELECT distinct c.course_server_id,c.full_name  ");
        lQstringbuilder.append("FROM forum forum ");
        lQstringbuilder.append("JOIN course c ON forum.course = c.course_server_id  ");
        lQstringbuilder.append(" where server_forum_id='" + safeForumId + "' and forum.visible =1 order by sequence");
        ArrayList<ArrayList<String>> data = ApplicationUtil.getInstance().selectListFromQuery(lQstringbuilder.toString(), context);
        if (data != null && !data.isEmpty()) {
            this.courseId = data.get(0).get(0);
            this.courseName = data.get(0).get(1);
        }
    }

    @Override
    public boolean onBackPressedFragment() {
        // Delegates straight to the base class, which returns false.
        return super.onBackPressedFragment();

    }

}
