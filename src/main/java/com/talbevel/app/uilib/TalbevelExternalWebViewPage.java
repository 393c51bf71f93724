/*
 * Wraps a page address from overridable hooks inside the server's auto-login URL and loads it into
 * a JavaScript-enabled web view. A progress dialog opens in onCreateView. The WebViewClient's
 * onPageFinished signals webViewHandler on the main thread, and the handler closes the dialog.
 * onPause also closes it in case loading has not finished. The page address is read once when the
 * view is built, while the header text is re-read on every resume.
 */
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

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

/**
 * Shows a page of the server (the e-library, an online quiz) in a web view, logged in through the
 * server's auto-login URL. The header text and the page come from
 * ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT and EXTERNAL_PAGE_URL, which the caller sets
 * before opening the screen. The progress dialog shows until the page has loaded.
 */
public class TalbevelExternalWebViewPage extends TalbevelModuleSearchImplActivity {

    private View view;
    private Bundle bundle;
    Context context;
    CommonWebView mWebView;
    Handler webViewHandler;
    TalbevelProgressDialog progressDialog;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public static TalbevelExternalWebViewPage newInstance(String fragmentName, Bundle bundle) {
        TalbevelExternalWebViewPage fragment = new TalbevelExternalWebViewPage();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance.
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // The host must implement GetSelected, or this cast throws ClassCastException.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    /**
     * The header text of the page.
     */
    protected String getHeaderText() {
        // Subclasses can override this to supply their own header text without changing the
        // constants.
        return ApplicationConstant.EXTERNAL_PAGE_HEADER_TEXT;
    }

    /**
     * The page: a path on the server or a full address.
     */
    protected String getPageUrl() {
        // Read only while the view is built, so changing the constant afterwards does not affect a
        // page that is already open.
        return ApplicationConstant.EXTERNAL_PAGE_URL;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        try {
            // Created on the main thread; it closes the dialog only while it is still showing, so
            // repeated signals do nothing.
            webViewHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    return false;
                }
            });

            view = inflater.inflate(R.layout.talbevel_webview, container, false);
            progressDialog = (new TalbevelProgressDialog(context)).show(context, "", getString(R.string.PROGRESS_MSG));
            progressDialog.show();

            // The page address is percent-encoded so its own query cannot merge with the outer
            // one; for example /mod/quiz/view.php?id=5 becomes %2Fmod%2Fquiz%2Fview.php%3Fid%3D5.
            String webUrl = ApplicationConstantBase.SERVICE_URL + "/login/autologin1.php?token=" + ApplicationUtil.accessToken + "&url=" + Uri.encode(getPageUrl());
            printLog.d("external page", "load " + getPageUrl());
            mWebView = (CommonWebView) view.findViewById(R.id.webview_quiz);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // onPageFinished can fire more than once, for example across redirects; the
                    // isShowing check makes every call after the first do nothing.
                    webViewHandler.sendEmptyMessage(0);
                }
            });
            mWebView.loadUrl(webUrl);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes a dialog left open when the screen is paused before the page has finished
        // loading.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        currentClassName = getClass().getName();
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        // Re-read on each resume, so the toolbar shows this screen's header again after returning
        // from another screen.
        headerText.setText(getHeaderText());
        getSelected.getSelectedFragmentName(24, false);
        getSelected.getSelectedFragmentName(24, this);
        // The header text also serves as the analytics screen name.
        sendAnalyticEventDataFireBase(getHeaderText(), "", "", "", "view_screen");
    }
}
