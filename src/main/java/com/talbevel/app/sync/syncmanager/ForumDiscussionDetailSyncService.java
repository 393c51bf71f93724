package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.bean.DiscussionListArrayDTOSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the discussions of one forum (the entity id) modified after the entity time. It saves
 * the discussions page by page and reports success or failure as an internal network event.
 */
public class ForumDiscussionDetailSyncService extends PageModuleBaseActivity implements Runnable {

	DiscussionListArrayDTOSerialized[] forumDisListArrDTO = null;
	/*
	 * @desc : constructor with assignment of the servicename;
	 * @param : null
	 * @return : null
	 */
	public ForumDiscussionDetailSyncService() {
		this.serviceName = ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 * @desc : overridden abstract function of the Runnable interface, responsible for handling the services thread
	 * @param : null
	 * @return : null
	 */
	@Override
	public void run() {	
		processCommand();
	}
	
	/*
	 * @desc : overloaded function responsible for processing the entire network call for pageModule download
	 * @param : null;
	 * @return : null;
	 */
	protected void processCommand() {
		boolean processResult = this.processPageModule();
		processCommand(processResult);
		
	}
	
	/*
	 * @desc : function that calls the success/ failure of the service respectively for the page module services
	 * @param : boolean
	 * @return : null
	 */
	@Override
	protected void processCommand(boolean processResult) {
		if(processResult) {
			MLog.info("forum discussion detail list to download starts process command called");
			// setServiceResponse fires the internal-network-succeed event. The array passed in is
			// not stored.
			setServiceResponse(forumDisListArrDTO);
		} else {
			MLog.info("forum discussion list to download starts process command failed called");
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
		}
		
	}
	
	/*
	 * @desc : create the request params for the url hit
	 * @param : null
	 * @return : null
	 */
	@Override
	protected void createRequestParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("wsfunction", ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL);
		// client_received tells the server how many rows are already held, so it can send the next
		// page.
		map.put("forumid", this.getEntityId());
		map.put("lasttimemodified", this.getEntityTime());
		map.put("client_received", this.getClientReceivedCount()+"");
		map.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		map.put("timestamp", ""+lgnDTO.getTimeStamp());
		map.put("wsmelimuserviceversion", "v2");

		setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + 
				ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL + "&wstoken=" + 
				ApplicationUtil.accessToken + "&forumid=" + getEntityId() + "&client_recieved=" +
				getClientReceivedCount() + "&timestamp=" + lgnDTO.getTimeStamp() +
				"&localdevicetoken=" + lgnDTO.getLocalDeviceToken() +
				"&moodlewsrestformat=json&lasttimemodified=" + getEntityTime() + 
				"&wsmelimuserviceversion=v2");
		
