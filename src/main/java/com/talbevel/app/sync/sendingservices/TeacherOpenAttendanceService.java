/*
 * Asks the server to open attendance for a course for the signed-in user and, when the server
 * confirms, stores the opened session locally. createRequestParams must run first: it takes the
 * AttendanceTeacherDTO from the entity, keeps it in openAttendanceDTO and builds the parameters
 * and URL. processCommand then runs in two passes keyed on responseObj. The first fetches the
 * reply and fires network success through setServiceResponse. A later call parses the reply in
 * setResponseDetails and fires worker success or failure.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.util.Log;

import com.talbevel.app.bean.AttendanceTeacherDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.entities.AttendanceEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TeacherOpenAttendanceService extends SyncBaseActivity implements Runnable{
	/**
	 * Raw reply. While it is null the request has not been answered; once it is set, the next
	 * processCommand call goes to setResponseDetails.
	 */
	private HTTPResponseDTO responseObj = null;
	private AttendanceTeacherDTO openAttendanceDTO;

	public TeacherOpenAttendanceService() {

		this.entityClassName = TeacherOpenAttendanceService.class
				.getSimpleName();
		this.serviceName = "local_melimucourse_open_attendance_service";
		this.setISUIThread(true);
		initializeLogger();
	}
	protected void processCommand() {
		try {
			if (responseObj != null) {
				setResponseDetails();
			} else {
					responseObj = getResponseFromServer();
				if (responseObj == null) {// network error before hitting server
					this.networkFailedMessage = serviceName
							+ this.serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {
					this.networkSuccessMessage = serviceName
							+ this.serviceURL;
					// Storing the body also fires the network-success event, since
					// setServiceResponse does that.
					this.setServiceResponse(responseObj.getServiceResponse());
				}
			}
		} 
		catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = serviceName
					+ serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}
	}
	/**
	 * Status 1 fills openAttendanceDTO with the server's ATT_UID, open time and open date, plus
	 * the user id, status 1 and sync flag Y, then inserts it through AttendanceEntity. Status 2
	 * counts as success without a local insert, and any other status is a worker failure. A
	 * missing key makes JSONObject.getString throw, which is caught and reported as a worker
	 * failure.
	 */
	private void setResponseDetails() {
		try {
			String status;
			if (responseObj != null) {
				JSONObject serviceResposnse = new JSONObject(
						responseObj.getServiceResponse());
				SyncEventManager syncInstance = SyncEventManager
						.getSyncEventManagerInstance();
				status = serviceResposnse.getString("status");
				
				if (status != null && status.equals("1")) {
					ContentValues values = new ContentValues();
					long attendanceId = ApplicationUtil.getCurrentUnixTime();
					values.put("value", attendanceId);
					AttendanceEntity attendanceEntityInstance = new AttendanceEntity();
					
					// openAttendanceDTO is the object set in createRequestParams, so that method
					// must have run on this instance before this point.
					openAttendanceDTO.setAttendanceId( serviceResposnse.getString("ATT_UID"));
					openAttendanceDTO.setStudentUserid(lgnDTO.getUserid());
					openAttendanceDTO.setAttendanceOpenTime(""+ serviceResposnse.getString("open_time"));
					openAttendanceDTO.setAttendanceDate(""+ serviceResposnse.getString("open_date"));
					openAttendanceDTO.setAttendanceStatus("1");
					openAttendanceDTO.setSyncStatus("Y");
					attendanceEntityInstance.insertAttendanceRecord(openAttendanceDTO);
						syncInstance.fireEventWorkerSucceed(this);
				} 
				else if (status != null && status.equals("2")) {
						syncInstance.fireEventWorkerSucceed(this);
				}
				else {
						syncInstance.fireEventWorkerFailed(this);
				}
				
			}

		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}

	}
	@Override
	protected void createRequestParams() {
		openAttendanceDTO = (AttendanceTeacherDTO) getEntityDTO();
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("wsfunction","local_melimucourse_open_attendance_service");	
		parameters.put("courseid",openAttendanceDTO.getCourseid());
		parameters.put("wifi_bssid",openAttendanceDTO.getWifiString());
		parameters.put("userid",lgnDTO.getUserid());
		// The map sends the current Unix time as current_datetime, while the URL below carries the
		// login timestamp for that field.
		parameters.put("current_datetime",""+ApplicationUtil.getCurrentUnixTime());	
		parameters.put("current_endtime",openAttendanceDTO.getAttendanceEndTime());	
		parameters.put("localdevicetoken",lgnDTO.getLocalDeviceToken());
		parameters.put("timestamp", "" + lgnDTO.getTimeStamp());
		this.setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction=local_melimucourse_open_attendance_service&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken()
				+ "&wstoken="
				+ ApplicationUtil.accessToken
				+ "&courseid="
				+ openAttendanceDTO.getCourseid()
				+ "&wifi_bssid="
				+ openAttendanceDTO.getWifiString()
				+ "&userid="
				+ lgnDTO.getUserid()
				+ "&current_datetime="
				+ lgnDTO.getTimeStamp()+"&current_endtime="
				+ openAttendanceDTO.getAttendanceEndTime()
				+ "&timestamp=" + lgnDTO.getTimeStamp()
				+ "&moodlewsrestformat=json");
		// the access token is masked so it never reaches the log
		Log.e("URL Open Attendance",ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction=local_melimucourse_open_attendance_service&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken()
				+ "&wstoken=****"
				+ "&courseid="
				+ openAttendanceDTO.getCourseid()
				+ "&wifi_bssid="
				+ openAttendanceDTO.getWifiString()
				+ "&userid="
				+ lgnDTO.getUserid()
				+ "&current_datetime="
				+ lgnDTO.getTimeStamp()+"&current_endtime="
				+ openAttendanceDTO.getAttendanceEndTime()
				+ "&timestamp=" + lgnDTO.getTimeStamp()
				+ "&moodlewsrestformat=json");
		this.setInputParameters(parameters);
	}
	@Override
	public void setServiceResponse(Object response) {
		// Keeps the body in the base field and fires network success. The next processCommand call
		// sees the reply through responseObj.
		this.serviceResponse = response;
		SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(
				this);
	}
	@Override
	public void setServiceURL(String URL) {
		this.serviceURL = URL;
	}
	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}
	@Override
	public void run() {
		processCommand();
	}
	@Override
	public Object getServiceResponse() {
		// Returns null; setResponseDetails reads the body from responseObj instead.
		return null;
	}

}
