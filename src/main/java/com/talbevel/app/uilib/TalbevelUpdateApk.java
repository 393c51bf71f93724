/*
 * Shows the installed version beside the available build number. On a button tap, or at once when
 * fromFailUpdate is set, it runs one download of the update package through ResumeDownloadTask,
 * with this fragment as listener. startUpdate checks the static IS_UPDATE_RUNNING flag, the
 * configured address and the connection, then sets the flag, stores the address under updateQuery
 * and starts the task. The listener callbacks broadcast progress, ending with -1, and clear the
 * flag. finishDownload also removes updateQuery and launches the installer on the saved file,
 * while errorDownload leaves updateQuery in place.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.animation.SimpleAlphaAnimatedTextView;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.interfaces.ResumeDownloadTaskListener;
import com.talbevel.app.resumedownload.ResumeDownloadTask;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.TalbevelProgressDialog;

import java.io.File;

/**
 * Updates the app: downloads the new APK from the address the central server gave for this
 * university (configuration central_apk_url) and hands it to the package installer. While the
 * download runs, "updateQuery" in the update preferences marks the update as pending, so a
 * failed one is taken up again when the device is online (fromFailUpdate starts it at once), and
 * Home's update dialog shows the progress sent as com.updateapk.progress.
 */
public class TalbevelUpdateApk extends TalbevelModuleSearchImplActivity implements ResumeDownloadTaskListener {

    /**
     * File name inside the update folder. startUpdate gives it to the task and finishDownload
     * rebuilds the same path from it, so both must agree.
     */
    private static final String APK_FILE_NAME = "talbevel_update.apk";
    Context context;
    TalbevelDirectionHelpImplActivity.GetSelected getSelected;

    public static TalbevelUpdateApk newInstance(String fragmentName, Bundle bundle) {
        TalbevelUpdateApk fragment = new TalbevelUpdateApk();
        Bundle args = new Bundle();
        args.putString("fragmentname", fragmentName);
        args.putBundle("parameters", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the host activity both as context and as the GetSelected callback target. A host
     * without that interface throws ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        getSelected = (TalbevelDirectionHelpImplActivity.GetSelected) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext(context);
        View view = inflater.inflate(R.layout.talbevel_update_apk, container, false);
        try {
            // Version line: the installed versionName and the available_build number from the app
            // info preferences, which is 0 when that key was never stored. A lookup failure is
            // only logged, and the layout's own text stays.
            String installedVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            int availableBuild = context.getSharedPreferences(ApplicationConstantBase.APP_SHARED_PREFS_INFO, Context.MODE_PRIVATE).getInt("available_build", 0);
            ((TextView) view.findViewById(R.id.updateVersionText)).setText(getString(R.string.screens_b_update_versions, installedVersion, String.valueOf(availableBuild)));
        } catch (Exception e) {
            printLog.exception(e);
        }
        view.findViewById(R.id.updateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });
        // Takes up an update that did not finish. The guard in startUpdate still stops a second
        // download while one is running.
        if (bundle != null && bundle.getBoolean("fromFailUpdate")) {
            MLog.warn("apk update resumed, from background " + bundle.getBoolean("frombackground"));
            startUpdate();
        }
        return view;
    }

