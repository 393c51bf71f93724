/*
 * Turns a quiz record into an activity-wall entry, or drives a quiz-grade notification. inputData
 * stores the context and calls parseJson, which fills the inherited message format, parameters,
 * action buttons and template rows, then calls createJsonString so outputData can return
 * outPutString. When run as a Runnable, processCommand saves the entry through ActivityWallManager
 * or, for a notification, shows it at once or after an assignment-grade sync. In the sync case
 * this object subscribes to sync-worker events, and workerSucceed or workerFailed ends the
 * subscription. The context must be set through inputData before any method that reads strings or
 * the database.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.AssignmentGradeDataSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelUserProgressGraph;
import com.talbevel.app.uilib.TalbevelUserQuizProgressGraph;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class QuizGradeActivity extends ActivityWallBaseActivity implements
        Runnable, ISyncWorkerSubscriber {

    public QuizGradeActivity() {
        entityClassName = QuizGradeActivity.class.getSimpleName();
        initializeLogger();
    }

    @Override
    public void inputData(Object jsonObject, Context activityContext) {
        // The context is stored first because parseJson reads resources and the course table
        // through it.
        this.activityContext = activityContext;
        parseJson(jsonObject);
    }

    @Override
    public String outputData() {
        printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }

    /**
     * The overrides down to getShowAsNotification only delegate to the base class and add no
     * behaviour.
     */
    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public void setEventType(String eventType) {
        super.setEventType(eventType);
    }

    @Override
    public void setShowAsNotification(int showAsNotification) {
        super.setShowAsNotification(showAsNotification);
    }

    @Override
    public void isSeen(boolean isSeen) {
        super.isSeen(isSeen);
    }

    @Override
    public boolean getSeen() {
        return super.getSeen();
    }

    @Override
    public int getShowAsNotification() {
        return super.getShowAsNotification();
    }

    /**
     * Chooses between storing the wall entry and the notification path using isForNotification and
     * messsageData, which this class reads but never sets.
     */
    private void processCommand() {

        // make entry in activitywall table
        if (!isForNotification) {

            // The manager receives this instance itself, so the entry is stored from the state
            // that parseJson left in it.
            ActivityWallManager.getActivityManagerInstance()
                    .saveActivityWall(QuizGradeActivity.this);
        } else {

            // check if item is added on server check this from sync required
            // flag
            if (messsageData.isSync_required())
                startSync();
            else if (messsageData.isShow_notification()) {

                // Only reached when no sync is required. With sync required, the same notification
                // is sent from workerSucceed once the grade sync succeeds.
                generateNotification(activityContext,
                        getNotificationMessageFunction(messsageData),
                        activityContext.getString(R.string.quiz_grade_noti_title),
                        null);
            }

        }
    }

    @Override
    public void startSync() {
        String quizServerID = messsageData.getActivity_id();
        startQuizGradeSync(quizServerID);
    }

    private void startQuizGradeSync(String activtyId) {
        // Subscribing before the service is fired lets the worker events from this sync reach
        // workerSucceed or workerFailed.
        SyncEventManager
                .getSyncEventManagerInstance()
                .subscribeToSyncWorkerEvent(this);
        INetworkService assignmentGradeService = SyncManager
                .getSyncManagerInstance().getSyncInstance(
                        AssignmentGradeDataSyncService.class);
        if (assignmentGradeService != null) {
            // The service gets its module type and context before setInput, and then the start
            // event is fired.
            assignmentGradeService.setModuleType("assignmentgrade");
            assignmentGradeService.setContext(activityContext);
            assignmentGradeService.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance()
                .fireEventStartNetworkService(assignmentGradeService);
    }


    /**
     * Runs the whole command on whichever thread executes this Runnable.
     */
    @Override
    public void run() {
        processCommand();
    }

    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    @Override
    public String getEntityId() {
        return entityId;
    }

    /**
     * A null object skips everything, createJsonString included. A non-null object that is not a
     * QuizListDTO throws ClassCastException at the cast.
     */
    @Override
    protected void parseJson(Object object) {
        if (object != null) {

            // for action listener
            mapActionButtonString = new LinkedHashMap<>();

            // for template
            arrayListMap = new ArrayList<>();

            QuizListDTO obj = (QuizListDTO) object;

            // entityId is set even when entity_type is null. In that case the maps stay empty but
            // the JSON string is still built.
            entityId = obj.getQuizServerID();

            if (entity_type != null) {
                bottomMessage = "";
                hideActivity = "0";
                symbol = "QG";
                String courseName = null;

                // Reads the teacher and full_name columns of the matching course. Only the first
                // row is used, and index 1 is full_name.
                ArrayList<ArrayList<String>> courseEntity = ApplicationUtil
                        .getInstance().uploadListFromDB(
                                "course",
                                new String[]{
                                        "teacher",
                                        "full_name"},
                                "course_server_id='"
                                        + obj.getCourseID() + "'",
                                activityContext);

                // With no matching course, courseName stays null and the course row is built from
                // null.
                if (courseEntity != null && !courseEntity.isEmpty()) {
                    courseName = courseEntity.get(0).get(1);
                }

                // Only the "QuizGradeActivity" type, in any letter case, sets the message format.
                // Any other type leaves arrMsgParams and msgformat as they were.
                if (entity_type
                        .equalsIgnoreCase("QuizGradeActivity")) {
                    arrMsgParams = new String[]{ActivityWallUtils.encodeHtmlText(obj.getName())};
                    msgformat = activityContext.getString(R.string.txtActivityQuizGrade);
                }


                // Without a modified time, modifiedDate keeps its earlier value, and getInDate
                // returns that value.
                if (obj.getModifiedTime() != null) {
                    mDate = obj.getModifiedTime();
                    modifiedDate = mDate;
                }


                // Key "0" (view) and key "1" (hide) are the action codes that actionListener
                // handles.
                mapActionButtonString.put(
                        "0",
                        activityContext.getResources().getString(
                                R.string.view));

                mapActionButtonString
                        .put("1",
                                activityContext.getResources().getString(
                                        R.string.hide));

                // TreeMap sorts its keys, so each row lists "label" before "message".
                TreeMap<String, String> templateMap = new TreeMap<>();
                templateMap.put("message", ActivityWallUtils.encodeHtmlText(obj.getTopicName()));
                templateMap
                        .put("label", ModuleLabelSingleton
                                .getModuleLabelHashMap().get("topic"));

                // course
                TreeMap<String, String> courseMap = new TreeMap<>();
                courseMap
                        .put("label", ModuleLabelSingleton
                                .getModuleLabelHashMap().get("course"));
                // The course name passes through enCodeHtml and then encodeHtmlText, so it is
                // encoded twice.
                courseMap.put("message", ActivityWallUtils.encodeHtmlText(ActivityWallUtils.enCodeHtml(courseName)));


                // The course row is added before the topic row, so the course appears first in the
                // template.
                arrayListMap.add(courseMap);
                arrayListMap.add(templateMap);
            }
            createJsonString();
        }
    }


    @Override
    public String getInDate() {
        return modifiedDate;
    }

    @Override
    public String hideActivity() {
        return hideActivity;
    }

    @Override
    public void setType(String type) {
        this.entity_type = type;
    }

    /**
     * Nothing happens when moduleid is null or "0". Action "0" opens the quiz progress graph,
     * action "1" hides the row, and any other action is ignored.
     */
    @Override
    public void actionListener(final String activityId, String moduleid, String action,
                               String userRole, final WebView mWebView, final Activity mContext) {
        if (moduleid != null) {

            if (!moduleid.equalsIgnoreCase("0")) {
                if (action!=null&&action.equalsIgnoreCase("0")) {

                    if (action.equalsIgnoreCase("0")) {

                        // The bundle carries the user role as activityType and the module id as
                        // quizid. The graph opens on the context stored by inputData, cast to
                        // AppCompatActivity, not on mContext.
                        Bundle bundle = new Bundle();
                        bundle.putString("activityType", userRole);
                        bundle.putBoolean("isRecentActivity", false);
                        bundle.putString("quizid", moduleid);
                        // open quiz progress graph
                        ApplicationUtil.openClass(TalbevelUserQuizProgressGraph
                                .newInstance(TalbevelUserProgressGraph.class.getName(), bundle),
                                (AppCompatActivity) getActivityContext());
                    }
                }

                // hide this activity
                else if (action!=null&&action.equalsIgnoreCase("1")) {
                    // Posted to the UI thread because the WebView is called at the end.
                    mContext.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // update database
                            ContentValues valueActivit = new ContentValues();
                            valueActivit.put(
                                    "hide_activity",
                                    "1");
                            // Sets hide_activity to "1" on the activity_wall row whose id is
                            // activityId, so the row stays hidden later. The JavaScript hideRow
                            // call only removes it from the page already shown.
                            ApplicationUtil.getInstance().updateDataInDB(
                                    "activity_wall",
                                    valueActivit, mContext,
                                    "id"
                                            + "='" + activityId + "'", null);
                            // update webview in ui
                            mWebView.loadUrl("javascript:hideRow(\""
                                    + activityId + "\")");
                        }
                    });

                }
            }
        }
    }

    /**
     * Start events need no handling here.
     */
    @Override
    public void startWorker(ISyncWorkerService workerInstance, boolean isDone) {
    }

    /**
     * Only the worker with this service name matters. It unsubscribes so that later worker events
     * no longer reach this object, then notifies only if show_notification is set.
     */
    @Override
    public void workerSucceed(ISyncWorkerService workerInstance) {
        if (workerInstance.getWorkerServiceName().equals("local_melimucourse_assign_get_submissions")) {
            SyncEventManager
                    .getSyncEventManagerInstance()
                    .unSubscribeFromSyncWorkerEvent(this);
            if (messsageData.isShow_notification()) {

                generateNotification(activityContext,
                        getNotificationMessageFunction(messsageData),
                        activityContext.getString(R.string.quiz_grade_noti_title),
                        null);
            }
        }
    }

    /**
     * A failed sync only ends the subscription, and no notification is shown.
     */
    @Override
    public void workerFailed(ISyncWorkerService workerInstance) {
        if (workerInstance.getWorkerServiceName().equals("local_melimucourse_assign_get_submissions")) {
            SyncEventManager
                    .getSyncEventManagerInstance()
                    .unSubscribeFromSyncWorkerEvent(this);
        }
    }

    /**
     * "add" and "update" both format grade_notification with the activity name and the course
     * name. Any other notification type returns an empty string.
     */
    public String getNotificationMessageFunction(SNSDataDTO messsageData)
    {
        String notificationMessage = "";

        if (messsageData.getNotification_type().equalsIgnoreCase("add"))
        {
            notificationMessage = String.format(activityContext.getString(R.string.grade_notification), messsageData.getActivity_name(), messsageData.getCourse_name());
        }
        else if (messsageData.getNotification_type().equalsIgnoreCase("update"))
        {
            notificationMessage = String.format(activityContext.getString(R.string.grade_notification), messsageData.getActivity_name(), messsageData.getCourse_name());
        }

        return notificationMessage;
    }
}
