/*
 * Adds a child to the signed-in parent's account through the talbevel_core_addremove_role web
 * service and stores the returned child records locally. createRequestParams must run first. It
 * takes the AddKidDTO from getEntityDTO, makes sure a parent user id is set, and fills both the
 * parameter map and the service URL. processCommand works in two passes on the same instance. The
 * first pass fetches the response and reports network success or failure; a later call, finding
 * responseObj set, parses the status and reports worker success or failure through
 * SyncEventManager.
 */
package com.talbevel.app.sync.sendingservices;

import android.util.Log;

import com.google.gson.Gson;
import com.talbevel.app.bean.AddKidDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.KidsDetailDTO;
import com.talbevel.app.entities.UserEntity;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * ParentAddChildService used for Add Child Activity
 *
 */
public class ParentAddChildService extends SyncBaseActivity implements Runnable{

	/** The add kid dto. */
	private AddKidDTO addKidDTO;

	/** The response obj. */
	private HTTPResponseDTO responseObj		= null;

	/**
	 * Instantiates a new parent add child service.
	 */
	public ParentAddChildService() {
		entityClassName = ParentAddChildService.class.getSimpleName();
		serviceName = "talbevel_core_addremove_role";
		// Runs with setISUIThread(true), while the other sending services in this package call
		// setIsPrior(true) instead.
		setISUIThread(true);
		initializeLogger();
	}

