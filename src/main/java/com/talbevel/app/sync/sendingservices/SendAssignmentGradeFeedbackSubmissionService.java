/*
 * Uploads a teacher's grade and feedback for one pending assignment submission, then updates local
 * grading records from the server's reply. createRequestParams reads the entity DTO and the first
 * unsent (status '0') assignment_submit row for the current user. It builds a one-entry JSON
 * grades array through getGradingArray and posts it as multipart form fields. processCommand runs
 * in two passes that share the responseObj field: the first sends the request and fires a network
 * event, and a later call with a stored reply runs updateAssignmentStatus. That method relies on
 * uploadAssignment, assignmentSubmit, submitId and activityList left by createRequestParams, so
 * the request must be built before any reply is handled.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.talbevel.app.activitywallactivity.AssignmentActivity;
import com.talbevel.app.activitywallinterface.IActivity;
import com.talbevel.app.bean.ActivityListDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.entities.AssignmentSumissionEntity;
import com.talbevel.app.manager.ActivityEventManager;
import com.talbevel.app.manager.ActivityWallManager;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendAssignmentGradeFeedbackSubmissionService extends SyncBaseActivity implements Runnable {
    /**
     * Null until the first pass stores the server reply; a non-null value makes the next
     * processCommand call handle that reply instead of sending again.
     */
    private Object responseObj = null;
    /**
     * Entity DTO cast in createRequestParams; its server id and topic id key every later query, so
     * it must be set before updateAssignmentStatus runs.
     */
    private ActivityListDTO uploadAssignment = null;
    /**
     * Rows from activities for this assignment, with columns in the order server_id,
     * topic_server_id, topic_name, name; only the first row feeds the activity wall entry.
     */
    private ArrayList<ArrayList<String>> activityList;
    /**
     * Unsent assignment_submit rows for this assignment and user, with columns server_id,
     * submit_user_id, feeback_files, grade_comment, grade, submit_id, mod_name.
     * updateAssignmentStatus reads row 0 directly, so an empty list throws there and is reported
     * as a worker failure.
     */
    private ArrayList<ArrayList<String>> assignmentSubmit;
    /**
     * submit_id of row 0, kept so the reply handler updates the same assignment_submit row that
     * was sent.
     */
    private String submitId;
    /**
     * Every assignment_grade_detail row of the current user, reloaded after grading so each
     * assignment can be recounted.
     */
    private ArrayList<ArrayList<String>> assignmentGradedSubmited;
    /**
     * Count of 'Graded' rows for the assignment and mod_name of the current loop iteration,
     * written to the graded column.
     */
    private int totalGraded;
    /**
     * Count of 'Not graded' rows for the same assignment and mod_name, written to the submitted
     * column.
     */
    private int totalSubmitted;

    /**
     * constructor call
     */
    public SendAssignmentGradeFeedbackSubmissionService() {
        entityClassName = SendAssignmentGradeFeedbackSubmissionService.class.getSimpleName();
        // serviceName holds the full endpoint URL, and createRequestParams sets the same URL again
        // as serviceURL.
        serviceName = ApplicationConstantBase.SERVICE_URL + "/talbevel_service_urls/update_grade.php";
        setISUIThread(true);
        initializeLogger();
    }

    /**
     * will execute the thread of SendAssignmentGradeFeedbackSubmissionService
     */
    public void run() {
        // Each run performs one pass of processCommand; which pass runs depends on whether
        // responseObj is set.
        processCommand();
    }

    /**
     * will handle the flow of AssignmentGradeFeedbackSubmission step by step functionality
     */
    protected void processCommand() {
        try {
            if (responseObj != null) {
                // update local assignment status from the server response
                updateAssignmentStatus();
            } else {
                // A null reply leaves responseObj null, so another call would attempt the upload
                // again instead of handling a response.
                responseObj = getUploadONServer();
                if (responseObj == null) {
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
                            this);
                } else {
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(
                            this);
                }
            }
        } catch (Exception e) {
            // An exception while sending is reported as a network failure, with the endpoint
            // recorded in networkFailedMessage; responseObj keeps whatever it held before.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
                    this);
        }

    }

    /**
     * Applies the server reply. On status "1" it marks the submission and activity as sent, flags
     * the student's grade detail row as Graded, and recomputes graded and not-graded counts for
     * every assignment of the user. It then logs the event and posts an AssignmentSubmitActivity
     * wall entry before firing worker succeeded. Any other reply posts
     * AssignmentNotSubmittedActivity and fires worker failed, and an exception anywhere also fires
     * worker failed.
     */
    private void updateAssignmentStatus() {
        try {
            String serverResponse = responseObj.toString();
            if (serverResponse != null) {
                LoginDTO lgnObj = JSONFactory.getInstance().parseAssignmentUploadResponse(serverResponse.toString());
                printLog.d("course finder high ", "upload assignment file submission status on server----->  " + lgnObj);
                // Only the exact string "1" counts as success; a null lgnObj takes the else
                // branch, and a null getStatus() makes equals throw into the catch.
                if (lgnObj != null && lgnObj.getStatus().equals("1")) {
                    ContentValues updatevalues = new ContentValues();
                    updatevalues.put("status", lgnObj.getStatus());
                    // Matches on server_id, submit_id and user_id so that only the row sent by
                    // createRequestParams is marked; sqlLiteral quotes each value.
                    ApplicationUtil.getInstance().updateDataInDB("assignment_submit", updatevalues, this.context, "server_id="
                            + sqlLiteral(uploadAssignment.getServerId()) + " AND "
                            + "submit_id=" + sqlLiteral(submitId) + " AND " + "user_id=" + sqlLiteral(ApplicationUtil.userId), null);

                    ContentValues updateActivityListValues = new ContentValues();
                    updateActivityListValues.put("is_submit", lgnObj.getStatus());

                    // Sets is_submit to the same status on the current user's activities_users row
                    // for this assignment.
                    ApplicationUtil.getInstance().updateDataInDB("activities_users", updateActivityListValues, this.context,
                            "server_id=" + sqlLiteral(uploadAssignment.getServerId()) + " AND " + "user_id=" + sqlLiteral(ApplicationUtil.userId), null);
                    // Looks up the grade detail row of the graded student (submit_user_id from row
                    // 0 of assignmentSubmit), so the Graded update below runs only when that row
                    // exists.
                    ArrayList<ArrayList<String>> assignmentSubmited = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail", new String[]{"assignment_server_id", "submit_user_id", "mod_name"}, "assignment_server_id=" + sqlLiteral(uploadAssignment.getServerId())
                                    + " AND "
                                    + "submit_user_id=" + sqlLiteral(assignmentSubmit.get(0).get(1)) + " AND "
                                    + "userid=" + sqlLiteral(ApplicationUtil.userId),
                            this.context);

                    //update assignment grade details as status grading done
                    if (assignmentSubmited != null && !assignmentSubmited.isEmpty()) {
                        ContentValues updateGradeDetails = new ContentValues();
                        updateGradeDetails.put("gradingstatus", "Graded");
                        ApplicationUtil.getInstance().
                                updateDataInDB("assignment_grade_detail",
                                        updateGradeDetails,
                                        this.context,
                                        "assignment_server_id=" + sqlLiteral(uploadAssignment.getServerId()) + " AND "
                                                + "submit_user_id=" + sqlLiteral(assignmentSubmit.get(0).get(1)) + " AND "
                                                + "userid=" + sqlLiteral(ApplicationUtil.userId),
                                        null);
                    }
                    // Reloads all grade detail rows of the current user, so the counts below cover
                    // every assignment and not just the one just graded.
                    assignmentGradedSubmited = ApplicationUtil.getInstance().uploadListFromDB("assignment_grade_detail",
                            new String[]{"assignment_server_id", "submit_user_id", "mod_name"}, "userid=" + sqlLiteral(ApplicationUtil.userId),
                            this.context);
                    if (assignmentGradedSubmited != null && !assignmentGradedSubmited.isEmpty()) {
                        // Rows that share an assignment and mod_name recompute the same counts, so
                        // repeats rewrite identical values.
                        for (int i = 0; i < assignmentGradedSubmited.size(); i++) {
                            // The count queries filter by assignment and mod_name but not by
                            // userid, so they cover every row stored for that assignment. Example:
                            // 3 rows 'Not graded' and 2 rows 'Graded' give submitted "3" and
                            // graded "2".
                            String assignmentTotalSubmittedQuery = "SELECT distinct count(*) "
                                    + " FROM assignment_grade_detail "
                                    + " where assignment_server_id =" + sqlLiteral(assignmentGradedSubmited.get(i).get(0))
                                    + " and mod_name"
                                    + " = " + sqlLiteral(assignmentGradedSubmited.get(i).get(2))
                                    + " and gradingstatus = 'Not graded'";
                            totalSubmitted = ApplicationUtil.getInstance().getCountDataFromQuery(assignmentTotalSubmittedQuery, this.context);
                            assignmentTotalSubmittedQuery = "SELECT distinct count(*) "
                                    + " FROM assignment_grade_detail "
                                    + " where assignment_server_id =" + sqlLiteral(assignmentGradedSubmited.get(i).get(0))
                                    + " and mod_name"
                                    + " = " + sqlLiteral(assignmentGradedSubmited.get(i).get(2))
                                    + " and gradingstatus = 'Graded'";
                            totalGraded = ApplicationUtil.getInstance().getCountDataFromQuery(assignmentTotalSubmittedQuery, this.context);
                            ContentValues updateSubmmitedGradedDetails = new ContentValues();
                            updateSubmmitedGradedDetails.put("graded", ("" + totalGraded));
                            updateSubmmitedGradedDetails.put("submitted", ("" + totalSubmitted));
                            ArrayList<ArrayList<String>> submittedGradedDetail = ApplicationUtil.getInstance().uploadListFromDB("activities_users",
                                    null,
                                    "server_id=" + sqlLiteral(assignmentGradedSubmited.get(i).get(0)) + " and "
                                            + "mod_name = " + sqlLiteral(assignmentGradedSubmited.get(i).get(2)) + " and "
                                            + "user_id=" + sqlLiteral(ApplicationUtil.userId),
                                    this.context);
                            // Updates the matching activities_users row. If none exists, the same
                            // values and the row's keys are inserted through saveCourseInDB.
                            if (submittedGradedDetail != null && !submittedGradedDetail.isEmpty()) {
                                ApplicationUtil.getInstance().updateDataInDB("activities_users",
                                        updateSubmmitedGradedDetails,
                                        this.context,
                                        "server_id=" + sqlLiteral(assignmentGradedSubmited.get(i).get(0)) + " and "
                                                + "mod_name = " + sqlLiteral(assignmentGradedSubmited.get(i).get(2)) + " and "
                                                + "user_id=" + sqlLiteral(ApplicationUtil.userId),
                                        null);

                            } else {
                                // server_id and mod_name come from columns 0 and 2 of the grade
                                // detail row, matching the order of the columns in the query.
                                updateSubmmitedGradedDetails.put("server_id", assignmentGradedSubmited.get(i).get(0));
                                updateSubmmitedGradedDetails.put("mod_name", assignmentGradedSubmited.get(i).get(2));
                                updateSubmmitedGradedDetails.put("user_id", ApplicationUtil.userId);
                                ApplicationUtil.getInstance().saveCourseInDB("activities_users",
                                        null, updateSubmmitedGradedDetails, this.context);
                            }
                        }
                    }
                    // Records the submit event in the device log under the id the server returned
                    // and this assignment's server id.
                    ApplicationUtil.getInstance().updateDeviceLog(this.context, lgnObj.getId(), uploadAssignment.getServerId(), "\\mod_assignment\\event\\assignment_submit");
                    // send activity list
                    if (activityList != null && activityList.size() > 0 && activityList.get(0) != null) {
                        // Column indexes follow the activities query: 0 server_id, 1
                        // topic_server_id, 2 topic_name, 3 name.
                        ArrayList<String> s = activityList.get(0);
                        ActivityListDTO activityDto = new ActivityListDTO();
                        activityDto.setTopicId(s.get(1));
                        if (assignmentSubmit.get(0) != null && assignmentSubmit.get(0).get(0) != null) {
                            // On success the wall entry takes its server id from the
                            // assignment_submit row; the failure branch uses the activities row
                            // instead.
                            activityDto.setServerId(assignmentSubmit.get(0).get(0));
                        }
                        activityDto.setActivityName(s.get(3));
                        activityDto.setModifiedTime(ApplicationUtil.getCurrentUnixTime() + "");
                        activityDto.setTopicName(s.get(2));
                        // The course id is looked up in topic by the DTO's topic id, the same
                        // lookup createRequestParams uses for the courseid field.
                        activityDto.setCourseId(ApplicationUtil.getInstance().getColumnFormTable(
                                this.context,
                                "topic",
                                new String[]{"course_server_id"},
                                " topic_server_id=" + sqlLiteral(uploadAssignment.getTopicId()) + " ")
                        );

                        IActivity assignmentActivity = ActivityWallManager
                                .getActivityManagerInstance()
                                .getActivityInstance(
                                        AssignmentActivity.class);
                        if (assignmentActivity != null) {
                            assignmentActivity
                                    .setType("AssignmentSubmitActivity");
                            assignmentActivity.inputData(activityDto,
                                    this.context);
                        }

                        ActivityEventManager.getActivityEventManagerInstance()
                                .fireEventNewActivity(assignmentActivity);
                    }
                    // Worker succeeded fires before the AssignmentSumissionEntity call, so an
                    // exception from that call still reaches the catch and fires worker failed as
                    // well.
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
                    AssignmentSumissionEntity assignmentSumissionEntity = new AssignmentSumissionEntity(context);
                    assignmentSumissionEntity.hitWebServiceResoponce(context);

                } else {
                    // send activity list
                    if (activityList != null && activityList.size() > 0 && activityList.get(0) != null) {
                        ArrayList<String> s = activityList.get(0);
                        ActivityListDTO activityDto = new ActivityListDTO();
                        activityDto.setTopicId(s.get(1));
                        // On this path the server id comes from column 0 of the activities row.
                        activityDto.setServerId(s.get(0));
                        activityDto.setActivityName(s.get(3));
                        activityDto.setModifiedTime(ApplicationUtil.getCurrentUnixTime() + "");
                        activityDto.setTopicName(s.get(2));
                        activityDto.setCourseId(ApplicationUtil.getInstance().getColumnFormTable(
                                this.context,
                                "topic",
                                new String[]{"course_server_id"},
                                " topic_server_id=" + sqlLiteral(uploadAssignment.getTopicId()) + " ")
                        );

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
                    // Fired for any reply other than status "1", after the not-submitted wall
                    // entry.
                    SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
                }
            }
        } catch (Exception e) {
            // Exceptions here, such as reading row 0 of an empty assignmentSubmit, are reported as
            // worker failures rather than network failures.
            exceptionMessage = e;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }

    /**
     * rest service will create into this method
     */
    protected void createRequestParams() {
        // Builds the upload only when row 0 of the unsent submissions has both a student id and a
        // grade, and only when a course id is found. Otherwise this call sets no multipart entity
        // or URL.
        try {
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            uploadAssignment = (ActivityListDTO) getEntityDTO();
            activityList = ApplicationUtil.getInstance().uploadListFromDB("activities",
                    new String[]{"server_id", "topic_server_id", "topic_name", "name"},
                    "server_id=" + sqlLiteral(uploadAssignment.getServerId()), this.context);

            // status='0' limits this to submissions the server has not confirmed;
            // updateAssignmentStatus later writes the server status into this column.
            assignmentSubmit = ApplicationUtil.getInstance().uploadListFromDB("assignment_submit",
                    new String[]{"server_id", "submit_user_id", "feeback_files", "grade_comment", "grade", "submit_id", "mod_name"}, "server_id=" + sqlLiteral(uploadAssignment.getServerId()) + " AND "
                            + "status='0' AND " + "user_id=" + sqlLiteral(ApplicationUtil.userId),
                    this.context);

            // The columns checked are submit_user_id (index 1) and grade (index 4); the grade must
            // be non-null because getGradingArray splits it.
            if (assignmentSubmit != null && !assignmentSubmit.isEmpty() && assignmentSubmit.get(0) != null && assignmentSubmit.get(0).get(1) != null && assignmentSubmit.get(0).get(4) != null) {

                String courseId = ApplicationUtil.getInstance().getColumnFormTable(
                        this.context,
                        "topic",
                        new String[]{"course_server_id"},
                        "topic_server_id = " + sqlLiteral(uploadAssignment.getTopicId()));

                // attemptnumber can be missing; it defaults to "-1" below.
                String attemptnumber = ApplicationUtil.getInstance().getColumnFormTable(
                        this.context, "assignment_grade_detail",
                        new String[]{"attemptnumber"},
                        "assignment_server_id"
                                + " =" + sqlLiteral(uploadAssignment.getServerId()) + " and "
                                + "submit_user_id"
                                + "=" + sqlLiteral(assignmentSubmit.get(0).get(1)) + " and "
                                + "userid="
                                + sqlLiteral(ApplicationUtil.userId));
                // Stored before the course check, so submitId is set even when no request is
                // built.
                submitId = assignmentSubmit.get(0).get(5);
                // Passes grade_comment (column 3) as the feedback and the current user as
                // teacherid.
                JSONArray gradingArray= getGradingArray(assignmentSubmit.get(0).get(1),assignmentSubmit.get(0).get(4),assignmentSubmit.get(0).get(3),ApplicationUtil.userId);
                String componentName = "";
                // The component maps modname "assign" to mod_assign and "assignment" to
                // mod_assignment, ignoring case; any other or missing modname sends an empty
                // component.
                if (courseId != null && !courseId.isEmpty()) {
                    if (uploadAssignment.getModName() != null && !uploadAssignment.getModName().isEmpty()) {
                        if (uploadAssignment.getModName().equalsIgnoreCase("assign")) {
                            componentName = "mod_assign";
                        } else if (uploadAssignment.getModName().equalsIgnoreCase("assignment")) {
                            componentName = "mod_assignment";
                        }
                    }
                    if (attemptnumber == null || attemptnumber.isEmpty()) {
                        attemptnumber = "-1";
                    }

                    // Every field below is sent as a UTF-8 text part.
                    Charset charset = Charset.forName("UTF-8");
                    StringBody courseId_body = new StringBody(courseId, charset);
                    StringBody component_body = new StringBody(componentName, charset);
                    StringBody attemptnumber_body = new StringBody(attemptnumber + "", charset);
                    StringBody activityId_body = new StringBody(uploadAssignment.getServerId(), charset);
                    StringBody grades_body = new StringBody(gradingArray.toString(), charset);
                    StringBody token_body = new StringBody(ApplicationUtil.accessToken, charset);
                    // lgnDTO is inherited state; its device token and timestamp are sent along
                    // with the access token.
                    StringBody localdevicetoken_body = new StringBody(lgnDTO.getLocalDeviceToken(), charset);
                    StringBody timestamp_body = new StringBody(lgnDTO.getTimeStamp() + "", charset);
                    multipartEntity.addPart("courseid", courseId_body);
                    multipartEntity.addPart("component", component_body);
                    multipartEntity.addPart("attemptnumber", attemptnumber_body);
                    multipartEntity.addPart("activityid", activityId_body);
                    multipartEntity.addPart("grades", grades_body);
                    multipartEntity.addPart("token", token_body);
                    multipartEntity.addPart("localdevicetoken", localdevicetoken_body);
                    multipartEntity.addPart("timestamp", timestamp_body);
                    // Both the multipart entity and the URL are set only on this path.
                    setMultipartRequestParameter(multipartEntity);
                    setServiceURL(ApplicationConstantBase.SERVICE_URL + "/talbevel_service_urls/update_grade.php");
                }
            }
        } catch (Exception e) {
            // Failures are only logged, and the request entity and URL are left unset by this
            // call.
            MLog.error("exception when sending file type assignment");
            ApplicationUtil.loggerInfo(e);
        }
    }

    /**
     * Ignored; processCommand keeps the reply in responseObj itself.
     */
    @Override
    public void setServiceResponse(Object responseObj) {

    }

    @Override
    public void setServiceURL(String serviceURL) {
        // serviceURL is appended to serviceName to build failure messages.
        this.serviceURL = serviceURL;

    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;

    }

    @Override
    public void setEntityID(String entityId) {

    }

    @Override
    public void setEntityTime(String modifiedTime) {

    }

    /**
     * Always null; the stored reply is not exposed through this getter.
     */
    @Override
    public Object getServiceResponse() {
        return null;
    }
    /**
     * Builds a one-element JSON array for a single student. The grade keeps only the text before
     * the first slash, so "85/100" sends "85" and "85" stays "85". A null feedback is sent as an
     * empty string.
     */
    public JSONArray getGradingArray(String studentId, String grade, String str_feedback, String teacherid) throws JSONException {
        JSONObject studentDetail = new JSONObject();
        studentDetail.put("studentid", studentId);
        studentDetail.put("grade", grade.split("/")[0]);
        if (str_feedback != null) {
            studentDetail.put("str_feedback", str_feedback);
        } else {
            studentDetail.put("str_feedback", "");
        }
        studentDetail.put("teacherid", teacherid);
        JSONArray gradeArray = new JSONArray();
        gradeArray.put(studentDetail);
        return gradeArray;
    }

    /**
     * Turns any value into a quoted SQL literal: String.valueOf maps null to the text null, and
     * sqlEscapeString wraps the text in single quotes and doubles any quotes inside, so O'Neil
     * becomes 'O''Neil'.
     */
    private static String sqlLiteral(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


}
