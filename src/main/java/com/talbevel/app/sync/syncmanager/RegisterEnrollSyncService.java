package com.talbevel.app.sync.syncmanager;

import android.util.Log;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.RegisterEnrollDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends one registration and enrolment request built from the entity DTO. Unlike the other
 * services, it does not skip when parameters are missing.
 */
public class RegisterEnrollSyncService extends SyncBaseActivity  implements Runnable{

	private HTTPResponseDTO responseObj = null;
	ArrayList<EntityIdArrDTO> courseListDTOValue = new ArrayList<EntityIdArrDTO>();

	private String checksumValue =  "0";
	

	public RegisterEnrollSyncService(){
		//set Entity class name which will be used as file name for logs
		entityClassName = RegisterEnrollSyncService.class.getSimpleName();
		//set service name which will be shown in logs
		serviceName  = ApplicationConstantBase.RESGISTER_ENROLL_STUDENT_SERVICE;
		
		//initialize logger
		initializeLogger();
	}

	@Override
	public void run() {

		//process commands for sync entity
		processCommand();
	}

	/**
	 * Two phases. The first call fetches, and setServiceResponse fires network succeeded. A later
	 * call, with responseObj set, checks the status.
	 */
	protected void processCommand() {

		try{
			//check if response object is null 
			if(responseObj != null){

				//handle enroll response
				setEnrollStudentDetails();
			}else{
					//get response from server
					responseObj = getResponseFromServer();

					//check if response is null 
					if(responseObj == null){

						//if response is null fire network failed
						networkFailedMessage = ApplicationConstantBase.RESGISTER_ENROLL_STUDENT_SERVICE+ serviceURL;
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(RegisterEnrollSyncService.this);
					}else{

						//set network success as true
						networkSuccessMessage = ApplicationConstantBase.RESGISTER_ENROLL_STUDENT_SERVICE+ serviceURL;

						//set service response in queue sync service
						setServiceResponse(responseObj.getServiceResponse());
					}
				}
		}catch (Exception e) {
			//set exception the exception thrown by any process of sync
			this.exceptionMessage = e;
			//set service failed as true this will be shown into log
			networkFailedMessage = serviceName+ serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(RegisterEnrollSyncService.this);
		}
	}



	/**
	 * This method checks the status of the enroll response and notifies the sync engine
	 */
	private void setEnrollStudentDetails(){
		try{

			if(responseObj != null){
				String responseStr = responseObj.getServiceResponse();

				// A body that is not JSON throws here and is reported as worker failed.
				JSONObject courseListObject = new JSONObject(responseStr);

				SyncEventManager syncManager = SyncEventManager.getSyncEventManagerInstance();
				// Only a status of "1" counts as success. A missing "status" key throws into the
				// catch.
				if(courseListObject.getString("status").equalsIgnoreCase("1")){
					syncManager.fireEventWorkerSucceed(RegisterEnrollSyncService.this);
				}else{
					syncManager.fireEventWorkerFailed(RegisterEnrollSyncService.this);
				}
			}
		}catch(Exception e){
			//set exception the exception thrown by any process of sync
			this.exceptionMessage = e;
			//set service failed as true this will be shown into log
			networkFailedMessage = serviceName+ serviceURL;
			//notify syncManager worker sync is failed
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(RegisterEnrollSyncService.this);
		}
	}

	@Override
	protected void createRequestParams() {
		// The entity DTO must be a RegisterEnrollDTO. Anything else throws ClassCastException out
		// of this method, since nothing here catches it.
		RegisterEnrollDTO entityDTOObj = (RegisterEnrollDTO) getEntityDTO();
		Map<String, String> params = new HashMap<String, String>();
		params.put("wsfunction", ApplicationConstantBase.RESGISTER_ENROLL_STUDENT_SERVICE);
		params.put("firstName", entityDTOObj.getFirstName());
		params.put("lastName", entityDTOObj.getLastName());
		params.put("email", entityDTOObj.getEmail());
		params.put("mobile", entityDTOObj.getMobile());
		params.put("countryCode", entityDTOObj.getCountry());
		params.put("courseId", entityDTOObj.getCourseId());
		params.put("enrollmentStatus", entityDTOObj.getCourseEnrollmentStatus());
		params.put("enrollmentDate", entityDTOObj.getCourseEnrollmentDate());
		params.put("localdevicetoken", lgnDTO.getLocalDeviceToken());

		setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="+ ApplicationConstantBase.RESGISTER_ENROLL_STUDENT_SERVICE
				+ "&wstoken=" + ApplicationUtil.accessToken+"&firstName="+entityDTOObj.getFirstName() +"&lastName="+entityDTOObj.getLastName()
				+"&email="+entityDTOObj.getEmail()+"&mobile="+entityDTOObj.getMobile()
				+"&countryCode="+entityDTOObj.getCountry() +"&courseId="+entityDTOObj.getCourseId()+ "&enrollmentStatus="
				+entityDTOObj.getCourseEnrollmentStatus() +"&enrollmentDate="+entityDTOObj.getCourseEnrollmentDate()
				+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&moodlewsrestformat=json");
		Log.e("URL FOR INVITE",ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction="+ ApplicationConstantBase.RESGISTER_ENROLL_STUDENT_SERVICE
				+"&firstName="+entityDTOObj.getFirstName() +"&lastName="+entityDTOObj.getLastName()
				+"&email="+entityDTOObj.getEmail()+"&mobile="+entityDTOObj.getMobile()
				+"&countryCode="+entityDTOObj.getCountry() +"&courseId="+entityDTOObj.getCourseId()+ "&enrollmentStatus="
				+entityDTOObj.getCourseEnrollmentStatus() +"&enrollmentDate="+ApplicationUtil.getCurrentUnixTime()
				+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&moodlewsrestformat=json");
		setInputParameters(params);
	}

	/**
	 * Also fires network succeeded. processCommand depends on this, because it fires no success
	 * event of its own.
	 */
	@Override
	public void setServiceResponse(Object responseData) {
		this.serviceResponse = responseData;
		SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(RegisterEnrollSyncService.this);
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
		
	}

	@Override
	public void setEntityID(final String entityId) {
		
	}
}
