/*
 * Shows the chat rooms of one course, picked from the course list in the right navigation drawer,
 * and opens a chat screen when a room is tapped. Each time the screen resumes, onResume works out
 * the course id from the arguments bundle, the last drawer selection or the globally selected
 * course, and then calls loadChatParticipantList. That method reads the rooms from the local
 * database on a background thread into chatRoomDbList and posts to progressHandler. The handler
 * then runs createchatRoomListView on the main thread, which fills the RecyclerView or builds an
 * empty-state panel whose text and action depend on build config, package check, course-creator
 * flag and free/paid course counts. The fields selectedCourseId, listSelectedPostion, courseID and
 * chatRoomDbList are shared across these steps. A broadcast with the refresh action reloads the
 * current course's rooms.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.adapter.RightNavigationCourseListAdapter;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

/**
 * This fragment shows the chatrooms of the course selected from the course
 * list in the right navigation drawer. On click of a list item it opens the
 * corresponding chat room.
 **/
public class TalbevelChatRoomListActivity extends TalbevelModuleSearchImplActivity {

    /**
     * Host activity, assigned in onCreateView. Handlers, click listeners and background threads
     * use it, so it is null until the view has been created.
     */
    Context context;
    /**
     * noChatCourse and noChatCreateCourse are both bound to R.id.click_here, and
     * addingActivitesESP and noChatSecondLine are both bound to R.id.secondLineWithImage. Each
     * pair is two names for one view, so hiding or showing through either name affects the same
     * widget.
     */
    CustomAnimatedTextView liststatustxt, noChatESP, noChatCourse, noChatCreateCourse, noChatSecondLine, addingActivitesESP;
    RecyclerView listViewChat;
    LinearLayout blankchatLayout;
    String courseName;
    /**
     * Id of the course whose rooms are shown, or "-1" when no specific course is chosen. Callers
     * set it before each load. createchatRoomListView reads it for the empty-state text and the
     * free-course check, and the refresh broadcast reloads it.
     */
    private String selectedCourseId = "";
    private String selectedCourseName = "";
    /**
     * Replaced by the background loader on every load and read on the main thread in
     * createchatRoomListView, which runs only after progressHandler receives the loader's message.
     */
    private ArrayList<ChatRoomDto> chatRoomDbList = new ArrayList<>();
    private int REQUEST_CODE = 1001;
    private View clickedViewId;
    /**
     * Static, so the last opened row position is shared by every instance of this class rather
     * than kept per screen.
     */
    private static int clickedViewPosition = -1;
    /**
     * Index of the chosen row in the drawer course list. Index 0 makes the loader also fetch
     * free/paid counts and selects the count-based empty-state branch for students.
     */
    private int listSelectedPostion = 0;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * The three handlers are created in onCreateView without an explicit Looper, so they run on
     * the main thread. Background threads send them empty messages to get back onto the UI thread.
     */
    private Handler progressHandler;
    private Handler errorHandler;
    private Handler manageHandler;
    ProgressDialog progressDialog;
    String identityForFragment;
    DrawerLayout contentDrawerLayout;
    ListView listView;
    DrawerLayout drawer;
    MyCustomToggleListener myCustomToggleListener;
    Bundle bundle;
    private TextView assignTextView;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Course id string of the last drawer tap. The tap listener also writes it into the arguments
     * bundle so the next onResume restores the same course.
     */
    private String rightNavigationDrawerSelectedItem = null;
    /**
     * Rows of the drawer adapter. Throughout this class, index 1 of each inner list is treated as
     * the course id.
     */
    ArrayList<ArrayList<String>> newArrayListArrayList;
    private SimpleAlphaAnimatedTextView topHeaderText;
    /**
     * Numeric id of the course last tapped in the drawer, reset to 0 at the start of every tap.
     * The empty-state logic also reads it.
     */
    private int courseID = 0;
    private CustomAnimatedButton navigateToScreen;
    /**
     * Filled by the loader only when listSelectedPostion is 0 and BUILD_CONFIG is 1. The student
     * empty-state branch reads it only under those same two conditions.
     */
    private CourseListDTO freepaidcount;
    private CustomAnimatedLinearLayout noCourseMainLayout;
    private LinearLayout noChatESPLayout;
    /**
     * Created only when no course has been published, to open the course list after a delay.
     * onPause cancels and clears it.
     */
    Handler navigationalHandler;
    /**
     * Registered in onResume and unregistered in onStop, so refresh broadcasts are handled only
     * while the screen is between those two calls.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The reload passes a null topic and block, so it always fetches the full room list of
            // selectedCourseId, even if the screen was showing a block-scoped list. It uses the
            // receiver's own context argument, not the field.
            if (intent.getAction().equals("com.broadcasttest.refreshparticipant")) {
                loadChatParticipantList(selectedCourseId, null, null, context);
            }
        }
    };

    /**
     * Stores the fragment name and the caller's bundle under "fragmentname" and "parameters";
     * onCreate reads them back under the same keys.
     */
    public static TalbevelChatRoomListActivity newInstance(String fragmentName, Bundle bundle) {

        TalbevelChatRoomListActivity fragment = new TalbevelChatRoomListActivity();
        Bundle bdl = new Bundle();
        bdl.putString("fragmentname", fragmentName);
        bdl.putBundle("parameters", bundle);
        fragment.setArguments(bdl);
        return fragment;
    }

