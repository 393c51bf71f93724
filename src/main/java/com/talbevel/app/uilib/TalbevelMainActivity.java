/*
 * Runs the login screen as a retained fragment. It picks which identifier field to show (dial code
 * plus number, email, or student code) from build flags and the stored login type, and prefills
 * the last user. LoginToUser checks the local user table by ciphered password. It then verifies
 * offline, calls the server's login, or starts a central-info sync whose result comes back through
 * workerSucceed or workerFailed. Worker threads report to main-thread Handler fields built in
 * onCreateView and onResume, which dismiss the progress dialog, show errors, or route onward after
 * success. State is shared through lgnDTO, static ApplicationUtil user fields and preference
 * files.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.talbevel.app.activitywallactivity.PendingNotificationDataSyncActivity;
import com.talbevel.app.activitywallinterface.INotification;
import com.talbevel.app.animation.CustomAlphaAnimatedButton;
import com.talbevel.app.animation.CustomAlphaAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAlphaAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.ProfessionalCourseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.topicContentEnryption;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.IUIInterface;
import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.sendingservices.SendCentralServerInfoService;
import com.talbevel.app.sync.syncmanager.CourseTypeSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.UpdatePreferencesDataService;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.CountryDataUtil;
import com.talbevel.app.util.SyncStripHandler;
import com.talbevel.app.views.FontPreference;
import com.talbevel.app.views.FontStyle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.FileUtils;

/**
 * Implements View.OnClickListener for the form controls wired in createMoodleViews, while the
 * header controls use the separate myClick listener. As an ISyncWorkerSubscriber it receives sync
 * worker results between the subscribe in onResume and the unsubscribe in onPause.
 */
@SuppressWarnings("unchecked")
public class TalbevelMainActivity extends TalbevelModuleSearchImplActivity implements View.OnClickListener, ISyncWorkerSubscriber {
    /**
     * Host activity captured in onAttach. Every dialog, preference, database and service call in
     * this class goes through it, so it is null until the screen is attached.
     */
    private Context context;
    /**
     * Static flag shared across instances. checkIsFirst treats true as a reason to update
     * IS_FIRST, and resets it to false when is_first holds.
     */
    public static Boolean registerUserFlag = false;
    /**
     * Host activity cast in onAttach, so attaching to an activity that does not implement
     * GetSelected throws ClassCastException. onResume reports this screen to it.
     */
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    /**
     * Callback notified through onAuthentication after a successful non-first login on a current
     * build. The call is skipped when the field is null.
     */
    CommunicateHome ActivityContext;
    private Spinner zipCodeSpin;
    private LinearLayout linearFrame;
    private ProgressDialog progressDialog;
    private CustomAnimatedLinearLayout talbevelSignUp;
    private CustomAnimatedLinearLayout settingLL;
    private CustomAnimatedLinearLayout supportLL;
    /**
     * Parallel lists filled from CountryDataUtil.getCountryDataFromDb: list holds the spinner
     * labels and list2 the dial-code strings at the same positions. The spinner's selected
     * position therefore indexes list2 when a user name such as "+12-345678" is built.
     */
    List<String> list = new ArrayList<String>();
    List<String> list2 = new ArrayList<String>();
    /**
     * Value of the configuration key login_type, read by createDatabaseAgain when it opens an
     * existing database.
     */
    private String isMultiLoginAllow = null;
    /**
     * Spinner position chosen by createMoodleViews from a saved or fixed dial code. It comes from
     * List.indexOf, so it is -1 when the code is not in list2. It is handed to the forgot-password
     * screen as countryValue.
     */
    private int countryPosition = 0;
    private CustomAnimatedRelativeLayout talbevelMainRelativeLayout;
    private CustomAnimatedLinearLayout relativeLayoutMain;
    private CustomEditText emailTxt;
    private CustomEditText studentcodeText;
    private View zipCodeUsernameDivider;
    private View usernamePasswordDivider;
    private View passwordLoginButtonDivider;
    private CustomAlphaAnimatedTextView forgotPasswordTxt;
    private TextInputLayout uInput;
    private TextInputLayout eInput;
    private TextInputLayout studentCodeTop;
    /**
     * Screen name passed in the parameters bundle. onBackPressedFragment pops back to it when it
     * names one of the two sign-up screens, and it is sent with the login analytics event.
     */
    private String previousFragment;
    private CustomAlphaAnimatedImageViewLayout settingsImg;
    private CustomAlphaAnimatedImageViewLayout imgSupportLauncher;
    private CustomAlphaAnimatedImageViewLayout loginSignupImageView;
    private CustomAlphaAnimatedTextView talbevelSignUpTextView;
    private CustomAlphaAnimatedTextView supportLauncherTxt;
    private CustomAlphaAnimatedTextView settingsTxt;
    private CustomAnimatedLinearLayout talbevelSetting;
    private CustomAnimatedLinearLayout talbevelSupportLauncher;
    private CustomAnimatedImageViewLayout imageTeacherLogo;
    private CustomAnimatedTextView selectCountryTextView;
    private CustomAnimatedTextView clickToOpenUrl;

    /**
     * Static flag set to true on successful login routing, on the outdated-build path, and when
     * checkIsDefault finds a stored access token.
     */
    public static boolean FromLoginFlag = false;
    /**
     * Creates the screen with its arguments: the class name under fragmentname and the caller's
     * bundle under parameters. onCreate reads both back.
     */
    public static TalbevelMainActivity newInstance(String name, Bundle args) {
        TalbevelMainActivity talbevelMainActivity = new TalbevelMainActivity();
        Bundle bundle = new Bundle();
        bundle.putString("fragmentname", name);
        bundle.putBundle("parameters", args);
        talbevelMainActivity.setArguments(bundle);
        return talbevelMainActivity;
    }

    /**
     * setRetainInstance keeps this instance across configuration changes, so lgnDTO, the handlers
     * and in-flight worker threads keep referring to the same object.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Unpacks the arguments from newInstance. previousFragment is reset to null only when a
     * parameters bundle exists without that key; with no bundle it keeps its current value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fragmnetName = getArguments().getString("fragmentname");
            this.bundle = getArguments().getBundle("parameters");

            if (this.bundle != null) {
                if (this.bundle.containsKey("previousFragment")) {
                    previousFragment = this.bundle.getString("previousFragment");
                } else {
                    previousFragment = null;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stores the host as context and disables the navigation drawer while the login screen is
     * attached. The success handler enables the drawer again once a login goes through.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        ApplicationUtil.getInstance().setDrawerEnableDisable(false);
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    /**
     * Device identifier read at the start of each LoginToUser call and compared on worker threads
     * with the ids the server returns. When it is empty it may be replaced by the server's device
     * id.
     */
    private String currentdeviceimeinumber;
    private CustomEditText unameTxt;
    private CustomEditText passTxt;
    private CustomAnimatedImageViewLayout imgLogin;
    private CustomAlphaAnimatedButton logintext;
    /**
     * The handlers below are created on the main thread in onResume (uiHandler also in
     * onCreateView). Worker threads only call sendEmptyMessage on them, so every dialog and
     * text-field change they make runs on the UI thread.
     */
    private Handler imeierrorhandler;
    private Handler uiHandler;
    /**
     * Message shown by loginerrorhandler for any message code other than 1. onCreateView sets it
     * to the unknown_error string, and it is replaced with the server's response message before a
     * refused first login is reported.
     */
    private String errorMsg;
    private Handler errorhandler;
    private Handler loginerrorhandler;
    private Handler loginErrorHandler;
    private Handler loginexchandler;
    private Handler loginsuccessHandler;
    /**
     * Last identifier shown in the form, in one of several shapes: "code-number" with a hyphen for
     * phone logins, an email, or a student code. It can also be "0", which checkUserInformation
     * writes and checklastLoginUsername turns back into an empty string.
     */
    private String lastLoginUserName = "";
    /**
     * Stored central_server_login_type. Throughout this class "1" selects the email field and "2"
     * the student-code field; "3", "0" or an empty value selects the dial code plus number fields.
     */
    private String lastloginType = "";
    private String lastLoginCentralUser = "";
    /**
     * Database file name used by checkDatabaseFileExist; onCreateView sets it to
     * ApplicationConstant.DB_NAME.
     */
    private String sqliteFile = "";
    private String dbFileName = "talbevelDB";
    /**
     * Login request and response object shared by the UI thread, login worker threads and the sync
     * callbacks. The server call replaces it with the returned object, whose getters then supply
     * the saved profile fields.
     */
    LoginDTO lgnDTO = new LoginDTO();
    private Handler multiLoginHandler;
    /**
     * Passed as registationMode when onRegisterLaunch opens the registration screen.
     */
    private String fromUtiilVAlue = "fromUtill";
    /**
     * Set when the go button is clicked. Once true, countryDataUpdated broadcasts stop rebuilding
     * the form, so a country-list refresh cannot reset the fields while a login is running.
     */
    private boolean isLogin = false;
    /**
     * Keeps onResume from reopening an existing database more than once. createDatabaseAgain sets
     * it from its worker thread, so whether onResume's first call still reopens depends on whether
     * the onCreateView thread has run by then.
     */
    private boolean isCreateDBCalled = false;
    /**
     * Installed version code, set by updateHomeData's worker thread. uiHandler compares it with
     * availableVersion to decide whether the update link is shown.
     */
    private int currentApkVersionCodeInstall = 0;
    private boolean is_force = false;
    private Handler roleMismatchHandler;
    /**
     * Server-advertised build. A non-zero value above the installed code shows the update link:
     * installed 40 with available 42 shows it, while available 0 hides it.
     */
    private int availableVersion = 0;
    private String userEmail;
    /**
     * Configuration value build_update_status, read on the local verification thread. The success
     * handler treats only "1" as a finished update and then routes to profile edit or terms
     * instead of the course list.
     */
    private String is_Update_Done = "0";
    private String currentLoginVal = "";
    private boolean is_forced = false;
    private int positionCountry = 0;
    /**
     * Latest build from the user setting latestapk_version, parsed by createDatabaseAgain. It
     * stays 0 when the setting is blank. checkIsDefault treats an installed version below it as
     * outdated.
     */
    private int latestVer;
    /**
     * Result of anyUserFirstLogin, set by createDatabaseAgain. LoginToUser takes its server-login
     * branch whenever it is true, and createMoodleViews hides the forgot-password link.
     */
    boolean is_first;
    private View view;

    String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";

    /**
     * Cancelled on back press when set.
     */
    protected Dialog dialog;
    protected Handler handler;

    /**
     * progressDBHandler is notified after a database is created from scratch, and
     * progressMainDBHandler after an existing one is opened. Both lead to checkIsDefault; the
     * version built late in onResume also runs checkIsFirst(true) first.
     */
    private Handler progressDBHandler;
    private Handler progressMainDBHandler;

