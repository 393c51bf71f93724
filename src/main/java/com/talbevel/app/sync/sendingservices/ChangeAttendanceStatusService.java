/*
 * Sends changed attendance records to the server and, once the server accepts them, writes the
 * same changes into the local attendance_detail table. createRequestParams reads the
 * AttendanceDetailDTO from the entity DTO, keeps it in a field, and stores the URL and parameters.
 * On the first run, processCommand fetches the reply into responseObj. A later run parses that
 * reply in setResponseDetails, which reuses the kept DTO to update the local rows.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.AttendanceDetailDTO;
import com.talbevel.app.bean.AttendanceTeacherDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *This class provides the service to change attendance status on server, so corresponding status will be updated on server and attendance record
 * on server side will update and the same records of database will updated on client side.
 *
 */
public class ChangeAttendanceStatusService extends SyncBaseActivity implements Runnable{

	/**
	 * Holds the reply across runs: null means the next run sends the request, and non-null means
	 * it parses the reply.
	 */
	private HTTPResponseDTO responseObj= null;
	/**
	 * Set in createRequestParams and read again after the reply arrives, so createRequestParams
	 * must have run before parsing. Otherwise the local update throws, and the worker is reported
	 * as failed.
	 */
	private AttendanceDetailDTO attendanceDetailDTO;

	/**
	 * Constructor Initializes  class variables to their default values
	 * and initializes the logger.
	 */
	public ChangeAttendanceStatusService() {
		super();
		this.entityClassName = ChangeAttendanceStatusService.class.getSimpleName();
		this.serviceName = 	"local_melimucourse_mark_update_attendance_service";
		setISUIThread(true);
		this.initializeLogger();
	}

	protected void processCommand() {
		try {
			if(responseObj != null){
				setResponseDetails();
			} else {

				responseObj = getResponseFromServer();
				// A null reply is a network failure. A non-null reply goes through
				// setServiceResponse, which stores the body and fires the network success event.
				if(responseObj == null){
					networkFailedMessage = "local_melimucourse_mark_update_attendance_service" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				} else {
					networkSuccessMessage = "local_melimucourse_mark_update_attendance_service" + serviceURL;
					setServiceResponse(responseObj.getServiceResponse());
				}
			}
		} catch (Exception exObj) {
			exceptionMessage = exObj;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	/**
	 * Processes the server response and updates the local attendance records on success.
	 */
	private void setResponseDetails(){
		try{

			if(responseObj != null){

				String responseString = responseObj.getServiceResponse();

				// The body must be a JSON object with a status member. An unparsable body or a
				// missing status throws, and the catch below reports it as a worker failure.
				JSONObject jsonObject = new JSONObject(responseString);

				SyncEventManager syncEventManagerInstance =  SyncEventManager.getSyncEventManagerInstance();

				String status = jsonObject.getString("status");

				// Only status 1 counts as accepted, and success fires only after the local update
				// loop returns. Any other status leaves local data unchanged and fails the worker.
				if(status !=null && status.equals("1")){
					updateAttendanceRecord(attendanceDetailDTO);
					syncEventManagerInstance.fireEventWorkerSucceed(this);
				} else {
					syncEventManagerInstance.fireEventWorkerFailed(this);
				}

			}
		} catch (Exception exObj){
			exceptionMessage = exObj;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}

	}

	/**
	 * Updates only students whose isStudentAttendanceChanged is true, matching each row by student
	 * user id and attendance id. For example, with three students of whom one changed, exactly one
	 * row update is issued, carrying that student's reason and status.
	 */
	private void updateAttendanceRecord(AttendanceDetailDTO attendanceDetailDTO2) {

		ArrayList<AttendanceTeacherDTO> attendanceArrayList = attendanceDetailDTO2.getStudentDTOArrayList();

		for(int i=0;i<attendanceArrayList.size();i++){

			if(attendanceArrayList.get(i).isStudentAttendanceChanged()){

				ContentValues values = new ContentValues();
				values.put("reason", attendanceArrayList.get(i).getReason());
				values.put("attendanceStatus", attendanceArrayList.get(i).getAttendanceStatus());
				ApplicationUtil.getInstance().updateDataInDB("attendance_detail", values, context, "student_userid='" + attendanceArrayList.get(i).getStudentUserid() + "' and attendance_uninque_id='" + attendanceArrayList.get(i).getAttendanceId() + "'", null);
			}
		}

	}

	/**
	 * Creates the request parameters and the service URL for the attendance change request.
	 */
	@Override
	protected void createRequestParams() {

		attendanceDetailDTO = (AttendanceDetailDTO) getEntityDTO();

		// This local variable shadows the field, so the field is set only through setServiceURL
		// below.
		String serviceURL = "";

		Map<String, String> param = new HashMap<String, String>();
		param.put("wsfunction", "local_melimucourse_mark_update_attendance_service");
		param.put("userid",lgnDTO.getUserid());
		param.put("attendance_change_record",attendanceDetailDTO.getJsonStringStudentDetail());
		param.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		param.put("timestamp",lgnDTO.getTimeStamp() + "");
		// The URL repeats every value of the parameter map, including the change record JSON, and
		// adds the access token and the JSON response format.
		serviceURL= ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=local_melimucourse_mark_update_attendance_service&wstoken="+ApplicationUtil.accessToken +
				"&localdevicetoken="+lgnDTO.getLocalDeviceToken()+
				"&userid="+lgnDTO.getUserid() +
				"&timestamp="+lgnDTO.getTimeStamp()+"&attendance_change_record="+attendanceDetailDTO.getJsonStringStudentDetail()+"&moodlewsrestformat=json";

		this.setServiceURL(serviceURL);
		this.setInputParameters(param);


	}
	@Override
	public Object getServiceResponse() {
		return null;
	}

	/**
	 * Besides storing the body, this fires the network success event, and processCommand depends
	 * on that to report a successful fetch.
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;
		SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
	}
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void setException(Exception exObj) {
		this.exceptionMessage = exObj;
	}

	@Override
	public void run() {
		processCommand();
	}

}
