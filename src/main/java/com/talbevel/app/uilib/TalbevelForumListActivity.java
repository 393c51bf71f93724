/*
 * Shows the forums of one course in a RecyclerView, optionally narrowed to one block and topic.
 * Arguments are read in onCreate. The course id and name are resolved in onCreateView, with a
 * database lookup by forum id when the bundle carries activityType. loadForumList then queries the
 * forums on the calling thread while a progress dialog is shown, and posts to progressHandler or
 * errorHandler, whose callbacks dismiss the dialog and either build the list or show an error.
 * Each onResume also refreshes the toolbar, updates the forum notification records on a worker
 * thread and then clears the forum badge in the navigation menu.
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
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.adapter.ForumListAdapter;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * Lists the forums of one course. The course id comes from the "parameters" argument bundle, else
 * the shared ApplicationUtil bundle, else the globally selected course id. The host context must
 * implement TalbevelDirectionHelpImplActivity.GetSelected.
 */
public class TalbevelForumListActivity extends TalbevelModuleSearchImplActivity {
    View view;
    String fragmnetName;
    /**
     * Parameter bundle resolved in onCreate and, failing that, in onCreateView; its keys pick the
     * course, the optional forum lookup and the block/topic filter.
     */
    Bundle bundle;
    /**
     * The host context cast in onAttach; onResume reports this screen to it.
     */
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /**
     * Wraps the caller's bundle under "parameters" next to the fragment name; onCreate unwraps it
     * from there.
     */
    public static TalbevelForumListActivity newInstance(String fragmentName, Bundle bundle) {
        TalbevelForumListActivity detailActivity = new TalbevelForumListActivity();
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
     * Rows from ForumEntity.getForumList, one inner list of column strings per forum; null or
     * empty makes createForumListView show the status text instead of the list.
     */
    private ArrayList<ArrayList<String>> forumDBList;
    private ProgressDialog progressDialog;
    private CustomAlphaAnimatedTextView createCoursetext;
    private Context context;
    /**
     * Each handler is built on the thread running the lifecycle callback that creates it
     * (onCreateView or onResume), so its callback runs on that thread's looper whichever thread
     * sends the message.
     */
    private Handler progressHandler, manageHandler;
    private Handler errorHandler;
    private String courseId, courseName;
    /**
     * Stays null unless the bundle carries courseformattype; only the value collaborative, in any
     * letter case, changes what onResume shows.
     */
    private String courseformattype = null;
    private TextView forumNavigationText;
    private String blockId, topicId;
    /**
     * Taken from the bundle only when it has activityType; it is the lookup key in
     * initializeCourseData.
     */
    private String forumId;

    DrawerLayout contentDrawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
            // If there is no nested "parameters" bundle, the arguments themselves are used as the
            // parameter bundle when they carry "courserIdString", so callers may also put that key
            // and others directly into the arguments.
            if (bundle == null && getArguments().containsKey("courserIdString")) {
                bundle = getArguments();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks the framework to keep this instance across configuration changes, so onCreate and
        // its argument parsing are not run again then.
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
        // Throws ClassCastException when the host context does not implement GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        initContext(context);
        // Kept so each ForumListAdapter built in createForumListView receives the shared content
        // drawer.
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_forum_list, container, false);

        try {
            // Both handlers must exist before loadForumList runs below, because it sends to one of
            // them; both dismiss the progress dialog first.
            progressHandler = new Handler(new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    createForumListView();
                    return false;
                }
            });

