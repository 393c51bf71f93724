/*
 * Sends one pending assignment submission (text, mod name and submission time) to the server and
 * applies the reply to local tables. createRequestParams reads the PendingAssignmentDTO and fills
 * both a parameter map and a query-string URL. processCommand runs in two passes that share
 * responseObj: the first sends the request and fires a network event, and a later one hands the
 * reply to sendAssignmentSubmissionStatus. On status "1" that method stores the returned submit
 * id, marks the activity submitted, fires worker succeeded and posts an AssignmentSubmitActivity
 * wall entry; otherwise it posts AssignmentNotSubmittedActivity and fires worker failed.
 * pendingAssignDTO must be set by createRequestParams before the reply is handled.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.AssignModuleListDetailDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.PendingAssignmentDTO;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: send assignment submission service
 */
public class SendAssignmentSubmissionService extends SyncBaseActivity implements Runnable {
    /**
     * Null until the server replies; once it is set, processCommand handles the reply instead of
     * sending.
     */
    private Object responseObj = null;
    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
    /**
     * Set from the entity DTO in createRequestParams; its server id keys every query in
     * sendAssignmentSubmissionStatus.
     */
    PendingAssignmentDTO pendingAssignDTO;
    private String checksumValue = "0";

    /**
     * constructor call
     */
    public SendAssignmentSubmissionService() {
        entityClassName = SendAssignmentSubmissionService.class
                .getSimpleName();
        // The same constant is sent as wsfunction and starts the failure messages.
        serviceName = ApplicationConstantBase.SEND_PENDING_ASSIGNMENTS;
        initializeLogger();
    }

    /**
     * will execute the thread of SendAssignmentSubmissionService
     */
    public void run() {
        // One pass per run; which pass runs depends on responseObj.
        processCommand();
    }