		setInputParameters(map);
	}
	/*
	 * @desc : fires the internal network succeed event for this service
	 * @param : Object
	 * @return : null
	 */
	
	@Override
	public void setServiceResponse(Object response) {	
		SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
	}
	
	/*
	 * @desc : interface method, returns the auth parameter injected
	 * @param : null
	 * @return : LoginDTO
	 */
	@Override
	public LoginDTO getServiceAuthParams() {
		return this.lgnDTO;	
	}
	
	/*
	 * @desc : interface method, returns the service name injected
	 * @param : null
	 * @return : String
	 */
	@Override
	public String getServiceName() {
		return this.serviceName;
	}


	/*
	 * @desc : sets the entity id to the object
	 * @param entity id
	 */
	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	/*
	 * @desc : returns the service url name injected
	 * @param : null
	 * @return : serviceURL.
	 */
	@Override
	public String getServiceURL() {
		return serviceURL;
	}
	
	/*
	 * @desc : overridden method to set the service url for the particular service
	 * @param : url
	 * @return : null
	 */
	@Override
	public void setServiceURL(String url) {
		this.serviceURL = " " + url;
	}
	
	/*
	 * @desc : overridden method to get the success network log
	 * @param :  null
	 * @return : network success message
	 */
	@Override
	public String getNetworkSuccessLog() {
		return networkSuccessMessage;
	}
	
	/*
	 * @desc : overridden method to get the failed network log
	 * @param : null
	 * @return : network failed message
	 */
	@Override
	public String getNetworkFailedLog() {
		return networkFailedMessage;
	}
	
	/*
	 * @desc : return the entity id of the object
	 * @param : null
	 * @return : entity id 
	 */
	@Override
	public String getEntityId() {
		return this.entityId;
	}
	

	/*
	 * @desc : sets the occured exception of the network hit to the object
	 * @param : exception
	 * @return : null
	 */
	@Override
	public void setException(Exception exception) {
		this.exceptionMessage = exception;
	}

	/*
	 * @desc : returns the context of the object
	 * @param : null
	 * @return : Context
	 */
	@Override
	public Context getContext() {
		return this.context;
	}

	/*
	 * @desc : returns the entity time of the object
	 * @param : null
	 * @return : entity time
	 */
	@Override
	public String getEntityTime() {
		return this.entityTime;
	}

	@Override
	public boolean processPageModule() {
		boolean processResult = false;
		HTTPResponseDTO httpTimeDTO = null;
		boolean responseStatus = false;
		try {
			// Paging loop. Each accepted page adds its row count to clientReceived, and totalCount
			// comes from the server. Example: with 45 discussions sent as 20, 20 and 5, the counts
			// meet after the third page.
			while(this.clientReceived < this.totalCount) {
				httpTimeDTO = this.getResponseFromServer();
				
				if(httpTimeDTO == null) {
					networkFailedMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL+serviceURL;
				} else {
					networkSuccessMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL+serviceURL;
				}
				
				if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)){
					forumDisListArrDTO= JSONFactory.getInstance().parseDiscussionListResponse(httpTimeDTO);
					if(forumDisListArrDTO == null) {
						printLog.d("course content sync ", "forum discussion detail response details list is empty--------");
						processResult = true;
						break;
					}else if(forumDisListArrDTO != null && forumDisListArrDTO[0].getStatus().trim().equals("success") && forumDisListArrDTO[0].getServerDataLocalChecksum() != null && forumDisListArrDTO[0].getServerDataLocalChecksum().trim().equals(forumDisListArrDTO[0].getServerChecksum())){
					totalCount = forumDisListArrDTO[0].getTotalcount();
					clientReceived = clientReceived + forumDisListArrDTO[0].getData().size();
					
					if(this.totalCount > 0) {
						responseStatus = DBAdapter.getDBAdapterInstance(
								context).saveForumDiscussion(forumDisListArrDTO[0],
										this.getEntityId(),this.getContext(),ApplicationConstantBase.isRegularSyc);					
						
						if(responseStatus)  {
							if(totalCount == clientReceived){
								processResult = true;
								break;
							}else if(totalCount != clientReceived){
								// Receiving more rows than the server total still ends paging as
								// complete.
								if(clientReceived > totalCount || forumDisListArrDTO[0].getData().isEmpty()){
									processResult = true;
									break;
								}							
								else{// fetch the next page
									// Before the recursive call, the counts are stored and the
									// request is rebuilt with the new client_received. The
									// recursion shares clientReceived and totalCount with this
									// loop, so once all rows are in, this frame's loop ends too.
									// A failed recursion makes this call fail as well.
									this.setClientReceivedCount(this.clientReceived);
									this.setTotalCount(this.totalCount);
									setInput();					
									if (!processPageModule()) {
										processResult = false;
										break;
									}
								}
							}
						} else {
							processResult = false;
							break;
						} 						
					} else {
						printLog.d("participant content sync ", "forum discussion list  have Blank Value");
						processResult = true;
						break;
					}
				}else if (forumDisListArrDTO[0] != null && forumDisListArrDTO[0].getTotalcount() ==0) {					
					// A total of 0 means the forum has no discussions. Setting -1 ends the loop
					// and counts as success.
					totalCount = -1;
					processResult = true;
					break;
				} else {
					processResult = false;
					break;
				}
				} else if (totalCount != clientReceived) {
					processResult = false;
					break;
				}
				processResult = responseStatus;
			}
		} catch(Exception e) {
			this.exceptionMessage = e;
			networkFailedMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_DETAIL+serviceURL;
			processResult = false;
		}
		// Equal counts make the result true, even after an earlier false or an exception.
		if(totalCount==clientReceived){
			processResult = true;
		}
		return processResult;
	}

	@Override
	public Exception getException() {
		return null;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