    /**
     * sets the help url of this screen
     */
    @Override
    protected void setHelpURL() {
        // helpWebURL is an inherited field. It is set from onCreateView, after the host activity
        // is available.
        helpWebURL = getActivity().getString(R.string.participantListHelpUrl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the screen is built without newInstance, bundle
        // stays null and onResume falls back to the drawer selection or "-1".
        if (getArguments() != null) {
            identityForFragment = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained fragment instance survives configuration changes, so fields such as
        // selectedCourseId, bundle and the drawer selection carry over a rotation.
        setRetainInstance(true);
    }

    @Override
    public void onStart () {
        super.onStart();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement GetSelected; otherwise this cast throws a
        // ClassCastException. The drawers and toggle come from the ApplicationUtil singleton, and
        // onResume later searches contentDrawerLayout for the course list.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        View view = inflater.inflate(R.layout.talbevel_participant_list, container,
                false);

        // The search button and the header text belong to the shared toolbar held by
        // ApplicationUtil, not to this screen's layout.
        CustomAnimatedImageButton searchbtn = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);

        // show search view
        topHeaderText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        searchbtn.setVisibility(View.VISIBLE);

        this.listViewChat = (RecyclerView) view
                .findViewById(R.id.listparticipant);
        this.liststatustxt = (CustomAnimatedTextView) view.findViewById(R.id.liststatus);
        this.noChatESP = (CustomAnimatedTextView) view.findViewById(R.id.txfailedupdatemsg);
        this.addingActivitesESP = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        this.noChatCourse = (CustomAnimatedTextView) view.findViewById(R.id.click_here);
        this.noChatESPLayout = (LinearLayout) view.findViewById(R.id.alert_message_linner_layout);
        this.blankchatLayout = (LinearLayout) view.findViewById(R.id.blanklayout);
        this.noCourseMainLayout = (CustomAnimatedLinearLayout) view.findViewById(R.id.mainParent);
        this.noChatCreateCourse = (CustomAnimatedTextView) view.findViewById(R.id.click_here);
        this.noChatSecondLine = (CustomAnimatedTextView) view.findViewById(R.id.secondLineWithImage);
        this.navigateToScreen = (CustomAnimatedButton) view.findViewById(R.id.navigateToScreen);
        // The secondary prompts start hidden; createchatRoomListView reveals them only in the
        // empty-state cases that need them.
        noChatCreateCourse.setVisibility(View.GONE);
        noChatSecondLine.setVisibility(View.GONE);
        addingActivitesESP.setVisibility(View.GONE);
        setHelpURL();

        /**
         * After Completion of Updating Chat room list with all chat
         * room list send handler messgae for update spinner and chat
         * room list
         */
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Runs on the main thread after a successful load. It removes the loading dialog
                // and then renders the rooms or the empty state from chatRoomDbList.
                printLog.d(" chat room list ",
                        "render list progress handler called--");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                createchatRoomListView();
                return false;
            }
        });

        /**
         * send Error handler message while Participant List failed due to
         * any reason
         */
        errorHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // On a failed load only the dialog is dismissed. The list is not rendered again,
                // so whatever was on screen before stays visible.
                printLog.d(" chat room list ",
                        "render list progress error handler called--");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                return false;
            }
        });

        /**
         *Thread finished for maintain thread for update no of cards data
         */
        manageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Clears the action-view text of main navigation menu item 21 once notifications
                // are updated. A missing item, or an action view that is not a TextView, throws,
                // and the exception is logged.
                try {

                    assignTextView = (TextView) ApplicationUtil
                            .getMainNavigationView().getMenu().findItem(21).getActionView();

                    assignTextView.setText("");

                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);

                }
                return false;
            }
        });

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

        printLog.d("course finder high ", "post send successfully now update serverid and status local database");

        // Cancels the pending delayed redirect so the course list does not open after the user has
        // left this screen. Setting the handler to null lets a later render create a new one.
        if(navigationalHandler != null){
            printLog.d("navigationalHandler !=null ", "Check if on pause called");
            navigationalHandler.removeCallbacksAndMessages(null);
            navigationalHandler.removeCallbacks(runnable);
            navigationalHandler = null;
        }else{
            printLog.d("navigationalHandler =null ", "Check if on pause called");
        }

        super.onPause();

        // Called after super.onPause so the inherited toolbar search switcher reflects the screen
        // being paused.
        checkToolbarSearchViewSwitcher();
    }

    @Override
    public void onStop() {
        printLog.d("navigationalHandler ", "Check if on on stop called");
        super.onStop();
        // Pairs with the registerReceiver call in onResume.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * onResume of class
     */
    @Override
    public void onResume() {
        super.onResume();

        // Logs the screen view with courseName and courseID as they are when the screen resumes,
        // before this resume picks a course.
        sendAnalyticEventDataFireBase("Chatroom List", "", courseName, "" + courseID, "view_screen");

        // Looked up again on every resume inside the right NavigationView of the content drawer,
        // because the listener and checked row set below belong to that list.
        listView = (ListView) ((NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right)).findViewById(R.id.course_list_view);
        topHeaderText.setText(getResources().getString(R.string.chat_room_header));
        // Reports this screen to the host through both GetSelected overloads.
        getSelected.getSelectedFragmentName(12, false);
        getSelected.getSelectedFragmentName(12, this);
        //This is for if bundle from fragment is not null then this condition is added.
        newArrayListArrayList = ((RightNavigationCourseListAdapter)listView.getAdapter()).getArrayList();
        // Started before the list load. It runs on its own thread, so its order relative to the
        // load is not fixed.
        updateNewNotification();
        // Resolution order with a bundle: a saved drawer selection is read first. Then
        // "fromScreen" equal to "block_chat" loads that topic's block rooms, a "courserIdString"
        // key uses the globally selected course, a saved drawer item loads that course, and
        // otherwise "-1" is loaded. Without a bundle, only the saved drawer item or "-1" is
        // possible.
        if (bundle != null) {
            if (bundle.containsKey(context.getResources().getString(R.string.right_navigation_drawer_selected_item)))
                rightNavigationDrawerSelectedItem = bundle.getString(context.getResources().getString(R.string.right_navigation_drawer_selected_item));
            if (bundle.containsKey("fromScreen") && bundle.getString("fromScreen") != null) {
                if (bundle.getString("fromScreen").equals("block_chat")) {
                    selectedCourseId = bundle.getString("courseId");
                    loadChatParticipantList(bundle.getString("courseId"), bundle.getString("topicId"), bundle.getString("blockId"), context);
                    ApplicationUtil.getInstance().setCourseSelected(bundle.getString("courseId"));
                    // The loop has no break, so the last matching drawer row decides
                    // listSelectedPostion. For example, if course "7" appears at rows 2 and 5, the
                    // position ends at 5.
                    for (int i = 0; i < newArrayListArrayList.size(); i++) {
                        if (newArrayListArrayList.get(i).get(1).equals(ApplicationUtil.getInstance().getCourseSelected())) {
                            listSelectedPostion = i;
                        }
                    }
                }
            } else if (bundle.containsKey("courserIdString")) {
                // With no globally selected course this falls back to position 0 and the "-1"
                // course, the same as having no selection at all.
                if (ApplicationUtil.getInstance().getCourseSelected() != null) {
                    for (int i = 0; i < newArrayListArrayList.size(); i++) {
                        if (newArrayListArrayList.get(i).get(1).equals(ApplicationUtil.getInstance().getCourseSelected())) {
                            listSelectedPostion = i;
                            selectedCourseId = newArrayListArrayList.get(i).get(1);
                            loadChatParticipantList(newArrayListArrayList.get(i).get(1), null, null, context);
                            break;
                        }
                    }
                }else{
                    listSelectedPostion=0;
                    selectedCourseId="-1";
                    loadChatParticipantList("-1", null, null, context);
                }
            }
            //set list selected position
            else if(rightNavigationDrawerSelectedItem != null){
                // Each row whose id equals the saved drawer item updates the position and starts a
                // load for that id.
                for (int i = 0; i < newArrayListArrayList.size(); i++) {
                    if (newArrayListArrayList.get(i).get(1).equals(rightNavigationDrawerSelectedItem)) {
                        listSelectedPostion = i;
                        selectedCourseId = newArrayListArrayList.get(i).get(1);
                        loadChatParticipantList(newArrayListArrayList.get(i).get(1), null, null, context);
                    }
                }
            }else {
                listSelectedPostion=0;
                selectedCourseId="-1";
                loadChatParticipantList("-1", null, null, context);
            }
        }else{

            if(rightNavigationDrawerSelectedItem != null){
                for (int i = 0; i < newArrayListArrayList.size(); i++) {
                    if (newArrayListArrayList.get(i).get(1).equals(rightNavigationDrawerSelectedItem)) {
                        listSelectedPostion = i;
                        selectedCourseId = newArrayListArrayList.get(i).get(1);
                        loadChatParticipantList(newArrayListArrayList.get(i).get(1), null, null, context);
                    }
                }
            }else {
                listSelectedPostion=0;
                selectedCourseId="-1";
                loadChatParticipantList("-1", null, null, context);
            }
        }
        // Marks the resolved course as checked in the drawer list so the highlight matches the
        // rooms being loaded.
        listView.setItemChecked(listSelectedPostion, true);


        //This is for right navigation drawerlayout right side items click.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // courseID stays 0 if the tapped view is null, so selectedCourseId then becomes
                // "0".
                courseID=0;

                CheckedTextView checkedTextView = (CheckedTextView) v;
                // getChildAt indexes only the rows currently on screen and returns null past them.
                // The null check lets the loop run to getCount while resetting only the visible
                // rows to black.
                for (int i = 0; i < listView.getCount(); i++) {
                    CheckedTextView ctvTemp = (CheckedTextView) listView.getChildAt(i);
                    if (ctvTemp != null) {
                        ctvTemp.setTextColor(ContextCompat.getColor(context,R.color.black));
                    }
                }
                listView.invalidate();

                if (checkedTextView != null) {
                    checkedTextView.setTextColor(ContextCompat.getColor(context,R.color.color_green));//setting green colored text to selected item
                    ArrayList arrayList=(ArrayList)parent.getItemAtPosition(position);
                    // The id at index 1 must be a numeric string; otherwise parseInt throws
                    // NumberFormatException. For example, a row ["Maths", "42"] gives courseID 42
                    // and selectedCourseId "42".
                    courseID=Integer.parseInt((String) arrayList.get(1));
                }

                listSelectedPostion = position;
                contentDrawerLayout.closeDrawers();

                selectedCourseId = String.valueOf(courseID);
                rightNavigationDrawerSelectedItem = String.valueOf(courseID);
                // Saving the tapped id into the arguments bundle makes the next onResume take the
                // saved drawer item path and reload this course.
                if (bundle != null) {
                    bundle.putString(context.getResources().getString(R.string.right_navigation_drawer_selected_item), rightNavigationDrawerSelectedItem);
                }
                loadChatParticipantList(String.valueOf(courseID), null, null, context);
            }
        });
        try {
            // Registered on every resume. A failure is logged, and the screen then simply does not
            // react to refresh broadcasts.
            getActivity().registerReceiver(broadcastReceiver, new IntentFilter("com.broadcasttest.refreshparticipant"));
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);

        }
    }

    private void updateNewNotification() {
        // Marks the "chat" and "chatpost" notification modules through NotificationEntity off the
        // main thread, then asks manageHandler to clear the menu badge on the UI thread. If the
        // update throws, the badge is left as it is.
        final Thread entryPointThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    NotificationEntity notificationEntity = new NotificationEntity(context);
                    notificationEntity.updateNotficationModule("chat");
                    notificationEntity.updateNotficationModule("chatpost");
                    manageHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);

                }
            }
        });
        entryPointThread.start();
    }

    /**
     * Opens the course list with a popup message
     */
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("showPopUp",true);
            bundle.putString("fromLinkActivity","fromChat");
            bundle.putString("popUpMessage",ApplicationUtil.getApplicatioContext().getString(R.string.from_chat_course_popup));
            ApplicationUtil.openTeacherStudentNavigationFragment(context,"TalbevelCourseListActivity",bundle);
        }
    };

    /***
     * Final list creation while chat rooms are
     * added in the arraylist else NO_RECORDS is set
     */
    protected void createchatRoomListView() {
        // Skips rendering entirely if the views have not been bound yet, for example when a load
        // finishes before onCreateView.
        if (liststatustxt != null && listViewChat != null) {
            if (chatRoomDbList != null && chatRoomDbList.size() != 0) {

                blankchatLayout.setVisibility(View.GONE);
                this.printLog.d("activity list class",
                        "updateSpinHandler started");

                // A new layout manager and adapter are created on every render, so the list always
                // reflects the latest chatRoomDbList. Only the divider decoration is guarded
                // against being added more than once.
                mLayoutManager = new LinearLayoutManager(getActivity());
                listViewChat.setLayoutManager(mLayoutManager);
                // The divider decoration is added only once to the same RecyclerView.
                if (listViewChat.getItemDecorationCount() == 0) {
                    listViewChat.addItemDecoration(new ListDivider(context));
                }
                TalbevelChatRoomListActivity.RecycleAdapter adapter = new TalbevelChatRoomListActivity.RecycleAdapter(getActivity() ,chatRoomDbList);
                listViewChat.setVisibility(View.VISIBLE);
                listViewChat.setAdapter(adapter);

            } else {
                //No record will be shown over screen
                listViewChat.setVisibility(View.GONE);
                blankchatLayout.setVisibility(View.VISIBLE);
                // Course-creator case: BUILD_CONFIG is 1, the package check passes and the creator
                // flag is set. Students on the same build fall into the next branch, where the
                // package check fails.
                if (ApplicationConstantBase.BUILD_CONFIG == 1 && ApplicationUtil.checkApplicationPackage(context) && ApplicationConstantBase.IS_COURSE_CREATOR) {
                    noCourseMainLayout.setVisibility(View.VISIBLE);
                    try {
                        // A non-empty drawer list means the user has courses. The message then
                        // depends on whether any course is published and whether a specific course
                        // is selected.
                        if (newArrayListArrayList != null && newArrayListArrayList.size() > 0) {
                            noChatESP.setVisibility(View.VISIBLE);
                            noChatESPLayout.setVisibility(View.VISIBLE);
                            noChatESP.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_chat_esp)));

                            // With no published course, the message says so and the course list
                            // opens by itself after 4 seconds unless onPause cancels it first.
                            if (!ApplicationConstantBase.ESP_AT_LEAST_ONE_PUBLISH) {
                                noChatESP.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.chat_no_publish)));
                                navigationalHandler = new Handler();
                                navigationalHandler.postDelayed(runnable, 4000);
                            } else if(courseID != -1 && courseID != 0 && courseID != 1 || !selectedCourseId.equals("-1")) {
                                noChatESP.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.on_course_selection_chat)));
                                if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                                    noChatCreateCourse.setVisibility(View.VISIBLE);
                                }
                                // The text is set even when the creator flag hides the view, so
                                // showing it later needs no extra setup.
                                noChatCreateCourse.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.goto_course_topic)));
                                noChatCreateCourse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();
                                        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE =true;
                                        // Reads selectedCourseId when the link is clicked, not
                                        // when it was rendered, so a later course change in the
                                        // drawer is reflected.
                                        bundle.putString("courserIdString", String.valueOf(selectedCourseId));
                                        bundle.putString("activityType", "");
                                        bundle.putString("fromActivty", "course");
                                        bundle.putString(context.getResources().getString(R.string.previous_fragment), "TalbevelChatRoomListActivity");
                                        ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelTopicListActivity","TalbevelChatRoomListActivity", bundle);
                                    }
                                });
                            }else {
                                noChatESP.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.chat_published)));
                                if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                                    noChatCreateCourse.setVisibility(View.VISIBLE);
                                }
                                noChatCreateCourse.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.go_to_course)));
                                noChatCreateCourse.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = true;
                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);

                                    }
                                });
                            }
                        } else {
                            // The creator has no courses at all, so the link leads to the
                            // course-type screen for creating one.
                            if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                                noChatCreateCourse.setVisibility(View.VISIBLE);
                            }
                            noChatCreateCourse.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.click_to_create)));
                            noChatESP.setVisibility(View.VISIBLE);
                            noChatESPLayout.setVisibility(View.VISIBLE);
                            noChatESP.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_chat_esp)));
                            noChatCreateCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSelectCourseTypeTabFragment", null);

                                }
                            });
                        }
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);

                    }

                } else if (ApplicationConstantBase.BUILD_CONFIG == 1 && !ApplicationUtil.checkApplicationPackage(context)) {
                    noCourseMainLayout.setVisibility(View.VISIBLE);
                    try {
                        if (newArrayListArrayList != null && newArrayListArrayList.size() > 0) {
                            // At position 0 the loader has already filled freepaidcount, because
                            // this branch also requires BUILD_CONFIG 1. With both counts zero none
                            // of the three cases match, and the panel is shown with its text
                            // unchanged.
                            if (listSelectedPostion == 0) {
                                if (freepaidcount.getFreeCourseCount() > 0 && freepaidcount.getPaidCourseCount() == 0) {
                                    if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                                        noChatCreateCourse.setVisibility(View.VISIBLE);
                                    }
                                    navigateToScreen.setVisibility(View.GONE);
                                    noChatCreateCourse.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.go_to_course)));
                                    noChatESP.setVisibility(View.VISIBLE);
                                    noChatESPLayout.setVisibility(View.VISIBLE);
                                    noChatESP.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaid_chat_esp_student_all)));

                                    noChatCreateCourse.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
                                        }
                                    });
                                } else if (freepaidcount.getFreeCourseCount() > 0 && freepaidcount.getPaidCourseCount() > 0) {
                                    // Unlike the free-only case, the link here is shown without
                                    // checking the creator flag.
                                    noChatCreateCourse.setVisibility(View.VISIBLE);
                                    navigateToScreen.setVisibility(View.GONE);
                                    noChatCreateCourse.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.go_to_course)));
                                    noChatESP.setVisibility(View.VISIBLE);
                                    noChatESPLayout.setVisibility(View.VISIBLE);
                                    noChatESP.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaidfree_chat_esp_student)));

                                    noChatCreateCourse.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
                                        }
                                    });
                                } else if (freepaidcount.getFreeCourseCount() == 0 && freepaidcount.getPaidCourseCount() > 0) {
                                    noChatCreateCourse.setVisibility(View.GONE);
                                    navigateToScreen.setVisibility(View.GONE);
                                    noChatESP.setVisibility(View.VISIBLE);
                                    noChatESPLayout.setVisibility(View.VISIBLE);
                                    noChatESP.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursefree_chat_esp_student)));

                                }
                            } else {
                                // For any other drawer position, the local database decides
                                // whether the selected course is free, and that choice sets the
                                // message and link.
                                if (DBAdapter.getDBAdapterInstance(context).checkifFree(selectedCourseId)) {
                                    noChatCreateCourse.setVisibility(View.VISIBLE);
                                    navigateToScreen.setVisibility(View.GONE);
                                    noChatCreateCourse.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.go_to_course)));
                                    noChatESP.setVisibility(View.VISIBLE);
                                    noChatESPLayout.setVisibility(View.VISIBLE);
                                    noChatESP.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaid_chat_esp_student)));

                                    noChatCreateCourse.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
                                        }
                                    });
                                } else {
                                    noChatCreateCourse.setVisibility(View.GONE);
                                    navigateToScreen.setVisibility(View.GONE);
                                    noChatESP.setVisibility(View.VISIBLE);
                                    noChatESPLayout.setVisibility(View.VISIBLE);
                                    noChatESP.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursefree_chat_esp_student)));

                                }
                            }
                        } else {
                            // A student with no courses gets an enrollment button instead of the
                            // text link.
                            noChatCreateCourse.setVisibility(View.GONE);
                            navigateToScreen.setVisibility(View.VISIBLE);
                            navigateToScreen.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.enrollment_button)));
                            noChatESP.setVisibility(View.VISIBLE);
                            noChatESPLayout.setVisibility(View.VISIBLE);
                            noChatESP.setText(String.valueOf(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_chat_esp_student)));

                            navigateToScreen.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelThankyouCourseSearchPayment", null);
                                }
                            });
                        }

                    } catch (Exception ex) {
                        ApplicationUtil.loggerInfo(ex);

                    }
                }

                else {
                    // Any other build configuration shows only the plain no-records text.
                    blankchatLayout.setVisibility(View.VISIBLE);
                    liststatustxt.setText(context.getResources().getString(R.string.NO_RECORDS_chatRoom));
                }
            }
        }
    }

    /**
     * @param selectedCourseId
     * @param topicID
     * @param blockID
     * @param context
     */
    protected void loadChatParticipantList(final String selectedCourseId,final String topicID,final String blockID, final Context context) {
        //initializing ProgressDialog to show loading screen as data may be loading.
        if (progressDialog != null) {
            // An earlier dialog is dismissed first, so overlapping loads, such as a refresh
            // broadcast during a resume load, never leave more than one dialog on screen.
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(
                context, "",
                context.getResources().getString(R.string.PROGRESS_MSG));


        /**
         * Creating thread and run operation in background to add all
         * chatroom in to list
         */
        Thread loadChatParticipantThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    /**
                     *Get chatroom list from database of selected
                     * course and added in to chatRoomDbList
                     * arraylist
                     */
                    chatRoomDbList = new ArrayList<ChatRoomDto>();
                    UserChatEntity participantModel = new UserChatEntity(
                            selectedCourseId, context);
                    // listSelectedPostion is read on the background thread at load time. Free/paid
                    // counts are fetched only for drawer position 0, which is the only case where
                    // the empty state uses them.
                    if(listSelectedPostion==0) {
                        CoursesEntity coursesEntity = new CoursesEntity(context);
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            freepaidcount = coursesEntity.getFreeAndPadidCourseCount(ApplicationUtil.userId);
                        }
                    }

                    // A non-null topic selects the block query and passes blockID along with it.
                    // Otherwise every room of the course is returned.
                    if(topicID !=null) {
                        chatRoomDbList = participantModel.getBlockChatRoomList(selectedCourseId, topicID, blockID);

                    }else {
                        chatRoomDbList = participantModel.getAllChatRoomList();
                    }

                    // Rendering must happen on the main thread, so the result is handed over
                    // through progressHandler rather than drawn here.
                    progressHandler.sendEmptyMessage(0);

                } catch (Exception e) {
                    printLog.exception(e);
                    // Any exception, including one from the count query, ends in errorHandler.
                    // That handler only closes the dialog.
                    errorHandler.sendEmptyMessage(0);

                }

            }
        });
        loadChatParticipantThread.start();
    }

    /**
     * Renders one row per ChatRoomDto from the list given at construction. Taps are routed to the
     * chat screen, and a confirmation is asked first when the room's time is still in the future.
     */
    public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder> {
        ArrayList<ChatRoomDto> chatRoomDtoArrayList;
        Activity activity;
        private String timeTxt;

        public RecycleAdapter(Activity activity, ArrayList<ChatRoomDto> chatRoomDtoArrayList) {
            this.activity = activity;
            this.chatRoomDtoArrayList = chatRoomDtoArrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent,final int viewType) {
            //        Create view and ViewHolder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talbevel_chat_room, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            if(chatRoomDtoArrayList.get(position).getMessage() != null) {
	            SpannableStringBuilder sb = new SpannableStringBuilder();
	            sb.append(chatRoomDtoArrayList.get(position).getMessage());
	            // The message is flattened to plain text, with each "<br />" replaced by a space.
	            // For example, "Hi<br />all" shows as "Hi all".
	            holder.chatDescription.setText(sb.toString().replace("<br />", " "));
	            holder.chatDescription.setMovementMethod(LinkMovementMethod.getInstance());
            }
            String chatREadstatus = chatRoomDtoArrayList.get(position).getChatReadStatus();
            // Holders are recycled, so the name color and arrow are reset to the defaults captured
            // in the ViewHolder first. Without this reset, a recycled row from an unread room
            // would stay green.
            holder.chatRoomname.setTextColor(holder.defaultNameColors);
            holder.chatArrow.setBackground(holder.defaultArrow);
            if(chatREadstatus!=null) {
                // Only a status equal to "unread", in any letter case, gets the green name and
                // green arrow. Null or any other status keeps the defaults.
                if (chatREadstatus.equalsIgnoreCase("unread")) {
                    holder.chatRoomname.setTextColor(getResources().getColor(R.color.color_green));
                    holder.chatArrow.setBackground(getResources().getDrawable(R.drawable.next_arrow_green));
                }
            }
            // The adapter position is stored as the row view's id, and the click handler reads it
            // back. For example, the third row gets id 2 and opens chatRoomDtoArrayList.get(2).
            holder.mainChatList.setId(position);
            holder.chatRoomname.setText(chatRoomDtoArrayList.get(position).getChatName());
            final String strTemp = timeTxt;

            final Boolean adminFlag = false;

            final CustomAnimatedTextView chatDescription = holder.chatDescription;
            holder.mainChatList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos=view.getId();
                    // getChatTime must be a numeric string; otherwise parseLong throws. A time
                    // earlier than the current unix time opens the room directly, and any later
                    // time asks for confirmation, showing the date from getDateFromTime.
                    long l = Long.parseLong(chatRoomDtoArrayList.get(pos).getChatTime());
                    String timeTxt = ApplicationUtil.getDateFromTime(l);
                    // Both paths record the clicked row in the fields before opening
                    // TalbevelChatFragment with the chat id, course and read status.
                    if (l < ApplicationUtil.getCurrentUnixTime()) {
                        clickedViewId = holder.mainChatList;
                        clickedViewPosition = pos;
                        Bundle bundle=new Bundle();
                        bundle.putString("courserIdString", chatRoomDtoArrayList.get(pos).getCourseId());
                        bundle.putString("courseName", chatRoomDtoArrayList.get(pos).getCourseName());
                        bundle.putString("chatId", chatRoomDtoArrayList.get(pos).getChatRoomId());
                        bundle.putString("chatRoomname", chatRoomDtoArrayList.get(pos).getChatName());
                        bundle.putString("screenUIFor", "userChat");
                        bundle.putString("msgtime", strTemp);
                        bundle.putBoolean("adminActiveFlag", adminFlag);
                        bundle.putString("chatRoomReadStatus", "read");

                        ApplicationUtil.openTeacherStudentNavigationFragment(context,"TalbevelChatFragment",bundle);

                    } else {
                        // Cancel just closes the dialog. OK records the row and opens the chat
                        // with the same bundle as the direct path.
                        AlertDialog dialog =
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("")
                                        .setMessage("This Chatroom is unavailable and will open on "+timeTxt+".\nStill want to send a message, click Ok")
                                        .setNegativeButton(android.R.string.cancel, null)
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                clickedViewId = holder.mainChatList;
                                                clickedViewPosition = pos;
                                                Bundle bundle=new Bundle();
                                                bundle.putString("courserIdString", chatRoomDtoArrayList.get(pos).getCourseId());
                                                bundle.putString("courseName", chatRoomDtoArrayList.get(pos).getCourseName());
                                                bundle.putString("chatId", chatRoomDtoArrayList.get(pos).getChatRoomId());
                                                bundle.putString("chatRoomname", chatRoomDtoArrayList.get(pos).getChatName());
                                                bundle.putString("screenUIFor", "userChat");
                                                bundle.putString("msgtime", strTemp);
                                                bundle.putBoolean("adminActiveFlag", adminFlag);
                                                bundle.putString("chatRoomReadStatus", "read");
                                                ApplicationUtil.openTeacherStudentNavigationFragment(context,"TalbevelChatFragment",bundle);
                                            }
                                        })
                                .create();
                        dialog.show();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return chatRoomDtoArrayList.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are plain positions, so an id refers to a row's place in the list, not to a
            // particular chat room.
            return position;
        }

        /**
         * Captures the name color and arrow background as inflated, so onBindViewHolder can
         * restore them when a holder is reused for a different room.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            CustomAnimatedImageButton chatArrow;
            LinearLayout mainChatList;
            CustomAnimatedTextView chatDescription, chatRoomname;
            ColorStateList defaultNameColors;
            Drawable defaultArrow;

            public ViewHolder(View itemView) {
                super(itemView);
                chatArrow = itemView.findViewById(R.id.chatArrow);
                mainChatList = itemView.findViewById(R.id.mainListRow);
                chatDescription = itemView.findViewById(R.id.messagestr);
                chatRoomname = itemView.findViewById(R.id.chatroomname);
                defaultNameColors = chatRoomname.getTextColors();
                defaultArrow = chatArrow.getBackground();

            }
        }
    }
    @Override
    public void onDestroy() {
        // The unread chat count is queried through UserChatEntity as the screen is destroyed.
        // Errors, including a null context when no view was ever created, are logged.
        super.onDestroy();
        try {
            UserChatEntity userChatEntity = new UserChatEntity(context);
            userChatEntity.getUnreadCharCount(context);
        }catch (Exception exception){
            ApplicationUtil.loggerInfo(exception);

        }

    }
}
