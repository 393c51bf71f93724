package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SendMessageReadStatusService extends SyncBaseActivity implements Runnable {

	/**
	 * Null until the first run stores the server reply. Once it is set, the next run only
	 * processes it.
	 */
	private Object responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	private String checksumValue = "0";

	/**
	 * Constructor for the message read status sync service
	*/
	public SendMessageReadStatusService() {
		entityClassName = SendMessageReadStatusService.class.getSimpleName();
		serviceName = ApplicationConstantBase.READ_MESSAGE_STATUS;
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
				sendMessageReadStatusToServer();
			} else {
				// The first pass only fetches; the inbox tables are updated on a later run, once
				// responseObj is set.
				responseObj = getResponseFromServer();
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
				}
			}

		} catch (Exception exx) {
			exceptionMessage = exx;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}
	}

	/**
	 * createRequestParams is used to set a hash map which contains the service
	 * parameters or name value pairs. This hash map is used to place the request
	 * to the server.
	*/
	@Override
	protected void createRequestParams() {
		Map<String,String> serviceParameters = new HashMap<String,String>();
		serviceParameters.put("wsfunction",
				ApplicationConstantBase.READ_MESSAGE_STATUS);
		// The entity id is sent as the data parameter, both in the map and in the URL.
		serviceParameters.put("data", getEntityId());
		serviceParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		serviceParameters.put("timestamp", lgnDTO.getTimeStamp()+ "");

		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="
				+ ApplicationConstantBase.READ_MESSAGE_STATUS
				+ "&wstoken="
				+ ApplicationUtil.accessToken + "&"
				+ "data=" + getEntityId()
				+ "&" + "timestamp=" + lgnDTO.getTimeStamp()
				+ "&" + "localdevicetoken=" + lgnDTO.getLocalDeviceToken() + "&" + "moodlewsrestformat=json");
		setInputParameters(serviceParameters);
	}

	/**
	 * Send the message is read status on server
	*/
	public void sendMessageReadStatusToServer() {
		try {
			if (responseObj != null) {
				String date = JSONFactory.getInstance()
						.parseReadMessageStatusServiceresponse(
								(HTTPResponseDTO) responseObj);

				// Only a trimmed "1" counts as success. Any other value, including null, just logs
				// and fires no worker event.
				if (date != null && date.trim().equals("1")) {
					ContentValues values = new ContentValues();
					values.put("type", "read");
					values.put("is_sync", "Y");
					// mark as synced, in both inboxes, only the read messages whose server ids
					// were sent ("serverId,timestamp|||serverId,timestamp")
					for (String sentMessage : getEntityId().split("\\|\\|\\|")) {
						String[] sentServerId = { sentMessage.split(",")[0] };
						ApplicationUtil.getInstance().updateDataInDB(
								"message_inbox", values, context,
								"type='read' and is_sync='N' and server_id=?", sentServerId);
						ApplicationUtil.getInstance().updateDataInDB(
								"admin_message_inbox", values, context,
								"type='read' and is_sync='N' and server_id=?", sentServerId);
					}
					printLog.d("course finder high ",
							"message status as a read is saved in message inbox");
					// fire the event of worker succeeds
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				} else {
					printLog.d("course finder high ",
							"message status as a unread is saved in message inbox");
					printLog.d("course finder high ",
							"user send message details  checksum is in update course");
				}
			} else {

				// fire the event of worker fails.
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}
		} catch (Exception ex) {
			exceptionMessage = ex;
			networkFailedMessage = serviceName + serviceURL;

			// fire the event of worker fails.
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}

	/**
	 * Sets the entity id that is sent as the data parameter.
	 * 
	 * @param entityID
	*/
	@Override
	public void setEntityID(String entityID) {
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
	public void setServiceResponse(Object serviceResponse) {}

	@Override
	public Object getServiceResponse() {
		return null;
	}

}
