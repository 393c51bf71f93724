/*
 * Shows the discussions of one forum in a recycler list, with a right-hand drawer list of forums
 * to pick from. It uses fragment callbacks and borrows the host's shared toolbar and drawers from
 * the ApplicationUtil singleton. onCreateView reads the argument bundle and starts GetCourseData,
 * which loads the forum rows off the main thread, then on the main thread fills the drawer list,
 * picks the stored or first forum and calls loadForumDiscussionList. That method reads the
 * discussions on a worker thread and posts to progressHandler, which renders them, or to
 * errorHandler on failure. courseId and forumId hold the current selection; drawer clicks and the
 * local broadcast, registered in onResume and removed in onStop, reload through them.
 */
package com.talbevel.app.uilib;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.LauncherForumDisscusionAdapter;
import com.talbevel.app.adapter.TalbevelLauncherForumDiscussionAdapter;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.CourseEntity;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;

public class TalbevelLauncherForumDiscussionListActivity extends TalbevelModuleSearchImplActivity {
    /**
     * Private and static, so shared by every instance. This class only hands them to the
     * discussion adapter and never reassigns them, so the adapter receives null and -1.
     */
    private static View clickedViewId;
    private static int clickedViewPosition = -1;
    private String blockIdBlock;
    Bundle bundle;
    DrawerLayout contentDrawerLayout;
    private Context context;
    private String courseId;
    private String courseIdBlock;
    private String courseName;
    DrawerLayout drawer;
    private Handler errorHandler;
    public RecyclerView forumDiscussionListView;
    private TextView forumNavigationText;
    public String forumlistCountTextValue;
    /**
     * Discussion rows of the selected forum. loadForumDiscussionList replaces it on a worker
     * thread before posting to progressHandler. It starts empty, so onResume only shows the add
     * button once a load has returned rows.
     */
    private ArrayList<ArrayList<String>> forumDiscussionDbList = new ArrayList<>();
    private String forumname;
    String fragmnetName;
    private String fromLinkActivityValue;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    protected Handler handler;
    LauncherForumDisscusionAdapter launcherForumDisscusionAdapter;
    ListView listView;
    public String lockMessage;
    public String lockStatus;
    private CustomAnimatedLinearLayout maincourseList;
    private Handler manageHandler;
    MyCustomToggleListener myCustomToggleListener;
    private ArrayList<ArrayList<String>> newArrayListArrayList;
    CustomAnimatedTextView noCourseCreateCourseBtn;
    CustomAnimatedButton noForumbtn;
    private ProgressDialog progressDialog;
    private Handler progressHandler;
    Toolbar toolbar;
    private ImageButton toolbarAddDiscussionButton;
    private String topicIdBlock;
    public String userRole;
    View view;
    private RelativeLayout waringMessageLinnerLayout;
    private CustomAnimatedTextView warningMessageText;
    /**
     * "0" means no forum. loadForumDiscussionList skips the query for a "0" or null id, so a load
     * before a forum is chosen yields an empty list.
     */
    private String forumId = "0";
    private int listSelectedPostion = 0;
    /**
     * Set by GetCourseData.onPostExecute to true when the forum list came back null or empty. It
     * makes showForumRightNavigationDrawer show a warning instead of wiring the drawer list.
     */
    private boolean noForumAvailable = false;
    /**
     * Registered in onResume and unregistered in onStop, so it reloads only between those calls.
     * It uses the current courseId and forumId fields, that is, the forum selected last.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            printLog.d("forum discussion list", "prefs received broadcast receiver onreceive called");
            // The filter registered in onResume carries only this action, so the else branch only
            // logs.
            if (intent.getAction().equals("com.course.forum.screen")) {
                printLog.d("forum discussion list", " prefs received broadcast intent action match update UI");
                loadForumDiscussionList(courseId, forumId);
            } else {
                printLog.d("forum discussion list", "prefs not matched broadcast");
            }
        }
    };


    /**
     * Creates the fragment with its name and parameters
     *
     * @param fragmentName
     * @param parameters
     * @return the new fragment
     */
    public static TalbevelLauncherForumDiscussionListActivity newInstance(String fragmentName, Bundle parameters) {

        // Packs the screen name and the caller's bundle under two keys, which onCreate unpacks.
        TalbevelLauncherForumDiscussionListActivity myFragment = new TalbevelLauncherForumDiscussionListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", parameters);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
        // Without a nested "parameters" bundle, the argument keys themselves are read, so a caller
        // can put the ids directly into the arguments.
        if (bundle == null) {
            bundle = getArguments();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Context mainActivity) {
        super.onAttach(mainActivity);
        context = mainActivity;
        // The host context must implement GetSelected, or this cast throws ClassCastException
        // during attach. onResume reports the screen through it.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) mainActivity;
        currentClassName = TalbevelLauncherForumDiscussionListActivity.class.getName();
        // The drawer, toggle and toolbar belong to the host and are shared with other screens. If
        // the content drawer is still null here, onCreateView fetches it again.
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.talbevel_all_forum_discussion, container, false);
        maincourseList = (CustomAnimatedLinearLayout) view.findViewById(R.id.maincourseList);
        CustomAnimatedImageViewLayout adddiscussionLayout = (CustomAnimatedImageViewLayout) view.findViewById(R.id.adddiscussion_gray_imageView);
        waringMessageLinnerLayout = (RelativeLayout) view.findViewById(R.id.waring_message_linner_layout);
        warningMessageText = (CustomAnimatedTextView) view.findViewById(R.id.txtwaringupdatemsg);
        noCourseCreateCourseBtn = (CustomAnimatedTextView) view.findViewById(R.id.navigateToScreen);

        try {
            // The toolbar is shared, so its search button, add button and title are set up for
            // this screen on each view creation. onPause hides the add button again.
            if (ApplicationUtil.getInstance().getToolBar() != null) {

                CustomAnimatedImageButton toolbarSearchButton = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
                toolbarSearchButton.setVisibility(View.VISIBLE);
                SimpleAlphaAnimatedTextView toolbarTitle = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
                toolbarAddDiscussionButton = (ImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderButton1);
                // Picks one of two drawables for the add button from the value
                // checkApplicationDifferenceKey returns. A return of 4 selects the alternate one.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                    toolbarAddDiscussionButton.setBackground(getResources().getDrawable(R.drawable.add_discussion_kid));
                } else {
                    toolbarAddDiscussionButton.setBackground(getResources().getDrawable(R.drawable.add_discussion));
                }
                toolbarAddDiscussionButton.setContentDescription(getString(R.string.create_discussion));
                toolbarAddDiscussionButton.setVisibility(View.VISIBLE);
                toolbarTitle.setText((CharSequence) ModuleLabelSingleton.getModuleLabelHashMap().get("discussion"));
            }
            // Created on the main thread, so the worker thread in loadForumDiscussionList can post
            // to it. It only closes the progress dialog and does not render, so the previous list
            // stays on screen.
            errorHandler = new Handler(new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    printLog.d("forum discussion list", "error handler called");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    return false;
                }

            });
            // Reads the ids this screen was opened with. A missing key leaves the field null, and
            // loadForumDiscussionList then skips the query.
            if (bundle != null) {
                fromLinkActivityValue = bundle.getString("fromLinkActivity");
                courseId = bundle.getString("courserIdString");
                printLog.d("forum discussion list", "course id is--> " + courseId);
                courseName = bundle.getString("courseName");
                forumId = bundle.getString("forum_id");
                printLog.d("forum discussion list", "intent forumID---> " + forumId);
                forumname = bundle.getString("forumname");
                // An "activityType" key makes the "forumId" value replace the one read from
                // "forum_id". Otherwise a non-null "fromScreen" value supplies the course, topic
                // and block ids that GetCourseData uses to limit the forum list to one block.
                if (bundle.containsKey("activityType")) {
                    forumId = bundle.getString("forumId");
                } else if (bundle.containsKey("fromScreen")) {
                    if (bundle.getString("fromScreen") != null) {
                        courseIdBlock = bundle.getString("courseId");
                        topicIdBlock = bundle.getString("topicId");
                        blockIdBlock = bundle.getString("blockId");
                    }
                }
            }

            // onPostExecute is posted to the main thread, which is busy running this method, so it
            // cannot run before onCreateView returns. By then progressHandler,
            // forumDiscussionListView and listView, all set below, are in place.
            new GetCourseData().execute();

            /** render the list */
            progressHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Runs on the main thread, because this handler is built with the constructor
                    // bound to the creating thread's looper. The dialog is closed first and the
                    // list is rendered after, so the list appears only after a load succeeded.
                    super.handleMessage(msg);
                    printLog.d("forum discussion list", "render list progress handler called--");
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    createForumDiscussionListView();

                }
            };

            ApplicationUtil.setUpUIForHideKeyboard(view.findViewById(R.id.linearAllForumDiscuss), getActivity());
            forumDiscussionListView = (RecyclerView) view.findViewById(R.id.forumdiscussionlist);
            // The shared toolbar button and the add-discussion layout in this view both lead to
            // the same role check, which blocks student-view users.
            toolbarAddDiscussionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddDiscussionDialog();
                }
            });
            adddiscussionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAddDiscussionDialog();
                }
            });
            // noForumbtn is looked up only under BUILD_CONFIG 1. showForumRightNavigationDrawer
            // uses it only in a branch that also requires BUILD_CONFIG 1.
            if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                noForumbtn = (CustomAnimatedButton) view.findViewById(R.id.navigate);
            }
            // Receives the signal from updateNewNotification's worker thread. It clears the text
            // of the action view on navigation menu item 22, on the main thread where views may be
            // changed.
            manageHandler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    forumNavigationText = (TextView) ApplicationUtil.getMainNavigationView().getMenu().findItem(22).getActionView();
                    forumNavigationText.setText("");
                    return false;
                }
            });

        } catch (Exception e) {
            printLog.exception(e);
        }
        // The right drawer holds the forum list. If it was not available in onAttach, it is
        // fetched again here, and listView stays null when neither attempt finds it.
        if (contentDrawerLayout != null) {

            NavigationView nvDrawer = (NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right);
            listView = (ListView) nvDrawer.findViewById(R.id.course_list_view);
        } else {
            if (ApplicationUtil.getInstance().getContentDrawer() != null) {
                contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
                NavigationView nvDrawer = (NavigationView) ApplicationUtil.getInstance().getContentDrawer().findViewById(R.id.nav_view_right);
                listView = (ListView) nvDrawer.findViewById(R.id.course_list_view);
            }
        }

        return view;
    }

    /**
     * Opens the respected screen to add forum discussion
     */
    private void openAddDiscussionDialog() {
        // isStudentView shows its own alert and returns true for a student-view role, so the add
        // flow only starts for other roles.
        if (isStudentView() == false) {
            createConfirmDialog();
        }
    }

    /**
     * for student view discussion
     *
     * @return true when the user is in student view
     */
    private boolean isStudentView() {
        // With no courseId the role is not looked up, and the last userRole value, possibly null,
        // decides.
        if (courseId != null) {
            UserEntity userEntity = new UserEntity();
            try {
                // Only the first column of the first row is used as the role, after passing
                // through isUserRoleNull. A lookup failure is printed and the previous role kept.
                ArrayList<ArrayList<String>> entries = userEntity.getUserRole(courseId);
                if (entries != null && entries.size() > 0) {
                    userRole = entries.get(0).get(0);
                    userRole = ApplicationUtil.isUserRoleNull(userRole);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return studentView(userRole, context);
    }

    /**
     * Method return true when student view condition is true.
     *
     * @param userRole
     * @param context
     * @return
     */
    private boolean studentView(String userRole, Context context) {
        // Matches "studentview" ignoring case. A null or empty role returns false without a
        // dialog. The dialog can only be closed with its OK button, which does nothing further.
        if (userRole != null && !userRole.isEmpty() && userRole.equalsIgnoreCase("studentview")) {
            AlertDialog.Builder alerBuilder = new AlertDialog.Builder(context);
            alerBuilder.setMessage(context.getString(R.string.txtStudentVeiwMsg)).setCancelable(false).setPositiveButton(context.getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog,
                                    final int id) {

                }

            });
            AlertDialog alert = alerBuilder.create();
            alert.show();
            return true;
        }
        return false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onPause() {
        super.onPause();
        // Closes a pending load's dialog. The worker thread still finishes, and progressHandler
        // renders its result afterwards.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        checkToolbarSearchViewSwitcher();
        // The add button lives on the shared toolbar. It is hidden when leaving this screen, and
        // onCreateView, onResume and the list rendering show it again.
        if (toolbarAddDiscussionButton != null) {
            toolbarAddDiscussionButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so no reload broadcasts arrive while the screen
        // is stopped.
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(broadcastReceiver);

    }

    /**
     * update the notification api
     */
    private void updateNewNotification() {
        // The notification updates run off the main thread. manageHandler is signalled only after
        // all three modules are updated. An exception in any update skips the signal and is only
        // logged.
        Thread updateNotificationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NotificationEntity notificationEntity = new NotificationEntity(context);
                    notificationEntity.updateNotficationModule("forum");
                    notificationEntity.updateNotficationModule("discussionpost");
                    notificationEntity.updateNotficationModule("forumdiscussion");
                    manageHandler.sendEmptyMessage(0);
                } catch (Exception exception) {
                    ApplicationUtil.loggerInfo(exception);
                }
            }
        });

        updateNotificationThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onStop, so a broadcast with this action while the screen
        // is visible reloads the current forum.
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(broadcastReceiver, new IntentFilter("com.course.forum.screen"));
        // Reports this screen to the host through GetSelected under 11, first with the fragment
        // and then with false.
        getSelected.getSelectedFragmentName(11, this);
        getSelected.getSelectedFragmentName(11, false);
        // Undoes onPause's hiding of the shared button only when discussions are already loaded;
        // otherwise its visibility is left as it is.
        if (toolbarAddDiscussionButton != null && forumDiscussionDbList != null && forumDiscussionDbList.size() > 0) {
            toolbarAddDiscussionButton.setVisibility(View.VISIBLE);
        }
        sendAnalyticsData("Forum Discussion Launcher List");
        updateNewNotification();
    }

    /**
     * This method used to show forum right navigation drawer
     */
    private void showForumRightNavigationDrawer() {
        // With no forums, the message depends on whether any course exists, whether
        // checkApplicationPackage reports the teacher app, and BUILD_CONFIG. For example, no
        // courses, teacher app, BUILD_CONFIG 1 and a course creator gives the create-course
        // message and a button to the course type screen. The same case without course-creator
        // rights gives the plain no-forum message.
        if (noForumAvailable == true) {
            int courseCount = new CourseEntity().getCourseCount();
            if (courseCount == 0) {
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    //Teacher app
                    if (ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationConstantBase.IS_COURSE_CREATOR) {
                        waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                        warningMessageText.setText((ApplicationUtil.getLabelString(R.string.forum_list_message_when_no_course_created_in_teacher, new String[]{"forums", "course", "confactivities"}, 3, true)));
                        noCourseCreateCourseBtn.setText(ApplicationUtil.getLabelString(R.string.goto_createcourse, new String[]{"course"}, 1, true));
                        noCourseCreateCourseBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSelectCourseTypeTabFragment", null);
                            }
                        });
                    } else {
                        noCourseCreateCourseBtn.setVisibility(View.GONE);
                        waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                        warningMessageText.setText(ApplicationUtil.getLabelString(R.string.forum_nomore, new String[]{"forum"}, 1, true));
                    }
                } else {
                    //Student app
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                        waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                        warningMessageText.setText(ApplicationUtil.getLabelString(R.string.no_course_forum_esp_student, new String[]{"forums", "course"}, 1, true));
                        noCourseCreateCourseBtn.setVisibility(View.GONE);
                        noForumbtn.setVisibility(View.VISIBLE);
                        noForumbtn.setText(R.string.enrollment_button);
                        noForumbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelThankyouCourseSearchPayment", null);
                            }
                        });
                    } else {
                        noCourseCreateCourseBtn.setVisibility(View.GONE);
                        waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                        warningMessageText.setText(ApplicationUtil.getLabelString(R.string.forum_nomore, new String[]{"forum"}, 1, true));
                    }
                }
            } else if (courseCount != 0) {
                // Courses exist but no forum. A non-teacher package under BUILD_CONFIG 1 gets the
                // student message. Otherwise a teacher package gets the teacher message under
                // BUILD_CONFIG 1, and every other case gets the plain no-forum message.
                if (ApplicationUtil.checkApplicationPackage(context) == false && ApplicationConstant.BUILD_CONFIG == 1) {
                    noCourseCreateCourseBtn.setVisibility(View.GONE);
                    waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                    warningMessageText.setText(ApplicationUtil.getLabelString(R.string.no_forum_esp_student, new String[]{"forums", "teacher", "course"}, 3, true));
                    noCourseCreateCourseBtn.setVisibility(View.GONE);
                } else {
                    noCourseCreateCourseBtn.setVisibility(View.GONE);
                    waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        if (ApplicationConstant.BUILD_CONFIG == 1) {
                            // Only this label is lower-cased, and it uses the getLabelString
                            // overload without the final flag.
                            warningMessageText.setText(ApplicationUtil.getLabelString(R.string.forum_list_message_when_course_created_but_not_published_in_teacher, new String[]{"forums", "course", "topic", "forum", "concept", "confactivities"}, 6).toLowerCase());
                        } else {
                            warningMessageText.setText(ApplicationUtil.getLabelString(R.string.forum_nomore, new String[]{"forum"}, 1, true));
                        }

                    } else {
                        warningMessageText.setText(ApplicationUtil.getLabelString(R.string.forum_nomore, new String[]{"forum"}, 1, true));
                    }
                }
            }
        } else {
            // Forums exist. The rows are read back from the drawer adapter that onPostExecute set
            // just before calling this method, so the cast holds on this path.
            waringMessageLinnerLayout.setVisibility(View.GONE);
            newArrayListArrayList = ((TalbevelLauncherForumDiscussionAdapter) listView.getAdapter()).getArrayList();
            if (newArrayListArrayList != null && newArrayListArrayList.size() > 0) {
                toolbarAddDiscussionButton.setVisibility(View.VISIBLE);
            } else {
                toolbarAddDiscussionButton.setVisibility(View.GONE);
            }
            // A stored course selection marks a forum picked on an earlier visit, so the stored
            // forum id is searched for among the rows. On a match, that row's course and forum
            // become current and are loaded. For example, a stored forum "7" found at row 2 sets
            // listSelectedPostion to 2 and loads row 2's ids.
            if (ApplicationUtil.getInstance().getCourseSelected() != null) {
                boolean storedForumFound = false;
                for (int i = 0; i < newArrayListArrayList.size(); i++) {
                    if (newArrayListArrayList.get(i).get(0).equals(ApplicationUtil.getInstance().getForumSelected())) {
                        storedForumFound = true;
                        listSelectedPostion = i;
                        courseId = newArrayListArrayList.get(i).get(2);
                        forumId = newArrayListArrayList.get(i).get(0);
                        sendAnalyticEventDataFireBase("Forum Discussion Launcher List", "", "forum", newArrayListArrayList.get(i).get(1), "action_performed");
                        loadForumDiscussionList(newArrayListArrayList.get(i).get(2), newArrayListArrayList.get(i).get(0));
                    }
                }
                // When the stored forum is no longer listed, the first row's ids chosen in
                // onPostExecute are loaded instead, and the checked position stays where it was.
                if (!storedForumFound) {
                    loadForumDiscussionList(courseId, forumId);
                }
            }
            // listSelectedPostion starts at 0, so the first row is checked unless a stored forum
            // or an earlier click moved it.
            listView.setItemChecked(listSelectedPostion, true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    sendAnalyticEventDataFireBase("Forum Discussion Launcher List", "", "forum", newArrayListArrayList.get(position).get(1), "action_performed");
                    CheckedTextView element = (CheckedTextView) view;
                    // getChildAt covers only the rows currently laid out and returns null for
                    // higher indexes, which the null check skips. Every visible row is reset to
                    // black before the clicked one turns green.
                    for (int i = 0; i < listView.getCount(); i++) {
                        CheckedTextView frElement = (CheckedTextView) listView.getChildAt(i);
                        if (frElement != null) {
                            frElement.setTextColor(ContextCompat.getColor(context, R.color.black));
                        }
                    }
                    listView.invalidate();

                    String selectedForumId = null;
                    String selectedCourseId = null;
                    if (element != null) {
                        element.setTextColor(ContextCompat.getColor(context, R.color.color_green));
                        element.getText().toString();
                        // The ids come from the adapter's row, not from the view: index 0 is the
                        // forum id and index 2 the course id, the same layout onPostExecute reads.
                        ArrayList<String> delegate_listString = (ArrayList<String>) parent.getItemAtPosition(position);
                        selectedForumId = delegate_listString.get(0);
                        forumId = selectedForumId;
                        selectedCourseId = delegate_listString.get(2);
                        courseId = selectedCourseId;

                    }
                    listSelectedPostion = position;
                    listView.setItemChecked(listSelectedPostion, true);


                    // The choice goes to the singleton's setters, and a later visit reads it back
                    // through getCourseSelected and getForumSelected in the search above. Then the
                    // drawer closes and the new forum loads.
                    ApplicationUtil.getInstance().setCourseSelected(String.valueOf(selectedCourseId));
                    ApplicationUtil.getInstance().setForumSelected(String.valueOf(selectedForumId));
                    contentDrawerLayout.closeDrawers();
                    loadForumDiscussionList(selectedCourseId, selectedForumId);
                }
            });
        }
    }

    /**
     * create confirm dialog
     */
    public void createConfirmDialog() {
        // Offline, the user is asked first. The dialog's positive slot carries the cancel label
        // and does nothing. The negative slot carries the ok label and opens the add screen with
        // the same three values as the online path.
        if (ApplicationUtil.checkInternetConn(context) == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("");
            builder.setMessage(ApplicationUtil.getLabelString(R.string.FORUM_DIALOG_ALERT, new String[]{"forumdiscussions"}, 1, true));
            builder.setPositiveButton(R.string.cancelbtntxt, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNegativeButton(R.string.oktext, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Bundle args = new Bundle();
                    args.putString("courseName", courseName);
                    args.putString("forum_id", forumId);
                    args.putString("courseIdString", courseId);
                    new AddDiscussionActivity(context, args, TalbevelLauncherForumDiscussionListActivity.this);
                }
            });
            builder.show();
        } else {
            // Online, the add screen opens at once with the current course name, forum id and
            // course id, and with this fragment as its third argument.
            Bundle args = new Bundle();
            args.putString("courseName", courseName);
            args.putString("forum_id", forumId);
            args.putString("courseIdString", courseId);
            new AddDiscussionActivity(context, args, TalbevelLauncherForumDiscussionListActivity.this);
        }
    }


    /**
     * This method is used to show the forum discussion list for selected course id
     */
    public void createForumDiscussionListView() {
        printLog.d("forum discussion list", "rendering forum discussionList.....");
        // progressHandler calls this on the main thread after the worker thread has replaced
        // forumDiscussionDbList.
        if (forumDiscussionDbList != null && forumDiscussionDbList.size() > 0) {
            waringMessageLinnerLayout.setVisibility(View.GONE);
            maincourseList.setVisibility(View.GONE);
            forumDiscussionListView.setVisibility(View.VISIBLE);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            forumDiscussionListView.setLayoutManager(mLayoutManager);
            toolbarAddDiscussionButton.setVisibility(View.VISIBLE);
            // Rendering runs after every load, so the divider is added only when none exists;
            // otherwise each reload would stack one more. The layout manager and the adapter are
            // replaced each time.
            if (forumDiscussionListView.getItemDecorationCount() == 0) {
                ListDivider itemDecorator = new ListDivider(context);
                forumDiscussionListView.addItemDecoration(itemDecorator);
            }
            printLog.d("activity list class", "updateSpinHandler started");
            // Besides the discussion rows and the current ids, the adapter gets the full forum
            // list and the argument bundle.
            launcherForumDisscusionAdapter = new LauncherForumDisscusionAdapter(this, context, forumDiscussionDbList, clickedViewId, clickedViewPosition, courseId, forumId, fromLinkActivityValue, courseName, forumname, listDBarrayListArrayList, bundle);
            forumDiscussionListView.setAdapter(launcherForumDisscusionAdapter);
        } else {
            // Empty list. A non-teacher package under BUILD_CONFIG 1 gets a warning text. Every
            // other case hides the recycler and the add button and shows the maincourseList
            // layout.
            if (ApplicationConstant.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
                noCourseCreateCourseBtn.setVisibility(View.GONE);
                waringMessageLinnerLayout.setVisibility(View.VISIBLE);
                warningMessageText.setText(R.string.no_disscusion_esp_student);
                noCourseCreateCourseBtn.setVisibility(View.GONE);
            } else {
                forumDiscussionListView.setVisibility(View.GONE);
                printLog.d("forum discussion list", "rendering.....");
                printLog.d("forum discussion list", "inside list else");
                maincourseList.setVisibility(View.VISIBLE);
                toolbarAddDiscussionButton.setVisibility(View.GONE);
            }
        }
    }

    public void loadForumDiscussionList(final String courseId, final String forumId) {
        // The dialog is shown on the calling thread, so this method must be called from the main
        // thread. It is dismissed by progressHandler on success, by errorHandler on failure, and
        // in onPause. A load still running (the add dialog's close, then the sent discussion's
        // broadcast) has its dialog closed here, which the handlers would no longer reach.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));

        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // The list is reset before the query, so a skipped query or an exception
                    // leaves an empty list rather than the previous forum's rows.
                    forumDiscussionDbList = new ArrayList<ArrayList<String>>();
                    // Both ids must be non-null and not "0", ignoring case, before the database is
                    // queried. For example, courseId "12" with forumId "0" skips the query and
                    // renders the empty state.
                    if (!(courseId == null || forumId == null)) {
                        if (!(courseId.equalsIgnoreCase("0")) && !(forumId.equalsIgnoreCase("0"))) {
                            ForumEntity forumEntity = new ForumEntity(courseId, forumId, context);
                            printLog.d("forum discussion list", "intent forum entity-----> " + TalbevelLauncherForumDiscussionListActivity.this.forumId);
                            forumDiscussionDbList = forumEntity.getForumDiscussion();
                        }
                    }
                    printLog.d("forum discussion ", "forum discussion list is--> " + forumDiscussionDbList.size());
                    int discussionlistSize = forumDiscussionDbList.size();
                    // The count is kept as display text: 5 rows give "(5)", and an empty list
                    // gives "(0)".
                    forumlistCountTextValue = "(" + discussionlistSize + ")";
                    printLog.d("forum discussion list", "forum discussion  added list size is---" + forumlistCountTextValue);

                    // Rendering is handed to the main-thread handler because views can't be
                    // changed from this worker thread.
                    progressHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    // On failure only the dialog is closed. Nothing is rendered, so the previous
                    // list stays on screen.
                    errorHandler.sendEmptyMessage(0);
                    printLog.exception(e);
                }
            }
        });
        thread.start();
    }

    public void displayDiscussionNotSyncedDialog() {
        // Built from getActivity() rather than the stored context. The OK button only closes it.
        AlertDialog.Builder alertForumDiscussion = new AlertDialog.Builder(getActivity());
        alertForumDiscussion.setMessage(ApplicationUtil.getLabelString(R.string.FORUM_POST_NOT_VIEW, new String[]{"forumdiscussions"}, 1, true));
        alertForumDiscussion.setCancelable(false);
        alertForumDiscussion.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog,
                                final int id) {
            }

        });

        alertForumDiscussion.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    /**
     * Forum rows from GetCourseData. Each row holds the forum id at index 0, a value sent with the
     * analytics events at index 1 and the course id at index 2.
     */
    ArrayList<ArrayList<String>> listDBarrayListArrayList;

    /**
     * Get course data
     */
    private class GetCourseData extends AsyncTask<Void, Void, ArrayList<ArrayList<String>>> {

        @Override
        protected ArrayList<ArrayList<String>> doInBackground(Void... voids) {
            // Runs on a background thread. A bundle holding the "fromScreen" key limits the list
            // to the course, topic and block read in onCreateView; otherwise all forums are
            // loaded. The result is also kept in listDBarrayListArrayList, which both adapters
            // receive.
            ForumEntity forumEntity = new ForumEntity(context);
            if (bundle != null && bundle.containsKey("fromScreen")) {
                listDBarrayListArrayList = forumEntity.getBlockForumsList(courseIdBlock, topicIdBlock, blockIdBlock);
            } else {
                listDBarrayListArrayList = forumEntity.getAllForumsList();
            }
            return listDBarrayListArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<ArrayList<String>> d) {
            super.onPostExecute(d);
            try {

                // Runs on the main thread. A null or empty result switches to the no-forum
                // messages. Otherwise the drawer list gets its adapter before
                // showForumRightNavigationDrawer, which reads the rows back from it.
                if (!(listDBarrayListArrayList == null || listDBarrayListArrayList.size() == 0)) {
                    noForumAvailable = false;
                    TalbevelLauncherForumDiscussionAdapter adapter = new TalbevelLauncherForumDiscussionAdapter(getActivity(), listDBarrayListArrayList);
                    listView.setAdapter(adapter);
                    // The first row becomes the default forum and course. For example, row 0 ["3",
                    // name, "9"] sets forumId "3" and courseId "9".
                    forumId = listDBarrayListArrayList.get(0).get(0);
                    courseId = listDBarrayListArrayList.get(0).get(2);
                    // The first row is taken as the default selection. It is loaded here only when
                    // no course was stored earlier; otherwise showForumRightNavigationDrawer below
                    // reloads the stored forum, or this one when the stored forum is not listed,
                    // so the same forum is not loaded twice.
                    if (ApplicationUtil.getInstance().getCourseSelected() == null) {
                        loadForumDiscussionList(courseId, forumId);
                    }
                    listView.setItemChecked(listSelectedPostion, true);
                    // The recycler gets an adapter right away with whatever discussion rows the
                    // field holds at this moment. The load started above replaces it when
                    // progressHandler renders.
                    launcherForumDisscusionAdapter = new LauncherForumDisscusionAdapter(TalbevelLauncherForumDiscussionListActivity.this, context, forumDiscussionDbList, clickedViewId, clickedViewPosition, courseId, forumId, fromLinkActivityValue, courseName, forumname, listDBarrayListArrayList, bundle);
                    forumDiscussionListView.setAdapter(launcherForumDisscusionAdapter);
                    showForumRightNavigationDrawer();
                } else {
                    noForumAvailable = true;
                    showForumRightNavigationDrawer();
                }
            } catch (Exception exception) {
                // An exception while filling the lists is printed and logged, and the screen is
                // left as it was.
                exception.printStackTrace();
                ApplicationUtil.loggerInfo(exception);
            }

        }
    }


}
