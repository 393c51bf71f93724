package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * This class registers the device for push notifications on the server.
 * 
 */
public class RegisterGcmSynService extends SyncBaseActivity implements Runnable{

	private Object responseObj = null;

	public RegisterGcmSynService(){
		//set Entity class name which will be used as file name for logs
		entityClassName = RegisterGcmSynService.class.getSimpleName();
		//set service name which will be shown in logs
		serviceName  = ApplicationConstantBase.SUBSCRIBE_DEVICE_GCM;
		//initialize logger
		initializeLogger();
	}

	@Override
	public void run() {

		//process commands for sync entity
		processCommand();
	}

	/**
	 * Two phases: a first call fetches and fires network succeeded, and a later call with
	 * responseObj set parses the result.
	 */
	protected void processCommand() {

		try{
			//check if response object is null 
			if(responseObj != null){

				//parse the device registration response
				parseGCMResponce();

			}else{
				//check if current service has input url or not
				if(getInputParameters() == null || getInputParameters().equals("")){
					//here is gcm input parameter set according to condition so current service does no has any request parameter
					//so directly fire work sync succeed and continue with next service
					networkSuccessMessage = serviceName+"=="+serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(RegisterGcmSynService.this);
				}else{

					//get response from server
					responseObj = getResponseFromServer();

					//check if response is null 
					if(responseObj == null){

						//if response is null fire network failed
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(RegisterGcmSynService.this);
					}else{

						//notify engine that network call succeeded
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(RegisterGcmSynService.this);
					}
				}
			}
		}catch (Exception e) {
			//set exception the exception thrown by any process of sync
			this.exceptionMessage = e;
			//set service failed as true this will be shown into log
			networkFailedMessage = serviceName+ serviceURL;

			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(RegisterGcmSynService.this);
		}
	}

	@Override
	protected void createRequestParams() {
		Map<String, String> params = new HashMap<String, String>();
		String deviceID = getDataString();
		// When the difference key is 3, a parent user name is set and the parent id is not "1",
		// the device is registered for the parent id with the parent access token. The same
		// condition is repeated below for the URL, so both copies must stay identical or the map
		// and URL will name different users.
		if(ApplicationUtil.checkApplicationDifferenceKey(context) ==3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)){
			params.put("userID", ""+ApplicationUtil.userIdParent);
		}else{
			params.put("userID", ""+ ApplicationUtil.userId);
		}
		params.put("wsfunction", ApplicationConstantBase.SUBSCRIBE_DEVICE_GCM);
		params.put("deviceID", deviceID);
		params.put("localdevicetoken", ""+ lgnDTO.getLocalDeviceToken());
		params.put("timestamp", ""+lgnDTO.getTimeStamp());
		if(ApplicationUtil.checkApplicationDifferenceKey(context) ==3 && !ApplicationUtil.userNameParent.isEmpty() && !"1".equals(ApplicationUtil.userIdParent)){
			setServiceURL(ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wsfunction="+ApplicationConstantBase.SUBSCRIBE_DEVICE_GCM
					+"&deviceID="+deviceID
					+"&userID="+ApplicationUtil.userIdParent
					+"&timestamp="+lgnDTO.getTimeStamp()
					+"&wstoken="+ApplicationUtil.accessTokenParent+ "&moodlewsrestformat=json"
					+"&localdevicetoken="+lgnDTO.getLocalDeviceToken());
		}else{
			setServiceURL(ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?wsfunction="+ApplicationConstantBase.SUBSCRIBE_DEVICE_GCM
					+"&deviceID="+deviceID
					+"&userID="+ApplicationUtil.userId
					+"&timestamp="+lgnDTO.getTimeStamp()
					+"&wstoken="+ApplicationUtil.accessToken+ "&moodlewsrestformat=json"
					+"&localdevicetoken="+lgnDTO.getLocalDeviceToken());
		}

		//log the url without the access tokens
		MLog.warn("Url device save ="+serviceURL.split("&wstoken=")[0]);
		setInputParameters(params);
	}

	/**
	 * This method is used to check that device is successfully register on server or not
	 */
	public void parseGCMResponce(){
		try{	
			if(responseObj != null){
				String deviceSuccess = JSONFactory.getInstance().parseGCMDataResponse((HTTPResponseDTO)responseObj) ;

				// On success the flag is set before the event fires. On failure it is cleared
				// after, so a synchronous failure handler still sees the earlier value.
				if(deviceSuccess != null && deviceSuccess.equals("1")){
					ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = true;
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(RegisterGcmSynService.this);
				}else{

					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(RegisterGcmSynService.this);
					ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
				}
			}else{
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(RegisterGcmSynService.this);
				ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
			}
		}catch (Exception e) {
			//set exception the exception thrown by any process of sync
			this.exceptionMessage = e;
			//set service failed as true this will be shown into logger
			networkFailedMessage = serviceName+ serviceURL;
			//notify engine that worker sync has failed
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(RegisterGcmSynService.this);
			ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
		}
	}



	@Override
	public void setEntityID(final String entityId) {
		// Stored, but the request built by createRequestParams does not use it.
		this.entityId = entityId;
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
	public void setServiceResponse(Object responseData) {
	}

	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}
}
