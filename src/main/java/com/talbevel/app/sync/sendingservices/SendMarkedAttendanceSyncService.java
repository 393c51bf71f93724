/*
 * Sends one attendance mark to the mark-attendance web service and, once the server confirms it,
 * flags the matching local student attendance row as synced. createRequestParams reads the
 * attendance DTO and the login data and builds both a parameter map and a full request URL from
 * them. run then drives processCommand in two phases, chosen by whether responseObj is set. The
 * first call fetches the server reply and reports network success or failure. A later call, with
 * the reply stored, parses its status and updates the local database through
 * updateAttendanceStatus. createRequestParams must run before the reply is processed, because it
 * is the only place getAttendanceDto is set.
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
public class SendMarkedAttendanceSyncService extends SyncBaseActivity implements Runnable {

    /**
     * Holds the raw server reply. It stays null until getResponseFromServer returns something, and
     * whether it is null decides which phase processCommand runs.
     */
    private Object responseObj = null;
    /**
     * Set by createRequestParams and read again when the reply is processed, so the local update
     * uses the same attendance record that was sent.
     */
    AttendanceDetailDTO getAttendanceDto;


    /**
     * Constructor for the SendMarkedAttendanceSyncService class
     */
    public SendMarkedAttendanceSyncService() {
        // entityClassName and serviceName go to the base class logger, and serviceName also starts
        // the network messages built in processCommand and saveAttendaceMarkedStatus.
        entityClassName = SendMarkedAttendanceSyncService.class.getSimpleName();
        serviceName = "local_melimucourse_mark_attendance_service";
        initializeLogger();
        setISUIThread(true);
    }

    /**
     * setServiceResponse is used to set the response for the Sync Service
     * after successful updation or insertion in Mobile Data base.
     *
     * @param serviceResponse
     */
    @Override
    public void setServiceResponse(Object serviceResponse) {
        // Storing the reply and firing worker success happen together, so calling this is how a
        // processed reply is reported as finished.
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
        // The cast throws ClassCastException if the entity DTO is not an AttendanceDetailDTO, and
        // that exception is not caught in this method.
        getAttendanceDto = (AttendanceDetailDTO) getEntityDTO();
        // The map carries the same values as the URL below, except the web service token and the
        // response format, which appear only in the URL.
        Map<String, String> serviceParameters = new HashMap<String, String>();
        serviceParameters.put("wsfunction", "local_melimucourse_mark_attendance_service");
        serviceParameters.put("userid", lgnDTO.getUserid());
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
            // The URL repeats every map value as a query string and adds wstoken from
            // ApplicationUtil.accessToken and moodlewsrestformat=json, which asks the web service
            // for a JSON reply.
            setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=local_melimucourse_mark_attendance_service&"
                    + "wstoken=" + ApplicationUtil.accessToken + "&"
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

            // Logs the same URL at error level with the token replaced by asterisks, so the line
            // can be read without revealing wstoken.
            Log.e("URL for mark attendance", ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=local_melimucourse_mark_attendance_service&"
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

            // Handing the map to the base class is the last step, so any new parameter must be put
            // into the map before this call.
            setInputParameters(serviceParameters);

        }
    }


    /**
     * Entry point when the service is run as a thread.
     */
    @Override
    public void run() {
        // Each call performs one phase of processCommand: the first fetches the reply, and a later
        // one processes it.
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
                // First phase: the fetched reply is kept in responseObj, so the next run goes to
                // saveAttendaceMarkedStatus instead of fetching again.
                responseObj = getResponseFromServer();
                if (responseObj == null) {
                    // A null reply counts as a network failure. The message joins the service name
                    // and URL with ---, for example
                    // local_melimucourse_mark_attendance_service---<url>.
                    networkFailedMessage = serviceName + "---" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
                } else {
                    networkSuccessMessage = serviceName + "---" + serviceURL;
                    SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
                }
            }

        } catch (Exception exx) {
            // If the fetch throws, responseObj stays null and a later run fetches again. A throw
            // while processing is caught inside saveAttendaceMarkedStatus and does not reach this
            // handler.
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

                // A reply that is not a JSON object, or that has no status key, throws
                // JSONException and ends in the catch below as a worker failure.
                JSONObject issueJsonObj = new JSONObject(serviceJsonResponse);
                SyncEventManager.getSyncEventManagerInstance();
                String status = issueJsonObj.getString("status");

                // Only status "1" touches the database. For example, {"status":"0"} skips the
                // update but still reaches setServiceResponse and is reported as worker success.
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
     * @param getAttendanceDto Update the Attendence status
     */
    public void updateAttendanceStatus(AttendanceDetailDTO getAttendanceDto) {
        // define values
        ContentValues values = new ContentValues();

        // change values
        values.put("attendanceStatus", "1");
        // sync_status Y records that the row has been sent, and wifi_id stores the network id that
        // went with the mark.
        values.put("sync_status", "Y");
        values.put("wifi_id", getAttendanceDto.getStudentWifiId());

        // Rows in attendance_detail_student are matched by attendance id alone, so every row
        // sharing that id gets the same values.
        String whereClause = "attendance_uninque_id" + "=?";
        String[] whereArgs = new String[]{String.valueOf(getAttendanceDto.getAttendanceId())};

        // do query
        ApplicationUtil.getInstance().updateDataInDB(
                "attendance_detail_student", values,
                context, whereClause, whereArgs);
    }


}
