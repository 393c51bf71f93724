/*
 * Sends a forum discussion created offline to the server and then rewrites local rows to use the
 * ids the server assigned. Work is split over two runs of processCommand that share responseObj:
 * the first sends the request prepared by createRequestParams and stores the reply, and a later
 * run, seeing the reply set, calls updateForumDiscussionStatus. That method updates the discussion
 * row and its posts in forum_post and forum_post_Virtual, then broadcasts the new id to the forum
 * screen before reporting success.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.bean.DiscussionListDTO;
import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SendPendingForumDiscussionsService extends SyncBaseActivity implements Runnable
{

	/**
	 * Non-null once the server has replied; that state selects the update phase on the next run.
	 */
	private Object responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();

	public SendPendingForumDiscussionsService()
	{
		entityClassName = SendPendingForumDiscussionsService.class.getSimpleName();
		serviceName = ApplicationConstantBase.ADD_FORUM_DISCUSSION;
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
				updateForumDiscussionStatus();
			}
			else if (getInputParameters() == null || getInputParameters().equals(""))
			{
				networkSuccessMessage = serviceName + "==" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
			}
			else
			{
				responseObj = getResponseFromServer();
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

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

	//builds the request only when this discussion is not already in the sending sync status list
	@Override
	protected void createRequestParams() {
		SendingSyncStatusListDto sync = SendingSyncStatusListDto
				.getSendingSyncListStatusDtoInstance();

		// Checked under the type adddiscussion with the local entity id; a null status list lets
		// the request be built.
		if ((sync.getSendingSyncStatusList() == null) || (!sync
				.getSendingElementInList("adddiscussion", getEntityId()))) {
			DiscussionListDTO listDiscussionListDTO = (DiscussionListDTO) getEntityDTO();
			Map inputParams = new HashMap<>();


			inputParams.put("wsfunction" , ApplicationConstantBase.ADD_FORUM_DISCUSSION);
			inputParams.put("userid" , ApplicationUtil.userId);
			inputParams.put("courseid" , listDiscussionListDTO.getCourseId());
			inputParams.put("forumid" , listDiscussionListDTO.getForumId());
			inputParams.put("subject" ,listDiscussionListDTO.getSubject());
			inputParams.put("message" , listDiscussionListDTO.getMessage());
			inputParams.put("localdevicetoken" , lgnDTO.getLocalDeviceToken());
			inputParams.put("timestamp", "" + lgnDTO.getTimeStamp());

			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wstoken=" + ApplicationUtil.accessToken + "&moodlewsrestformat=json" + "&wsfunction='"
					+ ApplicationConstantBase.ADD_FORUM_DISCUSSION +
					"'&userid='" + listDiscussionListDTO.getUserId()
					+ "'&localdevicetoken='" + lgnDTO.getLocalDeviceToken()
					+ "'&timestamp='" + lgnDTO.getTimeStamp()
					+ "'&courseid=" + listDiscussionListDTO.getCourseId()
					+ "&forumid=" + listDiscussionListDTO.getForumId()
					+ "&&subject=" + listDiscussionListDTO.getSubject()
					+ "&message=" + listDiscussionListDTO.getMessage());
			setInputParameters(inputParams);
		}
	}


	public void updateForumDiscussionStatus() {
		try
		{
			if(responseObj != null)
			{
				// Parsing yields the status together with the server discussion id and post id
				// used below.
				DiscussionListDTO listDiscussionListDTO = JSONFactory.getInstance().parseDiscussionServiceResponse((HTTPResponseDTO) responseObj);
				// Any status other than "1" reports a worker failure and leaves the local ids
				// untouched; a null status throws into the catch.
				if(listDiscussionListDTO.getStatus().equals("1"))
				{
					printLog.d("course finder high ", "forum discussion post send successfully to server now to delete from local database");

					ContentValues cv =new ContentValues();
					cv.put("server_discussion_id",listDiscussionListDTO.getDiscusstionId());
					// Example: local discussion 12 answered with server discussion 340 and post
					// 905 sets server_discussion_id to 340 on the row with id '12'.
					ApplicationUtil.getInstance().updateDataInDB("forum_discusstion", cv, context, " id='" +getEntityId()+"'", null);

					// Both post tables are matched on the old local discussion id and have it
					// replaced by the server id, so in the example rows with discussion '12'
					// become discussion 340 with server_post_id 905, and the local id no longer
					// matches them afterwards.
					ContentValues cv2 =new ContentValues();
					cv2.put("server_post_id",listDiscussionListDTO.getPostID());
					cv2.put("discussion",listDiscussionListDTO.getDiscusstionId());
					ApplicationUtil.getInstance().updateDataInDB("forum_post", cv2, context, " discussion='" +getEntityId()+"'", null);

					// The same values go to forum_post_Virtual with the same local-id filter,
					// because each table is matched on its own.
					ApplicationUtil.getInstance().updateDataInDB("forum_post_Virtual", cv2, context, " discussion='" +getEntityId()+"'", null);
					// The broadcast comes only after the database updates, so a listener that
					// reloads on it sees the server ids.
					DisplayLoggingInfoDiscussion(listDiscussionListDTO.getDiscusstionId());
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
			// Parse or database errors report a worker failure; responseObj stays set, so a rerun
			// retries the update phase without sending again.
			exceptionMessage = exp;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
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

	/**
	 * Sends an in-process broadcast with action com.course.forum.screen and the new server
	 * discussion id in the extra newdisID; only receivers registered with LocalBroadcastManager in
	 * this app get it.
	 */
	private void DisplayLoggingInfoDiscussion(String newDiscussionID) {

		Intent intent = new Intent("com.course.forum.screen");
		intent.putExtra("newdisID",newDiscussionID);
		intent.setAction("com.course.forum.screen");
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		localBroadcastManager.sendBroadcast(intent);

	}
}