            errorHandler = new Handler(new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    displayErrorMsg(getString(R.string.APPLICATION_ERROR));
                    return false;
                }
            });


            // Resolution order for the bundle: the arguments, then the shared ApplicationUtil
            // bundle, which is taken only when it holds a course id.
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
                if (bundle.containsKey("courseformattype")) {
                    courseformattype = bundle.getString("courseformattype");
                }
                // When the bundle marks an activity, the course id and name read above are
                // replaced by the course that owns forumId; this runs before loadForumList so the
                // forum query uses that course.
                if (bundle != null && bundle.containsKey("activityType")) {
                    forumId = bundle.getString("forumId");
                    initializeCourseData();
                }
            } else {
                // Without any bundle only the course id is set; courseName stays null and
                // loadForumList queries by course alone.
                if (ApplicationUtil.getInstance().getSelectedCourseId() != null) {
                    courseId = ApplicationUtil.getInstance().getSelectedCourseId();
                }
            }
            SimpleAlphaAnimatedTextView topHeaderText = ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
            topHeaderText.setText(courseName);
            setHelpURL();

            // The RecyclerView must be looked up before loadForumList, since the handler callback
            // it triggers renders into forumListView.
            forumListView = (RecyclerView) view.findViewById(R.id.forumlist);
            loadForumList();
        } catch (Exception ex) {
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
        // The dialog exists only once loadForumList has run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onResume() {
        super.onResume();
        sendAnalyticEventDataFireBase("Forum List", "", "forum", courseName, "view_screen");
        getSelected.getSelectedFragmentName(5,false);
        currentClassName = TalbevelForumListActivity.class.getName();

        // The create-course toolbar text is shown only for a collaborative course format and when
        // checkApplicationPackage is false; onBackPressedFragment hides it again.
        if (courseformattype != null && courseformattype.equalsIgnoreCase("collaborative") && !ApplicationUtil.checkApplicationPackage(context)) {
            createCoursetext = (CustomAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeadercreatecourse);
            createCoursetext.setVisibility(View.VISIBLE);
            createCoursetext.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            createCoursetext.setText(context.getResources().getString(R.string.view_content_text));
            createCoursetext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the global DISABLE_BACK_PRESS flag, then opens the topic list with this
                    // course's id and name and with this screen named as the previous fragment.
                    ApplicationUtil.DISABLE_BACK_PRESS = true;
                    Bundle args = new Bundle();
                    args.putString("courserIdString", courseId);
                    args.putString("courseName", courseName);
                    args.putString("fromActivty", "course");
                    args.putString(ApplicationUtil.PREVIOUS_FRAGMENT, "TalbevelForumListActivity");
                    ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelTopicListActivity", "TalbevelForumListActivity", args);
                }
            });
        }
        // Must be created before updateNewNotification starts its thread, because that thread
        // sends to this handler.
        manageHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                // clear the forum badge in the main navigation menu
                forumNavigationText = (TextView) ApplicationUtil.getMainNavigationView().getMenu().findItem(22).getActionView();
                forumNavigationText.setText("");
                return false;
            }
        });
        updateNewNotification();
    }


    private void updateNewNotification() {
        // Notification records for forum, discussionpost and forumdiscussion are updated in that
        // order off the calling thread; the badge is cleared only if all three succeed, as any
        // exception skips the send.
        Thread updateNotficationThread = new Thread(new Runnable() {
            public void run() {
                try {
                    NotificationEntity notficationEntity = new NotificationEntity(context);
                    notficationEntity.updateNotficationModule("forum");
                    notficationEntity.updateNotficationModule("discussionpost");
                    notficationEntity.updateNotficationModule("forumdiscussion");
                    manageHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        updateNotficationThread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void createForumListView() {
        try {
            // Runs from progressHandler after loadForumList. A non-empty list hides the status
            // text and attaches a new layout manager, divider and adapter; a null or empty list
            // hides the RecyclerView and shows the status text.
            CustomAnimatedTextView listStatus = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
            System.out.println("rendering forum list.....");
            if (forumDBList != null && !forumDBList.isEmpty()) {
                System.out.println("inside list if");
                listStatus.setVisibility(View.GONE);
                forumListView.setVisibility(View.VISIBLE);
                mLayoutManager = new LinearLayoutManager(getActivity());
                forumListView.setLayoutManager(mLayoutManager);
                forumListView.addItemDecoration(new ListDivider(context));
                // The adapter gets the resolved parameter bundle, which is null when neither the
                // arguments nor ApplicationUtil supplied one.
                mListAdapter = new ForumListAdapter(context, forumDBList, courseId, courseName, contentDrawerLayout,bundle);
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
        // Show progress dialog
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
        // The query runs on the calling thread, onCreateView's, after the dialog is shown; the
        // result comes back through progressHandler, so the dialog is dismissed and the list built
        // when control returns to that thread's looper.
        try {
            if (bundle != null) {
                // A blockId narrows the query to that block and its topicId; otherwise, and when
                // there is no bundle at all, every forum the entity returns for courseId is
                // loaded.
                if (bundle.containsKey("blockId")) {
                    this.blockId = bundle.getString("blockId");
                    this.topicId = bundle.getString("topicId");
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
            // Sends a query failure to the error message path instead of the list.
            errorHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void setHelpURL() {
        // Sets the inherited helpWebURL to the forum help string resource.
        helpWebURL = context.getString(R.string.forumHelpUrl);
    }

    /**
     * Looks up the course that owns forumId among visible forums and takes course_server_id and
     * full_name from the first row; with no row the course id and name from the bundle stay as
     * they were. Example: forumId ab'c is placed in the query as 'ab''c'. A null forumId is
     * concatenated as the text null.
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
        // Hides the collaborative toolbar text, which lives on the shared toolbar, before the base
        // class answers the back press; the base returns false.
        if (createCoursetext != null) {
            createCoursetext.setVisibility(View.GONE);
        }
        return super.onBackPressedFragment();

    }
}
