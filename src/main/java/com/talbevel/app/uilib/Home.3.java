package com.talbevel.app.uilib;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.bean.ChatRoomDto;
import com.talbevel.app.entities.UserChatEntity;
import com.talbevel.app.interfaces.OnHomePressedListener;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.HomeWatcher;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Landing activity that holds the message handlers used to switch screens after login, sync and
 * notification events.
 */
public class Home  extends AppCompatActivity implements ISyncWorkerSubscriber,
        NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface,
        View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

    public Logger MLog;

    private SharedPreferences prefs;

    private RelativeLayout mainLayoutLogin;

    private ImageView imgTalbevelHeader, imageViewLogo;

    private String is_Update_Done;

    private Boolean isTeacherApplication;

    View view;

    TextView floatingTextCounter;

    NavigationView navigationView;

    private Handler launchLoginHandler;

    private Handler menuItemsHandler;
    private Handler checkEmailAgreementDoneHandler;

    private Handler userRenderHandler;
    private Handler logoutProgressHandler;

    private Handler courseListHandler;

    private Context context;
    private Handler handlerNavigate, userOpenNotification;

    /**
     * Column 0 of each row is listed in the absent notification, and column 1 is matched against
     * course_server_id.
     */
    ArrayList<ArrayList<String>> courseList;

    private ArrayList<ChatRoomDto> chatRoomDbList;

    Toolbar toolbar;

    /**
     * Both flags use 0 for not done, and isEmailIdConfirmed uses 1 for confirmed. Their values
     * decide which screen the email-agreement handler opens.
     */
    int isEmailIdConfirmed = 0, isTermsAndconditionAccepted = 0;


    private void setHandlers() {

        HomeWatcher mHomeWatcher = new HomeWatcher(this);
        // Both a short and a long press of the home button set the same flag.
        mHomeWatcher
                .setOnHomePressedListener(new OnHomePressedListener() {
                    @Override
                    public void onHomePressed() {
                        MLog.warn("On Home watcher");
                        ApplicationConstant.setHomeButtonPressed(true);
                    }

                    @Override
                    public void onHomeLongPressed() {
                        MLog.warn("On Home watcher long");
                        ApplicationConstant.setHomeButtonPressed(true);
                    }
                });
        mHomeWatcher.startWatch();


        // All callbacks in setHandlers return false, so Handler.handleMessage also runs after
        // them. By default it does nothing.
        menuItemsHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    // A difference key of 4 builds the kids menu and every other key builds the
                    // standard one. A failure is only logged, and no menu is rendered.
                    if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        renderMenuItemsKids();
                    } else {
                        renderMenuItems();
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });

        logoutProgressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                navigateWhenLogout();
                return false;
            }
        });

        checkEmailAgreementDoneHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    MLog.debug("check nav check email");
                    // A "fragmentname" extra in the launching intent takes precedence over the
                    // email and terms checks below.
                    if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("fragmentname")) {
                        if (getIntent().getExtras().getString("fragmentname").equals("talbevel_syncsummary")) {
                            ApplicationUtil.getFragmentManager().beginTransaction().add(R.id.fragment_container, TalbevelSyncSummary.newInstance(TalbevelSyncSummary.class.getName(), null)).commit();
                        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3 && getIntent().getExtras().getString("fragmentname").equals("edit_profile")) {

                            ApplicationUtil.openClassFinish(context, "TalbevelDashBoardNavigator", null);


                        } else {
                            notificationNavigation();

                        }
                    } else {
                        MLog.debug("check nav check email 1");
                        Bundle editBundle = new Bundle();
                        editBundle.putString("Login", "login");
                        // Only the exact value "1" marks the profile edit as coming from an
                        // update. Null or empty values add nothing.
                        if (is_Update_Done != null && !is_Update_Done.equals("") && is_Update_Done.equals("1")) {
                            editBundle.putString("isFromUpdate", "true");
                        }

                        // 0 means the email is not confirmed yet, so the profile edit screen for
                        // the current difference key is opened before anything else.
                        if (isEmailIdConfirmed == 0) {

                            ApplicationUtil.isProfleEditFirstTime = true;

                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                                ApplicationUtil.openClassFinish(context, "TalbevelKidsProfileEdit", editBundle);

                            } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                                ApplicationUtil.openClassFinish(context, "TalbevelParentProfileEdit", editBundle);

                            } else {
                                ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", editBundle);
                            }
                        } else {
                            // Only the exact pair confirmed = 1 and terms = 0 leads to the terms
                            // screen. Any other combination falls through to the landing flow.
                            if (isEmailIdConfirmed == 1 && isTermsAndconditionAccepted == 0) {

                                ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", editBundle);


                            } else {
                                ApplicationUtil.isProfleEditFirstTime = false;
                                MLog.debug("home screen starting bgnotfication service");
                                displaySyncStripWhileSyncRunning();
                                ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
                                MLog.warn("another naigation " + "isUpdateFailed is false");
                                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                                    SharedPreferences sharedpreferences = getSharedPreferences("central_activtaed", Context.MODE_PRIVATE);
                                    MLog.warn("We have the shared preference here" + sharedpreferences);

                                    // an empty access token means no user is logged in: go to login and stop the sync
                                    if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                                        basedOnPackageConditionNavigateLogin();
                                        stopSyncInBackground();

                                    } else {
                                        // A null access token also ends up here, because only an
                                        // empty string is treated as logged out.
                                        MLog.warn("hanlder navigating to course list 1");
                                      navigateLandingScreenBasedOnPackage();
                                    }

                                } else {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", null);

                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });

        userOpenNotification = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    Bundle activity_detail = msg.getData();
                    ArrayList data = (ArrayList) activity_detail.getSerializable("NOTIFICATION_DATA");
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // When a fragment tagged "dialog" is already present, no new notification
                    // dialog is shown in this pass.
                    Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    } else {
                        ft.addToBackStack(null);
                        NotificationDialog.newInstance("m", data).show(ft, "dialog");
                    }
                    // The unread counter is reset both in prefs and in the floating badge whenever
                    // this message is handled. commit() writes synchronously.
                    prefs.edit().putInt("notification_counter", 0).commit();
                    floatingTextCounter.setText("0");
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
                return false;
            }
        });

        /*renders user name and image in navigation drawer */
        userRenderHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                showUserProfileInfo(view);

                try {
                    // Menu item 31 is hidden only for this exact service URL, compared ignoring
                    // case. A missing item is left alone.
                    MenuItem menuItem = navigationView.getMenu().findItem(31);
                    if (menuItem != null) {
                        if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("https://lms.example")) {
                            menuItem.setVisible(false);
                        }
                    }
                } catch (Exception exception) {
                    ApplicationUtil.loggerInfo(exception);
                }


                return false;
            }
        });

        launchLoginHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The saved login credential is removed before any login screen is chosen.
                SharedPreferences loginCredentialPrefEdit = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, MODE_PRIVATE);
                loginCredentialPrefEdit.edit().remove("LOGIN_CREDENTIAL").apply();
                SharedPreferences appSharedpref = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, MODE_PRIVATE);
                Bundle bundle = new Bundle();
                boolean status = appSharedpref.getBoolean("FIRST_TIME_USER", false);
                bundle.putBoolean("IS_SIGN_UP_VISIBLE", status);
                // Every BUILD_CONFIG other than 1 uses the package-based login navigation. Only 1
                // goes through the user-exists and organisation checks.
                if (ApplicationConstantBase.BUILD_CONFIG != 1) {
                    basedOnPackageConditionNavigateLogin();
                } else {
                    if (!ApplicationUtil.isUserExist) {
                        if (ApplicationUtil.checkApplicationPackage(context)) {
                            ApplicationUtil.openStudentFragment(context, "TalbevelLoginSignUpTeacherActivity", null);
                        } else {
                            // An organisation value of "None" (any case) opens the start screen.
                            // Any other value is passed on as the organisation server id.
                            if (ApplicationConstant.ORGANIZATION.equalsIgnoreCase("None")) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelStudentProfStartFragment", null);
                            } else {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("organisation_server_id", ApplicationConstant.ORGANIZATION);
                                ApplicationUtil.isProfleEditFirstTime = true;
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelOrganisationDetailTabFragment", bundle1);

                            }
                        }
                    } else {
                        MLog.debug("home screen outside else 5");
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelLoginScreenFragment", null);
                        } else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(Home.this, "TalbevelConfernenceLoginFragment", null);
                        }
                    }
                }
                return false;
            }
        });

        if (ApplicationConstantBase.BUILD_CONFIG == 0) {
            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                if (ApplicationUtil.checkUniveristyLogoPath().exists()) {
                    // BitmapFactory.decodeFile returns null for a file it cannot decode, which
                    // leaves the header with no image. When the file is missing, the current image
                    // is kept.
                    Bitmap myBitmap = BitmapFactory.decodeFile(ApplicationUtil.checkUniveristyLogoPath().getAbsolutePath());
                    imgTalbevelHeader.setImageBitmap(myBitmap);
                }
            } else {
                imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
            }

            // For this one service URL the logo is hidden and a fixed header color is used. The
            // theme colors in the else branch are not applied.
            if(ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://portal.example/learning")){

                imageViewLogo.setVisibility(View.GONE);
                imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_headercolor_ku));

            }else{

                imageViewLogo.setVisibility(View.VISIBLE);


                try {
                    // Color.parseColor throws on a string it cannot parse. The catch below then
                    // logs it and skips tintNavigationMenuIcon and any colors not yet set.
                    if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                        mainLayoutLogin.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                            MLog.warn("setting toolbar color here -1");
                            toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                        } else {
                            imgTalbevelHeader.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                            MLog.warn("setting toolbar color here -2" + ApplicationConstantBase.APPLICATION_COLOR_THEME);
                            toolbar.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                        }

                        tintNavigationMenuIcon();

                    } else {
                        mainLayoutLogin.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                            MLog.warn("setting toolbar color here -3");
                            toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                        } else {

                            MLog.warn("setting toolbar color here -4");
                            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                                    imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                                    toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                                } else {
                                    imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                                    toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                                }
                            } else {
                                imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                                toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                            }
                        }
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        } else {


            if(!isTeacherApplication){
                imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
            }else{
                imgTalbevelHeader.setImageResource(R.drawable.universitylogo);
            }

            imageViewLogo.setVisibility(View.VISIBLE);
            mainLayoutLogin.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4)
            {

                MLog.warn("setting toolbar color here -5");
                toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));

            }
            else
            {

                MLog.warn("setting toolbar color here -6");
                if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                    if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                        imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                        toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.mav_color));
                    } else {
                        imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                        toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.nav_header_apex_color));
                    }
                } else {
                    toolbar.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                    imgTalbevelHeader.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                }

            }
        }

        courseListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // A null or empty course list skips the whole check.
                if (courseList != null && courseList.size() > 0) {
                    String exceptcourses = "";
                    for (int i = 0; i < courseList.size(); i++) {
                        // Counts unmarked attendance rows (status '0', not deleted) for this
                        // student and course from the last 345600 seconds, which is 4 × 86400, the
                        // last four days. Column 1 of the course row is put into the query as the
                        // course server id.
                        ArrayList<ArrayList<String>> attendanceDetailsList = ApplicationUtil.getInstance().uploadListFromDB(
                                "common_attendance_detail",
                                new String[]{"course_server_id", "group_server_id",
                                        "student_id", "attendance_status",
                                        "attendance_code", "security_code",
                                        "is_remote", "attendance_time",
                                        "modified_time", "is_validated",
                                        "lat_lng,is_deleted"},
                                "attendance_status='0' and is_deleted=0 and attendance_time >=(" + ApplicationUtil.getCurrentUnixTime() + "- 345600) and " +
                                        "course_server_id =" + courseList.get(i).get(1) + " and " +
                                        "student_id =" + ApplicationUtil.userId, context);
                        // Three or more matching rows in the window put a course on the absent
                        // list. The list is column 0 of each course row, each followed by a comma,
                        // so two flagged courses give "A,B," with a trailing comma.
                        if (attendanceDetailsList != null && attendanceDetailsList.size() >= 3) {
                            exceptcourses = exceptcourses + courseList.get(i).get(0) + ",";
                        }
                    }

                    // Nothing is written to prefs when no course was flagged, so the stored date
                    // only moves on days with absences.
                    if (exceptcourses.trim().length() > 0) {
                        String lastOutBoundAttendance = prefs.getString("currentDate", null);

                        SharedPreferences.Editor currentAppViewTime = prefs.edit();
                        // The notification is shown at most once per value of getCurrentDate(). If
                        // "currentDate" already holds today, only the date is rewritten. Otherwise
                        // the notification is raised first and then today is stored.
                        if (lastOutBoundAttendance != null && lastOutBoundAttendance.equals(ApplicationUtil.getCurrentDate())) {
                            currentAppViewTime.putString("currentDate", ApplicationUtil.getCurrentDate());
                            currentAppViewTime.commit();
                        } else {
                            ApplicationUtil.generateCommonNotification(context, exceptcourses, "Attendance Absent Notification", null, 1121225);
                            currentAppViewTime.putString("currentDate", ApplicationUtil.getCurrentDate());
                            currentAppViewTime.commit();
                        }
                    }
                }
                return false;
            }
        });
    }


    /**
     * Looks up the chat rooms for the course and activity in the background. It opens the first
     * room, or falls back to the landing screen when none is found.
     */
    private void navigateToChatPost(final String course_id, final String activity_id, String extraFirst, String extraSecond) {
        // The Handler is bound to the looper of the thread that calls navigateToChatPost, so the
        // navigation runs there and not on the worker thread. Each call replaces the previous
        // handler.
        handlerNavigate = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    long chatTime = Long.parseLong(chatRoomDbList.get(0).getChatTime());
                    String chatDate = ApplicationUtil.getDateFromTime(chatTime);

                    // A room whose chat time is already in the past opens directly. A future time
                    // shows the opening date and still lets the user open it with OK, while cancel
                    // does nothing.
                    if(chatTime < ApplicationUtil.getCurrentUnixTime()) {
                        Bundle chatBundle = new Bundle();
                        chatBundle.putString("courserIdString", chatRoomDbList.get(0).getCourseId());
                        chatBundle.putString("courseName", chatRoomDbList.get(0).getCourseName());
                        chatBundle.putString("chatId", chatRoomDbList.get(0).getChatRoomId());
                        chatBundle.putString("chatRoomname", chatRoomDbList.get(0).getChatName());
                        chatBundle.putString("screenUIFor", "userChat");
                        chatBundle.putString("msgtime", "");
                        chatBundle.putBoolean("adminActiveFlag", false);
                        chatBundle.putString("chatRoomReadStatus", "read");

                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelChatFragment", chatBundle);
                    }else{
                        AlertDialog alertDialogBuilder = new AlertDialog.Builder(context)
                                .setTitle("")
                                .setMessage("This Chatroom is unavailable and will open on " + chatDate + ".\n" +
                                        "Still want to send a message, click Ok")
                                .setNegativeButton(android.R.string.cancel, null)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // This bundle must stay the same as the one built above,
                                        // because both paths open TalbevelChatFragment.
                                        Bundle chatBundle = new Bundle();
                                        chatBundle.putString("courserIdString", chatRoomDbList.get(0).getCourseId());
                                        chatBundle.putString("courseName", chatRoomDbList.get(0).getCourseName());
                                        chatBundle.putString("chatId", chatRoomDbList.get(0).getChatRoomId());
                                        chatBundle.putString("chatRoomname", chatRoomDbList.get(0).getChatName());
                                        chatBundle.putString("screenUIFor", "userChat");
                                        chatBundle.putString("msgtime", "");
                                        chatBundle.putBoolean("adminActiveFlag", false);
                                        chatBundle.putString("chatRoomReadStatus", "read");

                                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelChatFragment", chatBundle);
                                    }
                                }).create();

                        alertDialogBuilder.show();
                    }
                } else {
                    navigateLandingScreenBasedOnPackage();
                }
                return false;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // chatRoomDbList is written on this worker thread and read in handlerNavigate.
                    // The message is sent after the assignment, so the handler sees the loaded
                    // list.
                    chatRoomDbList = new ArrayList<>();
                    UserChatEntity userChatEntity = new UserChatEntity(course_id, context);
                    chatRoomDbList = userChatEntity.getChatRoomDetailList(course_id, activity_id);
                    // Message 0 is sent only when the list has at least one entry, so the get(0)
                    // calls in the handler always have a room to read. An empty or null result, or
                    // any exception while loading, sends 1 instead.
                    if (chatRoomDbList != null && chatRoomDbList.size() > 0) {
                        handlerNavigate.sendEmptyMessage(0);
                    } else {
                        handlerNavigate.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    handlerNavigate.sendEmptyMessage(1);
                }
            }
        }).start();
    }
}
