package com.talbevel.app.uilib;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import com.google.android.material.navigation.NavigationView;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogStudentBinding;
import com.talbevel.app.uilib.databinding.TalbevelPopupDialogUniversityBinding;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class Home extends AppCompatActivity implements ISyncWorkerSubscriber, NavigationView.OnNavigationItemSelectedListener, ModuleActivity.BackHandlerInterface, View.OnTouchListener, TalbevelDirectionHelpImplActivity.GetSelected, View.OnClickListener {

    Toolbar toolbar;
    private TalbevelPrintLog printLog;
    boolean is_first;
    public static Boolean registerUserFlag = false;
    public Logger MLog;
    private Context context;
    private SharedPreferences sharedPreferencesSignup;
    SyncStripHandler syncStripHandler;
    ArrayList<ArrayList<String>> courseList;

    BroadcastReceiver mScreenStateReceiver;

    private ImageView webViewFragmentButton;

    private ImageView settingCourseButton;

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationConstantBase.IS_ACTIVITY_RESUMED = true;
        ApplicationUtil.setHomeInstance(this);
        ApplicationUtil.getInstance().setToolbar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerRecieverInternet();
        }

        sharedPreferencesSignup = context.getSharedPreferences("signupdata", Context.MODE_PRIVATE);

        webViewFragmentButton = findViewById(R.id.webView_fragment_button);

        settingCourseButton = findViewById(R.id.setting_course_button);

        settingUpGlobalEssentialVar();

        ApplicationUtil.APPLICATION_STATE = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenStateReceiver, filter);

        MLog.warn("On resume called on Home1");

        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            espMenuRenderChanges();
        }

        printLog.d("home activity ", "onresume called home screen ApplicationConstant.APK_NOTIFICATION_FLAG is--> " + ApplicationConstantBase.APK_NOTIFICATION_FLAG);

        try {
            String token;
            SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
            token = sharedPreferences.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
            if (token.equalsIgnoreCase("")) {
                MLog.warn("On resume called on Home2");

                hanlderMandatoryModuleAlerts();

                registerUserFlag = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).getBoolean("REGISTER_USER_FLAG", false);
                if (is_first && ApplicationUtil.checkInternetConn(context) && registerUserFlag.equals(false)) {
                    printLog.d("Token got", "got1");
                    is_first = false;
                    Bundle bundle = new Bundle();
                    bundle.putString("registationMode", "fromUtill");
                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {

                        if (!ApplicationConstant.getHomeButtonPressed() && !ApplicationConstant.THIRD_PART_INVOKE) {
                            if (!ApplicationUtil.isUserExist) {
                                if (ApplicationUtil.checkApplicationPackage(context)) {
                                    ApplicationUtil.openStudentFragment(context, "TalbevelLoginSignUpTeacherActivity", null);
                                } else if (ApplicationConstant.ORGANIZATION.equalsIgnoreCase("None")) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelStudentProfStartFragment", null);
                                } else {
                                    Bundle orgBundle = new Bundle();
                                    orgBundle.putString("organisation_server_id", ApplicationConstant.ORGANIZATION);
                                    ApplicationUtil.isProfleEditFirstTime = true;
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelOrganisationDetailTabFragment", orgBundle);
                                }

                            } else {
                                ApplicationUtil.getFragmentManager().beginTransaction().replace(R.id.fragment_container, TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null)).commit();
                            }
                        } else {
                            if (ApplicationConstant.THIRD_PART_INVOKE_NOTIFICATION) {
                                whileNavigateonESP();
                            } else {
                                ApplicationConstant.setHomeButtonPressed(false);
                                ApplicationConstant.THIRD_PART_INVOKE = false;
                            }
                        }

                    } else if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                        basedOnPackageConditionNavigateLogin();
                    }
                } else {
                    MLog.warn("On resume called on Home3");
                    if (is_first) {
                        ApplicationUtil.IS_FIRST = "yes";
                        Home.registerUserFlag = false;
                    } else {
                        ApplicationUtil.IS_FIRST = "no";
                    }
                    if (!ApplicationConstant.WEB_BROSER_OPENED && !ApplicationConstant.getHomeButtonPressed() && !ApplicationConstant.THIRD_PART_INVOKE) {
                        printLog.d("Token got", "got2");
                        if (ApplicationConstantBase.BUILD_CONFIG != 1) {
                            MLog.warn("On resume called on Home7");
                            basedOnPackageConditionNavigateLogin();
                        } else {

                            if (!ApplicationUtil.isUserExist) {
                                if (ApplicationUtil.checkApplicationPackage(context)) {
                                    ApplicationUtil.openStudentFragment(context, "TalbevelLoginSignUpTeacherActivity", null);
                                } else if (ApplicationConstant.ORGANIZATION.equalsIgnoreCase("None")) {
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelStudentProfStartFragment", null);
                                } else {
                                    Bundle orgBundle = new Bundle();
                                    orgBundle.putString("organisation_server_id", ApplicationConstant.ORGANIZATION);
                                    ApplicationUtil.isProfleEditFirstTime = true;
                                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelOrganisationDetailTabFragment", orgBundle);
                                }
                            } else {
                                MLog.warn("hello from 2133");
                                ApplicationUtil.getFragmentManager().beginTransaction().replace(R.id.fragment_container, TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null)).commit();
                            }
                        }
                    } else {
                        if (ApplicationConstant.THIRD_PART_INVOKE_NOTIFICATION) {
                            MLog.warn("On resume called on Home5");
                            ApplicationConstant.WEB_BROSER_OPENED = false;
                            ApplicationConstant.setHomeButtonPressed(false);
                            ApplicationConstant.THIRD_PART_INVOKE = false;
                            ApplicationConstant.THIRD_PART_INVOKE_NOTIFICATION = false;
                            navigateLandingScreenBasedOnPackage();
                        } else {
                            MLog.warn("On resume called on Home6");
                            if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken.equalsIgnoreCase("")) {
                                basedOnPackageConditionNavigateLogin();
                            } else {
                                navigateLandingScreenBasedOnPackage();
                            }

                            ApplicationConstant.WEB_BROSER_OPENED = false;
                            ApplicationConstant.setHomeButtonPressed(false);
                            ApplicationConstant.THIRD_PART_INVOKE = false;
                        }
                    }

                }
            } else {

                setApplicationVarFromPref(sharedPreferences);

                MLog.warn("On resume called on Home8");

                if (ApplicationConstant.THIRD_PART_INVOKE || ApplicationConstant.getHomeButtonPressed()) {

                    ApplicationConstant.THIRD_PART_INVOKE = false;
                    ApplicationConstant.setHomeButtonPressed(false);
                    if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("fragmentname")) {


                        notificationNavigation();

                    } else if (ApplicationUtil.ATTENDANCE_TIME_CHANGE) {
                        ApplicationUtil.openClass(CommonAttendanceSystem.newInstance(CommonAttendanceSystem.class.getName(), null), Home.this);
                    }

                } else {

                    if (ApplicationConstant.FROM_NOTIFICATION) {
                        MLog.warn("On resume called on Home10");
                        displaySyncStripWhileSyncRunning();
                    } else {

                        MLog.warn("On resume called on Home11");

                        if (ApplicationConstant.BUILD_CONFIG == 1) {
                            whileNavigateonESP();
                        } else {
                            if (sharedPreferences.contains("ApplicationConstantBase.EMAIL_SET")
                                    && sharedPreferences.contains(ApplicationConstantBase.EMAIL_SET)
                                    && sharedPreferences.getBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, false)) {

                                MLog.warn("On resume called on Home13");
                                navigateLandingScreenBasedOnPackage();
                                MLog.debug("home screen starting bgnotfication service 3rd");
                                displaySyncStripWhileSyncRunning();
                            } else {
                                MLog.warn("On resume called on Home12");
                                checkEmailAgreementDone();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            printLog.exception(e);
        }

        ApplicationUtil.internetOnFlagDoAction = ApplicationUtil.checkInternetConn(context);

        sendNotification();

    }

    public void alertFiveDayLogin() {

        try {

            UserEntity userEntity = new UserEntity();
            String lastAccessTime = userEntity.getConfigurationInfoForAlert("lastAccessTime");

            if (lastAccessTime != null && lastAccessTime.trim().length() > 0) {
                Log.d("alertFiveDayLogin", "alertFiveDayLogin");
                showCustomDialog(lastAccessTime);
                savelastAccessTime(userEntity);

            } else {

                savelastAccessTime(userEntity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ApplicationUtil.loggerInfo(ex);
        }
    }

    public void showCustomDialog(String currentTime) {


        long timeDiff = ApplicationUtil.getCurrentUnixTime() - Long.parseLong(currentTime);
        long day =timeDiff / 86400;

        TalbevelPopupDialogUniversityBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.talbevel_popup_dialog_university, null, false);
        TalbevelPopupDialogStudentBinding dialogBinding1 = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.talbevel_popup_dialog_student, null, false);
        dialogBinding1.welcomeTextId.setText( "you have been away more than " +day + " days");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (ApplicationUtil.checkApplicationPackage(context)) {
            builder.setView(dialogBinding.getRoot());
        } else {
            builder.setView(dialogBinding1.getRoot());
        }
        AlertDialog dialog = builder.create();

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCancelable(true);
    }

    public void savelastAccessTime(UserEntity userEntity) {
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("value", ApplicationUtil.getCurrentUnixTime());
            userEntity.updateConfigurationDataInDB(contentValues, "lastAccessTime");


        } catch (Exception ex) {
            ex.printStackTrace();
            ApplicationUtil.loggerInfo(ex);
        }
    }

    public void sendNotification() {
        ArrayList<ArrayList<String>> mArrayListPushNotification = null;
        String[] colarray = {"course_server_id", "group_server_id",
                "student_id", "attendance_status",
                "attendance_code", "security_code",
                "is_remote", "attendance_time", "modified_time",
                "is_validated", "lat_lng,is_deleted"};
        // unsynced attendance records older than three days
        mArrayListPushNotification = ApplicationUtil.getInstance().uploadListFromDB("common_attendance_detail", colarray,
                "is_sync='0' and attendance_time <=(" + ApplicationUtil.getCurrentUnixTime() + "- 259200)", context);
        if (mArrayListPushNotification != null && mArrayListPushNotification.size() > 0) {
            ApplicationUtil.generateCommonNotification(context, "Push Notification", "Push Notification", null, 1121224);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CoursesEntity coursesEntity = new CoursesEntity(context);
                    if (courseList != null) {
                        courseList.clear();
                        courseList = null;
                    }
                    courseList = new ArrayList<ArrayList<String>>();


                    courseList = coursesEntity.getAllCoursesName();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ApplicationUtil.loggerInfo(ex);
                }
            }
        }).start();
    }

    private void navigateLandingScreenBasedOnPackage() {
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
            if (ApplicationUtil.checkApplicationPackage(context)) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseMergedListFragment", null);
            }
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelDashBoardNavigator", null);
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelKidsDashboardScreen", null);
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelCourseTeacherMergedListFragment", null);
        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "SessionFormatCourse", null);
        }
    }

    private void basedOnPackageConditionNavigateLogin() {
        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 2) {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelConfernenceLoginFragment", null);
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
            Boolean setBool = sharedPreferencesSignup.contains("signup");
            if (setBool == false) {
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelSignUpParentFragment", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelLoginScreenFragment", null);
            }
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
            if (ApplicationUtil.checkApplicationBundle(context) == 2) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", null);
            } else {

                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidLoginScreenFragment", null);
            }
        } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {

            if (ApplicationUtil.checkApplicationBundle(context) == 2 || ApplicationUtil.checkApplicationBundle(context) == 3) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachTeacherLoginFragment", null);

            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherKidLoginScreenFragment", null);
            }

        } else {
            ApplicationUtil.openTeacherStudentNavigationFragment(this, "TalbevelLoginScreenFragment", null);
        }
    }

    private void whileNavigateonESP() {
        SharedPreferences prefs = context.getSharedPreferences(ApplicationConstant.SIGNUP_SHARED_PREF_NAME, MODE_PRIVATE);
        Boolean setBool = prefs.getBoolean("TABLET_SIGNUP", false);
        if (setBool.equals(true)) {
            ApplicationUtil.openClassFinishTeacher(this, "TalbevelSelectCourseTypeTabFragment", null);
        } else {
            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 1) {
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseTeacherMergedListFragment", null);
            } else {
                ApplicationUtil.openTeacherStudentNavigationFragment(this, "SessionFormatCourse", null);
            }
        }
        ApplicationUtil.IS_FIRST = "no";
    }

    private void displaySyncStripWhileSyncRunning() {
        MLog.debug("home screen starting bgnotfication service 3rd");

        boolean isMyServiceRunning = ApplicationUtil.isMyServiceRunning(context, "com.talbevel.app.background.BGNotificationService");
        if (isMyServiceRunning) {
            if (!ApplicationConstantBase.COURSE_SYNC_FLAG && !ApplicationConstant.FILE_SYNC_FLAG
                    && !ApplicationConstantBase.IMAGE_SYNC_FLAG && !ApplicationConstantBase.SYNC_FLAG)
            {
                MLog.info("home screen inside if stop thn start");
                Intent intent = new Intent(context, BGNotificationService.class);
                syncStripHandler = SyncStripHandler.getSyncStripHandler(this);
                intent.putExtra("SYNC_STRIP_MESSANGER", new Messenger(syncStripHandler));
                context.stopService(intent);
                context.startService(intent);

            } else {
                MLog.info("home sceeen inside else bgnotification");
            }
        } else {
            MLog.info("home screen inside else fresh start");
            Intent intent = new Intent(context, BGNotificationService.class);
            syncStripHandler = SyncStripHandler.getSyncStripHandler(this);
            intent.putExtra("SYNC_STRIP_MESSANGER", new Messenger(syncStripHandler));
            context.startService(intent);
        }
    }

    private void setApplicationVarFromPref(SharedPreferences sharedPref) {
        ApplicationUtil.accessToken = sharedPref.getString(ApplicationConstantBase.LOGIN_TOKEN, "");
        ApplicationUtil.userId =sharedPref.getString(ApplicationConstantBase.LOGIN_USERID,"");
        ApplicationUtil.userIdParent =sharedPref.getString(ApplicationConstantBase.LOGIN_USERID,"");
        UserEntity userEntity = new UserEntity();
        try {
            if (ApplicationUtil.userId!=null && ApplicationUtil.userId.trim().isEmpty() || ApplicationUtil.userId.equals("1")) {
                printLog.d("Fetch user id and set at application level and save in share prefrence", "");
                ApplicationUtil.userId= userEntity.getUserIdFromDB();
                ApplicationUtil.userIdParent= userEntity.getUserIdFromDB();
                printLog.d("User id fetcherd fron db", ApplicationUtil.userId);
                SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
                sharedPrefEditor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId);
                sharedPrefEditor.apply();
            }

            if (ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                ApplicationUtil.accessTokenParent = userEntity.getParentAccesToken();
                ApplicationUtil.userNameParent=sharedPref.getString(ApplicationConstantBase.LOGIN_USERNAME,"");
            }
            ApplicationUtil.fname =sharedPref.getString(ApplicationConstantBase.LOGIN_FIRSTNAME,"");
            ApplicationUtil.lname =sharedPref.getString(ApplicationConstantBase.LOGIN_LASTNAME,"");
            ApplicationUtil.userName =sharedPref.getString(ApplicationConstantBase.LOGIN_USERNAME,"");
            ApplicationUtil.password = sharedPref.getString(ApplicationConstantBase.LOGIN_PASSWORD,"");
            ApplicationUtil.microsoftUserName =sharedPref.getString(ApplicationConstantBase.LOGIN_MICROSOFT_USERNAME,"");
            ApplicationUtil.ALTERNATE_LOGIN =sharedPref.getString(ApplicationConstantBase.ALTERNATE_LOGIN,"").equals("1");
            ApplicationUtil.kidscode = sharedPref.getString(ApplicationConstantBase.KIDS_CODE,"");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
