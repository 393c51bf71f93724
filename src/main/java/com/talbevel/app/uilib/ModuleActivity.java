package com.talbevel.app.uilib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talbevel.app.animation.CustomAnimatedButton;
import com.talbevel.app.animation.CustomAnimatedImageButton;
import com.talbevel.app.animation.CustomAnimatedImageViewLayout;
import com.talbevel.app.animation.CustomAnimatedLinearLayout;
import com.talbevel.app.animation.CustomAnimatedRelativeLayout;
import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.animation.CustomAnimatedView;
import com.talbevel.app.animation.CustomCheckedTextview;
import com.talbevel.app.animation.CustomEditText;
import com.talbevel.app.animation.MessageViewEditText;
import com.talbevel.app.animation.PieChart;
import com.talbevel.app.animation.RoundedImageView;
import com.talbevel.app.bean.AssignmentDetailDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.Wrapper;
import com.talbevel.app.entities.AlertListEntity;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.logger.TalbevelLogger;
import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.threadmanagement.ThreadManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;

public abstract class  ModuleActivity extends TalbevelDirectionHelpImplActivity {

    /**
     * Together with TAG this id forms the tag/id pair that startNotification posts under and that
     * both the timer and cancelNotification cancel; changing only one of them leaves an already
     * posted notification out of reach of those cancel calls.
     */
    private static final int NOTIFICATION_ID = 10001;
    private static final String TAG = "NotiUser";
    Bundle bundleForNote;
    /**
     * Written by the worker thread in openAssignmentRefrenceModule and read on the main thread by
     * openAssignmentHandler; it holds the most recently loaded assignment, or null when the lookup
     * returned nothing.
     */
    AssignmentDetailDTO assignmentDetailDTO;
    /**
     * Talbevel logger component initialization
     */
    public Logger MLog;
    /**
     * Talbevel PrintLogger component initialization
     */
    public TalbevelPrintLog printLog;
    protected PopupWindow popupWindow;
    /**
     * flag variable check folder is delete or not
     */
    protected boolean folderDeleteAlertNotShow;
    /**
     * variable for handle back press
     */
    protected BackHandlerInterface backHandlerInterface;
    /**
     * module help URL
     */
    protected String helpWebURL;
    /**
     * Replaced through FirebaseAnalytics.getInstance on every analytics call, so nothing has to
     * initialise it first; it needs the context captured in onCreate.
     */
    protected FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Progress dialog display logout task
     */
    private ProgressDialog progressDialog;
    /**
     * context of application
     */
    private Context context;
    private ArrayList<ArrayList<String>> data;
    /**
     * Created in onCreate. logoutApp's worker posts to it when a loop iteration throws, and it
     * only dismisses the progress dialog; navigation happens only after a later successful
     * iteration posts to logoutProgressHandler.
     */
    private Handler errorhandler;
    /**
     * content handler when user folder differ---> user needs to delete html
     * folder
     */
    private Handler contentHandler;
    /**
     * handler completing the logout of the user
     */
    private Handler logoutProgressHandler;
    /**
     * handler to move to fragment associated with assignment
     */
    private Handler openAssignmentHandler;
    private int WHAT = 1;

    /**
     * Request code that onActivityResult consumes without passing it to the superclass; every
     * other request code reaches super.onActivityResult.
     */
    private final int RESULT_ENABLE = 1;

    /**
     * When the shared view switcher is showing its child at index 1, showPrevious moves it back
     * one step to index 0. When there is no switcher, or any other child is showing, nothing
     * changes, so calling this repeatedly is harmless.
     */
    public void checkToolbarSearchViewSwitcher() {
        if (ApplicationUtil.getInstance().getViewSwitcher() != null) {
            if (ApplicationUtil.getInstance().getViewSwitcher()
                    .getCurrentView() == ApplicationUtil.getInstance().getViewSwitcher()
                    .getChildAt(1)) {
                ApplicationUtil.getInstance().getViewSwitcher().showPrevious();
            }
        }
    }

