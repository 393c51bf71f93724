/*
 * Sends one locally stored message to the add-message web service and, on a confirmed reply,
 * writes the returned server id into the local inbox row and announces the send.
 * createRequestParams skips a message already listed as being sent; otherwise it decodes the
 * ask-teacher field and builds the parameter map and URL from the stored MessageListDTO. run
 * drives processCommand in two phases: the first fetches the reply, and a later one lets
 * sendMessageToServer parse it. That step updates admin_message_inbox or message_inbox, sends a
 * local broadcast and writes a device log entry. entityId, the local message id, ties these steps
 * together.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.MessageListDTO;
import com.talbevel.app.bean.SendingSyncStatusListDto;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class SendMessageToServerService extends SyncBaseActivity implements Runnable {

	/**
	 * Null until the server reply has been fetched; once set, the next run processes the reply
	 * instead of fetching it.
	 */
	private Object responseObj = null;
	/**
	 * Stays unset when createRequestParams returns early for a message already being sent, which
	 * is why sendMessageToServer checks it for null.
	 */
	private MessageListDTO msgDTO;

	/**
	 * Constructor for the send message sync service
	 */
	public SendMessageToServerService() {
		entityClassName = SendMessageToServerService.class.getSimpleName();
		serviceName = ApplicationConstant.USER_MESSAGE_ADD;
		initializeLogger();
		setIsPrior(true);
	}

	/**
	 * Entry point when the service is run as a thread.
	 */
	@Override
	public void run() {
		processCommand();
	}

	/**
	 * Process the service response here and then fire to UI either success or
	 * failure
	 */
	protected void processCommand() {
		try {
			// a stored response means the server call is done and only needs processing
			if (responseObj != null) {
				sendMessageToServer();
			} else {
				// A request is made only when input parameters exist. Without them nothing is
				// sent, and the run is reported straight away as worker success.
				if (getInputParameters() != null && !getInputParameters().equals("")) {
					responseObj = getResponseFromServer();
					if (responseObj == null) {
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
					} else {
						networkSuccessMessage = serviceName + "==" + serviceURL;
						SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(this);
					}
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);

				}
			}

		} catch (Exception exx) {
			// Any exception in either phase is reported as a network failure, with the service
			// name and URL joined without a separator.
			exceptionMessage = exx;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	/**
	 * createRequestParams is used to set a hash map which contains the service
	 * parameters or name value pairs. This hash map is used to place the request
	 * to the server.
	 */
	@Override
	protected void createRequestParams() {
		SendingSyncStatusListDto sendingSyncListStatusDtoInstance = SendingSyncStatusListDto
				.getSendingSyncListStatusDtoInstance();
		// skip messages that are already being sent
		if (sendingSyncListStatusDtoInstance.getSendingSyncStatusList() != null) {
			// Returns before building any parameters when an "addmessages" entry for this local id
			// is already in the sending list.
			if (!sendingSyncListStatusDtoInstance.getSendingElementInList("addmessages", getEntityId())) {
			} else {
				return;
			}
		}
		Map<String, String> serviceParameters = new HashMap<String, String>();
		msgDTO = (MessageListDTO) getEntityDTO();
		String askquestionFLag = "0";
		String courseid = "0";
		// askTeacher is either "0" or "flag,courseid"
		if (msgDTO.getAskTeacher().trim().equals("0")) {
			askquestionFLag = "0";
		} else {
			// askTeacher is "flag" or "flag,courseid". For example, "1,42" gives flag 1 and course
			// 42, while "1" gives flag 1 and course 0.
			String val[] = msgDTO.getAskTeacher().split(",");
			askquestionFLag = val[0];
			if (val.length > 1) {
				courseid = val[1];
			}
		}

		serviceParameters.put("wsfunction", ApplicationConstant.USER_MESSAGE_ADD);
		serviceParameters.put("useridfrom", msgDTO.getUseridfrom().trim());
		serviceParameters.put("useridto", msgDTO.getUseridto().trim());
		serviceParameters.put("subject", msgDTO.getSubject());
		serviceParameters.put("fullmessage", msgDTO.getFullmessage());
		serviceParameters.put("askquestionflag", askquestionFLag);
		serviceParameters.put("courseid", courseid);
		serviceParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		serviceParameters.put("timestamp", lgnDTO.getTimeStamp() + "");

		setServiceURL(ApplicationConstant.SERVICE_URL + "/webservice/rest/server.php"
				+ "?wsfunction=" + ApplicationConstant.USER_MESSAGE_ADD + "&"
				+ "wstoken=" + ApplicationUtil.accessToken + "&"
				+ "useridfrom=" + msgDTO.getUseridfrom() + "&" + "useridto="
				+ msgDTO.getUseridto() + "&" + "subject=" + msgDTO.getSubject() + "&"
				+ "fullmessage=" + msgDTO.getFullmessage() + "&" + "askquestionflag="
				+ askquestionFLag + "&" + "courseid=" + courseid + "&"
				+ "timestamp=" + lgnDTO.getTimeStamp() + "&"
				+ "localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&"
				+ "moodlewsrestformat=json");
		setInputParameters(serviceParameters);
	}

	/**
	 * Send the message to server
	 */
	public void sendMessageToServer() {
		try {
			if (responseObj != null) {
				MessageListDTO serverMessageDto = JSONFactory.getInstance()
						.parseSentMessageResponse((HTTPResponseDTO) responseObj);
				// Only status "1" updates the row and fires success. Any other status leaves the
				// row unsynced and fires no event. A null DTO or status throws and is reported as
				// worker failure.
				if (serverMessageDto.getServerStatus().equals("1")) {
					ContentValues values = new ContentValues();
					values.put("server_id", serverMessageDto.getServerId());
					values.put("is_sync", "Y");
					printLog.d("course finder high ", "new message is sent on server successfully now update it in localDB---> "
							+ serverMessageDto.getServerId());
					// Admin messages are stored in a separate table, so the row is updated in
					// admin_message_inbox or in message_inbox, keyed by the local id.
					if (msgDTO != null && msgDTO.isAdminMessage())
						ApplicationUtil.getInstance().updateDataInDB("admin_message_inbox", values, context,
								" id=?", new String[]{String.valueOf(getEntityId())});
					else
						ApplicationUtil.getInstance().updateDataInDB("message_inbox", values, context,
								" id=?", new String[]{String.valueOf(getEntityId())});
					// The broadcast goes out only after the row has its server id, so receivers
					// that reload the inbox see the synced state.
					sendBroadCastSentMsg();
					// Records the sent event against both the server id and the local id; the Java
					// literal yields \core\event\message_sent.
					ApplicationUtil.getInstance().updateDeviceLog(context, serverMessageDto.getServerId(), getEntityId(),
							"\\core\\event\\message_sent");
					printLog.d("course finder high ", "message status as a read is saved in message inbox");
					// fire the event of worker succeeds
					SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);
				}
			} else {
				// fire the event of worker fails.
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception ex) {
			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;

			// fire the event of worker fails.
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	private void sendBroadCastSentMsg() {
		// A local broadcast stays inside this app process, and only receivers registered for this
		// action get the type=message extra.
		Intent intent = new Intent("com.websmithing.broadcasttest.displayevent");
		intent.setAction("com.websmithing.broadcasttest.displayevent");
		intent.putExtra("type", "message");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		
	}

	/**
	 * Sets the id of the local message to send.
	 * 
	 * @param entityID
	 */
	@Override
	public void setEntityID(String entityID) {
		// The local message id. It is used for the duplicate check, the WHERE clause of the inbox
		// update and the device log.
		this.entityId = entityID;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}
}
