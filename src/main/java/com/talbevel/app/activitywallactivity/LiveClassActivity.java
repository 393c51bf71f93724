/*
 * Turns a live class record into an activity-wall row or a push notification, depending on the
 * inherited isForNotification flag. inputData stores the context and runs parseJson, which fills
 * the inherited row fields and builds the output string through createJsonString; outputData then
 * returns that string. run calls processCommand, which either saves the row through
 * ActivityWallManager or, for notifications, may first start a live class list sync. When it
 * syncs, the object subscribes to sync worker events, shows the notification only from
 * workerSucceed, and unsubscribes when the matching worker succeeds or fails.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.webkit.WebView;

import com.talbevel.app.bean.LiveClassesBean;
import com.talbevel.app.bean.TalbevelLiveClassTrainingData;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.TalbevelLiveClassSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Activity-wall handler for live classes. As a wall entry it builds its row from a
 * TalbevelLiveClassTrainingData. As a notification it can first refresh the course's live class list
 * and only notify once that finishes.
 */
public class LiveClassActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {
    private Handler mHandler;

    public LiveClassActivity() {
        entityClassName = LiveClassActivity.class.getSimpleName();
        initializeLogger();
    }


    /**
     * These overrides only delegate to the base class and add no behavior of their own.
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
    public void setShowAsNotification(int notification) {
        super.setShowAsNotification(notification);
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


    /**
     * activityContext must be set before parseJson, because parsing reads the course table and
     * string resources through it.
     */
    @Override
    public void inputData(Object dto, Context activityContext) {
        this.activityContext = activityContext;
        parseJson(dto);
    }

    /**
     * Returns the string built by createJsonString during parseJson, so it is only meaningful
     * after inputData has run.
     */
    @Override
    public String outputData() {
        printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }

    /**
     * A wall entry is saved as is. A notification either syncs first, with the notification then
     * coming from workerSucceed, or is shown at once when no sync is needed. When sync_required is
     * true, show_notification is checked only after the sync succeeds.
     */
    private void processCommand() {
        if (!isForNotification) {
            ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);
        } else {
            if (messsageData.isSync_required()) {
                startSync();
            } else if (messsageData.isShow_notification()) {
                generateNotification(activityContext,
                        getNotificationMessageFunction(messsageData),
                        ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass"), null);
            }
        }
    }

    /**
     * The request bean carries only the course id from the notification payload, so messsageData
     * must be set before this runs.
     */
    @Override
    public void startSync() {
        LiveClassesBean liveClassesBean = new LiveClassesBean();
        liveClassesBean.setLiveClassCourseId(messsageData.getCourse_id());
        startLiveClassSyncService(liveClassesBean);
    }

    //----------------------------Start Live Class Sync Service ----------------------------//
    private void startLiveClassSyncService(LiveClassesBean liveClassesBean) {
        // Subscribes before firing the start event so the worker's result can reach workerSucceed
        // or workerFailed. The service gets the bean, the course id as entity id and the context
        // before setInput is called.
        try {
            SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
            INetworkService network = SyncManager.getSyncManagerInstance().getSyncInstance(TalbevelLiveClassSyncService.class);
            if (network != null) {
                network.setEntityDTO(liveClassesBean);
                network.setEntityID(liveClassesBean.getLiveClassCourseId());
                network.setContext(activityContext);
                network.setInput();
            }
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(network);

        } catch (Exception e) {


        }

    }


