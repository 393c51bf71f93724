/*
 * Downloads the detail rows of one page in batches and saves each accepted batch through
 * DBAdapter.savePageList. run calls processCommand, which runs processPageModule and turns its
 * boolean into an internal network succeed or failed event. Progress is kept in the clientReceived
 * and totalCount counters inherited from PageModuleBaseActivity, and each batch request sends
 * clientReceived as its offset. When rows remain after a saved batch, the counters are stored, the
 * request is rebuilt with setInput, and processPageModule calls itself. lgnDTO and context must be
 * set before run, because createRequestParams and the save read them.
 */
package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.TopicPageArrayDTOSerialized;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class PageDetailSyncService extends PageModuleBaseActivity implements
		Runnable {
	

	public PageDetailSyncService() {
		this.serviceName = "local_melimucourse_get_page_detail";
	}

	@Override
	/**
	 * This method run implementation of Runnable class
	 */
	public void run() {
		processCommand();
	}
	
	/**
	 * This method process method used for processing command
	 */
	protected void processCommand() {
		
		this.processCommand(processPageModule());
		
	}
	
	/**
	 * Fires the internal network event matching the page detail result.
	 * @param isSaved
	 */
	@Override
	protected void processCommand(boolean isSaved) {
		
		if(isSaved)
		{
			MLog.info("page detail list to download starts process command called");
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(PageDetailSyncService.this);
		}
		else
		{
			MLog.info("page detail list to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(PageDetailSyncService.this);
		}
	}

	@Override
	protected void createRequestParams() {

		Map<String, String> localInputMap = new HashMap<String, String>();
		localInputMap.put("wsfunction", "local_melimucourse_get_page_detail");
		localInputMap.put("pageid", this.getEntityId());
		// The offset is the number of rows already received, so a rebuilt request asks for the
		// rows that follow.
		localInputMap.put("client_recieved", this.getClientReceivedCount()+"");
		localInputMap.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		localInputMap.put("timestamp", lgnDTO.getTimeStamp()+"");
		
		// The URL repeats the map's values and adds the access token.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction=local_melimucourse_get_page_detail&wstoken="+ ApplicationUtil.accessToken +"&pageid="+this.getEntityId()+"&client_recieved="+this.getClientReceivedCount()+"&timestamp="+lgnDTO.getTimeStamp()+"&localdevicetoken="+lgnDTO.getLocalDeviceToken()+"&moodlewsrestformat=json");
		
		// Add the created input params map to the parent classes input params.
		setInputParameters(localInputMap);

	}

	@Override
	public LoginDTO getServiceAuthParams() {
		return lgnDTO;
	}
	
	@Override
	public String getServiceName() {
		return serviceName;
	}
	
	@Override
	public void setEntityID(String entityId) {
		
		this.entityId = entityId;
	}

	@Override
	public String getServiceURL() {
		return serviceURL;
	}
	
	public void setServiceURL(String serviceURL) {
		// A leading space is prepended, and it then appears inside the log messages built as name
		// plus URL.
		this.serviceURL = " "+serviceURL;
	}
	
	@Override
	public String getNetworkSuccessLog() {
		return networkSuccessMessage;
	}
	
	@Override
	public String getNetworkFailedLog() {
		return networkFailedMessage;
	}
	
	@Override
	public String getEntityId() {
		return entityId;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}
	
	/**
	 * Responses are not kept here. getServiceResponse and getException below return null even
	 * after an exception was recorded.
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {
		
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public Context getContext() {
		return context;
	}
	
	@Override
	public Exception getException() {
		return null;
	}

	@Override
	public String getEntityTime() {
		return entityTime;
	}

	@Override
	public boolean processPageModule() {

		boolean isSaved = false;
		try
		{
			// With the base defaults of 1 and 0, the loop runs at least once.
			while(this.clientReceived < this.totalCount) 
			{
				HTTPResponseDTO commandParam = getResponseFromServer();
				// A null response only records the failure message; the parse below still receives
				// it.
				if(commandParam == null)
					this.networkFailedMessage = "local_melimucourse_get_page_detail"+ this.serviceURL;
				else
					this.networkSuccessMessage = "local_melimucourse_get_page_detail"+ this.serviceURL;
				// With no access token or no connection, the parse is skipped, and the method
				// returns false unless the counters already match.
				if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context))
				{
					TopicPageArrayDTOSerialized responseObj = JSONFactory.getInstance().parsePageListDetailResponse(commandParam,this.getContext());
					// A null parse result is treated as nothing to download and counts as success.
					if (responseObj==null) 
					{
						printLog.d("course content sync ","page detail response details list is empty--------");
						return true;
					}

					// A batch is accepted only when the status is "success" and the local checksum
					// equals the server checksum.
					if (responseObj.getStatus().trim().equals("success") && responseObj.getServerDataLocalChecksum() != null && responseObj.getServerDataLocalChecksum().trim().equals(responseObj.getServerChecksum())) 
					{
						String totlaCountvalue = responseObj.getTotalrecords();
						if(totlaCountvalue != null && !totlaCountvalue.equals(""))
						this.totalCount = Integer.parseInt(totlaCountvalue);
						this.clientReceived = this.clientReceived +responseObj.getData().size();
					
						if(this.totalCount > 0)
						{
							isSaved = DBAdapter.getDBAdapterInstance(context).savePageList(responseObj,this.getContext(),ApplicationConstantBase.isRegularSyc);
							if (!isSaved) 
							{
								return isSaved;
							}
							// When rows remain, the counters are stored and the request is rebuilt
							// before recursing. The recursion advances the same fields that the
							// loop condition re-checks. A failed result returns false.
							if (this.totalCount != this.clientReceived && this.clientReceived <= this.totalCount && responseObj.getData().size() > 0) {
								
								this.setClientReceivedCount(clientReceived);
								this.setTotalCount(this.totalCount);
								
								setInput();
								if (!processPageModule()) {
									return false;
								}
								continue;
							}
						}
						else
						{
							printLog.d("participant content sync ","page list  have Blank Value");
						}
						
					}
					else if(responseObj.getTotalrecords()!= null && responseObj.getTotalrecords().equals("0")) // Added for if No records are available
					{
						// totalCount becomes -1 so the loop condition cannot hold again, and the
						// return below reports success.
						this.totalCount = -1;
					}
					else
					{
						// Any other rejected batch aborts with false, as the counters
						// are unchanged.
						return false;
					}
					// Reached after an accepted batch that leaves no rows, a total of zero or
					// less, or the zero-records case.
					return true;
				}
				if(this.totalCount != this.clientReceived)
					return false;
				break;
			}
			// Reached when the loop ends after a recursive call; it returns this level's save
			// result.
			return isSaved;

		} catch (Exception e) {
			// No event is fired here; the false result makes processCommand fire
			// internal-network-failed.
			this.exceptionMessage = e;
			this.networkFailedMessage = "local_melimucourse_get_page_detail"+ this.serviceURL;
		}
		
		return false;
	}

}
