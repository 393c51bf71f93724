/*
 * Shows the post-update welcome page inside the fragment's own layout instead of a dialog, and
 * resets the build-update status. onAttach keeps the activity as context and host callback.
 * onCreateView sets the toolbar title, wires a chrome client and the "welcomeFragmentupdate"
 * JavaScript bridge, loads welcome_continue.html, and starts a thread that writes "0" to
 * build_update_status. When the page calls continueApp, the help-guide preference is saved, the
 * shared welcome flag is cleared and the course list opens.
 */
package com.talbevel.app.uilib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

/**
 * A simple fragment subclass.
 * Use the {@link TalbevelWelcomeUpdateFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TalbevelWelcomeUpdateFragment extends TalbevelModuleSearchImplActivity {

    /**
     * Bundle keys shared by newInstance and onCreate; when there are no arguments, both params
     * stay null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    CommonWebView welcomeWebView;
    /**
     * Assigned in onAttach; the native alert dialogs are built from it.
     */
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TalbevelWelcomeUpdateFragment.
     */
    public static TalbevelWelcomeUpdateFragment newInstance(String param1, String param2) {
        TalbevelWelcomeUpdateFragment fragment = new TalbevelWelcomeUpdateFragment();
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
        // Throws ClassCastException if the host activity does not implement GetSelected.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        View fragmentView = inflater.inflate(R.layout.fragment_talbevel_welcome, container, false);

        // Replaces the shared toolbar's title each time the view is created.
        SimpleAlphaAnimatedTextView toolBarText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(
                R.id.topHeaderText);
        toolBarText.setText(getString(R.string.welcome));
        // Unlike the first-run screen, the WebView comes from the returned fragment view itself.
        welcomeWebView = (CommonWebView) fragmentView.findViewById(R.id.welcome_webView);
        welcomeWebView.setWebChromeClient(new MyWebChromeClient());
        welcomeWebView.getSettings().setJavaScriptEnabled(true);
        // The page calls continueApp() through this global name.
        welcomeWebView.addJavascriptInterface(new WelcomeJavaScriptInterface(getActivity()), "welcomeFragmentupdate");
        // Loads from the asset path directly, while the first-run screen builds its URL from
        // assetsurl.
        welcomeWebView.loadUrl("file:///android_asset/welcome_continue.html");
        // Runs on every view creation, so the status is reset to "0" each time this screen is
        // built.
        setUpdateBuildStatusDB();

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to the host, using the same callback and arguments as the first-run
        // screen.
        getSelected.getSelectedFragmentName(41, false);

    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setCancelable(true)
                    .show();

            // Confirming right away lets the page's alert() return while the native dialog is
            // still showing.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (view != null) {
                view.invalidate();
            }
        }

    }


    public class WelcomeJavaScriptInterface {
        Context context;

        WelcomeJavaScriptInterface(Context con) {
            context = con;
        }

        @JavascriptInterface
        public void continueApp() {
            ApplicationConstantBase.setHelpGuidePref(context, true);
            ApplicationUtil.TALBEVEL_WELCOME_FRAGMENT = false;
            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelCourseListActivity", null);
        }
    }

    private void setUpdateBuildStatusDB() {
        // The database write runs off the calling thread; any failure is logged and printed
        // without telling the user.
        Thread mThread = new Thread("Thread1") {


            public void run() {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("value", "0");
                    UserEntity ue = new UserEntity();
                    ue.updateConfigurationDataInDB(cv, "build_update_status");
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                    e.printStackTrace();
                }
            }
        };
        mThread.start();
    }
}
