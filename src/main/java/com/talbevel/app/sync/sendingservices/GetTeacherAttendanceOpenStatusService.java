/*
 * Asks the server whether online attendance is open for one course and stores each open session
 * locally. createRequestParams takes the course id from the entity DTO and builds both the request
 * map and the URL. processCommand then works in two passes chosen by responseObj. While
 * responseObj is null it fetches and fires a network event; once it holds a response, the next
 * call parses the data array instead. That parse saves entries whose status is "1" into
 * attendance_detail_student and hands the whole parsed list to setServiceResponse, which fires
 * worker success.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This service checks if the teacher has opened the online attendance for a course.
 */
public class GetTeacherAttendanceOpenStatusService extends SyncBaseActivity
		implements Runnable {

	/**
	 * Holds the raw HTTP response between the two passes of processCommand; once it is non-null,
	 * the next call parses it instead of fetching again.
	 */
	private Object responseObj = null;
	/**
	 * Parsed entries from the last response, open or not, kept in the order of the server's data
	 * array.
	 */
	private ArrayList<AttendanceDetailDTO> attendanceDetailDTO;

	public GetTeacherAttendanceOpenStatusService() {
		super();
		this.serviceName = "local_melimucourse_check_open_attendance_service";
		entityClassName = GetTeacherAttendanceOpenStatusService.class.getName();
		setISUIThread(true);
	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {
			// A stored response means the fetch has already happened, so this pass only parses it.
			if (responseObj != null) {
				getTeacherNetworkDetail();
			} else if (getInputParameters() != null
					&& !getInputParameters().equals("")) {
				// A null result counts as a network failure. On success only the network-succeed
				// event fires here, and parsing waits for the next call.
				responseObj = getResponseFromServer();
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
				}
			} else {
				// Without input parameters nothing is sent and the worker is reported as failed;
				// createRequestParams is what sets them.
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			// An exception in either branch, including one from the server call, is reported as a
			// network failure with the exception kept in exceptionMessage.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;

			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);

		}
	}

	private void getTeacherNetworkDetail() {
		try {
			Log.d("TALBEVEL_LOG", "" + responseObj.toString());
			// The field keeps the raw response until setServiceResponse replaces it with the
			// parsed list; the local string below shadows it.
			this.serviceResponse = responseObj;
			// get service response as string from server
			String serviceResponse = ((HTTPResponseDTO) responseObj)
					.getServiceResponse();

			// Create json object from service response
			JSONObject jsonobject = new JSONObject(serviceResponse);
			// Every entry must carry all eight keys read below. A missing key throws, the catch
			// fires worker failure, and entries already saved earlier in the loop stay in the
			// database.
			JSONArray userObj = jsonobject.getJSONArray("data");
			attendanceDetailDTO = new ArrayList<AttendanceDetailDTO>();
			String openStatus;
			for (int i = 0; i < userObj.length(); i++) {
				openStatus = userObj.getJSONObject(i).getString("status");
				AttendanceDetailDTO attDetail = new AttendanceDetailDTO();
				attDetail.setTeacherUserId(userObj.getJSONObject(i)
						.getString("teacher_user_id"));
				attDetail.setCourseid(userObj.getJSONObject(i).getString(
						"courseid"));
				attDetail.setAttendanceOpenTime(userObj.getJSONObject(i)
						.getString("attendance_opentime"));
				attDetail.setAttendanceDate(userObj.getJSONObject(i).getString(
						"attendance_datetime"));
				attDetail.setTeacherWifiString(userObj.getJSONObject(i)
						.getString("wifi_bssid_list"));
				attDetail.setStatus(userObj.getJSONObject(i).getString("status"));
				attDetail.setMessage(userObj.getJSONObject(i).getString(
						"message"));
				attDetail.setAttendanceId(userObj.getJSONObject(i).getString(
						"att_uid"));
                // Only entries with status "1" are written locally. For example, an entry with
                // status "0" is still added to the list but never saved. The comparison is exact,
                // so " 1" would not match.
                if(openStatus.equals("1") ) {
                    saveAttendanceRecord(attDetail);
                }
				attendanceDetailDTO.add(attDetail);
			}

			// Reached only if the whole array parsed, so worker success fires once, after all
			// saves.
			setServiceResponse(attendanceDetailDTO);
		} catch (Exception e) {
			// Parse or database errors end as worker failure, not network failure, because the
			// fetch itself already succeeded.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
					this);
		}
	}

    /**
     * Inserts or refreshes the local row for one open session, keyed by att_uid, but leaves a row
     * alone once its attendanceStatus is "1"; failures propagate to the caller's catch.
     */
    private void saveAttendanceRecord(AttendanceDetailDTO attendanceDetailDTO) throws Exception {
        ArrayList<String> masterData = new ArrayList<String>();
        ArrayList<ArrayList<String>> seletectedColumns = null;
        // quotes are doubled so the id cannot break out of the SQL literal
        String attendanceId = String.valueOf(attendanceDetailDTO.getAttendanceId()).replace("'", "''");
        String sql =
                "Select attendance_uninque_id,attendanceStatus"
                        + " from attendance_detail_student"
                        + " where attendance_uninque_id='"
                        + attendanceId + "'";
        seletectedColumns = ApplicationUtil.getInstance().selectListFromQuery(sql, context);
        // Column 1 is attendanceStatus, as selected above, and only the first matching row is
        // checked. For example, an existing row with "1" is kept as is, while one with "0" is
        // overwritten.
        if (seletectedColumns.size() > 0 && seletectedColumns.get(0).get(1).equalsIgnoreCase("1")) {
            MLog.warn("its already marked ");
        }else{
            ContentValues cv = new ContentValues();
            cv.put("teacher_userid",
                    attendanceDetailDTO.getTeacherUserId());
            cv.put("courseid",
                    attendanceDetailDTO.getCourseid());
            cv.put("attendance_datetime",
                    attendanceDetailDTO.getAttendanceDate());
            // A new or refreshed session always starts as not marked, whatever the row held
            // before.
            cv.put("attendanceStatus",
                    "0");
            cv.put("attendanceOpenTime",
                    attendanceDetailDTO.getAttendanceOpenTime());
            cv.put("teacher_open_wifiid",
                    attendanceDetailDTO.getTeacherWifiString());
            // Student wifi id and reason come from the DTO, but the parse loop in this file sets
            // neither of them.
            cv.put("wifi_id",
                    attendanceDetailDTO.getStudentWifiId());
            cv.put("reason",
                    attendanceDetailDTO.getReason());

            //update the attendance record if it exists, otherwise insert it
            if (seletectedColumns != null && !seletectedColumns.isEmpty()) {
                ApplicationUtil.getInstance().updateDataInDB("attendance_detail_student", cv, context,
                        "attendance_uninque_id='" + attendanceId + "'", null);
            } else {
                // The key column is set only on insert; an update matches on it rather than
                // changing it.
                cv.put("attendance_uninque_id", attendanceDetailDTO.getAttendanceId());
                ApplicationUtil.getInstance().saveCourseInDB("attendance_detail_student",
                        null, cv, context);
            }
        }
    }

	@Override
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
				this);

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
	    // The entity DTO for this service is the course id string itself; a non-String entity
	    // throws ClassCastException here.
	    String courseId = (String) getEntityDTO();
		Map<String, String> infoToSend = new HashMap<String, String>();
		infoToSend.put("wsfunction",
				"local_melimucourse_check_open_attendance_service");
		infoToSend.put("courseid", courseId);
		infoToSend.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		infoToSend.put("timestamp", lgnDTO.getTimeStamp() + "");


		// The URL carries the same values as the map, plus the access token in the query string.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken="
				+ ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction=local_melimucourse_check_open_attendance_service"
				+ "&localdevicetoken="+lgnDTO.getLocalDeviceToken()+"&courseid="
				+ courseId + "&timestamp=" + lgnDTO.getTimeStamp());
		// the access token is masked in the log output
		Log.e("URL Open Attendance", ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken=***"
				+ "&moodlewsrestformat=json&wsfunction=local_melimucourse_check_open_attendance_service"
				+ "&localdevicetoken="+lgnDTO.getLocalDeviceToken()+"&&courseid="
				+ courseId + "&timestamp=" + lgnDTO.getTimeStamp());
		// Setting the parameters last is what lets processCommand take its fetch branch.
		setInputParameters(infoToSend);

	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

}
