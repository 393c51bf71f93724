package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @DeleteSelectedContentSynService Class using for deleting selected messages
 *                                  from the server when user click on deleting
 *                                  message from the other side .if all the
 *                                  messages are deleting from the other side it
 *                                  will push the message deleting as all ,so
 *                                  that on server message will get deleted
 * @deletionType is going to use for differentiating whether if deleting all
 *               messages from one side or selected messages only getting
 *               deleted from the one side
 *
 */

public class DeleteSelectedContentSynService extends SyncBaseActivity implements
		Runnable {
	/**
	 * Doubles as the phase flag: null means the request has not been made yet, non-null means the
	 * next pass only parses the stored reply.
	 */
	private Object responseObj = null;
	/**
	 * Set by createDataString() and read by createRequestParams(), so the data string must be
	 * built before this value goes into the request.
	 */
	private String deletionType = "";
	/**
	 * Comma-separated server ids placed in the request, so only those rows are removed locally.
	 */
	private String sentIds = "";

	public DeleteSelectedContentSynService() {
		entityClassName = DeleteSelectedContentSynService.class
				.getSimpleName();
		serviceName = ApplicationConstantBase.GET_SELECTED_DELETE_LIST;
		initializeLogger();
	}

	public void run() {
		processCommand();
	}

	/**
	 * Works in two passes. The first fetches the reply and reports the network result, and a later
	 * pass with the stored reply applies it locally.
	 */
	protected void processCommand() {
		try {
			if (responseObj != null) {
				deleteSelectedContent();
			} else {
				// Input parameters are set only when there is at least one id to send. Without
				// them the worker reports success and the server is not contacted.
				if (getInputParameters() != null
						&& !getInputParameters().equals("")) {
					responseObj = getResponseFromServer();
					if (responseObj == null) {
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkFailed(this);
					} else {
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkSucceed(this);
					}
				} else {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				}
			}

		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);
		}

	}

	@Override
	protected void createRequestParams() {
		Map<String, String> inputParams = new HashMap<String, String>();
		String dataString = createDataString();
		// With no marked messages, no parameters or URL are set. processCommand() then treats the
		// job as finished.
		if (dataString != null && !dataString.isEmpty()) {
			inputParams.put("wsfunction",
					ApplicationConstantBase.GET_SELECTED_DELETE_LIST);
			inputParams.put("data", dataString);
			sentIds = dataString;
			inputParams.put("deletiontype",
					deletionType);
			inputParams.put("userid",
				ApplicationUtil.userId);
			inputParams
					.put("localdevicetoken",
							lgnDTO.getLocalDeviceToken());
			inputParams.put("timestamp",
					lgnDTO.getTimeStamp() + "");
			// The URL carries the same values as the parameter map.
			setServiceURL(ApplicationConstantBase.SERVICE_URL
					+ "/webservice/rest/server.php?wsfunction="
					+ ApplicationConstantBase.GET_SELECTED_DELETE_LIST
					+ "&data=" + dataString
					+ "&deletiontype="
					+ deletionType
					+ "&userid="
				+ ApplicationUtil.userId
					+ "&timestamp="
					+ lgnDTO.getTimeStamp()
					+ "&localdevicetoken="
					+ lgnDTO.getLocalDeviceToken());
			setInputParameters(inputParams);
		}
	}

	/**
	 * @deleteSelectedContent() method using for parsing the response and after
	 *                         getting success response will delete from the
	 *                         database too
	 */

	public void deleteSelectedContent() {
		try {

			if (responseObj != null) {

				String serviceResponse = JSONFactory.getInstance()
						.parsedeleteContentServiceresponse(
								(HTTPResponseDTO) responseObj);
				// Only the literal reply "1" counts as success. Local rows stay in place until the
				// server confirms the deletion.
				if (serviceResponse != null && serviceResponse.equals("1")) {
					printLog.d("course finder high ","selcted delete content success to server now to delete from local database"+serviceResponse);
					// Removes only the rows marked 'd' with mod_name 'message' whose server ids
					// were sent, with the user filter used when the id list was built.
					String[] ids = sentIds.split(",");
					String[] args = new String[ids.length + 2];
					args[0] = ApplicationUtil.userId;
					args[1] = ApplicationUtil.userId;
					System.arraycopy(ids, 0, args, 2, ids.length);
					DBAdapter.getDBAdapterInstance(context).deleteRecordInDB(
									"message_inbox",
									"is_deleted='d' and mod_name='message' and (useridfrom=? OR useridto=?) and server_id in ("
											+ sentIds.replaceAll("[^,]+", "?") + ")",
									args);
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				} else {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerFailed(this);
				}

			} else {
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}

		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
					this);
		}
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object obj) {
	}

	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	@Override
	public void setEntityID(String entityID) {
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	/**
	 * @createDataString() method using for creating data string which we need
	 *                     to send to the service and creating deletionType ,If
	 *                     the total list of message due to user and list of
	 *                     deleted message due to user is same that means user
	 *                     have delete all message so deletion type is "all"
	 * @return comma-separated server ids of the deleted messages
	 */
	public String createDataString() {
		// method for getting server id for all messages sent or received by the user
		ArrayList<ArrayList<String>> uploadTotallist = ApplicationUtil
				.getInstance().uploadListFromDB(
						"message_inbox",
						new String[] { "server_id" },
						"useridfrom= '" + ApplicationUtil.userId
								+ "' OR useridto= '" + ApplicationUtil.userId
								+ "'", context);
		// method for getting server id for all selected_for_deletion messages
		ArrayList<ArrayList<String>> uploadList = ApplicationUtil.getInstance()
				.uploadListFromDB(
						"message_inbox",
						new String[] { "server_id" },
						" (is_deleted = 'd' AND mod_name='message') AND (useridfrom= '"
								+ ApplicationUtil.userId + "' OR useridto= '"
								+ ApplicationUtil.userId + "')", context);
		printLog.d("course finder high ","selcted delete content service response for list size "+uploadList.size()+"total list size is--->"+uploadTotallist.size());
		
		printLog.d("course finder high ","selcted delete content service response  "+uploadList);
		// Only the counts are compared, not the ids. For example, 5 messages with 5 marked gives
		// "all", and 5 with 2 marked gives "selected". When both lists are empty the type is also
		// "all", but the empty data string then stops any request.
		if(uploadList.size()==uploadTotallist.size()){
			deletionType = "all";
		}else{
			deletionType = "selected";
		}
		String dataString = "";

		if (uploadList != null && uploadList.size() > 0) {
			for (int i = 0; i < uploadList.size(); i++) {

				String id = uploadList.get(i).get(0);
				printLog.d("course finder high ","selcted delete content message id is---> "+id);
				// Rows with a null server id are skipped and add nothing to the string.
				if (id != null) {
					dataString = dataString + id + ",";
					printLog.d("course finder high ","selcted delete content message status as a read in loop datastring is---"+dataString);
				}
			}
			// Drops the trailing comma, so "12,15," becomes "12,15".
			if (dataString != null && dataString.length() > 1) {
				dataString = dataString.substring(0, dataString.length() - 1);
				
			}

			printLog.d("course finder high ","selcted delete content message status as a read end dataString is===> "+dataString+"deletion type is--->"+deletionType);
			
		}

		return dataString;
	}

}
