/*
 * Sends an attendance mark to the QR variant of the mark-attendance web service and, once the
 * reply confirms it, flags the local attendance rows of each listed student as synced.
 * createRequestParams stores the DTO and builds the parameter map and request URL. run drives
 * processCommand, whose first call fetches the reply and whose later call parses its status. The
 * user id comes from getDataString(). The local update runs once per student id found in the DTO
 * and matches on both attendance id and student id.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.util.Log;

import com.talbevel.app.bean.AttendanceDetailDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class write attendance that was Mark
 */
public class SendMarkedAttendanceSyncServiceQR extends SyncBaseActivity implements Runnable {

    /**
     * Null until a reply has been fetched. It acts as the phase switch in processCommand: null
     * means fetch, set means process.
     */
    private Object responseObj = null;
    /**
     * Assigned in createRequestParams and reused by updateAttendanceStatus, so the request must be
     * built before the reply is processed.
     */
    AttendanceDetailDTO getAttendanceDto;


    /**
     * Constructor for the SendMarkedAttendanceSyncServiceQR class
     */
    public SendMarkedAttendanceSyncServiceQR() {
        // serviceName starts every network message this class builds, followed by the service URL.
        entityClassName = SendMarkedAttendanceSyncServiceQR.class.getSimpleName();
        serviceName = "local_melimucourse_mark_attendance_forqr";
        initializeLogger();
        setISUIThread(true);
    }

    @Override
    public void setServiceResponse(Object serviceResponse) {
        // The only path to worker success: saveAttendaceMarkedStatus calls this after handling any
        // status value.
        this.serviceResponse = serviceResponse;
        SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
    }

    @Override
    public Object getServiceResponse() {
        return null;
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
    protected void createRequestParams() {
        // Throws ClassCastException if the entity DTO is some other type; the caller sees that
        // exception, since this method does not catch it.
        getAttendanceDto = (AttendanceDetailDTO) getEntityDTO();
        Map<String, String> serviceParameters = new HashMap<String, String>();
        serviceParameters.put("wsfunction", "local_melimucourse_mark_attendance_forqr");
        // The userid parameter is taken from the base class data string here, not from the login
        // DTO.
        serviceParameters.put("userid", getDataString());
        serviceParameters.put("attendance_status", getAttendanceDto.getAttendanceStatus());
        serviceParameters.put("courseid", getAttendanceDto.getCourseid());
        serviceParameters.put("wifi_bssid", getAttendanceDto.getStudentWifiId());
        serviceParameters.put("teacherid", getAttendanceDto.getTeacherUserId());
        serviceParameters.put("current_datetime", getAttendanceDto.getAttendanceDate());
        serviceParameters.put("current_opentime", getAttendanceDto.getAttendanceOpenTime());
        serviceParameters.put("att_uid", getAttendanceDto.getAttendanceId());
        serviceParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
        serviceParameters.put("timestamp", lgnDTO.getTimeStamp() + "");
        {
            // Same values as the map plus wstoken and moodlewsrestformat=json. The values are
            // joined as they are, with & between pairs.
            setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=local_melimucourse_mark_attendance_forqr&"
                    + "wstoken=" + ApplicationUtil.accessToken + "&"
                    + "userid=" + getDataString() + "&"
                    + "attendance_status=" + getAttendanceDto.getAttendanceStatus() + "&"
                    + "courseid=" + getAttendanceDto.getCourseid() + "&"
                    + "wifi_bssid=" + getAttendanceDto.getStudentWifiId() + "&"
                    + "teacherid=" + getAttendanceDto.getTeacherUserId() + "&"
                    + "current_datetime=" + getAttendanceDto.getAttendanceDate() + "&"
                    + "current_opentime=" + getAttendanceDto.getAttendanceOpenTime() + "&"
                    + "localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&"
                    + "att_uid=" + getAttendanceDto.getAttendanceId() + "&"
                    + "timestamp=" + lgnDTO.getTimeStamp() + "&" + "moodlewsrestformat=json");

            // Error-level log of the request with the token shown as asterisks.
            Log.e("URL for mark attendance", ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=local_melimucourse_mark_attendance_forqr&"
                    + "wstoken=****" + "&"
                    + "userid=" + lgnDTO.getUserid() + "&"
                    + "attendance_status=" + getAttendanceDto.getAttendanceStatus() + "&"
                    + "courseid=" + getAttendanceDto.getCourseid() + "&"
                    + "wifi_bssid=" + getAttendanceDto.getStudentWifiId() + "&"
                    + "teacherid=" + getAttendanceDto.getTeacherUserId() + "&"
                    + "current_datetime=" + getAttendanceDto.getAttendanceDate() + "&"
                    + "current_opentime=" + getAttendanceDto.getAttendanceOpenTime() + "&"
                    + "localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&"
                    + "att_uid=" + getAttendanceDto.getAttendanceId() + "&"
                    + "timestamp=" + lgnDTO.getTimeStamp() + "&" + "moodlewsrestformat=json");

            // Hands the finished map to the base class, which uses it when the request is sent.
            setInputParameters(serviceParameters);

        }
    }