    private void startUpdate() {
        // The flag is static, so it blocks a second download from any instance of this screen
        // until finishDownload, errorDownload or the catch below clears it.
        if (ApplicationConstantBase.IS_UPDATE_RUNNING) {
            return;
        }
        try {
            String apkUrl = new UserEntity(context).getConfigurationInfo("central_apk_url");
            // A missing or blank central_apk_url only shows an alert, and nothing is started.
            if (apkUrl == null || apkUrl.trim().equals("")) {
                ApplicationUtil.showAlertDialog(context, getString(R.string.screens_b_update_no_url)).show();
                return;
            }
            if (!ApplicationUtil.checkInternetConn(context)) {
                ApplicationUtil.showAlertDialog(context, getString(R.string.CHECK_INTERNET_CONNECTION)).show();
                return;
            }
            File updateFolder = new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.UPDATE_FOLDER_NAME);
            // Creates the folder when absent. The result is not checked, and mkdirs reports false
            // for a folder that already exists.
            updateFolder.mkdirs();
            MLog.warn("apk update download starts from " + apkUrl);
            // The flag and updateQuery are set before the task starts, so a download that stops
            // midway leaves updateQuery behind for a later resume. The stored address is the
            // untrimmed value, while the task gets the trimmed one.
            ApplicationConstantBase.IS_UPDATE_RUNNING = true;
            context.getSharedPreferences(ApplicationConstantBase.SHARED_PREFS_UPDATE, Context.MODE_PRIVATE).edit().putString("updateQuery", apkUrl).apply();
            // The dialog is kept in Home's static field so it can be reached outside this
            // fragment.
            Home.updateContinueDialog = new TalbevelProgressDialog(context).show(context, "", getString(R.string.screens_b_update_downloading));
            new ResumeDownloadTask(context, apkUrl.trim(), updateFolder.getPath(), this, APK_FILE_NAME, "0").execute();
        } catch (Exception e) {
            // Any exception during setup clears the flag, so the button can try again.
            ApplicationConstantBase.IS_UPDATE_RUNNING = false;
            ApplicationUtil.loggerInfo(e);
        }
    }

    private void sendProgress(int progress) {
        // Broadcast within this process only. progress is 0 at start, the task's percent while
        // running, and -1 once the download ends either way.
        Intent progressIntent = new Intent("com.updateapk.progress");
        progressIntent.putExtra("progress", progress);
        // Uses the application context, so sending does not depend on this fragment still being
        // attached.
        LocalBroadcastManager.getInstance(ApplicationUtil.getApplicatioContext()).sendBroadcast(progressIntent);
    }

    @Override
    public void preDownload(ResumeDownloadTask downloadFileTask) {
        sendProgress(0);
    }

    @Override
    public void updateProcess(ResumeDownloadTask downloadFileTask) {
        // The (int) cast cuts the percent to a whole number before it is sent.
        sendProgress((int) downloadFileTask.getDownloadPercent());
    }

    @Override
    public void finishDownload(ResumeDownloadTask downloadFileTask) {
        MLog.warn("apk update downloaded");
        ApplicationConstantBase.IS_UPDATE_RUNNING = false;
        // Clears both update flags and updateQuery, so the finished download is not taken up
        // again.
        ApplicationUtil.IsApplicationUpdate = false;
        sendProgress(-1);
        Context appContext = ApplicationUtil.getApplicatioContext();
        appContext.getSharedPreferences(ApplicationConstantBase.SHARED_PREFS_UPDATE, Context.MODE_PRIVATE).edit().remove("updateQuery").apply();
        // Same folder and file name that startUpdate gave the task.
        File apkFile = new File(ApplicationUtil.getInternalStoragePath() + File.separator + ApplicationConstant.UPDATE_FOLDER_NAME, APK_FILE_NAME);
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= 24) {
            apkUri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".com.talbevel.app.ui", apkFile);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the application context is not an activity. The read grant
        // lets the installer open the content URI.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        appContext.startActivity(installIntent);
    }

    @Override
    public void errorDownload(ResumeDownloadTask downloadFileTask, Throwable error) {
        MLog.warn("apk update download failed " + error);
        // updateQuery stays stored, so the update still counts as pending and can be resumed.
        ApplicationConstantBase.IS_UPDATE_RUNNING = false;
        sendProgress(-1);
        // getString needs an attached fragment, so the alert appears only while this screen is
        // added.
        if (isAdded()) {
            ApplicationUtil.showAlertDialog(context, getString(R.string.screens_b_update_failed)).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the toolbar title, then reports screen number 39 to the host through both
        // GetSelected overloads.
        SimpleAlphaAnimatedTextView headerText = (SimpleAlphaAnimatedTextView) ApplicationUtil.getInstance().getToolBar().findViewById(R.id.topHeaderText);
        headerText.setText(getString(R.string.screens_b_update_header));
        getSelected.getSelectedFragmentName(39, false);
        getSelected.getSelectedFragmentName(39, this);
    }
}