    /**
     * Sends nothing unless CLIENT_RELEASE_MODE is set. action_or_view is used both as the logged
     * event name and as a parameter, and ApplicationUtil.userId is sent both as a parameter and as
     * the analytics user id. Any exception is printed and swallowed, so a failed analytics call
     * never stops a caller such as the logout handler partway through.
     */
    public void sendAnalyticEventDataFireBase(final String viewed_screen_name, final String previous_screen, final String item_name, final  String  item_id, final  String action_or_view) {
        Bundle params = new Bundle();
        if (ApplicationConstantBase.CLIENT_RELEASE_MODE) {
            try {
                params.putString("viewed_screen_name", viewed_screen_name);
                params.putString("previous_screen", previous_screen);
                params.putString("item_name", item_name);
                params.putString("item_id", item_id);
                params.putString("user_id", ApplicationUtil.userId);
                params.putSerializable("action_or_view", action_or_view);

                // A fresh instance is taken from the context captured in onCreate; before onCreate
                // has run that context is null.
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                mFirebaseAnalytics.setUserId(ApplicationUtil.userId);
                mFirebaseAnalytics.setUserProperty("App Info", ApplicationConstant.CLIENT_NAME_STUDENT + "Client =" + ApplicationConstantBase.SERVICE_URL);
                // The screen name is passed both as the screen name and as the screen class
                // override, so the two show the same value in reports.
                mFirebaseAnalytics.setCurrentScreen(getActivity(), viewed_screen_name, viewed_screen_name);
                mFirebaseAnalytics.logEvent(action_or_view, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendAnalyticEventData(String view_name, String previous_screen, String item_name, String item_id) {
        Bundle params = new Bundle();
        params.putString("viewed_screen_name", view_name);
        params.putString("previous_screen", previous_screen);
        params.putString("item_name", item_name);
        params.putString("item_id", item_id);
    }

    /**
     * Turns collection on and sets a fixed user property on every call, then logs an event whose
     * name is the userId argument and whose parameters are the given bundle.
     */
    public void sendFirebaseAnalayticEvents(String userId, Bundle params, String eventName) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.setUserProperty("talbeVelStudentTest", "Student");
        mFirebaseAnalytics.logEvent(userId, params);
    }

    /**
     * getHelpDescription() used for getting the help description from the
     * ccustom-view objects
     *
     * @param view ---the custom-view object
     * @return help-description
     */
    private String getHelpDescription(View view) {
        // Tests the view against each custom view type in turn and asks the first match for its
        // help text. A view that matches none of them, and also null because instanceof is false
        // for null, gets "HELP".
        if (view instanceof CustomAnimatedButton)
            return ((CustomAnimatedButton) view).getHelpDescription();
        else if (view instanceof CustomAnimatedImageButton)
            return ((CustomAnimatedImageButton) view).getHelpDescription();
        else if (view instanceof CustomAnimatedImageViewLayout)
            return ((CustomAnimatedImageViewLayout) view).getHelpDescription();
        else if (view instanceof CustomAnimatedLinearLayout)
            return ((CustomAnimatedLinearLayout) view).getHelpDescription();
        else if (view instanceof CustomAnimatedRelativeLayout)
            return ((CustomAnimatedRelativeLayout) view).getHelpDescription();
        else if (view instanceof CustomAnimatedTextView)
            return ((CustomAnimatedTextView) view).getHelpDescription();
        else if (view instanceof CustomAnimatedView)
            return ((CustomAnimatedView) view).getHelpDescription();
        else if (view instanceof CustomCheckedTextview)
            return ((CustomCheckedTextview) view).getHelpDescription();
        else if (view instanceof CustomEditText)
            return ((CustomEditText) view).getHelpDescription();
        else if (view instanceof MessageViewEditText)
            return ((MessageViewEditText) view).getHelpDescription();
        else if (view instanceof RoundedImageView)
            return ((RoundedImageView) view).getHelpDescription();
        if (view instanceof PieChart)
            return ((PieChart) view).getHelpDescription();
        else
            return "HELP";
    }

    /**
     * Same type-by-type lookup as getHelpDescription but for the shape string; unmatched views and
     * null fall through to "circle".
     */
    private String getViewShape(View view) {
        if (view instanceof CustomAnimatedButton)
            return ((CustomAnimatedButton) view).getShape();
        else if (view instanceof CustomAnimatedImageButton)
            return ((CustomAnimatedImageButton) view).getShape();
        else if (view instanceof CustomAnimatedImageViewLayout)
            return ((CustomAnimatedImageViewLayout) view).getShape();
        else if (view instanceof CustomAnimatedLinearLayout)
            return ((CustomAnimatedLinearLayout) view).getShape();
        else if (view instanceof CustomAnimatedRelativeLayout)
            return ((CustomAnimatedRelativeLayout) view).getShape();
        else if (view instanceof CustomAnimatedTextView)
            return ((CustomAnimatedTextView) view).getShape();
        else if (view instanceof CustomAnimatedView)
            return ((CustomAnimatedView) view).getShape();
        else if (view instanceof CustomCheckedTextview)
            return ((CustomCheckedTextview) view).getShape();
        else if (view instanceof CustomEditText)
            return ((CustomEditText) view).getShape();
        else if (view instanceof MessageViewEditText)
            return ((MessageViewEditText) view).getShape();
        else if (view instanceof RoundedImageView)
            return ((RoundedImageView) view).getShape();
        else if (view instanceof PieChart)
            return ((PieChart) view).getShape();
        else
            return "circle";
    }

    /**
     * The returned fragment is always a TalbevelModuleSearchImplActivity. frgName and bundle are
     * stored under "fragmentname" and "parameters", the keys onCreate reads back.
     */
    public static ModuleActivity newInstance(String frgName, Bundle bundle) {
        // Because the arguments are attached before the fragment is shown, onCreate finds them
        // both on first creation and after the system recreates the fragment. Passing a null
        // bundle stores null, so the inherited bundle field ends up null in onCreate.
        TalbevelModuleSearchImplActivity fragment = new TalbevelModuleSearchImplActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", frgName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /***************
         * Initialize the fragment name and Bundle arguments
         ***************/
        if (getArguments() != null) {
            // When there are no arguments these inherited fields are left as they were, so
            // subclasses must accept a null name or bundle.
            fragmnetName = getArguments().getString("fragmentname");
            bundle = getArguments().getBundle("parameters");
        }
        // Every later helper that shows a dialog, opens the database, posts a notification or logs
        // analytics uses this captured activity, so all of them must run after onCreate.
        context = getActivity();
        // Fails at creation with ClassCastException instead of later, because onStart calls
        // setSelectedFragment on backHandlerInterface without a null check.
        if (!(getActivity() instanceof BackHandlerInterface)) {
            throw new ClassCastException(
                    "Hosting activity must implement BackHandlerInterface");
        }
        backHandlerInterface = (BackHandlerInterface) getActivity();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ApplicationConstantBase.fileThreadBroadcast);
        printLog = new TalbevelPrintLog().getPrintLogInstance();
        // initilizeLogger sets MLog. contentHandler, checkUserDifferBuildFlag, displayAlert and
        // the notification timer call MLog without a null check, so if logger setup throws, MLog
        // stays null and those calls throw.
        this.initilizeLogger();
        // The Handler binds to the looper of the thread running onCreate, the main thread, so
        // displayAlert runs on the UI thread even though checkUserDifferBuildFlag posts from a
        // worker.
        contentHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                MLog.info("user folder delete build differes so need to delete folder display alert to user == " + currentClassName + " from updatea apk === " + folderDeleteAlertNotShow);
                displayAlert();
                return false;
            }
        });
        /**
         * handler finishing the logout and opening the login screen
         */
        logoutProgressHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // The last username is written before the read and write handles are closed,
                // because the update needs the database open. A failure here is logged and the
                // logout still continues to the steps below.
                try {
                    ContentValues values = new ContentValues();
                    values.put("value", ApplicationUtil.userName);
                    new UserEntity().updateConfigurationDataInDB(values, "last_logout_username");
                    DBAdapter.getDBAdapterInstance(context).closeDBReadOnly();
                    DBAdapter.getDBAdapterInstance(context).closeDBWriteOnly();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                // The dialog is null when the logout came through logoutAppExpires, because that
                // path never shows one.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                sendAnalyticEventDataFireBase("Logout App","","Logout Event","Logout","action_performed");
                // Tells sync listeners that the sync with the current id was interrupted, so they
                // stop relying on it once the user is gone.
                SyncEventManager.getSyncEventManagerInstance().fireEventSyncInterrupted(context, true, SyncManager.getSyncManagerInstance().getSyncID());
                // Login preferences are cleared with apply, which writes in the background; that
                // is enough here because the process keeps running and goes straight to a login
                // screen.
                SharedPreferences pref = getActivity().getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editr = pref.edit();
                editr.clear();
                editr.apply();

                // Picks the login screen from three checks. Example: difference key 4, package
                // check false, bundle 2 gives TalbevelEdcoachLoginFragment; key 5, package check
                // true, bundle 3 gives TalbevelEdcoachTeacherLoginFragment; key 2 always gives the
                // conference login whatever the other checks return.
                if (ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                    if (ApplicationUtil.checkApplicationPackage(context)) {

                        if (ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                            if (ApplicationUtil.checkApplicationBundle(context) == 2
                                    || ApplicationUtil.checkApplicationBundle(context) == 3) {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachTeacherLoginFragment", null);
                            } else {
                                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTeacherKidLoginScreenFragment", null);
                            }

                        } else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);

                        }
                    } else if (ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                        if (ApplicationUtil.checkApplicationBundle(context) == 2) {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelEdcoachLoginFragment", null);
                        } else {
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelKidLoginScreenFragment", null);
                        }

                    } else {
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                    }
                }else {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);
                }

                return false;
            }
        });
        /**
         * handle error if any occurs while logging out
         */
        errorhandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                return false;
            }
        });

        // Starts its own thread, so onCreate does not wait for files to be removed.
        this.deleteInternalFiles();

        // The URL ends in "wstoken=", so hitUrlForOnlineSession appends the current access token
        // to it; when the token is empty no request is made.
        this.hitUrlForOnlineSession(ApplicationConstantBase.SERVICE_URL + "/loginthroughtoken.php?redirecturl=&wstoken=");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the fragment machinery attaches the returned view; subclasses
        // that need their own layout override this.
        View v = inflater.inflate(R.layout.app_bar_header,container,false);
        return v;
    }

    /**
     * Initilize Logger
     */
    private void initilizeLogger() {
        // The log file sits in the app folder under internal storage. The file name and context
        // must be set before configure runs, and any failure is only logged through
        // ApplicationUtil, which leaves MLog null.
        try {
            TalbevelLogger talbevelLogger = new TalbevelLogger();
            // create log file name and context
            talbevelLogger.setFileNameContext(ApplicationUtil
                            .getInternalStoragePath() + File.separator
                            + ApplicationConstant.FOLDER_NAME + File.separator
                            + ApplicationConstant.LOG_FILE_NAME,
                    context);
            talbevelLogger.getMaxFileSize();// get Maxfile size
            talbevelLogger.configure();// configure the logger file
            MLog = Logger.getLogger(ModuleActivity.class);
            MLog.warn("Module activity initializing logger");
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * The crash trace is logged only if the logger was set up. The user is then sent to
     * TalbevelTabActivity, and the connection status and user id are refreshed on a worker thread.
     */
    public void myHandaling(Thread t, Throwable e) {
        // The trace is turned into one string so it can be written as a single log entry. Any
        // failure while reporting or navigating is printed and swallowed, so this handler never
        // throws again itself.
        try {
            StringWriter stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            StringBuilder errorReport = new StringBuilder();
            errorReport.append("************ CAUSE OF ERROR ************\n\n");
            errorReport.append(stackTrace.toString());
            if (MLog != null)
                MLog.error(new Date() + " : Exception Crash : " + errorReport);
            ApplicationUtil.openTeacherStudentNavigationClass(context, "TalbevelTabActivity", null, -1);
            checkInternet(context);

        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Hide the softkeyboard
     */
    public void hideSoftKeyBoard() {
        // Check if no view has focus:
        View view = getActivity().getCurrentFocus();
        // Hiding the keyboard needs the window token of the focused view; when nothing has focus
        // there is no keyboard to hide and the method does nothing. onStop calls this when the
        // screen stops.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /***************
     * loading from URL set the Help Url for overlay helps
     ***************/
    protected void setHelpURL() {
        // Subclasses can override this to point the help overlay at a page; this base version only
        // resets the URL to empty. Until it is called, getHelpURL returns null, the field's
        // default.
        helpWebURL = "";
    }

    /***************
     * return the help URI to load the help web page
     ***************/
    private String getHelpURL() {
        return helpWebURL;
    }

    /**
     * Display Error message
     *
     * @param resMessage
     */
    public void displayErrorMsg(String resMessage) {

        // The OK button has no listener, so tapping it only dismisses the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(R.string.info_module);
        alert.setMessage(resMessage);
        alert.setPositiveButton(getResources().getString(R.string.oktext), null);
        final AlertDialog dialog = alert.create();
        // The button colour is set in onShow because AlertDialog creates its buttons only when the
        // dialog is shown; getButton returns null before that.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ApplicationUtil.getApplicatioContext().getResources()
                        .getColor(R.color.color_green));

            }
        });
        dialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for RESULT_ENABLE end here; all others go to the superclass.
        switch (requestCode) {
            case RESULT_ENABLE:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // currentClassName starts as "" and is set by subclasses. The folder check runs for every
        // screen except registration unless folderDeleteAlertNotShow is set, so each resume can
        // start a new check thread.
        if(currentClassName != null){
            if (!currentClassName.equals(TalbevelAppRegistrationActivity.class.getName())
                    && !folderDeleteAlertNotShow) {
                this.checkUserDifferBuildFlag();
            }
        }
    }

    protected void checkTrail() {
        // Runs on a worker thread because it reads the configuration table. The trial check
        // applies only when no user is still in first-login state.
        Thread checkLogin = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UserEntity userEntity = new UserEntity();
                    if (!userEntity.anyUserFirstLogin()) {
                        // An empty stored value skips the check. A value that is not a number
                        // makes parseLong throw, and the catch only logs it, so such a user is
                        // never logged out by this check.
                        String loginDate = userEntity.getConfigurationInfo("firstlogintime");
                        // trial period of three days after the first login
                        if (!loginDate.equalsIgnoreCase(""))
                            if (Long.parseLong(loginDate) + 259200000L <= ApplicationUtil.getCurrentUnixTime()) {
                                // Example: a stored value of 1000000000000 plus 259200000 gives
                                // 1000259200000, and logout starts once getCurrentUnixTime reaches
                                // that number; the stored time and getCurrentUnixTime must be in
                                // the same unit for the comparison to mean anything.
                                logoutOnExpire();
                            }
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        checkLogin.start();
    }

    /**
     * Runs on checkTrail's worker thread. It applies the same flag resets as the logout dialog's
     * yes button, with no progress dialog. Clearing the access token first makes later session
     * calls skip the network. COURSE_FINDER_DONE is forced true when offline or when course sync
     * is off, the cases where nothing else would set it.
     */
    private void logoutOnExpire() throws Exception {
        ApplicationUtil.accessToken = "";
        if (!ApplicationUtil.checkInternetConn(context)) {
            ApplicationConstantBase.COURSE_FINDER_DONE = true;
        }
        if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
            ApplicationConstantBase.COURSE_FINDER_DONE = true;
        }

        if (ApplicationUtil.FROM_LOGIN_SIGN_UP) {
            ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
        }
        if (!ApplicationUtil.isUserExist) {
            ApplicationUtil.isUserExist = true;
        }

        // The thread pool is shut down here, on this path only, before the handler is posted;
        // logoutApp does the same in its own worker.
        ThreadManager.getThreadManagerInstance().shutDownThreadPool();
        logoutAppExpires();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard when the screen stops, so it does not stay open over the next screen.
        hideSoftKeyBoard();
    }

    private void showNotificationIfNotThere() {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is started only when EMAIL_LOGIN is 0 and THIRD_PART_INVOKE is false.
        // onFragmentKeyDown sets that flag true, which suppresses it, and logoutbackground clears
        // it again.
        if (ApplicationConstant.EMAIL_LOGIN == 0) {
            if (!ApplicationConstant.THIRD_PART_INVOKE) {
                this.startNotification(context, "Sample Notification");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Deletes the contents of the app's internal files directory through Wrapper on a separate
     * thread. If the fragment has been detached by the time the thread runs, getActivity() returns
     * null, and the resulting exception is caught and logged.
     */
    protected void deleteInternalFiles() {
        Thread DeleteFile = new Thread(new Runnable() {

            @Override
            public void run() {
                Wrapper wrapper = new Wrapper();
                try {
                    if (getActivity().getFilesDir() != null) {

                        String dirPathDeleteInternal = getActivity().getFilesDir().getAbsolutePath();
                        File filedel = new File(dirPathDeleteInternal);
                        if (filedel.exists()) {
                            wrapper.runDeleteImageFile(filedel);
                        } else {
                            printLog.d("module activity ", "this directory does not exists");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        DeleteFile.start();
    }


    @Override
    public void dismissDialogHelp(View v, String description, View triggerView) {

        // The click on the triggering view is replayed only when both it and the description are
        // non-null; otherwise dismissing the help has no further effect.
        if (triggerView != null && description != null) {
            triggerView.performClick();

        }

    }

    /***************
     * Display the blankAlert message for empty/null content of activity
     *
     * @param messageDisplay messages to be display to the user
     ***************/

    public void displayBlankAlertMessage(String messageDisplay) {
        // The dialog cannot be cancelled, so the user has to tap OK. A null context means onCreate
        // has not run; the dialog is then built from getActivity() but not shown, and only a log
        // line is written.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setCancelable(false);
        alert.setMessage(messageDisplay);
        alert.setPositiveButton(getResources().getString(R.string.oktext),
                null);
        final AlertDialog dialog = alert.create();
        if (context != null) {
            dialog.show();
        } else {
            printLog.d("module activity ", "countdown context is null");
        }

    }

    /**
     * alert display when user clicks the logout button
     */
    protected void showLogoutAlert() {
        // Cancel does nothing beyond the default dismiss. Both buttons are recoloured green in
        // onShow, once the buttons exist.
        AlertDialog.Builder alertbox = new AlertDialog.Builder(context);
        alertbox.setMessage(getResources().getString(R.string.logoutalertmessage));
        alertbox.setCancelable(false);
        alertbox.setNegativeButton(R.string.cancel_string,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        alertbox.setPositiveButton(R.string.yes_btn_heading,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendAnalyticEventData("Module Activity", "Logout Application", "DELETE", "User Logged out from Application");
                        alertbox.setCancelable(true);
                        // The access token is cleared first, so any later hitUrlForOnlineSession
                        // call skips the network.
                        ApplicationUtil.accessToken = "";
                        // COURSE_FINDER_DONE is forced true when there is no connection or course
                        // sync is off, so nothing that waits for the course finder is held up by a
                        // sync that will not run.
                        if (!ApplicationUtil.checkInternetConn(context)) {
                            ApplicationConstantBase.COURSE_FINDER_DONE = true;
                        }

                        if (!ApplicationConstantBase.COURSE_SYNC_FLAG) {
                            ApplicationConstantBase.COURSE_FINDER_DONE = true;
                        }

                        if (ApplicationUtil.FROM_LOGIN_SIGN_UP) {
                            ApplicationUtil.FROM_LOGIN_SIGN_UP = false;
                        }
                        if (!ApplicationUtil.isUserExist) {
                            ApplicationUtil.isUserExist = true;
                        }


                        // logoutApp shows the progress dialog and hands the slow work to a worker
                        // thread.
                        logoutApp();
                    }
                });
        final AlertDialog alertDialog = alertbox.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        .setTextColor(getResources().getColor(R.color.color_green));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(getResources().getColor(R.color.color_green));

            }
        });
        alertDialog.show();

    }

    /**
     * logout user from the application
     */
    public void logoutApp() {
        // A second call while the dialog is still showing keeps the existing dialog instead of
        // stacking another one.
        if (progressDialog != null && progressDialog.isShowing()) {
            printLog.d("module activity ", "logout progress dialog is already displayed");
        } else {
            progressDialog = ProgressDialog.show(context, "",
                    getString(R.string.LOGOUT_PROGRESS_MSG));
        }
        Thread logoutThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Sync is shut down before the loop so no sync work is still running when the
                // thread pool is stopped.
                ApplicationUtil.shutDownSync(context);

                // Each iteration only logs when COURSE_FINDER_DONE is set. If that logging throws,
                // errorhandler dismisses the dialog and the loop tries again; otherwise the thread
                // pool is shut down and logoutProgressHandler finishes the logout on the main
                // thread.
                while (true) {
                    try {
                        if (ApplicationConstantBase.COURSE_FINDER_DONE) {
                            printLog.d("module activity ", "user sync course finder done logout user--> "
                                    + ApplicationConstantBase.COURSE_FINDER_DONE);
                        }
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                        errorhandler.sendEmptyMessage(0);
                        e.printStackTrace();
                        continue;
                    }
                    ThreadManager.getThreadManagerInstance().shutDownThreadPool();
                    logoutProgressHandler.sendEmptyMessage(0);
                    break;
                }

            }
        });
        logoutThread.start();
    }

    /**
     * Only logs that the user left the screen; no logout or state change happens here.
     */
    protected void onUserLeaveHint() {
        printLog.d("module activity ", "home button is pressed");
    }

    @Override
    public Rect locateLogoutView(View v) {
        // Returns the view's bounds in screen coordinates, or null for a missing view or when the
        // location lookup throws. Example: a view at (100, 200) that is 50 wide and 30 tall gives
        // left 100, top 200, right 150, bottom 230.
        int[] loc_int = new int[2];
        if (v == null)
            return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    /**
     * Implemented by each module screen; the host reaches the current screen through the reference
     * it receives from onStart.
     */
    public abstract boolean isBackTrue();

    public abstract boolean onBackPressedFragment();


    public void hitUrlForOnlineSession(final String url) {

        Thread helpThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The request runs only with a non-empty access token and a working connection;
                // otherwise only a log line is written.
                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("")
                        && ApplicationUtil.checkInternetConn(context)) {
                    int respCode = 0;
                    String resMsg = null;

                    HttpsURLConnection urlConnectionHttps = null;
                    HttpURLConnection urlConnectionHttp = null;
                    String value = "";
                    try {
                        URL logUrl = null;
                        // The logout URL is used as given; every other URL gets the access token
                        // appended, as with the wstoken query from onCreate.
                        if(url.equalsIgnoreCase(ApplicationConstantBase.SERVICE_URL+"/logout_from_appbrowser.php")){

                            logUrl = new URL(url);
                        }else{
                            logUrl = new URL(url+ApplicationUtil.accessToken);
                        }

                        // The SITE_URL_IS_HTTPS flag, not the URL scheme, picks the connection
                        // class; if they disagree, the cast throws inside the try and the catch
                        // only logs it.
                        if (ApplicationConstant.SITE_URL_IS_HTTPS) {
                            urlConnectionHttps = (HttpsURLConnection) logUrl.openConnection();
                            urlConnectionHttps.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            urlConnectionHttps.setUseCaches(false);
                            urlConnectionHttps.setDoInput(true);
                            urlConnectionHttps.setDoOutput(true);
                            urlConnectionHttps.setRequestProperty("Connection", "Close");
                            urlConnectionHttps.connect();

                            respCode = urlConnectionHttps.getResponseCode();
                            resMsg = urlConnectionHttps.getResponseMessage();

                        } else {
                            urlConnectionHttp = (HttpURLConnection) logUrl.openConnection();
                            urlConnectionHttp.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                            urlConnectionHttp.setUseCaches(false);
                            urlConnectionHttp.setDoInput(true);
                            urlConnectionHttp.setDoOutput(true);
                            urlConnectionHttp.setRequestProperty("Connection", "Close");
                            urlConnectionHttp.connect();
                            respCode = urlConnectionHttp.getResponseCode();
                            resMsg = urlConnectionHttp.getResponseMessage();
                        }

                        if (resMsg != null) {
                            // Only 200, 301, 302, 303 and 304 count as success, and only then is
                            // Set-Cookie read. A non-empty value replaces the shared
                            // SESSION_COOKIE; an empty or missing header leaves the previous
                            // cookie in place.
                            if (respCode == HttpURLConnection.HTTP_OK
                                    || respCode == HttpURLConnection.HTTP_MOVED_TEMP
                                    || respCode == HttpURLConnection.HTTP_MOVED_PERM
                                    || respCode == HttpURLConnection.HTTP_SEE_OTHER
                                    || respCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                                if (ApplicationConstant.SITE_URL_IS_HTTPS) {
                                    value = urlConnectionHttps.getHeaderField("Set-Cookie");
                                } else {
                                    value = urlConnectionHttp.getHeaderField("Set-Cookie");
                                }
                                if (value != null && !value.equals("")) {
                                    ApplicationConstant.SESSION_COOKIE = value;
                                }else {
                                    printLog.d("session cookie", " value is---> " + value);
                                }
                            }
                        }
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    } finally {
                        // Whichever connection was opened is disconnected here, including after an
                        // exception.
                        if (ApplicationConstant.SITE_URL_IS_HTTPS) {
                            if (urlConnectionHttps != null)
                                urlConnectionHttps.disconnect();
                        } else {
                            if (urlConnectionHttp != null)
                                urlConnectionHttp.disconnect();
                        }
                    }
                } else {
                    printLog.d("session cookie ", "token is blank no session call");
                }
            }
        });
        helpThread.start();// start the helpThread
    }


    /**
     * The hosting activity must implement this; onCreate checks for it and onStart passes this
     * fragment in, so the host always holds the most recently started screen.
     */
    public interface BackHandlerInterface {
        public void setSelectedFragment(ModuleActivity selectedFragment);
    }

    public void sendAnalyticsData(String userAction) {
    }

    /**
     * Subclasses set this to their class name; onResume compares it with the registration screen,
     * and the folder-check log lines include it.
     */
    protected String currentClassName = "";
    public int currentApkVersionCode = 0;// initial value
    int LatestapkVersion = 0; // Initial value
    protected String fromHelpActivity = null;

    public void enableShowCaseHelp(ArrayList<View> viewList, String title) {
    }

    public String getFromHelpActivity() {
        return fromHelpActivity;
    }


    public void setFromHelpActivity(String fromHelpActivity) {
        this.fromHelpActivity = fromHelpActivity;
    }

    /**
     * Runs on a worker thread: it refreshes the connection status first, then reloads the user id
     * from the database into ApplicationUtil.userId. A failure in either step is printed and
     * leaves the previous user id.
     */
    public void checkInternet(final Context context) {
        Thread thread = new Thread("Thread1") {

            public void run() {

                try {
                    ApplicationUtil.checkInternetStatus(context, 0);
                    ApplicationUtil.userId = new UserEntity().getUserIdFromDB();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        thread.start();

    }

    /*******
     * check if the user folder still needs to be deleted; if so the alert
     * dialog pops up
     ********/
    public void checkUserDifferBuildFlag() {
        // Reads folder_delete_flag on a worker thread. Only the exact value "1" posts to
        // contentHandler, which shows the alert on the main thread; null or any other value does
        // nothing. If MLog is null, the log call throws before the post and the catch only logs
        // it.
        Thread thread = new Thread("Thread1") {

            public void run() {
                try {

                    UserEntity userEntity = new UserEntity();
                    String flagValue = userEntity.getConfigurationInfo("folder_delete_flag");
                    if (flagValue != null && flagValue.equals("1")) {
                        MLog.info("User folder is not deleted it needs to be deleted so please show dialog and delete"
                                + currentClassName + " fromupdateAPk == " + folderDeleteAlertNotShow);
                        contentHandler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        };
        thread.start();
    }

    /************
     * user folder alert.... will delete the folder from it's numeric folder
     **********/
    public void displayAlert() {
        // The dialog cannot be cancelled, so the user must choose one of the two buttons.
        MLog.info(" folder alret dialog created classname === " + currentClassName + "fromUpdate == " + folderDeleteAlertNotShow);

        AlertDialog.Builder alert2 = new AlertDialog.Builder(context);
        alert2.setMessage(context.getString(R.string.FOLDER_DELETE_MESSAGE));
        alert2.setTitle(R.string.alertbox_update);
        alert2.setCancelable(false);
        alert2.setNegativeButton(R.string.alertnegbtn_module,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        try {
                            // Deletes with false and then with true; if the first call throws, the
                            // second is skipped and the error is only logged.
                            ApplicationUtil.deleteFiles(false);
                            ApplicationUtil.deleteFiles(true);
                        } catch (Exception e) {
                            ApplicationUtil.loggerInfo(e);
                            e.printStackTrace();
                        }

                    }
                });
        alert2.setPositiveButton(R.string.alertposbtn_module,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores "1" under folder_delete_flag through updateStatusINDB on a worker
                        // thread.
                        updateStatusINDB("1");
                    }
                });
        AlertDialog alert = alert2.create();
        alert.show();

    }

    /**
     * Writes the given status into the folder_delete_flag configuration row on a separate thread;
     * a failure is logged and the caller is not told.
     */
    protected void updateStatusINDB(final String status) {
        Thread updateFlag = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    ContentValues values = new ContentValues();
                    values.put("value", status);
                    UserEntity userEntity = new UserEntity();
                    userEntity.updateConfigurationDataInDB(values, "folder_delete_flag");
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }
        });
        updateFlag.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this fragment with the host each time it starts, so the host's back handling
        // targets the screen that started most recently.
        backHandlerInterface.setSelectedFragment(this);
    }


    protected void openQuizRefrenceModule(String quizId, String topicName) {
        Bundle bundle = new Bundle();
        bundle.putString("activityType", "quizStart");
        bundle.putBoolean("isRecentActivity", false);
        bundle.putString("quizid", quizId);
        // getActivity() is cast to AppCompatActivity, so the host must be one; the quiz screen is
        // built through its own newInstance with the quiz id and flags set above.
        ApplicationUtil.openClass(TalbevelQuizStartActivity.newInstance(TalbevelQuizStartActivity.class.getName(), bundle), (AppCompatActivity) getActivity());

    }

    protected void openForumRefrenceModule(String forumId, String topicName) {
        Bundle bundle = new Bundle();
        bundle.putString("activityType", "forumPostList");
        bundle.putString("discussionforum_id", forumId);
        bundle.putString("screenUIFor", "forumPost");
        // The forum id and the forumPost UI mode open the discussion window directly on that
        // forum's posts.
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDiscussionsWindowActivity", bundle);
    }

    protected void openNotesRefrenceModule(String noteId, String topicName) {
        final Bundle bundle = new Bundle();
        // Only one leading '#' is stripped: "#17" becomes "17", while "##17" becomes "#17".
        if (noteId.startsWith("#")) {
            noteId = noteId.substring(1);
        }
        final String noteIdFinal = noteId;

        // This handler binds to the calling thread's looper, so the method has to be called from
        // the main thread; the lookup result is delivered back there.
        final Handler mUIHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                // A missing or empty topicId, for example when no note row matched, shows the
                // ApplicationUtil dialog instead of navigating.
                if (bundle.getString("topicId") != null && !bundle.getString("topicId").equalsIgnoreCase("")) {
                    bundle.putString("activityType", "TeacherNoteAddedActivity");
                    bundle.putString("screenUIFor", "notes");
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelDiscussionsWindowActivity", bundle);
                } else {
                    ApplicationUtil.getInstance().showDialog(context);
                }
                return false;
            }
        });

        new Thread(new Runnable() {

            @Override
            public void run() {
                String query = "select topic_id,server_id,course_id,block_unique_id from notes where id = ?";
                Log.d("TALBEVEL_LOADER", "Inlaod background");
                DBAdapter.getDBAdapterInstance(context);
                Cursor cr = DBAdapter.openReadableDB().rawQuery(query,
                        new String[]{noteIdFinal});
                Bundle params = new Bundle();
                // The query returns topic_id, server_id, course_id and block_unique_id in that
                // column order. If several rows match, the last row's values win; if none match,
                // the bundle stays empty.
                if (cr.moveToFirst()) {
                    do {
                        params.putString("topicId", cr.getString(0));
                        params.putString("noteIdString", cr.getString(1));
                        params.putString("courseId", cr.getString(2));
                        params.putString("blockId", cr.getString(3));
                    } while (cr.moveToNext());
                }
                cr.close();
                Message msg = new Message();
                msg.setData(params);
                mUIHandler.sendMessage(msg);
            }
        }).start();


    }

    /**
     * Builds the same bundle as openTopicRefrenceModule, so a bookmark opens its topic's content
     * list.
     */
    protected void openBookmarkRefrenceModule(String topicId, String topicName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromTopicList", true);
        bundle.putString("topicIdString", topicId);
        bundle.putString("activityType", "TopicContentList");
        bundle.putString("brdStrTopicName", topicName);
        bundle.putBoolean("isRecentActivity", false);
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
    }


    protected void openTopicRefrenceModule(String topicId, String topicName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromTopicList", true);
        bundle.putString("topicIdString", topicId);
        bundle.putString("activityType", "TopicContentList");
        bundle.putString("brdStrTopicName", topicName);
        bundle.putBoolean("isRecentActivity", false);
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
    }

    /**
     * The course id key is spelled "courserIdString", and the topic list screen has to read it
     * under that exact name.
     */
    protected void openCourseRefrenceModule(String courseId, String courseName) {
        Bundle bundle = new Bundle();
        bundle.putString("courserIdString", courseId);
        bundle.putString("activityType", "topicList");
        bundle.putString("fromActivty", "course");
        bundle.putString("courseName", courseName);
        bundle.putString("url_overriding", "yes");
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicListActivity", bundle);
    }

    protected void openAssignmentRefrenceModule(final String Id, String Name, final String mod_name) {
        // The handler is replaced on every call and is created on the calling thread, which has to
        // be the main thread for openAssignmentFragment to run on the UI thread.
        openAssignmentHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (assignmentDetailDTO != null) {
                    openAssignmentFragment(assignmentDetailDTO);
                } else {
                    ApplicationUtil.getInstance().showDialog(context);
                }
                return false;
            }
        });
        new Thread(new Runnable() {

            @Override
            public void run() {
                assignmentDetailDTO = new AssignmentDetailDTO();
                AlertListEntity alistentity = new AlertListEntity();
                // The lookup result replaces the field; a null result sends the handler to the
                // ApplicationUtil dialog instead of an assignment screen.
                assignmentDetailDTO = alistentity.getAssignmentAlertList(Id, mod_name, context);
                openAssignmentHandler.sendEmptyMessage(0);

            }
        }).start();
    }

    private void openAssignmentFragment(AssignmentDetailDTO assignmentDetailDTO) {
        if (assignmentDetailDTO != null) {

            // In the teacher app every assignment opens the grade list, keyed by "assignmentId";
            // the student branches below use "serverId" or "assignId" for the same server id.
            if (ApplicationConstant.APP_NAME.equalsIgnoreCase("teacher")) {
                Bundle paramBundle = new Bundle();
                if (assignmentDetailDTO.getAssignmentTopicServerID() != null) {
                    paramBundle.putString("topicId", String.valueOf(assignmentDetailDTO.getAssignmentTopicServerID()));
                }
                if (assignmentDetailDTO.getAssignmentServerID() != null) {
                    paramBundle.putString("assignmentId", String.valueOf(assignmentDetailDTO.getAssignmentServerID()));
                }
                if (assignmentDetailDTO.getAssignmentCourseServerID() != null) {
                    paramBundle.putString("courseId", String.valueOf(assignmentDetailDTO.getAssignmentCourseServerID()));
                }
                if (assignmentDetailDTO.getAssignmentModName() != null) {
                    paramBundle.putString("moduleType", assignmentDetailDTO.getAssignmentModName());
                }
                paramBundle.putString("previousFragment", "ModuleActivity");
                ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList",
                        "ModuleActivity", paramBundle);
            } else {
                // A null status skips the module-type checks and goes to the grade list in the
                // last branch.
                if (assignmentDetailDTO.getAssignmentStatus() != null) {
                    if (assignmentDetailDTO.getAssignmentModuleName() != null && (assignmentDetailDTO.getAssignmentModuleName().equalsIgnoreCase("assignment") || assignmentDetailDTO.getAssignmentModuleName().equalsIgnoreCase("assign"))) {
                        // Only a resubmittable assignment that is already submitted, with both
                        // flags 1, opens the submit-detail screen. Example: resubmit 1 and
                        // submitted 0 goes to the grade list.
                        if (assignmentDetailDTO.getAssignmentReSubmitFlag() == 1 && assignmentDetailDTO.getAssignmentIsSubmited() == 1) {
                            Bundle paramBundle = new Bundle();
                            if (assignmentDetailDTO.getAssignmentGradedBy() != null) {
                                paramBundle.putString("sendername", assignmentDetailDTO.getAssignmentGradedBy());
                            }
                            if (assignmentDetailDTO.getAssignmentSubmitedID() != null) {
                                paramBundle.putString("submitId", String.valueOf(assignmentDetailDTO.getAssignmentSubmitedID()));
                            }
                            if (assignmentDetailDTO.getAssignmentServerID() != null) {
                                paramBundle.putString("assignId", String.valueOf(assignmentDetailDTO.getAssignmentServerID()));
                            }
                            // ProgressValue is added only when user, highest and average marks are
                            // all non-empty. A non-numeric mark makes parseInt throw, and this
                            // method does not catch it.
                            if (assignmentDetailDTO.getAssignmentUserMarks() != null && !assignmentDetailDTO.getAssignmentUserMarks().equalsIgnoreCase("")
                                    && assignmentDetailDTO.getAssignmentHightestMarks() != null && !assignmentDetailDTO.getAssignmentHightestMarks().equalsIgnoreCase("")
                                    && assignmentDetailDTO.getAssignmentAvgMarks() != null && !assignmentDetailDTO.getAssignmentAvgMarks().equalsIgnoreCase("")) {
                                paramBundle.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(Integer.parseInt(assignmentDetailDTO.getAssignmentUserMarks()), Integer.parseInt(assignmentDetailDTO.getAssignmentHightestMarks()), Integer.parseInt(assignmentDetailDTO.getAssignmentAvgMarks())));
                            }
                            if (assignmentDetailDTO.getAssignmentCourseFullName() != null) {
                                paramBundle.putString("courseName", assignmentDetailDTO.getAssignmentCourseFullName());
                            }
                            if (assignmentDetailDTO.getAssignmentStatus() != null) {
                                paramBundle.putString("assignmentSubmitted", assignmentDetailDTO.getAssignmentStatus());
                            }
                            // This moduleType value is replaced further down whenever
                            // getAssignmentModName is non-null.
                            paramBundle.putString("moduleType", ApplicationUtil.getAssignmentType(assignmentDetailDTO.isAssignmentIsFileType(), assignmentDetailDTO.isAssignmentIsOnlineType(), context));
                            if (assignmentDetailDTO.getAssignmentTopicServerID() != null) {
                                paramBundle.putString("topicId", String.valueOf(assignmentDetailDTO.getAssignmentTopicServerID()));
                            }
                            paramBundle.putBoolean("flagOnlineText", assignmentDetailDTO.isAssignmentIsOnlineType());
                            paramBundle.putBoolean("flagUploadFile", assignmentDetailDTO.isAssignmentIsFileType());
                            if (assignmentDetailDTO.getAssignmentCourseServerID() != null) {
                                paramBundle.putString("courseId", String.valueOf(assignmentDetailDTO.getAssignmentCourseServerID()));
                            }

                            if (assignmentDetailDTO.getAssignmentStatus() != null) {
                                paramBundle.putString("submitStatus", assignmentDetailDTO.getAssignmentStatus());
                            }
                            if (assignmentDetailDTO.getAssignmentGradingStatus() != null) {
                                paramBundle.putString("gradeStatus", assignmentDetailDTO.getAssignmentGradingStatus());
                            }
                            paramBundle.putBoolean("lockStatus", assignmentDetailDTO.isAssignmentIsAccess());
                            if (assignmentDetailDTO.getAssignmentLockMessage() != null) {
                                paramBundle.putString("lockMessage", assignmentDetailDTO.getAssignmentLockMessage());
                            }

                            // Inside this branch the resubmit flag is already 1, so userFlagLock
                            // is always false here.
                            if (assignmentDetailDTO.getAssignmentReSubmitFlag() == 1) {
                                paramBundle.putBoolean("userFlagLock", false);
                            } else {
                                paramBundle.putBoolean("userFlagLock", true);
                            }
                            // A date is added only when it is set and positive; a start time of 0
                            // leaves out the startDate key.
                            if (assignmentDetailDTO.getAssignmentStartTime() != null) {
                                if (assignmentDetailDTO.getAssignmentStartTime() > 0) {
                                    paramBundle.putString("startDate", String.valueOf(assignmentDetailDTO.getAssignmentStartTime()));
                                }
                            }
                            if (assignmentDetailDTO.getAssignmentEndTime() != null) {
                                if (assignmentDetailDTO.getAssignmentEndTime() > 0) {
                                    paramBundle.putString("endDate", String.valueOf(assignmentDetailDTO.getAssignmentEndTime()));
                                }
                            }

                            if (assignmentDetailDTO.getAssignmentModName() != null) {

                                paramBundle.putString("moduleType", assignmentDetailDTO.getAssignmentModName());
                            }
                            paramBundle.putString("previousFragment", "ModuleActivity");
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelSubmitAssignmentDetailActivity",
                                    "ModuleActivity", paramBundle);
                        } else {
                            // Submitted-but-not-resubmittable or unsubmitted assignments open the
                            // grade list, which reads "serverId" and "teacherName" instead of the
                            // submit screen's "assignId" and "sendername".
                            Bundle paramBundle = new Bundle();
                            paramBundle.putBoolean("flagOnlineText", assignmentDetailDTO.isAssignmentIsOnlineType());
                            paramBundle.putBoolean("flagUploadFile", assignmentDetailDTO.isAssignmentIsFileType());
                            if (assignmentDetailDTO.getAssignmentTopicServerID() != null) {
                                paramBundle.putString("topicId", String.valueOf(assignmentDetailDTO.getAssignmentTopicServerID()));
                            }
                            if (assignmentDetailDTO.getAssignmentServerID() != null) {
                                paramBundle.putString("serverId", String.valueOf(assignmentDetailDTO.getAssignmentServerID()));
                            }
                            if (assignmentDetailDTO.getAssignmentCourseServerID() != null) {
                                paramBundle.putString("courseId", String.valueOf(assignmentDetailDTO.getAssignmentCourseServerID()));
                            }
                            if (assignmentDetailDTO.getAssignmentCourseFullName() != null) {
                                paramBundle.putString("courseName", assignmentDetailDTO.getAssignmentCourseFullName());
                            }
                            if (assignmentDetailDTO.getAssignmentStatus() != null) {
                                paramBundle.putString("submitStatus", assignmentDetailDTO.getAssignmentStatus());
                            }
                            if (assignmentDetailDTO.getAssignmentGradingStatus() != null) {
                                paramBundle.putString("gradeStatus", assignmentDetailDTO.getAssignmentGradingStatus());
                            }
                            paramBundle.putBoolean("lockStatus", assignmentDetailDTO.isAssignmentIsAccess());
                            if (assignmentDetailDTO.getAssignmentLockMessage() != null) {
                                paramBundle.putString("lockMessage", assignmentDetailDTO.getAssignmentLockMessage());
                            }

                            if (assignmentDetailDTO.getAssignmentSubmitedID() != null) {
                                paramBundle.putString("submitId", String.valueOf(assignmentDetailDTO.getAssignmentSubmitedID()));
                            }


                            if (assignmentDetailDTO.getAssignmentGradedBy() != null) {
                                paramBundle.putString("teacherName", assignmentDetailDTO.getAssignmentGradedBy());
                            }

                            if (assignmentDetailDTO.getAssignmentReSubmitFlag() == 1) {
                                paramBundle.putBoolean("userFlagLock", false);
                            } else {
                                paramBundle.putBoolean("userFlagLock", true);
                            }
                            if (assignmentDetailDTO.getAssignmentStartTime() != null) {
                                if (assignmentDetailDTO.getAssignmentStartTime() > 0) {
                                    paramBundle.putString("startDate", String.valueOf(assignmentDetailDTO.getAssignmentStartTime()));
                                }
                            }
                            if (assignmentDetailDTO.getAssignmentEndTime() != null) {

                                if (assignmentDetailDTO.getAssignmentEndTime() > 0) {
                                    paramBundle.putString("endDate", String.valueOf(assignmentDetailDTO.getAssignmentEndTime()));
                                }
                            }

                            if (assignmentDetailDTO.getAssignmentModName() != null) {
                                paramBundle.putString("moduleType", assignmentDetailDTO.getAssignmentModName());
                            }
                            paramBundle.putString("previousFragment", "ModuleActivity");
                            ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList",
                                    "ModuleActivity", paramBundle);
                        }
                    } else {
                        // Modules not named "assignment" or "assign" (case ignored) still open the
                        // grade list with the same keys.
                        Bundle paramBundle = new Bundle();
                        paramBundle.putBoolean("flagOnlineText", assignmentDetailDTO.isAssignmentIsOnlineType());
                        paramBundle.putBoolean("flagUploadFile", assignmentDetailDTO.isAssignmentIsFileType());
                        if (assignmentDetailDTO.getAssignmentTopicServerID() != null) {
                            paramBundle.putString("topicId", String.valueOf(assignmentDetailDTO.getAssignmentTopicServerID()));
                        }
                        if (assignmentDetailDTO.getAssignmentServerID() != null) {
                            paramBundle.putString("serverId", String.valueOf(assignmentDetailDTO.getAssignmentServerID()));
                        }
                        if (assignmentDetailDTO.getAssignmentCourseServerID() != null) {
                            paramBundle.putString("courseId", String.valueOf(assignmentDetailDTO.getAssignmentCourseServerID()));
                        }
                        if (assignmentDetailDTO.getAssignmentCourseFullName() != null) {
                            paramBundle.putString("courseName", assignmentDetailDTO.getAssignmentCourseFullName());
                        }
                        if (assignmentDetailDTO.getAssignmentStatus() != null) {
                            paramBundle.putString("submitStatus", assignmentDetailDTO.getAssignmentStatus());
                        }
                        if (assignmentDetailDTO.getAssignmentGradingStatus() != null) {
                            paramBundle.putString("gradeStatus", assignmentDetailDTO.getAssignmentGradingStatus());
                        }
                        paramBundle.putBoolean("lockStatus", assignmentDetailDTO.isAssignmentIsAccess());
                        if (assignmentDetailDTO.getAssignmentLockMessage() != null) {
                            paramBundle.putString("lockMessage", assignmentDetailDTO.getAssignmentLockMessage());
                        }

                        if (assignmentDetailDTO.getAssignmentSubmitedID() != null) {
                            paramBundle.putString("submitId", String.valueOf(assignmentDetailDTO.getAssignmentSubmitedID()));
                        }


                        if (assignmentDetailDTO.getAssignmentGradedBy() != null) {
                            paramBundle.putString("teacherName", assignmentDetailDTO.getAssignmentGradedBy());
                        }

                        if (assignmentDetailDTO.getAssignmentReSubmitFlag() == 1) {
                            paramBundle.putBoolean("userFlagLock", false);
                        } else {
                            paramBundle.putBoolean("userFlagLock", true);
                        }
                        if (assignmentDetailDTO.getAssignmentStartTime() != null) {
                            if (assignmentDetailDTO.getAssignmentStartTime() > 0) {
                                paramBundle.putString("startDate", String.valueOf(assignmentDetailDTO.getAssignmentStartTime()));
                            }
                        }
                        if (assignmentDetailDTO.getAssignmentEndTime() != null) {

                            if (assignmentDetailDTO.getAssignmentEndTime() > 0) {
                                paramBundle.putString("endDate", String.valueOf(assignmentDetailDTO.getAssignmentEndTime()));
                            }
                        }

                        if (assignmentDetailDTO.getAssignmentModName() != null) {
                            paramBundle.putString("moduleType", assignmentDetailDTO.getAssignmentModName());
                        }
                        paramBundle.putString("previousFragment", "ModuleActivity");
                        ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList",
                                "ModuleActivity", paramBundle);
                    }
                } else {
                    // Reached when the assignment status is null; the bundle matches the other
                    // grade-list branches.
                    Bundle paramBundle = new Bundle();
                    paramBundle.putBoolean("flagOnlineText", assignmentDetailDTO.isAssignmentIsOnlineType());
                    paramBundle.putBoolean("flagUploadFile", assignmentDetailDTO.isAssignmentIsFileType());
                    if (assignmentDetailDTO.getAssignmentTopicServerID() != null) {
                        paramBundle.putString("topicId", String.valueOf(assignmentDetailDTO.getAssignmentTopicServerID()));
                    }
                    if (assignmentDetailDTO.getAssignmentServerID() != null) {
                        paramBundle.putString("serverId", String.valueOf(assignmentDetailDTO.getAssignmentServerID()));
                    }
                    if (assignmentDetailDTO.getAssignmentCourseServerID() != null) {
                        paramBundle.putString("courseId", String.valueOf(assignmentDetailDTO.getAssignmentCourseServerID()));
                    }
                    if (assignmentDetailDTO.getAssignmentCourseFullName() != null) {
                        paramBundle.putString("courseName", assignmentDetailDTO.getAssignmentCourseFullName());
                    }
                    if (assignmentDetailDTO.getAssignmentStatus() != null) {
                        paramBundle.putString("submitStatus", assignmentDetailDTO.getAssignmentStatus());
                    }
                    if (assignmentDetailDTO.getAssignmentGradingStatus() != null) {
                        paramBundle.putString("gradeStatus", assignmentDetailDTO.getAssignmentGradingStatus());
                    }
                    paramBundle.putBoolean("lockStatus", assignmentDetailDTO.isAssignmentIsAccess());
                    if (assignmentDetailDTO.getAssignmentLockMessage() != null) {
                        paramBundle.putString("lockMessage", assignmentDetailDTO.getAssignmentLockMessage());
                    }

                    if (assignmentDetailDTO.getAssignmentSubmitedID() != null) {
                        paramBundle.putString("submitId", String.valueOf(assignmentDetailDTO.getAssignmentSubmitedID()));
                    }


                    if (assignmentDetailDTO.getAssignmentGradedBy() != null) {
                        paramBundle.putString("teacherName", assignmentDetailDTO.getAssignmentGradedBy());
                    }

                    if (assignmentDetailDTO.getAssignmentReSubmitFlag() == 1) {
                        paramBundle.putBoolean("userFlagLock", false);
                    } else {
                        paramBundle.putBoolean("userFlagLock", true);
                    }
                    if (assignmentDetailDTO.getAssignmentStartTime() != null) {
                        if (assignmentDetailDTO.getAssignmentStartTime() > 0) {
                            paramBundle.putString("startDate", String.valueOf(assignmentDetailDTO.getAssignmentStartTime()));
                        }
                    }
                    if (assignmentDetailDTO.getAssignmentEndTime() != null) {

                        if (assignmentDetailDTO.getAssignmentEndTime() > 0) {
                            paramBundle.putString("endDate", String.valueOf(assignmentDetailDTO.getAssignmentEndTime()));
                        }
                    }

                    if (assignmentDetailDTO.getAssignmentModName() != null) {
                        paramBundle.putString("moduleType", assignmentDetailDTO.getAssignmentModName());
                    }
                    paramBundle.putString("previousFragment", "ModuleActivity");
                    ApplicationUtil.openTeacherStudentFragmentNotAdded(context, "TalbevelAssignmentDetailGradeList",
                            "ModuleActivity", paramBundle);
                }
            }
        }
    }


    /**
     * @param moduleType    Assignment type
     * @param onlineText    {@code  true } assignment is online text
     * @param uploadFile    {@code  true } assignment is upload file
     * @param topicId       Topic Id
     * @param ServerId      assignment Server id
     * @param courseId      course id
     * @param courseName    course name
     * @param submitStatus  assignment submitted status
     * @param gradeStatus   assignment grade status
     * @param lockFlag      assignment is locked or not
     * @param statusFlag    not used
     * @param lockmessage   message display to user if assignment is locked
     * @param submitId      submit Id
     * @param teacherName   name of the teacher who graded the assignmnemt
     * @param userMarks     marks obtain by the student
     * @param highestMarks  highest marks for the assignment
     * @param avgMarks      average marks for the assignment
     * @param userFlagLock  current user is locked for this assignment or not
     * @param state
     * @param startdate     start date of the assignment
     * @param endDate       end date of the assignment
     * @param RMactivity    activity type passed to the assignment detail screen
     * @param rserverId     resource entity ID type
     */
    protected void OpenDetailActivity(String moduleType, boolean onlineText, boolean uploadFile, String topicId, String ServerId, String courseId, String courseName, String submitStatus, String gradeStatus, boolean lockFlag, int statusFlag, String lockmessage, String submitId, String teacherName, int userMarks, int highestMarks, int avgMarks, boolean userFlagLock, String state, String startdate, String endDate, final Context context, String RMactivity, String rserverId) {

        // Routing: for an assignment module with a state, userFlagLock picks the submit-detail
        // screen (true) or the grade list (false); with a null state the grade list opens with
        // extra activity keys. Any other module type, or a null moduleType, opens nothing.
        if (state != null && moduleType != null && (moduleType.equalsIgnoreCase("assignment") || moduleType.equalsIgnoreCase("assign"))) {

            if (userFlagLock) {
                Bundle params = new Bundle();
                params.putString("sendername", teacherName);
                params.putString("submitId", submitId);
                params.putString("assignId", ServerId);
                params.putString("ProgressValue", "" + ApplicationUtil.getGradeMarksValue(userMarks, highestMarks, avgMarks));
                params.putString("courseName", courseName);
                params.putString("moduleType", ApplicationUtil.getAssignmentType(uploadFile, onlineText, context));
                params.putString("assignmentSubmitted", submitStatus);
                params.putString("topicId", topicId);
                params.putBoolean("flagOnlineText", onlineText);
                params.putBoolean("flagUploadFile", uploadFile);
                params.putString("courseId", courseId);
                params.putString("submitStatus", submitStatus);
                params.putString("gradeStatus", gradeStatus);
                params.putBoolean("lockStatus", lockFlag);
                params.putString("lockMessage", lockmessage);
                params.putBoolean("userFlagLock", userFlagLock);
                params.putString("startDate", startdate);
                params.putString("endDate", endDate);
                // This second put replaces the assignment type computed a few lines earlier, so
                // the screen receives the raw moduleType.
                params.putString("moduleType", moduleType);
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelSubmitAssignmentDetailActivity",
                        params);
            } else {
                Bundle params = new Bundle();
                params.putBoolean("flagOnlineText", onlineText);
                params.putBoolean("flagUploadFile", uploadFile);
                params.putString("topicId", topicId);
                params.putString("serverId", ServerId);
                params.putString("courseId", courseId);
                params.putString("courseName", courseName);
                params.putString("submitStatus", submitStatus);
                params.putString("gradeStatus", gradeStatus);
                params.putBoolean("lockStatus", lockFlag);
                params.putString("lockMessage", lockmessage);
                params.putString("submitId", submitId);
                params.putString("teacherName", teacherName);
                params.putBoolean("userFlagLock", userFlagLock);
                params.putString("startDate", startdate);
                params.putString("endDate", endDate);
                params.putString("moduleType", moduleType);
                ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAssignmentDetailGradeList",
                        params);
            }


        } else if (moduleType != null && (moduleType.equalsIgnoreCase("assignment") || moduleType.equalsIgnoreCase("assign")) && state == null) {
            Bundle params = new Bundle();
            params.putBoolean("flagOnlineText", onlineText);
            params.putBoolean("flagUploadFile", uploadFile);
            params.putString("topicId", topicId);
            params.putString("serverId", ServerId);
            params.putString("courseId", courseId);
            params.putString("courseName", courseName);
            params.putString("submitStatus", submitStatus);
            params.putString("gradeStatus", gradeStatus);
            params.putBoolean("lockStatus", lockFlag);
            params.putString("lockMessage", lockmessage);
            params.putString("submitId", submitId);
            params.putString("teacherName", teacherName);
            params.putBoolean("userFlagLock", userFlagLock);
            params.putString("startDate", startdate);
            params.putString("endDate", endDate);
            params.putString("activityType", RMactivity);
            params.putBoolean("isRecentActivity", false);
            // This put replaces the ServerId stored a few lines earlier, so the grade list gets
            // rserverId under "serverId".
            params.putString("serverId", rserverId);
            params.putString("moduleType", moduleType);
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelAssignmentDetailGradeList",
                    params);
        }
    }

    protected void openBlockRefrenceModule(String topicId, String topicName, String blockName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromTopicList", true);
        bundle.putString("topicIdString", topicId);
        bundle.putString("activityType", "TopicContentList");
        // Same bundle as a topic reference plus scrollBlock and blockName, which ask the content
        // list to scroll to the named block.
        bundle.putString("scrollBlock", "blockScroll");
        bundle.putString("blockName", blockName);
        bundle.putString("brdStrTopicName", topicName);
        bundle.putBoolean("isRecentActivity", false);
        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelTopicContentActivity", bundle);
    }

    @Override
    public boolean onFragmentKeyDown() {

        // Setting THIRD_PART_INVOKE makes showNotificationIfNotThere skip the logout notification;
        // returning true reports the key as handled.
        ApplicationConstant.THIRD_PART_INVOKE = true;
        return true;
    }

    public void startNotification(Context context, String bookTitleFinal) {
        try {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext())
                    .setContentTitle(ApplicationConstant.APP_NAME)
                    .setContentText(getString(R.string.jkbs_notification_logout));
            // On Lollipop and later the notification also gets a large icon and a white accent
            // colour; older versions get only the small icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Bitmap icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                        R.drawable.notification);

                mBuilder.setSmallIcon(R.drawable.notification).setLargeIcon(icon).setAutoCancel(true)
                        .setColor(ApplicationUtil.getApplicatioContext().getResources().getColor(R.color.white));
            } else {
                mBuilder.setSmallIcon(R.drawable.notification);
                mBuilder.setAutoCancel(true);

            }
            // Tapping the notification opens Home with the task cleared and the string extra
            // FROM_HOME_NOTIFICATION set to "true".
            Intent currentIntent = new Intent(context.getApplicationContext(), Home.class);
            currentIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            currentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            currentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            currentIntent.putExtra("FROM_HOME_NOTIFICATION", "true");
            // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one pending
            // intent and refresh its extras instead of creating new ones.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(
                            context.getApplicationContext(),
                            0,
                            currentIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            mBuilder.setContentIntent(resultPendingIntent);
            final NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = mBuilder.build();
            // This assignment replaces all flags the builder set, including auto-cancel, with
            // ongoing-event alone, so the notification stays until the timer or cancelNotification
            // removes it.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            mNotificationManager.notify(TAG, NOTIFICATION_ID, notification);
            // Counts down 60000 ms in 1000 ms ticks; the decision is made on the tick that has
            // between 1000 and 1999 ms left.
            CountDownTimer timeCount = new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    if (MLog != null)
                        MLog.warn("Time spend" + millisUntilFinished);
                    // Example: a tick with 1500 ms remaining gives 1500 / 1000 = 1, so the
                    // notification is cancelled. In the background the user is logged out and the
                    // process ends; in the foreground onFinish only cancels the timer. The tick at
                    // 60000 ms gives 60 and does nothing.
                    if ((millisUntilFinished / 1000) == 1) {
                        mNotificationManager.cancel(TAG, NOTIFICATION_ID);
                        boolean ifAppOnForeground = ApplicationUtil.isAppOnForeground();
                        if (!ifAppOnForeground) {
                            // MLog is used here without the null check made a few lines above.
                            MLog.warn("Time spend bg" + millisUntilFinished);
                            logoutbackground();
                        } else {
                            onFinish();
                        }
                    }
                }

                public void onFinish() {
                    cancel();
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Removes the notification posted by startNotification, using the same tag and id; it does not
     * stop that method's timer.
     */
    protected void cancelNotification() {
        final NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(TAG, NOTIFICATION_ID);
    }

    /*******
     * launch the app, or open it in google play if not installed
     **********/
    protected void launchAndroidApp(String packageName) {
        // An installed app is launched through its launch intent. Otherwise the store app's
        // details page for the package is opened, and if no activity handles that link the store's
        // web page is opened instead.
        if (ApplicationUtil.checkApplicationAvailable(packageName, context)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    private void logoutbackground() {

        Thread logoutThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Clears THIRD_PART_INVOKE and the home-pressed flag so the next session starts
                // with the notification enabled.
                ApplicationConstant.THIRD_PART_INVOKE = false;
                ApplicationConstant.setHomeButtonPressed(false);
                ApplicationUtil.shutDownSync(context);

                // The inner loop spins, without sleeping, until COURSE_FINDER_DONE becomes true;
                // only after that is the thread pool shut down. A failure while logging sends the
                // outer loop round again.
                while (true) {
                    try {
                        // wait until the course finder has finished
                        while (!ApplicationConstantBase.COURSE_FINDER_DONE) {
                        }
                        printLog.d("module activity ", "user sync course finder done logout user--> "
                                + ApplicationConstantBase.COURSE_FINDER_DONE);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                        e.printStackTrace();
                        continue;
                    }
                    ThreadManager.getThreadManagerInstance().shutDownThreadPool();
                    break;
                }

                try {

                    // The last username is saved before the database handles are closed, as in
                    // logoutProgressHandler; a failure is logged and the logout continues.
                    ContentValues values = new ContentValues();
                    values.put("value", ApplicationUtil.userName);
                    UserEntity userEntity = new UserEntity();
                    userEntity.updateConfigurationDataInDB(values, "last_logout_username");
                    DBAdapter.getDBAdapterInstance(context).closeDBReadOnly();
                    DBAdapter.getDBAdapterInstance(context).closeDBWriteOnly();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationUtil.loggerInfo(e);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Analytics are tagged as a logout from the notification, separate from the
                // "Logout App" event.
                sendAnalyticEventDataFireBase("Logout From Notification","","Logout Event","Logout","action_performed");
                SharedPreferences pref = context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
                SharedPreferences.Editor editr = pref.edit();
                editr.clear();
                // commit writes synchronously, which matters here because the process is killed on
                // the next lines; a background apply might not reach storage first.
                editr.commit();
                MLog.warn("Time spend logout called");
                // Ending the process stops every thread and screen, so no login screen is shown on
                // this path.
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }
        });
        logoutThread.start();
    }

    /**
     * Callable from any thread, for example checkTrail's worker through logoutOnExpire, because
     * the handler was created in onCreate and runs the logout steps and login routing on the main
     * thread.
     */
    public void logoutAppExpires() {
        logoutProgressHandler.sendEmptyMessage(0);
    }
}
