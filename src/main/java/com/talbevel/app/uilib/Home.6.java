package com.talbevel.app.uilib;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.customui.CustomDialogClass;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationConstantTeacher;
import com.talbevel.app.util.ApplicationUtil;
import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Hosts the app's screens and drawers, and reacts to sync events, navigation-drawer picks, touches
 * and clicks. It decides back-press handling from the id of the visible screen and from global
 * one-shot flags.
 */
public class Home extends AppCompatActivity
        implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

    boolean is_first;
    int isEmailIdConfirmed, isTermsAndconditionAccepted;
    public Logger MLog;
    /**
     * Tracks receivers registered with localBroadcastManager. onDestroy and isReceiverRegistered
     * read this list, so remove an entry whenever its receiver is unregistered.
     */
    private List<BroadcastReceiver> receivers;
    private InternetConnectivityReceiver internetRecieverForNaugatAndAbove;
    BroadcastReceiver mScreenStateReceiver;
    private BroadcastReceiver updateBroadcast;
    private BroadcastReceiver broadcastReceiver;
    public ModuleActivity selectedFragment;
    private Context context;

    // Id of the screen currently shown
    private int visibleFragment;
    LocalBroadcastManager localBroadcastManager;
    private TalbevelPrintLog printLog;
    DrawerLayout drawer, drawerLayoutRight;
    private void chooseAttendanceOption(boolean isFromGroupActivity) {
        CustomDialogClass cdd = new CustomDialogClass(context, isFromGroupActivity);
        cdd.show();
    }

    @Override
    public void onBackPressed() {
        try {
            // With either drawer open, back only closes both drawers and never navigates.
            if (!drawer.isDrawerOpen(Gravity.START) && !drawerLayoutRight.isDrawerOpen(Gravity.END)) {
                // Branch order matters below: the first match wins. Reordering changes which
                // screen a given back press reaches.
                if (selectedFragment != null && (selectedFragment.onBackPressedFragment() || selectedFragment.isBackTrue())) {
                    // Screens 10 and 170 pop here only when the difference key is 2. With any
                    // other key, screen 10 falls through to the notification branch or the plain
                    // pop further down.
                    if (visibleFragment == 10 &&
                            ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        super.onBackPressed();
                    } else if (visibleFragment == 170 &&
                            ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
                        super.onBackPressed();
                    } else if (ApplicationUtil.DISABLE_BACK_PRESS) {
                        ApplicationUtil.DISABLE_BACK_PRESS = false;
                        return;
                    } else if (ApplicationUtil.FROM_LOGIN_SIGN_UP) {
                        ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
                        return;
                    } else if (ApplicationUtil.ASSIGNMENT_SUBMIT_BACK) {
                        ApplicationUtil.ASSIGNMENT_SUBMIT_BACK = false;
                        return;
                    } else if (ApplicationUtil.WHITE_BOARD_DRAWING) {
                        ApplicationUtil.WHITE_BOARD_DRAWING = false;
                        return;
                    } else if (ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK) {
                        ApplicationUtil.TALBEVEL_TERMS_AND_CONDITIONS_BACK = false;
                        return;
                    } else if (ApplicationUtil.QUIZ_SUBMIT_BACK) {
                        ApplicationUtil.QUIZ_SUBMIT_BACK = false;
                        return;
                    } else if (ApplicationUtil.IS_COURSE_LIST_BACKPRESSED) {
                        ApplicationUtil.IS_COURSE_LIST_BACKPRESSED = false;
                        // Clearing the reference-link flag here means screen 3 will finish on the
                        // next press instead of popping.
                        ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
                        return;
                    } else if (ApplicationUtil.TALBEVEL_PROFILE_EDIT_BACK || ApplicationUtil.DISABLE_BACK_PRESS || ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT) {
                        return;
                    } else if (ApplicationUtil.TALBEVEL_DRAWING_FRAGMENT) {
                        ApplicationUtil.TALBEVEL_DRAWING_FRAGMENT = false;
                        return;
                    } else if (visibleFragment == 76) {
                        navigateLandingScreenBasedOnPackage();
                        return;
                    } else if (selectedFragment != null && ApplicationConstant.FROM_NOTIFICATION && (
                            visibleFragment == 38 ||
                            visibleFragment == 10 ||
                            visibleFragment == 27 ||
                            visibleFragment == 32 ||
                            visibleFragment == 26 ||
                            visibleFragment == 7 ||
                            visibleFragment == 25)) {
                        ApplicationConstant.FROM_NOTIFICATION = false;
                        navigateLandingScreenBasedOnPackage();
                    } else if (selectedFragment != null && ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH &&
                            visibleFragment == 64) {
                        ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = false;
                        navigateLandingScreenBasedOnPackage();
                        return;
                    } else if (selectedFragment != null && ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH &&
                            visibleFragment == 93) {
                        ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = false;
                        navigateLandingScreenBasedOnPackage();
                        return;
                    } else if (visibleFragment == 65
                            && !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Credit")
                            && !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Forum")
                            && !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Add Chat")
                            && !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("E library")
                            && !ApplicationConstantTeacher.EXTERNAL_PAGE_HEADER_TEXT.equalsIgnoreCase("Online Quiz")) {
                        navigateLandingScreenBasedOnPackage();
                        return;
                    }else if (visibleFragment == 155
                            && ApplicationConstant.FROM_NOTIFICATION) {
                        navigateLandingScreenBasedOnPackage();
                        return;
                    } else if (visibleFragment == 32) {
                        super.onBackPressed();
                        return;
                    } else if (visibleFragment == 39 && isUpdateFailed()) {
                        finish();
                        return;
                    } else if (visibleFragment == 21) {
                        finish();
                        return;
                    } else if (visibleFragment == 172) {
                        finish();
                        return;
                    } else if (visibleFragment == 85) {
                        finish();
                        return;
                    } else if (visibleFragment == 210) {
                        super.onBackPressed();
                        return;
                    } else if (ApplicationConstantTeacher.BACK_PRESS_FROM__ASSIGNMENT_GRADE_PAGE
                            && visibleFragment == 6) {
                        navigateLandingScreenBasedOnPackage();
                        return;
                    } else if (visibleFragment == 203
                            || visibleFragment == 204
                            || visibleFragment == 208
                            || visibleFragment == 15) {
                        Log.d("PharasivisibleFragment", visibleFragment + "");
                        navigateLandingScreenBasedOnPackage();
                        return;
                    } else if (visibleFragment == 3) {
                        if (ApplicationUtil.IS_REFRENCE_LINK_ACTIVE) {
                            ApplicationUtil.IS_REFRENCE_LINK_ACTIVE = false;
                            super.onBackPressed();
                        }else {
                            finish();
                        }
                        return;
                    } else if (visibleFragment == 205) {
                        finish();
                        return;
                    } else if (visibleFragment == 200) {
                        finish();
                        return;
                    } else if (visibleFragment == 211) {
                        finish();
                        return;
                    } else if (visibleFragment == 85) {
                        finish();
                        return;
                    } else if (visibleFragment == 107 && ApplicationUtil.isProfleEditFirstTime) {
                        finish();
                        ApplicationUtil.isProfleEditFirstTime = false;
                        return;
                    } else if (selectedFragment != null && selectedFragment.onBackPressedFragment() && selectedFragment.isBackTrue() && visibleFragment == 80) {
                        super.onBackPressed();
                        return;
                    } else if (selectedFragment != null && visibleFragment == 1) {
                        super.onBackPressed();
                        return;
                    } else if (selectedFragment != null && visibleFragment == 45) {
                        super.onBackPressed();
                        return;
                    } else if (selectedFragment != null && visibleFragment == 10) {
                        super.onBackPressed();
                        return;
                    } else if (getIntent() != null && getIntent().getExtras() != null) {
                        if (getIntent().getExtras().get("navigation_from") != null && getIntent().getExtras().get("navigation_from").equals("noti")) {
                            navigateLandingScreenBasedOnPackage();
                        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                            super.onBackPressed();
                        } else if (getIntent().getExtras().get("_fbSourceApplicationHasBeenSet") != null) {
                            super.onBackPressed();
                        } else {
                            navigateLandingScreenBasedOnPackage();
                        }
                    } else if (selectedFragment != null && selectedFragment.onBackPressedFragment()) {
                        return;
                    } else {
                        super.onBackPressed();
                    }
                    return;
                } else if (visibleFragment == 25
                        || visibleFragment == 44
                        || visibleFragment == 20
                        || visibleFragment == 80
                        || visibleFragment == 58
                        || visibleFragment == 59) {
                    return;
                } else {
                    super.onBackPressed();
                }
            } else {
                drawer.closeDrawer(Gravity.START);
                drawerLayoutRight.closeDrawer(Gravity.END);
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Starts a manual sync 500 ms after the call. The Handler posts to the looper of the calling
     * thread.
     */
    private void startManualSync()
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    // Connectivity is checked when the delayed task runs, not when it is
                    // scheduled. Offline, no sync event fires and MANUAL_SYNC_FLAG stays as it
                    // was.
                    if (ApplicationUtil.checkInternetConn(context)) {
                        // The flag is set before the event fires, and the same value is passed
                        // along with it.
                        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                        SyncEventManager.getSyncEventManagerInstance().fireEventSyncStarted(ApplicationConstantBase.MANUAL_SYNC_FLAG, context);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        }, 500);

    }

    /**
     * unregisterReceiver throws when the receiver was never registered. Catching it lets onDestroy
     * call this whether or not registerRecieverInternet ran.
     */
    private void unRegisterInternetIntent() {
        try {
            unregisterReceiver(internetRecieverForNaugatAndAbove);
        } catch (Exception e) {
          ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        printLog.d("HOME IN on Destroy", "In Destroy Executing is_first" + is_first);
        ApplicationConstant.setHomeButtonPressed(false);
        unRegisterInternetIntent();
        // An exception in any step below is logged and skips every step after it.
        try {

            if (mScreenStateReceiver != null) {
                context.unregisterReceiver(mScreenStateReceiver);
            }
            // Each local receiver is removed from the list after it is unregistered, so
            // isReceiverRegistered reports false afterwards.
            if (receivers.contains(broadcastReceiver)) {
                localBroadcastManager.unregisterReceiver(broadcastReceiver);
                receivers.remove(broadcastReceiver);
            }
            if (receivers.contains(updateBroadcast)) {
                localBroadcastManager.unregisterReceiver(updateBroadcast);
                receivers.remove(updateBroadcast);
            }
            // The database is prepared and the sync strip considered only while no course, file,
            // image or general sync flag is set.
            if (!ApplicationConstantBase.COURSE_SYNC_FLAG
                    && !ApplicationConstant.FILE_SYNC_FLAG
                    && !ApplicationConstantBase.IMAGE_SYNC_FLAG
                    && !ApplicationConstantBase.SYNC_FLAG) {
                MLog.warn("user sync is running flags are inside if");
               // Database creation and opening run off the main thread, because they may touch
               // disk.
               new Thread(new Runnable() {
                    @Override
                    public void run() { //Run on Thread
                        DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
                        try {
                            dbAdapter.createDataBase(context);
                            DBAdapter.openReadableDB();
                            DBAdapter.openWritableDB();
                        } catch (SQLException sqle) {
                            ApplicationUtil.loggerInfo(sqle);
                        } catch (IOException ioe) {
                            ApplicationUtil.loggerInfo(ioe);
                        }
                    }
                }).start();
                MLog.debug("home screen starting bgnotfication service 2nd");
                // The strip shows only when both the email is confirmed and the terms are accepted
                // (both non-zero), and the user is not on a first run.
                if (isEmailIdConfirmed == 0 || isTermsAndconditionAccepted == 0) {
                    MLog.warn("inside else sync should not get start as user profile is not verified");
                } else {
                    if (is_first) {
                        MLog.warn("inside else sync should not get start as its fresh user");
                    } else {
                        displaySyncStripWhileSyncRunning();
                    }
                }

            } else {
                MLog.warn("user sync is running flags are == COURSE_SYNC_FLAG == " +
                        ApplicationConstantBase.COURSE_SYNC_FLAG + " FILE_SYNC_FLAG ==  " +
                        ApplicationConstant.FILE_SYNC_FLAG + " IMAGE_SYNC_FLAG == " +
                        ApplicationConstantBase.IMAGE_SYNC_FLAG + " SYNC_FLAG ==  " +
                        ApplicationConstantBase.SYNC_FLAG);
            }
        }  catch (Exception e) {
            printLog.exception(e);
        }
    }

    /**
     * Reflects only the receivers list, not whether the system still holds the registration.
     */
    public boolean isReceiverRegistered(BroadcastReceiver receiver) {
        boolean registered = receivers.contains(receiver);
        printLog.d(getClass().getSimpleName(), "is receiver " + receiver + " registered? " + registered);
        return registered;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MLog.debug("home onnewintent called");
        // Replacing the stored intent matters here: the getIntent() calls below, and the extras
        // check in onBackPressed, must see this new intent.
        setIntent(intent);
        if (intent != null && intent.getExtras() != null) {
          // These checks are separate ifs, but one fragmentname value matches at most one of them.
          if ("talbevel_messsage".equals(intent.getExtras().getString("fragmentname"))) {
                // Marks the screen as opened from a notification, so back from the listed screens
                // returns to the landing screen.
                ApplicationConstant.FROM_NOTIFICATION = true;
                Bundle args = new Bundle();
                args.putString("fragmentname", getIntent().getStringExtra("fragmentname"));
                args.putString("sendername", getIntent().getStringExtra("sendername"));
                args.putString("userIdFrom", getIntent().getStringExtra("userIdFrom"));
                args.putString("screenUIFor", getIntent().getStringExtra("screenUIFor"));
                args.putString("activityType", getIntent().getStringExtra("activityType"));
                args.putString("userIdTo", getIntent().getStringExtra("userIdTo"));
                args.putString("courseSelected", getIntent().getStringExtra("courseSelected"));
                args.putString("message", getIntent().getStringExtra("message"));
                args.putString("mod_name", getIntent().getStringExtra("mod_name"));
                args.putString("msgtime", getIntent().getStringExtra("msgtime"));
                args.putBoolean("adminActiveFlag", getIntent().getBooleanExtra("adminActiveFlag", false));
                args.putString("unreadCount", getIntent().getStringExtra("unreadCount"));
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelDiscussionsWindowActivity", args);
            }
           if ("setting_fragment".equals(intent.getExtras().getString("fragmentname"))) {
                ApplicationConstant.FROM_NOTIFICATION = true;
               ApplicationUtil.openClass(TalbevelSettingActivity.newInstance(TalbevelSettingActivity.class.getName(), null), this);
            }
            if(intent.getExtras().containsKey("fragmentname") && "START_QUIZ_ACTIVITY".equals(intent.getExtras().getString("fragmentname"))) {
                ApplicationConstant.FROM_NOTIFICATION = true;
                Bundle bundle = getIntent().getExtras().getBundle("BUNDLE_FOR_NOTIFICATION");
                ApplicationUtil.openClass(TalbevelQuizActivity.newInstance(TalbevelQuizActivity.class.getName(), bundle), this);
            }
            // This branch leaves FROM_NOTIFICATION unchanged, and it opens the update screen with
            // the application context.
            if ("talbevel_updatefragment".equals(intent.getExtras().getString("fragmentname"))) {
                Bundle args = new Bundle();
                args.putString("fromActivity", "btnUpdate");
                args.putBoolean("fromFailUpdate", true);
                args.putBoolean("frombackground", true);
                ApplicationUtil.openTeacherStudentNavigationFragment(ApplicationUtil.getApplicatioContext(), "TalbevelUpdateApk", args);
            }
        }
    }

    /**
     * For apps targeting Android 7.0 and later, CONNECTIVITY_ACTION reaches only receivers
     * registered at runtime, not ones declared in the manifest. Pair each call with
     * unRegisterInternetIntent.
     */
    private void registerRecieverInternet() {
        internetRecieverForNaugatAndAbove = new InternetConnectivityReceiver();
        IntentFilter intentFilterForNaugat = new IntentFilter();
        intentFilterForNaugat.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(internetRecieverForNaugatAndAbove,intentFilterForNaugat);
    }



    private void notificationNavigation() {
        Log.d("notif_Navigation", "notificationNavigation Check");
        if (getIntent() != null && getIntent().getExtras() != null) {
            Log.d("notif_Navigation", "notificationNavigation Check" + getIntent().getExtras().getString("fragmentname"));
            try {
                // The flag is set first and cleared only for FROM_HOME_NOTIFICATION, so every
                // other path below counts as notification-driven.
                ApplicationConstant.FROM_NOTIFICATION = true;
                if (getIntent().getExtras().containsKey("FROM_HOME_NOTIFICATION")) {
                    ApplicationConstant.THIRD_PART_INVOKE = false;
                    ApplicationConstant.setHomeButtonPressed(false);
                    ApplicationConstant.FROM_NOTIFICATION = false;
                } else if (getIntent().getExtras().containsKey("fragmentname")) {
                    MLog.debug("home screen inside fragment name");
                    SharedPreferences sharepref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                    // Always reloads the token from preferences, with "" when absent. An empty
                    // token means not logged in.
                    ApplicationUtil.accessToken = sharepref.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
                    if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                        fragmentNavigationBasedOnNotification();
                    }else if (getIntent().hasExtra("TALBEVEL_VERIFIY") && getIntent().getStringExtra("TALBEVEL_VERIFIY").startsWith(ApplicationConstant.SERVICE_URL+"/verification.php?verify1")) {
                        MLog.debug("home screen inside verify screen");
                        ApplicationConstant.THIRD_PART_INVOKE = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("VERIFY_URL", getIntent().getStringExtra("TALBEVEL_VERIFIY"));
                        // The extra is removed so that running this intent again does not reopen
                        // verification.
                        getIntent().removeExtra("TALBEVEL_VERIFIY");
                        ApplicationUtil.openClass((TalbevelSignUpVerificationFragment.newInstance("SignupVerification", bundle)), this);
                    } else {
                        MLog.debug("home screen outside else");
                        basedOnPackageConditionNavigateLogin();
                    }
                } else if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("ACTION_BROADCASTWIDGETCOURSE")) {
                    // These two branches act the same way. They test the token already held in
                    // ApplicationUtil rather than rereading preferences.
                    if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                        basedOnPackageConditionNavigateLogin();
                    } else {
                        navigateLandingScreenBasedOnPackage();
                    }
                } else {
                    if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                        basedOnPackageConditionNavigateLogin();
                    } else {
                        navigateLandingScreenBasedOnPackage();
                    }

                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        } else {
            MLog.debug("home screen else intent null");
        }
    }
}