    /**
     * will handle the flow of the assignment submission step by step
     */
    protected void processCommand() {
        try {
            // if response not null than go to the HTTP response

            if (responseObj != null) {
                // send details of pending assignment
                sendAssignmentSubmissionStatus();

            } else {
                // With no parameters (createRequestParams threw before setInputParameters) nothing
                // is sent and worker failed is fired directly.
                if (getInputParameters() != null
                        && !getInputParameters().equals("")) {
                    // A null reply leaves responseObj null, so a later call sends again.
                    responseObj = getResponseFromServer();
                    if (responseObj == null) {
                        // Network failed
                        SyncEventManager.getSyncEventManagerInstance()
                                .fireEventNetworkFailed(this);
                    } else {
                        // Network succeed
                        SyncEventManager.getSyncEventManagerInstance()
                                .fireEventNetworkSucceed(this);
                    }
                } else {
                    // Records the target for the failure message before firing worker failed,
                    // because no request was made.
                    networkFailedMessage = serviceName + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventWorkerFailed(this);
                }
            }
        } catch (Exception e) {
            // sendAssignmentSubmissionStatus catches its own exceptions, so only the sending pass
            // reaches this network-failure path.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
                    this);
        }

    }

    /**
     * Description:param send assignment submission to server
     */
    protected void createRequestParams() {
        // The map and the URL are applied only after every value has been read.
        Map<String, String> requestParam = new HashMap<String, String>();
        // The cast sits outside the try, so a DTO of another type throws to the caller instead of
        // being logged.
        pendingAssignDTO = (PendingAssignmentDTO) getEntityDTO();

        try {
            requestParam.put("wsfunction",
                    ApplicationConstantBase.SEND_PENDING_ASSIGNMENTS);
            requestParam.put("userID",
                    ApplicationUtil.userId);
            requestParam.put("serverID",
                    pendingAssignDTO.getServerId());
            requestParam.put("modname", pendingAssignDTO.getMod_name());
            requestParam.put("submissiontime",
                    pendingAssignDTO.getAvialableTime());
            // The map copy of the text is URL-encoded as UTF-8. A null text throws here, so the
            // URL and parameters stay unset and processCommand reports failure without a request.
            requestParam.put("text",URLEncoder.encode(pendingAssignDTO.getText(), "UTF-8"));
            requestParam.put("wsmelimuserviceversion",
                    "v2");
            // lgnDTO is inherited; its device token and timestamp are sent both in this map and in
            // the URL.
            requestParam.put("localdevicetoken",lgnDTO.getLocalDeviceToken());
            requestParam.put("timestamp",lgnDTO.getTimeStamp()+"");

            // The URL repeats the map values as query parameters, adds the access token as wstoken
            // and asks for JSON output.
            String mainURl = ApplicationConstantBase.SERVICE_URL
                    + "/webservice/rest/server.php?wsfunction="
                    + ApplicationConstantBase.SEND_PENDING_ASSIGNMENTS
                    + "&wstoken="
                    + ApplicationUtil.accessToken
                    + "&submissiontime="
                    + pendingAssignDTO.getAvialableTime() + "&userID=" + ApplicationUtil.userId
                    + "&serverID=" + pendingAssignDTO.getServerId()
                    + "&wsmelimuserviceversion=v2"
                    + "&modname="
                    + pendingAssignDTO.getMod_name()
                    + "&text=" + pendingAssignDTO.getText()+"&timestamp="
                    + lgnDTO.getTimeStamp()
                    + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
                    + "&moodlewsrestformat=json";
            setServiceURL(mainURl);
            setInputParameters(requestParam);

        } catch (Exception ex) {

            ApplicationUtil.loggerInfo(ex);
        }
    }

    /**
     * Description:Call service then send response to manager class
     */
    public void sendAssignmentSubmissionStatus() {
        try {
            // Worker failed fires directly when no reply is stored.
            if (responseObj != null) {
                // The cast requires the stored reply to be an HTTPResponseDTO; any other type
                // throws and ends as a worker failure.
                LoginDTO lgnObj = JSONFactory.getInstance()
                        .parseAssignmentServiceResponse(
                                (HTTPResponseDTO) responseObj);
                // get data from activity table
                ArrayList<ArrayList<String>> activityList = ApplicationUtil.getInstance()
                        .uploadListFromDB("activities",
                                new String[]{"server_id", "topic_server_id", "topic_name", "name", "course"},
                                "server_id=" + sqlLiteral(pendingAssignDTO.getServerId()), this.context);
                // get submitted assignment from assignment submit table
                ArrayList<ArrayList<String>> assignmentSubmit = ApplicationUtil.getInstance()
                        .uploadListFromDB("assignment_submit",
                                new String[]{"server_id"},
                                "server_id=" + sqlLiteral(pendingAssignDTO.getServerId()) + " AND " + "user_id=" + sqlLiteral(ApplicationUtil.userId), this.context);

                // Only status "1" counts as success; a null lgnObj or any other status takes the
                // not-submitted path.
                if (lgnObj != null && lgnObj.getStatus().equals("1")) {
                    ContentValues updatevalues = new ContentValues();
                    updatevalues.put("status", lgnObj.getStatus());
                    // Stores the server's id in the submit_id column, which the grade feedback
                    // service reads from assignment_submit.
                    updatevalues.put("submit_id", lgnObj.getId());

                    // The filter is server_id and user_id only, so every row of this user for the
                    // assignment is updated.
                    ApplicationUtil.getInstance().updateDataInDB("assignment_submit", updatevalues, this.context, "server_id=" + sqlLiteral(pendingAssignDTO.getServerId()) + " AND " + "user_id=" + sqlLiteral(ApplicationUtil.userId), null);

                    // mark the activity as submitted
                    ContentValues updateActivityListValues = new ContentValues();
                    updateActivityListValues.put("is_submit", lgnObj.getStatus());
                    // Filters by server_id and user_id, so is_submit changes only on the current
                    // user's activities_users row for this activity.
                    ApplicationUtil
                            .getInstance()
                            .updateDataInDB(
                                    "activities_users",
                                    updateActivityListValues,
                                    this.context,
                                    "server_id"
                                            + "="
                                            + sqlLiteral(pendingAssignDTO.getServerId()) + " AND " + "user_id=?", new String[]{ApplicationUtil.userId});

                    // set result after the successfully completion of webservice call.
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventWorkerSucceed(this);
                    // Worker succeeded is already fired at this point. An exception from the
                    // device log, wall event or refresh below is only logged.
                    try {
                    // Logs the submit event under the returned id and this worker's entity id.
                    ApplicationUtil.getInstance().updateDeviceLog(this.context, lgnObj.getId(), getEntityId(), "\\mod_assignment\\event\\assignment_submit");

                    // send activity list
                    if (activityList != null && activityList.size() > 0) {
                        setServiceResponse(activityList);
                        // Only the first activities row is used; its columns are 0 server_id, 1
                        // topic_server_id, 2 topic_name, 3 name, 4 course.
                        ArrayList<String> s = activityList.get(0);
                        if (s != null) {
                            IActivity assignmentActivity = ActivityWallManager
                                    .getActivityManagerInstance()
                                    .getActivityInstance(
                                            AssignmentActivity.class);
                            AssignModuleListDetailDTO activityDto = new AssignModuleListDetailDTO();
                            activityDto.setTopicID(s.get(1));
                            // assignmentSubmit must hold at least one row here. An empty list
                            // throws and is only logged.
                            if (assignmentSubmit.get(0) != null && assignmentSubmit.get(0).get(0) != null) {
                                activityDto.setId(assignmentSubmit.get(0).get(0));
                            }
                            activityDto.setCourse(s.get(4));
                            activityDto.setName(s.get(3));
                            activityDto.setTimemodified(ApplicationUtil.getCurrentUnixTime() + "");
                            activityDto.setTopicName(s.get(2));
                            if (assignmentActivity != null) {
                                // Marks the entry for notification and not for summary; the
                                // not-submitted entry below does not set these flags.
                                assignmentActivity.setShowAsNotification(1);
                                assignmentActivity.setShowAsSummary(0);

                                assignmentActivity
                                        .setType("AssignmentSubmitActivity");
                                assignmentActivity.inputData(activityDto,
                                        this.context);
                            }
                            ActivityEventManager.getActivityEventManagerInstance()
                                    .fireEventNewActivity(assignmentActivity);
                        }
                    }

                    AssignmentSumissionEntity assignmentSumissionEntity = new AssignmentSumissionEntity(context);
                    assignmentSumissionEntity.hitWebServiceResoponce(context);
                    } catch (Exception e) {
                        ApplicationUtil.loggerInfo(e);
                    }
                } else {
                    // send activity list
                    if (activityList != null && activityList.size() > 0) {
                        ArrayList<String> s = activityList.get(0);
                        if (s != null) {
                            AssignModuleListDetailDTO activityDto = new AssignModuleListDetailDTO();
                            activityDto.setTopicID(s.get(1));
                            // As on the success path, an empty assignmentSubmit throws here, and
                            // this time it reaches the outer catch and a worker-failed event.
                            if (assignmentSubmit.get(0) != null && assignmentSubmit.get(0).get(0) != null) {
                                activityDto.setId(assignmentSubmit.get(0).get(0));
                            }
                            activityDto.setName(s.get(3));
                            activityDto.setCourse(s.get(4));
                            activityDto.setTimemodified(ApplicationUtil.getCurrentUnixTime() + "");
                            activityDto.setTopicName(s.get(2));

                            IActivity assignmentActivity = ActivityWallManager
                                    .getActivityManagerInstance()
                                    .getActivityInstance(
                                            AssignmentActivity.class);
                            if (assignmentActivity != null) {
                                assignmentActivity
                                        .setType("AssignmentNotSubmittedActivity");
                                assignmentActivity.inputData(activityDto,
                                        this.context);
                            }
                            ActivityEventManager.getActivityEventManagerInstance()
                                    .fireEventNewActivity(assignmentActivity);
                        }
                    }
                    // Fired for any reply other than success, after the not-submitted wall entry.
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventWorkerFailed(this);
                }

            } else {
                SyncEventManager.getSyncEventManagerInstance()
                        .fireEventWorkerFailed(this);
            }
        } catch (Exception ex) {
            // Exceptions outside the inner try, including cast or parse failures, become worker
            // failures.
            exceptionMessage = ex;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance()
                    .fireEventWorkerFailed(this);
        }
    }

    /**
     * Ignored; replies are kept in responseObj.
     */
    @Override
    public void setServiceResponse(Object responseObj) {

    }

    public void setServiceURL(String mainURl) {
        // serviceURL is appended to serviceName to build failure messages.
        this.serviceURL = mainURl;

    }

    public void setException(Exception ex) {
        exceptionMessage = ex;

    }

    @Override
    public Object getServiceResponse() {
        // Always null; the stored reply is not exposed through this getter.
        return null;
    }

    @Override
    public void setEntityID(String entityId) {

    }

    @Override
    public void setDataString(String dataString) {

    }

    private static String sqlLiteral(Object value) {
        // Quotes a value as an SQL literal: null becomes 'null' and any single quotes inside are
        // doubled.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
