/*
 * Posts analytics data of type TOPIC to the server, keyed by the entity id this service was given,
 * and hands the reply to JSONFactory for parsing. createRequestParams builds both the parameter
 * map and the full URL. processCommand then runs in two passes on the same instance. The first
 * pass fetches the response and reports network success or failure; once responseObj is set, a
 * later pass parses it through sendAnalyticToServer and reports worker success or failure.
 */
package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to send Analytics data to server.
 * 
 */
public class SendAnalyticToServerService extends SyncBaseActivity implements Runnable {

	/** The response obj. */
	private Object responseObj = null;
	
	/** The entity id list. */
	ArrayList<EntityIdArrDTO> entityArrDTO	= new ArrayList<EntityIdArrDTO>();
	
	/** The checksum value. */
	private String checksumValue			= "0";

	/**
	 * Marks the service as prior with setIsPrior(true); the service name is also sent as the
	 * wsfunction value.
	 */
	public SendAnalyticToServerService(){
		entityClassName = SendAnalyticToServerService.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER;
		initializeLogger();
		setIsPrior(true);
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		processCommand();

	}

	/* (non-Javadoc)
	 * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#processCommand()
	 */
	protected void processCommand() {
		try {
			// A stored response means the fetch has already run, so this pass only parses it.
			if(responseObj != null) {
					sendAnalyticToServer();
			}
			else{
				responseObj = getResponseFromServer();
				// Network success is fired directly, without storing the body through
				// setServiceResponse, which does nothing in this class.
				if(responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				} else {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			// Exceptions from the fetch are reported as network failures, with the exception kept
			// in exceptionMessage.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	/* (non-Javadoc)
	 * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#createRequestParams()
	 */
	@Override
	protected void createRequestParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("wsfunction", ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER);
		// The entity id goes out unchanged as the string parameter, both here and in the URL.
		map.put("string",	getEntityId());
		map.put("analytictype", "TOPIC");
		map.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		map.put("timestamp", lgnDTO.getTimeStamp()+"");
		// Builds the URL with accessToken, not the parent token that the add-child service uses,
		// and repeats every map entry.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+"/webservice/rest/server.php?"
				+"wsfunction"
				+"="+ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER
				+"&"+"wstoken"
				+"="+ApplicationUtil.accessToken
				+"&"+"string"
				+"="+getEntityId()
				+"&"+"analytictype"
				+"="+"TOPIC"
				+"&"+"timestamp"
				+"="+lgnDTO.getTimeStamp()
				+"&"+"localdevicetoken"+"="
				+ lgnDTO.getLocalDeviceToken()
				+"&"+"moodlewsrestformat=json");
		setInputParameters(map);
	}


	/**
	 * Send analytic data to server.
	 * 
	 */
	public void sendAnalyticToServer() {
		try{

			// responseObj is cast to HTTPResponseDTO, and an exception from the cast or from
			// parsing is reported as a worker failure.
			if (responseObj != null) {
				JSONFactory.getInstance().parseAnalyticServiceresponse((HTTPResponseDTO)responseObj);
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			} else {
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}


	/* (non-Javadoc)
	 * @see com.talbevel.app.sync.syncmanager.SyncBaseActivity#setServiceResponse(java.lang.Object)
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {
	}
	@Override
	public Object getServiceResponse() {
		return null;
	}
	@Override
	public void setEntityID(String entityId) {
		this.entityId=entityId;
	}
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}
}
