/*
 * Turns a forum discussion post into an activity-wall entry, and when run for a push message
 * either syncs forum data or shows a notification. inputData stores the context and calls
 * parseJson, which chooses one of two message layouts depending on whether the poster is "you". It
 * resolves the forum, course and discussion names from local tables and finishes with
 * createJsonString, whose result outputData returns. In notification mode, startSync looks up the
 * discussion's parent id and starts either the forum-discussion checksum sync or the post-list
 * sync, after subscribing to SyncEventManager. workerSucceed and workerFailed match on the service
 * name to pick a notification text and drop the subscription. Viewing a post runs a DB lookup on a
 * new thread and passes a Bundle through a Handler to open the discussion fragment; hiding a post
 * updates activity_wall and the WebView on the UI thread.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.talbevel.app.bean.DiscussionPostListDTOSerialized;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ForumDiscussionChecksumListSyncService;
import com.talbevel.app.sync.syncmanager.ForumDiscussionPostListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class AddDiscussionPostActivity extends ActivityWallBaseActivity
        implements Runnable, ISyncWorkerSubscriber {

    //Adding new post in discussion forum
    public AddDiscussionPostActivity() {
        // entityClassName is assigned before initializeLogger is called.
        entityClassName = AddDiscussionPostActivity.class.getSimpleName();
        initializeLogger();
    }

    @Override
    public void inputData(Object inputData, Context activityContext) {
        // The context must be set before parseJson, because parseJson reads resources and the DB
        // through it.
        this.activityContext=activityContext;
        parseJson(inputData);
    }

    // return output which needs to be saved in activity_wall table
    @Override
    public String outputData() {
        printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }

    // process push notification for discussion post
    private void processCommand() {

        // In wall mode the entry is saved. In notification mode a required sync takes priority,
        // and the notification is then produced later in workerSucceed.
        if(!isForNotification){

            ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);
        }else {

            if (messsageData.isSync_required())

            {

                startSync();
            } else if (messsageData.isShow_notification()) {
                generateNotification(activityContext, getNotificationMessageFunction(messsageData),
                        activityContext.getString(R.string.forum_dis_nav), null);
            }

        }
    }


    @Override
    public void startSync() {
	/*
	 we are taking forum discussion id from local DB and in case we are
	 not able to find that then we are doing get forum discussion list
	 and if we found forum discussion id then we are going to sync get discussion
	*/  
	ForumEntity forumEntity = new ForumEntity(activityContext);
	// Starts as "1", so a lookup that throws falls through to the post-list sync. A null result
	// also goes to the post-list sync.
	String forumDis = "1";
	try {
		forumDis = forumEntity.getForumDiscussionParentId(messsageData.getActivity_id());
	} catch (Exception e) {
		ApplicationUtil.loggerInfo(e);
	}
	// For example, a parent id of "0" starts the discussion checksum sync with an empty push
	// string, while "57" starts the post sync with the message's course id.
	if(forumDis != null&&forumDis.equalsIgnoreCase("0")){
		startForumDiscussionSync("");
	}else{
		startForumPostSync(messsageData.getCourse_id());
	}
       
    }

	private void startForumDiscussionSync(String courseId) {

		// The subscription comes before the fire call, so the worker's completion event reaches
		// this object.
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
		INetworkService syncInstance = SyncManager.getSyncManagerInstance().getSyncInstance(ForumDiscussionChecksumListSyncService.class);
		if (syncInstance != null) {
			syncInstance.setFromPush(true);
			syncInstance.setPushDataString(courseId);
			syncInstance.setContext(activityContext);
			syncInstance.setInput();
		}
		// The instance is fired even when getSyncInstance returned null.
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncInstance);

	}

	private void startForumPostSync(String courseId) {

		// The subscription is made before the service is fired, the same order as in
		// startForumDiscussionSync.
		SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
		INetworkService syncInstance = SyncManager.getSyncManagerInstance().getSyncInstance(ForumDiscussionPostListSyncService.class);

		if(syncInstance != null){
			syncInstance.setFromPush(true);
			syncInstance.setPushDataString(courseId);
			syncInstance.setModuleType("quiz");
			syncInstance.setContext(activityContext);
			syncInstance.setInput();
		}
		SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncInstance);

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
    protected void parseJson(Object data) {

        if (data != null) {
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<TreeMap<String,String>>();
            DiscussionPostListDTOSerialized discussionPostListDTOSerialized = (DiscussionPostListDTOSerialized) data;
            // The discussion id becomes entityId, and actionListener later receives it as
            // entity_id for the server_discussion_id lookup in openDiscussionWindow.
            entityId = discussionPostListDTOSerialized.getDiscussionid();
            // With no entity_type set, only entityId and the empty maps are filled, and
            // createJsonString still runs.
            if (entity_type != null) {
                bottomMessage = "";
                hideActivity = "0";
                mDate = discussionPostListDTOSerialized.getTimemodified();
                symbol = "FP";
                // fetching course, forum and discussion names from local DB

                String courseName = null;
                String forumName = null;
                String discussionName = null;
                // A case-insensitive "you" poster uses a one-parameter message, and the forum id
                // is taken from the discussion row. Any other poster uses the DTO's own forumid
                // and a two-parameter message with the username.
                if (discussionPostListDTOSerialized.getUsername() != null
                        && discussionPostListDTOSerialized.getUsername()
                        .equalsIgnoreCase("you")) {

                    // The discussion's forum column is fetched first; it is the key for the forum
                    // lookup below.
                    String forumId = ApplicationUtil
                            .getInstance()
                            .getColumnFormTable(
                                    activityContext,
                                    "forum_discusstion",
                                    new String[] { "forum" },
                                    "server_discussion_id='"
                                            + escapeQuote(discussionPostListDTOSerialized
                                            .getDiscussionid()) + "'");

                    // query for getting forum name and course name
                    ArrayList<ArrayList<String>> forumNameCourseName = ApplicationUtil
                            .getInstance().uploadListFromDB(
                                    "forum",
                                    new String[] { "course", "name" },
                                    "server_forum_id='" + escapeQuote(forumId) + "'",
                                    activityContext);

                    // When no forum row matches, courseName, forumName and discussionName all stay
                    // null, and the detail rows carry null messages.
                    if (forumNameCourseName != null
                            && !forumNameCourseName.isEmpty()) {
                        ArrayList<String> nameList = forumNameCourseName.get(0);
                        String courseId = nameList.get(0);
                        forumName = nameList.get(1);
                        // query for getting course name
                        courseName = ApplicationUtil.getInstance()
                                .getColumnFormTable(
                                        activityContext,
                                        "course",
                                        new String[] { "full_name" },
                                        "course_server_id='" + escapeQuote(courseId)
                                                + "'");

                        // query for getting discussion name
                        discussionName = ApplicationUtil
                                .getInstance()
                                .getColumnFormTable(
                                        activityContext,
                                        "forum_discusstion",
                                        new String[] { "name" },
                                        "server_discussion_id='"
                                                + escapeQuote(discussionPostListDTOSerialized
                                                .getDiscussionid())
                                                + "'");
                    }
                    arrMsgParams = new String[1];
                    // Concatenating with "" turns a null message into the text null before it is
                    // cut to 20 characters.
                    arrMsgParams[0] = ApplicationUtil
                            .cutStringToValue(""
                                    + discussionPostListDTOSerialized
                                    .getMessage(), 20);
                    msgformat = activityContext
                            .getString(R.string.txtActivityDiscusssionPostYou);

                } else {
                    // query for getting forum name and course name
                    ArrayList<ArrayList<String>> forumNameCourseName = ApplicationUtil
                            .getInstance().uploadListFromDB(
                                    "forum",
                                    new String[] { "course", "name" },
                                    "server_forum_id='"
                                            + escapeQuote(discussionPostListDTOSerialized
                                            .getForumid()) + "'", activityContext);

                    if (forumNameCourseName != null
                            && !forumNameCourseName.isEmpty()) {
                        ArrayList<String> nameList = forumNameCourseName.get(0);
                        String courseId = nameList.get(0);
                        forumName = nameList.get(1);
                        // query for getting course name
                        courseName = ApplicationUtil.getInstance()
                                .getColumnFormTable(
                                        activityContext,
                                        "course",
                                        new String[] { "full_name" },
                                        "course_server_id='" + escapeQuote(courseId)
                                                + "'");

                        // query for getting discussion name
                        discussionName = ApplicationUtil
                                .getInstance()
                                .getColumnFormTable(
                                        activityContext,
                                        "forum_discusstion",
                                        new String[] { "name" },
                                        "server_discussion_id='"
                                                + escapeQuote(discussionPostListDTOSerialized
                                                .getDiscussionid())
                                                + "'");
                    }

                    // Parameter 0 is the encoded username and parameter 1 is the encoded message,
                    // cut to 20 characters.
                    arrMsgParams = new String[2];
                    arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(discussionPostListDTOSerialized
                            .getUsername());

                    arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(ApplicationUtil
                            .cutStringToValue(""
                                    + discussionPostListDTOSerialized
                                    .getMessage(), 20));

                    msgformat = activityContext
                            .getString(R.string.txtActivityDiscusssionPost);

                }

                // modifiedDate is assigned only when timemodified is non-null; otherwise getInDate
                // returns whatever modifiedDate already held.
                if (discussionPostListDTOSerialized.getTimemodified() != null) {
                    mDate = discussionPostListDTOSerialized.getTimemodified();
                    modifiedDate= mDate;
                }

                // Keys "0" and "1" are the actionBtnId values that actionListener branches on.
                mapActionButtonString.put("0", activityContext.getResources()
                        .getString(R.string.view_post));
                mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));
                TreeMap<String,String> map = new TreeMap<String, String>();
                map.put("message", ActivityWallUtils.encodeHtmlText(courseName));
                map.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));

                TreeMap<String,String> map2= new TreeMap<String, String>();
                map2.put("message", ActivityWallUtils.encodeHtmlText(forumName));
                map2.put("label", activityContext.getResources()
                        .getString( R.string.forum_name ));

                TreeMap<String,String> map3= new TreeMap<String, String>();
                map3.put("message", ActivityWallUtils.encodeHtmlText(discussionName));
                map3.put("label", activityContext.getResources()
                        .getString(  R.string.discussion_name ));

                // The detail rows are added in display order: course, forum, discussion.
                arrayListMap.add(map);
                arrayListMap.add(map2);
                arrayListMap.add(map3);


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
    public void setType(String recent) {
        entity_type = recent;

    }

    @Override
    public void actionListener(String refererence_id, String entity_id,
                               String actionBtnId, String tag, WebView webView, Activity context) {

        // A null entity_id or "0" makes every button a no-op.
        if(entity_id != null && !entity_id.equalsIgnoreCase("0")) {

            if (actionBtnId != null && actionBtnId.equalsIgnoreCase("0")) {

                // view discussion post
                openDiscussionWindow(entity_id, tag, context);

            } else if (actionBtnId != null
                    && actionBtnId.equalsIgnoreCase("1")) {

                // Runs on the UI thread because webView.loadUrl must be called there. The DB row
                // is hidden first, and then the page script removes it.
                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // hide post from list
                        ContentValues values = new ContentValues();
                        values.put("hide_activity", "1");
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall", values, context,
                                "id='" + String.valueOf(refererence_id).replace("'", "''") + "'", null);
                        webView.loadUrl("javascript:hideRow(\"" + refererence_id + "\")");


                    }
                });
            }
        }

    }

    @Override
    public void workerSucceed(ISyncWorkerService syncService) {
        // The finished service's name picks the text: the post checksum service uses
        // getNotificationMessageFunction and the forum discussions checksum service uses
        // getNotificationMessageDiscussion. Other services are ignored and stay subscribed.
        if(syncService.getWorkerServiceName().equals("local_melimucourse_get_discussions_post_checksum")){
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            if(messsageData.isShow_notification()){
                generateNotification(activityContext,getNotificationMessageFunction(messsageData),activityContext.getString(R.string.forum_dis_nav),null);
            }
        }else if (syncService.getWorkerServiceName().equals("local_melimucourse_get_forum_discussions_checksum")){
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            if(messsageData.isShow_notification()){
                generateNotification(activityContext,getNotificationMessageDiscussion(messsageData),activityContext.getString(R.string.forum_dis_nav),null);
            }
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService syncService) {
        // Either known service failing only removes the subscription; no notification is shown.
        if(syncService.getWorkerServiceName().equals("local_melimucourse_get_discussions_post_checksum")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
        } else if (syncService.getWorkerServiceName().equals("local_melimucourse_get_forum_discussions_checksum")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
        }

    }

    //To open forum discussion window and display list of available posts in respective discussion forum
    private void openDiscussionWindow(final String entity_id, final String tag, final Context context) {

        // The Handler is bound to the Looper of the thread that calls openDiscussionWindow, so the
        // fragment is opened on that thread once the background query posts its message.
        final Handler localHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message m) {
                Bundle data = m.getData();

                ApplicationUtil.openTeacherStudentNavigationFragment(context,
                        "TalbevelForumDiscussionWindowFragment", data);

                return false;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The DB read runs on a new thread so the caller is not blocked; column 0 is
                // course and column 1 is forum.
                ArrayList<ArrayList<String>> discusstionCourceIdFromDB = ApplicationUtil.getInstance()
                        .uploadListFromDB("forum_discusstion", new String[] { "course", "forum" }, "server_discussion_id='"
                                + entity_id.replace("'", "''") +"' ",
                                context);
                // A missing or empty discussion row ends the thread silently, so no fragment is
                // opened.
                if (discusstionCourceIdFromDB == null || discusstionCourceIdFromDB.isEmpty()
                        || discusstionCourceIdFromDB.get(0).isEmpty()) {
                    return;
                }

                // These Bundle keys are the arguments passed to the forum discussion window
                // fragment; courserIdString carries the course column.
                Bundle data = new Bundle();
                data.putString("activityType", tag);
                data.putString("discussionforum_id", entity_id);
                data.putString("screenUIFor","forumPost");
                data.putString("courserIdString", discusstionCourceIdFromDB.get(0).get(0));

                Message msg = new Message();
                msg.setData(data);
                localHandler.sendMessage(msg);

            }
        }).start();

    }

    /**
     * Returns an empty string when the notification type is neither "add" nor "update".
     */
    public String getNotificationMessageFunction(SNSDataDTO messageData) {
        String notificationMessage = "";

        if (messageData.getNotification_type().equalsIgnoreCase("add")) {
            notificationMessage =String.format(activityContext.getString(R.string.forum_post_added_noti),
                    messageData.getActivity_name(),
                    messageData.getCourse_name());
        } else if (messageData.getNotification_type().equalsIgnoreCase("update")) {
            notificationMessage = String.format(activityContext.getString(R.string.fourm_post_update_noti),
                    messageData.getActivity_name(),
                    messageData.getCourse_name());
        }
        return notificationMessage;
    }

    /**
     * Uses the discussion add and update strings with the same two arguments, and returns an empty
     * string for other types.
     */
    public String getNotificationMessageDiscussion(SNSDataDTO messageData) {
        String notificationMessage = "";
        if (messageData.getNotification_type().equalsIgnoreCase("add")) {
            notificationMessage =String.format(activityContext.getString(R.string.txtActivityForumDiscussionAdded_noti),
                    messageData.getActivity_name(),
                    messageData.getCourse_name());
        } else if (messageData.getNotification_type().equalsIgnoreCase("update")) {
            notificationMessage = String.format(activityContext.getString(R.string.txtActivityForumDiscussionUpdated_noti),
                    messageData.getActivity_name(),
                    messageData.getCourse_name());
        }
        return notificationMessage;
    }

    private void getDiscussionName(String courseName, String discussionId) {
    }

    /**
     * Doubles single quotes for SQL literals; for example, a'b becomes a''b. Null stays null and
     * becomes the text null when concatenated.
     */
    private static String escapeQuote(String value) {
        return value == null ? null : value.replace("'", "''");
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
    public String getType() {
        return super.getType();
    }
    @Override
    public void setShowAsNotification(int showAsNotification) {
        super.setShowAsNotification(showAsNotification);
    }
    @Override
    public void isSeen(boolean seen) {
        super.isSeen(seen);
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
	public void startWorker(ISyncWorkerService syncService, boolean isAlreadyPresent) {

	}

}
