/*
 * Drives a two-stage survey response sync: it requests survey checksums for the current user, then
 * starts one detail download per listed survey whose id is not "-1", and waits for all of them to
 * report back. processCommand either fetches the raw response into responseObj or, once
 * responseObj is set, parses it through getSurveyResponceList, which creates detail services
 * through SyncManager and starts them through SyncEventManager. As an internal network subscriber,
 * the instance receives each detail result in internalNetworkSucceed or internalNetworkFailed, and
 * both set a per-entry received flag in entityModifiedTimeDTO. A verified result is saved, and its
 * checksum is inserted or updated in surveyresponse_checksum_users. When every entry is flagged,
 * the instance unsubscribes and fires worker success.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.SurveyResponseArrayDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.sync.interfaces.ISyncInternalNetworkSubscriber;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads survey response checksums from the server and starts a survey
 * response detail sync for each survey returned.
 */
public class SurveyResponceSyncService extends SyncBaseActivity implements
        Runnable, ISyncInternalNetworkSubscriber {

    /**
     * Raw checksum response from the server; once it is non-null, processCommand switches from
     * fetching to parsing.
     */
    private Object responseObj = null;
    ArrayList<String> topicIDList = new ArrayList<String>();
    /**
     * One entry per survey from the checksum response, holding its entity id, modified time and a
     * "true" received flag; the parse loop and both callbacks read and update this shared list.
     */
    ArrayList<EntityIdArrDTO> entityModifiedTimeDTO = null;
    /**
     * Constructor
     */
    public SurveyResponceSyncService() {
        super();
        entityClassName = SurveyResponceSyncService.class.getSimpleName();
        // Name sent to the server and reported in logs and failure messages; detail results are
        // told apart by their own, different service name.
        serviceName = "local_melimucourse_qsurvey_view_response_checksum";
        // Subscribes before any detail service is started, so no detail result can arrive while
        // this instance is not listening.
        SyncEventManager.getSyncEventManagerInstance()
                .subscribeToSyncInternalNetworkEvent(this);
        // Logger
        initializeLogger();
    }

    /**
     * Method is triggered to execute sync operation.
     */
    public void run() {

        // Process request
        processCommand();
    }


    /**
     * Method processes the command.
     */
    protected void processCommand() {

        // Any exception, including one rethrown by getSurveyResponceList, is recorded and reported
        // as a network failure for this service.
        try {
            // It only does JSON operation on the input
            if (responseObj != null) {
                // Parse path: the response was already fetched, so no new request is made.
                getSurveyResponceList();
            } else {

                // Check if there is any input parameter
                if (getInputParameters() != null && !getInputParameters().equals("")) {

                    // Call super method.
                    responseObj = getResponseFromServer();
                    // A null response is treated as a network failure; a non-null one is kept in
                    // responseObj for the later parse path.
                    if(responseObj==null){
                        SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                    } else  {
                        networkSuccessMessage = serviceName + "==" + serviceURL;
                        SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
                    }

                } else {
                    // With no input parameters (for example, when createRequestParams had an empty
                    // data string) the worker reports success without contacting the server.
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventWorkerSucceed(this);
                }
            }


        } catch (Exception e) {
            // The exception is kept for getException, and the failure message joins service name
            // and URL with no separator.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
                    this);

        }

    }

    /**
     * Creates the input parameters for the survey response checksum request.
     */
    @Override
    protected void createRequestParams() {

        // Get Data String
        String dataString = getDataString();
        // A null or empty data string sets neither parameters nor URL here, which sends
        // processCommand down its no-input branch.
        if (dataString != null && !dataString.isEmpty()) {
            printLog.d("Survey list detail", "data check Survey list is--> "+dataString);
            Map<String, String> param = new HashMap<String, String>();

            param.put("wsfunction", "local_melimucourse_qsurvey_view_response_checksum");
            param.put("data", dataString);
            param.put("userID",ApplicationUtil.userId);
            param.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
            param.put("timestamp", "" + lgnDTO.getTimeStamp());

            // The URL repeats the map values as a query string, adding the access token and the
            // JSON response format.
            setServiceURL(ApplicationConstantBase.SERVICE_URL
                    + "/webservice/rest/server.php?wstoken="
                    + ApplicationUtil.accessToken + "&moodlewsrestformat=json&"
                    + "wsfunction=local_melimucourse_qsurvey_view_response_checksum&data="+dataString+"&localdevicetoken="
                    + lgnDTO.getLocalDeviceToken()+"&timestamp="+ lgnDTO.getTimeStamp()+"&userID="+ApplicationUtil.userId);

            setInputParameters(param);
        }
    }


    public void getSurveyResponceList() throws Exception {

        try {

            // Turns the HTTP response into the per-survey entry list, which drives everything
            // below.
            entityModifiedTimeDTO = JSONFactory
                    .getInstance()
                    .parseSurveyRersponseChecksumResponse(
                            (HTTPResponseDTO) responseObj);

            // If no survey found to download details then mark this work success
            if (entityModifiedTimeDTO == null
                    || entityModifiedTimeDTO.isEmpty()) {

                printLog.d("survey list","data check course list is blank for survey");

                // An empty or missing list means nothing to download, so the worker succeeds at
                // once and stays subscribed.
                SyncEventManager.getSyncEventManagerInstance()
                        .fireEventWorkerSucceed(this);

            } else {

                if (entityModifiedTimeDTO == null
                        || entityModifiedTimeDTO.isEmpty()) {

                    printLog.d("survey list","data check survey list is blank this course does not have survey");

                } else {

                    // Records the number of surveys to process, counting "-1" entries as well.
                    ApplicationUtil.totalDataSize = entityModifiedTimeDTO.size();

                    for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {

                        String surveyId = entityModifiedTimeDTO
                                .get(i).getEntityId();

                        printLog.d("survey list", "data check survey list value in response is--> "+surveyId);

                        // An entity id of "-1" means the survey does not exist on the server. The
                        // entry counts as received, and this instance stops listening and reports
                        // success only once every entry is received.
                        if (surveyId != null && surveyId.equals("-1")) {

                            // A "-1" entry gets no detail service, so it has to be marked here or
                            // the all-received check would never pass.
                            printLog.d("survey list","survey list not exist on server for entityId===> "+ surveyId);
                            // Holds the same lock as the synchronized callbacks, so marking this
                            // entry and checking completion cannot interleave with a detail result
                            // updating the list.
                            synchronized (this) {
                                entityModifiedTimeDTO.get(i).setDetailResponseReceived("true");
                                if (checkSurveyDetailSyncStatus()) {
                                    SyncEventManager.getSyncEventManagerInstance()
                                            .unSubscribeFromSyncInternalNetworkEvent(this);
                                    SyncEventManager.getSyncEventManagerInstance()
                                            .fireEventWorkerSucceed(this);
                                }
                            }

                        } else {

                            // Create survey response detail sync instance
                            try {
                                // A new detail service is requested for each survey id; it is
                                // configured only when one is returned.
                                INetworkService surveyDetailSync = SyncManager
                                        .getSyncManagerInstance()
                                        .getSyncInstance(
                                                SurveyResponceDetailSyncService.class);

                                if (surveyDetailSync != null) {
                                    // Set input parameters
                                    surveyDetailSync.setEntityID(surveyId);
                                    surveyDetailSync.setContext(getContext());
                                    surveyDetailSync.setInput();
                                }

                                // The start event reaches subscribers, including
                                // startInternalNetworkHit below, which queues services by name.
                                SyncEventManager.getSyncEventManagerInstance()
                                        .fireEventStartInternalNetworkService(
                                                surveyDetailSync);
                            } catch (Exception e) {
                                exceptionMessage = e;
                                networkFailedMessage = serviceName + serviceURL;
                                // Rethrowing ends the loop, so later surveys get no detail
                                // service, and processCommand then reports a network failure.
                                throw e;
                            }
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Sets the failure message for any error while parsing or starting services before
            // passing the exception up.
            networkFailedMessage = serviceName + serviceURL;
            throw e;
        }
    }



    /**
     * Starts only survey response detail services; internal hits with any other service name are
     * ignored here.
     */
    @Override
    public void startInternalNetworkHit(INetworkService sync) {

        // Only start survey response detail services
        if (sync.getServiceName() != null && sync.getServiceName().equals("local_melimucourse_qsurvey_view_response")) {

            // Start service
            SyncQueueManager.getSyncQueueManagerInstance().startInternalNetworkHit(sync);
        }
    }

    /**
     * Synchronized with the failure callback and the "-1" marking, because each of them changes
     * the received flags and may end the sync.
     */
    @Override
    public synchronized void internalNetworkSucceed(INetworkService sync) {

        try {

            // Check if this result belongs to this service only
            if (sync.getServiceName() != null
                    && sync.getServiceName().equals(
                    "local_melimucourse_qsurvey_view_response")) {

                // The detail service's response is expected to be a SurveyResponseArrayDTO; any
                // other type makes the cast throw, and the catch below reports it.
                SurveyResponseArrayDTO topicListDetailDTO = (SurveyResponseArrayDTO) sync
                        .getServiceResponse();

                if (entityModifiedTimeDTO != null && entityModifiedTimeDTO.size() > 0) {
                    // Marks the matching entry received before verification, so a checksum
                    // mismatch still counts toward completion.
                    int entityModifiedIndx = setDetailResponseReceived(sync);
                    if (entityModifiedIndx > -1) {

                        String entityTime = entityModifiedTimeDTO.get(entityModifiedIndx).getEntityModifiedTime();
                        String entityID = entityModifiedTimeDTO.get(entityModifiedIndx).getEntityId();
                        // Saves only when the detail status is "success" and the locally computed
                        // checksum equals the server checksum after trimming the local value.
                        if (topicListDetailDTO != null && topicListDetailDTO.getStatus().trim().equals("success")
                                && topicListDetailDTO.getServerDataLocalChecksum() != null && topicListDetailDTO.getServerDataLocalChecksum().trim().equals(topicListDetailDTO.getServerChecksum())) {

                            printLog.d("Entity Id ", "Entity Id -----> " + entityID);

                            // Also requires the response's survey id to equal the entry's id, so a
                            // reply for another survey is not stored under this one.
                            if (topicListDetailDTO != null && topicListDetailDTO.getSurveyId().equals(entityID)) {

                                // Save survey response
                                boolean dbStatus = DBAdapter.getDBAdapterInstance(context).saveSurveyResponse(entityID, topicListDetailDTO, getContext());

                                // A failed save records a failure message, but the entry stays
                                // marked and the completion check below still runs.
                                if (dbStatus) {

                                    // Row that records which server checksum has been stored for
                                    // this user and survey.
                                    ContentValues values = new ContentValues();
                                    values.put("user_id", ApplicationUtil.userId);
                                    values.put("survey_id", entityID);
                                    values.put("checksum_value", topicListDetailDTO.getServerChecksum());


                                    // Both values go through sqlEscapeString, which quotes them as
                                    // SQL string literals inside the where clause.
                                    String checksumWhere = "user_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(ApplicationUtil.userId))
                                            + " and survey_id=" + DatabaseUtils.sqlEscapeString(entityID);

                                    // Check if record exists in db
                                    ArrayList<ArrayList<String>> downloadedTopicChecksumList = ApplicationUtil
                                            .getInstance().uploadListFromDB("surveyresponse_checksum_users",
                                                    new String[]{"checksum_value"},
                                                    checksumWhere, context);

                                    // Inserts when no row exists for this user and survey, and
                                    // updates it otherwise, so each pair keeps at most one
                                    // checksum row.
                                    if (downloadedTopicChecksumList == null || downloadedTopicChecksumList.isEmpty()) {

                                        // Save values
                                        ApplicationUtil.getInstance().saveCourseInDB(
                                                "surveyresponse_checksum_users", null,
                                                values, context);

                                    } else {

                                        // Save values
                                        ApplicationUtil.getInstance().updateDataInDB(
                                                "surveyresponse_checksum_users", values,
                                                context, checksumWhere, null);
                                    }

                                    // The success log carries the entry's modified time from the
                                    // checksum list.
                                    workerSuccessMessage = "local_melimucourse_qsurvey_view_response_checksum "+ entityTime;
                                } else {
                                    networkFailedMessage = serviceName + sync.getServiceURL();
                                }
                            }

                        } else {
                            printLog.d("Survey checksum mismatch", "Survey checksum save topic is not  called log message");

                            // Survey list log
                            printLog.d("survey list", "survey list values save course is not  called ");

                            // The mismatch is logged as worker success text, not as a failure; the
                            // entry is already marked received.
                            workerSuccessMessage = "local_melimucourse_qsurvey_view_response_checksum "+ entityTime +"Survey checksum save topic is not  called log message";
                        }

                        // Check if all details are downloaded
                        if (checkSurveyDetailSyncStatus()) {

                            // Unsubscribe
                            SyncEventManager
                                    .getSyncEventManagerInstance()
                                    .unSubscribeFromSyncInternalNetworkEvent(
                                            this);

                            // Fire worker succeed event
                            SyncEventManager.getSyncEventManagerInstance()
                                    .fireEventWorkerSucceed(this);

                        } else {

                            // Course sync detail sync log
                            printLog.d("course sync detail sync ", "else network succeed");
                        }
                    } else if (entityModifiedIndx == -1) {

                        // No entry had the result's entity id, so the whole worker fails and stops
                        // listening, even if other details are still pending.
                        MLog.warn("survey response detail received is -1 so marking it failed");

                        // Unsubscribe
                        SyncEventManager
                                .getSyncEventManagerInstance()
                                .unSubscribeFromSyncInternalNetworkEvent(this);

                        // Fire worker failed event
                        SyncEventManager.getSyncEventManagerInstance()
                                .fireEventWorkerFailed(this);
                    }
                }
            }
        } catch (Exception e) {
            // Errors while saving are reported as an internal network failure, and the message
            // names the detail service and its URL.
            networkFailedMessage = sync.getServiceName() + sync.getServiceURL();
            exceptionMessage = e;
            SyncEventManager.getSyncEventManagerInstance()
                    .fireEventInternalNetworkFailed(this);
        }
    }

    /**
     * Returns true only when the list is non-empty and every entry's flag equals "true"; for
     * example, flags true, true, null stop at the third entry and give false, and an empty list
     * gives false.
     */
    private boolean checkSurveyDetailSyncStatus() {
        boolean isDetailsDownloaded = false;

        if (entityModifiedTimeDTO != null && !entityModifiedTimeDTO.isEmpty()) {
            for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
                EntityIdArrDTO idArrDTO = entityModifiedTimeDTO.get(i);

                if (idArrDTO.getDetailResponseReceived() != null
                        && idArrDTO.getDetailResponseReceived().equals("true")) {
                    isDetailsDownloaded = true;
                } else {
                    isDetailsDownloaded = false;
                    break;
                }
            }
        }

        return isDetailsDownloaded;
    }

    /**
     * Marks the first entry whose id equals the result's entity id and returns its index, or -1
     * when none matches or the list is null.
     */
    private int setDetailResponseReceived(INetworkService sync) {
        int listIndex = -1;
        if (entityModifiedTimeDTO != null) {
            for (int i = 0; i < entityModifiedTimeDTO.size(); i++) {
                EntityIdArrDTO idArrDTO = entityModifiedTimeDTO.get(i);
                if (sync.getEntityId().equals(idArrDTO.getEntityId())) {
                    entityModifiedTimeDTO.get(i).setDetailResponseReceived("true");
                    listIndex = i;
                    break;
                }
            }
        }

        return listIndex;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public String getServiceURL() {
        return serviceURL;
    }

    @Override
    public void setServiceURL(String url) {
        this.serviceURL = url;
    }

    @Override
    public String getNetworkSuccessLog() {
        return networkSuccessMessage;
    }

    @Override
    public String getNetworkFailedLog() {
        return networkFailedMessage;
    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    @Override
    public void setServiceResponse(Object object) {

    }

    @Override
    public String getWorkerServiceName() {
        return serviceName;
    }

    @Override
    public Context getWorkerContext() {
        return context;
    }

    @Override
    public Exception getException() {
        return exceptionMessage;
    }

    /**
     * A failed detail still marks its entry received, so one failure does not block completion,
     * and the worker can still report success once all entries are flagged.
     */
    @Override
    public synchronized void internalNetworkFailed(INetworkService sync) {

        // Check if this result belongs to this service only
        if (sync.getServiceName() != null
                && sync.getServiceName().equals(
                ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL)) {

            // The returned index is not checked here, so a failure with an unknown entity id
            // changes no flag and never fails the worker.
            setDetailResponseReceived(sync);

            networkFailedMessage = sync.getServiceName()
                    + sync.getServiceURL();

            // Check if all details are downloaded
            if (checkSurveyDetailSyncStatus()) {

                // Unsubscribe
                SyncEventManager.getSyncEventManagerInstance()
                        .unSubscribeFromSyncInternalNetworkEvent(this);

                // Fire worker succeed event
                SyncEventManager.getSyncEventManagerInstance()
                        .fireEventWorkerSucceed(this);

            }
        }
    }

    @Override
    public String getWorkerServiceURL() {
        return serviceURL;
    }

    @Override
    public void setException(Exception e) {
        this.exceptionMessage = e;
    }

    @Override
    public void updateFileProgress(INetworkService sync, boolean isProgressUpdates) {


    }

    @Override
    public Context getContext() {
        return context;
    }


    @Override
    public String getEntityTime() {
        return entityTime;
    }
}