    /**
     * Number restored into unameTxt by loginerrorhandler. LoginToUser compares the field with it
     * to tell a missing password apart from a blank form.
     */
    private String validusername;
    /**
     * Shows the license failure dialog and clears the password when the central-info sync reports
     * LICENSE_FAIL.
     */
    private Handler progressLicenseHandler;
    /**
     * Notification manager fetched in onResume. stopForegroundCompat cancels through it only when
     * it is set.
     */
    private NotificationManager mNM;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * on pause state of activity
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        printLog.d("login screen ", "on pause called ModdleMainActivity");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(TalbevelMainActivity.this);
            }
        });
        thread.start();
    }

    private boolean enableGoButton = false;

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Registered in onCreateView for two local broadcast actions and unregistered in onDestroy. A
     * country-data update rebuilds the spinner and prefilled fields unless a login has started. A
     * database change swaps a fresh login screen into fragment_container with no parameters, so
     * its previousFragment stays null.
     */
    private BroadcastReceiver broadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("com.app.countryDataUpdated")) {
                if (!isLogin) {
                    createMoodleViews();

                }
            }
            if (intent.getAction().equalsIgnoreCase("com.app.databaseVaraible")) {

                try {
                    // Any exception thrown while committing the replacement is logged, and the
                    // current screen stays.
                    ApplicationUtil.getFragmentManager().beginTransaction().replace(R.id.fragment_container, TalbevelMainActivity.newInstance(TalbevelMainActivity.class.getName(), null)).commit();
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }

            }

        }

    };

    private long mLastClickTime = 0L;

    /**
     * Handles the header controls (support, settings, sign-up) and the user-name field. The form's
     * go button and forgot-password link go to this class's own onClick instead.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.unameTxt) {
                ApplicationUtil.hideShowSoftKeyboard(context, relativeLayoutMain);
            } else if (viewId == R.id.SupportLauncher) {
                String supportMessage;
                // BUILD_CONFIG 1 fills a two-slot format: slot 0 is a phone number chosen by
                // checkApplicationPackage and slot 1 the support email. Other builds format
                // TO_EMAIL_ID into a single message.
                if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                    String[] supportDetails = new String[2];
                    supportDetails[1] = getString(R.string.support_esp_email);
                    if (ApplicationUtil.checkApplicationPackage(context)) {
                        supportDetails[0] = getString(R.string.support_esp_teacher_number);
                    } else {
                        supportDetails[0] = getString(R.string.support_esp_student_number);
                    }
                    supportMessage = ApplicationUtil.getStringFormat(context, R.string.support_esp, supportDetails);
                } else {
                    supportMessage = String.format(getResources().getString(R.string.support_selection_message), ApplicationConstantBase.TO_EMAIL_ID);
                }
                // The dialog cannot be dismissed by back or outside taps. Its only button opens
                // the mail chooser with the plain support message.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(false);
                builder.setMessage(supportMessage);
                builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        openMailClientApplication(false);
                    }
                });
                final AlertDialog alertDialog = builder.create();
                // The positive button is coloured in the show listener because
                // AlertDialog.getButton returns null until the dialog has been shown.
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_green));
                    }
                });
                alertDialog.show();
            } else if (viewId == R.id.setting) {
                // Opens the system settings screen through the generic settings action.
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            } else if (viewId == R.id.talbevel_sign_up_button) {
                // checkApplicationPackage picks the sign-up screen: true opens
                // TalbevelSignUpTeacher and false opens TalbevelSignUpFragment. Both need a
                // connection; without one the settings message is shown and checkInternet is
                // called.
                if (ApplicationUtil.checkApplicationPackage(context)) {
                    if (ApplicationUtil.checkInternetConn(getActivity())) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSignUpTeacher", null);
                    } else {
                        ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                        checkInternet(context);
                    }
                } else if (ApplicationUtil.checkInternetConn(getActivity())) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSignUpFragment", null);
                } else {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.settings_dialog_msg)).show();
                    checkInternet(context);
                }
            }
        }
    };

    /**
     * On resume state of activity
     */
    @Override
    public void onResume() {
        super.onResume();
        getSelected.getSelectedFragmentName(21,false);
        printLog.d("login screen", "login resume is called-- userId=====> " + ApplicationUtil.userId + "----" + ApplicationUtil.IS_FIRST + " DBAdapter.SD_CARD == " + DBAdapter.SD_CARD);
        // Interim handler that only runs checkIsDefault. It is replaced later in this method by
        // one that also calls checkIsFirst(true).
        progressMainDBHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                checkIsDefault();
                return false;
            }
        });
        reinitializeData();
        // DB_PATH is always SD_CARD plus FOLDER_NAME with a trailing separator; for example
        // SD_CARD "/data/app" gives "/data/app/<FOLDER_NAME>/". When SD_CARD is null or empty, the
        // internal storage path is stored into it first, so later resumes take this first branch.
        if ((DBAdapter.SD_CARD != null) && (!DBAdapter.SD_CARD.equals(""))) {
            printLog.d("login screen", " DBAdapter.SD_CARD=== not null  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH);
            DBAdapter.DB_PATH = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;
        } else {
            DBAdapter.SD_CARD = ApplicationUtil.getInternalStoragePath();
            DBAdapter.DB_PATH = DBAdapter.SD_CARD + File.separator + ApplicationConstant.FOLDER_NAME + File.separator;
            printLog.d("login screen", " DBAdapter.SD_CARD=== null  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH);
        }
        File fileOne = new File(DBAdapter.DB_PATH + ApplicationConstant.DB_NAME);
        printLog.d("do nothing", " DBAdapter.SD_CARD outside  " + DBAdapter.SD_CARD + " == DBAdapter.DB_PATH == " + DBAdapter.DB_PATH);
        // If database file is not created then create it
        if (fileOne.exists()) {
            printLog.d("do nothing", " nothing is required as database is already created");
            // The first handling of an existing database file reopens it and reads the first-login
            // state. Later resumes only refresh the stored country list and check the server for
            // new countries.
            if (!isCreateDBCalled) {
                createDatabaseAgain(true);
                isCreateDBCalled = true;
            } else {
                CountryDataUtil.setCountryListINDB(context);
                CountryDataUtil.checkNewCountryOnServer(context);
            }
        } else {
            printLog.d("do nothing", " nothing is required as database is already not created");
            // With no database file, the remembered user is dropped and a new database is created;
            // createDatabaseAgain(false) then notifies progressDBHandler.
            lastLoginUserName = "";
            unameTxt.setText("");
            createDatabaseAgain(false);
        }
        // Paired with the unsubscribe in onPause. This subscription is what routes the
        // central-info sync result to workerSucceed or workerFailed.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
        currentClassName = "com.talbevel.app.uilib.TalbevelMainActivity";
        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Used by workerSucceed and workerFailed when LICENSE_FAIL is set.
        progressLicenseHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showLicenseFaildialog();
                passTxt.setText("");
                return false;
            }
        });
        // Posted by updateHomeData after it has read the installed and available build numbers. It
        // shows the update link only for a newer non-zero build, and tapping the link opens the
        // update screen.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                printLog.d("apk availabe version is---> ", availableVersion + " availableVersion is---> " + currentApkVersionCodeInstall);
                CustomAlphaAnimatedTextView view = (CustomAlphaAnimatedTextView) TalbevelMainActivity.this.view.findViewById(R.id.updatetxt);
                if (availableVersion != 0 && availableVersion > currentApkVersionCodeInstall) {
                    view.setVisibility(View.VISIBLE);

                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            updateTalbevelFunction();

                        }
                    });
                } else {
                    view.setVisibility(View.GONE);
                }

                return false;
            }
        });

        // Reached when a login worker throws. It restores the remembered user name and shows the
        // generic application error.
        loginexchandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog.dismiss();
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context, getString(R.string.APPLICATION_ERROR)).show();

                return false;
            }
        });
        // Reached when the local lookup fails and there is no connection to ask the server. It
        // clears and refocuses the password field before showing the login error.
        loginErrorHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                passTxt.setText("");
                passTxt.requestFocus();
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context, getString(R.string.LOGIN_ERROR_MSG)).show();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return false;
            }
        });
        // Reached when starting the server login throws on the UI thread. It only restores the
        // user name and closes the progress dialog, with no message.
        errorhandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                checklastLoginUsername();

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                return false;

            }
        });

        // Server refusal handler: message code 1 shows the fixed login error, and any other code
        // shows errorMsg (the server's message or the unknown_error text). It then restores the
        // user name. For a remembered "code-number" value it puts the number part back into
        // unameTxt and validusername, so "+12-345678" restores "345678".
        loginerrorhandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (msg.what == 1) {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.LOGIN_ERROR_MSG)).show();
                } else {
                    ApplicationUtil.showAlertDialog(context, errorMsg).show();
                }
                checklastLoginUsername();
                unameTxt.setFocusable(true);
                unameTxt.requestFocus();
                passTxt.setText("");
                if(lastLoginUserName.contains("-")){
                    String[] splitcode=lastLoginUserName.split("-");
                    unameTxt.setText(splitcode[1]);
                    validusername = unameTxt.getText().toString();
                }
                return false;
            }
        });
        // Reached when the server accepts the credentials but the device id matches neither id on
        // the account. It re-enables the user-name field before showing the device error.
        imeierrorhandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                passTxt.setText("");
                unameTxt.setEnabled(true);
                unameTxt.setFocusable(true);
                checklastLoginUsername();
                ApplicationUtil.showAlertDialog(context, getString(R.string.DEVICEID_MATCH_ERROR)).show();

                return false;
            }
        });

        // Reached when the matched account's role is not ApplicationConstant.STUDENTROLE, whether
        // the role came from the local row or the server's reply.
        roleMismatchHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                passTxt.setText("");
                unameTxt.setEnabled(true);
                unameTxt.setFocusable(true);
                unameTxt.requestFocus();
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ApplicationUtil.showAlertDialog(context, getString(R.string.ROLE_MATCH_ERROR)).show();

                return false;
            }
        });
        // Final database handler for an existing database: checkIsFirst(true) updates IS_FIRST
        // from is_first before checkIsDefault rebuilds the form.
        progressMainDBHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                checkIsFirst(true);
                checkIsDefault();

                return false;
            }
        });
        // Runs after any successful login. It records the login time and event and starts the
        // dashboard preference sync, then branches on IS_FIRST. "yes" configures file logging and
        // runs the first-login sync and routing; anything else restarts the background service and
        // routes by build version and update status.
        loginsuccessHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                updateVersionCode();
                getDeviceAllLogInLoginScreen();
                updateDashboardData(context);
                if (ApplicationUtil.IS_FIRST.equals("yes")) {
                    printLog.d("", "login apk is isfirst-----> ");
                    try {
                        // File logging is configured only when isWipeData is false. Any exception
                        // from the logger setup is printed, and the first-login flow still
                        // continues.
                        if (!ApplicationConstantBase.isWipeData) {
                            TalbevelLogger logConfigurator = new TalbevelLogger();
                            logConfigurator.setFileNameContext((ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME), context);
                            logConfigurator.getMaxFileSize();
                            logConfigurator.configure();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    syncDataForFirstLogin();

                } else {
                    syncPendingNotification();
                    currentApkVersionCode = ApplicationUtil.getCurrentIntsallVersion(context);
                    // latestApkVersion stays 0 when the preference is missing, so any installed
                    // version passes the check below.
                    SharedPreferences sharedprefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Activity.MODE_PRIVATE);

                    int latestApkVersion = 0;
                    if (sharedprefs.contains("latestapk_version")) {
                        latestApkVersion = sharedprefs.getInt("latestapk_version", 0);

                    }
                    // A running BGNotificationService is stopped and started again with a
                    // Messenger around the home screen's SyncStripHandler, so the new service
                    // instance gets that handler. If it was not running, it is started without the
                    // messenger.
                    if (isMyServiceRunning("com.talbevel.app.background.BGNotificationService")) {
                        Intent intent = new Intent(context, BGNotificationService.class);
                        context.stopService(intent);
                        SyncStripHandler h = SyncStripHandler.getSyncStripHandler(ApplicationUtil.getHomeInstance());
                        Messenger messenger = new Messenger(h);
                        intent.putExtra("SYNC_STRIP_MESSANGER", messenger);
                        context.startService(intent);
                    } else {
                        Intent intent = new Intent(context, BGNotificationService.class);
                        context.startService(intent);
                    }
                    // Check for APK updatation
                    if (currentApkVersionCode >= latestApkVersion) {
                        ApplicationConstantBase.LOGIN_SUCCESS_FLAG = true;
                        FromLoginFlag = true;
                        if (ActivityContext != null) {
                            ActivityContext.onAuthentication();
                        }
                        ApplicationUtil.getInstance().setDrawerEnableDisable(true);
                        if ((is_Update_Done != null) && (!is_Update_Done.equals("")) && is_Update_Done.equals("1")) {
                            boolean isEmailNotValid = false;
                            if ((userEmail != null) && (!userEmail.equals(""))) {
                                if (userEmail.matches("[0-9._-]+@[a-z]+\\.[a-z]+")) {
                                    isEmailNotValid = true;
                                    MLog.warn("apk update email contain number in starting");
                                } else if (userEmail.matches("[a-zA-Z0-9._-]+@change\\.[a-z]+")) {
                                    isEmailNotValid = true;
                                    MLog.warn("apk update email contains change.com");
                                } else if ((!TextUtils.isEmpty(userEmail)) && (Patterns.EMAIL_ADDRESS.matcher(userEmail).matches())) {
                                    isEmailNotValid = false;
                                    MLog.warn("apk update email is correct pls proceed having valid details");
                                    updateUserStatus("is_email_id_confirmed");
                                } else if (userEmail.matches("[a-zA-Z0-9._-]+@[a-z]+\\.[a-z]+")) {
                                    MLog.warn("apk update email is correct pls proceed");
                                    isEmailNotValid = false;
                                    updateUserStatus("is_email_id_confirmed");
                                } else {
                                    isEmailNotValid = true;
                                    MLog.warn("apk update profile email is inside else" + userEmail);
                                }

                            } else {
                                isEmailNotValid = true;
                                MLog.warn("apk update profile email is either blank or null" + userEmail);
                            }
                            // An invalid email sends the user to profile edit with isFromUpdate
                            // "true"; a valid one goes to terms and conditions with the same
                            // bundle.
                            Bundle bundle = new Bundle();
                            bundle.putString("Login", "login");
                            bundle.putString("isFromUpdate", "true");
                            if (isEmailNotValid) {
                                ApplicationUtil.openClassFinish(context, "TalbevelProfileEdit", bundle);

                            } else {
                                ApplicationUtil.openClassFinish(context, "TalbevelTermsAndConditionsFragment", bundle);
                            }

                        } else {
                            // Regular login without a pending update: send the login analytics
                            // event and open the course list.
                            sendAnalyticEventDataFireBase("User Login", previousFragment, "User Login", "Add", "User logged in");
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
                        }
                    } else {
                        is_forced = true;
                        FromLoginFlag = true;
                        ApplicationUtil.showAlertDialog(context, "LoginFails").show();
                        ApplicationUtil.getFragmentManager().popBackStack();
                    }
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // screenWidth is in density-independent units; for example 1080 pixels at density
                // 3.0 gives 360. Only the width is logged.
                DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();

                float screenWidth = metrics.widthPixels / metrics.density;
                int screenHeight = metrics.heightPixels;
                float screenDensity = metrics.density;
                printLog.d("value is ==  ", "screen size ==  screenwidth == " + screenWidth);

                return false;
            }
        });

        // Shows the multi-login message and changes no field state.
        multiLoginHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                ApplicationUtil.showAlertDialog(context, getString(R.string.STRING_MULTI_LOGIN)).show();

                return false;
            }
        });

        // Called for its side effect of setting EXTERNAL_SDCARD_PATH; the boolean result is not
        // used here.
        getExternalStoragePath();

    }

    /**
     * On a worker thread, fetches the PendingNotificationDataSyncActivity instance from
     * ActivityWallManager, marks it as a notification run with no message data, and fires it
     * through ActivityEventManager. Any exception is logged, and the login flow is not affected.
     */
    private void syncPendingNotification() {
        Thread thrd = new Thread("Thread1") {
            public void run() {
                try {
                    INotification activity = ActivityWallManager.getActivityManagerInstance().getNotificationInstance(PendingNotificationDataSyncActivity.class);
                    activity.setForNotification(true);
                    activity.setMesssageData(null, context);

                    ActivityEventManager.getActivityEventManagerInstance().fireEventNewNotificationActivity(activity);

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);

                }

            }

        };
        thrd.start();

    }

    /**
     * updating user status
     *
     * @param strInfo
     */
    private void updateUserStatus(final String strInfo) {

        Thread thrd = new Thread("Thread1") {
            public void run() {
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("value", 1);
                    UserEntity userEntity = new UserEntity();
                    userEntity.updateConfigurationDataInDB(contentValues, strInfo);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }

            }

        };
        thrd.start();

    }

    /**
     * Loads teacher or student data through ApplicationUtil. It is called on resume, on view
     * creation and at the start of each database open.
     */
    private void reinitializeData() {
        ApplicationUtil.setTeacherStudentData(context);
    }

    /**
     * Puts the remembered identifier back into the matching field after a failed attempt. A
     * hyphenated value such as "+12-345678" selects the list2 position of "+12" in the spinner and
     * fills "345678". The value "0" is cleared to an empty string. Otherwise type "2" fills the
     * student code, and EMAIL_LOGIN 0 or type "1" fills the email field.
     */
    protected void checklastLoginUsername() {
        if (lastLoginUserName.contains("-")) {
            String[] splitcode = lastLoginUserName.split("-");
            int position = list2.indexOf(splitcode[0].trim());
            zipCodeSpin.setSelection(position);
            unameTxt.setText(splitcode[1]);
        } else if (!lastLoginUserName.contains("-") && lastLoginUserName.equals("0")) {
            lastLoginUserName = "";
        } else if (lastloginType.equalsIgnoreCase("2") && !lastLoginUserName.equals("0")) {
            studentcodeText.setText(lastLoginUserName);
        } else if ((ApplicationConstant.EMAIL_LOGIN == 0 || lastloginType.equalsIgnoreCase("1")) && !lastLoginUserName.equals("0")) {
            emailTxt.setText(lastLoginUserName);
        }
    }

    /**
     * Builds the login form. The handlers must exist before createDatabaseAgain starts its thread,
     * because that thread notifies progressMainDBHandler when it is done. The method then
     * registers the broadcast receiver, binds views, loads the remembered user and styles the form
     * by build config. Finally it wipes data when the wipe flag is set and starts updateHomeData,
     * which posts uiHandler.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        MLog.info("oncreate called talbevel login screen");
        view = inflater.inflate(R.layout.talbevel_main, container, false);
        logintext = (CustomAlphaAnimatedButton) view.findViewById(R.id.login_gobtn);

        logintext.setText(R.string.gotext);
        // Hides the toolbar's search button and swaps the general header for the login header
        // while this screen is shown.
        CustomAnimatedImageButton searchBtn = (CustomAnimatedImageButton) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.searchbtnmain);
        searchBtn.setVisibility(View.GONE);
        sqliteFile = ApplicationConstant.DB_NAME;
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.login_header).setVisibility(View.VISIBLE);
        ApplicationUtil.getInstance().getToolBar().findViewById(R.id.all_header).setVisibility(View.GONE);

        // Same update-link logic as the handler rebuilt in onResume. This copy serves the
        // updateHomeData call at the end of this method.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                printLog.d("apk availabe version is---> ", availableVersion + " currentVersion is---> " + currentApkVersionCodeInstall);
                CustomAlphaAnimatedTextView view = (CustomAlphaAnimatedTextView) TalbevelMainActivity.this.view.findViewById(R.id.updatetxt);
                if (availableVersion != 0 && availableVersion > currentApkVersionCodeInstall) {
                    view.setVisibility(View.VISIBLE);

                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            updateTalbevelFunction();

                        }
                    });
                } else {
                    view.setVisibility(View.GONE);
                }

                return false;
            }
        });
        // Notified after createDatabaseAgain(false) or createDatabaseAfterDelete(true) builds a
        // new database.
        progressDBHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                checkIsDefault();
                return false;
            }
        });
        progressMainDBHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                checkIsDefault();
                return false;
            }
        });


        reinitializeData();
        // Opens the existing database on a worker thread and reads is_first, login_type and the
        // latest build before notifying progressMainDBHandler.
        createDatabaseAgain(true);
        printLog = new TalbevelPrintLog().getPrintLogInstance();

        // One receiver serves both actions, and onDestroy's single unregister removes it for both
        // filters.
        IntentFilter intentFilter = new IntentFilter("com.app.countryDataUpdated");
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(broadCast, intentFilter);

        IntentFilter databaseFilter = new IntentFilter("com.app.databaseVaraible");
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).registerReceiver(broadCast, databaseFilter);

        relativeLayoutMain = (CustomAnimatedLinearLayout) view.findViewById(R.id.linearLayout1);
        talbevelSignUp = (CustomAnimatedLinearLayout) view.findViewById(R.id.talbevel_sign_up_button);
        talbevelSupportLauncher = (CustomAnimatedLinearLayout) view.findViewById(R.id.SupportLauncher);
        talbevelSetting = (CustomAnimatedLinearLayout) view.findViewById(R.id.setting);
        imageTeacherLogo = (CustomAnimatedImageViewLayout) view.findViewById(R.id.imageTeacherLogo);
        passTxt = (CustomEditText) view.findViewById(R.id.passwordTxt);
        talbevelMainRelativeLayout = (CustomAnimatedRelativeLayout) view.findViewById(R.id.talbevel_main_relative_layout);
        unameTxt = (CustomEditText) view.findViewById(R.id.unameTxt);
        emailTxt = (CustomEditText) view.findViewById(R.id.emailTxt);
        studentcodeText=(CustomEditText)view.findViewById(R.id.studentcode);
        uInput = (TextInputLayout) view.findViewById(R.id.uinput);
        eInput = (TextInputLayout) view.findViewById(R.id.einput);
        studentCodeTop=(TextInputLayout)view.findViewById(R.id.studentcodeTop);
        settingsTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.settingstxt);
        supportLauncherTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.supportLaunchertxt);
        zipCodeUsernameDivider = view.findViewById(R.id.zip_code_username_divider);
        passwordLoginButtonDivider = view.findViewById(R.id.password_loginButton_divider);
        usernamePasswordDivider = view.findViewById(R.id.username_password_divider);
        linearFrame = (LinearLayout) view.findViewById(R.id.linearframe);
        zipCodeSpin = (Spinner) view.findViewById(R.id.zipcodespinner);
        settingsImg = (CustomAlphaAnimatedImageViewLayout) view.findViewById(R.id.settingsimg);
        imgSupportLauncher = (CustomAlphaAnimatedImageViewLayout) view.findViewById(R.id.imgSupportLauncher);
        loginSignupImageView = (CustomAlphaAnimatedImageViewLayout) view.findViewById(R.id.login_signup_imageView);
        talbevelSignUpTextView = (CustomAlphaAnimatedTextView) view.findViewById(R.id.talbevel_sign_up_textView);
        forgotPasswordTxt = (CustomAlphaAnimatedTextView) view.findViewById(R.id.forgotpassword);
        selectCountryTextView = (CustomAnimatedTextView) view.findViewById(R.id.select_country_textView);
        clickToOpenUrl = (CustomAnimatedTextView) view.findViewById(R.id.click_to_open_url);
        // The link text is visible only when EMAIL_LOGIN is 0 and checkApplicationPackage is
        // false.
        if (clickToOpenUrl != null) {
            if (ApplicationConstant.EMAIL_LOGIN == 0 && !ApplicationUtil.checkApplicationPackage(context)) {

                clickToOpenUrl.setVisibility(View.VISIBLE);
            } else {
                clickToOpenUrl.setVisibility(View.GONE);
            }

        }

        // Characters 0 to 9 of the link string become an underlined green clickable span (end
        // index 10 is exclusive). The span opens a fixed web address in a browser, and
        // LinkMovementMethod is needed for it to receive taps. The string must be at least ten
        // characters long, or setSpan throws.
        SpannableString ss1 = new SpannableString(context.getResources().getString(R.string.click_to_open_url));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                Uri uri = Uri.parse("http://www.school.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

        };
        ss1.setSpan(clickableSpan, 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_green)), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickToOpenUrl.setText(ss1);
        clickToOpenUrl.setMovementMethod(LinkMovementMethod.getInstance());

        // The keyboard's send action submits the form and consumes the event; other actions fall
        // through.
        passTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int textViewId, KeyEvent event) {
                if (textViewId == EditorInfo.IME_ACTION_SEND) {
                    LoginToUser();
                    return true;
                }
                return false;

            }
        });
        // An Enter key-down also submits. Returning false lets the event continue to the field.
        passTxt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        LoginToUser();
                    }

                }


                return false;
            }
        });
        // Loads the remembered identifier before styling, because changeDesignAccordingly chooses
        // the visible field from lastloginType. With EMAIL_LOGIN 0 it reads last_logout_username.
        // Otherwise it prefers central_server_login_user and falls back to last_logout_username
        // when that is null, empty or "0". Any failure is logged, and the empty defaults stay.
        try {
            UserEntity userEntity = new UserEntity();
            if (ApplicationConstant.EMAIL_LOGIN == 0) {
                lastLoginUserName = userEntity.getConfigurationInfo("last_logout_username");
                lastloginType = userEntity.getConfigurationInfo("central_server_login_type");
            } else {
                lastLoginUserName = userEntity.getConfigurationInfo("central_server_login_user");
                if (lastLoginUserName == null) {
                    lastLoginUserName = userEntity.getConfigurationInfo("last_logout_username");

                } else if (lastLoginUserName != null && (lastLoginUserName.equalsIgnoreCase("") || lastLoginUserName.equalsIgnoreCase("0"))) {
                    lastLoginUserName = userEntity.getConfigurationInfo("last_logout_username");
                }
                lastloginType = userEntity.getConfigurationInfo("central_server_login_type");
            }
            ApplicationUtil.CENTRAL_LOGIN_TYPE = lastloginType;
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        settingLL = (CustomAnimatedLinearLayout) view.findViewById(R.id.settingLL);
        supportLL = (CustomAnimatedLinearLayout) view.findViewById(R.id.supportLL);
        // BUILD_CONFIG 0 uses the KU design for one specific SERVICE_URL and the light design
        // otherwise; any other build config uses the ESP design.
        if (ApplicationConstantBase.BUILD_CONFIG == 0) {
            if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://portal-a.example/learning")) {
                changeDesignForKU();
            } else {
                changeDesignAccordingly();
            }
        } else {
            changeDesigForESP();
        }
        talbevelSignUp.setOnClickListener(myClick);
        talbevelSupportLauncher.setOnClickListener(myClick);
        talbevelSetting.setOnClickListener(myClick);
        // Clearing the token makes checkIsDefault treat the session as logged out and clear the
        // sync flags until a login stores a new token.
        ApplicationUtil.accessToken = "";
        errorMsg = ApplicationUtil.getApplicatioContext().getResources().getString(R.string.unknown_error);
        getExternalStoragePath();
        // A WIPE_DATA_FLAG of "1" (trimmed, any case) erases all app data through
        // ApplicationUtil.deleteAllData before the screen is shown.
        SharedPreferences wipeDataPref = context.getSharedPreferences("WIPE_DATA_PREF", Context.MODE_PRIVATE);
        if (wipeDataPref.contains("WIPE_DATA_FLAG")) {

            String wipeDataFlag = wipeDataPref.getString("WIPE_DATA_FLAG", "0");

            printLog.d(wipeDataFlag, "Device erase preferences--------> ");

            if ((wipeDataFlag != null) && (wipeDataFlag.trim().equalsIgnoreCase("1"))) {
                ApplicationUtil.deleteAllData(context);
            }
        }
        updateHomeData();

        return view;
    }

    /**
     * Light design: shows one identifier field by login type and then applies black text on a
     * transparent background. EMAIL_LOGIN 0 or type "1" shows the email field, "2" the student
     * code, and anything else the dial code plus number. Everything runs in one try, so an
     * exception part-way stops the styling at that point and is only logged.
     */
    private void changeDesignAccordingly() {
        try {
            if (ApplicationConstantBase.EMAIL_LOGIN == 0 || lastloginType.equalsIgnoreCase("1")) {
                unameTxt.setVisibility(View.GONE);
                selectCountryTextView.setVisibility(View.GONE);
                zipCodeSpin.setVisibility(View.GONE);
                emailTxt.setVisibility(View.VISIBLE);
                emailTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
                emailTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
                uInput.setVisibility(View.GONE);
                eInput.setVisibility(View.VISIBLE);
                zipCodeUsernameDivider.setVisibility(View.GONE);
                studentcodeText.setVisibility(View.GONE);
            } else if (lastloginType.equalsIgnoreCase("2")) {

                unameTxt.setVisibility(View.GONE);
                selectCountryTextView.setVisibility(View.GONE);
                zipCodeSpin.setVisibility(View.GONE);
                emailTxt.setVisibility(View.GONE);
                uInput.setVisibility(View.GONE);
                eInput.setVisibility(View.GONE);
                studentCodeTop.setVisibility(View.VISIBLE);
                zipCodeUsernameDivider.setVisibility(View.GONE);
                studentcodeText.setVisibility(View.VISIBLE);
                studentcodeText.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
                studentcodeText.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));

            } else {
                unameTxt.setVisibility(View.VISIBLE);
                selectCountryTextView.setVisibility(View.VISIBLE);
                zipCodeSpin.setVisibility(View.VISIBLE);
                emailTxt.setVisibility(View.GONE);
                studentcodeText.setVisibility(View.GONE);
                unameTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
                selectCountryTextView.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                unameTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
                uInput.setVisibility(View.VISIBLE);
                eInput.setVisibility(View.GONE);
                zipCodeSpin.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.login_spinner));
                zipCodeUsernameDivider.setVisibility(View.VISIBLE);
            }


            talbevelSignUp.setVisibility(View.GONE);

            // Margins are in pixels: 50 on the left of the settings block and 50 on the right of
            // the support block. The new LayoutParams replace any set in the layout.
            LinearLayout.LayoutParams leftMargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            leftMargin.leftMargin = 50;

            LinearLayout.LayoutParams rightMargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rightMargin.rightMargin = 50;

            settingLL.setLayoutParams(leftMargin);
            supportLL.setLayoutParams(rightMargin);

            imageTeacherLogo.setVisibility(View.GONE);
            talbevelMainRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.transparent));
            passTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
            passTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
            // setting color
            try {
                // Color.parseColor throws IllegalArgumentException for a malformed theme string,
                // which falls back to the default green, as an empty theme does.
                if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                    logintext.setBackgroundColor(Color.parseColor(ApplicationConstantBase.APPLICATION_COLOR_THEME));
                } else {
                    logintext.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
                logintext.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
            }
            logintext.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
            settingsTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
            supportLauncherTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
            zipCodeUsernameDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
            passwordLoginButtonDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
            usernamePasswordDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black_alpha));
            linearFrame.setVisibility(View.GONE);
            forgotPasswordTxt.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.hyperlink_text));
            forgotPasswordTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
            CustomAlphaAnimatedTextView view1 = (CustomAlphaAnimatedTextView) view.findViewById(R.id.updatetxt);
            view1.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
        } catch (Exception e) {
            e.printStackTrace();
            MLog.warn(e);
        }
    }

    /**
     * KU design: shows the logo and frame, hides sign-up, and uses white text and white icons on
     * the KU background colour.
     */
    private void changeDesignForKU() {
        imageTeacherLogo.setVisibility(View.VISIBLE);
        talbevelSignUp.setVisibility(View.GONE);
        linearFrame.setVisibility(View.VISIBLE);
        selectCountryTextView.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.hintcolor_ku));
        talbevelMainRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.univerColor_ku));
        unameTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        zipCodeUsernameDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.input_border_ku));
        unameTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.hintcolor_ku));
        passTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        passTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.hintcolor_ku));
        usernamePasswordDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.hintcolor_ku));
        passwordLoginButtonDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.hintcolor_ku));
        forgotPasswordTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        settingsImg.setImageResource(R.drawable.login_setting_white);
        imgSupportLauncher.setImageResource(R.drawable.login_support_white);
        loginSignupImageView.setImageResource(R.drawable.login_signup_white);
        zipCodeSpin.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.login_spinner_ku));
        logintext.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.univerColor_ku));
        settingsTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        supportLauncherTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        talbevelSignUpTextView.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        CustomAlphaAnimatedTextView view1 = (CustomAlphaAnimatedTextView) view.findViewById(R.id.updatetxt);
        view1.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
    }

    /**
     * ESP design: shows the sign-up button and uses white text with green hints on the modified
     * background. The go button gets a white background with green text.
     */
    private void changeDesigForESP() {
        talbevelSignUp.setVisibility(View.VISIBLE);
        selectCountryTextView.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.login_green_border));
        talbevelMainRelativeLayout.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.modified_background_color));
        zipCodeUsernameDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        unameTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.login_green_border));
        unameTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        passTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        usernamePasswordDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        passTxt.setHintTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.login_green_border));
        settingsTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        supportLauncherTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        talbevelSignUpTextView.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        forgotPasswordTxt.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        logintext.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.white_background));
        logintext.setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.color_green));
        loginSignupImageView.setImageResource(R.drawable.login_signup_white);
        passwordLoginButtonDivider.setBackgroundColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
        settingsImg.setImageResource(R.drawable.login_setting_white);
        imgSupportLauncher.setImageResource(R.drawable.login_support_white);
        zipCodeSpin.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.login_spinner_ku));
        forgotPasswordTxt.setBackground(ApplicationUtil.getApplicatioContext().getResources().getDrawable(R.drawable.hyperlink_text_white));
    }

    /**
     * Unregisters the receiver registered in onCreateView; any exception is only logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).unregisterReceiver(broadCast);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Sets IS_FIRST only when at least one of these holds: no first-login user, no connection,
     * registerUserFlag already true, or isAllow false. Then is_first gives "yes" and clears
     * registerUserFlag; otherwise the value is "no". With is_first true, a connection, the flag
     * false and isAllow true, IS_FIRST is left unchanged. LoginToUser passes false, so it always
     * sets it.
     */
    public void checkIsFirst(boolean isAllow) {
        try {
            context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Activity.MODE_PRIVATE);
            if (!is_first || !ApplicationUtil.checkInternetConn(context) || !registerUserFlag.equals(false) || !isAllow) {
                if (is_first) {
                    ApplicationUtil.IS_FIRST = "yes";
                    registerUserFlag = false;
                } else {
                    ApplicationUtil.IS_FIRST = "no";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

    }

    /**
     * Register launch
     */
    private void onRegisterLaunch() {
        if (ApplicationConstantBase.BUILD_CONFIG != 1) {
            Bundle bundle = new Bundle();
            bundle.putString("registationMode", fromUtiilVAlue);
            ApplicationUtil.openClass(TalbevelAppRegistrationActivity.newInstance(TalbevelAppRegistrationActivity.class.getName(), bundle), (AppCompatActivity) getActivity());
        }

    }

    /**
     * When is_first holds and noOfUserLogin returns false, the whole app folder under internal
     * storage is deleted. The folder is then recreated if missing, file logging is configured, and
     * a new database is built without notifying a handler. Any exception stops the sequence and is
     * logged.
     */
    private void deleteDatabaseFiles() {
        UserEntity userEntity = new UserEntity();
        try {
            boolean havingUser = userEntity.noOfUserLogin();
            if (is_first && !havingUser) {
                String sdcardPath = ApplicationUtil.getInternalStoragePath();
                if (sdcardPath != null) {
                    File fileDirectory = new File(sdcardPath + File.separator + File.separator + ApplicationConstant.FOLDER_NAME);
                    if (fileDirectory.exists())
                        FileUtils.deleteDirectory(fileDirectory);

                }

            }
            String sdcardPath = ApplicationUtil.getInternalStoragePath();
            File dateStampDir = new File(sdcardPath, File.separator + ApplicationConstant.FOLDER_NAME + File.separator);
            if (!dateStampDir.exists()) {
                dateStampDir.mkdir();
                printLog.d("login screen ", "login dirpath not exist");
            }
            TalbevelLogger logConfigurator = new TalbevelLogger();
            logConfigurator.setFileNameContext((ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.LOG_FILE_NAME), context);
            logConfigurator.getMaxFileSize();
            logConfigurator.configure();
            MLog.warn("log file created");
            // Create new database
            createDatabaseAfterDelete(false);

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }

    }

    /**
     * Opens the database on a worker thread. With isFirst false it first creates the database file
     * and then notifies progressDBHandler. With true it opens the existing file, reads is_first,
     * login_type and latestVer, and notifies progressMainDBHandler. It then applies the stored
     * font size and finally refreshes country data.
     */
    private void createDatabaseAgain(final boolean isFirst) {

        Thread thread = new Thread(new Runnable() {
            public void run() {

                DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
                boolean notified = false;
                try {
                    // Set on the worker thread, so onResume sees the change only after this thread
                    // has run.
                    isCreateDBCalled = true;
                    reinitializeData();
                    printLog.d("create database called", " database check");
                    if (!isFirst) {
                        dbAdapter.createDataBase(context);
                        printLog.d("create database called", " create database called isFirst " + isFirst);
                    }
                    DBAdapter.openReadableDB();
                    DBAdapter.openWritableDB();
                    if (!isFirst) {
                        UserEntity userEntity = new UserEntity();
                        progressDBHandler.sendEmptyMessage(0);
                        notified = true;

                    } else {
                        UserEntity entity = new UserEntity();
                        is_first = entity.anyUserFirstLogin();
                        isMultiLoginAllow = entity.getConfigurationInfo("login_type");
                        // A non-numeric latestapk_version throws NumberFormatException, which
                        // skips the remaining reads; the finally block still notifies the handler.
                        String latest_apk_version_str = entity.getUserSettings("latestapk_version", ApplicationUtil.userId);
                        if(latest_apk_version_str!=null && !latest_apk_version_str.equals("")){
                            latestVer=Integer.parseInt(latest_apk_version_str);
                        }
                        progressMainDBHandler.sendEmptyMessage(0);
                        notified = true;
                    }
                    UserEntity entity = new UserEntity();
                    String userId = entity.getUserIdFromDB();
                    String fontSize = entity.getUserSettings("font_size", userId);
                    // The font_size setting picks a FontStyle index: blank gives 1 and values
                    // above 3 fall back to 1. So "2" selects FontStyle.values()[2], while "5"
                    // selects index 1.
                    int fontStyle = 1;
                    if ((fontSize != null) && (!fontSize.equals(""))) {
                        fontStyle = Integer.parseInt(fontSize);
                    }
                    if (fontStyle > 3) {
                        fontStyle = 1;
                    }
                    FontPreference preference = new FontPreference(context);
                    preference.setFontStyle(FontStyle.values()[fontStyle]);
                } catch (SQLException sqle) {
                    ApplicationUtil.loggerInfo(sqle);
                } catch (IOException mioe) {
                    ApplicationUtil.loggerInfo(mioe);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                } finally {
                    // If an exception skipped the normal notification, the handler matching
                    // isFirst is still notified so the form gets built; a null handler is skipped.
                    Handler handler = isFirst ? progressMainDBHandler : progressDBHandler;
                    if (!notified && handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
                // Country data is refreshed after the database work whether or not that work
                // succeeded.
                CountryDataUtil.setCountryListINDB(context);
                CountryDataUtil.checkNewCountryOnServer(context);
            }
        });
        thread.start();
    }

    /**
     * Called once the database is ready: rebuilds the form, dismisses the progress dialog and
     * compares the installed version code with latestVer. When the build is current and no access
     * token is held, the course, file and image sync flags are cleared and the notification with
     * the fixed id is cancelled.
     */
    public void checkIsDefault() {

        printLog.d("login screen ", "TalbevelMain Activity Talbevel laucher set go to home screen");

        createMoodleViews();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            int currentApkVersionCode = 0;
            try {
                // If the package lookup fails, the version stays 0, so any positive latestVer
                // makes the build count as outdated and nothing else changes.
                currentApkVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
            }
            // Check for APK updatation
            if (currentApkVersionCode >= latestVer) {

                if ((ApplicationUtil.accessToken != null) && (!ApplicationUtil.accessToken.equals(""))) {

                    FromLoginFlag = true;

                } else {
                    printLog.d("login screen ", "inside else token is blank stop all services");
                    ApplicationConstantBase.COURSE_SYNC_FLAG = false;
                    ApplicationConstantBase.FILE_SYNC_FLAG = false;
                    ApplicationConstantBase.IMAGE_SYNC_FLAG = false;
                    stopForegroundCompat(1212);
                }

            } else {

                printLog.d("login screen ", "apk login resume else");

            }

        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
            printLog.d("login screen ", "catch exception in dashboard onresume");

        }
    }

    /**
     * Builds the form from the country lists. It wires the form controls to onClick, fills the
     * spinner and selects a default dial code. It then reloads the remembered identifier, prefills
     * the matching field, focuses the password and asks for the soft keyboard.
     */
    private void createMoodleViews() {

        ArrayList<ArrayList<String>> listArr = CountryDataUtil.getCountryDataFromDb(context);
        // Null or empty results keep the previous list and list2, so the spinner still shows the
        // last loaded countries.
        if (listArr != null && listArr.size() > 0) {
            list = listArr.get(0);
            list2 = listArr.get(1);
        }

        setHelpURL();
        View tvRegister = view.findViewById(R.id.unameTxt);
        tvRegister.setOnClickListener(this);
        View eTxt = view.findViewById(R.id.passwordTxt);
        eTxt.setOnClickListener(this);
        View okBtn = view.findViewById(R.id.login_gobtn);
        okBtn.setOnClickListener(this);
        View forgotPassword = view.findViewById(R.id.forgotpassword);
        forgotPassword.setOnClickListener(this);

        if (is_first) {
            forgotPasswordTxt.setVisibility(View.GONE);
        }
        ApplicationUtil.setUpUIForHideKeyboard(relativeLayoutMain, getActivity());
        // Selected-item text colour follows the design: white for the KU service address and for
        // builds other than 0, black otherwise. The cast requires talbevel_spinnertext to inflate
        // a CustomAnimatedTextView.
        ArrayAdapter<String> a = new ArrayAdapter<String>(context, R.layout.talbevel_spinnertext, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (ApplicationConstantBase.BUILD_CONFIG == 0) {
                    if (ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://portal-a.example/learning")) {
                        ((CustomAnimatedTextView) view).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                    } else {
                        ((CustomAnimatedTextView) view).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.black));
                    }
                } else {
                    ((CustomAnimatedTextView) view).setTextColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
                }
                return view;
            }
        };
        a.setDropDownViewResource(R.layout.dropdown);
        zipCodeSpin.setAdapter(a);

        // Default dial code: BUILD_CONFIG 1 uses the saved Selected_Country_ID with a "+" prefix,
        // so "12" becomes "+12", or a fixed code when nothing is saved. Other builds pick a fixed
        // code by SERVICE_URL, and a French device locale overrides that choice.
        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
            SharedPreferences sharedprefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Activity.MODE_PRIVATE);
            if (sharedprefs.contains("Selected_Country_ID")) {
                String countryId = "+" + sharedprefs.getString("Selected_Country_ID", "");
                if (list2 != null) {
                    countryPosition = list2.indexOf(countryId);
                }

            } else {
                countryPosition = list2.indexOf("+254");
            }

        } else {
            if (list2 != null) {
                if (!ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("http://portal-b.example") && !ApplicationConstantBase.SERVICE_URL.equalsIgnoreCase("https://portal-c.example")) {
                    if (ApplicationConstantBase.SERVICE_URL.contains("portal-d.example")) {
                        countryPosition = list2.indexOf("+256");
                    } else if (ApplicationConstantBase.SERVICE_URL.contains("portal-e.example")) {
                        countryPosition = list2.indexOf("+27");
                    } else if (ApplicationConstantBase.SERVICE_URL.contains("portal-f.example")) {
                        countryPosition = list2.indexOf("+255");
                    } else {
                        countryPosition = list2.indexOf("+27");
                    }
                } else {

                    countryPosition = list2.indexOf("+20");

                }
                if (Locale.getDefault().getLanguage().equals("fr")) {
                    countryPosition = list2.indexOf("+221");
                }
            }
        }
        zipCodeSpin.setSelection(countryPosition);
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Reads the configuration device_id; with several cells, the last one read wins.
            String database_imei = null;

            ArrayList<ArrayList<String>> dataset = ApplicationUtil.getInstance().uploadListFromDB("configuration", new String[]{"value"}
                    , "key= 'device_id' ", context);

            if (dataset != null) {
                for (int j = 0; j < dataset.size(); j++) {
                    ArrayList<String> row = dataset.get(j);
                    for (int newRow = 0; newRow < row.size(); newRow++) {
                        printLog.d("login screen ", "device id in local database" + row.get(newRow));
                        database_imei = row.get(newRow);
                    }
                }

            }
            // Reloads the remembered identifier for prefilling. With EMAIL_LOGIN 0 it reads
            // last_logout_username. Otherwise it reads central_server_login_user, falls back to
            // the user's email when that is null and the type is "1", and then to
            // last_logout_username when still null or empty. Any failure leaves an empty name.
            UserEntity userEntity = new UserEntity();
            if (ApplicationConstant.EMAIL_LOGIN == 0) {
                lastLoginUserName = userEntity.getConfigurationInfo("last_logout_username");
                lastloginType = userEntity.getConfigurationInfo("central_server_login_type");
            } else {
                lastloginType = userEntity.getConfigurationInfo("central_server_login_type");
                ApplicationUtil.CENTRAL_LOGIN_TYPE = lastloginType;
                lastLoginUserName = userEntity.getConfigurationInfo("central_server_login_user");
                if (lastLoginUserName == null && lastloginType.equalsIgnoreCase("1")) {
                    lastLoginUserName = userEntity.getUserEmail();
                }
                if (lastLoginUserName == null) {
                    lastLoginUserName = userEntity.getConfigurationInfo("last_logout_username");

                } else if (lastLoginUserName != null && (lastLoginUserName.equalsIgnoreCase(""))) {
                    lastLoginUserName = userEntity.getConfigurationInfo("last_logout_username");
                }
            }
        } catch (Exception e) {
            lastLoginUserName = "";
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        printLog.d("login screen ", "lastloginusername is===> " + lastLoginUserName);
        // With EMAIL_LOGIN 0 or type "1", the email field is prefilled and the method returns
        // early after focusing the password, unless the name is the cleared value "0".
        if ((ApplicationConstant.EMAIL_LOGIN == 0) || (lastloginType != null && lastloginType.equalsIgnoreCase("1"))) {
            if (!lastLoginUserName.equals("0")) {
                emailTxt.setText(lastLoginUserName);
                passTxt.setFocusable(true);
                passTxt.requestFocus();
                imm.showSoftInput(passTxt, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
        }
        // Student-code logins prefill the code. In the phone branch && binds tighter than ||, so
        // it runs when the name contains a hyphen or when the type is "3". For example
        // "+12-345678" selects "+12" in the spinner and fills "345678".
        if(lastloginType != null && lastloginType.equalsIgnoreCase("2")){
            studentcodeText.setText(lastLoginUserName);
            passTxt.setFocusable(true);
            passTxt.requestFocus();
        }else if (lastLoginUserName != null && lastLoginUserName.contains("-") || lastloginType.equalsIgnoreCase("3")) {
            String[] splitcode = lastLoginUserName.split("-");
            countryPosition = list2.indexOf(splitcode[0].trim());
            zipCodeSpin.setSelection(countryPosition);
            unameTxt.setText(splitcode[1]);
            passTxt.setFocusable(true);
            passTxt.requestFocus();
        }


        imm.showSoftInput(passTxt, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Set by getExternalStoragePath to a directory found next to the external storage root. It
     * stays null when no entry name matches.
     */
    private String EXTERNAL_SDCARD_PATH;

    /**
     * Form click handler wired in createMoodleViews. Any click clears FROM_LOGIN_SIGN_UP. Forgot
     * password opens its screen with the current spinner position, and the go button marks isLogin
     * before submitting.
     */
    @Override
    public void onClick(View v) {
        if (ApplicationUtil.FROM_LOGIN_SIGN_UP) {
            ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
        }

        int viewId = v.getId();
        if (viewId == R.id.forgotpassword) {
            Bundle bundle = new Bundle();
            bundle.putInt("countryValue", countryPosition);
            ApplicationUtil.openClass(TalbevelForgotPassword.newInstance(TalbevelForgotPassword.class.getName(), bundle), (AppCompatActivity) getActivity());
            printLog.d("login screen", "forget password clickk-->");
        } else if (viewId == R.id.zipcodeTxt) {
            zipCodeSpin.performClick();
            printLog.d("login screen", "zipcodeTxt clickk-->");
        } else if (viewId == R.id.login_gobtn) {
            isLogin = true;
            printLog.d("login screen", "loginBtn clickk-->");
            LoginToUser();
        }
    }

    /**
     * Runs one login attempt on the UI thread up to the lookups, then hands network work to
     * threads. It builds and validates the identifier for the current mode, finds the local user
     * row by ciphered password or by name alone, and deciphers the stored password. It then picks
     * one of five paths: offline check, license sync, server check for a changed marker, server
     * check for a user without a stored password, or a full server login for first or unknown
     * users.
     */
    protected void LoginToUser() {
        try {
            // Cancels the pending app-update notification, when the notification instance exists,
            // before a new attempt.
            if (ApplicationUtil.getInstance().getNotificationUpdateInstance() != null) {
                ApplicationUtil.getInstance().getNotificationUpdateInstance().cancel(121212134);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        ApplicationConstantBase.APK_NOTIFICATION_FLAG = false;
        // A missing connection only triggers checkInternet here. The attempt goes on because a
        // local check may still succeed.
        if (!(ApplicationUtil.checkInternetConn(context))) {
            checkInternet(context);
        }
        String userNameVal = "";
        // With EMAIL_LOGIN 1 the identifier depends on lastloginType. "3", "" or "0" joins the
        // selected dial code and number, so "+12" and "345678" give "+12-345678" (with no
        // countries loaded the code is "" and the result "-345678"). "1" needs a non-blank email
        // matching EMAIL_REGEX, and "2" needs a non-empty student code. Other types leave the
        // identifier empty.
        if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
            if (lastloginType.equalsIgnoreCase("3") || lastloginType.equalsIgnoreCase("") || lastloginType.equalsIgnoreCase("0")) {
                String zipcodeVal = "";
                if (list2.size() > 0) {
                    zipcodeVal = list2.get(zipCodeSpin.getSelectedItemPosition());
                }
                userNameVal = zipcodeVal + "-" + unameTxt.getText().toString();
                if (userNameVal.replace(" ", "").length() < 1) {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.toastOne_mainActivity)).show();
                    return;
                }
            } else if (lastloginType.equalsIgnoreCase("1")) {
                if ((emailTxt != null) && (emailTxt.getText() != null)) {
                    userNameVal = emailTxt.getText().toString();
                }
                if (userNameVal.replace(" ", "").length() < 1) {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.email_error_talbevel_main)).show();
                    return;
                } else {
                    if (userNameVal.trim().matches(EMAIL_REGEX)) {

                    } else {
                        ApplicationUtil.showAlertDialog(context, getString(R.string.mail_valid_error)).show();
                        return;

                    }

                }
            } else if (lastloginType.equalsIgnoreCase("2")) {
                if ((studentcodeText != null) && (studentcodeText.getText() != null)) {
                    userNameVal = studentcodeText.getText().toString();
                }
                if ((userNameVal != null) && (userNameVal.equalsIgnoreCase(""))) {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.toasthree_mainActivity)).show();
                    return;
                }
            }
        } else {
            if ((emailTxt != null) && (emailTxt.getText() != null)) {
                userNameVal = emailTxt.getText().toString();
            }
            if (userNameVal.replace(" ", "").length() < 1) {
                ApplicationUtil.showAlertDialog(context, getString(R.string.email_error_talbevel_main)).show();
                return;

            } else {
                if (userNameVal.trim().matches(EMAIL_REGEX)) {
                } else {
                    ApplicationUtil.showAlertDialog(context, getString(R.string.mail_valid_error)).show();
                    return;
                }
            }
        }
        // A blank password is rejected when the number field still holds the restored
        // validusername. A blank password with a blank number field gets the both-blank message
        // for the mode. Other blank-password cases go on to the lookups.
        if (passTxt.getText().toString().replace(" ", "").length() < 1 && unameTxt.getText().toString().equals(validusername) && (!unameTxt.getText().toString().isEmpty())) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.toastTwo_mainActivity)).show();
            return;
        } else if (passTxt.getText().toString().replace(" ", "").length() < 1 && unameTxt.getText().toString().replace(" ", "").length() < 1) {
            if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                ApplicationUtil.showAlertDialog(context, getString(R.string.toastbothblank_mainActivity)).show();
            } else {
                ApplicationUtil.showAlertDialog(context, getString(R.string.toastbothblank_mainActivity_email_login)).show();
            }

            return;
        }

        /** Fetch device imei number */
        currentdeviceimeinumber = ApplicationUtil.fetchDeviceIMEI(context);

        printLog.d("login screen ", "current imei number===" + currentdeviceimeinumber + " userNameVal is--> " + userNameVal);

        // The typed password is ciphered so it can be compared with the stored column; if cipher
        // throws, the empty result is used in the query.
        String password = passTxt.getText().toString();
        String genratedPsw = "";
        try {
            genratedPsw = topicContentEnryption.cipher(password);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
        // quotes are doubled so the typed name cannot break the SQL text
        String escapedUserName = userNameVal.replace("'", "''");
        // LOGIN_SHARED_PREF receives the matched user's fields below.
        SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        String enrollmentNumber="";
        // For student codes, the user_id whose enrollment_number equals the typed code is looked
        // up first and then matched against user_server_id. Other types leave this value empty.
        if(lastloginType.equalsIgnoreCase("2")){
            ArrayList<ArrayList<String>> dataset1 = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"user_id"}
                    ,"enrollment_number = '" + escapedUserName + "'", context);

            if (dataset1 != null && dataset1.size() > 0) {
                ArrayList<String> row = dataset1.get(0);
                enrollmentNumber=row.get(0);
            }
        }
        // Matches rows whose password equals the ciphered value and whose user_name, email or
        // user_server_id equals the identifier or the looked-up id.
        ArrayList<ArrayList<String>> dataset = ApplicationUtil.getInstance().uploadListFromDB("user", null
                , "(password ='" + genratedPsw + "'and (user_name= '" + escapedUserName + "' or email='" + escapedUserName
                    + "' or user_server_id = '" + enrollmentNumber + "'))", context);
        String databasePassword = "";
        String databaseUserName = "";
        // Column indices used on each row: 1 user id, 2 first name, 3 last name, 4 user name, 5
        // stored password, 20 role. With several matches the last row wins. The user id is also
        // stored as the access token here; the offline path later replaces it with the token
        // setting.
        if (dataset != null && dataset.size() > 0) {
            for (int j = 0; j < dataset.size(); j++) {
                ArrayList<String> row = dataset.get(j);
                ApplicationUtil.userId = row.get(1);
                ApplicationUtil.fname = row.get(2);
                ApplicationUtil.lname = row.get(3);

                if (lastloginType.equalsIgnoreCase("2")) {
                    ApplicationUtil.userName = userNameVal ;
                } else {
                    ApplicationUtil.userName = row.get(4);
                }
                ApplicationUtil.password = row.get(5);
                ApplicationUtil.accessToken = row.get(1);

                editor.putString(ApplicationConstantBase.LOGIN_TOKEN, ApplicationUtil.accessToken).apply();
                editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply();
                databasePassword = row.get(5);
                databaseUserName = row.get(4);
                userRole = row.get(20);
                editor.commit();
            }
        } else {
            // check if user has changed the password
            printLog.d("login screen ", "check if user has changed the password---> " + userNameVal);
            ArrayList<ArrayList<String>> dataset2 = ApplicationUtil.getInstance().uploadListFromDB("user", null
                    , "user_name= '" + escapedUserName + "' or email='" + escapedUserName + "'", context);
            if (dataset2 != null && dataset2.size() > 0) {
                for (int j = 0; j < dataset2.size(); j++) {
                    ArrayList<String> row = dataset2.get(j);
                    ApplicationUtil.userId = row.get(1);
                    ApplicationUtil.fname = row.get(2);
                    ApplicationUtil.lname = row.get(3);
                    ApplicationUtil.userName = row.get(4);
                    ApplicationUtil.password = row.get(5);
                    editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                    editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                    editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                    editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                    editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply();
                    databasePassword = row.get(5);
                    databaseUserName = row.get(4);
                    userRole = row.get(20); // Added for Role base check
                }
            }
        }
        printLog.d("login screen ", "login user id is---> " + ApplicationUtil.userId + " ApplicationUtil.userName is--> " + ApplicationUtil.userName);

        // Forces IS_FIRST to follow is_first before the branch below.
        checkIsFirst(false);
        try {
            // The license marker is kept as stored, and any other non-empty value is deciphered,
            // so the changed marker is recognised only after deciphering. A null or empty value,
            // or a decipher failure, becomes an empty string.
            if ((databasePassword == null) || (!databasePassword.equals("#talbeVel@LicenseFail!6t3u"))) {
                if ((databasePassword != null) && (!databasePassword.equals(""))) {
                    databasePassword = topicContentEnryption.decipher(databasePassword);
                } else {
                    printLog.d("login ", "dbPassword is-->  " + databasePassword + " databasePassword is--> ");
                    databasePassword = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            databasePassword = "";
        }

        // Warns that the stored password is missing for a known user on a non-first login; the
        // same condition later selects the server path for such users.
        if (databasePassword.length() < 1 && is_first == false && databaseUserName.trim().length() > 1) {
            Toast.makeText(context, getActivity().getResources().getString(R.string.loginwarning), Toast.LENGTH_SHORT).show();
        }
        if (databasePassword.length() < 1) {
            databaseUserName.trim().length();
        }

        // The changed marker shows the device warning, and the license marker shows the license
        // warning, before the branch below picks a path.
        if ((databasePassword != null) && (databasePassword.equals("#talbeVel@changed!6t3u"))) {
            ApplicationUtil.showAlertDialog(context, getActivity().getResources().getString(R.string.imeiwarning)).show();
        }
        if ((databasePassword != null) && (databasePassword.equals("#talbeVel@LicenseFail!6t3u"))) {
            ApplicationUtil.showAlertDialog(context, getActivity().getResources().getString(R.string.licensewarning)).show();
        }
        printLog.d("login screen ", "login is_first is--> " + is_first + " dbUsername is--> " + databaseUserName);

        // Offline path for a known user with a real stored password. The check is repeated on a
        // worker thread and, for a student account, succeeds only when the ciphered typed password
        // matches a row.
        if (!is_first && databasePassword.length() > 0 && !(databasePassword.equals("#talbeVel@changed!6t3u")) && !(databasePassword.equals("#talbeVel@LicenseFail!6t3u"))) {
            progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));

            final String userNameVal2 = userNameVal;
            Thread thread = new Thread("Thread1") {
                public void run() {

                    // userRole comes from the last row matched on the UI thread. A non-student
                    // role ends the attempt with the role message.
                    if (userRole != null && !userRole.equals("") && userRole.equals(ApplicationConstant.STUDENTROLE)) {
                        SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                        Editor editor = sharedPreferences.edit();
                        printLog.d("login screen ", "inside match device imei");

                        String genratedPsw = "";
                        try {
                            genratedPsw = topicContentEnryption.cipher(passTxt.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        }
                        String escapedUserName = userNameVal2.replace("'", "''");
                        String enrolmentNumber = "";
                        if (lastloginType.equalsIgnoreCase("2")) {
                            ArrayList<ArrayList<String>> dataset1 = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"user_id"}
                            , "enrollment_number = '" + escapedUserName + "'", context);

                            if (dataset1 != null && dataset1.size() > 0) {
                                ArrayList<String> array=dataset1.get(0);
                                enrolmentNumber = array.get(0);
                            }

                        }
                        // Same password-and-identifier query as on the UI thread. A match proves
                        // the typed password, while a name-only row from the fallback lookup does
                        // not match here.
                        ArrayList<ArrayList<String>> dataset = ApplicationUtil.getInstance().uploadListFromDB("user", null
                                , "(password='" + genratedPsw + "'and (user_name= '" + escapedUserName + "' or email='"
                                    + escapedUserName + "' or user_server_id ='" + enrolmentNumber + "'))", context);

                        // Copies the matched row into ApplicationUtil and the login preferences
                        // (row 7 is the email), marks agreement and email as done, and stores the
                        // deciphered password. A decipher failure leaves the password as it was.
                        if (dataset != null && dataset.size() > 0) {
                            for (int j = 0; j < dataset.size(); j++) {
                                ArrayList<String> row = dataset.get(j);
                                ApplicationUtil.userId = row.get(1);
                                ApplicationUtil.fname = row.get(2);
                                ApplicationUtil.lname = row.get(3);
                                ApplicationUtil.userName = row.get(4);
                                userEmail = row.get(7);
                                editor.putString(ApplicationConstantBase.LOGIN_USERID, ApplicationUtil.userId).apply();
                                editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                                editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                                editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                                editor.putBoolean(ApplicationConstantBase.AGREEMENT_DONE_SET, true).apply();
                                editor.putBoolean(ApplicationConstantBase.EMAIL_SET, true).apply();

                                String password2 = row.get(5);
                                try {
                                    ApplicationUtil.password = topicContentEnryption.decipher(password2);
                                    editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }
                                printLog.d("login screen ", "first login [pasword is decrpted here");
                            }

                            UserEntity userEntity = new UserEntity();
                            try {
                                // The real access token comes from the user setting token. The
                                // success handler is posted only when the token is non-blank and
                                // the app is in the foreground.
                                ApplicationUtil.accessToken = userEntity.getUserSettings("token", ApplicationUtil.userId);
                                editor.putString(ApplicationConstantBase.LOGIN_TOKEN, ApplicationUtil.accessToken).apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);

                            }

                            if (ApplicationUtil.accessToken != null && ApplicationUtil.accessToken.trim().length() > 0) {
                                try {
                                    ApplicationUtil.ANALYTIC_DATA = userEntity.getUserSettings("get_analytic", ApplicationUtil.userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);

                                }
                                try {
                                    is_Update_Done = userEntity.getConfigurationInfo("build_update_status");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }

                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(unameTxt.getWindowToken(), 0);

                                try {
                                    UserEntity entity = new UserEntity();
                                    // Remembers the login for next time by type: "1" stores the
                                    // email, "2" stores nothing, and "3" or "0" stores the user
                                    // name. A null type throws and is only logged.
                                    ApplicationUtil.CENTRAL_LOGIN_TYPE = entity.getConfigurationInfo("central_server_login_type");
                                    if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("value", userEmail);
                                        entity.updateConfigurationDataInDB(contentValues, "central_server_login_user");
                                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                                        ContentValues contentValues = new ContentValues();
                                        contentValues.put("value", ApplicationUtil.userName);
                                        entity.updateConfigurationDataInDB(contentValues, "central_server_login_user");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ApplicationUtil.loggerInfo(e);
                                }
                                if (ApplicationUtil.isAppOnForeground()) {
                                    loginsuccessHandler.sendEmptyMessage(0);
                                }
                            }
                        } else if (ApplicationUtil.checkInternetConn(context)) {
                            lgnDTO.setUname(userNameVal2.trim());
                            lgnDTO.setUserid(ApplicationUtil.userId);
                            lgnDTO.setPassword(passTxt.getText().toString());
                            lgnDTO.setCentralServerLoginType(lastloginType);
                            CheckUserLoginValidation(userNameVal2.trim());

                        } else {
                            printLog.d("login screen ", "worng credentials--------->");
                            loginErrorHandler.sendEmptyMessage(0);

                        }
                    } else {

                        roleMismatchHandler.sendEmptyMessage(0);
                        printLog.d("login screen ", "role mismatch fot this login");

                    }
                }
            };
            thread.start();
        } else if (!is_first && databasePassword.length() > 0 && (databasePassword.equals("#talbeVel@LicenseFail!6t3u"))) {
            progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
            try {
                lgnDTO.setUname(userNameVal.trim());
                lgnDTO.setUserid(ApplicationUtil.userId);
                lgnDTO.setPassword(passTxt.getText().toString());
                Thread thrd = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (ApplicationUtil.checkInternetConn(context)) {

                                INetworkService activity = SyncManager.getSyncManagerInstance()
                                        .getSyncInstance(SendCentralServerInfoService.class);

                                if (activity != null) {
                                    EntityIdArrDTO entityDto = new EntityIdArrDTO();
                                    entityDto.setFromLogin(true);
                                    activity.setEntityDTO(entityDto);
                                    activity.setModuleType("central");
                                    activity.setContext(context);
                                    activity.setInput();

                                }

                                SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(activity);

                            } else {
                                // This runs on a worker thread, so the offline dialog is posted to
                                // the main looper.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                            loginexchandler.sendEmptyMessage(0);
                            printLog.d("login screen ", "error from screen....." + e);

                        }

                    }
                });
                thrd.start();

            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                loginexchandler.sendEmptyMessage(0);
                printLog.d("login screen ", "error from screen....." + e);
            }

        } else if (databasePassword.length() > 1 && databasePassword.equals("#talbeVel@changed!6t3u") && !is_first && databaseUserName.trim().length() > 1) {
            printLog.d("login screen ", "use device imei is changed");
            progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
            try {
                lgnDTO.setUname(userNameVal.trim());
                lgnDTO.setUserid(ApplicationUtil.userId);
                lgnDTO.setPassword(passTxt.getText().toString());
                final String userNameVal2 = userNameVal;
                Thread thrd = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (ApplicationUtil.checkInternetConn(context)) {

                                CheckUserLoginValidation(userNameVal2.trim());
                            } else {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                            loginexchandler.sendEmptyMessage(0);
                            printLog.d("login screen ", "error from screen....." + e);

                        }

                    }
                });
                thrd.start();

            } catch (Exception e) {
                e.printStackTrace();
                ApplicationUtil.loggerInfo(e);
                loginexchandler.sendEmptyMessage(0);
                printLog.d("login screen ", "error from screen....." + e);
            }
        } else if (databasePassword.length() < 1 && is_first == false && databaseUserName.trim().length() > 1) {
            printLog.d("login screen ", "password changed or IMei changed database password length is less then 1" + userNameVal.trim());
            progressDialog = ProgressDialog.show(context, "", getString(R.string.SERVICE_CALL_MSG));
            lgnDTO.setUname(userNameVal.trim());
            lgnDTO.setUserid(ApplicationUtil.userId);
            lgnDTO.setPassword(passTxt.getText().toString());
            final String userNameVal2 = userNameVal;
            Thread thrd = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ApplicationUtil.checkInternetConn(context)) {
                            if (ApplicationUtil.getInstance().getWebServer() != null) {
                                CheckUserLoginValidation(userNameVal2.trim());
                            }

                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);
                        loginexchandler.sendEmptyMessage(0);
                        printLog.d("login screen ", "error from screen....." + e);

                    }

                }
            });
            thrd.start();

        } else {
            // when data is not present in table need to be verify to the server
            // to get login credentials are correct or not
            userNameVal = userNameVal.trim();
            // First login or unknown user: the server login runs and, on success, the local user
            // row, settings and preferences are written from its reply. The user id is sent as "0"
            // on this path.
            progressDialog = ProgressDialog.show(context, "", getString(R.string.PROGRESS_MSG));
            try {
                printLog.d("login screen ", "net connectivity " + ApplicationUtil.checkInternetConn(context));
                if (lgnDTO == null) {
                    lgnDTO = new LoginDTO();
                }
                lgnDTO.setUname(userNameVal);
                lgnDTO.setUserid("0");
                lgnDTO.setPassword(passTxt.getText().toString());
                lgnDTO.setCentralServerLoginType(lastloginType);
                // The connection is checked before starting the thread and again inside it, since
                // it can drop in between.
                if (ApplicationUtil.checkInternetConn(context)) {

                    final String userNameVal2 = userNameVal;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                if (ApplicationUtil.checkInternetConn(context)) {

                                    MLog.warn("after delete files as its is first login");
                                    // Fills the login type when the request has none or an empty
                                    // one.
                                    if ((lgnDTO.getCentralServerLoginType() == null || lgnDTO.getCentralServerLoginType().equalsIgnoreCase("")) && (lastloginType != null)) {
                                        lgnDTO.setCentralServerLoginType(lastloginType);
                                    }
                                    // The returned object replaces lgnDTO, so later reads by the
                                    // success handler and updateVersionCode see the server's
                                    // reply.
                                    lgnDTO = ApplicationUtil.getInstance().getWebServer().login(lgnDTO, context);
                                    String response = lgnDTO.getStatus();
                                    SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                                    Editor editor = sharedPreferences.edit();
                                    MLog.warn("after login response as its is first login");
                                    MLog.warn("login screen response ------>" + response);
                                    if (response.equals("success")) {
                                        MLog.warn("after helpline response as its is first login");
                                        boolean isImeiEqual = false;
                                        printLog.d("login screen ", "login success------ deviceId----> " + lgnDTO.getDeviceId() + "currentdeviceimeinumber third is--->" + currentdeviceimeinumber);
                                        // Only student accounts proceed. The device id must equal
                                        // the server's first or second id, unless EMAIL_LOGIN is
                                        // 1. An empty local id is replaced by the server's first
                                        // id when BUILD_CONFIG is 1 or EMAIL_LOGIN is 0, so that
                                        // check passes.
                                        if ((lgnDTO.getRole() != null) && (lgnDTO.getRole().equals(ApplicationConstant.STUDENTROLE))) {
                                            isImeiEqual = false;
                                            if (((currentdeviceimeinumber == null) || (currentdeviceimeinumber.trim().equals(""))) && (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0)) {
                                                currentdeviceimeinumber = lgnDTO.getDeviceId();
                                            }
                                            if ((ApplicationConstantBase.EMAIL_LOGIN == 1) || (currentdeviceimeinumber.equals(lgnDTO.getDeviceId())) || (currentdeviceimeinumber.equals(lgnDTO.getDeviceid2()))) {
                                                isImeiEqual = true;

                                            }
                                            if (isImeiEqual) {
                                                // A match on the second id only is copied into the
                                                // first id, which is the value later written to the
                                                // configuration device_id.
                                                if (!currentdeviceimeinumber.equals(lgnDTO.getDeviceId()) && currentdeviceimeinumber.equals(lgnDTO.getDeviceid2())) {
                                                    lgnDTO.setDeviceId(currentdeviceimeinumber);
                                                }
                                                String genratedPsw = "";
                                                ApplicationUtil.userName = userNameVal2;
                                                ApplicationUtil.password = passTxt.getText().toString();

                                                editor.putString(ApplicationConstantBase.LOGIN_USERNAME,
                                                        ApplicationUtil.userName).commit();
                                                editor.putString(ApplicationConstantBase.LOGIN_PASSWORD,
                                                        ApplicationUtil.password).commit();
                                                UserEntity userEntity = new UserEntity();
                                                // The remembered login uses the CENTRAL_LOGIN_TYPE
                                                // read earlier, not the type on lgnDTO.
                                                if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                                                    ContentValues contentValues = new ContentValues();
                                                    contentValues.put("value", lgnDTO.getEmail());
                                                    userEntity.updateConfigurationDataInDB(contentValues, "central_server_login_user");
                                                } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                                                } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                                                    ContentValues contentValues = new ContentValues();
                                                    contentValues.put("value", lgnDTO.getUname());
                                                    userEntity.updateConfigurationDataInDB(contentValues, "central_server_login_user");
                                                }
                                                // isUserUpdated returns true when the server user id
                                                // is already among the local user ids, and refreshes
                                                // its name fields. That branch writes the user row
                                                // and the token preference but not the user
                                                // settings. The other branch also writes settings,
                                                // device id and security values.
                                                if (isUserUpdated(lgnDTO.getUserid())) {
                                                    if (lgnDTO.getToken() != null && !lgnDTO.getToken().equals("")) {
                                                        editor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.getToken()).commit();
                                                    }
                                                    // A blank password is still ciphered, so the
                                                    // password column always holds a ciphered value.
                                                    if (ApplicationUtil.password != null && !ApplicationUtil.password.trim().equals("")) {
                                                        genratedPsw = topicContentEnryption.cipher(ApplicationUtil.password);
                                                        printLog.d("login screen ", "first login password is encrypted not blank");
                                                    } else {
                                                        genratedPsw = topicContentEnryption.cipher("");
                                                        printLog.d("login screen ", "first login password is encrypted blank");
                                                    }
                                                    ContentValues values = new ContentValues();
                                                    values.put("user_server_id",
                                                            lgnDTO.getUserid());
                                                    values.put("first_name",
                                                            lgnDTO.getFname());
                                                    values.put("last_name",
                                                            lgnDTO.getLname());
                                                    values.put("user_name",
                                                            lgnDTO.getUname());
                                                    values.put("password", genratedPsw);
                                                    values.put(
                                                            "email",
                                                            lgnDTO.getEmail());
                                                    values.put("phone1",
                                                            lgnDTO.getPhone1());
                                                    values.put("phone2",
                                                            lgnDTO.getPhone2());
                                                    values.put("city",
                                                            lgnDTO.getCity());
                                                    values.put("country",
                                                            lgnDTO.getCountry());
                                                    values.put("role",
                                                            lgnDTO.getRole());
                                                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                                                        values.put("walletBalance", lgnDTO.getCurrentBalance());
                                                        values.put("currency",
                                                                lgnDTO.getCurrency());
                                                    }
                                                    printLog.d("login screen ", "username form server    " + lgnDTO.getUname());
                                                    // Inserting Row
                                                    long id = ApplicationUtil
                                                            .getInstance()
                                                            .saveCourseInDB("user",
                                                                    null, values,
                                                                    context);
                                                    MLog.warn("login result count after save is " + id);
                                                    if (ApplicationUtil.isAppOnForeground()) {
                                                        loginsuccessHandler.sendEmptyMessage(0);
                                                    }
                                                } else {
                                                    printLog.d("login screen ", "user email 2 " + lgnDTO.getEmail());
                                                    if (ApplicationUtil.password != null && !ApplicationUtil.password.trim().equals("")) {
                                                        genratedPsw = topicContentEnryption.cipher(ApplicationUtil.password);
                                                        printLog.d("login screen ", "first login password is encrypted not blank");
                                                    } else {
                                                        genratedPsw = topicContentEnryption.cipher("");
                                                        printLog.d("login screen ", "first login password is encrypted blank");
                                                    }
                                                    // Apostrophes in the names are doubled before they
                                                    // go into the preferences and the row; for example
                                                    // O'Neil becomes O''Neil.
                                                    String firstName = lgnDTO.getFname();
                                                    if (firstName != null && !firstName.equals("")) {
                                                        firstName = firstName.replace("'", "''");
                                                    }
                                                    String lastName = lgnDTO.getLname();
                                                    if (lastName != null && !lastName.equals("")) {
                                                        lastName = lastName.replace("'", "''");
                                                    }
                                                    editor.putString(ApplicationConstantBase.LOGIN_USERID,
                                                            lgnDTO.getUserid()).commit();
                                                    editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME,
                                                            firstName).commit();
                                                    editor.putString(ApplicationConstantBase.LOGIN_LASTNAME,
                                                            lastName)
                                                            .commit();
                                                    // The stored user name is the server user name for
                                                    // EMAIL_LOGIN 1 and the email otherwise.
                                                    if (ApplicationConstant.EMAIL_LOGIN == 1) {
                                                        editor.putString(ApplicationConstantBase.LOGIN_USERNAME,
                                                                lgnDTO.getUname()).commit();
                                                    } else {
                                                        editor.putString(ApplicationConstantBase.LOGIN_USERNAME,
                                                                lgnDTO.getEmail()).commit();
                                                    }
                                                    editor.putString(ApplicationConstantBase.LOGIN_PASSWORD,
                                                            ApplicationUtil.password).commit();
                                                    MLog.warn("before save login response as its is first login");
                                                    ContentValues values = new ContentValues();
                                                    values.put("user_server_id", lgnDTO.getUserid());
                                                    values.put("first_name",
                                                            firstName);
                                                    values.put("last_name",
                                                            lastName);
                                                    values.put("user_name",
                                                            lgnDTO.getUname());
                                                    values.put("password", genratedPsw);
                                                    values.put("email", lgnDTO.getEmail());
                                                    values.put("phone1", lgnDTO.getPhone1());
                                                    values.put("phone2", lgnDTO.getPhone2());
                                                    values.put("city", lgnDTO.getCity());
                                                    values.put("country",
                                                            lgnDTO.getCountry());
                                                    values.put("role", lgnDTO.getRole());
                                                    if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                                                        values.put("walletBalance", lgnDTO.getCurrentBalance());
                                                        values.put("currency", lgnDTO.getCurrency());
                                                    }
                                                    printLog.d("login screen ", "username form server    " + lgnDTO.getUname());
                                                    // Inserting Row
                                                    long id = ApplicationUtil
                                                            .getInstance()
                                                            .saveCourseInDB("user",
                                                                    null, values,
                                                                    context);
                                                    MLog.warn("login result count after save is " + id);
                                                    UserEntity entity1 = new UserEntity();
                                                    ContentValues contentValues = new ContentValues();
                                                    // The new user's settings: is_first "no" marks the
                                                    // first login done, stored with the push token,
                                                    // available build, device-safe flag, access token
                                                    // and enrolled courses from the reply.
                                                    contentValues.put("is_first", "no");
                                                    contentValues.put("gcm_token", lgnDTO.getGcmToken());
                                                    contentValues.put("available_build", lgnDTO.getApkAvailableVersion());
                                                    contentValues.put("device_safe_flag", lgnDTO.getDeviceSafeFlag());
                                                    contentValues.put("token", lgnDTO.getToken());
                                                    contentValues.put("enrolled_courses", lgnDTO.getEnrolledCourses());
                                                    entity1.updateUserSettingDataInDB(contentValues, ApplicationUtil.userId);
                                                    entity1.updateGCMTokenForOtherUser(lgnDTO.getGcmToken());
                                                    //Store registration details in shared preference
                                                    SharedPreferences sharedprefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Activity.MODE_PRIVATE);
                                                    Editor iMyEditor = sharedprefs.edit();
                                                    // A non-numeric available build throws
                                                    // NumberFormatException, which ends the thread in
                                                    // the catch below with the application error.
                                                    if (lgnDTO.getApkAvailableVersion() != null) {
                                                        iMyEditor.putInt("available_build", Integer.parseInt(lgnDTO.getApkAvailableVersion()));
                                                    }
                                                    iMyEditor.putBoolean("REGISTER_USER_FLAG", true);
                                                    iMyEditor.apply();
                                                    printLog.d("login screen ", "device imei number from sever is----> " + lgnDTO.getDeviceId());
                                                    // Server-supplied values are quoted with
                                                    // escapeSqlLiteral before being placed in the raw
                                                    // update statements.
                                                    String updateQueryDeviceId = "update configuration set value='" + escapeSqlLiteral(lgnDTO.getDeviceId()) + "' where key='device_id'";
                                                    ApplicationUtil.getInstance().updateQuery(updateQueryDeviceId, context);
                                                    printLog.d("login screen ", "updated apk a build available on server is----> " + lgnDTO.getApkAvailableVersion());
                                                    ApplicationUtil.ANALYTIC_DATA = new UserEntity().getUserSettings("get_analytic", ApplicationUtil.userId);
                                                    // The security mobile number and password from the
                                                    // reply overwrite their configuration entries.
                                                    String updateQuerysecurityNumber = "update configuration set value='" + escapeSqlLiteral(lgnDTO.getSecurityMobileNo()) + "' where key='security_mobile_no'";
                                                    ApplicationUtil.getInstance().updateQuery(updateQuerysecurityNumber, context);
                                                    String updateQuerysecurityPsw = "update configuration set value='" + escapeSqlLiteral(lgnDTO.getSecurityPasswd()) + "' where key='security_password'";
                                                    ApplicationUtil.getInstance().updateQuery(updateQuerysecurityPsw, context);
                                                    // IS_FIRST "yes" makes the success handler take the
                                                    // first-login sync and routing.
                                                    ApplicationUtil.IS_FIRST = "yes";
                                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(unameTxt.getWindowToken(), 0);
                                                    printLog.d("login screen ", "update user access token in success deviceID match");

                                                    // The server token becomes the session token only
                                                    // when non-empty.
                                                    if (lgnDTO.getToken() != null && !lgnDTO.getToken().equals("")) {
                                                        ApplicationUtil.accessToken = lgnDTO.getToken();
                                                        editor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.getToken()).commit();
                                                    }
                                                    MLog.warn("after save login response as its is first login");

                                                    if (ApplicationUtil.isAppOnForeground()) {
                                                        loginsuccessHandler.sendEmptyMessage(0);
                                                    }
                                                }
                                            } else {

                                                imeierrorhandler.sendEmptyMessage(0);
                                                printLog.d("login screen ", "imei mismatch fot this login");

                                            }
                                        } else {
                                            roleMismatchHandler.sendEmptyMessage(0);
                                            printLog.d("login screen ", "role mismatch fot this login");

                                        }
                                    } else {
                                        errorMsg = lgnDTO.getServiceResponseMsg();
                                        loginerrorhandler.sendEmptyMessage(0);
                                        printLog.d("login screen ", "Login faild");
                                        printLog.d("login screen ", "worng credentials--------->");

                                    }

                                } else {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ApplicationUtil.loggerInfo(e);
                                loginexchandler.sendEmptyMessage(0);
                                printLog.d("login screen ", "error from screen....." + e);

                            }

                        }
                    }).start();

                } else {
                    ApplicationUtil.showAlertDialog(context, ApplicationConstantBase.INTERNET_CONNECTION_STRING).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorhandler.sendEmptyMessage(0);
                ApplicationUtil.loggerInfo(e);
            }
        }
        // Records a login log entry for every attempt that passes the input checks, whatever the
        // outcome; the success handler records one too.
        getDeviceAllLogInLoginScreen();
    }

    /**
     * On a worker thread, when no user id is stored, marks last_logout_username as "0" and stores
     * the central login user from lgnDTO by type. With a user present nothing changes.
     */
    private void checkUserInformation() {
        Thread thrd = new Thread(new Runnable() {
            public void run() {
                try {
                    //check database user exist or released uer id exist
                    UserEntity entity = new UserEntity();
                    String userId = entity.getUserIdFromDB();
                    if ((userId == null) || (userId.trim().equals("")) || userId.equals("null")) {
                        ApplicationUtil.userName = "";
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("value", "0");
                        entity.updateConfigurationDataInDB(contentValues, "last_logout_username");
                        if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                            ContentValues contentValues1 = new ContentValues();
                            contentValues1.put("value", lgnDTO.getEmail());
                            entity.updateConfigurationDataInDB(contentValues1, "central_server_login_user");
                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                            ContentValues contentValues1 = new ContentValues();
                            contentValues1.put("value", lgnDTO.getUname());
                            entity.updateConfigurationDataInDB(contentValues1, "central_server_login_user");
                        }

                        lastLoginUserName = "";
                    } else {
                        printLog.d("login screen", "user exist in DB noting to do");

                    }

                } catch (Exception e) {

                    ApplicationUtil.loggerInfo(e);
                }

            }
        });
        thrd.start();
    }


    /**
     * Quotes a value for a single-quoted SQL literal by doubling apostrophes, so O'Neil gives
     * O''Neil. String.valueOf turns null into the text "null".
     */
    private static String escapeSqlLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Checks whether the server user id is already stored locally. If so, it remembers the server
     * user name and, by login type, the email or user name, and renames the user row through a
     * parameterized where clause. It then sets ApplicationUtil.userName by mode and returns true.
     * It returns false when the id is absent or on any exception.
     */
    protected boolean isUserUpdated(String userId) {
        UserEntity userEntity = new UserEntity();
        try {
            ArrayList<String> userList = userEntity.getUserIdsFromDB();
            if ((userList != null) && (!userList.isEmpty()) && (userList.contains(userId))) {
                printLog.d("login screen ", "update last login in coursefinder high frequency---> " + lgnDTO.getUname() + " ApplicationUtil.userName---> " + ApplicationUtil.userName + " server name---> " + lgnDTO.getUname());
                ContentValues contentValues = new ContentValues();
                contentValues.put("value", lgnDTO.getUname());
                userEntity.updateConfigurationDataInDB(contentValues, "last_logout_username");
                if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                    ContentValues contentValues1 = new ContentValues();
                    contentValues1.put("value", lgnDTO.getEmail());
                    userEntity.updateConfigurationDataInDB(contentValues1, "central_server_login_user");
                } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                    ContentValues contentValues1 = new ContentValues();
                    contentValues1.put("value", lgnDTO.getUname());
                    userEntity.updateConfigurationDataInDB(contentValues1, "central_server_login_user");
                }
                ContentValues updateUserName = new ContentValues();
                updateUserName.put("user_name", lgnDTO.getUname());
                ApplicationUtil.getInstance().updateDataInDB("user", updateUserName, context, "user_server_id=?", new String[]{userId});
                if (ApplicationConstantBase.EMAIL_LOGIN == 1) {
                    ApplicationUtil.userName = lgnDTO.getUname();
                } else {
                    ApplicationUtil.userName = lgnDTO.getEmail();
                }

                ApplicationConstantBase.updatedUserName = lgnDTO.getUname();
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Non-cancelable license failure message whose OK button only closes it.
     */
    private void showLicenseFaildialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getString(R.string.licensemodulefail));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }

    /**
     * check login detail validation
     *
     * @param userNameVal
     */

    private void CheckUserLoginValidation(String userNameVal) {

        try {
            // The login type is filled only when it is null, unlike the first-login path, which
            // also fills an empty one.
            if ((lgnDTO.getCentralServerLoginType() == null) && (lastloginType != null)) {
                lgnDTO.setCentralServerLoginType(lastloginType);
            }
            lgnDTO = ApplicationUtil.getInstance().getWebServer().login(lgnDTO, context);
            String response = lgnDTO.getStatus();
            printLog.d("login screen ", "response ------>" + response);

            if (response.equals("success")) {
                printLog.d("login screen ", "login success------ deviceId----> " + lgnDTO.getDeviceId() + "currentdeviceimeinumber is--->" + currentdeviceimeinumber);
                String role = lgnDTO.getRole();
                if ((role != null) && (role.equals(ApplicationConstant.STUDENTROLE))) {
                    boolean isImeiEqual = false;
                    // Same device rule as the first-login path: an empty local id adopts the
                    // server's first id under BUILD_CONFIG 1 or EMAIL_LOGIN 0, and EMAIL_LOGIN 1
                    // skips the comparison.
                    if (((currentdeviceimeinumber == null) || (currentdeviceimeinumber.trim().equals(""))) && (ApplicationConstantBase.BUILD_CONFIG == 1 || ApplicationConstantBase.EMAIL_LOGIN == 0)) {
                        currentdeviceimeinumber = lgnDTO.getDeviceId();
                    }
                    if ((ApplicationConstantBase.EMAIL_LOGIN == 1) || (currentdeviceimeinumber.equals(lgnDTO.getDeviceId())) || (currentdeviceimeinumber.equals(lgnDTO.getDeviceid2()))) {
                        isImeiEqual = true;
                    }
                    if (isImeiEqual) {
                        ApplicationUtil.userName = userNameVal.trim();
                        String genratedPsw = "";
                        try {
                            genratedPsw = topicContentEnryption.cipher(passTxt.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ApplicationUtil.loggerInfo(e);
                        }
                        ApplicationUtil.password = passTxt.getText().toString();
                        printLog.d("login screen ", "user email 2 " + lgnDTO.getEmail());
                        String firstName = lgnDTO.getFname();
                        if (firstName != null && !firstName.equals("")) {
                            firstName = firstName.replace("'", "''");
                        }
                        String lastName = lgnDTO.getLname();
                        if (lastName != null && !lastName.equals("")) {
                            lastName = lastName.replace("'", "''");
                        }
                        SharedPreferences sharedPreferences = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                        Editor editor = sharedPreferences.edit();
                        editor.putString(ApplicationConstantBase.LOGIN_USERID, lgnDTO.getUserid()).apply();
                        // The first and last name preferences take the values already held in
                        // ApplicationUtil from the local lookup, while the row below gets the
                        // server's names.
                        editor.putString(ApplicationConstantBase.LOGIN_FIRSTNAME, ApplicationUtil.fname).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_LASTNAME, ApplicationUtil.lname).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_USERNAME, ApplicationUtil.userName).apply();
                        editor.putString(ApplicationConstantBase.LOGIN_PASSWORD, ApplicationUtil.password).apply();

                        ContentValues values = new ContentValues();
                        values.put("user_server_id", lgnDTO.getUserid());
                        values.put("first_name", firstName);
                        values.put("last_name", lastName);
                        // The user_name column gets the server user name for EMAIL_LOGIN 1 and the
                        // email otherwise.
                        if (ApplicationConstant.EMAIL_LOGIN == 1) {
                            values.put("user_name", lgnDTO.getUname());
                        } else {
                            values.put("user_name", lgnDTO.getEmail());
                        }
                        values.put("password", genratedPsw);
                        values.put("email", lgnDTO.getEmail());
                        values.put("phone1", lgnDTO.getPhone1());
                        values.put("phone2", lgnDTO.getPhone2());
                        values.put("city", lgnDTO.getCity());
                        values.put("country", lgnDTO.getCountry());
                        values.put("role", lgnDTO.getRole());
                        if (ApplicationConstantBase.BUILD_CONFIG == 1) {
                            values.put("walletBalance", lgnDTO.getCurrentBalance());
                            values.put("currency", lgnDTO.getCurrency());
                        }
                        printLog.d("login screen ", "username form server    " + lgnDTO.getUname());
                        // Updates the existing row for this server id rather than inserting one.
                        ApplicationUtil.getInstance().updateDataInDB("user",
                                values, context, " user_server_id='" + escapeSqlLiteral(lgnDTO.getUserid()) + "'", null);
                        printLog.d("login screen ", "updated apk build available on server is----> " + lgnDTO.getApkAvailableVersion());
                        ContentValues contentUserEntity = new ContentValues();
                        contentUserEntity.put("available_build", lgnDTO.getApkAvailableVersion());
                        contentUserEntity.put("device_safe_flag", lgnDTO.getDeviceSafeFlag());
                        contentUserEntity.put("gcm_token", lgnDTO
                                .getGcmToken());
                        contentUserEntity.put("enrolled_courses", lgnDTO.getEnrolledCourses());
                        contentUserEntity.put("token", lgnDTO.getToken());
                        SharedPreferences sharedprefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Activity.MODE_PRIVATE);
                        Editor iMyEditor = sharedprefs.edit();
                        if (lgnDTO.getApkAvailableVersion() != null) {
                            iMyEditor.putInt("available_build", Integer.parseInt(lgnDTO.getApkAvailableVersion()));
                        }
                        iMyEditor.apply();
                        UserEntity userEntity = new UserEntity();
                        // Settings are keyed by ApplicationUtil.userId, which was set from the
                        // local row during LoginToUser.
                        userEntity.updateUserSettingDataInDB(contentUserEntity, ApplicationUtil.userId);
                        if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("value", lgnDTO.getEmail());
                            userEntity.updateConfigurationDataInDB(contentValues, "central_server_login_user");
                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                        } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("value", lgnDTO.getUname());
                            userEntity.updateConfigurationDataInDB(contentValues, "central_server_login_user");
                        }
                        userEntity.updateGCMTokenForOtherUser(lgnDTO.getGcmToken());
                        String updateQuerysecurityNumber = "update configuration set value='" + escapeSqlLiteral(lgnDTO.getSecurityMobileNo()) + "' where key='security_mobile_no'";
                        ApplicationUtil.getInstance().updateQuery(updateQuerysecurityNumber, context);
                        String updateQuerysecurityPsw = "update configuration set value='" + escapeSqlLiteral(lgnDTO.getSecurityPasswd()) + "' where key='security_password'";
                        ApplicationUtil.getInstance().updateQuery(updateQuerysecurityPsw, context);
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(unameTxt.getWindowToken(), 0);

                        if (lgnDTO.getToken() != null && !lgnDTO.getToken().equals("")) {
                            editor.putString(ApplicationConstantBase.LOGIN_TOKEN, lgnDTO.getToken()).apply();
                        }
                        ApplicationUtil.ANALYTIC_DATA = new UserEntity().getUserSettings("get_analytic", ApplicationUtil.userId);
                        // Success is posted only while the app is in the foreground.
                        if (ApplicationUtil.isAppOnForeground()) {

                            loginsuccessHandler.sendEmptyMessage(0);
                        }
                    } else {

                        imeierrorhandler.sendEmptyMessage(0);
                        printLog.d("login screen ", "imei mismatch fot this login");

                    }
                } else {
                    roleMismatchHandler.sendEmptyMessage(0);
                    printLog.d("login screen ", "role mismatch fot this login");

                }
            } else {
                errorMsg = lgnDTO.getServiceResponseMsg();
                loginerrorhandler.sendEmptyMessage(1);
                printLog.d("login screen ", "Login faild");
                printLog.d("login screen ", "worng credentials--------->");

            }
        } catch (Exception e) {
            e.printStackTrace();

            loginerrorhandler.sendEmptyMessage(0);

        }

    }

    /**
     * Cancels the notification with the given id; does nothing before onResume has fetched the
     * manager.
     */
    void stopForegroundCompat(int id) {
        printLog.d("login screen ", "stop foreground");
        if (mNM != null) {
            mNM.cancel(id);
        }
    }


    /**
     * Scans running services for the given class name. getRunningServices is limited to the
     * caller's own services on newer Android releases, which still covers this app's
     * BGNotificationService.
     */
    private boolean isMyServiceRunning(String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {

                return true;
            }
        }
        return false;
    }

    @Override
    protected void onUserLeaveHint() {
        printLog.d("login screen ", "onuser leave hint called on login screen");
        super.onUserLeaveHint();

    }

    /**
     * True when the database file exists at
     * EXTERNAL_SDCARD_PATH/talbevelDB/<sourcePath>/<sqliteFile>. For example, sourcePath "backup"
     * checks the talbevelDB/backup folder for the database name.
     */
    public boolean checkDatabaseFileExist(String sourcePath) {

        File fileO = new File(EXTERNAL_SDCARD_PATH + "/" + dbFileName + "/" + sourcePath + "/" + sqliteFile);
        if (fileO != null && fileO.isFile() && fileO.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads device_id from another copy of the database by pointing the global DB_PATH at
     * EXTERNAL_SDCARD_PATH/talbevelDB/<sourcePath>/ for one query. It restores the previous path
     * before returning.
     */
    public String getIMEIOfSDCARDDb(String sourcePath) {
        String previousDbPath = DBAdapter.DB_PATH;
        DBAdapter.DB_PATH = EXTERNAL_SDCARD_PATH + "/" + dbFileName + "/" + sourcePath + "/";
        String imei = ApplicationUtil.getInstance().getColumnFormTableUtility(context, "configuration", new String[]{"value"}, "key= 'device_id'");
        DBAdapter.DB_PATH = previousDbPath;
        return imei;
    }

    /**
     * Cancels any open dialog. When the login was reached from one of the two sign-up screens, the
     * back stack is popped through that screen and FROM_LOGIN_SIGN_UP is set; otherwise the flag
     * is cleared. The base class then handles back.
     */
    @Override
    public boolean onBackPressedFragment() {
        if (dialog != null) {
            dialog.cancel();
        }
        if (previousFragment != null && (previousFragment.equalsIgnoreCase("TalbevelLoginSignUpFragment")
                || previousFragment.equalsIgnoreCase("TalbevelLoginSignUpTeacherActivity"))) {
            // 1 pops the named entry as well
            ApplicationUtil.getFragmentManager().popBackStackImmediate(previousFragment, 1);
            ApplicationUtil.FROM_LOGIN_SIGN_UP = true;
        } else {
            ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
        }
        return super.onBackPressedFragment();
    }

    /**
     * Finds a card directory beside the external storage root and sets EXTERNAL_SDCARD_PATH. It
     * keeps the root prefix up to the slash that nthOccurrence returns and lists that directory.
     * It takes the last entry containing "ex" when primary storage is not removable, or containing
     * "sdcard0" when it is. It returns true only when the card is mounted and FOLDER_NAME exists
     * there holding the database or Users.csv.
     */
    public boolean getExternalStoragePath() {

        printLog.d("login screen ", "getExternalStoragePath called");
        boolean externalDBExist = false;
        boolean externalExist = false;
        boolean externalCardMounted = false;
        boolean externalCSVExist = false;
        String s = Environment.getExternalStorageDirectory().toString();
        String finalPath = null;
        int count = ApplicationUtil.nthOccurrence(s, '/', 1);
        finalPath = s.substring(0, count + 1);
        File localFile = new File(finalPath);
        boolean isMemoryRemovable = Environment.isExternalStorageRemovable();
        if (localFile.isDirectory()) {
            // pick out all files and directories from this list
            final String[] list = localFile.list();
            String name = "";
            for (int i = 0; i < list.length; i++) {
                name = list[i];
                if (!isMemoryRemovable) {
                    if (name.contains("ex")) {
                        EXTERNAL_SDCARD_PATH = finalPath + name;
                    }
                } else if (name.contains("sdcard0")) {
                    EXTERNAL_SDCARD_PATH = finalPath + name;
                }
            }
        }
        externalCardMounted = ApplicationUtil.checkSdCardMounted(EXTERNAL_SDCARD_PATH);
        File fileDirectory = new File(EXTERNAL_SDCARD_PATH + File.separator + ApplicationConstant.FOLDER_NAME);
        externalExist = fileDirectory.exists();
        printLog.d("login screen ", "update Utility----external" + "Exist-" + externalExist + "-external" + "CardMounted-" + externalCardMounted);

        File file = new File(EXTERNAL_SDCARD_PATH + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "Users.csv");
        externalDBExist = new File(EXTERNAL_SDCARD_PATH + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + ApplicationConstant.DB_NAME).exists();
        externalCSVExist = file.exists();
        printLog.d("login screen ", "update Utility----externalDB" + "Exist-" + externalDBExist + "-external" + "CSVExist-" + externalCSVExist);
        if (externalExist && externalCardMounted && (externalDBExist || externalCSVExist)) {
            return true;
        } else {
            return false;

        }

    }

    // call back to check Authentication state
    public interface CommunicateHome {

        void onAuthentication();
    }

    /**
     * Role column of the last user row matched in LoginToUser. The offline path requires it to
     * equal STUDENTROLE.
     */
    private String userRole = "";

    /**
     * Start notifications need no action on this screen.
     */
    @Override
    public void startWorker(ISyncWorkerService service, boolean isNoti) {
    }

    /**
     * Handles only the central-info sync started by the license path. LICENSE_FAIL shows the
     * license dialog; otherwise the server check runs with the user name stored on lgnDTO.
     */
    @Override
    public void workerSucceed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equals(ApplicationConstantBase.SEND_CENTRAL_SERVER_INFO)) {
            if (ApplicationConstantBase.LICENSE_FAIL) {
                progressLicenseHandler.sendEmptyMessage(0);
            } else {
                CheckUserLoginValidation(lgnDTO.getUname());
            }

        }
    }

    /**
     * Same handling as workerSucceed, so the login continues whichever way the sync ended.
     */
    @Override
    public void workerFailed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equals(ApplicationConstantBase.SEND_CENTRAL_SERVER_INFO)) {
            if (ApplicationConstantBase.LICENSE_FAIL) {
                progressLicenseHandler.sendEmptyMessage(0);
            } else {
                CheckUserLoginValidation(lgnDTO.getUname());
            }

        }
    }

    protected void createHelpPage() {
    }

    /**
     * No help page is set for the login screen; createMoodleViews calls this each time the form is
     * rebuilt.
     */
    @Override
    protected void setHelpURL() {
    }

    /**
     * On a worker thread, reads the installed version code, the analytics setting, and the latest
     * build from preferences. The available build comes from preferences or, failing that, the
     * user setting. With no stored user id, availableVersion is forced to 0, which hides the
     * update link. uiHandler is always posted at the end, even after an exception.
     */
    private void updateHomeData() {

        Thread thrd = new Thread(new Runnable() {
            public void run() {
                try {
                    int latestApkVersion = 0;
                    currentApkVersionCodeInstall = ApplicationUtil.getCurrentIntsallVersion(context);
                    UserEntity entity = new UserEntity(context);
                    ApplicationUtil.ANALYTIC_DATA = entity.getUserSettings("get_analytic", ApplicationUtil.userId);
                    String userId = "";
                    SharedPreferences sharedprefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Activity.MODE_PRIVATE);

                    try {
                        if (sharedprefs.contains("latestapk_version")) {
                            latestApkVersion = sharedprefs.getInt("latestapk_version", 0);

                        }
                        userId = entity.getUserIdFromDB();
                        if (sharedprefs.contains("available_build")) {
                            availableVersion = sharedprefs.getInt("available_build", 0);
                        } else {
                            String available_build = entity.getUserSettings("available_build", userId);
                            if ((available_build != null) && (!available_build.equals(""))) {
                                availableVersion = Integer.parseInt(available_build);

                            }
                        }
                        // is_force marks an update as mandatory when a newer build exists and the
                        // installed code is also below latestapk_version. For example installed
                        // 40, available 42 and latest 41 gives true.
                        if (availableVersion != 0 && availableVersion > currentApkVersionCodeInstall) {
                            if (currentApkVersionCodeInstall < latestApkVersion) {
                                is_force = true;
                            } else {
                                is_force = false;
                            }

                        }
                    } catch (Exception e) {

                        printLog.exception(e);
                    }

                    if ((userId != null) && (!userId.equals(""))) {
                        MLog.warn("login screen user does not exists");
                    } else {
                        availableVersion = 0;

                    }
                } catch (Exception e) {
                    printLog.exception(e);
                }

                uiHandler.sendEmptyMessage(0);
            }
        });
        thrd.start();
    }

    /**
     * Create database again
     */
    private void createDatabaseAfterDelete(final boolean isFirst) {

        Thread thread = new Thread(new Runnable() {
            public void run() {
                DBAdapter dbAdapter = DBAdapter.getDBAdapterInstance(context);
                try {
                    printLog.d("create database called", " database need to be created again");
                    dbAdapter.createDataBase(context);
                    DBAdapter.openReadableDB();
                    DBAdapter.openWritableDB();
                } catch (SQLException sqle) {
                    sqle.printStackTrace();
                } catch (IOException mioe) {
                    mioe.printStackTrace();
                }
                if (isFirst)
                    progressDBHandler.sendEmptyMessage(0);
                CountryDataUtil.setCountryListINDB(context);
                CountryDataUtil.checkNewCountryOnServer(context);
            }
        });
        thread.start();
    }

    /**
     * On a worker thread, fetches UpdatePreferencesDataService, which is cast to both IUIInterface
     * and ISyncWorkerService, gives it the context and fires it as a worker service. Exceptions
     * are logged.
     */
    private void updateDashboardData(final Context context) {
        Thread thrd = new Thread("Thread1") {
            public void run() {
                try {
                    IUIInterface activity = (IUIInterface) SyncManager.getSyncManagerInstance()
                            .getSyncInstance(UpdatePreferencesDataService.class);
                    if (activity != null) {
                        activity.setContext(context);
                    }
                    SyncEventManager.getSyncEventManagerInstance().fireEventworkerService((ISyncWorkerService) activity);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }

            }
        };
        thrd.start();
    }

    /**
     * Resets the two static query lists of TalbevelParseApkQueriesXML, marks the app as updating
     * and opens the update screen with fromActivity btnUpdate. A class lookup failure is only
     * logged.
     */
    private void updateTalbevelFunction() {

        try {
            TalbevelParseApkQueriesXML.finalTagArrayList = new ArrayList<>();
            TalbevelParseApkQueriesXML.finalQueryArrayList = new ArrayList<>();

            try {
                Class clazz;
                if (ApplicationUtil.checkApplicationPackage(getActivity())) {
                    clazz = Class.forName("com.talbevel.app.uilib.TalbevelUpdateApk");
                } else {
                    clazz = Class.forName("com.talbevel.app.uilib.TalbevelUpdateApk");
                }
                final Bundle bundle = new Bundle();
                bundle.putString("fromActivity", "btnUpdate");
                ApplicationUtil.IsApplicationUpdate = true;
                ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelUpdateApk", bundle);

            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }

        } catch (Exception e) {
            printLog.exception(e);
            ApplicationUtil.showAlertDialog(getContext(), "Update error!").show();

        }
    }

    /**
     * Builds a send intent to TO_EMAIL_ID with the subject resource and a message chosen by
     * EMAIL_LOGIN; both are stored in the shared ApplicationConstantBase fields. With isEnroll,
     * the message placeholders are replaced with the user name, the full name and, when found, the
     * enrollment number (the last row wins).
     */
    public void openMailClientApplication(boolean isEnroll) {

        if(ApplicationConstantBase.EMAIL_LOGIN==1){
            ApplicationConstantBase.EMAIL_MESSAGE = context.getString(R.string.email_msg_buc);
        }else{
            ApplicationConstantBase.EMAIL_MESSAGE=context.getString(R.string.email_msg);
        }
        ApplicationConstantBase.EMAIL_SUBJECT = context.getString(R.string.email_subject);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ApplicationConstantBase.TO_EMAIL_ID});
        intent.putExtra(Intent.EXTRA_SUBJECT, ApplicationConstantBase.EMAIL_SUBJECT);
        if (!isEnroll) {
            intent.putExtra(Intent.EXTRA_TEXT, ApplicationConstantBase.EMAIL_MESSAGE);
        } else {
            if ((ApplicationConstantBase.EMAIL_MESSAGE != null) && (!ApplicationConstantBase.EMAIL_MESSAGE.isEmpty())) {
                ArrayList<ArrayList<String>> dataset = null;
                String enrollmentNumber = "";
                dataset = ApplicationUtil.getInstance().uploadListFromDB("user_setting", new String[]{"enrollment_number"}
                        , "user_id=" + "'" + ApplicationUtil.userId + "'", context);
                if (dataset != null && dataset.size() > 0) {
                    for (int j = 0; j < dataset.size(); j++) {
                        ArrayList<String> row = dataset.get(j);
                        enrollmentNumber = row.get(0);
                    }
                }
                String emailMessage = ApplicationConstantBase.EMAIL_MESSAGE.replace(context.getString(R.string.provide_no), ApplicationUtil.userName).
                        replace(context.getString(R.string.provide_name), ApplicationUtil.fname + " " + ApplicationUtil.lname);
                if ((enrollmentNumber != null) && (!enrollmentNumber.equalsIgnoreCase(""))) {
                    emailMessage = emailMessage.replace(context.getString(R.string.provide_enroll_no), enrollmentNumber);
                }
                intent.putExtra(Intent.EXTRA_TEXT, emailMessage);
            }
        }
        startActivity(Intent.createChooser(intent, ""));
    }

    private void setCountryPosition() {

        Thread thrd = new Thread("Thread1") {
            public void run() {
            }
        };
        thrd.start();
    }

    /**
     * First-login routing. BUILD_CONFIG 1 starts the course-type and enrollment syncs, then opens
     * the course list or course-type screen, or resumes a pending enrolment. Other builds open
     * profile edit with the first-login bundle.
     */
    protected void syncDataForFirstLogin() {

        ApplicationConstantBase.START_SYNC_FLAG = true;
        final Bundle bundle=new Bundle();
        bundle.putString("Login","login");
        bundle.putBoolean("FIRST_LOGIN",true);
        if (ApplicationConstant.BUILD_CONFIG == 1) {
            startCourseTypeSync(context);
            startSyncForEnrollment();
            if (ApplicationUtil.checkApplicationPackage(context)) {
                // For a tablet sign-up, course creators go to course-type selection with this
                // screen as the previous fragment, and others go to the course list. IS_FIRST is
                // then set to "no".
                final SharedPreferences pref = context.getSharedPreferences(ApplicationConstant.SIGNUP_SHARED_PREF_NAME, Context.MODE_PRIVATE);
                Boolean isSignup = pref.getBoolean("TABLET_SIGNUP", false);
                if (isSignup) {
                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
                    if( ApplicationConstantBase.IS_COURSE_CREATOR){
                        bundle.putString(context.getResources().getString(R.string.previous_fragment),"TalbevelMainAcivity");
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSelectCourseTypeTabFragment", bundle);

                    }else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", bundle);

                    }
                } else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", bundle);

                }
                ApplicationUtil.IS_FIRST = "no";

            } else {

                MLog.warn("Access Token");
                ProfessionalCourseDTO enrollData = null;
                SharedPreferences preferences = getActivity().getSharedPreferences("enrollclikedpref", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING);
                // A pending enrolment comes from the shared bundle info first, then from JSON
                // saved in enrollclikedpref; an empty string means none.
                if (ApplicationUtil.getInstance().getBundleInfo() != null) {
                    if (ApplicationUtil.getInstance().getBundleInfo().containsKey("enrollclikedpref")) {
                        enrollData = (ProfessionalCourseDTO) ApplicationUtil.getInstance().getBundleInfo().getSerializable("enrollclikedpref");
                    }

                }
                if (enrollData == null) {
                    String courseJson = preferences.getString("enrollclikedpref", "");
                    if (!courseJson.equalsIgnoreCase("")) {
                        enrollData = new Gson().fromJson(courseJson, ProfessionalCourseDTO.class);
                    }
                }
                if (enrollData != null) {
                    Bundle bd = new Bundle();
                    bd.putString("From_login", "COURSE_LIST_PAYMENT");
                    bd.putString("COURSE_ID", enrollData.getCourseid());
                    bd.putString("COURSE_NAME", enrollData.getFullname());
                    bd.putSerializable("enrollclikedpref", enrollData);
                    bd.putString("previousFragment","Auto_login");
                    // The saved enrolment is cleared before navigating so it is resumed only once.
                    // Free organisation courses open the self-placed screen, and all others the
                    // payment thank-you screen.
                    preferences.edit().putString("enrollclikedpref", "").apply();
                    if (enrollData.isOrganization() && enrollData.getFeetype().equalsIgnoreCase("free")) {
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelSelfPlacedCourseFragment", bd);
                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(getActivity(), "TalbevelThankyouCourseSearchPayment", bd);
                    }
                } else {
                    Bundle bd = new Bundle();
                    bd.putString("From_login", "FIRST_LOGIN");
                    bd.putBoolean("FIRST_LOGIN",true);

                    ApplicationConstant.FIRST_LOGIN_BACK_PRESS_FROM_COURSE_SEARCH = true;
                    ApplicationUtil.isProfleEditFirstTime = false;
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", bd);
                    ApplicationUtil.IS_FIRST = "no";
                }
            }
        }else{
            //Go to profile
            ApplicationUtil.openClassFinish(context,"TalbevelProfileEdit", bundle);
        }

    }

    /**
     * On a worker thread, adds the course-type service's own name to its service list, sets module
     * type coursetype and its input, and starts it through the sync event manager.
     */
    public void startCourseTypeSync(final Context pContext) {
        Thread thrd = new Thread("Thread1") {
            public void run() {

                try {
                    INetworkService activity = SyncManager.getSyncManagerInstance()
                            .getSyncInstance(CourseTypeSyncService.class);
                    if (activity != null) {
                        CopyOnWriteArrayList<String> totalServiceList = activity.getTotalServiceNameList();
                        totalServiceList.add(activity.getServiceName());
                        activity.setTotalServiceNameList(totalServiceList);
                        activity.setModuleType("coursetype");
                        activity.setContext(pContext);
                        activity.setInput();

                    }
                    SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        };
        thrd.start();
    }

    /**
     * Starts the background service for a manual, regular sync only when an access token is held
     * and a connection is available; otherwise it only logs.
     */
    public void startSyncForEnrollment() {
        Thread thrd = new Thread("Thread1") {
            public void run() {

                try {
                    if ((ApplicationUtil.accessToken != null) && (!(ApplicationUtil.accessToken.equals(""))) && (ApplicationUtil.checkInternetConn(context))) {

                        ApplicationConstantBase.START_SYNC_FLAG = true;
                        ApplicationConstantBase.MANUAL_SYNC_FLAG = true;
                        ApplicationConstantBase.isRegularSyc=true;
                        Intent intent = new Intent(context, BGNotificationService.class);
                        context.startService(intent);
                    } else {

                        MLog.warn("sync not started due to login or wifi");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }

            }
        };
        thrd.start();

    }

    /**
     * Writes a login event log row with the current Unix time, the user id in three fields, the
     * user-login component path and the event name view.
     */
    protected void getDeviceAllLogInLoginScreen() {

        Thread thrd = new Thread("Thread1") {
            public void run() {

                try {
                    long currentUnixTime = ApplicationUtil.getCurrentUnixTime();
                    String component = "\\core\\event\\user_loggedin";
                    String eventName = "view";
                    ApplicationUtil.getDevicesavedAllLogsinDB(context, currentUnixTime, ApplicationUtil.userId, ApplicationUtil.userId, component, eventName, ApplicationUtil.userId);

                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }

            }
        };
        thrd.start();
    }

    /**
     * On a worker thread, stores the current user name as last_logout_username and the central
     * login user by type. It then shifts current_login into previous_login and stamps
     * current_login with the current Unix time, so a stored 1000 at time 2000 gives previous 1000
     * and current 2000. previous_login is also saved in the app preferences.
     */
    protected void updateVersionCode() {

        Thread thrd = new Thread("Thread1") {
            public void run() {

                try {
                    final ContentValues values = new ContentValues();
                    values.put("value", ApplicationUtil.userName);
                    UserEntity userEntity = new UserEntity();
                    userEntity.updateConfigurationDataInDB(values, "last_logout_username");
                    if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("1")) {
                        ContentValues contentValues1 = new ContentValues();
                        contentValues1.put("value", lgnDTO.getEmail());
                        userEntity.updateConfigurationDataInDB(contentValues1, "central_server_login_user");
                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("2")) {
                    } else if (ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("3") || ApplicationUtil.CENTRAL_LOGIN_TYPE.equalsIgnoreCase("0")) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("value", lgnDTO.getUname());
                        userEntity.updateConfigurationDataInDB(contentValues, "central_server_login_user");
                    }
                    currentLoginVal = userEntity.getUserSettings("current_login", ApplicationUtil.userId);
                    ContentValues values2 = new ContentValues();
                    printLog.d("login screen", "talbevel main current login----->" + currentLoginVal);
                    values2.put("previous_login", currentLoginVal);
                    values2.put("current_login", ApplicationUtil.getCurrentUnixTime());
                    userEntity.updateUserSettingDataInDB(values2, ApplicationUtil.userId);
                    SharedPreferences prefs = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Activity.MODE_PRIVATE);
                    Editor editor = prefs.edit();
                    editor.putString("previous_login", currentLoginVal);
                    editor.apply();


                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        ApplicationUtil.loggerInfo(e);

                    } catch (Exception e1) {
                        ApplicationUtil.loggerInfo(e1);
                        e1.printStackTrace();
                    }

                }

            }
        };
        thrd.start();

    }
}
