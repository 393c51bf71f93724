/*
 * Sends a forum post written offline to the server into a forum discussion. createRequestParams
 * builds the parameter map and URL from the entity's pending post unless that post is already
 * listed as sending. run then goes through processCommand, which sends the request once and keeps
 * the reply in responseObj. Unlike the chat and discussion services, the step that follows a reply
 * does nothing, so no local row is changed here.
 */
package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.PendingForumPostListDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SendPendingForumPostService extends SyncBaseActivity implements Runnable {

	/**
	 * Set by the first successful send; after that, every run takes the empty follow-up branch, so
	 * this instance does not send the post again.
	 */
	private Object responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	private String checksumValue="0";

	public SendPendingForumPostService()
	{
		entityClassName = SendPendingForumPostService.class.getSimpleName();
		serviceName = ApplicationConstantBase.ADD_FORUM_POST;
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand()
	{
		try
		{
			//a response already received means only the local handling is left to do
			if(responseObj != null)
			{
				// The follow-up is empty and fires no event, so this branch reports nothing to
				// SyncEventManager.
				sendpendingFroumPost();
			}
			else if (getInputParameters() == null || getInputParameters().equals(""))
			{
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			}
			else
			{
				responseObj = getResponseFromServer();
				// A null reply is a network failure and leaves responseObj null, so a later run
				// sends again.
				if(responseObj == null)
				{
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
				}
				else
				{
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
				}
			}
		}
		catch (Exception exp)
		{
			exceptionMessage = exp;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	//builds the request only when this post is not already in the sending sync status list
	@Override
	protected void createRequestParams() {
		SendingSyncStatusListDto sync = SendingSyncStatusListDto
				.getSendingSyncListStatusDtoInstance();

		// Looked up under the type addpost; a null status list means no post is treated as
		// sending.
		if ((sync.getSendingSyncStatusList() == null) || (!sync
				.getSendingElementInList("addpost", getEntityId()))) {
			PendingForumPostListDTO listPendingForumPostListDTO = (PendingForumPostListDTO) getEntityDTO();
			Map inputParams = new HashMap<>();


			inputParams.put("wsfunction" , ApplicationConstantBase.ADD_FORUM_POST);
			inputParams.put("userid" , listPendingForumPostListDTO.getUserId());
			inputParams.put("courseid" , listPendingForumPostListDTO.getCourseId());
			inputParams.put("discussionid" , listPendingForumPostListDTO.getDiscussionId());
			// The map sends parent as the fixed text "0".
			inputParams.put("parent" , "0");
			inputParams.put("subject" ,listPendingForumPostListDTO.getSubject());
			inputParams.put("message" , listPendingForumPostListDTO.getMessage());
			inputParams.put("localdevicetoken" , lgnDTO.getLocalDeviceToken());
			inputParams.put("timestamp", "" + lgnDTO.getTimeStamp());

			// The URL carries the same fields as query parameters, together with the access token.
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json" + "&wsfunction="
					+ ApplicationConstantBase.ADD_FORUM_POST +
					"&userid=" + listPendingForumPostListDTO.getUserId()
					+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
					+ "&timestamp=" + lgnDTO.getTimeStamp()
					+ "&courseid=" + listPendingForumPostListDTO.getCourseId()
					+ "&discussionid=" + listPendingForumPostListDTO.getDiscussionId()
					+ "&parent=" + listPendingForumPostListDTO.getParent()
					+ "&subject=" + listPendingForumPostListDTO.getSubject()
					+ "&message=" + listPendingForumPostListDTO.getMessage());
			setInputParameters(inputParams);
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

	//nothing is updated locally after a forum post has been sent
	public void sendpendingFroumPost() {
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
