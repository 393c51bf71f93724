/*
 * Turns a page resource into an activity-wall entry, and turns a page push message into a sync or
 * a notification. The caller first calls inputData, which stores the context and runs parseJson;
 * parseJson reads the course and topic names from the local database and fills the inherited
 * message, date, button and detail fields before createJsonString. run then either saves the entry
 * through ActivityWallManager or, for a push, starts the page sync or shows the notification. Sync
 * results come back through workerSucceed and workerFailed. actionListener handles the row's view
 * and hide buttons.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.talbevel.app.bean.ConferencePollListDTO;
import com.talbevel.app.bean.ResourceListDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.entities.ForumEntity;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.sync.syncmanager.TopicPagesSyncService;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class PageActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {
    /**
     * Created on each view action; it receives the message posted by the background count thread.
     */
    private Handler openPageHandler;
    /**
     * Written by the background thread in openPageActivityWallModule and read when the handler
     * takes the message; zero means no page row was found.
     */
    private int countPage = 0;

    /**
     * This override and the five after it only pass through to the base class.
     */
    @Override
    public void setEventType(String eventType) {
        super.setEventType(eventType);

    }

    @Override
    public String getEventType() {
        return super.getEventType();

    }

    @Override
    public void setShowAsNotification(int showAsNotification) {
        super.setShowAsNotification(showAsNotification);
    }

    @Override
    public void isSeen(boolean mSeen) {
        super.isSeen(mSeen);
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
     * Sets the logger and the entity class name, so both exist before inputData or run is called.
     */
    public PageActivity() {
        initializeLogger();
        entityClassName = PageActivity.class.getSimpleName();
    }

    @Override
    public void inputData(Object resource, Context context) {
        // Must come before parseJson, which uses the context for database queries and string
        // resources.
        this.activityContext = context;
        parseJson(resource);
    }


    @Override
    public String outputData() {
        // Returns what createJsonString last built, or the base value if parseJson never ran
        // because the resource was null.
        printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }
    /**
     * A wall entry (isForNotification false) is saved and nothing else happens. A push either
     * starts a sync, whose success later shows the notification, or shows it at once; with neither
     * flag set, nothing happens.
     */
    private void processCommand() {
        if (!isForNotification) {
            ActivityWallManager.getActivityManagerInstance()
                    .saveActivityWall(this);
        } else {
            if (messsageData.isSync_required()) {
                startSync();
            } else if (messsageData.isShow_notification()){
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.page_noti_title),null);
            }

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
    protected void parseJson(Object resource) {
        // A null resource leaves every field untouched. Any other value must be a ResourceListDTO,
        // or the cast throws.
        if (resource != null) {
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<>();
            final ResourceListDTO pageDTO = (ResourceListDTO) resource;
            entityId=pageDTO.getCmid();
            String project_name = null;
            // Asks for the teacher and full_name columns; the name is read from position 1 of the
            // first row, so reordering the column array changes which value shows. No matching
            // course leaves project_name null.
            ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"teacher","full_name"}, "course_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(pageDTO.getCourseId())), activityContext);
            if(list!=null && !list.isEmpty()){
                project_name=list.get(0).get(1);
            }

            String topicName = ApplicationUtil.getInstance().getColumnFormTable(activityContext,
                    "topic", new String[] { "topic_name" },
                    " topic_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(pageDTO.getTopicId()))
                            + " ");
            // With no type set, msgformat and arrMsgParams keep whatever they held before; setType
            // must therefore be called before inputData.
            if (entity_type != null) {
                arrMsgParams = new String[1];
                arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(pageDTO
                        .getName());
                if (entity_type
                        .equalsIgnoreCase("PageDeletedActivity")) {
                    msgformat = activityContext
                            .getString(R.string.txtActivityPageDel);
                    // Deleted and updated entries get "0" for hideActivity; every other type,
                    // including an unknown one, is treated as added and gets "1".
                    hideActivity = "0";
                } else if (entity_type
                        .equalsIgnoreCase("PageUpdatedActivity")) {
                    msgformat = activityContext
                            .getString(R.string.txtActivityPageUpdated);
                    hideActivity = "0";
                } else {
                    msgformat = activityContext
                            .getString(R.string.txtActivityPageAdded);
                    hideActivity = "1";
                }
            }
            bottomMessage = "";
            mDate = pageDTO.getModifiedTime();
            symbol = "P";
            // modifiedDate, which getInDate returns, only changes when the DTO has a modified
            // time.
            if (pageDTO.getModifiedTime() != null) {
                mDate = pageDTO.getModifiedTime();
                modifiedDate = mDate;
            }
            // A deleted page has nothing to open, so it gets only the hide button under key "1";
            // other types also get view under key "0".
            if (!"PageDeletedActivity".equalsIgnoreCase(entity_type)) {
                mapActionButtonString.put("0", activityContext
                        .getResources().getString(R.string.view));
            }
            mapActionButtonString.put("1", activityContext
                    .getResources().getString(R.string.hide));
            TreeMap<String, String> topic = new TreeMap<>();
            topic.put("message", ActivityWallUtils.encodeHtmlText(topicName));
            topic.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("topic"));

            TreeMap<String, String> course = new TreeMap<>();
            course.put("message", ActivityWallUtils.encodeHtmlText(project_name));
            course.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
            // The course entry goes into the list before the topic entry, so that is the order of
            // the detail rows.
            arrayListMap.add(course);
            arrayListMap.add(topic);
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
        entity_type = type;
    }

    @Override
    public void actionListener(final String messageId, final String entityId, String action, final String activityType, final WebView webview, final Activity context) {

        // An entity id that is null or "0" ignores every action. Action "0" opens the page and "1"
        // hides the row; any other action does nothing.
        if (entityId != null && !entityId.equalsIgnoreCase("0")) {
            if (action != null && action.equalsIgnoreCase("0")) {
                if (action.equalsIgnoreCase("0")) {
                    openPageActivityWallModule(entityId, context, activityType);
                }
            } else if (action != null && action.equalsIgnoreCase("1")) {
                // hide the activity row
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContentValues values = new ContentValues();
                        values.put("hide_activity", "1");
                        ApplicationUtil.getInstance().updateDataInDB(
                                "activity_wall", values, context,
                                "id" + "="
                                        + DatabaseUtils.sqlEscapeString(String.valueOf(messageId)),null);
                        webview.loadUrl("javascript:hideRow(" + "\""
                                + messageId + "\")");
                    }
                });
            }
        }
    }

    @Override
    public void startSync() {
        // Builds the push input as "<course id>,0,0"; for course 12 the string is "12,0,0".
        String coursetID = messsageData.getCourse_id();
        startPageSync(coursetID + "," + "0" + "," + "0");
    }

    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean b) {

    }

    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {
        // Only the page-list worker is handled. Unsubscribing first means later worker events no
        // longer reach this object.
        if (iSyncWorkerService.getWorkerServiceName().equals("local_melimucourse_get_pages_List")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            ConferencePollListDTO syncWorkerService = (ConferencePollListDTO) iSyncWorkerService.getWorkerReponse();
            if (messsageData.isShow_notification()) {
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.page_noti_title), null);
            }
        }

    }

    public String getNotificationMessageFunction(SNSDataDTO messsageData) {

        String measage = "";
        // Only "add" and "update" produce text, and each is formatted with the activity name and
        // the course name. Any other type returns an empty string.
        if (messsageData.getNotification_type().equalsIgnoreCase("add")) {
            measage = String.format(activityContext.getString(R.string.txtActivityPageAddedNoti), messsageData.getActivity_name(), messsageData.getCourse_name());
        } else if (messsageData.getNotification_type().equalsIgnoreCase("update")) {
            measage = String.format(activityContext.getString(R.string.txtActivityPageUpdatedNoti), messsageData.getActivity_name(), messsageData.getCourse_name());
        }
        return measage;
    }

    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {
        // A failed sync only unsubscribes, so no notification is shown.
        if (iSyncWorkerService.getWorkerServiceName().equals("local_melimucourse_get_pages_List")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);

        }
    }


    private void startPageSync(String input) {
        // Subscribing before the start event is fired means the worker's result callbacks can
        // reach this object.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(PageActivity.this);
        INetworkService syncService = SyncManager.getSyncManagerInstance().getSyncInstance(TopicPagesSyncService.class);
        if (syncService != null) {
            syncService.setFromPush(true);
            syncService.setPushDataString(input);
            syncService.setContext(activityContext);
            syncService.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncService);
    }

    private void openPageActivityWallModule(final String pageserverId, final Context activity, final String activityType) {
        // The handler uses the looper of the calling thread, so the count check and the navigation
        // run there, not on the worker thread.
        openPageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // One or more page rows opens the topic content screen with the page id; zero
                // shows a dialog.
                if (countPage > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromTopicList", true);
                    bundle.putString("cmid", pageserverId);
                    bundle.putString("activityType", activityType);
                    bundle.putBoolean("isRecentActivity", false);
                    ApplicationUtil.openTeacherStudentNavigationFragment(activity, "TalbevelTopicContentActivity", bundle);

                } else {
                    ApplicationUtil.getInstance().showDialog(activity);
                }
                return false;
            }
        });
        // Runs the page-count query off the calling thread, then posts message 0 to the handler
        // once countPage has been set.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ForumEntity forumEntity = new ForumEntity(activity);
                countPage = forumEntity.getPageCount(pageserverId);
                openPageHandler.sendEmptyMessage(0);
            }
        });
        thread.start();
    }
}
