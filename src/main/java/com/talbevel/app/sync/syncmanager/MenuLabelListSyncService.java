/*
 * Downloads the menu label list from the web service and stores it as university details, over two
 * runs of processCommand. While responseObj is null, a run fetches the response through
 * getResponseFromServer, keeps it, and fires a network success or failure event. Once responseObj
 * holds a response, a run parses it, saves it through UniversityEntity, and fires a worker success
 * or failure event. The request carries the last checksum stored for this user and service, or "0"
 * when none is stored.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.UniversityDetailMainDTO;
import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MenuLabelListSyncService extends SyncBaseActivity implements Runnable 
{
	/**
	 * Raw response shared by the two runs of processCommand; only the fetch branch assigns it, so
	 * once it is set every later run parses the same response again.
	 */
	private Object responseObj=null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	
	/**
	 * intializes the variables
	 */
	public MenuLabelListSyncService() 
	{
		entityClassName = MenuLabelListSyncService.class.getSimpleName();
		serviceName = ApplicationConstantBase.GET_MENULABEL_LIST;
		initializeLogger();
	}

	/**
	 * runs the service calling process command method
	 */
	@Override
	public void run() {
		processCommand();
	}
	
	/**
	 * if a response is already fetched processes the data 
	 * else makes service call to server
	 */
	protected void processCommand() 
	{
		try 
		{
			// A stored response is parsed instead of fetched again, so the second run does the
			// database work and the first run only the network call.
			if(responseObj != null) 
			{
				getMenuLabelList();
			}
			else 
			{
				responseObj = getResponseFromServer();

				// A null response ends the run as a network failure; responseObj stays null, so
				// the next run fetches again.
				if (responseObj == null) 
				{
					 SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				} 
				else {
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
				}
			}
		}
		catch (Exception ex) {

			// Any exception while fetching is also reported as a network failure, with the service
			// name and URL kept as the failure message.
			this.exceptionMessage = ex;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}
	
	/**
	 * creates the parameters for the service request call
	 */
	@Override
	protected void createRequestParams() {
		String getlastModifiedTime="";
		ArrayList<ArrayList<String>> lastModifiedTimeList;
		
		// Reads the stored checksum_value rows for the current user and this service; the user id
		// is joined into the WHERE text as it is.
		lastModifiedTimeList = ApplicationUtil.getInstance().uploadListFromDB("checksum_users",
				new String[] {"checksum_value"},
				"user_id='" + ApplicationUtil.userId + "'" + " and " 
				+ "service_name='" + ApplicationConstantBase.GET_MENULABEL_LIST + "'" , context);
		if(lastModifiedTimeList != null && !lastModifiedTimeList.isEmpty())
		{	
			// the last stored checksum is used
			for (int j = 0; j < lastModifiedTimeList.size(); j++) {
				getlastModifiedTime = lastModifiedTimeList.get(j).get(0);
			}   
		}
		else
		{
			printLog.d("menu label online communities", "menu label online communities checksum value is in else---->");
			// With no stored checksum "0" is sent, for example on the first sync of a user.
			getlastModifiedTime = "0";
		}
		
        Map<String, String> params;
		params = new HashMap<String, String>();
		params.put("wsfunction", ApplicationConstantBase.GET_MENULABEL_LIST);
		params.put("lastmodifiedtime", getlastModifiedTime);
		params.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		params.put("timestamp", "" + lgnDTO.getTimeStamp());
		// The URL repeats the parameters and adds the access token and the JSON response format.
		setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?" 
				+ "wsfunction" + "=" + ApplicationConstantBase.GET_MENULABEL_LIST 
				+ "&" + "wstoken" + "=" + ApplicationUtil.accessToken 
				+ "&" + "lastmodifiedtime" + "=" + getlastModifiedTime
                + "&" + "timestamp" + "=" + lgnDTO.getTimeStamp()
                + "&" + "localdevicetoken" + "=" + lgnDTO.getLocalDeviceToken()
				+ "&" + "moodlewsrestformat=json");
		setInputParameters(params);
	}
	
	/**
	 * parses the response and saves the menu labels list
	 */
	public void getMenuLabelList() 
	{
		try 
		{
			UniversityDetailMainDTO universityDetailMainDto = JSONFactory.getInstance().parseUserUniversityDataLabelMenu(responseObj, getContext());

			// Only a status of exactly "success", after trimming, saves data; a null status throws
			// and is reported below as a worker failure.
			if (universityDetailMainDto.getStatus().trim().equals("success")) 
			{
				UniversityEntity universityEntity = new UniversityEntity(context);
				universityEntity.saveUniDetails(universityDetailMainDto.getUserDTO());
				
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			}
			else {
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} 
		catch (Exception ex) {

			// Parse or save errors end as a worker failure, not a network failure, because the
			// response was already received.
			this.exceptionMessage = ex;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}
	
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}
	
	@Override
	public void setServiceResponse(Object serviceResponse) {
	}
	
	@Override
	public void setEntityID(String entityID) {
	}
	
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}
	
	/**
	 * Always null; the response is kept in responseObj, not returned here.
	 */
	@Override
	public Object getServiceResponse() {
		return null;
	}
	
}
