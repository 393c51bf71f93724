/*
 * Shows the user's bookmarks in a list, loading them from the local database on a worker thread
 * and building the list on the UI thread once a handler message arrives. The right-hand drawer's
 * course list filters the list: a drawer row whose course id is null or "0" loads bookmarks of all
 * courses (id -1), and any other row loads one course. Outside the "bookmarkLink" mode, a tap
 * opens the bookmarked topic and marks it read, and a long press starts a contextual action mode
 * whose delete action asks for confirmation. A refresh broadcast reloads the current filter. When
 * no bookmarks come back, the empty state picks its text and button from the build flags, from
 * whether the drawer holds any courses, and from free and paid course counts.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.BookmarksAdapter;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.adapter.RightNavigationCourseListAdapter;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.BookMarkListDto;
import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.BookmarksEntity;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle order matters. onAttach caches the host's shared drawer, toggle and toolbar.
 * onCreateView binds views and starts the first load for all courses. onResume registers the
 * refresh receiver and the drawer click listener. onPause removes the delayed navigation, any open
 * action mode and the receiver.
 */
public class BookMarkListActivity extends TalbevelModuleSearchImplActivity{

    private RecyclerView bookmarkListView;


    private TextView liststatus;
    private LinearLayout noBookmarkESPLayout;
    private CustomAnimatedLinearLayout noCourseMainLayout;
    private CustomAnimatedTextView noBookmarkESP, noQuizCreateCourse;
    private CustomAnimatedButton noCoursebtn, insertLayout;
    /**
     * Set in onAttach. It is used by worker threads, dialogs, colour lookups and navigation calls,
     * so it must be assigned before onCreateView runs.
     */
    Context context = null;

    /**
     * The open contextual mode, mirrored in ApplicationUtil.actionMode. The tap handler checks the
     * shared copy to decide between toggling a row's selection and opening the bookmark.
     */
    ActionMode actionMode;
    /**
     * Written by the loader thread and read on the UI thread after the handler message. The touch
     * listener reads this field at click time, so after a reload it indexes the newest list.
     */
    private ArrayList<BookMarkListDto> listDBElemnt;
    private ArrayList<ArrayList<String>> listCourses;
    private ProgressDialog progressBookmarkDialog;
    private ArrayList<BookMarkListDto> messageDeletedList = new ArrayList<>();
    private ArrayList<BookMarkListDto> totalmessageDeletedList = new ArrayList<>();
    /**
     * deleteSelectionBookmark shows its confirmation dialog only when this equals "bookmark".
     */
    private String fromActivity = "bookmark";

    RecyclerView.LayoutManager mLayoutManager;
    private BookmarksAdapter mListAdapter;
    /**
     * progressHandler is built in onCreateView and receives the loader's message 0.
     * navigationalHandler is created only in the no-published-course empty state, posts the
     * delayed runnable, and is cleared in onPause.
     */
    private Handler errorhandler, progressHandler, navigationalHandler;
    DrawerLayout contentDrawerLayout;
    MyCustomToggleListener myCustomToggleListener;
    Toolbar toolbar;
    DrawerLayout drawer;
    ListView listView;

    private boolean isRecentActivities = false;
    /**
     * Used as the analytics label in onResume and as the id the refresh broadcast reloads: the
     * current courseID when positive, otherwise -1.
     */
    private int selectedCourseId = 0;
    /**
     * Checked drawer row. At 0 the loader also fetches free and paid course counts, and the
     * student empty state chooses its text from those counts.
     */
    private int listSelectedPostion = 0;
    /**
     * Set when delete is tapped so that onDestroyActionMode keeps the selections for the
     * confirmation dialog. Reset to false by either dialog button.
     */
    private boolean actionModeButtonClicked = false;
    /**
     * When this equals "bookmarkLink" (case ignored), the insert button is shown and the tap and
     * long-press listener is not attached.
     */
    private String fromLinkActivityValue;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Rows of the drawer's course adapter, refreshed in onResume. A non-empty list means the user
     * has at least one course, which selects the empty-state branch.
     */
    ArrayList<ArrayList<String>> newArrayListArrayList = new ArrayList<>();
    /**
     * Free and paid course counts. They are loaded only on build config 1 while drawer row 0 is
     * selected.
     */
    private CourseListDTO freepaidcount;
    /**
     * Drawer filter: above 0 means one course and -1 means all courses. It stays 0 until the first
     * drawer tap.
     */
    private int courseID = 0;


