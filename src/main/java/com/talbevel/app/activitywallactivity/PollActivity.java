/*
 * Turns a conference poll DTO into an activity-wall entry. When run as a notification, it
 * refreshes poll data and then alerts the user. inputData stores the context and calls parseJson,
 * which reads the poll's name and description from the local conference_poll table and fills the
 * message parameters, action buttons and detail row. parseJson then builds the output with
 * createJsonString, and outputData returns that output. run branches on isForNotification: it
 * either saves the entry to the wall or starts a conference poll sync, and that sync's success
 * callback shows the notification. setType must be called before inputData, because parseJson
 * picks the message format from entity_type.
 */
package com.talbevel.app.activitywallactivity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.webkit.WebView;

import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.bean.ConferencePollListDTO;
import com.talbevel.app.bean.RegisterEnrollDTO;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.manager.ActivityWallUtils;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.ConferencePollSyncService;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.sync.syncmanager.SyncManager;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.util.ModuleLabelSingleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class PollActivity extends ActivityWallBaseActivity implements Runnable,ISyncWorkerSubscriber{

    @Override
    public void setEventType(String type) {
        super.setEventType(type);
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
     * entityClassName is assigned before initializeLogger is called, so the name is already set
     * when the logger is initialised.
     */
    public PollActivity() {
        entityClassName = PollActivity.class.getSimpleName();
        initializeLogger();
    }

    @Override
    public void inputData(Object dto, Context mContext) {
        activityContext = mContext;
        parseJson(dto);
    }

    @Override
    public String outputData() {
        printLog.d("Json Object as Output -->", outPutString);
        return outPutString;
    }

    /**
     * In wall mode the parsed entry itself is handed to ActivityWallManager to be saved. In
     * notification mode nothing is saved here: startSync fetches poll data, and the notification
     * is shown later from workerSucceed.
     */
    private void processCommand() {
        if (!isForNotification) {
            ActivityWallManager.getActivityManagerInstance().saveActivityWall(this);
        } else {
            startSync();

        }
    }

    /**
     * Runs processCommand on whatever thread executes this Runnable, so inputData (and
     * messsageData, in notification mode) must already be set.
     */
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
    protected void parseJson(Object object) {
        if (object != null) {
            TreeMap<String, String> treemap = null;
            mapActionButtonString = new LinkedHashMap<String, String>();
            arrayListMap = new ArrayList<TreeMap<String, String>>();
            ConferencePollDTO conferencePollDTO = (ConferencePollDTO) object;
            entityId = conferencePollDTO.getId();
            bottomMessage = "";
            hideActivity = "0";
            symbol = "POLL";
            String teacher = null;
            String message = null;
            // The columns are requested in the order poll_name, poll_description, so get(0) of the
            // first matching row becomes the first message parameter and get(1) becomes the detail
            // text. sqlEscapeString quotes the id as an SQL string literal.
            ArrayList<ArrayList<String>> pollRows = ApplicationUtil.getInstance().uploadListFromDB("conference_poll", new String[]{"poll_name", "poll_description"}, "poll_server_id" + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(conferencePollDTO.getId())), activityContext);
            if (pollRows != null && !pollRows.isEmpty()) {
                teacher = pollRows.get(0).get(0);
                message = pollRows.get(0).get(1);
            }
          
            // With no matching row or an empty poll name, "Event Manager" is used. The description
            // stays null when no row is found.
            if (teacher == null || teacher.equalsIgnoreCase("")) {
                teacher = "Event Manager";
            }

             // The format gets two HTML-encoded arguments: the stored poll name (or the fallback)
             // and the DTO's name.
             arrMsgParams = new String[2];
             arrMsgParams[0] = ActivityWallUtils.encodeHtmlText(teacher);
             arrMsgParams[1] = ActivityWallUtils.encodeHtmlText(conferencePollDTO.getName());
            // Only these two types assign msgformat; any other type leaves whatever msgformat
            // already held.
            if (entity_type != null) {

                if (entity_type.equalsIgnoreCase("txtActivityPollAdded")) {
                    msgformat = activityContext.getString(R.string.txtActivityPollAdded);
                } else if (entity_type.equalsIgnoreCase("txtActivityPollSubmit")) {
                    msgformat = activityContext.getString(R.string.txtActivityPollSubmit);
                }
            }
            // The wall timestamp is the current Unix time at parse time, not a time taken from the
            // DTO.
            modifiedDate = "" + ApplicationUtil.getCurrentUnixTime();
            mDate = modifiedDate;

            if ("SubmitSurveyActivity".equalsIgnoreCase(entity_type)) {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.resubmit));
            }
            // A deletion gets no "0" (view) button, only the hide button added below.
            if (!"SurveyDeletionActivity".equalsIgnoreCase(entity_type)) {
                mapActionButtonString.put("0", activityContext.getResources().getString(R.string.view));
            } else {
                modifiedDate = "" + ApplicationUtil.getCurrentUnixTime();
                mDate = modifiedDate;
            }
            // The hide button is added in every case under key "1"; the LinkedHashMap keeps
            // insertion order, so view comes before hide when both are present.
            mapActionButtonString.put("1", activityContext.getResources().getString(R.string.hide));
            treemap = new TreeMap<String, String>();
            // The single detail row shows the poll description under the module's "course" label.
            treemap.put("message", ActivityWallUtils.encodeHtmlText(message));
            treemap.put("label", ModuleLabelSingleton.getModuleLabelHashMap().get("course"));
            arrayListMap.add(treemap);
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
    public void actionListener(final String activityID, final String eventID, final String position,
                               final String activityType, final WebView webView, final Activity context) {
        // Nothing happens when eventID is null or "0". Position "0" opens the poll screen for the
        // event; position "1" hides the row.
        if (eventID != null && !eventID.equalsIgnoreCase("0")) {
            if (position != null && position.equalsIgnoreCase("0")) {
                if(position.equalsIgnoreCase("0")){
                    Bundle bundle = new Bundle();
                    bundle.putString("activityType", activityType);
                    bundle.putBoolean("isRecentActivity", true);
                    bundle.putString("EVENT_ID", eventID);
                    ApplicationUtil.openTeacherStudentNavigationFragment(context, "ConferencePollFragment", bundle);
                }
            } else if (position != null && position.equalsIgnoreCase("1")) {
                // Hiding sets hide_activity to 1 on this row of activity_wall and then calls the
                // page's hideRow function. This removes the row without reloading the page. Both
                // steps run on the UI thread, as WebView calls require.
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        ContentValues cValues = new ContentValues();
                        cValues.put("hide_activity", "1");
                        ApplicationUtil.getInstance().updateDataInDB("activity_wall", cValues, context,
                                "id" + "=" + DatabaseUtils.sqlEscapeString(activityID), null);
                        webView.loadUrl("javascript:hideRow(" + "\"" + activityID + "\"" + ")");
                    }
                });

            }

        }

    }

    @Override
    public void startSync() {
        // Only the course id from messsageData is put into the DTO, so messsageData must be set
        // before a sync starts.
        RegisterEnrollDTO registerEnrollDTO = new RegisterEnrollDTO();
        registerEnrollDTO.setCourseId(messsageData.getCourse_id());
        startPollSyncService(registerEnrollDTO);

    }

    @Override
    public String getEntityClassName() {
        return super.getEntityClassName();
    }

    /**
     * Start Sync Service for conference poll
     */
    private void startPollSyncService(RegisterEnrollDTO registerDto) {

        // The subscription is made before the service is fired so the callback cannot be missed.
        // On any exception the subscription is removed. If no service instance is found, the event
        // is still fired, with null.
        try {
            SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(this);
            INetworkService mINetworkService = SyncManager.getSyncManagerInstance().getSyncInstance(ConferencePollSyncService.class);
            if (mINetworkService != null) {
                mINetworkService.setEntityDTO(registerDto);
                mINetworkService.setEntityID(registerDto.getCourseId());
                mINetworkService.setContext(activityContext);
                mINetworkService.setInput();
            }
            SyncEventManager.getSyncEventManagerInstance().fireEventStartNetworkService(mINetworkService);
        } catch (Exception e) {
            e.printStackTrace();
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
        }
    }

    @Override
    public void workerSucceed(ISyncWorkerService serviceObject) {
        // Events from every worker reach this subscriber, so only the poll worker's name is acted
        // on. The subscription is dropped at its first result.
        if (serviceObject.getWorkerServiceName().equals("local_melimucourse_confrence_pooling")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
            ConferencePollListDTO conferencePollListDTO = (ConferencePollListDTO) serviceObject.getWorkerReponse();
            String message = "";
            // "add" and "update" build the same text from the activity name, course name and the
            // two lower-cased module labels. Any other type leaves the message empty. The same
            // string is passed as both the text and the title.
            if (messsageData.getNotification_type().equalsIgnoreCase("add")) {

                message = String.format(activityContext.getString(R.string.poll_notification), messsageData.getActivity_name(), messsageData.getCourse_name(), ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesession").toLowerCase(), ModuleLabelSingleton.getModuleLabelHashMap().get("conferencepoll").toLowerCase());
            } else if (messsageData.getNotification_type().equalsIgnoreCase("update")) {
                message = String.format(activityContext.getString(R.string.poll_notification), messsageData.getActivity_name(), messsageData.getCourse_name(), ModuleLabelSingleton.getModuleLabelHashMap().get("conferencesession").toLowerCase(), ModuleLabelSingleton.getModuleLabelHashMap().get("conferencepoll").toLowerCase());
            }
            generateNotification(activityContext, message, message, null);
        }
    }

    @Override
    public void workerFailed(ISyncWorkerService serviceObject) {
        // A failed poll sync only drops the subscription; no notification is shown.
        if (serviceObject.getWorkerServiceName().equals("local_melimucourse_confrence_pooling")) {
            SyncEventManager.getSyncEventManagerInstance().unSubscribeFromSyncWorkerEvent(this);
        }
    }

    @Override
    public void startWorker(ISyncWorkerService serviceObject, boolean isDataPersent) {

    }
}
