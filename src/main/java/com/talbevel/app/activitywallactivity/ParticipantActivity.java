/*
 * Turns a participant resource into an activity-wall entry, and turns a participant push message
 * into a sync or a notification. inputData stores the context and calls parseJson, which reads the
 * course name and teacher from the local database and fills the inherited message, date, button
 * and detail fields before createJsonString. run then saves the entry through ActivityWallManager
 * or, for a push, starts either a participant-list sync or a deleted-participant checksum sync.
 * Both syncs report back through workerSucceed and workerFailed, which unsubscribe and, on
 * success, notify. actionListener opens the participant list or hides the row.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.talbevel.app.bean.ConferencePollListDTO;
import com.talbevel.app.bean.ModuleParameterDTO;
import com.talbevel.app.bean.ParticipantListDTO;
import com.talbevel.app.bean.SNSDataDTO;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.IPageNetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.DeleteParticipantChecksumService;
import com.talbevel.app.sync.syncmanager.ParticipantListSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.TalbevelParticipantListActivity;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ParticipantActivity extends ActivityWallBaseActivity implements Runnable, ISyncWorkerSubscriber {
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
     * Sets the entity class name and logger before any input is parsed.
     */
    public ParticipantActivity() {
        entityClassName = ParticipantActivity.class.getSimpleName();
        initializeLogger();
    }

    @Override
    public void inputData(Object resource, Context context) {
        // Must come before parseJson, which uses the context for the course query and string
        // resources.
        this.activityContext = context;
        parseJson(resource);
    }


    @Override
    public String outputData() {
        printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }
    /**
     * A wall entry is saved. For a push, when a sync is required, the notification waits for
     * workerSucceed; otherwise it is shown at once if show_notification is set.
     */
    private void processCommand() {
        if (!isForNotification) {
            ActivityWallManager.getActivityManagerInstance()
                    .saveActivityWall(this);
        } else {
            if (messsageData.isSync_required()) {
                startSync();
            } else if (messsageData.isShow_notification()){
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.participant_noti_title),null);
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
        // A null resource leaves every field as it was. Any other value must be a
        // ParticipantListDTO, or the cast throws.
        if (resource != null) {
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<>();
            final ParticipantListDTO countryListDTO = (ParticipantListDTO) resource;
            entityId = countryListDTO.getParticipantId();
            bottomMessage = "";
            hideActivity = "0";
            symbol = "S";
            // The single column string asks for full_name then teacher. The name is read at
            // position 0 and the teacher at position 1 of the first row.
            ArrayList<ArrayList<String>> list = ApplicationUtil.getInstance().uploadListFromDB("course", new String[]{"full_name, teacher"}, "course_server_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(countryListDTO.getCourseId())), activityContext);
            String projectName = null;
            // With no matching course, the teacher defaults to "Admin" and the course name stays
            // null.
            String teacher = "Admin";
            if(list!=null && !list.isEmpty()){
                ArrayList<String> mList = list.get(0);
                projectName = mList.get(0);
                teacher =mList.get(1);
            }
            arrMsgParams = new String[2];
            arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(teacher);
            // The second parameter joins first and last name with one space; "Ann" and "Lee" give
            // "Ann Lee".
            arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(countryListDTO.getFirstName()+" "+countryListDTO.getLastName());
            if (entity_type != null) {
                // entity_type is compared with the resource key names. Any type other than added
                // or removed, including an unknown one, uses the update text; a null type leaves
                // msgformat unchanged.
                if (entity_type.equalsIgnoreCase("txtActivityParticipantAdded")) {
                    msgformat = activityContext
                            .getString(R.string.txtActivityParticipantAdded);
                }else if (entity_type.equalsIgnoreCase("txtActivityParticipantremoved")) {
                    msgformat = activityContext
                            .getString(R.string.txtActivityParticipantremoved);
                }else{
                    msgformat = activityContext
                            .getString(R.string.txtActivityParticipantUpdate);
                }
            }
            // Unlike the page entry, the date is the time of parsing, not a time taken from the
            // DTO.
            modifiedDate = ApplicationUtil.getCurrentUnixTime() + "";
            mDate = modifiedDate;
            // Participant entries get only the hide button, under key "1".
            mapActionButtonString.put("1", activityContext
                    .getResources().getString(R.string.hide));
            TreeMap<String, String> course = new TreeMap<>();
            course.put("message", ActivityWallUtils.encodeHtmlText(projectName));
            course.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
            arrayListMap.add(course);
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
    public void actionListener(final String messageId, final String entityID, String action, final String activityType, final WebView webview, final Activity context) {

        // An entity id that is null or "0" ignores every action. Action "0" opens the participant
        // list and "1" hides the row.
        if (entityID != null && !entityID.equalsIgnoreCase("0")) {
            if (action != null && action.equalsIgnoreCase("0")) {

                if (action.equalsIgnoreCase("0")) {
                    // context must be an AppCompatActivity here, or the cast throws.
                    ApplicationUtil.openClass(TalbevelParticipantListActivity.newInstance(TalbevelParticipantListActivity.class.getName(), null), (AppCompatActivity) context);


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
        String corseId =  messsageData.getCourse_id();
        // A "delete" push runs the deleted-participant checksum sync; every other type reloads the
        // participant list for the course.
        if (messsageData.getNotification_type().equalsIgnoreCase("delete")) {
            // deletion of participant
            startParticipantDeletionSync(activityContext, corseId);
        }else {
            startParticipantSync(corseId);
        }
    }

    @Override
    public String getEntityClassName() {
        return super.getEntityClassName();
    }

    private void startParticipantSync(String corseServerId) {
        // Subscribes before the start event is fired, so the result callback reaches this object.
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(ParticipantActivity.this);
        IPageNetworkService syncService = (IPageNetworkService) SyncManager.getSyncManagerInstance().getSyncInstance(ParticipantListSyncService.class);
        if (syncService != null) {
            // Asks for a first, new fetch of the course's list: time value and max time "0",
            // nothing received yet, and a total count of 1.
            ModuleParameterDTO parameterDTO = new ModuleParameterDTO();
            parameterDTO.setCourseId(corseServerId);
            parameterDTO.setTimeValue("0");
            parameterDTO.setIsNew(true);
            syncService.setModuleType("participantlist");
            syncService.setEntityDTO(parameterDTO);
            syncService.setClientReceivedCount(0L);
            syncService.setTotalCount(1L);
            syncService.setMaxTime("0");
            syncService.setContext(activityContext);

            syncService.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncService);
    }

    @Override
    public void startWorker(ISyncWorkerService iSyncWorkerService, boolean b) {

    }

    @Override
    public void workerSucceed(ISyncWorkerService iSyncWorkerService) {
        // Both handled workers unsubscribe and then notify if show_notification is set. Events
        // from other workers leave the subscription in place.
        if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(ParticipantActivity.this);
            ConferencePollListDTO syncWorkerService = (ConferencePollListDTO) iSyncWorkerService.getWorkerReponse();
            if (messsageData.isShow_notification()) {
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.participant_noti_title), null);
            }
        } else if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(ParticipantActivity.this);
            ConferencePollListDTO syncWorkerService = (ConferencePollListDTO) iSyncWorkerService.getWorkerReponse();
            if (messsageData.isShow_notification()) {
                generateNotification(activityContext, getNotificationMessageFunction(messsageData), activityContext.getString(R.string.participant_noti_title), null);
            }
        }
    }

    public String getNotificationMessageFunction(SNSDataDTO messsageData) {

        String measage = "";
        // "add", "update" and "delete" each format their own text with the activity name and the
        // course name. Any other type returns an empty string.
        if (messsageData.getNotification_type().equalsIgnoreCase("add")) {
            measage = String.format(activityContext.getString(R.string.participant_added), messsageData.getActivity_name(), messsageData.getCourse_name());
        } else if (messsageData.getNotification_type().equalsIgnoreCase("update")) {
            measage = String.format(activityContext.getString(R.string.participant_updated), messsageData.getActivity_name(), messsageData.getCourse_name());
        } else if (messsageData.getNotification_type().equalsIgnoreCase("delete")) {
            measage = String.format(activityContext.getString(R.string.participant_deleted), messsageData.getActivity_name(), messsageData.getCourse_name());
        }
        return measage;
    }

    @Override
    public void workerFailed(ISyncWorkerService iSyncWorkerService) {
        // A failure of either sync only unsubscribes; no notification is shown.
        if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.GET_PARTICIPANT_LIST_DETAIL)) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(ParticipantActivity.this);

        } else if (iSyncWorkerService.getWorkerServiceName().equals(ApplicationConstantBase.GET_DELETED_PARTICIPANT_CHECKSUM)) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(ParticipantActivity.this);

        }
    }

    private void startParticipantDeletionSync(Context context, String course_id) {
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(ParticipantActivity.this);
        INetworkService syncService = SyncManager.getSyncManagerInstance().getSyncInstance(DeleteParticipantChecksumService.class);
        if (syncService != null) {
            // Adds this service's own name to the list it tracks, then stores the list back on the
            // service.
            CopyOnWriteArrayList<String> totalServiceNameList = syncService.getTotalServiceNameList();
            totalServiceNameList.add(syncService.getServiceName());
            syncService.setTotalServiceNameList(totalServiceNameList);
            syncService.setModuleType("deleteparticipant");
            syncService.setContext(context);
            // The course id is passed as the entity id, so the checksum sync is scoped to that
            // course.
            syncService.setEntityID(course_id);
            syncService.setInput();
        }
        SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(syncService);
    }
}
