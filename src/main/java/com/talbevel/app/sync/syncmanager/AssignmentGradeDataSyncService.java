/*
 * Downloads assignment grade and submission data for the user's enrolled courses and stores it
 * locally, using two passes over processCommand. createRequestParams takes the last stored
 * checksum_users value as lastmaxtimestamp. It also builds a data JSON of assignment and assign
 * activity ids with createDataString, and puts both into the parameter map and the service URL.
 * The first processCommand call downloads the reply into responseObj and fires a network event. A
 * later call finds responseObj set and runs getAssignmentGradeDetail, which parses the reply and
 * saves it through the teacher or student method of DBAdapter. Each outcome is reported as a
 * SyncEventManager event.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.AssignmentGradeDetailDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.CoursesEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentGradeDataSyncService extends SyncBaseActivity implements Runnable {

    /**
     * Holds the raw server reply between the two processCommand passes: while it is null the next
     * pass fetches, and once it is set the next pass parses and saves.
     */
    private Object responseObj = null;
    ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
    /**
     * Starts at "0" and is replaced in createRequestParams by the stored checksum_users value; the
     * same value is sent to the server and later handed to both save methods.
     */
    private String lastmaxtimestamp = "0";
    /**
     * Set in getAssignmentGradeDetail from the package check, and decides which DBAdapter save
     * routine runs.
     */
    private boolean isTeacherApp;

    public AssignmentGradeDataSyncService() {
        entityClassName = AssignmentGradeDataSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_assign_get_submissions";
        setISUIThread(true);
    }

    @Override
    public void run() {
        processCommand();
    }

    protected void processCommand() {
        try {
            // Second pass: a reply is already held, so it is parsed and saved rather than fetched
            // again.
            if (responseObj != null) {
                getAssignmentGradeDetail();
            } else if (getInputParameters() != null && !getInputParameters().equals("")) {
                responseObj = getResponseFromServer();
                if (responseObj == null)
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventNetworkFailed(this);
                else {
                    networkSuccessMessage = serviceName + "==" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventNetworkSucceed(this);
                }
            } else {
                // No parameters means there is nothing to ask the server, for example when the
                // user has no enrolled courses, so the worker is reported successful without a
                // network call.
                networkSuccessMessage = serviceName + "==" + serviceURL;
                SyncEventManager.getSyncEventManagerInstance()
                        .fireEventWorkerSucceed(this);
            }
        } catch (Exception exception) {
            // Exceptions from the fetch or event calls end here as a network failure;
            // getAssignmentGradeDetail catches its own exceptions as worker failures.
            exceptionMessage = exception;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance()
                    .fireEventNetworkFailed(this);
        }
    }

    @Override
    protected void createRequestParams() {
        // Each row overwrites lastmaxtimestamp, so with several rows the last one wins; with no
        // rows the field keeps its current value, which is "0" on a fresh instance.
        final ArrayList<ArrayList<String>> checksumList = ApplicationUtil.getInstance().uploadListFromDB("checksum_users", new String[]{"checksum_value"},
                "user_id='" + ApplicationUtil.userId + "' and service_name='local_melimucourse_assign_get_submissions'", getContext());
        if (checksumList != null && !checksumList.isEmpty()) {
            for (int i = 0; i < checksumList.size(); i++) {
                lastmaxtimestamp = checksumList.get(i).get(0);

                printLog.d("course content sync ", "my assignment grade details lastmaxtimestamp is---->" + lastmaxtimestamp);
            }
        } else {
            printLog.d("course content sync ", "my assignment grade lastmaxtimestamp value is in else---->");
        }

        // JSONObject.length() counts keys, and createDataString returns no keys when no enrolled
        // course is found, so in that case neither the URL nor the parameters are set.
        JSONObject data = createDataString();
        if (data != null && data.length() > 0) {

            Map<String, String> map = new HashMap<String, String>();
            map.put("wsfunction", "local_melimucourse_assign_get_submissions");
            map.put("userid", lgnDTO.getUserid());
            map.put("data", data.toString());
            map.put("lastmaxtimestamp", lastmaxtimestamp);
            map.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
            map.put("timestamp", lgnDTO.getTimeStamp() + "");

            // The URL repeats the map values as query parameters, with the data JSON appended as
            // its toString() text.
            setServiceURL(ApplicationConstantBase.SERVICE_URL
                    + "/webservice/rest/server.php?wstoken="
                    + ApplicationUtil.accessToken
                    + "&moodlewsrestformat=json&wsfunction=local_melimucourse_assign_get_submissions&userid=" + lgnDTO.getUserid() + "&localdevicetoken="
                    + lgnDTO.getLocalDeviceToken() + "&timestamp=" + lgnDTO.getTimeStamp() + "&data=" + data.toString() + "&lastmaxtimestamp=" + lastmaxtimestamp);

            setInputParameters(map);
        }

    }

    public void getAssignmentGradeDetail() {

        try {

            // Only the first element's id, status and checksums are checked below, and they decide
            // the outcome for the whole array.
            AssignmentGradeDetailDTO[] assignmentGradeDetailDTOs = JSONFactory
                    .getInstance().parseAssignGradeDetailResponse((HTTPResponseDTO) responseObj, getContext());

            if (assignmentGradeDetailDTOs != null) {
                // An empty array throws here, and the catch below reports that as a worker
                // failure.
                AssignmentGradeDetailDTO assignmentGradeDetailDTO = assignmentGradeDetailDTOs[0];
                String assignmentIdCount = assignmentGradeDetailDTO.getId();
                // When the id is not "-1", getStatus() is called, and a null status throws into
                // the catch and ends as a worker failure.
                if ((assignmentIdCount != null && assignmentIdCount.equals("-1"))
                        || (assignmentGradeDetailDTO.getStatus().equals("datablank"))) {
                    // server returned no data, nothing to save
                    printLog.d("assignment grade detail ", "server data is blank");
                    networkSuccessMessage = "local_melimucourse_assign_get_submissions == " + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventWorkerSucceed(this);

                } else if ((assignmentGradeDetailDTO.getStatus().trim().equals("success"))
                        && (assignmentGradeDetailDTO.getServerDataLocalChecksum() != null)
                        && (assignmentGradeDetailDTO.getServerDataLocalChecksum().equals(assignmentGradeDetailDTO.getServerchecksum()))) {
                    // Both save routines receive the whole array, the regular-sync flag and the
                    // lastmaxtimestamp that was sent with the request.
                    isTeacherApp = ApplicationUtil.checkApplicationPackage(context);
                    boolean flag = false;
                    if (isTeacherApp) {
                        flag = DBAdapter.getDBAdapterInstance(getContext())
                                .saveAssignmentGradeDataTeacher(assignmentGradeDetailDTOs, getContext(), ApplicationConstantBase.isRegularSyc, lastmaxtimestamp);

                    } else {
                        flag = DBAdapter.getDBAdapterInstance(getContext())
                                .saveAssignmentGradeData(assignmentGradeDetailDTOs, getContext(), ApplicationConstantBase.isRegularSyc, lastmaxtimestamp);
                    }
                    // The boolean returned by the save decides the event: true fires worker
                    // success, false fires worker failure.
                    if (flag) {
                        SyncEventManager.getSyncEventManagerInstance()
                                .fireEventWorkerSucceed(this);
                    } else {
                        SyncEventManager.getSyncEventManagerInstance()
                                .fireEventWorkerFailed(this);
                    }
                } else {
                    // A status other than "success", or a local checksum that is missing or
                    // differs from the server checksum, stores nothing and fails the worker.
                    SyncEventManager.getSyncEventManagerInstance()
                            .fireEventWorkerFailed(this);
                }
            } else {
                // A null parse result is treated as a failed worker.
                SyncEventManager.getSyncEventManagerInstance()
                        .fireEventWorkerFailed(this);
            }
        } catch (Exception exception) {

            // Any exception while parsing or saving, including index and null errors from the
            // checks above, ends as a worker failure.
            exceptionMessage = exception;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance()
                    .fireEventWorkerFailed(this);
        }
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;

    }

    @Override
    public void setException(Exception exceptionMessage) {
        this.exceptionMessage = exceptionMessage;

    }

    @Override
    public Object getServiceResponse() {
        // The reply is held in the private responseObj, so this accessor returns null and
        // setServiceResponse below stores nothing.
        return null;
    }

    @Override
    public void setServiceResponse(Object serviceResponse) {

    }

    @Override
    public void setEntityID(String entityID) {

    }

    // Collects the server ids of 'assignment' and 'assign' activities of all enrolled courses, joined by "|||"
    public JSONObject createDataString() {
        // Returns an empty object when no enrolled course is found; otherwise it carries both the
        // "assignment" key and the "assign" key.
        JSONObject json = new JSONObject();
        CoursesEntity entity = new CoursesEntity(context);
        // In each row, the first column is the course server id used in both queries.
        final ArrayList<ArrayList<String>> courseListDTO = entity.getCourseAsPerEnrollment();
        if (courseListDTO != null && !courseListDTO.isEmpty()) {
            String assignmntDataString = "";
            String DataString = "";
            for (int i = 0; i < courseListDTO.size(); i++) {
                String courseid = courseListDTO.get(i).get(0);
                String activitiesSqlQuery = "";
                // The teacher app leaves out activities whose edit_or_delete is 'D', while the
                // other app includes them.
                final boolean isTeacherApp = ApplicationUtil.checkApplicationPackage(context);
                if (isTeacherApp) {
                    activitiesSqlQuery = "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= '" + courseid + "' and a.mod_name = 'assignment' and a.edit_or_delete!='D'";
                } else {
                    activitiesSqlQuery = "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= '" + courseid + "' and a.mod_name = 'assignment'";
                }
                String lastActivitiesUpdatedTime = "";
                final ArrayList<ArrayList<String>> activitiesList = ApplicationUtil.getInstance().selectListFromQuery(activitiesSqlQuery, context);
                if (activitiesList != null && activitiesList.size() > 0) {
                    for (int k = 0; k < activitiesList.size(); k++) {
                        ArrayList<String> activitieslist = activitiesList.get(k);
                        lastActivitiesUpdatedTime = activitieslist.get(1);
                        // Ids from every course pile into one string, each followed by "|||". A
                        // course with no 'assignment' rows adds nothing.
                        assignmntDataString = assignmntDataString + activitieslist.get(0) + "|||";
                        printLog.d("course content sync ", "assignment grade detail inside activites dataString is===> " + assignmntDataString);
                    }
                } else {
                    printLog.d("course content sync ", "assignment grade detail this course does not have topic so dataString===> " + assignmntDataString);
                }

                // code for assign
                String activitiesSqlQueryAssign = "";
                if (isTeacherApp) {
                    activitiesSqlQueryAssign = "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= '" + courseid + "' and a.mod_name = 'assign' and a.edit_or_delete!='D'";
                } else {
                    activitiesSqlQueryAssign = "Select a.server_id,a.modified_time from activities a JOIN topic t ON t.topic_server_id = a.topic_server_id  where t.course_server_id= '" + courseid + "' and a.mod_name = 'assign'";
                }
                String lastActivitiesUpdatedTimeAssign = "";
                final ArrayList<ArrayList<String>> activitiesListAssign = ApplicationUtil.getInstance().selectListFromQuery(activitiesSqlQueryAssign, context);
                if (activitiesListAssign != null && activitiesListAssign.size() > 0) {
                    for (int j = 0; j < activitiesListAssign.size(); j++) {
                        ArrayList<String> activitieslistAssign = activitiesListAssign.get(j);
                        lastActivitiesUpdatedTimeAssign = activitieslistAssign.get(1);
                        DataString = DataString + activitieslistAssign.get(0) + "|||";
                        printLog.d("course content sync ", "assign grade detail inside activites dataString is===> " + DataString);
                    }
                } else {
                    // Unlike the assignment list, a course with no 'assign' rows adds a "0"
                    // placeholder, so this list has at least one entry per course.
                    DataString = DataString + "0|||";
                    printLog.d("course content sync ", "assign grade detail this course does not have topic so dataString===> " + DataString);
                }
            }
            // Drops the trailing separator, so "12|||" becomes "12". A list that stayed empty has
            // length 0 and is sent as "".
            if (assignmntDataString != null && assignmntDataString.length() > 3) {
                assignmntDataString = assignmntDataString.substring(0, assignmntDataString.length() - 3);
            }
            // A JSONException is only logged; the key is then missing, but the object is still
            // returned.
            try {
                json.put("assignment", assignmntDataString);
            } catch (JSONException e) {
                ApplicationUtil.loggerInfo(e);
            }
            // Example: course A with assign ids 5 and 7 and course B with none build
            // "5|||7|||0|||", which is sent as "5|||7|||0".
            if (DataString != null && DataString.length() > 3) {
                DataString = DataString.substring(0, DataString.length() - 3);
            }
            try {
                json.put("assign", DataString);
            } catch (JSONException e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
        return json;
    }

}