	/* (non-Javadoc)
	 * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#processCommand()
	 */
	protected void processCommand() {
		// When responseObj is null this pass fetches and stores the response; any later pass
		// parses the stored response instead of fetching again.
		try {
			if(responseObj != null) {
				setResponseDetails();
			}
			else{
				responseObj = getResponseFromServer();
				// A null response counts as a network failure, and the failure message joins the
				// service name with the URL built in createRequestParams.
				if(responseObj==null){
					networkFailedMessage = "talbevel_core_addremove_role" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				}else{
					networkSuccessMessage = "talbevel_core_addremove_role" + serviceURL;
					// setServiceResponse stores the raw body and fires the network-succeeded
					// event, so this pass ends without parsing anything.
					setServiceResponse(responseObj.getServiceResponse());
				}
			}
		} catch (Exception e) {
			// Exceptions thrown while fetching are reported as network failures, not worker
			// failures, and the exception is kept in exceptionMessage.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}

	}

	/**
	 * Sets the response details.
	 */
	private void setResponseDetails() {
		try {
			if(responseObj != null) {
				String serviceResponse	= responseObj.getServiceResponse();
				JSONObject obj	= new JSONObject(serviceResponse);
				// Status and message are read and copied into addKidDTO before branching, so the
				// server message reaches the DTO in every branch; addKidDTO is the one assigned in
				// createRequestParams.
				int status			= obj.getInt("status");	
				SyncEventManager syncEventManager = SyncEventManager.getSyncEventManagerInstance();
				addKidDTO.setMessage(obj.getString("message"));
				addKidDTO.setStatus(status);
				// Status 1 parses the info array into KidsDetailDTO[] and writes it through
				// UserEntity before reporting success. Status 2 or 3 also report success but store
				// nothing, and any other status, e.g. 0, reports a worker failure.
				if(status == 1){
					Gson gson = new Gson();
					UserEntity userEntity = new UserEntity(this.context);
					addKidDTO.setKidsInfo(gson.fromJson(obj.getString("info"), KidsDetailDTO[].class));
					userEntity.inserChildInfo(addKidDTO);
					syncEventManager.fireEventWorkerSucceed(this);
				} else if(status == 2 || status == 3) {
					syncEventManager.fireEventWorkerSucceed(this);
				}else{
					syncEventManager.fireEventWorkerFailed(this);
				}
			}
		} catch (Exception e) {
			// A body that is not JSON, or that lacks status, message or (for status 1) info, ends
			// here as a worker failure.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}			
	}

	/* (non-Javadoc)
	 * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#createRequestParams()
	 */
	@Override
	protected void createRequestParams() {
		// The cast expects the entity DTO handed to this service to be an AddKidDTO; it is kept in
		// the field for setResponseDetails.
		addKidDTO = (AddKidDTO)getEntityDTO();
		// Runs before the map is built, so that uid uses the reloaded id when the cached one is
		// missing.
		checkParentId();

		Map<String, String> map	= 	new HashMap<String, String>();
		map.put("wsfunction"	,  "talbevel_core_addremove_role");
		map.put("code", addKidDTO.getSecurityCode());
		map.put("uid", ApplicationUtil.userIdParent);
		map.put("add_remove", "add");
		map.put("role", "parent");
		map.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		// Appending the timestamp to an empty string turns it into the String the map needs.
		map.put("timestamp", lgnDTO.getTimeStamp()+"");

		// The URL repeats the map's values and adds wstoken from accessTokenParent and
		// moodlewsrestformat=json, which the map does not carry.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+"/webservice/rest/server.php?"
				+"wsfunction"+"="
				+"talbevel_core_addremove_role"+"&"
				+"localdevicetoken"+"="
				+ lgnDTO.getLocalDeviceToken()+"&"
				+"wstoken"+"="
				+ApplicationUtil.accessTokenParent+"&"
				+"code"+"="
				+addKidDTO.getSecurityCode()+"&"
				+"uid"+"="
				+ApplicationUtil.userIdParent+"&"
				+"add_remove"+"="
				+"add"+"&"
				+"role"+"="
				+"parent"+"&"
				+"timestamp"+"="
				+lgnDTO.getTimeStamp()+"&"
				+"moodlewsrestformat=json");

		// The logged copy writes *** in place of the wstoken and code values, so it differs from
		// the URL actually set.
		Log.e("URL Add Child", ApplicationConstantBase.SERVICE_URL
				+"/webservice/rest/server.php?"
				+"wsfunction"+"="
				+"talbevel_core_addremove_role"+"&"
				+"localdevicetoken"+"="
				+ lgnDTO.getLocalDeviceToken()+"&"
				+"wstoken"+"="
				+"***"+"&"
				+"code"+"="
				+"***"+"&"
				+"uid"+"="
				+ApplicationUtil.userIdParent+"&"
				+"add_remove"+"="
				+"add"+"&"
				+"role"+"="
				+"parent"+"&"
				+"timestamp"+"="
				+lgnDTO.getTimeStamp()+"&"
				+"moodlewsrestformat=json");
		setInputParameters(map);
	}

	/**
	 * Method is to check parent id.
	 */
	private void checkParentId() {
		// Reloads the user id from the database when the cached parent id is null, blank after
		// trimming (e.g. "  "), or exactly "1", and gives userId and userIdParent the same value.
		// Any exception is only logged, which leaves the cached id as it was.
		UserEntity userEntity = new UserEntity();
		try{
			if(ApplicationUtil.userIdParent == null || ApplicationUtil.userIdParent.trim().isEmpty() || ApplicationUtil.userIdParent.equals("1")){
				printLog.d("Fetch user id and set at application level and save in share prefrence", "");
				ApplicationUtil.userId		= userEntity.getUserIdFromDB();
				ApplicationUtil.userIdParent= userEntity.getUserIdFromDB();
			}
		} catch(Exception e) {
			ApplicationUtil.loggerInfo(e);
		}
	}

	/* (non-Javadoc)
	 * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#setServiceResponse(java.lang.Object)
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {
		// Stores the raw response and fires network succeeded; the parse pass reads responseObj,
		// not this field.
		this.serviceResponse = serviceResponse;
		SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
	}

	/* (non-Javadoc)
	 * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#getServiceResponse()
	 */
	@Override
	public Object getServiceResponse() {

		return null;
	}

	/* (non-Javadoc)
	 * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#setServiceURL(java.lang.String)
	 */
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	/* (non-Javadoc)
	 * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#setException(java.lang.Exception)
	 */
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Only delegates to processCommand, so the pass that runs depends on whether responseObj
		// is already set.
		processCommand();
	}
}
