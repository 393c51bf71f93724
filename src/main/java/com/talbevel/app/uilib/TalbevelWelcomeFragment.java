/*
 * Shows the first-run welcome page in a non-cancelable dialog that hosts a WebView, and starts the
 * first-login sync work. onAttach keeps the activity as context and host callback. onCreateView
 * builds the dialog, wires a chrome client and a JavaScript bridge, loads welcomescreen.html,
 * themes it and calls updateTheData. When the page calls tour(), the dialog closes, the help-guide
 * preference is saved, the shared TALBEVEL_WELCOME_FRAGMENT flag is cleared and the course list
 * opens. updateTheData sets global sync flags, saves the APK version and device-prepared status on
 * its own thread, starts BGNotificationService and sends a profile-picture refresh broadcast.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.background.BGNotificationService;
import com.talbevel.app.background.DeviceInfo;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.SyncStripHandler;

public class TalbevelWelcomeFragment extends TalbevelModuleSearchImplActivity {
    

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set in onAttach, so it is null until the fragment is attached; updateTheData and the alert
     * dialogs depend on it.
     */
    Context context;
    /**
     * Created in onCreateView, dismissed by the page's tour() call and again in onDestroyView if
     * it is still showing.
     */
    Dialog dialog;
    private String mParam1;
    private String mParam2;
    CommonWebView welcomeWebView;
    ImageView imgTalbevelHeader;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    Toolbar toolbar;

    public TalbevelWelcomeFragment() {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TalbevelWelcomeFragment.
     */
    public static TalbevelWelcomeFragment newInstance(String param1, String param2) {
        TalbevelWelcomeFragment fragment = new TalbevelWelcomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // The host activity must implement GetSelected, or this cast throws ClassCastException
        // during attach.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
        this.toolbar = ApplicationUtil.getInstance().getToolBar();

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built with the no-argument constructor instead of newInstance,
        // there are no arguments and both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ApplicationUtil.getInstance().getFab().setVisibility(View.INVISIBLE);

        // The fragment returns this inflated view, but the WebView that is used comes from the
        // dialog's own copy of the same layout.
        View fragmentView = inflater.inflate(R.layout.fragment_talbevel_welcome, container, false);
        // The welcome page is shown in a non-cancelable dialog
        dialog = new Dialog(getActivity(), R.style.forgotDialog);
        dialog.setContentView(R.layout.fragment_talbevel_welcome);
        dialog.setCancelable(false);
        // Stays true while the welcome page is up; only tour() sets it back to false.
        ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = true;
        welcomeWebView = (CommonWebView) dialog.findViewById(R.id.welcome_webView);
        welcomeWebView.setWebChromeClient(new MyWebChromeClient());
        welcomeWebView.getSettings().setJavaScriptEnabled(true);
        // The page reaches tour() through the global JavaScript name "welcomeFragment".
        welcomeWebView.addJavascriptInterface(new WelcomeJavaScriptInterface(getActivity()), "welcomeFragment");
        welcomeWebView.loadUrl(ApplicationConstantBase.assetsurl + "welcomescreen.html");
        // The page may not have loaded yet at this point, so onProgressChanged applies the colour
        // again when loading reaches 100.
        changeColorAccordingToTheme();
        dialog.show();
        // Runs on every onCreateView, not only once, so each recreation of the view starts the
        // service and threads again.
        updateTheData();

        return fragmentView;
    }


    /**
     * Calls the page's changeColor function through a javascript: URL, passing the configured
     * theme string or, if it is empty, the green colour resource. Any exception, including a null
     * theme string, is only logged.
     */
    private void changeColorAccordingToTheme() {
        try {
            if (!ApplicationConstantBase.APPLICATION_COLOR_THEME.isEmpty()) {
                welcomeWebView.loadUrl("javascript:changeColor('" + ApplicationConstantBase.APPLICATION_COLOR_THEME + "')");

            } else {
                welcomeWebView.loadUrl("javascript:changeColor('" + (ApplicationUtil.getApplicatioContext().getResources().getString(R.color.color_green)) + "')");
            }
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the host through the callback captured in onAttach.
        getSelected.getSelectedFragmentName(41, false);

    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(true)
                    .show();

            // Confirming at once lets the page's alert() return without waiting for the native
            // dialog to close.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (view != null) {
                view.invalidate();
            }
            // 100 means the page has finished loading, so changeColor now exists for the theme
            // call.
            if (newProgress == 100) {
                changeColorAccordingToTheme();
            }
        }

    }


    public class WelcomeJavaScriptInterface {
        Context context;


        WelcomeJavaScriptInterface(Context con) {
            context = con;
        }

        @JavascriptInterface
        public void tour() {
            // Order matters: the dialog closes first, then the help-guide preference is saved and
            // the flag cleared before navigation, so the next screen sees the updated state.
            dialog.dismiss();
            ApplicationConstantBase.setHelpGuidePref(context, true);
            ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
            Bundle b = new Bundle();
            // FIRST_LOGIN=true goes only to the course list opened from here; the update-welcome
            // screen opens it with no bundle.
            b.putBoolean("FIRST_LOGIN", true);
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", b);
        }
    }

    // update the data

    public void updateTheData() {

        // These global flags are set before the service is started below, so they are already in
        // place when it runs.
        ApplicationConstantBase.isRegularSyc = true;
        // Returns quickly: only reading the version code happens here, and the database and
        // network work runs on a separate thread.
        updateapkVersion();
        ApplicationConstantBase.COURSE_SYNC_FLAG = true;
        ApplicationUtil.IS_FIRST = "yes";
        Intent i = new Intent(context, BGNotificationService.class);
        SyncStripHandler syncStripHandler = SyncStripHandler
                .getSyncStripHandler(ApplicationUtil.getHomeInstance());
        // The Messenger wraps the home screen's sync-strip handler, so the service can send
        // messages back to that handler.
        Messenger messengerSyncStrip = new Messenger(syncStripHandler);
        i.putExtra("SYNC_STRIP_MESSANGER", messengerSyncStrip);
        context.startService(i);
        new Thread(new DeviceInfo(context, "first")).start();
        Intent intent = new Intent("com.refresh.profilePic");
        // Repeats the action already given to the constructor; only local receivers of
        // com.refresh.profilePic get it.
        intent.setAction("com.refresh.profilePic");
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(intent);
    }

    protected void updateapkVersion() {
        try {
            // If the package lookup fails, the exception is logged and no version or device status
            // is written.
            int versionCode = (context.getPackageManager().getPackageInfo(context.getPackageName(), 0)).versionCode;
            updateVersion(versionCode);

        } catch (PackageManager.NameNotFoundException e) {
            printLog.exception(e);
        }

    }

    /**
     * On a new thread, writes the version code into configuration key 'version', sets both
     * active-device flags to "yes", then reports device-prepared status "2" to the server.
     * Exceptions anywhere in the thread are caught and printed, and nothing reaches the UI.
     */
    private void updateVersion(final int apkVersionCode) {

        Thread mThread = new Thread("Thread1") {

            public void run() {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("value", apkVersionCode);
                    ApplicationUtil.getInstance().updateDataInDB("configuration", cv, context, " key='version'", null);
                    UserEntity userEntity = new UserEntity();

                    ContentValues cv1 = new ContentValues();
                    cv1.put("value", "yes");
                    // The separate try lets a failure on the active flags still go on to the
                    // server report.
                    try {
                        userEntity.updateConfigurationDataInDB(cv1, "is_user_active_device");
                        userEntity.updateConfigurationDataInDB(cv1, "is_user_active_web");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    LoginDTO loginDto = new LoginDTO();
                    loginDto.setUserid(ApplicationUtil.userId);
                    // One timestamp is used for both the DTO and the local device token so they
                    // match; the string timestamp below is a separate clock reading.
                    long timeStamp = ApplicationUtil.getCurrentUnixTime();
                    loginDto.setTimeStamp(timeStamp);
                    loginDto.setLocalDeviceToken(ApplicationUtil.getDeviceLocalToken(timeStamp, context));
                    loginDto.setDevicePreaparedStatus("2");

                    String stringedTimeStamp = ApplicationUtil.getCurrentUnixTime() + "";
                    final String responseMsg = ApplicationUtil.getInstance().getWebServer().updateDevicePreparedStatus(loginDto, stringedTimeStamp);
                    // A null response does nothing. "1" (case-insensitive) marks the user row
                    // device_prepare_issync='n'. Any other value is only printed.
                    if (responseMsg != null) {
                        System.out.println("send device service wizard response msg is ----> " + responseMsg);
                        if (responseMsg.equalsIgnoreCase("1")) {
                            System.out.println("send device service wizard is now updated in database");
                            ContentValues user = new ContentValues();
                            user.put("device_prepare_issync", "n");
                            // The where clause is built by concatenating the global userId, for
                            // example user_server_id='42'.
                            ApplicationUtil.getInstance().updateUserProfile("user", user, context, "user_server_id='" + ApplicationUtil.userId + "'", null);
                        } else {
                            System.out.println("send device service wizard is in else");
                        }
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        };
        mThread.start();
    }

   


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from staying on screen after the fragment's view is
        // gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressedFragment() {
        // Going back puts the shared welcome flag back to true, undoing nothing that tour() did
        // because tour() was not reached.
        ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = true;
        return false;
    }
}
