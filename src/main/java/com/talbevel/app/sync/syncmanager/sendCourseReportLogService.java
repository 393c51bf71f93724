/*
 * Sends the course report log payload held in the entity id to the server and, once the server
 * confirms it, deletes the matching rows from the local device_report_log table. The work takes
 * two runs. A run with no stored response fetches one through getResponseFromServer, keeps it in
 * responseObj and fires a network success or failure event. A run with responseObj already set
 * parses that response and fires worker events. responseObj is not cleared here, so once it is
 * filled every later run takes the send branch.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Sync service that sends the course report log status to the server and,
 * once the server confirms it, removes the sent rows from the local table.
 */
public class sendCourseReportLogService extends SyncBaseActivity implements Runnable {

    /**
     * Null until the first successful fetch; processCommand uses it to choose between fetching and
     * sending.
     */
    private Object responseObj = null;

    /**
     * serviceName is both the wsfunction value and the prefix of networkFailedMessage when a call
     * fails.
     */
    public sendCourseReportLogService() {
        entityClassName = sendCourseReportLogService.class.getSimpleName();
        serviceName = ApplicationConstantBase.COURSE_REPORT_LOG_STATUS;
        initializeLogger();
    }

    @Override
    public void run() {
        processCommand();

    }

    @Override
    public Object getServiceResponse() {
        return null;
    }

    protected void processCommand() {

        try {
            if (responseObj != null) {
                sendCourseReportLogToServer();
            } else {

                // A null return counts as a network failure; any non-null object counts as success
                // and is kept for the next run.
                responseObj = getResponseFromServer();
                if (responseObj == null) {
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                } else {
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);

                }

            }

        } catch (Exception ex) {
            // Listeners read the cause from exceptionMessage and the failed endpoint from
            // networkFailedMessage, which is serviceName followed directly by serviceURL.
            this.exceptionMessage = ex;
            this.networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }

    }

    /**
     * The same values go out twice, as a map and as a query string. Only the URL carries wstoken
     * and moodlewsrestformat=json, and the entity id is appended to it without encoding.
     */
    @Override
    protected void createRequestParams() {
        Map<String, String> inputParams = new HashMap<String, String>();

        inputParams.put("wsfunction", ApplicationConstantBase.COURSE_REPORT_LOG_STATUS);
        inputParams.put("requeststring", this.getEntityId());
        inputParams.put("wsmelimuserviceversion", "v2");
        inputParams.put("type", "1");
        inputParams.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
        inputParams.put("timestamp", lgnDTO.getTimeStamp() + "");
        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="
                + ApplicationConstantBase.COURSE_REPORT_LOG_STATUS + "&wstoken="
                + ApplicationUtil.accessToken + "&requeststring=" + this.getEntityId()
                + "&type=1&wsmelimuserviceversion=v2&timestamp=" + lgnDTO.getTimeStamp() + "&localdevicetoken="
                + lgnDTO.getLocalDeviceToken() + "&moodlewsrestformat=json");

        this.setInputParameters(inputParams);
    }

    public void sendCourseReportLogToServer() {
        try {
            if (responseObj != null) {

                // The cast assumes the stored response is an HTTPResponseDTO; anything else throws
                // and is reported as a worker failure.
                String responceServer = JSONFactory.getInstance().parseCourseReportLogServiceresponse((HTTPResponseDTO) responseObj);
                
                // Only the trimmed string "1" counts as confirmation; null or any other value
                // leaves the rows in place and fires no event.
                if (responceServer != null && responceServer.trim().equals("1")) {
                	 
                	 // Deletes only the rows sent ("logTime:::userId:::objectId:::eventName|||...")
                	 // still marked 'N' with a non-zero object_id; other rows stay in the table.
                	 for (String sentLog : this.getEntityId().split("\\|\\|\\|")) {
                	     // For the entity id "1500:::7:::42:::viewed|||1600:::7:::43:::viewed"
                	     // this deletes twice, first binding "1500", "7", "42", "viewed" to the
                	     // four placeholders in order. The split limit of 4 keeps any further
                	     // ":::" inside the event name.
                	     DBAdapter.getDBAdapterInstance(context).deleteRecordInDB("device_report_log",
                	             "sync_status='N' and object_id != 0 and log_time = ? and userId = ? and object_id = ? and event_name = ?", sentLog.split(":::", 4));
                	 }
                	 
                	  printLog.d("course finder high ", "course report log is saved in defalut table");
                      savedLogSucessMessage(ApplicationConstantBase.COURSE_REPORT_LOG_STATUS, "Y");
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                    

                } else {
                    printLog.d("course finder high ", "course report log checksum is in defalut table");
                }
            } else {
                // Reached only when sendCourseReportLogToServer is called directly before any
                // response was stored.
                SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
            }
        } catch (Exception ex) {
            this.exceptionMessage = ex;
            this.networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);

        }

    }

    private void savedLogSucessMessage(String serviceName2, String syncStatus) {
        String sStatusText = " success saved service name is--->" + serviceName2 + " entity id/ modified time from service responce value is :-> "
                + syncStatus;
        MLog.warn(sStatusText);
    }

    @Override
    public void setEntityID(String entity_id) {
        this.entityId = entity_id;
    }

    /**
     * The argument is discarded; responseObj is filled only by processCommand.
     */
    @Override
    public void setServiceResponse(Object response) {

    }

    @Override
    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;

    }

    @Override
    public void setException(Exception ex) {
        this.exceptionMessage = ex;

    }

}
