/*
 * Builds activity-wall entries for forum creation, update and deletion, and handles forum push
 * notifications. inputData/parseJson fill inherited fields from an ActivityListDTO before
 * createJsonString. run calls processCommand, which takes one of three paths: save to the wall for
 * normal entries; for notifications needing sync, record the forum's hidden flag, subscribe to
 * sync events and start ForumListSyncService; otherwise notify at once. When the forum-list worker
 * succeeds, workerSucceed unsubscribes and builds the notification, comparing the hidden flag
 * before and after sync. actionListener either counts the forum on a background thread before
 * opening the forum list, or hides the wall row.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ForumListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelForumListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class ForumCreationActivity extends ActivityWallBaseActivity implements
        Runnable, ISyncWorkerSubscriber {

    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public void setEventType(String eventType) {
        super.setEventType(eventType);
    }

    @Override
    public void setShowAsNotification(int flag) {
        super.setShowAsNotification(flag);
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
     * Created in processCommand, so startSync and the update branch of
     * getNotificationMessageFunction need run to have been called first.
     */
    private ForumEntity forumEntity;
    /**
     * Hidden flag read before sync; it stays 1 when the lookup returns nothing or fails.
     */
    int forumHiddenvalue =1;
    /**
     * Hidden flag read after sync, in getNotificationMessageFunction.
     */
    int forumHiddenValueAfter =1;
    ArrayList<String> statusArrayList;

    public ForumCreationActivity() {
        entityClassName = ForumCreationActivity.class.getSimpleName();
        initializeLogger();
    }


    @Override
    public void inputData(Object inputObject, Context context) {
        activityContext = context;
        parseJson(inputObject);
    }

    @Override
    public String outputData() {
        printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }

    private void processCommand() {
        forumEntity = new ForumEntity(activityContext);
        // isForNotification and messsageData come from the base class. A notification that needs
        // no sync and has show_notification false does nothing here.
        if (!isForNotification) {
            ActivityWallManager.getActivityManagerInstance().saveActivityWall(ForumCreationActivity.this);
        } else if (messsageData.isSync_required()) {
            startSync();
        } else if (messsageData.isShow_notification()) {
            generateNotification(activityContext, getNotificationMessageFunction(messsageData),
                    activityContext.getString(R.string.forum_noti_title), null);
        }

    }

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

    @Override
    protected void parseJson(Object value) {
        if (value != null) {
            mapActionButtonString = new LinkedHashMap<>();
            arrayListMap = new ArrayList<>();
            ActivityListDTO valuesDTO = (ActivityListDTO) value;

            // Unlike the event entry, entityId is set even when entity_type is null.
            entityId = valuesDTO.getServerId();
            if (entity_type != null) {

                bottomMessage = "";
                hideActivity = "0";
                mDate = valuesDTO.getModifiedTime();
                symbol = "F";
                String teacherName = null;
                String courseName = null;
                ArrayList<ArrayList<String>> teacherList = ApplicationUtil
                        .getInstance().uploadListFromDB("course",
                                new String[]{"teacher", "full_name"},
                                "course_server_id='"
                                        + valuesDTO.getCourseId() + "'",
                                activityContext);

                if (teacherList != null && !teacherList.isEmpty()) {
                    ArrayList<String> arrayTeacherList = teacherList.get(0);
                    teacherName = arrayTeacherList.get(0);
                    courseName = arrayTeacherList.get(1);
                }
                // A missing or empty teacher name becomes "Teacher" and is used as the first
                // message parameter.
                if (teacherName == null || teacherName.equalsIgnoreCase("")) {
                    teacherName = "Teacher";
                }

                arrMsgParams = new String[2];
                arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(teacherName);
                // updateHtmltxt is applied only to a non-null name; a null name goes straight to
                // encodeHtmlText.
                if (valuesDTO.getActivityName() != null) {
                    arrMsgParams[1] = ActivityWallUtils
                            .encodeHtmlText(ApplicationUtil.updateHtmltxt(valuesDTO.getActivityName()));
                } else {
                    arrMsgParams[1] = ActivityWallUtils
                            .encodeHtmlText(valuesDTO.getActivityName());
                }
                if (valuesDTO.getModifiedTime() != null) {
                    mDate = valuesDTO.getModifiedTime();
                    modifiedDate = mDate;
                }
                // Deletion replaces the teacher parameter with the forum name and keeps
                // hideActivity "0". Creation sets it to "1", and every other type, such as an
                // update, sets "0".
                if (entity_type.equalsIgnoreCase("ForumDeletionActivity")) {
                    arrMsgParams[0] = ActivityWallUtils
                            .encodeHtmlText(ApplicationUtil.updateHtmltxt(valuesDTO.getActivityName()));
                    msgformat = activityContext
                            .getString(R.string.txtActivityForumDel);
                } else if (entity_type
                        .equalsIgnoreCase("ForumCreationActivity")) {
                    msgformat = activityContext
                            .getString(R.string.txtActivityForumAdded);
                    hideActivity = "1";
                } else {
                    msgformat = activityContext
                            .getString(R.string.txtActivityForumUpdate);
                    hideActivity = "0";
                }

                // Deletion entries get only the hide button; all others also get a view-forum
                // button under key "0".
                if (!entity_type.equalsIgnoreCase("ForumDeletionActivity")) {
                    mapActionButtonString.put("0", activityContext.getResources().getString(
                            R.string.View_forum));
                }
                mapActionButtonString.put("1", activityContext.getResources().getString(
                        R.string.hide));
                TreeMap<String, String> map = new TreeMap<>();
                map.put("message", ActivityWallUtils.encodeHtmlText(courseName));
                map.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
                arrayListMap.add(map);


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

    @Override
    public void actionListener(final String id, final String forum_id, String whichButton,
                               final String activityType, final WebView webView, final Activity context) {
        final String entityWallId = id;
        // Same gating as the event entry: the forum id must be present and not "0", and a button
        // key must be given.
        if (forum_id != null) {
            if (!forum_id.equalsIgnoreCase("0")) {
                if (whichButton != null) {
                    if (whichButton.equalsIgnoreCase("0")) {
                        if (whichButton.equalsIgnoreCase("0")) {
                            openForumActivityWallModule(forum_id, context, activityType);
                        }

                    } else if (whichButton != null) {
                        if (whichButton.equalsIgnoreCase("1")) {

                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put("hide_activity", "1");
                                    ApplicationUtil.getInstance().updateDataInDB("activity_wall", contentValues, context, "id='" + entityWallId + "'", null);
                                    webView.loadUrl("javascript:hideRow(\"" + entityWallId + "\")");
                                }
                            });
                        }
                    }
                }

            }
        }
    }

    @Override
    public void startSync() {
        try {
            // Reads the flag before the sync runs, so the notification can tell a hide or unhide
            // apart. An empty list (IndexOutOfBoundsException) or non-numeric value is caught and
            // logged, leaving the previous value.
            statusArrayList = forumEntity.getForumHidden(messsageData.getActivity_id());
            if(statusArrayList!=null && statusArrayList.get(0)!=null) {
                forumHiddenvalue = Integer.parseInt(statusArrayList.get(0));
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }
        // The sync is started with an empty push data string.
        String pushDataString = "";
        startForumSync(pushDataString);

    }

    @Override
    public void startWorker(ISyncWorkerService workerService, boolean isSyncCompleted) {

    }

    @Override
    public void workerSucceed(ISyncWorkerService workerService) {
        // Only the forum-list worker's result is handled; unsubscribing first keeps later worker
        // events from producing another notification.
        if (workerService.getWorkerServiceName().equals(
                "local_melimucourse_get_forums_List")) {
            SyncEventManager.getSyncEventManagerInstance()
                    .unSubscribeFromSyncWorkerEvent(this);
            if (messsageData.isShow_notification()) {

                generateNotification(activityContext, getNotificationMessageFunction(messsageData),
                        activityContext.getString(R.string.forum_noti_title), null);
            }
        }

    }

    /**
     * "add" uses the added template with forum and course names. "update" rereads the hidden flag
     * and compares it with the pre-sync value: 0 then 1 gives forum_unhide_noti, 1 then 0 gives
     * forum_hidden_noti, and anything else, a null list or an exception gives the updated
     * template. For example, before 1 and after 0 yields the hidden message. Any other
     * notification type returns "".
     */
    public String getNotificationMessageFunction(SNSDataDTO messsageData) {
        String message = "";
        if (messsageData.getNotification_type().equalsIgnoreCase("add")) {
            message = String.format(activityContext.getString(R.string.txtActivityForumAdded_noti),
                    messsageData.getActivity_name(),
                    messsageData.getCourse_name());
        } else if (messsageData.getNotification_type().equalsIgnoreCase("update")) {
                try {
                    statusArrayList = forumEntity.getForumHidden(messsageData.getActivity_id());
                    if (statusArrayList != null) {
                        forumHiddenValueAfter = Integer.parseInt(statusArrayList.get(0));
                        if(forumHiddenvalue == 0 && forumHiddenValueAfter == 1){

                            message = String.format(activityContext.getString(R.string.forum_unhide_noti),
                                    messsageData.getActivity_name());

                        }else if(forumHiddenvalue == 1 && forumHiddenValueAfter == 0){
                            message = String.format(activityContext.getString(R.string.forum_hidden_noti),
                                    messsageData.getActivity_name());

                        }else{

                            message = String.format(activityContext.getString(R.string.txtActivityForumUpdated_noti),
                                    messsageData.getActivity_name(),
                                    messsageData.getCourse_name());

                        }
                    } else {
                        message = String.format(activityContext.getString(R.string.txtActivityForumUpdated_noti),
                                messsageData.getActivity_name(),
                                messsageData.getCourse_name());

                    }
                } catch (Exception e) {
                    message = String.format(activityContext.getString(R.string.txtActivityForumUpdated_noti),
                            messsageData.getActivity_name(),
                            messsageData.getCourse_name());
                    ApplicationUtil.loggerInfo(e);
                }

        }
        return message;
    }

    @Override
    public void workerFailed(ISyncWorkerService workerService) {
        // A failed forum-list sync only unsubscribes; no notification is shown.
        if (workerService.getWorkerServiceName().equals(
                "local_melimucourse_get_forums_List")) {
            SyncEventManager.getSyncEventManagerInstance()
                    .unSubscribeFromSyncWorkerEvent(this);
        }

    }

    private void startForumSync(String pushDataString) {

        // Subscribing before the service is fired ensures this object is registered when the
        // worker reports success or failure.
        SyncEventManager.getSyncEventManagerInstance()
                .subscribeToSyncWorkerEvent(this);
        INetworkService networkService = SyncManager
                .getSyncManagerInstance().getSyncInstance(
                        ForumListSyncService.class);
        // If no service instance exists, configuration is skipped but the start event is still
        // fired with null.
        if (networkService != null) {
            networkService.setFromPush(true);
            networkService.setPushDataString(pushDataString);
            networkService.setModuleType("forum");
            networkService.setContext(activityContext);
            networkService.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance()
                .fireEventStartNetworkService(networkService);
    }
    /**
     * Created with the callback constructor, so it binds to the Looper of the thread calling
     * openForumActivityWallModule, which must therefore have one.
     */
    private Handler openForumHandler;
    /**
     * Written by the background thread and read in the handler after the message arrives.
     */
    private int countForum = 0;
    private void openForumActivityWallModule(final String forum_id, final Context context, final String activityType){
        openForumHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // A positive count opens the forum list screen; zero shows a dialog instead.
                if(countForum > 0) {
                    Bundle b = new Bundle();
                    b.putString("activityType", activityType);
                    b.putString("forumId", forum_id);
                    ApplicationUtil.openClass(TalbevelForumListActivity.newInstance(TalbevelForumListActivity.class.getName(), b), (AppCompatActivity) getActivityContext());
                }else{
                    ApplicationUtil.getInstance().showDialog(context);
                }
                return false;
            }
        });

        // Count the forum off the UI thread, then open it (or show a dialog) via the handler
        Thread tthread = new Thread(new Runnable() {

            @Override
            public void run() {

                // A local ForumEntity built from the passed context; it shadows the field set in
                // processCommand.
                ForumEntity forumEntity =  new ForumEntity(context);
                countForum = forumEntity.getForumCount(forum_id);
                openForumHandler.sendEmptyMessage(0);
            }
        });
        tthread.start();
    }

}
