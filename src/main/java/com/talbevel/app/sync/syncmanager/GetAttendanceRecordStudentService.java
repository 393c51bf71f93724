/*
 * Downloads one student's attendance records for a course page by page, saves each page into the
 * local database, and reports the outcome to the sync event manager. run calls processCommand,
 * which runs processPageModule and turns its boolean into either fireEventWorkerSucceed or
 * fireEventNetworkFailed. createRequestParams builds the request map and service URL from the
 * stored last timestamp, the entity id (sent as the course id), the login details and the count of
 * records received so far. processPageModule fetches and parses a page, stores it, advances the
 * inherited clientReceived and totalCount counters, calls setInput and then calls itself for the
 * next page until the counts meet.
 */
package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.bean.AttendanceArrayListSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class GetAttendanceRecordStudentService extends PageModuleBaseActivity implements Runnable {

    /**
     * Latest raw server response; each page request overwrites it.
     */
    private HTTPResponseDTO responseObj = null;

    /**
     * Timestamp sent as "lasttimestamp"; createRequestParams resets it to "0" when the stored
     * configuration value is null.
     */
    private String lastTimeStamp = "0";

    public GetAttendanceRecordStudentService() {

        entityClassName = GetAttendanceRecordStudentService.class.getSimpleName();
        // The same function name is sent as wsfunction and used as the prefix of the network
        // success and failure messages.
        serviceName = "local_melimucourse_student_course_attendance_service";
        initializeLogger();

        setISUIThread(true);
    }

    @Override
    public boolean processPageModule() {
        Map<String, String> inputParams = getInputParameters();

        // With no input parameters there is nothing to request, so the worker reports success
        // rather than failure.
        if (inputParams == null || getInputParameters().equals("")) {
            return true;
        }

        // Holds the result of the database save; it is returned only when the loop is left by
        // break or never runs, and it is false if the loop body never ran.
        boolean flag = false;
        try {
            // Pages through the server list until all records have been received
            while (clientReceived < totalCount) {
                // A null response only changes which message is recorded; the outcome is decided
                // by the parse result below.
                responseObj = getResponseFromServer();
                if (responseObj == null) {
                    networkFailedMessage = "local_melimucourse_student_course_attendance_service" + serviceURL;
                } else {
                    networkSuccessMessage = "local_melimucourse_student_course_attendance_service" + serviceURL;
                }

                // Parsing and saving need a non-empty access token and a live connection; without
                // them the call fails unless the counts already match, in which case the loop is
                // left.
                if (ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)) {

                    JSONFactory.getInstance().parseAttendanceListResponse(responseObj, getContext());
                    AttendanceArrayListSerialized[] attendanceListFromServer = JSONFactory.getInstance().parseAttendanceListResponse(responseObj, getContext());

                    if (attendanceListFromServer != null) {
                        // Only the first element of the parsed array is read, and its trimmed
                        // status must equal "success".
                        if (attendanceListFromServer[0].getStatus().trim().equals("success")) {
                            String totalCount2 = attendanceListFromServer[0].getTotalcount();

                            // A missing or empty total keeps the previous totalCount; a
                            // non-numeric value throws NumberFormatException, which the catch
                            // below reports as failure.
                            if (totalCount2 != null && !totalCount2.isEmpty()) {
                                totalCount = Integer.parseInt(totalCount2);
                            }

                            // Example: with 120 records already received and a page of 50,
                            // clientReceived becomes 170.
                            clientReceived = clientReceived
                                    + attendanceListFromServer[0].getListDto().size();
                            if (totalCount > 0) {
                                flag = DBAdapter.getDBAdapterInstance(context).saveAttendanceList(
                                        attendanceListFromServer[0], context);

                                // Stops when the received count reaches or passes the total, or
                                // when the page is empty; the empty-page check ends paging even if
                                // the server's total is never reached. Example: total 170 and
                                // received 170 returns true.
                                if ((totalCount == clientReceived) || (totalCount == clientReceived) || (clientReceived > totalCount) || attendanceListFromServer[0].getListDto().isEmpty()) {
                                    return true;
                                }

                                // Every path inside the loop returns or breaks, so each further
                                // page comes from this recursive call and not from another loop
                                // pass.
                                setClientReceivedCount(clientReceived);
                                setTotalCount(totalCount);

                                setInput();
                                return processPageModule();
                            } else {
                                // A total of zero or less means there is nothing to store, which
                                // is treated as success.
                                printLog.d("topic blocks content sync ", "topic blocks list  have Blank Value");
                                return true;
                            }
                        } else if (attendanceListFromServer[0].getTotalcount() != null && attendanceListFromServer[0].getTotalcount().equals("0")) {
                            // Setting totalCount to -1 keeps the loop condition false for any
                            // non-negative received count.
                            totalCount = -1;
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else if (totalCount != clientReceived) {
                    return false;
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception, including parse or database errors, is kept for the event listeners
            // and reported as a failure.
            exceptionMessage = e;
            networkFailedMessage = "local_melimucourse_student_course_attendance_service" + serviceURL;
            return false;
        }

        return flag;
    }

    @Override
    protected void processCommand(boolean flag) {
        if (flag) {
            MLog.info("topic blocks to download starts process command called");
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
        } else {
            MLog.info("topic blocks to download starts process command failed called");
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }
    }

    /**
     * Runs the whole paged download synchronously on the calling thread and then fires exactly one
     * success or failure event.
     */
    protected void processCommand() {
        boolean flag = processPageModule();
        processCommand(flag);
    }

    @Override
    protected void createRequestParams() {
        UserEntity userEntity = new UserEntity();
        try {
            // If reading the configuration throws, the error is logged and lastTimeStamp keeps its
            // earlier value.
            lastTimeStamp = userEntity.getConfigurationInfo("lasttimestamp");
        } catch (Exception e) {
            ApplicationUtil.loggerInfo(e);
        }
        if (lastTimeStamp == null) {
            lastTimeStamp = "0";
        }

        // The map carries the same parameters as the URL query, but the access token goes only
        // into the URL; the numbers become strings by concatenation.
        Map map = new HashMap();
        map.put("wsfunction", "local_melimucourse_student_course_attendance_service");
        map.put("courseid", getEntityId());
        map.put("userid", lgnDTO.getUserid());
        map.put("lasttimestamp", lastTimeStamp);
        map.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
        map.put("timestamp", lgnDTO.getTimeStamp() + "");
        map.put("clientreceived", getClientReceivedCount() + "");

        setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php"
                + "?wsfunction=local_melimucourse_student_course_attendance_service"
                + "&wstoken=" + ApplicationUtil.accessToken + "&courseid="
                + getEntityId() + "&userid=" + lgnDTO.getUserid() + "&lasttimestamp="
                + lastTimeStamp + "&clientreceived=" + getClientReceivedCount()
                + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
                + "&timestamp=" + lgnDTO.getTimeStamp() + "&moodlewsrestformat=json");

        // The logged copy of the URL masks the access token as "***".
        Log.e("URL Open Attendance", ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php"
                + "?wsfunction=local_melimucourse_student_course_attendance_service"
                + "&wstoken=***" + "&courseid="
                + getEntityId() + "&userid=" + lgnDTO.getUserid() + "&lasttimestamp="
                + lastTimeStamp + "&clientreceived=" + getClientReceivedCount()
                + "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
                + "&timestamp=" + lgnDTO.getTimeStamp() + "&moodlewsrestformat=json");
        setInputParameters(map);

    }

    @Override
    public void run() {
        processCommand();
    }

    @Override
    public void setServiceURL(String serviceUrl) {
        this.serviceURL = " " + serviceUrl;
    }

    @Override
    public void setException(Exception e) {
        exceptionMessage = e;
    }

    @Override
    public void setEntityID(String id) {
        this.entityId = id;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public LoginDTO getServiceAuthParams() {
        return lgnDTO;
    }
}
