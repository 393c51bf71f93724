/*
 * Sends one locally stored chat room message to the server and then marks it as sent in the local
 * database. The sync manager calls run, which goes through processCommand in two phases that share
 * the responseObj field. While that field is null, the server is called with the parameters and
 * URL that createRequestParams must already have set, and the outcome is reported as a network
 * event. Once it holds a reply, the next run parses it, updates the chatroom_messages row and
 * reports a worker event. All outcomes go to SyncEventManager instead of being returned.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.PendingForumPostListDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SendPendingChatsService extends SyncBaseActivity implements
		Runnable {

	/**
	 * Holds the raw server reply between runs; being non-null is what moves processCommand from
	 * sending to the local update, and nothing in this class sets it back to null, so later runs
	 * repeat the update phase.
	 */
	private Object responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

	private String checksumValue="0";

	public SendPendingChatsService()
	{
		entityClassName = SendPendingChatsService.class.getSimpleName();
		serviceName = "local_melimucourse_add_chat_room_post";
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
			//a response already received means only the local status update is left to do
			if(responseObj != null)
			{
				updateChatMessageStatus();
			}
			else if (getInputParameters() == null || getInputParameters().equals(""))
			{
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			}
			else
			{
				responseObj = getResponseFromServer();
				// A null reply is a network failure; responseObj stays null, so a later run sends
				// again.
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

	//builds the request only when this chat is not already in the sending sync status list
	@Override
	protected void createRequestParams() {
		SendingSyncStatusListDto sync = SendingSyncStatusListDto
				.getSendingSyncListStatusDtoInstance();

		// The sending list is checked under the type addchats with this entity id; when the list
		// itself is null, every message is treated as not yet sending.
		if ((sync.getSendingSyncStatusList() == null) || (!sync
				.getSendingElementInList("addchats", getEntityId()))) {
			PendingForumPostListDTO listPendingForumPostListDTO = (PendingForumPostListDTO) getEntityDTO();
			Map inputParams = new HashMap<>();


			inputParams.put("wsfunction" , "local_melimucourse_add_chat_room_post");
			inputParams.put("userid" , listPendingForumPostListDTO.getUserId());
			inputParams.put("courseid" , listPendingForumPostListDTO.getCourseId());
			inputParams.put("discussionid" , listPendingForumPostListDTO.getDiscussionId());
			inputParams.put("parent" , listPendingForumPostListDTO.getParent());
			inputParams.put("subject" ,listPendingForumPostListDTO.getSubject());
			inputParams.put("message" , listPendingForumPostListDTO.getMessage());
			inputParams.put("localdevicetoken" , lgnDTO.getLocalDeviceToken());
			// Concatenating with an empty string stores the timestamp in the map as text.
			inputParams.put("timestamp", "" + lgnDTO.getTimeStamp());
			inputParams.put("localchatpostid" , listPendingForumPostListDTO.getLocalID());
			inputParams.put("wsmelimuserviceversion" , "v2");

			// The URL repeats the same values as query parameters, together with the access token.
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json" + "&wsfunction=local_melimucourse_add_chat_room_post"
					+ "&userid=" + listPendingForumPostListDTO.getUserId()
					+ "&localdevicetoken=" + lgnDTO.getLocalDeviceToken()
					+ "&timestamp=" + lgnDTO.getTimeStamp()
					+ "&courseid=" + listPendingForumPostListDTO.getCourseId()
					+ "&discussionid=" + listPendingForumPostListDTO.getDiscussionId()
					+ "&parent=" + listPendingForumPostListDTO.getParent()
					+ "&subject=" + listPendingForumPostListDTO.getSubject()
					+ "&message=" + listPendingForumPostListDTO.getMessage()
					+ "&localchatpostid=" + listPendingForumPostListDTO.getLocalID()
					+"&wsmelimuserviceversion=v2");
			setInputParameters(inputParams);
		}
	}


	public void updateChatMessageStatus() {
		try
		{
			if(responseObj != null)
			{
				PendingForumPostListDTO listpendingListDTO = JSONFactory.getInstance().parseForumChatServiceResponse((HTTPResponseDTO) responseObj);
				// Only status "1" counts as success and any other value reports a worker failure;
				// a null status throws and ends in the catch with the same result.
				if(listpendingListDTO.getStatus().equals("1"))
				{
					printLog.d("course finder high ", "chat return fourmPostServerId is---------> " + listpendingListDTO.getReturnForumServerId());

					ContentValues cv =new ContentValues();
					cv.put("server_chat_id",listpendingListDTO.getReturnForumServerId() );
					cv.put("sent_status","1");
					// The sent_status=0 condition limits the change to a still-unsent row: for
					// entity id 7 the filter is id='7' and sent_status=0, so a row already marked
					// sent keeps its values.
					ApplicationUtil.getInstance().updateDataInDB("chatroom_messages", cv, context, "id='"+getEntityId()+"' and sent_status=0", null);

					printLog.d("course finder high ", "chat send successfully now update serverid and status local database");
					// The reply is stored before the success event, so handlers of that event can
					// read it through getServiceResponse.
					setServiceResponse(responseObj);

					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}
				else
				{
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}
			}
			else
			{
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		}
		catch(Exception exp)
		{
			exceptionMessage = exp;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;
	}

	@Override
	public Object getServiceResponse() {
		return serviceResponse;
	}

	@Override
	public void setEntityID(String entityId)
	{
		this.entityId = entityId;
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
