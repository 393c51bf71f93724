/*
 * Shows the discussions of a forum, read from the local database through ForumEntity, in a
 * RecyclerView inside a fragment-style screen that shares the app-wide toolbar. onAttach stores
 * the context and toolbar, onCreate reads the arguments that newInstance packed, and onCreateView
 * wires the toolbar, reads the course and forum parameters and starts loadForumDiscussionList.
 * That load shows a progress dialog and posts to progressHandler, which renders the list, or to
 * errorHandler, which shows an error. While the screen is started, a local broadcast with action
 * "com.course.forum.screen" runs the same load again. The toolbar add button and the empty-state
 * image both go through createConfirmDialog to open AddDiscussionActivity.
 */
package com.talbevel.app.uilib;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.adapter.ForumDisscusionAdapter;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;

public class TalbevelForumDiscussionListActivity extends TalbevelModuleSearchImplActivity{

    private Context context;
    private String forumname, forumId, courseId, courseName;
    /**
     * Discussion rows from ForumEntity, each row a list of column strings; it is replaced on every
     * load and handed straight to the adapter.
     */
    private ArrayList<ArrayList<String>> forumDiscussionDbList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private ForumDisscusionAdapter mListAdapter;
    Toolbar toolbar;
    private ProgressDialog progressDialog;
    /**
     * Both handlers are built in onCreateView and capture that call's root view, so every later
     * reload renders into that same view.
     */
    private Handler progressHandler, errorHandler;
    private String userRole;
    protected Handler handler;

    private CustomAnimatedLinearLayout maincourseList;
    private ImageButton toolbarAddDiscussionButton;
    private CustomAnimatedImageViewLayout adddiscussionGrayImageView;
    private CustomAlphaAnimatedTextView createCoursetext;
    /**
     * Stays null unless the arguments carry "courseformattype"; onResume compares it with
     * "collaborative".
     */
    private String courseformattype=null;
    /**
     * Set only when the arguments contain the "fromOC" key. It switches the load to every forum
     * discussion of the course and picks the adapter constructor that takes the flag.
     */
    private boolean fromOC=false;
    private CustomAnimatedImageButton searchIcon;

    /** giving object for this class  */

