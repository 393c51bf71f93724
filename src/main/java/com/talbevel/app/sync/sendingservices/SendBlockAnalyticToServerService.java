/*
 * Sends one "BLOCK" analytic record to the server and then marks its row in the local analytic_log
 * table as synced or not synced. The same instance runs in two passes. On the first run, while
 * responseObj is null, processCommand fetches a reply through the base class's
 * getResponseFromServer and fires a network event. On a later run, once a reply is stored,
 * sendBlockAnalyticToServer parses it, updates the database row and fires a worker event.
 * createRequestParams builds both a parameter map and a full query URL from the entity id and
 * lgnDTO.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class SendBlockAnalyticToServerService extends SyncBaseActivity implements Runnable{
	
	/**
	 * Stores the raw reply between runs; its being null or not is what decides which pass
	 * processCommand takes.
	 */
	private Object responseObj=null; 
	
	/* Constructor to initialize variables */
	public SendBlockAnalyticToServerService()
	{		
		entityClassName = SendBlockAnalyticToServerService.class.getSimpleName();	
		serviceName = ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER;				
		initializeLogger();	
		setIsPrior(true);
	}
	
	/* Method to be called as soon as Thread starts */
	@Override
	public void run(){
		processCommand();
	}
	
	/* call the processing methods one by one */
	protected void processCommand() {
		try
		{
			if(responseObj!=null){
				sendBlockAnalyticToServer();
			}else{
				// If getResponseFromServer returns null, responseObj stays null, so a later run
				// would send the request again rather than parse a reply.
				responseObj = getResponseFromServer();
				if(responseObj == null)
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				else
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
			}
		}
		catch(Exception e)
		{
			exceptionMessage=e;
			// The service name and URL are joined with no separator.
			networkFailedMessage = serviceName + serviceURL ;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}
	/* Creates inputParameters Map */
	@Override
	protected void createRequestParams(){
		
		Map<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wsfunction", ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER);
		inputParameters.put("string", getEntityId());
		inputParameters.put("analytictype", "BLOCK");
		inputParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());		
		inputParameters.put("timestamp", lgnDTO.getTimeStamp()+"");
		// The URL repeats the map's values and adds the access token and JSON format flag, with
		// each value appended as it is.
		setServiceURL(ApplicationConstantBase.SERVICE_URL+"/webservice/rest/server.php?"+
				"wsfunction="+
				ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER+"&"+
				"wstoken="+ApplicationUtil.accessToken+
				"&string="+getEntityId()+
				"&analytictype=BLOCK"+
				"&timestamp="+lgnDTO.getTimeStamp()+"&"+
				"localdevicetoken="+lgnDTO.getLocalDeviceToken()+"&"+
				"moodlewsrestformat=json");
		setInputParameters(inputParameters);	
	}
	
		
	
	@Override
	public Object getServiceResponse(){
		// The reply is kept only in the private responseObj: this getter returns null and the
		// setter below ignores its argument.
		return null;
	}
	
	
	@Override
	public void setServiceResponse(Object responseObj){
	}
	
	@Override
	public void setEntityID(String entityID){
		entityId = entityID;
	}
	
	@Override
	public void setDataString(String dataString){
		enteredDataString = dataString;
	}
	
	/* Sets Server URL */
	@Override
	public void setServiceURL(String serviceURL){
		this.serviceURL = serviceURL;
	}
	@Override
	public void setException(Exception e){
		exceptionMessage=e;
	}
	
	public void sendBlockAnalyticToServer()
	{
		try
		{	
			if(responseObj != null)
			{
				JSONFactory jSFac = JSONFactory.getInstance();
				// Only the exact string "1" counts as success; any other value, such as "0", sets
				// is_sync to N. A null result would make equals throw, which the catch turns into
				// a worker failure.
				String response = jSFac.parseAnalyticServiceresponse((HTTPResponseDTO)responseObj);
				
				if(response.equals("1"))
				{
					
					ContentValues newValues = new ContentValues();
					newValues.put("is_sync", "Y");
					ApplicationUtil app = ApplicationUtil.getInstance();
					// The row is matched by the data string given to setDataString and by the
					// current ApplicationUtil.userId, not by the entity id sent to the server.
					app.updateDataInDB("analytic_log", newValues, context, "id= '"+getDataString()+"' AND user_id='"+ApplicationUtil.userId+"'", null);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}
				else
				{
					
					ContentValues newValues = new ContentValues();
					newValues.put("is_sync", "N");
					ApplicationUtil app = ApplicationUtil.getInstance();
					app.updateDataInDB("analytic_log", newValues, context, "id= '"+getDataString()+"' AND user_id='"+ApplicationUtil.userId+"'", null);
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);

				}
			}else{
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		}catch(Exception e){
			exceptionMessage=e;
			networkFailedMessage = serviceName + serviceURL ;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}

	}
}