    /**
     * Acts only when flag is present and not "0". Action "0" opens the live classes screen and
     * action "1" hides the row; any other action does nothing.
     */
    @Override
    public void actionListener(final String activityId, String flag, String action, String courseId, final WebView webView, final Activity context) {

        if (flag != null && !flag.equalsIgnoreCase("0")) {

            if (action != null) {
                if (action.equalsIgnoreCase("0")) {
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLiveClassesFragment", null);
                } else if (action.equalsIgnoreCase("1")) {
                    // Mark the row hidden in the database and remove it from the wall
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread because a WebView must be driven from there.
                            // The database flag is written first, then the page's hideRow script
                            // removes the row with the same id.
                            ContentValues setValues = new ContentValues();
                            setValues.put("hide_activity", "1");
                            // The id is quoted by sqlEscapeString before it enters the where
                            // clause, e.g. id 42 becomes id='42'.
                            ApplicationUtil.getInstance().updateDataInDB("activity_wall", setValues, context, "id=" + DatabaseUtils.sqlEscapeString(String.valueOf(activityId)), null);
                            webView.loadUrl("javascript:hideRow(\"" + activityId + "\")");
                        }
                    });

                }
            }
        }
    }


    /**
     * Only the live class list worker, identified by its service name, is handled; events from
     * other workers are ignored. It unsubscribes first so later syncs stop calling back into this
     * object, then notifies if the payload asks for it.
     */
    @Override
    public void workerSucceed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equals("local_melimucourse_live_classes_list")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            if (messsageData.isShow_notification())
                generateNotification(activityContext,
                        getNotificationMessageFunction(messsageData),
                        ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass"), null);

        }
    }

    /**
     * On failure it only unsubscribes, so this event produces no notification.
     */
    @Override
    public void workerFailed(ISyncWorkerService service) {
        if (service.getWorkerServiceName().equals("local_melimucourse_live_classes_list")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
        }
    }


    @Override
    protected void parseJson(Object jsonParams) {

        // Null input leaves the previous row fields untouched. Any other input must be a
        // TalbevelLiveClassTrainingData, or the cast throws ClassCastException.
        if (jsonParams != null) {
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<>();
            TalbevelLiveClassTrainingData mdata = (TalbevelLiveClassTrainingData) jsonParams;
            entityId = mdata.getId();
            bottomMessage = "";
            hideActivity = "0";
            symbol = "UE";
            String teacher = null;
            // Looks up the course by its server id. Column 1 of the first row, full_name, is the
            // value used in the message; it stays null when no course matches.
            ArrayList<ArrayList<String>> datalist = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"teacher", "full_name"},
                    "course_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(mdata.getTrainingCourseId())), activityContext);
            if (datalist != null && !datalist.isEmpty())
                teacher = datalist.get(0).get(1);
            // The message format gets two HTML-encoded parameters: a fixed label and the training
            // name.
            arrMsgParams = new String[2];
            arrMsgParams[0] = ActivityWallUtils.encodeHtmlText("Teacher");
            arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(mdata.getTrainingname());
            // msgformat depends on entity_type, so setType must be called before inputData. For
            // any other type msgformat keeps its previous value.
            if (entity_type != null) {
                if (entity_type.equalsIgnoreCase("txtActivityLiveClassAdded")) {
                    msgformat = activityContext.getString(R.string.txtActivityliveAdded);
                } else if (entity_type.equalsIgnoreCase("txtActivityLiveClassUpdated")) {
                    msgformat = activityContext.getString(R.string.txtActivityliveSubmit);
                }
            }
            // The row's date is the time of parsing, as Unix time, not a date taken from the
            // record.
            modifiedDate = "" + ApplicationUtil.getCurrentUnixTime();
            mDate = modifiedDate;
            // Only "added" events get the view button, under key "0", which matches action "0" in
            // actionListener. Every row gets the hide button under key "1".
            if (entity_type != null && entity_type.equalsIgnoreCase("txtActivityLiveClassAdded")) {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view_live_class));
            } else {
                modifiedDate = "" + ApplicationUtil.getCurrentUnixTime();
                mDate = modifiedDate;
            }
            mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));
            // A single label and message entry: the course module label with the encoded course
            // name.
            TreeMap messageMap = new TreeMap<>();
            messageMap.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
            messageMap.put("message", ActivityWallUtils.encodeHtmlText(ActivityWallUtils.enCodeHtml(teacher)));
            arrayListMap.add(messageMap);
            // Serialises the fields set above into outPutString.
            createJsonString();
        }
    }

    @Override
    public void setType(String type) {
        // Stores the type that parseJson uses to pick the message format and the buttons.
        this.entity_type = type;
    }


    // ----------------------------Runnable Database Operations ----------------------------//

    @Override
    public void run() {
        // All command handling goes through here, so it runs on whichever thread executes this
        // Runnable.
        processCommand();
    }

    @Override
    public Context getActivityContext() {
        return activityContext;
    }

    /**
     * Fills the add or update template with the module labels, the activity name and the course
     * name; type "update", for instance, uses liveclass_updated_noti. Any other type yields an
     * empty string, and a null type throws NullPointerException.
     */
    public String getNotificationMessageFunction(SNSDataDTO snsDataDTO) {
        String message = "";
        if (snsDataDTO.getNotification_type().equalsIgnoreCase("add")) {
            message = String.format(activityContext.getString(R.string.liveclass_added_noti),
                    ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass"),
                    snsDataDTO.getActivity_name(),
                    ModuleLabelSingleton.getModuleLabelHashMap().get("course"),
                    snsDataDTO.getCourse_name());
        } else if (snsDataDTO.getNotification_type().equalsIgnoreCase("update")) {
            message = String.format(activityContext.getString(R.string.liveclass_updated_noti),
                    ModuleLabelSingleton.getModuleLabelHashMap().get("liveclass"),
                    snsDataDTO.getActivity_name(),
                    ModuleLabelSingleton.getModuleLabelHashMap().get("course"),
                    snsDataDTO.getCourse_name());
        }
        return message;
    }

    /**
     * Start events are ignored; only success and failure are handled.
     */
    @Override
    public void startWorker(ISyncWorkerService service, boolean status) {

    }
}