    public static TalbevelForumDiscussionListActivity newInstance(String fragmentname,
                                                                Bundle data) {
        // The fragment name and the caller's data are nested under "fragmentname" and
        // "parameters", the keys onCreate reads back.
        TalbevelForumDiscussionListActivity f = new TalbevelForumDiscussionListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentname);
        args.putBundle("parameters", data);
        f.setArguments(args);
        return f;
    }

    /** When system calls this call back method setRetainInstance set to true*/

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance keeps its fields, including the loaded list and the parsed ids, when
        // the host is recreated for a configuration change.
        setRetainInstance(true);
    }

    /** Reads the fragment arguments */

    Bundle bundle;
    String fragmnetName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the instance was built through newInstance, so this line
        // throws if it is created any other way.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on the application context and paired with the unregister in onStop, so
        // broadcasts reload the list only between onStart and onStop.
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext())
                .registerReceiver(broadcastReceiver, new IntentFilter("com.course.forum.screen"));
    }

    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    /** When system calls this call back method when the fragment is attached to its activity*/

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
        initContext(activity);
        // The host must implement GetSelected, or this cast throws ClassCastException during
        // attach.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected)activity;
        // The toolbar comes from the ApplicationUtil singleton and is shared across screens, so
        // the changes made here to its button, search icon and title stay visible until another
        // screen changes them.
        toolbar = ApplicationUtil.getInstance().getToolBar();
    }

    /** When system calls this call back method to create the fragment view
     * we will get content view id's here*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater
                .inflate(R.layout.talbevel_forum_discussion, container, false);
        // A failed toolbar lookup is only logged, and view creation carries on with the later
        // steps.
        try {
            toolbarAddDiscussionButton = (ImageButton)toolbar.findViewById(R.id.topHeaderButton1);
            toolbarAddDiscussionButton.setContentDescription(getString(R.string.create_discussion));
             searchIcon = (CustomAnimatedImageButton) toolbar.findViewById(R.id.searchbtnmain);
            searchIcon.setVisibility(View.VISIBLE);
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }

        maincourseList = (CustomAnimatedLinearLayout)rootView.findViewById(R.id.maincourseList);
        adddiscussionGrayImageView = (CustomAnimatedImageViewLayout) rootView.findViewById(R.id.adddiscussion_gray_imageView);

        try {
            progressHandler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {

                    if(progressDialog!=null)
                        progressDialog.dismiss();

                    // The message is handled on the thread that built the handler. The progress
                    // dialog is therefore closed and the list drawn after loadForumDiscussionList
                    // has returned.
                    createForumDiscussionListView(rootView);
                    return false;
                }
            });

            errorHandler=new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    if(progressDialog!=null)
                        progressDialog.dismiss();

                    displayErrorMsg(getString(R.string.APPLICATION_ERROR));
                    return false;
                }
            });


            SimpleAlphaAnimatedTextView tv = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
            // The title comes from the module label map under "discussion" and is cast to
            // CharSequence for setText.
            tv.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("discussion"));
            if (null != bundle) {
                courseId = bundle.getString("courserIdString");
                courseName = bundle.getString("courseName");
                forumId = bundle.getString("forum_id");
                forumname = bundle.getString("forumname");
                // When "activityType" is present, the value under "discussionId" replaces the
                // forum id read just above. Every later query and every bundle built here uses
                // that replaced value.
                if (bundle.containsKey("activityType")){
                    forumId = bundle.getString("discussionId");
                }
                if(bundle.containsKey("courseformattype")){
                    courseformattype = bundle.getString("courseformattype");
                }
                // Only the presence of the key counts. A bundle holding "fromOC" = false still
                // sets the flag to true.
                if (bundle.containsKey("fromOC")) {
                    fromOC = true;
                }
            }

            setHelpURL();

            // Must run after the bundle is read, because isStudentView queries with courseId and
            // forumId.
            if (isStudentView()) {
                ApplicationUtil.disableView(toolbarAddDiscussionButton);
            } else {
                ApplicationUtil.enableView(toolbarAddDiscussionButton);
            }

            toolbarAddDiscussionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This analytics event is sent only from the toolbar button, not from the
                    // empty-state image below.
                    sendAnalyticEventDataFireBase("Discussion List","","AddModule",courseName,"action_performed");
                    createConfirmDialog();
                }
            });

            // The first load happens here, before the view is returned. Its render is posted, so
            // it runs after onCreateView finishes.
            loadForumDiscussionList();

        } catch (Exception e) {
            printLog.exception(e);
        }

        // The placeholder image is the add entry point shown when the list is empty, because in
        // that case the toolbar button is hidden.
        adddiscussionGrayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createConfirmDialog();
            }
        });
        return rootView;
    }


    /** When system calls this call back method after the view has been created
     * */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /** When system calls this call back method when the fragment is detached from its activity
     * */

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /** When system calls this call back method when we going away from fragment*/

    @Override
    public void onPause() {
        super.onPause();
        if(progressDialog!=null)
            progressDialog.dismiss();

        // Hides the shared toolbar button so other screens do not show it. onResume makes it
        // visible again.
        toolbarAddDiscussionButton.setVisibility(View.GONE);


        long currentTimeStamp = ApplicationUtil.getCurrentUnixTime();
        // Records a "course_module_viewed" event with the current Unix time, the user id and the
        // forum id each time the screen pauses.
        ApplicationUtil.getDevicesavedAllLogsinDB(context,currentTimeStamp,ApplicationUtil.userId,forumId,"\\mod_forum\\event\\course_module_viewed","view",forumId);

    }


    /** When system calls this call back method when fragment is stopped */

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext())
                .unregisterReceiver(broadcastReceiver);
    }

    /** When system calls this call back method when we coming to run state again*/

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the host through GetSelected with fixed arguments on every
        // resume.
        getSelected.getSelectedFragmentName(22,false);
        currentClassName = TalbevelForumDiscussionListActivity.class.getName();
        if(null != toolbarAddDiscussionButton) {
            // The background and visibility are reset on each resume because onPause hid the
            // shared button.
            toolbarAddDiscussionButton.setBackground(getResources().getDrawable(R.drawable.add_discussion));
            toolbarAddDiscussionButton.setVisibility(View.VISIBLE);
        }

        if(courseformattype!=null && courseformattype.equalsIgnoreCase("collaborative")){
            // The "view content" text is shown only for collaborative courses, and only when
            // ApplicationUtil.checkApplicationPackage returns false.
            if (!ApplicationUtil.checkApplicationPackage(context)) {
                createCoursetext = (CustomAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeadercreatecourse);
                createCoursetext.setVisibility(View.VISIBLE);
                createCoursetext.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor((R.color.color_green)));
                createCoursetext.setText(context.getResources().getString(R.string.view_content_text));
                createCoursetext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the global ApplicationUtil.DISABLE_BACK_PRESS flag before opening
                        // the topic list for this course. The bundle records
                        // TalbevelForumListActivity as the previous fragment.
                        ApplicationUtil.DISABLE_BACK_PRESS=true;
                        Bundle bundle = new Bundle();
                        bundle.putString("courserIdString", courseId);
                        bundle.putString("courseName", courseName);
                        bundle.putString("fromActivty", "course");
                        bundle.putString(ApplicationUtil.PREVIOUS_FRAGMENT,"TalbevelForumListActivity");
                        ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelTopicListActivity", "TalbevelForumListActivity", bundle);
                    }
                });
            }
        }
        sendAnalyticEventDataFireBase("Discussion List","","forum",courseName,"view_screen");
    }

    /** Opens the add discussion screen; without internet connection the user confirms first */

    protected void createConfirmDialog() {
        // When online, the add screen opens at once. When offline, the user has to confirm it in a
        // dialog first.
        if (!ApplicationUtil.checkInternetConn(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("");
            String stringId = ApplicationUtil.getLabelString(R.string.FORUM_DIALOG_ALERT,new String[]{"forumdiscussions"},1, true);
            builder.setMessage(stringId);
            // The positive slot holds the Cancel label and does nothing. The negative slot,
            // labelled OK, is the one that opens the add screen.
            builder.setPositiveButton(R.string.cancel_btn_heading,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                        }
                    });

            // Setting OK Button
            builder.setNegativeButton(R.string.oktext,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            Bundle bundle = new Bundle();
                            bundle.putString("courseName", courseName);
                            bundle.putString("forum_id", forumId);
                            bundle.putString("courseIdString", courseId);
                            bundle.putString("forumNameString",
                                    forumname);
                            // Passes the host activity, this screen and a bundle with the course
                            // name, forum id, course id and forum name to AddDiscussionActivity.
                            new AddDiscussionActivity(getActivity(), bundle,TalbevelForumDiscussionListActivity.this);

                        }
                    });
            builder.show();
        }else {

            Bundle bundle = new Bundle();
            bundle.putString("courseName", courseName);
            bundle.putString("forum_id", forumId);
            bundle.putString("courseIdString", courseId);
            bundle.putString("forumNameString",
                    forumname);

            new AddDiscussionActivity(getActivity(), bundle,TalbevelForumDiscussionListActivity.this);
        }
    }

    /** rendering forum discussionList from DbList */
    public void createForumDiscussionListView(View v) {
        System.out.println("rendering forum discussionList.....");

        // For Error Messages
        RecyclerView forumDiscussionListView = (RecyclerView) v.findViewById(R.id.forumdiscussionlist);
        final CustomAnimatedTextView listStatus = (CustomAnimatedTextView) v.findViewById(R.id.liststatus);

        // A list with at least one row hides the empty-state layout and shows the list and the add
        // button. A null or empty list does the reverse.
        if (forumDiscussionDbList != null && !forumDiscussionDbList.isEmpty()) {
            maincourseList.setVisibility(View.GONE);

            toolbarAddDiscussionButton.setVisibility(View.VISIBLE);

            forumDiscussionListView.setVisibility(View.VISIBLE);

            // A new layout manager and adapter are created on every render, so a reload rebuilds
            // the whole list from the current rows.
            mLayoutManager = new LinearLayoutManager(getActivity());
            forumDiscussionListView.setLayoutManager(mLayoutManager);
            // The divider is added only when none exists, so repeated reloads into the same
            // RecyclerView do not stack dividers.
            if (forumDiscussionListView.getItemDecorationCount() == 0) {
                forumDiscussionListView.addItemDecoration(new ListDivider(context));
            }

            if (fromOC) {
                mListAdapter = new ForumDisscusionAdapter(this, forumDiscussionDbList,courseId,courseName,forumId, forumname, context,fromOC);

            } else {
                mListAdapter = new ForumDisscusionAdapter(this, forumDiscussionDbList,courseId,courseName,forumId, forumname, context);
            }

            forumDiscussionListView.setAdapter(mListAdapter);

        } else {
            maincourseList.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the list's space in the layout while the empty-state layout is
            // shown.
            forumDiscussionListView.setVisibility(View.INVISIBLE);
            toolbarAddDiscussionButton.setVisibility(View.GONE);
        }
    }

    public void loadForumDiscussionList() {
        // The dialog stays up until progressHandler, errorHandler or onPause dismisses it.
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));

        // Get forum discussions from local database
        try {
            // With fromOC set, the query uses only the course id and returns every forum
            // discussion in the course. Otherwise it uses the course and forum ids.
            if (fromOC) {
                ForumEntity p = new ForumEntity(courseId,context);
                forumDiscussionDbList = p.getAllForumDiscussion();
            }else{
                ForumEntity p = new ForumEntity(courseId,forumId,context);
                forumDiscussionDbList = p.getForumDiscussion();
            }
            // For example, a query returning three rows leads to a render of three items, and zero
            // rows leads to the empty-state layout. Any exception from the query goes to
            // errorHandler instead.
            progressHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            errorHandler.sendEmptyMessage(0);
            printLog.exception(e);
        }
    }
    @Override
    protected void setHelpURL() {
        // Sets the inherited helpWebURL from the forum help string resource.
        helpWebURL = context.getString(R.string.forumHelpUrl);
    }

    public void displayDiscussionNotSyncedDialog(){
        // The dialog cannot be dismissed by tapping outside or pressing back; its OK button only
        // closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String stringId = ApplicationUtil.getLabelString(R.string.FORUM_POST_NOT_VIEW,new String[]{"forumdiscussions"},1, true);
        builder.setMessage(stringId);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    public boolean isStudentView() {
        ForumEntity p = new ForumEntity(courseId, forumId, context);
        try {

            ArrayList<ArrayList<String>> userrole = p.getStudentViewOfForum();

            // Takes the first column of the first row as the role. With no rows, or when the query
            // throws, userRole keeps its earlier value (null at first) when it is passed to
            // ApplicationUtil.isStudentView.
            if (userrole != null && userrole.size() > 0) {
                userRole = userrole.get(0).get(0);
                userRole = ApplicationUtil.isUserRoleNull(userRole);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ApplicationUtil.isStudentView(userRole, context);
    }

    @Override
    public boolean onBackPressedFragment() {
        // Clears the global IS_REFRENCE_LINK_ACTIVE flag before the inherited back handling runs.
        if(ApplicationUtil.IS_REFRENCE_LINK_ACTIVE) {
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE=false;
        }
        return super.onBackPressedFragment();

    }

    /******************** RELOAD FORUM DISCUSSION LIST *************/

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("prefs received broadcast receiver onreceive called");

            // The intent filter admits only this action, so the else branch only logs. A match
            // repeats the full load, progress dialog included.
            if (intent.getAction().equals("com.course.forum.screen")) {
                System.out.println(" prefs received broadcast intent action match update UI");
                loadForumDiscussionList();
            } else {
                System.out.println(" prefs not matched broadcast");
            }
        }
    };
}
