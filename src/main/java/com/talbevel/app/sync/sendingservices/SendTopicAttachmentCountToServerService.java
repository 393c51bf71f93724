/*
 * Uploads pending read counts for topics and attachments, then marks the uploaded rows as synced.
 * createRequestParams calls createTopicReadDataString, which queries the local topic_user and
 * content_user tables for rows with read_count above zero and is_sync 'N'. It joins those rows
 * into one delimited string and records their ids in topicIdList and contentIdList. The first
 * processCommand call sends the string and stores the reply in responseObj. A later call passes
 * that reply to sendTopicAttachmentReadCountToServer, which on status "1" sets is_sync to 'Y' for
 * every recorded id, so those rows are not sent again, and then fires the worker outcome.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SendTopicAttachmentCountToServerService extends SyncBaseActivity
		implements Runnable {

	private Object responseObj = null;
	/**
	 * Server ids of the topic rows in the most recently built data string; read when marking rows
	 * synced, so the rows marked match the rows that were sent.
	 */
	private ArrayList<String> topicIdList;
	/**
	 * Server ids of the content_user rows in the most recently built data string, used in the same
	 * way for the attachment side.
	 */
	private ArrayList<String> contentIdList;

	public SendTopicAttachmentCountToServerService() {
		super();
		entityClassName = SendTopicAttachmentCountToServerService.class
				.getSimpleName();
		serviceName = ApplicationConstant.SEND_ATTACHMENT_READ_COUNT;
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {

			if (responseObj != null) {
				sendTopicAttachmentReadCountToServer();
			} else {
				// Parameters exist only when createRequestParams found pending rows; otherwise the
				// job is reported finished without a network call.
				if (getInputParameters() != null	&& !getInputParameters().equals("")) {
					// input parameters are sent to the service
					responseObj = getResponseFromServer();

					if (responseObj == null) {
						// when server response is null
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
					} else {
						// when server response is not null

						networkSuccessMessage = ""+serviceName + "=="
								+ serviceURL;

						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
					}
				} else {
					// no input parameters: nothing to send

					networkSuccessMessage = ""+serviceName + "=="
							+ serviceURL;

					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}
			}
		} catch (final Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	@Override
	protected void createRequestParams() {

		// t:userid:topic_id:readcount:sptimetp:pretimeup ||| a:userid:topic_id:attach_id:readcount

		String dataString = createTopicReadDataString();
		
		// When nothing is pending, this method sets no parameters and no URL.
		if (dataString != null && !dataString.isEmpty()) {

			Map<String, String> inputParameters = new HashMap<String, String>();
			inputParameters.put("wsfunction", ApplicationConstant.SEND_ATTACHMENT_READ_COUNT);
			inputParameters.put("string", dataString);
			inputParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
			inputParameters.put("timestamp", "" + lgnDTO.getTimeStamp());

			String COMMAND_STR = ApplicationConstant.SERVICE_URL	+ "/webservice/rest/server.php?"
					+ ("wsfunction=" + ApplicationConstant.SEND_ATTACHMENT_READ_COUNT)
					+ ("&wstoken=" + ApplicationUtil.accessToken)
					+ ("&string=" + dataString) + ("" + "&timestamp=" + lgnDTO.getTimeStamp())
					+ ("&localdevicetoken=" + lgnDTO.getLocalDeviceToken())
					+ ("&moodlewsrestformat=json");

			setServiceURL(COMMAND_STR);
			setInputParameters(inputParameters);
		}

	}

	public void sendTopicAttachmentReadCountToServer() {

		try {
			if (responseObj != null) {
				String status = null;
				status = JSONFactory.getInstance().parseTopicReadServiceresponse(
						(HTTPResponseDTO) responseObj);

				// Rows are marked synced only after the server confirms with "1"; on any other
				// status they stay 'N' and are included again the next time the data string is
				// built.
				if (status != null && status.equals("1")) {

					ContentValues cv = new ContentValues();
					cv.put("is_sync", "Y");

					if (topicIdList != null) {
					    for (int i = 0; i < topicIdList.size(); i++) {
     					    // Each id gets its own where clause, so one database update runs per
     					    // row.
     					    String where = "topic_server_id='" + topicIdList.get(i) + "'";
    						ApplicationUtil.getInstance().updateDataInDB("topic_user", cv, context, where, null);
					    }
					}

					if (contentIdList != null) {
					    for (int i = 0; i < contentIdList.size(); i++) {
					    	String where = "server_id='" + contentIdList.get(i) + "'";
    						ApplicationUtil.getInstance().updateDataInDB("content_user", cv, context, where, null);
					    }
					}   
					    
				} // if ends

				printLog.d("SendTopicAttachmentCountToServerService ", "Message sent status "+ status);

				if (status != null && status.equals("1")) {
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				} else {
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}
					
			} // if ends
				else {
					// when server response is null
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
				}

		} // try ends
		catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}

	}

	@Override
	public void setEntityID(String entityID) {

		this.entityId = entityID;
	}

	@Override
	public void setDataString(String enteredDataString) {
		this.enteredDataString = enteredDataString;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	private String createTopicReadDataString() {

		String dataString = "";

		// Both lists are recreated on every build, so ids from an earlier build are never marked
		// synced by a later reply.
		topicIdList = new ArrayList<String>();
		contentIdList = new ArrayList<String>();

		// Each topic row yields the server id, read count, time spent reading and pre_use_time, in
		// the column order that the indices below rely on.
		String query = "SELECT  t.topic_server_id, t.read_count , t.spenttime_topic_read, t.pre_use_time FROM topic_user t  where t.read_count>0 AND t.user_id = '" + ApplicationUtil.userId + "' and is_sync = 'N'";
		printLog.d("topic read data count query is ", query);

		ArrayList<ArrayList<String>> reccords = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		if (reccords != null && reccords.size() > 0) {
			// there is at least one record in table

			for (int i = 0; i < reccords.size(); i++) {
				// for loop
				ArrayList<String> tempRecord = reccords.get(i);

				String topicId = tempRecord.get(0);
				String readCount = tempRecord.get(1);
				String sptimetopicRead = tempRecord.get(2);
				String sptimepretopicRead = tempRecord.get(3);

				topicIdList.add(topicId);

				/* topic data read count formatting */

				String dataItems = "t" + ":" + ApplicationUtil.userId + ":" + topicId + ":" + readCount + ":"+ sptimetopicRead + ":" + sptimepretopicRead + "|||";

				dataString = dataString + dataItems;

				printLog.d("SendTopicAttachmentCountToServerService ", "topic read data server data in loop is----> "+ dataString);

			} // for ends
		}

		// Attachment rows join content to content_user on server_id. Each yields the topic id,
		// read count, cmid (sent as the attachment id) and the content_user server id that is
		// later marked synced.
		query = "SELECT c.topic_id, cu.read_count, c.cmid, cu.server_id FROM content c JOIN content_user cu ON (c.server_id = cu.server_id AND cu.read_count>0 AND cu.user_id = '"
				+ ApplicationUtil.userId
				+ "' and is_sync = 'N'"
				+ ")";

		reccords = ApplicationUtil.getInstance().selectListFromQuery(query, context);

		printLog.d("SendTopicAttachmentCountToServerService ", "sent attachment read service response for list size " + reccords.size());

		if (reccords != null && reccords.size() > 0) {
			// there is at least one record in table

			for (int i = 0; i < reccords.size(); i++) {
				// for loop
				ArrayList<String> tempRecord = reccords.get(i);

				String topicId = tempRecord.get(0);
				String readCount = tempRecord.get(1);
				String attachment_id = tempRecord.get(2);
				String content_Id = tempRecord.get(3);

				contentIdList.add(content_Id);

				/* attachment data read count formatting */

				if (!dataString.equals("")) {

					// Example: topic 12, cmid 88 and read count 2 for user 7 give
					// "a:7:12:88:2|||", appended after any topic items.
					String dataItems = "a" + ":" + ApplicationUtil.userId + ":"
							+ topicId + ":" + attachment_id + ":" + readCount + "|||";

					dataString = dataString + dataItems;
				} else {
					String dataItems = "a" + ":" + ApplicationUtil.userId + ":"
							+ topicId + ":" + attachment_id + ":" + readCount + "|||";

					dataString = dataItems;
				}

				printLog.d("SendTopicAttachmentCountToServerService ", "topic read data count server data in loop is----> "+ dataString);

			} // for ends
		}

		// strip the trailing "|||" separator
		if (dataString.trim().length() > 3) {
			dataString = dataString.substring(0, dataString.length() - 3);
		}
		printLog.d( "SendTopicAttachmentCountToServerService ","topic read attachment count finally server data is----> "+dataString);

		return dataString;

	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}
	
	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		
	}
}