    /**
     * Entry point when the service is run as a thread.
     */
    @Override
    public void run() {
        processCommand();
    }

    /* Process the service response here and then fire to UI either success
     * or failure
     */
    private void processCommand() {
        try {
            // a stored response means the server call is done and only needs processing
            if (responseObj != null) {
                saveAttendaceMarkedStatus();
            } else {
                // The first run stores the reply here, so a second run processes it instead of
                // calling the server again.
                responseObj = getResponseFromServer();
                if (responseObj == null) {
                    // A null reply fires network failure, with a message such as
                    // local_melimucourse_mark_attendance_forqr---<url>.
                    networkFailedMessage = serviceName + "---" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                } else {
                    networkSuccessMessage = serviceName + "---" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
                }
            }

        } catch (Exception exx) {
            // An exception during the fetch leaves responseObj null and is reported the same way
            // as a null reply.
            exceptionMessage = exx;
            networkFailedMessage = serviceName + "---" + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
        }
    }


    /**
     * Save the Attendence Response status.
     */
    private void saveAttendaceMarkedStatus() {
        try {
            if (responseObj != null) {
                String serviceJsonResponse = ((HTTPResponseDTO) responseObj).getServiceResponse();
                // Non-JSON text or a missing status key throws here, and the catch below then
                // fires worker failure.
                JSONObject issueJsonObj = new JSONObject(serviceJsonResponse);
                SyncEventManager.getSyncEventManagerInstance();
                String status = issueJsonObj.getString("status");

                // Only status "1" updates local rows. Any other string skips the update but still
                // goes on to setServiceResponse and worker success.
                switch (status) {
                    case "1":
                        updateAttendanceStatus(getAttendanceDto);

                        break;
                }
                setServiceResponse(serviceJsonResponse);
            }
        } catch (Exception ex) {
            exceptionMessage = ex;
            networkFailedMessage = serviceName + serviceURL;
            SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
        }
    }


    /**
     * @param getAttendanceDto Update the Attendence status for every student id joined by "|||"
     */
    public void updateAttendanceStatus(AttendanceDetailDTO getAttendanceDto) {
        // The student ids are split on the literal |||. For example, "12|||15" gives two updates,
        // with arguments {attId,"12"} and {attId,"15"}. An empty string yields a single id "", and
        // trailing separators add no ids.
        for (String studUserID : getAttendanceDto.getStudentUserid().split("\\|\\|\\|")) {
            // define values
            ContentValues values = new ContentValues();

            // change values
            values.put("attendanceStatus", "1");
            values.put("sync_status", "Y");

            // Rows in attendance_detail are matched on both attendance id and student id, so each
            // loop pass changes only that student's rows.
            String whereClause = "attendance_uninque_id" + "=?" + " and " + "student_userid" + "=?";
            String[] whereArgs = new String[]{String.valueOf(getAttendanceDto.getAttendanceId()), studUserID};
            // do query
            ApplicationUtil.getInstance().updateDataInDB(
                    "attendance_detail", values,
                    context, whereClause, whereArgs);
        }
    }


}
