/*
 * Handles a chat post in two modes. As a wall item, inputData passes a
 * DiscussionPostListDTOSerialized to parseJson, which looks up the course name through the chat
 * room table, fills the base fields and builds the JSON; run then saves it through
 * ActivityWallManager. As a push handler, run either posts a notification straight away or first
 * subscribes to sync events and starts ChatPostListSyncService. In that case the notification is
 * posted only when the matching worker succeeds. setType must be called before inputData, because
 * parseJson fills the message only when the entity type is set.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ChatPostListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class AddChatPostActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {

    /**
     * initializeLogger runs a second time here after the super constructor, which only replaces
     * the logger objects.
     */
    public AddChatPostActivity() {
        super();
        entityClassName = AddChatPostActivity.class.getSimpleName();
        initializeLogger();
    }

    @Override
    public void inputData(final Object inputObject, final Context context) {

        activityContext = context;
        this.parseJson(inputObject);
    }

    @Override
    public String outputData() {
        printLog.d("Json Object as Output -->", outPutString);

        return outPutString;
    }

    /**
     * Reached through run. The flag set by setForNotification chooses between saving and
     * notifying, and sync_required in the payload decides whether fresh data is fetched first.
     */
    private void processCommand() {
        if (!isForNotification()) {
            ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);
        } else {
            if (getMesssageData().isSync_required())
                startSync();
            else {
                if (getMesssageData().isShow_notification()) {
                    String message = getNotificationMessageFunction(getMesssageData());
                    generateNotification(activityContext, message, activityContext.getString(R.string.chatpost), null);
                }
            }
        }
    }

    @Override
    public void startSync() {
        startChatPostSync(getMesssageData().getCourse_id());
    }

    private void startChatPostSync(String courseId) {
        // Subscribing first registers the result callbacks before the service is started.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);

        INetworkService chatPost = SyncManager.getSyncManagerInstance().getSyncInstance(ChatPostListSyncService.class);
        // If no service instance is found, the start event is still fired with null.
        if (chatPost != null) {
            chatPost.setFromPush(true);
            // The course id is passed as the push data string.
            chatPost.setPushDataString(courseId);
            chatPost.setModuleType("quiz");
            chatPost.setContext(activityContext);
            chatPost.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(chatPost);
    }

    @Override
    public void run() {
        processCommand();
    }

    @Override
    public String getEventType() {
        return super.getEventType();
    }

    @Override
    public void setEventType(String eventType) {
        super.setEventType(eventType);
    }

    @Override
    public void setShowAsNotification(int val) {
        super.setShowAsNotification(val);
    }

    @Override
    public void isSeen(boolean value) {
        super.isSeen(value);
    }

    @Override
    public boolean getSeen() {
        return super.getSeen();
    }

    @Override
    public int getShowAsNotification() {
        return super.getShowAsNotification();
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
    protected void parseJson(final Object inputDataObject) {
        if (inputDataObject != null) {
            // New containers on each parse keep buttons and rows from an earlier call from
            // carrying over.
            mapActionButtonString = new LinkedHashMap<>();
            arrayListMap = new ArrayList<>();
            DiscussionPostListDTOSerialized discussionPostListDTOSerialized = (DiscussionPostListDTOSerialized) inputDataObject;
            entityId = discussionPostListDTOSerialized.getDiscussionid();
            String courseName = null;
            // Without an entity type only entityId is set; createJsonString still runs and writes
            // whatever the other fields already hold.
            if (entity_type != null) {
                bottomMessage = "";
                hideActivity = "0";
                mDate = discussionPostListDTOSerialized.getTimemodified();
                symbol = "F";

                // For the user's own post the format takes one argument, the message; for anyone
                // else it takes two, user name then message. The message is appended to "", so a
                // null becomes the text null, and it is cut with limit 20 before HTML encoding.
                if (discussionPostListDTOSerialized.getUsername() != null && discussionPostListDTOSerialized.getUsername().equalsIgnoreCase("you")) {
                    // The course name is fetched only when a chat_room row matches this course and
                    // discussion id; otherwise courseName is still null when it is encoded for the
                    // bottom row.
                    ArrayList<ArrayList<String>> chatrooms = ApplicationUtil.getInstance().uploadListFromDB("chat_room", new String[]{"name"}, "course=" + sqlLiteral(discussionPostListDTOSerialized.getCourseId()) + " and chatroom_id=" + sqlLiteral(discussionPostListDTOSerialized.getDiscussionid()), activityContext);
                    if (chatrooms != null && !chatrooms.isEmpty()) {
                        ArrayList<String> chatroomId = chatrooms.get(0);
                        courseName = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "course", new String[]{"full_name"}, "course_server_id=" + sqlLiteral(discussionPostListDTOSerialized.getCourseId()));
                    }
                    arrMsgParams = new String[1];
                    arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(ApplicationUtil.cutStringToValue(discussionPostListDTOSerialized.getMessage() + "", 20));
                    msgformat = activityContext.getString(R.string.txtActivitychatPostYou);

                } else {
                    ArrayList<ArrayList<String>> chatroomList = ApplicationUtil.getInstance().uploadListFromDB("chat_room", new String[]{"name"}, "course=" + sqlLiteral(discussionPostListDTOSerialized.getCourseId()) + " and chatroom_id=" + sqlLiteral(discussionPostListDTOSerialized.getDiscussionid()), activityContext);
                    if (chatroomList != null && !chatroomList.isEmpty()) {
                        ArrayList<String> chatroomId = chatroomList.get(0);
                        courseName = ApplicationUtil.getInstance().getColumnFormTable(activityContext, "course", new String[]{"full_name"}, "course_server_id=" + sqlLiteral(discussionPostListDTOSerialized.getCourseId()));
                    }
                    arrMsgParams = new String[2];
                    arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(discussionPostListDTOSerialized.getUsername());
                    arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(ApplicationUtil.cutStringToValue(discussionPostListDTOSerialized.getMessage() + "", 20));
                    msgformat = activityContext.getString(R.string.txtActivitychatPost);
                }

                // Sets mDate to the same value again and copies it to modifiedDate, which
                // getInDate returns; with a null time, modifiedDate keeps its previous value.
                if (discussionPostListDTOSerialized.getTimemodified() != null) {
                    mDate = discussionPostListDTOSerialized.getTimemodified();
                    modifiedDate = mDate;
                }

                // Button keys "0" and "1" are the details values that actionListener checks: 0
                // opens the post and 1 hides it.
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_post));
                mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));

                // One bottom row holds the course name and the label stored under course in
                // ModuleLabelSingleton.
                TreeMap<String, String> map = new TreeMap<>();
                map.put("message", ActivityWallUtils.encodeHtmlText(courseName));
                map.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));

                arrayListMap.add(map);
            }

            createJsonString();

        }
    }

    /**
     * String.valueOf turns null into the text null; sqlEscapeString then quotes the value and
     * doubles any inner quotes, e.g. O'Neil becomes 'O''Neil'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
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
    public void setType(String eventType) {
        this.entity_type = eventType;
    }

    @Override
    public void actionListener(final String activityId, final String element_id, String details, String entity_action, final WebView castMyView, final Activity activity) {
        // An element id of null or "0" does nothing; details must be non-null here.
        if (element_id != null && (!element_id.equalsIgnoreCase("0"))) {
            if (details.equalsIgnoreCase("0")) {
                Bundle mBundle = new Bundle();
                mBundle.putString("activityType", entity_action);
                mBundle.putString("chatId", element_id);
                mBundle.putString("screenUIFor", "userChat");
                ApplicationUtil.openTeacherStudentNavigationFragment(activityContext, "TalbevelDiscussionsWindowActivity", mBundle);
            } else if (details != null && details.equalsIgnoreCase("1")) {
                // Marks the wall row hidden in the database and then removes it from the WebView
                // through hideRow, both on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        ContentValues values = new ContentValues();
                        values.put("hide_activity", "1");
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall", values, activity, "id=" + sqlLiteral(activityId), null);

                        castMyView.loadUrl("javascript:hideRow(\"" + activityId + "\")");
                    }
                });
            }
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService worker) {
        // Only the worker with this service name ends the wait; other workers are ignored and the
        // subscription stays.
        if (worker.getWorkerServiceName().equals("local_melimucourse_get_chat_post_checksum")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            if (getMesssageData().isShow_notification()) {
                String message = getNotificationMessageFunction(getMesssageData());
                generateNotification(activityContext, message, activityContext.getString(R.string.chatpost), null);
            }
        }
    }

    /**
     * When that worker fails, the subscription is dropped and no notification is posted.
     */
    @Override
    public void workerFailed(ISyncWorkerService worker) {
        if (worker.getWorkerServiceName().equals("local_melimucourse_get_chat_post_checksum")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
        }
    }

    /**
     * Picks the text by notification type, add or update, ignoring case, and fills it with the
     * activity name then the course name. Any other type gives an empty string, and the type must
     * be non-null.
     */
    public String getNotificationMessageFunction(SNSDataDTO datadto) {
        String message = "";

        if (datadto.getNotification_type().equalsIgnoreCase("add")) {
            message = String.format(activityContext.getString(R.string.chat_post_added_noti), datadto.getActivity_name(), datadto.getCourse_name());
        } else if (datadto.getNotification_type().equalsIgnoreCase("update")) {
            message = String.format(activityContext.getString(R.string.chat_post_update_noti), datadto.getActivity_name(), datadto.getCourse_name());
        }
        return message;
    }

    /**
     * Start events are not used.
     */
    @Override
    public void startWorker(ISyncWorkerService worker, boolean isStarted) {

    }

}
