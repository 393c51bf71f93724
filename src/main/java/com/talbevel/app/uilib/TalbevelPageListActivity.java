/*
 * Shows one course page inside a fragment: the page fields come from the "parameters" bundle that
 * newInstance stores, the page's image files are decrypted, and the HTML content is wrapped in
 * html and body tags, written to a file under a hidden temp folder and loaded into the WebView
 * from that file. Links tapped inside the page open in an outside viewer rather than in the
 * WebView. onAttach must run before onCreateView and onResume, because it supplies the context,
 * toolbar and host callback they use. onPause logs a view event for the page each time the
 * fragment leaves the foreground.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.customui.CommonWebView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.CryptoException;
import com.talbevel.app.encryptionserver.CryptoUtils;
import com.talbevel.app.encryptionserver.SimpleCrypto;
import com.talbevel.app.entities.TopicEntity;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TalbevelPageListActivity extends TalbevelModuleSearchImplActivity {

    private View view;
    private Bundle bundle;
    Context context;

    private String fragmnetName, pageName, pageId, pageTopicId, pageDescription, pageContent;

    private Spanned pagetextName;

    /**
     * Image paths for this page; it stays empty if the lookup in onCreateView throws, and then no
     * decryption runs.
     */
    private ArrayList<String> TopicPageImageList = new ArrayList<String>();

    TalbevelDirectionHelpImplActivity.GetSelected getSelected;
    private Toolbar toolbar;
    private WebView mWebView;

    /**
     * Packs the screen name and the caller's bundle into the arguments that onCreate reads back; a
     * fragment created any other way has null arguments and fails in onCreate.
     */
    public static TalbevelPageListActivity newInstance(String param, Bundle bundle) {
        TalbevelPageListActivity fragment = new TalbevelPageListActivity();
        Bundle args = new Bundle();
        args.putString("fragmentname", param);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    // for handle the fragment
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance survives configuration changes, so fields read from the arguments
        // stay set and onCreate is not run again for it.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        fragmnetName = getArguments().getString("fragmentname");
        bundle = getArguments().getBundle("parameters");

    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        toolbar = ApplicationUtil.getInstance().getToolBar();
        // Throws ClassCastException if the host activity does not implement GetSelected; onResume
        // calls this callback.
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.talbevel_page_list, container, false);

        // With no bundle every page field stays null, and string concatenation then turns a null
        // pageId into "null", so the file becomes pgnull.html.
        if (bundle != null) {
            pageName = bundle.getString("pageName");
            pageId = bundle.getString("pageId");
            pageDescription = bundle.getString("description");
            pageContent = bundle.getString("content");
            pageTopicId = bundle.getString("topicId");
        }

        try {
            final TopicEntity topicEntity = new TopicEntity(pageTopicId);
            TopicPageImageList = topicEntity.getPageImagePath(pageId,context);

        } catch (Exception e) {
            printLog.exception(e);
        }

        // Runs on the main thread and finishes before the HTML file is written and loaded.
        decryptPageListImages(TopicPageImageList);

        pagetextName = Html.fromHtml(pageName);

        final String[] mIconNames = {"" + pagetextName};

        // For example, content "<p>Hi</p>" becomes "<html><body><p>Hi</p></body></html>".
        String newWorkHtmlPage = "<" + "html" + ">" + "<" + "body" + ">" + pageContent + "</" + "body" + ">" + "</" + "html" + ">";

        // The cast requires the webview_page view in the layout to be a CommonWebView.
        mWebView = (CommonWebView) view.findViewById(R.id.webview_page);
        ApplicationUtil.disableViewINWebView(mWebView);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The cache is bypassed, so each load reads the file just written rather than an earlier
        // copy stored under the same pg-plus-id name.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // write the page content to a temporary html file and load it from there
        String fileName = "pg"+pageId+".html";
        String fileFullPath;
        File file;

        // mkdirs creates the whole chain up to .temp when it is missing; its result is not
        // checked, so a failure only surfaces as the FileNotFoundException below.
        String encryptedPath = ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.FOLDER_NAME + File.separator + "content" + File.separator + ".temp";
        file = new File(encryptedPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The URL is built from the directory File before file is reassigned to the child file in
        // the try block, so the name is appended here by hand; with pageId "7" the URL ends in
        // .temp/pg7.html.
        fileFullPath = "file:///" + file + File.separator + fileName;

        try {
            file = new File(file, fileName);
            FileOutputStream output = new FileOutputStream(file);
            // getBytes uses the platform default charset, which is UTF-8 on Android; a write
            // failure is only logged, and the WebView still loads the URL.
            output.write(newWorkHtmlPage.getBytes());
            output.close();

        } catch (FileNotFoundException e) {
            printLog.exception(e);

        } catch (IOException e) {
            printLog.exception(e);

        }

        // Every URL the page tries to open is passed to whatever activity handles ACTION_VIEW for
        // it, and returning true stops the WebView from following the link itself; if no activity
        // handles the URL, startActivity throws ActivityNotFoundException.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                view.getContext().startActivity(intent);
                return true;
            }
        });
        mWebView.loadUrl(fileFullPath);

        setHelpURL();

        return view;
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

    }
    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onPause() {
        super.onPause();
        long time = ApplicationUtil.getCurrentUnixTime();
        // Logs a view event with the current Unix time, the global user id and pageId passed
        // twice; it runs on every pause, so leaving the page again logs another event.
        ApplicationUtil.getDevicesavedAllLogsinDB(context , time, ApplicationUtil.userId, pageId,"\\mod_page\\event\\course_module_viewed","view",pageId);

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {

        super.onResume();
       // Reports this screen to the host through the callback cast in onAttach.
       getSelected.getSelectedFragmentName(45, false);

            if (toolbar != null) {
                try {
                    // Concatenating the Spanned into a String keeps only its text, not its HTML
                    // styling; a failure to find or cast the header view is caught and logged.
                    SimpleAlphaAnimatedTextView headerTextview = (SimpleAlphaAnimatedTextView) toolbar.findViewById(R.id.topHeaderText);
                    headerTextview.setText("Page : "+pagetextName);
                } catch (Exception e) {
                    ApplicationUtil.loggerInfo(e);
                }
            }

    }


    // decrypts the page images listed by path
    private void decryptPageListImages(ArrayList<String> list) {
        // Each non-empty path is split into an encrypted source f1 and a decrypted target f2. A
        // path containing "sdcard" is used as the source as given, and its target drops the first
        // 32 characters. Any other path gets DBAdapter.SD_CARD prefixed for the source and loses
        // its first 15 characters for the target. For example, a 40-character path without
        // "sdcard" yields a 25-character target.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    if (list.get(i) != null) {
                        if (!list.get(i).equals("")) {

                            String pageImagePth = null;
                            String pageImageSdcardPath=null;


                            // A path shorter than the cut throws StringIndexOutOfBoundsException,
                            // which the per-entry catch logs before the loop moves on to the next
                            // path.
                            if(list.get(i).indexOf("sdcard")!=-1)
                            {
                                pageImagePth = list.get(i).substring(32,list.get(i).length());
                                pageImageSdcardPath = list.get(i);

                                Log.e("page image descryption contains", "page encryption topic image path is-----> " + list.get(i) + " pageImagePth is---> " + pageImagePth + " pageImageSdcardPath is---> " + pageImageSdcardPath);
                            }
                            else
                            {
                                pageImagePth = list.get(i).substring(15,list.get(i).length());
                                pageImageSdcardPath = DBAdapter.SD_CARD + list.get(i);
                            }
                            File f1 = new File(pageImageSdcardPath);
                            File f2 = new File(pageImagePth);
                            // On API 27 (O_MR1) and later, CryptoUtils decrypts f1 into f2. Older
                            // releases use SimpleCrypto, which receives only f2's file name and
                            // the context, not its full path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                try {
                                    CryptoUtils.decrypt(CryptoUtils.getKeyPassword(), f1, f2);
                                } catch (CryptoException ex) {
                                    System.out.println(ex.getMessage());
                                    ex.printStackTrace();
                                }
                            } else {
                                String keys = "THIS IS THE KEY";
                                byte[] rawKey = SimpleCrypto.getRawKey(keys.getBytes());
                                String filename = f2.getName();
                                SimpleCrypto.new_decrypt(f1, context, rawKey, filename);
                            }
                        }
                    }
                } catch (Exception e) {
                    printLog.exception(e);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void setHelpURL() {
        // Needs the context set in onAttach; it is called at the end of onCreateView.
        helpWebURL = context.getString(R.string.pageListHelpUrl);
    }
}
