/*
 * Turns a message record into an activity-wall entry for a received, sent or asked-question
 * message, or shows a new-message notification. inputData stores the context and runs parseJson,
 * which chooses the message format from entity_type and from who sent the message, adds view,
 * reply and hide buttons, then builds the output string. When run, processCommand either saves the
 * entry through ActivityWallManager or starts an inbox sync from the last stored checksum time.
 * When that sync succeeds, workerSucceed looks up the sender and shows the notification with the
 * sync service's pending intent. actionListener handles the buttons by opening the message screen
 * or hiding the row.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.MessageListDTOSerialize;
import com.talbevel.app.entities.MessageEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.MessageInboxListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ReceiveMessageActivity extends ActivityWallBaseActivity implements
        Runnable, ISyncWorkerSubscriber {

    public ReceiveMessageActivity() {
        entityClassName = ReceiveMessageActivity.class.getSimpleName();
        initializeLogger();
    }

    /**
     * Defaults used in the notification when the sender lookup fails or returns null. They are
     * fields, so a name found in an earlier lookup on this instance is kept if a later lookup
     * fails.
     */
    private String senderName = "admin", senderId = "";

    @Override
    public void inputData(Object jsonObject, Context activityContext) {
        this.activityContext = activityContext;
        parseJson(jsonObject);
    }

    /**
     * outPutString is whatever createJsonString produced during the last parseJson.
     */
    @Override
    public String outputData() {
        printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }

    /**
     * The overrides down to getShowAsNotification only delegate to the base class.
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
     * Unlike the quiz-grade entry, the notification path here always syncs first. Whether to show
     * the notification is decided only after the sync succeeds.
     */
    private void processCommand() {

        // make entry in activitywall table
        if (!isForNotification) {

            ActivityWallManager.getActivityManagerInstance()
                    .saveActivityWall(ReceiveMessageActivity.this);
        } else {

            startSync();
        }
    }

    @Override
    public void startSync() {
        String courseId = messsageData.getCourse_id();
        startMessageSync(courseId);
    }

    /**
     * The entity time sent to the server comes from checksum_users for the current user and the
     * GET_USER_ALL_MESSAGES service. It stays "0" when no row exists.
     */
    private void startMessageSync(String courseId) {

        // get last time stamp
        String lastEntityTime = "0";
        String checksumTableName = "checksum_users";

        ArrayList<ArrayList<String>> dbIds = ApplicationUtil
                .getInstance().uploadListFromDB(checksumTableName,
                        new String[]{"checksum_value"},
                        "user_id='"
                                + ApplicationUtil.userId + "' and "
                                + "service_name='"
                                + ApplicationConstantBase.GET_USER_ALL_MESSAGES + "'", activityContext);
        if (dbIds != null && !dbIds.isEmpty()) {

            // Each pass overwrites the value, so the last row wins. With rows "100" and "250", the
            // time sent is "250".
            for (int i = 0; i < dbIds.size(); i++) {
                lastEntityTime = dbIds.get(i).get(0);

            }
        }

        // Subscribing before the start event is fired makes sure this object hears the result of
        // this sync.
        SyncEventManager
                .getSyncEventManagerInstance()
                .subscribeToSyncWorkerEvent(this);
        IPageNetworkService messsageListDataServiceInstance = (IPageNetworkService) SyncManager
                .getSyncManagerInstance().getSyncInstance(
                        MessageInboxListSyncService.class);
        if (messsageListDataServiceInstance != null) {
            // The entity time and the counts 0 and 1 are all set before setInput, which runs last
            // in this setup.
            messsageListDataServiceInstance.setEntityTime(lastEntityTime);
            messsageListDataServiceInstance.setClientReceivedCount(0L);
            messsageListDataServiceInstance.setTotalCount(1L);
            messsageListDataServiceInstance.setContext(activityContext);
            messsageListDataServiceInstance.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance()
                .fireEventStartNetworkService(messsageListDataServiceInstance);

    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void createJsonString() {
        super.createJsonString();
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

    /**
     * The maps are recreated only when entity_type is set. Otherwise createJsonString runs on
     * whatever maps the instance already holds.
     */
    @Override
    protected void parseJson(Object object) {

        if (object != null) {

            if (entity_type != null) {

                // for action listener
                mapActionButtonString = new LinkedHashMap<>();

                // for template
                arrayListMap = new ArrayList<>();

                // Throws ClassCastException if the object is not a MessageListDTOSerialize.
                MessageListDTOSerialize obj = (MessageListDTOSerialize) object;

                // entityId starts as the sender's id. The received-message branch replaces it with
                // the recipient's id when the current user is the sender.
                entityId = obj.getUseridfrom();
                bottomMessage = "";
                hideActivity = "0";

                mDate = obj.getTimecreated();

                symbol = "RM";
                // Checked first, so a role of "you" yields the sent-by-you format whatever the
                // entity type. Appending "" turns a null message into the text "null" before it is
                // cut to 20 characters.
                if (entity_type
                        .equalsIgnoreCase("SendMessageActivity")
                        || (obj.getRole() != null && obj.getRole()
                        .equalsIgnoreCase("you"))) {
                    arrMsgParams = new String[]{ActivityWallUtils.encodeHtmlText(ApplicationUtil
                            .cutStringToValue(obj.getFullmessage() + "",
                                    20))};
                    msgformat = activityContext.getString(R.string.txtActivitySendMsgYou);

                } else if (entity_type
                        .equalsIgnoreCase("ReceiveMessageActivity")) {

                    // message sent by another user or by the current user
                    if (!entityId.equalsIgnoreCase(ApplicationUtil.userId)) {
                        // A message from another user gets two parameters, the sender name first
                        // and then the shortened text.
                        arrMsgParams = new String[]{ActivityWallUtils.encodeHtmlText(obj.getSendername()),ActivityWallUtils.encodeHtmlText(ApplicationUtil
                                .cutStringToValue(obj.getFullmessage() + "",
                                        20))};
                        msgformat = activityContext.getString(R.string.txtActivityRecievedMsg);

                    } else {
                        // The current user sent this message, so it is shown like a sent message
                        // and keyed to the recipient.
                        arrMsgParams = new String[]{ActivityWallUtils.encodeHtmlText(ApplicationUtil
                                .cutStringToValue(obj.getFullmessage() + "",
                                        20))};
                        entityId = obj.getUseridto();
                        msgformat = activityContext.getString(R.string.txtActivitySendMsgYou);
                    }
                } else if (entity_type
                        .equalsIgnoreCase("AskQuestionActivity")) {
                    // The parameter order is the reverse of a received message: the shortened text
                    // first, then the sender name. The symbol changes from "RM" to "MQ".
                    arrMsgParams = new String[]{ActivityWallUtils.encodeHtmlText(ApplicationUtil
                            .cutStringToValue(obj.getFullmessage() + "",
                                    20)),ActivityWallUtils.encodeHtmlText(obj.getSendername())};
                    msgformat = activityContext.getString(R.string.txtActivityAskQues);
                    symbol = "MQ";

                }

                // Copied even when getTimecreated returned null.
                modifiedDate = mDate;


                // add map
                mapActionButtonString
                        .put("0",
                                activityContext.getResources().getString(
                                        R.string.view));

                // Buttons: "0" view is always added, "1" reply only for entries that are not
                // SendMessageActivity and come from a user other than the current one, and "2"
                // hide is always added. The keys match the action codes in actionListener.
                if (!entity_type
                        .equalsIgnoreCase("SendMessageActivity")) {
                    if (obj.getUseridfrom() != null
                            && !obj.getUseridfrom().equalsIgnoreCase(ApplicationUtil.userId)) {
                        // reply only to messages from other users
                        mapActionButtonString
                                .put("1",
                                        activityContext.getResources().getString(
                                                R.string.reply));
                    }
                }
                mapActionButtonString
                        .put("2",
                                activityContext.getResources().getString(
                                        R.string.hide));


            }
            // make json string
            createJsonString();
        }
    }

    @Override
    public String getInDate() {
        return modifiedDate;
    }

    @Override
    public String getType() {
        return super.getType();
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
     * A null or "0" moduleid is ignored. Actions "0" and "1" open the message screen and "2" hides
     * the row.
     */
    @Override
    public void actionListener(final String activityId, String moduleid, String action,
                               String userRole, final WebView mWebView, final Activity mContext) {
        if (moduleid != null) {
            // return if some wrong message come from webView
            if (!moduleid.equalsIgnoreCase("0")) {

                // check here action number with hide activity action number
                if (action != null && (action.equalsIgnoreCase("0") || action.equalsIgnoreCase("1"))) {

                    if (action.equalsIgnoreCase("0")) {
                        // For an asked question the ids are reversed: the current user is userIdTo
                        // and moduleid is userIdFrom. The screen also opens in teacher mode with
                        // askteacher set and an unread count of "0".
                        if (userRole != null && userRole.equalsIgnoreCase("AskQuestionActivity")) {
                            // load message communication fragment
                            Bundle fragBundle = new Bundle();
                            fragBundle.putBoolean("askteacher", true);
                            fragBundle.putString("userIdTo",
                                    ApplicationUtil.userId);
                            fragBundle.putString("userIdFrom", moduleid);
                            fragBundle.putString("activityType",
                                    userRole);
                            fragBundle.putString("screenUIFor",
                                    "messages");
                            fragBundle.putString("userrole", "teacher");
                            fragBundle.putString("unreadCount", "0");
                            fragBundle.putString("modname", "message");
                            ApplicationUtil.openTeacherStudentNavigationFragment(mContext, "TalbevelMessageCommentFragment",
                                    fragBundle);

                        } else if (userRole != null && userRole.equalsIgnoreCase("SendMessageActivity")) {
                            // The sent-message branch builds the same bundle as the default branch
                            // below: from the current user to moduleid, with adminActiveFlag
                            // false.
                            Bundle fragBundle = new Bundle();
                            fragBundle.putString("userIdTo", moduleid);
                            fragBundle.putString("userIdFrom",
                                    ApplicationUtil.userId);

                            fragBundle.putString("activityType",
                                    userRole);

                            fragBundle.putString("screenUIFor",
                                    "messages");

                            // super userrole false
                            fragBundle.putBoolean("adminActiveFlag", false);
                            fragBundle.putString("modname", "message");
                            ApplicationUtil.openTeacherStudentNavigationFragment(mContext, "TalbevelMessageCommentFragment",
                                    fragBundle);
                        } else {
                            Bundle fragBundle = new Bundle();
                            // load message communication
                            // fragment
                            fragBundle.putString("userIdTo", moduleid);
                            fragBundle.putString("userIdFrom",
                                    ApplicationUtil.userId);

                            fragBundle.putString("activityType",
                                    userRole);

                            fragBundle.putString("screenUIFor",
                                    "messages");

                            // super userrole false
                            fragBundle.putBoolean("adminActiveFlag", false);
                            fragBundle.putString("modname", "message");
                            ApplicationUtil.openTeacherStudentNavigationFragment(mContext, "TalbevelMessageCommentFragment",
                                    fragBundle);

                        }

                    } else if (action.equalsIgnoreCase("1")) {
                        // Reply opens the same screen with the same bundle as a plain view of a
                        // received message.
                        Bundle fragBundle = new Bundle();
                        // load message communication
                        // fragment
                        fragBundle.putString("userIdTo", moduleid);
                        fragBundle.putString("userIdFrom",
                                ApplicationUtil.userId);

                        fragBundle.putString("activityType", userRole);

                        fragBundle.putString("screenUIFor",
                                "messages");

                        // super userrole false
                        fragBundle.putBoolean("adminActiveFlag", false);
                        fragBundle.putString("modname", "message");
                        ApplicationUtil.openTeacherStudentNavigationFragment(mContext, "TalbevelMessageCommentFragment",
                                fragBundle);


                    }
                }


                // hide this activity
                else if (action != null && action.equalsIgnoreCase("2")) {
                    // Posted to the UI thread because the WebView is updated after the hide flag
                    // is stored.
                    mContext.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // update database
                            ContentValues valueActivit = new ContentValues();
                            valueActivit.put(
                                    "hide_activity",
                                    "1");
                            // The hide_activity flag stored in activity_wall keeps the row hidden
                            // on later loads. The hideRow call only updates the current page.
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
     * Start events need no handling.
     */
    @Override
    public void startWorker(ISyncWorkerService workerInstance, boolean isDone) {
    }

    /**
     * Only the GET_USER_ALL_MESSAGES worker is handled, and it unsubscribes first so later events
     * are ignored.
     */
    @Override
    public void workerSucceed(ISyncWorkerService workerInstance) {

        if (workerInstance.getWorkerServiceName().equals(
                ApplicationConstantBase.GET_USER_ALL_MESSAGES)) {

            SyncEventManager
                    .getSyncEventManagerInstance()
                    .unSubscribeFromSyncWorkerEvent(this);

            try {

                // The message is looked up by the activity id from the notification data. Index 0
                // holds the sender id and index 1 the sender name.
                ArrayList<String> messageEntity = new MessageEntity(activityContext).getSpecificMessage(messsageData.getActivity_id());
                if (messageEntity != null) {

                    senderName = messageEntity.get(1);
                    senderId = messageEntity.get(0);
                }

            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
            // A notification type other than "add" or "update" leaves the message empty, though a
            // notification may still be shown.
            String message = "";
            if (messsageData.getNotification_type().equalsIgnoreCase("add")) {
                message = String.format(activityContext.getString(R.string.message_added), messsageData.getActivity_name(), senderName);
            } else if (messsageData.getNotification_type().equalsIgnoreCase("update")) {

                message = String.format(activityContext.getString(R.string.message_updated), messsageData.getActivity_name(), senderName);
            }

            if (messsageData.isShow_notification()) {

                // The cast relies on the service-name check above to identify the inbox sync
                // service, which supplies the pending intent.
                generateNotification(activityContext, message, activityContext.getString(R.string.message_title),
                        ((MessageInboxListSyncService) workerInstance).getPendingIntent());
            }
        }

    }

    /**
     * A failed sync only ends the subscription, and no notification is shown.
     */
    @Override
    public void workerFailed(ISyncWorkerService workerInstance) {

        if (workerInstance.getWorkerServiceName().equals(
                ApplicationConstantBase.GET_USER_ALL_MESSAGES)) {

            SyncEventManager
                    .getSyncEventManagerInstance()
                    .unSubscribeFromSyncWorkerEvent(this);
        }


    }

}
