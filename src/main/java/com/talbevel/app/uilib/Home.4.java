package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.adapter.MyCustomToggleListener;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.bean.SearchArrDTO;
import com.talbevel.app.customui.TooltipWindow;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.entities.NotificationEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * The main activity: it hosts the left navigation drawer with notification badges, the right
 * course drawer and the header search bar. It also receives sync and navigation callbacks.
 */
public class Home extends AppCompatActivity
        implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener,
        ModuleActivity.BackHandlerInterface,
        View.OnTouchListener,
        TalbevelDirectionHelpImplActivity.GetSelected,
        View.OnClickListener {

    private float lastTranslate = 0.0f;
    private ExpandableListView coursetypeexpandview;
    private TalbevelPrintLog printLog;
    DrawerLayout drawer,drawerLayoutRight;
    NavigationView navigationView;
    TextView assignTextView;
    public TalbevelProgressDialog progressDialog;
    private ArrayList<ArrayList<String>> countMenuData;
    Toolbar toolbar;
    ListView courseListView;
    FrameLayout frameContent;
    MyCustomToggleListener mtoggle;
    MyCustomToggleListener myCustomToggleListener;
    private SimpleAlphaAnimatedTextView topHeaderText;
    private CustomAnimatedImageButton searchSettingBtn;
    public ViewSwitcher viewSwitcher;
    public SearchView searchView;
    public List<SearchArrDTO> searchDataMainList;
    private TooltipWindow tipWindow;


    private Handler errorhandler;
    private ImageView settingCourseButton,webViewFragmentButton;
    private Handler searchHandler;
    private Handler menuBadgeHandler;
    private Handler handlerNavigate;
    private Context context;
    View view;
    String discussionId,discussionName,fourmId;
    LinearLayout leftForPro;
    private ArrayList<String> moduleCheckboxList;
    private Boolean selectedTopicFlag;
    private Boolean selectedQuizFlag;
    private Boolean selectedAssignFlag;
    private Boolean selectedSurveyFlag;
    private Boolean selectedForumFlag;
    private Boolean selectedCourseFlag;
    private Boolean selectedMessageFlag;
    private Boolean selectedAdminMessageFlag;
    private Boolean selectedParticipantNameFlag;
    private Boolean selectedAdminParticipantNameFlag;

    private void navigateToForumPost(final String course_id, final String activity_id, final String cmid,
                                     final String course_name, final String forumDiscussId, final String forumDiscussionName,
                                     final String notificationType){

        /**
         * Handle result for discussion details from local database
         */
        handlerNavigate = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    Bundle bundle = new Bundle();

                    if (discussionId != "") {
                        bundle.putString("discussionforum_id", discussionId);
                    } else {
                        bundle.putString("discussionforum_id", forumDiscussId);
                    }
                    bundle.putString("courserIdString", course_id);
                    bundle.putString("courseName", course_name);
                    // Only an "update" notification takes the forum id from the stored row; every
                    // other type uses cmid.
                    if (notificationType.equalsIgnoreCase("update") && fourmId != ""){
                        bundle.putString("forumid", fourmId);
                    }else {
                        bundle.putString("forumid", cmid);
                    }
                    bundle.putString("screenUIFor", "forumPost");
                    if (discussionId != "") {
                        bundle.putString("discussionName", discussionName);

                    } else {
                        bundle.putString("discussionName", forumDiscussionName);
                    }
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
                } else {
                    // Without a stored row, the discussion id passed in is used; if that is null
                    // or empty too, the landing screen is shown.
                    if (forumDiscussId != null && forumDiscussId != "") {
                        Bundle bundle = new Bundle();

                        if (discussionId != "") {
                            bundle.putString("discussionforum_id", discussionId);
                        } else {
                            bundle.putString("discussionforum_id", forumDiscussId);
                        }
                        bundle.putString("courserIdString", course_id);
                        bundle.putString("courseName", course_name);
                        if (notificationType.equalsIgnoreCase("update") && fourmId != ""){
                            bundle.putString("forumid", fourmId);
                        }else {
                            bundle.putString("forumid", cmid);
                        }
                        bundle.putString("screenUIFor", "forumPost");
                        if (discussionId != "") {
                            bundle.putString("discussionName", discussionName);

                        } else {
                            bundle.putString("discussionName", forumDiscussionName);
                        }
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelForumDiscussionWindowFragment", bundle);
                    } else {
                        navigateLandingScreenBasedOnPackage();
                    }
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            }
        });

        // Load the discussion details from the local database off the UI thread
        new Thread(new Runnable() {
            public void run() {
                try {
                    ForumEntity forumEntity = new ForumEntity(context);
                    ArrayList<ArrayList<String>> forum_discussion_arr = forumEntity.getDiscussionPostDetail(activity_id);
                    if (forum_discussion_arr != null && forum_discussion_arr.size()>0){
                        // Only the first row is used: column 0 is the discussion id, 1 its name
                        // and 2 the forum id. These fields are written before the message is sent,
                        // so the handler reads the looked-up values.
                        discussionId = forum_discussion_arr.get(0).get(0);
                        discussionName = forum_discussion_arr.get(0).get(1);
                        fourmId = forum_discussion_arr.get(0).get(2);
                        handlerNavigate.sendEmptyMessage(0);
                    }else {
                        handlerNavigate.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    printLog.exception(e);
                    // Any failure still sends a message, so the UI always either navigates or
                    // falls back.
                    handlerNavigate.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Navigate to forum discussions list
     * @param course_id
     * @param forumIdDelete
     * @param forumIdOther
     * @param course_name
     * @param notificationType
     */
    private void navigateToForumDiscussionFragment(String course_id, String forumIdDelete,String forumIdOther,
                                                   String course_name, String notificationType) {
        Bundle bundle = new Bundle();
        bundle.putString("courserIdString", course_id);
        bundle.putString("courseName", course_name);
        ApplicationUtil.getInstance().setCourseSelected(course_id);
        // notificationType must be non-null. "delete" (any case) selects forumIdDelete, and the
        // bundle and the global forum selection always get the same id.
        if (notificationType.equalsIgnoreCase("delete")) {
            bundle.putString("forum_id", forumIdDelete);
            ApplicationUtil.getInstance().setForumSelected(forumIdDelete);
        } else {
            bundle.putString("forum_id", forumIdOther);
            ApplicationUtil.getInstance().setForumSelected(forumIdOther);
        }
        ApplicationUtil.openClass(TalbevelLauncherForumDiscussionListActivity.newInstance(TalbevelLauncherForumDiscussionListActivity.class.getName(), bundle), this);
    }


    /**
     * Driver function for creating and setting Navigation drawer toggle listener
     */
    private void setDrawerToggleListener()
    {
        printLog.d("module set listener"," toggle listener called");
        // menuBadgeHandler must exist before the listener below is registered, because every
        // drawer opening calls checkAddBadgeCountOnMenuItem, which posts to it.
        menuBadgeHandler =new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // Each row is a type and a count as a string, and several types add into one
                    // badge. For example, ("assign","2") and ("quiz","3") show 5 on item 26. A
                    // non-numeric count throws in parseInt and is logged, leaving badges set
                    // before that row in place.
                    if(countMenuData != null && countMenuData.size()>0){
                        int assignBadgeCount = 0,forumBadgeCount = 0,chatBadgeCount = 0,messageBadgeCount =0,surveyBadgeCount= 0;
                        for(int i=0;i<countMenuData.size();i++) {
                            if(countMenuData.get(i).get(0).equals("assign") || countMenuData.get(i).get(0).equals("quiz")){
                                assignBadgeCount = assignBadgeCount + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("forum") || countMenuData.get(i).get(0).equals("discussionpost") || countMenuData.get(i).get(0).equals("forumdiscussion")) {
                                forumBadgeCount = forumBadgeCount + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("chat") || countMenuData.get(i).get(0).equals("chatpost")) {
                                chatBadgeCount = chatBadgeCount + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("message") || countMenuData.get(i).get(0).equals("participant")) {
                                messageBadgeCount = messageBadgeCount + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            if (countMenuData.get(i).get(0).equals("survey") || countMenuData.get(i).get(0).equals("questionnaire")) {
                                surveyBadgeCount = surveyBadgeCount + Integer.parseInt(countMenuData.get(i).get(1));
                            }
                            switch (countMenuData.get(i).get(0)) {
                                case "course":
                                    assignTextView = (TextView) navigationView.getMenu().findItem(26).getActionView();
                                    assignTextView.setText(countMenuData.get(i).get(1));
                                    break;
                        }
                    }
                    // Totals are applied after the loop, so an assign or quiz total above zero
                    // replaces the raw "course" count written to item 26. A zero total leaves a
                    // badge's earlier text unchanged.
                    if (assignBadgeCount > 0){
                        assignTextView = (TextView) navigationView.getMenu().findItem(26).getActionView();
                        assignTextView.setText(String.valueOf(assignBadgeCount));
                    }
                    if (forumBadgeCount > 0){
                        assignTextView = (TextView) navigationView.getMenu().findItem(22).getActionView();
                        assignTextView.setText(String.valueOf(forumBadgeCount));
                    }
                    if (chatBadgeCount > 0){
                        assignTextView = (TextView) navigationView.getMenu().findItem(21).getActionView();
                        assignTextView.setText(String.valueOf(chatBadgeCount));
                    }
                    if (messageBadgeCount > 0){
                        assignTextView = (TextView) navigationView.getMenu().findItem(23).getActionView();
                        assignTextView.setText(String.valueOf(messageBadgeCount));
                    }
                    if (surveyBadgeCount > 0){
                        assignTextView = (TextView) navigationView.getMenu().findItem(19).getActionView();
                        assignTextView.setText(String.valueOf(surveyBadgeCount));
                    }
                    } }catch (Exception ex) {
                    ApplicationUtil.loggerInfo(ex);}
                return false;
            } });



        myCustomToggleListener = new MyCustomToggleListener(this, drawer,drawerLayoutRight, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View view) {

                super.onDrawerClosed(view);
            }
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                ApplicationUtil.hideSoftKeyboard((Activity) context);
                    // Item 29 follows IS_COURSE_CREATOR only when checkApplicationPackage is true;
                    // the null check covers menus without that item.
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        if (ApplicationConstantBase.IS_COURSE_CREATOR) {
                            MenuItem bufferedItem = navigationView.getMenu().findItem(29);
                            if (bufferedItem != null) bufferedItem.setVisible(true);
                        } else {
                            MenuItem bufferedItem = navigationView.getMenu().findItem(29);
                            if (bufferedItem != null) bufferedItem.setVisible(false);
                        }
                    }
                    // Badge counts are reloaded on every opening, so they reflect unread
                    // notifications at that moment.
                    checkAddBadgeCountOnMenuItem();

                if(leftForPro.getVisibility() != View.VISIBLE){
                    ApplicationUtil.isLeftNavigationDrawerOpened = true;
                    NavigationView navigationView = (NavigationView) view.findViewById(R.id.nav_view);
                    ArrayList<ArrayList<String>> listCount = new ArrayList<>();

                }
            }
        };
        // setDrawerListener keeps a single listener, so this replaces any earlier one on the left
        // drawer.
        drawer.setDrawerListener(myCustomToggleListener);

        // The drawer, its toggle and this activity are published through ApplicationUtil so other
        // screens can close the drawer or reach Home.
        ApplicationUtil.getInstance().setDrawer(drawer);
        ApplicationUtil.getInstance().setContentToggle(myCustomToggleListener);
        ApplicationUtil.setHomeInstance(this);
        // syncState aligns the toolbar toggle icon with the drawer's current open or closed state.
        myCustomToggleListener.syncState();

    }

    private void checkAddBadgeCountOnMenuItem() {

        Runnable badgeRunnable = new Runnable() {
            public void run() {
                NotificationEntity notificationEntity = new NotificationEntity(context);
                // countMenuData is assigned on this worker thread before the message, so the
                // handler reads this load's result.
                countMenuData = notificationEntity.getNewNotificationUnread(context);
                menuBadgeHandler.sendEmptyMessage(0);
            }
        };
        Thread dataSaveThread = new Thread(badgeRunnable);
        dataSaveThread.start();
    }



    private void stopSyncInBackground()
    {
        Runnable terminateSyncrunnable = new Runnable() {
            public void run() {

                // Shutting down sync runs off the UI thread; this method returns before the sync
                // has stopped.
                ApplicationUtil.shutDownSync(context);
            }
        };

        Thread sync = new Thread(terminateSyncrunnable);
        sync.start();
    }



    private void openDrawer() {
         mtoggle = new MyCustomToggleListener(this, drawer,drawerLayoutRight, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // The content shifts by the expandable list's width times the slide offset; a 600
                // px list at offset 0.5 gives 300 px.
                float moveFactor = (coursetypeexpandview.getWidth() * slideOffset);

                if (Build.VERSION.SDK_INT >= 11) {
                    frameContent.setTranslationX(-moveFactor);
                } else {
                    // The zero-duration animation with fillAfter holds the content at the new
                    // offset, and lastTranslate keeps the start point for the next slide.
                    TranslateAnimation anim = new TranslateAnimation(lastTranslate, moveFactor, 0.0f, 0.0f);
                    anim.setDuration(0);
                    anim.setFillAfter(true);
                    frameContent.startAnimation(anim);

                    lastTranslate = moveFactor;
                }

            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                webViewFragmentButton.setVisibility(View.GONE);
                coursetypeexpandview.setVisibility(View.VISIBLE);
                courseListView.setVisibility(View.GONE);
                settingCourseButton.setVisibility(View.GONE);
            }
        };
        // The right drawer gets its own toggle, separate from the left drawer's listener.
        drawerLayoutRight.setDrawerListener(mtoggle);
        mtoggle.syncState();
    }

    private void setSearchView()
    {
        CustomAnimatedImageButton searchBackbtn = (CustomAnimatedImageButton) findViewById(R.id.searchbtnmain);
        topHeaderText = (SimpleAlphaAnimatedTextView) findViewById(R.id.topHeaderText);
        // Difference key 4 selects the alternate header and search button styling; within it, the
        // header colour depends on the service URL and then the application bundle.
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                topHeaderText.setTextColor(getResources().getColor(R.color.mav_color));
            } else if (ApplicationUtil.checkApplicationBundle(context) ==2 || ApplicationUtil.checkApplicationBundle(context) ==3) {
                topHeaderText.setTextColor(getResources().getColor(R.color.edcoach_dark));
            } else {
                topHeaderText.setTextColor(getResources().getColor(R.color.color_orange));
            }
            searchBackbtn.setBackgroundResource(R.drawable.search_header_top_kid);
        } else {
            topHeaderText.setTextColor(getResources().getColor(R.color.white));
        }
        CustomAnimatedImageButton backbtnsearch = (CustomAnimatedImageButton) findViewById(R.id.searchBackbtn);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher);
        ApplicationUtil.getInstance().setViewSwitcher(viewSwitcher);

        searchView = (SearchView) findViewById(R.id.searchViewInCourseList);
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            searchView.setQueryHint(Html.fromHtml("<font color = #6a6a6a>" + getResources().getString(R.string.your_str) + "</font>"));
            backbtnsearch.setBackgroundResource(R.drawable.back_in_search_kid);
            // These lookups depend on the platform SearchView containing the android
            // search_src_text and search_close_btn ids. Both views are used without a null check.
            int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) searchView.findViewById(id);
            textView.setTextColor(Color.BLACK);
            int closeButtonId = getResources().getIdentifier("android:id/search_close_btn", null, null);
            ImageView closeButtonImage = (ImageView) searchView.findViewById(closeButtonId);
            closeButtonImage.setImageResource(R.drawable.close_button_search_kid);
        }
        ApplicationUtil.getInstance().setGlobalSearchView(searchView);

        viewSwitcher.setOutAnimation(context,R.anim.right_to_left);
        viewSwitcher.setInAnimation(context,R.anim.left_to_right);
        searchHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg)
            {
                printLog.d("home screen", "search handler called");

                // The progress dialog is dismissed here only when the search returns nothing.
                if (searchDataMainList != null && !searchDataMainList.isEmpty()) {
                     // show the results when there is at least one match
                        showSelectedSearchList();

                } else {// no data available
                    String alertString = getResources().getString(R.string.INVALID_SEARCH_ALERT);
                    displayBlankSerchAlert(alertString);
                    if (progressDialog != null)
                    {
                        progressDialog.dismiss();
                    }
                }
                return false;
            }
        });

        errorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg)
            {
                printLog.d("home screen", "error handler called");
                // A search error always closes any open progress dialog before the alert is shown.
                if (progressDialog != null)
                {
                    progressDialog.dismiss();
                }
                ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR));
                return false;
            }
        });
        topHeaderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click builds a new tooltip that shows the full header text, with a dismiss
                // time of 4000.
                tipWindow = new TooltipWindow(Home.this);
                tipWindow.setToolTipDismissTime(4000);
                tipWindow.headerText.setText(topHeaderText.getText());
                if (!tipWindow.isTooltipShown()) {
                    tipWindow.showToolTip(v);
                } else {
                    tipWindow.dismissTooltip();
                }
            }
        });
        searchBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("View Switcher","clickedIn");

                // Any open drawer is hidden before switching to the search view so it doesn't
                // cover the search field.
                if (myCustomToggleListener.isAnyDrawerVisible()) {
                    myCustomToggleListener.hideDrawer();
                }
                viewSwitcher.showNext();
                // Passing false clears the previous query without submitting it; the calls after
                // this expand the field and give it focus.
                searchView.setQuery("",false);
                searchView.setIconifiedByDefault(true);
                searchView.setFocusable(true);
                searchView.setIconified(false);
                searchView.requestFocusFromTouch();
            }
        });
        backbtnsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewSwitcher.showPrevious();

            }
        });

        searchSettingBtn=(CustomAnimatedImageButton) findViewById(R.id.settingbtn);
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            searchSettingBtn.setBackgroundResource(R.drawable.setting_topic_menu_kid);
        }

        // moduleCheckboxList must already be created. Every call to setSearchView appends these
        // entries again and resets every search filter flag to true.
        moduleCheckboxList.add("Course");
        moduleCheckboxList.add("Quiz");
        moduleCheckboxList.add("Forum");
        selectedTopicFlag=true;
        selectedQuizFlag=true;
        selectedAssignFlag=true;
        selectedSurveyFlag=true;
        selectedForumFlag=true;
        selectedCourseFlag=true;
        selectedMessageFlag=true;
        selectedAdminMessageFlag=true;
        selectedParticipantNameFlag=true;
        selectedAdminParticipantNameFlag=true;


        searchSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back press is re-enabled before the search settings dialog opens.
                if(ApplicationUtil.DISABLE_BACK_PRESS) {
                    ApplicationUtil.DISABLE_BACK_PRESS = false;
                }
                showCustomSearchDialog();
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text)
            {
                callSearch(text);
                // Returning true marks the submit as handled, so the SearchView doesn't run its
                // default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing triggers no search; only a submitted query reaches searchValidRecords.
                return true;
            }

            public void callSearch(String query) {

                searchValidRecords(query);
            }

        });

    }

}
