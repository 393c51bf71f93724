package com.talbevel.app.sync.syncmanager;

import android.content.Context;

import com.talbevel.app.bean.DiscussionPostListArrayDTOSerialized;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the posts of one discussion (the entity id) modified after the entity time. It saves
 * the posts page by page and reports success or failure as an internal network event.
 */
public class ForumDiscussionPostDetailSyncService extends PageModuleBaseActivity implements Runnable {

	/*
	 * @desc : constructor with assignment of the servicename;
	 * @param : null
	 * @return : null
	 */
	public ForumDiscussionPostDetailSyncService() {
		this.serviceName = ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL;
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
		// Errors raised while firing the result event are only logged, so run never throws.
		try {
			if(processResult) {
				MLog.info("forum discussion post detail list to download starts process command called");
				SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(this);
			} else {
				MLog.info("forum discussion post detail list to download starts process command failed called");
				SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(this);
			}
		} catch(Exception e) {
			ApplicationUtil.loggerInfo(e);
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
		map.put("wsfunction", ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL);
		// The discussion id is sent as "discussionid", together with the count of posts already
		// received.
		map.put("discussionid", this.getEntityId());
		map.put("lasttimemodified", this.getEntityTime());
		map.put("client_received", this.getClientReceivedCount()+"");
		map.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		map.put("timestamp", ""+lgnDTO.getTimeStamp());
		map.put("wsmelimuserviceversion", "v2");

		setServiceURL(ApplicationConstantBase.SERVICE_URL + "/webservice/rest/server.php?wsfunction=" + 
				ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL + "&wstoken=" + 
				ApplicationUtil.accessToken + "&discussionid=" + getEntityId() + "&client_received=" +
				getClientReceivedCount() + "&timestamp=" + lgnDTO.getTimeStamp() +
				"&localdevicetoken=" + lgnDTO.getLocalDeviceToken() +
				"&moodlewsrestformat=json&lasttimemodified=" + getEntityTime() + 
				"&wsmelimuserviceversion=v2");

		setInputParameters(map);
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
		HTTPResponseDTO httpTimeDTO = null;
		boolean responseStatus = false;
		try {
			// Paging loop. Each accepted page adds its row count to clientReceived, and totalCount
			// comes from the server. Example: with 30 posts sent as 20 and 10, paging ends after
			// the second page.
			while(this.clientReceived < this.totalCount) {
				httpTimeDTO = this.getResponseFromServer();
				if(httpTimeDTO == null) {
					networkFailedMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL+serviceURL;
				} else {
					networkSuccessMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL+serviceURL;
				}
				if(ApplicationUtil.accessToken != null && !ApplicationUtil.accessToken.equals("") && ApplicationUtil.checkInternetConn(context)){
					DiscussionPostListArrayDTOSerialized[] forumDiscussPostListArray = JSONFactory.getInstance().parseDiscussionPostListResponse(httpTimeDTO);
					// Every parsed page is handed to setServiceResponse before it is validated.
					if(forumDiscussPostListArray != null){
						setServiceResponse(forumDiscussPostListArray);
					} else {
						printLog.d("course content sync ", "forum discussion post detail response details list is empty--------");
						// An unparseable response counts as nothing to save and returns success.
						return true;
					}
					// A page is used only when the status is "success" and the local checksum
					// value equals the server checksum.
					if(forumDiscussPostListArray != null && forumDiscussPostListArray[0].getStatus().trim().equals("success") && forumDiscussPostListArray[0].getServerDataLocalChecksum() != null && forumDiscussPostListArray[0].getServerDataLocalChecksum().trim().equals(forumDiscussPostListArray[0].getServerChecksum())){
						totalCount = forumDiscussPostListArray[0].getTotalcount();
						clientReceived = clientReceived + forumDiscussPostListArray[0].getData().size();
						
						if(this.totalCount > 0) {
							responseStatus = DBAdapter.getDBAdapterInstance(context).saveForumDiscussionpost(forumDiscussPostListArray[0], context, getEntityId(), ApplicationConstantBase.isRegularSyc);		
							if(responseStatus)  {
								if(totalCount == clientReceived){
									return true;
								} else if(totalCount != clientReceived) {
									if(clientReceived > totalCount || forumDiscussPostListArray[0].getData().isEmpty()){
										printLog.d("forum discussion post content sync ", "forum discussion list total value is now saved");
										return true;
									} else {
										// Before the recursive call, the counts are stored and the
										// request is rebuilt with the new client_received. The
										// recursion shares the counters, so this loop ends once
										// all rows are in. A failed recursion makes this call fail.
										this.setClientReceivedCount(this.clientReceived);
										this.setTotalCount(this.totalCount);
										setInput();					
										if (!processPageModule()) {
											return false;
										}
									}
								}
							} else {
								// A failed save leaves the loop with responseStatus false. The
								// call then fails unless the counts already match.
								break;
							} 						
						} else {
							printLog.d("forum discussion post content sync ", "forum discussion list  have Blank Value");
							return true;
						}
					} else if (forumDiscussPostListArray[0] != null && forumDiscussPostListArray[0].getTotalcount() ==0) {					
						// A total of 0 means the discussion has no posts. Setting -1 ends paging
						// as success.
						totalCount = -1;
						return true;
					} else {
						return false;
					}
				} else if (totalCount != clientReceived) {
					return false;
				}
			}
		} catch(Exception e) {
			this.exceptionMessage = e;
			networkFailedMessage = ApplicationConstantBase.GET_FORUM_DISCUSSION_POST_DETAIL+serviceURL;
			responseStatus = false;
		}
		// Equal counts return success, even after an exception or a failed save.
		if(clientReceived ==totalCount){
			return true;
		}
		return responseStatus;
	}

	@Override
	public Exception getException() {
		return null;
	}
}