    private Bundle bundle;






    /**
     * Packs the name and the parameter bundle under "fragmentname" and "parameters", the keys
     * onCreate reads back.
     */
    public static BookMarkListActivity newInstance(String fragmentName, Bundle b) {
        BookMarkListActivity myFragment = new BookMarkListActivity();

        Bundle args = new Bundle();

        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", b);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: link mode off and isRecentActivities false.
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");

            bundle = getArguments().getBundle("parameters");

            if (null != bundle) {
                isRecentActivities = bundle.getBoolean("isRecentActivities", false);
                fromLinkActivityValue=bundle.getString("fromLinkActivity");
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The retained instance keeps its loaded list and drawer filter when the host is recreated
        // for a configuration change.
        this.setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement GetSelected, or this cast throws ClassCastException. onResume
        // reports to the host through this reference.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) context;
        // Clears shared message-selection state each time the fragment attaches, so earlier
        // screens leave no selection behind.
        ApplicationUtil.messageMeCounter=0;
        ApplicationUtil.selectedMessageFlag=false;
        ApplicationUtil.selectedAllMessageFlag=false;

        // These come from the shared singleton, so the host must have stored its drawer, toggle
        // and toolbar before attaching this fragment.
        contentDrawerLayout = ApplicationUtil.getInstance().getContentDrawer();
        myCustomToggleListener = ApplicationUtil.getInstance().getContentToggle();
        toolbar = ApplicationUtil.getInstance().getToolBar();
        drawer = ApplicationUtil.getInstance().getDrawer();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.talbevel_bookmark_list, container, false);

        // Writes the screen title into the header of the shared toolbar and shows the toolbar
        // search button.
        SimpleAlphaAnimatedTextView simpleAlphaAnimatedTextView = ((SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText));
        simpleAlphaAnimatedTextView.setText(context.getResources().getString(R.string.bookmarkstxt));

        CustomAnimatedImageButton mSearchButton = ((CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain));
        mSearchButton.setVisibility(View.VISIBLE);

        noQuizCreateCourse = (CustomAnimatedTextView) rootView.findViewById(R.id.click_here);
        liststatus = (TextView) rootView.findViewById(R.id.liststatus);
        noBookmarkESP = (CustomAnimatedTextView) rootView.findViewById(R.id.txfailedupdatemsg);
        noBookmarkESPLayout = (LinearLayout) rootView.findViewById(R.id.alert_message_linner_layout);
        noCourseMainLayout = (CustomAnimatedLinearLayout) rootView.findViewById(R.id.mainParent);
        noCoursebtn = (CustomAnimatedButton) rootView.findViewById(R.id.navigateToScreen);
        insertLayout=(CustomAnimatedButton)rootView.findViewById(R.id.insertlayout);
        insertLayout.setText(R.string.inserttext);
        noQuizCreateCourse.setVisibility(View.GONE);
        noCourseMainLayout.setVisibility(View.GONE);
        // Only link mode makes the insert button visible here. createBookmarkListView later
        // enables or dims it.
        if(fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("bookmarkLink")) {
            insertLayout.setVisibility(View.VISIBLE);

        }
        // An empty theme string falls back to the green resource. A colour string that parseColor
        // rejects throws, is logged, and leaves the background unchanged.
        try { if(!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()){
            insertLayout.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
        }
        else { insertLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green)); }
        }
        catch (Exception e){
            ApplicationUtil.loggerInfo(e);}

        // The dialog opens before the first load starts. Only progressHandler dismisses it, after
        // a load finishes.
        progressBookmarkDialog = ProgressDialog.show(getActivity(), "",
                getString(R.string.PROGRESS_MSG));
        try {
            // The handler is created on the UI thread, where onCreateView runs, so
            // createBookmarkListView touches views on that thread even though the loader posts
            // from a worker thread.
            progressHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message message) {
                    if (null != progressBookmarkDialog) {
                        progressBookmarkDialog.dismiss();
                    }
                    createBookmarkListView();
                    return false;
                }
            });
        } catch (Exception e) {
            printLog.exception(e);
            errorhandler.sendEmptyMessage(0);
        }

        bookmarkListView = (RecyclerView) rootView.findViewById(R.id.listbookmark);
         // The drawer's course list sits inside the right navigation view of the shared content
         // drawer. onResume reads its adapter and sets its click listener.
         listView = (ListView) ((NavigationView) contentDrawerLayout.findViewById(R.id.nav_view_right)).findViewById(R.id.course_list_view);

        // Resetting to row 0 makes the first load count as all courses and fetch the free and paid
        // counts.
        listSelectedPostion = 0;

        // -1 asks the loader for bookmarks of every course.
        loadBookMarkListFromDB(-1);

        return rootView;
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
        // Removes the delayed course-list navigation so it cannot fire after the user leaves this
        // screen.
        if(null != navigationalHandler){
            navigationalHandler.removeCallbacks(runnable);

        }
        super.onPause();
        // Ends multi-select and clears the shared copy, so the next screen does not see a stale
        // mode.
        if(actionMode!=null){
            actionMode.finish();
            ApplicationUtil.actionMode=null;
        }
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That case is caught and logged.
            getActivity().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            printLog.exception(e);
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

        // Logs a screen view with the current course filter as both label and value.
        this.sendAnalyticEventDataFireBase("Bookmark List", "", "" + selectedCourseId, ""
                + selectedCourseId, "view_screen");

        getSelected.getSelectedFragmentName(8, this);
        getSelected.getSelectedFragmentName(8, false);
        // Registered here and unregistered in onPause, so refresh broadcasts arrive only while the
        // screen is resumed.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("com.refresh.bookmark"));

        // The cast requires the drawer's adapter to be RightNavigationCourseListAdapter. Its rows
        // are string lists whose index 1 holds a course id.
        newArrayListArrayList = ((RightNavigationCourseListAdapter) listView.getAdapter()).getArrayList();

        // Re-checks the remembered drawer row when the screen comes back.
        listView.setItemChecked(listSelectedPostion, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reset first, so a row without a usable id ends up as -1 (all courses) below.
                courseID = 0;
                CheckedTextView txtView = (CheckedTextView) view;

                // change the color of previous selected CheckedTextView item to black
                for (int j = 0; j < listView.getCount(); j++) {
                    // getChildAt indexes only the row views currently attached, so it can return
                    // null, which the check skips.
                    CheckedTextView v = (CheckedTextView) listView.getChildAt(j);
                    if (v != null) {
                        v.setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                }
                listView.invalidate();

                // change the color of selected CheckedTextView item to green
                if (null != txtView) {
                    txtView.setTextColor(ContextCompat.getColor(context, R.color.color_green));
                    String txtTitle = txtView.getText().toString();
                    // Index 1 of the row holds the course id as text. For example, "42" gives
                    // courseID 42 and loads course 42, while null or "0" leaves courseID at 0.
                    ArrayList<String> dataArrayList = (ArrayList<String>) adapterView.getItemAtPosition(i);


                    if (null != dataArrayList.get(1) && !dataArrayList.get(1).equalsIgnoreCase("0")) {
                        courseID = Integer.parseInt(dataArrayList.get(1));
                    }

                    BookMarkListActivity.this.sendAnalyticEventDataFireBase("Bookmark List", "", ""
                            + txtTitle, "" + courseID, "action_performed");

                    // A new filter ends any multi-select and drops its selections, because the
                    // selected positions belong to the list being replaced.
                    if(actionMode!=null){
                        mListAdapter.clearSelections();
                        actionMode.finish();
                        ApplicationUtil.actionMode=null;
                    }
                }

                // For example, a row with id "0" leaves 0 here, which becomes -1, and the load
                // then covers all courses.
                if (courseID <= 0) {
                    courseID = -1;
                }
                listSelectedPostion=i;
                listView.setItemChecked(listSelectedPostion,true);
                // Closes the drawer before the new load starts.
                contentDrawerLayout.closeDrawers();



                loadBookMarkListFromDB(courseID);
            }
        });

    }

    /**
     * Toggles one row and then reads the new count. A count of 0 ends the mode. Otherwise the
     * count, such as "3", is filled into selected_count and becomes the mode title.
     */
    private void myToggleSelection(int idx) {
        mListAdapter.toggleSelection(idx);

        String stringFormat = ApplicationUtil.getStringFormat(context, R.string.selected_count, new String[]{String.valueOf(mListAdapter.getSelectedItemCount())});
        if (mListAdapter.getSelectedItemCount() == 0) {
            actionMode.finish();
            ApplicationUtil.actionMode=null;
        } else {
            actionMode.setTitle(stringFormat);
        }

    }

    /**
     * On a new thread, updates the bookmark's status and then recounts unread bookmarks. Each step
     * has its own try, so a failure in the first still lets the recount run.
     */
    private void updateBookmarkStatus(final String bookmarkId) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                BookmarksEntity databaseQueries = new BookmarksEntity();
                try {
                    databaseQueries.updateBookmarkListStatus(bookmarkId);
                } catch (Exception e) {
                    printLog.exception(e);
                }

                try {
                    databaseQueries.getUnreadBookmarkCount(context);
                } catch (Exception e) {
                    printLog.exception(e);
                }

            }
        });

        thread.start();
    }

    /**
     * Runs the query on a new thread and then sends message 0 to progressHandler, which dismisses
     * the dialog and rebuilds the list on the UI thread. If an exception is thrown first, the
     * message is not sent.
     */
    private void loadBookMarkListFromDB(int id) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    BookmarksEntity dataBaseQueries = new BookmarksEntity();
                    // The counts matter only for drawer row 0 on build config 1, where the student
                    // empty state compares them.
                    if (listSelectedPostion == 0) {
                        CoursesEntity coursesEntity = new CoursesEntity(context);
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            freepaidcount = coursesEntity.getFreeAndPadidCourseCount(ApplicationUtil.userId);
                        }
                    }
                    // Only a positive id or -1 queries the database. Any other id keeps the
                    // previously loaded list.
                    if (id > 0 || id == -1) {
                        listDBElemnt = dataBaseQueries.getUnreadBookmarkList(id);
                    }

                    printLog.d("Size of bookmark list", "" + listDBElemnt.size());
                    listDBElemnt.size();
                    progressHandler.sendEmptyMessage(0);

                } catch (Exception e) {
                    printLog.exception(e);
                }

            }


        });
        thread.start();
    }


    /**
     * Either binds a fresh adapter over the loaded bookmarks or, when there are none, fills the
     * empty-state views. Must run on the UI thread, which progressHandler ensures.
     */
    public void createBookmarkListView() {
        if (listDBElemnt != null && !listDBElemnt.isEmpty()) {

            // Re-enables the insert button only when link mode made it visible.
            if(insertLayout.getVisibility()== View.VISIBLE) {
                insertLayout.setEnabled(true);
                insertLayout.setClickable(true);
                insertLayout.setAlpha(1);
            }
            noCourseMainLayout.setVisibility(View.GONE);
            bookmarkListView.setVisibility(View.VISIBLE);
            liststatus.setVisibility(View.GONE);
            noBookmarkESP.setVisibility(View.GONE);
            noBookmarkESPLayout.setVisibility(View.GONE);

            // Each rebuild sets a new layout manager and a new adapter over the current list.
            mLayoutManager = new LinearLayoutManager(getActivity());
            bookmarkListView.setLayoutManager(mLayoutManager);
            bookmarkListView.setItemAnimator(new DefaultItemAnimator());
            // A decoration count of 0 means this is the first build. The divider and the touch
            // listener are added only then, so repeated reloads do not stack them.
            boolean firstBind = bookmarkListView.getItemDecorationCount() == 0;
            if (firstBind) {
                bookmarkListView.addItemDecoration(new ListDivider(getActivity()));
            }

            mListAdapter = new BookmarksAdapter(context, listDBElemnt, printLog,fromLinkActivityValue,BookMarkListActivity.this,insertLayout);

            bookmarkListView.setAdapter(mListAdapter);
            if(firstBind && (fromLinkActivityValue == null || !fromLinkActivityValue.equalsIgnoreCase("bookmarkLink"))) {
                bookmarkListView.addOnItemTouchListener(new RecyclerTouchListener(context, bookmarkListView, new ClickListener() {
                    @Override
                   public void onClick(View view, final int position) {

                        // The layout position is used for toggling selection, while the adapter
                        // position is used to look up bookmark data.
                        int idx = bookmarkListView.getChildLayoutPosition(view);
                        // While a contextual mode is open, a tap toggles the row's selection
                        // instead of opening it.
                        if (ApplicationUtil.actionMode != null) {
                            myToggleSelection(idx);

                            return;
                        }
                        // Builds the arguments for the topic content screen. blockId is added only
                        // when the bookmark has a block id.
                        Bundle b = new Bundle();
                        b.putString("topicIdString", listDBElemnt.get(position).getTopic_server_id());
                        b.putString("courserIdString", listDBElemnt.get(position).getCourse_server_id());
                        b.putString("brdStrCourseName", listDBElemnt.get(position).getFull_name());
                        b.putString("brdStrTopicName",listDBElemnt.get(position).getTopic_name());
                        b.putString("fromLinkActivity","topicLink");

                        if (listDBElemnt.get(position).getBlock_unique_id() != null) {
                            b.putString("blockId", listDBElemnt.get(position).getBlock_unique_id());
                        }
                        BookmarksEntity databaseQueries = new BookmarksEntity(listDBElemnt.get(position).getTopic_server_id(), listDBElemnt.get(position).getCourse_server_id());
                        try {
                            // Marks the bookmark read on this thread, then updateBookmarkStatus
                            // updates its status and the unread count on a worker thread. Only
                            // after both calls does the app navigate away.
                            databaseQueries.markBookmarkRead(listDBElemnt.get(position).getBookmarkId());
                        } catch (Exception e) {
                            printLog.exception(e);
                        }


                        updateBookmarkStatus(listDBElemnt.get(position).getBookmarkId());

                        ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelTopicContentActivity", b);

                    }

                    @Override
                    public void onLongClick(View view, int position) {
                        // Android calls onCreateActionMode and then onPrepareActionMode.
                        // onActionItemClicked and onDestroyActionMode follow later.
                        bookmarkListView.startActionMode(new ActionMode.Callback() {
                            @Override
                            public boolean onCreateActionMode(ActionMode mode, Menu menu) {

                                // Stores the mode both here and in the shared field that the tap
                                // handler checks.
                                actionMode = mode;
                                ApplicationUtil.actionMode = mode;
                                // Inflate a menu resource providing context menu items
                                MenuInflater inflater = getActivity().getMenuInflater();
                                inflater.inflate(R.menu.contextual_menu, menu);
                                return true;
                            }
                            @Override
                            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                                // Toggles the long-pressed row, so the first long press selects it
                                // and sets the count title. This also runs whenever the mode is
                                // invalidated.
                                int idx = bookmarkListView.getChildLayoutPosition(view);
                                if (ApplicationUtil.actionMode != null) {
                                    myToggleSelection(idx);
                                    return true;
                                }
                                return false;
                            }
                            @Override
                            public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
                                // The flag is set before finish(), so onDestroyActionMode keeps
                                // the selections that the confirmation dialog acts on.
                                if (item.getItemId() == R.id.item_delete) {
                                    actionModeButtonClicked = true;
                                    deleteSelectionBookmark(context, listDBElemnt, mListAdapter, fromActivity);
                                    BookMarkListActivity.this.actionMode.finish();
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public void onDestroyActionMode(ActionMode actionMode) {
                                // Ending the mode any other way, for example with back or by
                                // deselecting the last row, clears the selections.
                                if(!actionModeButtonClicked)
                                    mListAdapter.clearSelections();
                                ApplicationUtil.actionMode=null;
                            }
                        });
                    }

                }));
            }


        } else {
            // The empty state has three cases: a course-creator build, a student build on build
            // config 1, and every other build, which just shows the status text.
            bookmarkListView.setVisibility(View.GONE);
            // Creator case: build config 1, a passing package check, and the course-creator flag.
            if (ApplicationConstantBase.BUILD_CONFIG == 1&& ApplicationUtil.checkApplicationPackage(context)&& ApplicationConstantBase.IS_COURSE_CREATOR
                   ) {
                liststatus.setVisibility(View.GONE);
                noCourseMainLayout.setVisibility(View.VISIBLE);
                try {
                    // The drawer holds courses, so the message depends on publishing and on the
                    // current filter.
                    if (newArrayListArrayList != null && newArrayListArrayList.size() > 0) {
                        noBookmarkESP.setVisibility(View.VISIBLE);
                        noBookmarkESPLayout.setVisibility(View.VISIBLE);
                        noBookmarkESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_bookmark_course_esp));
                        // No course is published yet. After 4000 ms the runnable opens the course
                        // list with a popup, unless onPause removes it first.
                        if(!ApplicationConstantBase.ESP_AT_LEAST_ONE_PUBLISH){
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.bookmark_no_pulish));
                            navigationalHandler=new Handler();
                            navigationalHandler.postDelayed(runnable,4000);

                        }



                        else if(courseID==-1||courseID==0) {
                           // courseID of -1 or 0 means the all-courses filter. The button opens
                           // the course list with the reference-link flag set.
                           noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);

                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.bookmark_published));

                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.go_to_course));

                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    ApplicationUtil.IS_REFRENCE_LINK_ACTIVE=true;

                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity",
                                            null);


                                }
                            });

                        }else {
                            // One course is selected. The button opens that course's topic list,
                            // passing its id as text.
                            noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.on_course_selection_bookmark));

                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.goto_course_topic));

                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle b = new Bundle();
                                    b.putString("courserIdString", String.valueOf(courseID));
                                    b.putString("activityType", "");
                                    b.putString("fromActivty", "course");

                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicListActivity",
                                            b);

                                }
                            });
                        }
                    } else {

                        // There are no courses. The button leads to course creation.
                        noQuizCreateCourse.setVisibility(View.VISIBLE);
                        noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.click_to_create));

                        noBookmarkESP.setVisibility(View.VISIBLE);
                        noBookmarkESPLayout.setVisibility(View.VISIBLE);
                        noBookmarkESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_bookmark_esp));

                        noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSelectCourseTypeTabFragment",
                                        null);

                            }
                        });
                    }
                } catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);
                }
            } else if (ApplicationConstantBase.BUILD_CONFIG == 1&& !ApplicationUtil.checkApplicationPackage(context)) {
                // Student case: build config 1 with a failing package check.
                liststatus.setVisibility(View.GONE);
                noCourseMainLayout.setVisibility(View.VISIBLE);
                if (newArrayListArrayList != null && newArrayListArrayList.size() > 0) {


                    // Row 0 chooses the text from the counts. For example, free 2 and paid 0 gives
                    // the first message, 2 and 1 gives the second, and 0 and 1 gives the third.
                    // With 0 and 0 none of these branches runs.
                    if (listSelectedPostion == 0) {
                        if (freepaidcount.getFreeCourseCount() > 0 && freepaidcount.getPaidCourseCount() == 0) {
                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.clickhere_assign_warning));

                            noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaid_bookmark_esp_student_all));

                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity",
                                            null);
                                }
                            });


                        } else if (freepaidcount.getFreeCourseCount() > 0 && freepaidcount.getPaidCourseCount() > 0) {

                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.clickhere_assign_warning));

                            noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursefreepaid_bookmark_esp_student));

                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity",
                                            null);
                                }
                            });
                        } else if (freepaidcount.getFreeCourseCount() == 0 && freepaidcount.getPaidCourseCount() > 0) {
                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.clickhere_assign_warning));

                            noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaid_bookmark_esp_student));

                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity",
                                            null);
                                }
                            });
                        }

                    } else {

                        // A single course is selected. checkifFree on its id chooses between the
                        // free and paid text. Both buttons open the course list.
                        if (DBAdapter.getDBAdapterInstance(context).checkifFree(String.valueOf(courseID))) {
                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.clickhere_assign_warning));

                            noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursefree_bookmark_esp_student));

                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity",
                                            null);
                                }
                            });
                        } else {
                            noQuizCreateCourse.setVisibility(View.VISIBLE);
                            noQuizCreateCourse.setText(ApplicationUtil.getApplicatioContext().getString(R.string.clickhere_assign_warning));

                            noBookmarkESP.setVisibility(View.VISIBLE);
                            noBookmarkESPLayout.setVisibility(View.VISIBLE);
                            noBookmarkESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_coursepaid_bookmark_esp_student));


                            noQuizCreateCourse.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity",
                                            null);
                                }
                            });
                        }
                    }


                } else {
                    // The student has no courses. The enrollment button opens the course search
                    // and payment screen.
                    noQuizCreateCourse.setVisibility(View.GONE);
                    noBookmarkESPLayout.setVisibility(View.VISIBLE);


                    noBookmarkESP.setVisibility(View.VISIBLE);
                    noCoursebtn.setVisibility(View.VISIBLE);
                    noBookmarkESP.setText(ApplicationUtil.getApplicatioContext().getString(R.string.no_course_bookmark_esp_student));
                    noCoursebtn.setText(getString(R.string.enrollment_button));

                    noCoursebtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelThankyouCourseSearchPayment",
                                    null);
                        }
                    });
                }

            }
                else {
                // Other builds hide the empty-state message and show only the status text.
                noBookmarkESP.setVisibility(View.GONE);
                noBookmarkESPLayout.setVisibility(View.GONE);
                liststatus.setVisibility(View.VISIBLE);
            }
            if(fromLinkActivityValue != null && fromLinkActivityValue.equalsIgnoreCase("bookmarkLink")){
                // In link mode, an empty list disables the insert button and draws it at half
                // opacity. A non-empty list restores it.
                if(null!=listDBElemnt && listDBElemnt.size()==0){
                    insertLayout.setEnabled(false);
                    insertLayout.setClickable(false);
                    insertLayout.setAlpha(0.5f);
                }
                else {
                    insertLayout.setEnabled(true);
                    insertLayout.setClickable(true);
                    insertLayout.setAlpha(1);
                }
            }
        }


    }
    /**
     * Sets the reference-link flag and opens the course list with a popup carrying the
     * add-bookmark message. Posted with a 4000 ms delay from the empty state.
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
           Bundle b=new Bundle();
           ApplicationUtil.IS_REFRENCE_LINK_ACTIVE=true;
           b.putBoolean("showPopUp",true);
           b.putString("fromLinkActivity","fromChat");
           b.putString("popUpMessage",getString(R.string.addBookMark_popup));
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity",
                    b);

        }
    };
    /**
     * Reads the selected positions before showing the dialog. Nothing is deleted unless the
     * positive button is pressed, and fromActivity must be "bookmark".
     */
    private void deleteSelectionBookmark(Context context,
                                         final ArrayList<BookMarkListDto> listItems, final BookmarksAdapter listAdapter, final String fromActivity) {

        final List selectedItemPositions = listAdapter.getSelectedItems();
        if (fromActivity.equals("bookmark")) {
            AlertDialog.Builder alert = new AlertDialog.Builder(context);
            // For example, two selected rows give the message " Delete 2 bookmarks?".
            alert.setMessage(" Delete " + listAdapter.getSelectedItemCount()+" bookmarks?");
            // Not cancelable, so the dialog closes only through one of its two buttons, each of
            // which resets the selection state.
            alert.setCancelable(false);
            alert.setNegativeButton(R.string.negativebtn_surveyActi,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Cancelling keeps the bookmarks, clears the selections and resets the
                            // delete flag.
                            ApplicationUtil.selectedMessageFlag=true;
                            ApplicationUtil.actionMode=null;
                            actionModeButtonClicked = false;
                            listAdapter.clearSelections();

                        }
                    }
            );
            alert.setPositiveButton(R.string.positivebtn_surveyActi,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (fromActivity.equals("bookmark")) {
                                ApplicationUtil.actionMode=null;
                                // A first position of -1 is treated as no selection and skips the
                                // loop.
                                if (selectedItemPositions != null && selectedItemPositions.size() > 0 && (int)selectedItemPositions.get(0)!=-1) {
                                    // delete from the end so earlier positions stay valid
                                    for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
                                        // For example, positions [1, 3] remove 3 first and then 1.
                                        // The bookmark id is read before removeData, while currPos
                                        // still points at that row.
                                        int currPos = (int) selectedItemPositions.get(i);
                                        String bookmarkId = listItems.get(currPos).getBookmarkId();
                                        listAdapter.removeData(currPos);

                                        // Deletes the row by bookmark id. A failure is logged and
                                        // the loop goes on to the next position.
                                        BookmarksEntity entity = new BookmarksEntity(bookmarkId, "");
                                        try {
                                            entity.deleteBookmark();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            ApplicationUtil.loggerInfo(e);
                                        }
                                        BookmarksEntity databaseQueries = new BookmarksEntity();
                                        try {
                                            // Recounts unread bookmarks after each deletion.
                                            // Failures here are ignored.
                                            databaseQueries.getUnreadBookmarkCount(context);

                                        } catch (Exception e) {
                                        }



                                    }
                                }
                                // Resets the delete flag and the shared selection flag once the
                                // loop ends.
                                actionModeButtonClicked = false;
                                ApplicationUtil.selectedMessageFlag=false;
                                listAdapter.clearSelections();

                            }

                        }
                    }
            );
            alert.show();
        }
    }

    /**************
     * Broadcast
     ********************/
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Clears pending deletion state, shows a toast and reloads for the course currently
                // selected in the drawer.
                if (intent.getAction().equals("com.refresh.bookmark")) {
                    ApplicationUtil.messageMeCounter=0;
                    if(totalmessageDeletedList!=null) {
                        totalmessageDeletedList.clear();
                    }
                    if(messageDeletedList!=null) {
                        messageDeletedList.clear();
                    }

                    Toast.makeText(context, getString(R.string.BOOKMARK_SUCCESSFULLY_DELETED), Toast.LENGTH_SHORT).show();


                    // A course id of 0 or below maps to -1, which the loader accepts.
                    selectedCourseId = courseID > 0 ? courseID : -1;
                    loadBookMarkListFromDB(selectedCourseId);
                }
            } catch (Exception e) {
                printLog.exception(e);
            }
        }
    };

    @Override
    public boolean onBackPressedFragment() {
        // Clears the reference-link flag before the default back handling, whose result is
        // returned.
        if(ApplicationUtil.IS_REFRENCE_LINK_ACTIVE)
        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE=false;

       return super.onBackPressedFragment();
    }

    /**
     * Opens a given bookmark the same way the tap handler does, but without the topic name and
     * with an empty "brdStr". It hides the keyboard first, which requires context to be an
     * Activity.
     */
    public void onTouchClickBookmark(String view, View btnView, final BookMarkListDto bookori, String currentBookmarkID, final int position) {

        ApplicationUtil.hideSoftKeyboard((Activity) context);

        printLog.d("TalbevelDiscussionsUIActivity", "messageMeLnr no messgae selected yet--");
        Bundle b = new Bundle();
        b.putString("topicIdString", bookori.getTopic_server_id());
        b.putString("courserIdString", bookori.getCourse_server_id());
        b.putString("brdStrCourseName", bookori.getFull_name());
        b.putString("brdStr", "");
        b.putString("fromLinkActivity","topicLink");

        if (bookori.getBlock_unique_id() != null) {
            b.putString("blockId", bookori.getBlock_unique_id());
        }
        BookmarksEntity databaseQueries = new BookmarksEntity(bookori.getTopic_server_id(), bookori.getCourse_server_id());
        try {
            databaseQueries.markBookmarkRead(currentBookmarkID);
        } catch (Exception e) {
            printLog.exception(e);
        }



        updateBookmarkStatus(currentBookmarkID);

            // Marks the bookmark read and starts the status update before navigating away.
            ApplicationUtil.openTeacherStudentNavigationFragmentFinish(context, "TalbevelTopicContentActivity", b);

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void getShowCaseDrawerEvent(int position, boolean action) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the onStop cleanup of the toolbar search view and the keyboard.
        checkToolbarSearchViewSwitcher();
        hideSoftKeyBoard();
    }
    /**
     * Callbacks that RecyclerTouchListener sends with the touched row view and its adapter
     * position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touches on the bookmark list into taps and long presses through a GestureDetector.
     * A touch that lands on no row is ignored.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clicklistener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {
            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector's onTouchEvent return true on finger lift,
                    // which is what triggers onClick in onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Looks up the row under the press. With no row there, the long press does
                    // nothing.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Every event is fed to the detector, and only a single tap-up counts as a click.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Never intercepting lets the RecyclerView keep scrolling and lets child views still
            // receive their touches.
            return false;
        }

        /**
         * Empty because onInterceptTouchEvent always returns false, so events are never routed
         * here.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
