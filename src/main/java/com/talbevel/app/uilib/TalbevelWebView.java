package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Screen that loads a quiz page in a web view through the server's auto-login URL, with a progress
 * dialog shown until the page finishes.
 */
public class TalbevelWebView extends TalbevelModuleSearchImplActivity {
    ArrayList<ArrayList<String>> listDBElemnt;
    CommonWebView mWebView;
    protected Handler handler;
    public View view;

    private Bundle bundle;
    private String fragmnetName;
    Handler webViewHandler;
    Handler errorhandler;
    private LinearLayout maincourseList;
    private Logger MLog;
    Context context;
    int listCounter = 0;
    private String quizURL;
    TalbevelProgressDialog progressDialog;
    private String webUrl;
    private Chronometer chronoStart;

    /**
     * Creates a new instance with the given fragment name and parameters.
     *
     * @return TalbevelWebView
     */
    public static TalbevelWebView newInstance(String fragmnetName, Bundle bundle) {

        // The nested bundle is expected to carry "quizURL".
        TalbevelWebView talbevelWebView = new TalbevelWebView();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmnetName);
        args.putBundle("parameters", bundle);
        talbevelWebView.setArguments(args);
        return talbevelWebView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes; onCreateView still runs again and
        // reloads the page.
        setRetainInstance(true);
    }

    /**
     * This is used to initilize the Class varibales
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Relies on arguments set by newInstance; without them this throws.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");

    }

    // / <summary>
    // / This method is used to execute the code when fragment starts
    // / </summary>
    @Override
    public void onStart() {
        super.onStart();
    }

    // / <summary>
    // / this is used to associate the context against the fragment.
    // / </summary>
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = (Context) activity;

    }

    // / <summary>
    // This is used to create the on creview of the fragment
    // </summary>
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Uses the context stored in onAttach, which runs before this method.
        initContext(context);

        System.out.println("oncreate called talbevelWebview----> ");

        try {
            // Created on the main thread; onPageFinished posts here to close the progress dialog.
            webViewHandler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    return false;
                }
            });

            errorhandler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                   displayErrorMsg(getString(R.string.APPLICATION_ERROR));
                    return false;
                }
            });

            view = inflater.inflate(R.layout.talbevel_webview, container, false);
            maincourseList = (LinearLayout) view.findViewById(R.id.maincourseList);

            if (bundle != null) {
                // If the bundle or key is missing, quizURL stays null and the built URL ends in
                // "url=null".
                quizURL = bundle.getString("quizURL");
            }
            progressDialog = (new TalbevelProgressDialog(context)).show(context, "", getString(R.string.PROGRESS_MSG));
            progressDialog.show();

            // For example, a quizURL of /mod/quiz/view.php?id=5 is appended encoded after
            // "&url=", so its own parameters stay with it.
            webUrl = ApplicationConstantBase.SERVICE_URL+"/login/autologin1.php?token="+ApplicationUtil.accessToken+"&url="+Uri.encode(quizURL);
            mWebView = (CommonWebView) view.findViewById(R.id.webview_quiz);
            // Set before loadUrl so the first load's onPageFinished reaches webViewHandler.
            mWebView.setWebViewClient(new WebViewClass());
            mWebView.loadUrl(webUrl);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationUtil.loggerInfo(e);
        }

        return view;
    }

    class WebViewClass extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Can fire more than once, e.g. for each page the auto-login passes through. The
            // handler's isShowing check makes repeats harmless.
            webViewHandler.sendEmptyMessage(0);
        }
    }

    // / <summary>
    // / This is used to execute the code after creating the view.
    // / </summary>
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // / <summary>
    // / This is used to execute the code when fragment is detached.
    // / </summary>
    @Override
    public void onDetach() {
        super.onDetach();
    }

    // / <summary>
    // / This is used to execute the code when fragment is paused.
    // / </summary>
    @Override
    public void onPause() {
        super.onPause();
        System.out.println("on pause called talbevelWebview activity");
        // Closes the dialog so it does not stay up while the screen is paused.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // / <summary>
    // / This is used to execute the code when fragment stops
    // / </summary>
    @Override
    public void onStop() {
        super.onStop();
    }

    // / <summary>
    // / This is used to execute the code when fragment is resumed.
    // / </summary>
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onresume called talbevelWebview----> ");
        // A new Chronometer replaces any earlier one on every resume.
        chronoStart = new Chronometer(context);
        chronoStart.start();
        currentClassName = TalbevelWebView.class.getName();
        setHelpURL();

    }

    @Override
    protected void setHelpURL() {
        helpWebURL = context.getString(R.string.quizListHelpUrl);
    }

    // / <summary>
    // / This is used to execute the code when fragment is destroyed.
    // / </summary>

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if onCreateView never got as far as the lookup.
        if (maincourseList != null) {
            maincourseList.removeAllViews();
        }

    }
}
