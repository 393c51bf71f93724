package com.talbevel.app.sync.syncmanager;

import android.content.ContentValues;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for send the block analytic data at Server for
 * reporting
 * 
 * 
 */
public class SendBlockAnalyticToServerService extends SyncBaseActivity
		implements Runnable {

	/*
	 * private variable
	 */

	private Object responseObj = null;

	/**
	 * Instantiates a new block analytic service.
	 */

	public SendBlockAnalyticToServerService() {
		this.entityClassName = (SendBlockAnalyticToServerService.class)
				.getSimpleName();

		this.serviceName = ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER;
		initializeLogger();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		processCommand();
	}

	/**
	 * This method is base in command pattern.
	 * 
	 */
	protected void processCommand() {
		try {

			// processCommand works in two passes on the same instance: the first fetches the
			// response and fires a network event, and a later run, with responseObj set, parses it
			// and updates the local analytic log.
			if (null != responseObj) {
				sendBlockAnalyticToServer();
			} else {

				responseObj = getResponseFromServer();

				// On a null response responseObj stays null, so the next run fetches again instead
				// of parsing.
				if (null == responseObj) {

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
				}
			}

		} catch (Exception e) {
			this.exceptionMessage = e;
			// This setServiceURL adds no leading space, so the message is the service name
			// followed directly by the URL.
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity#createRequestParams
	 * ()
	 */
	@Override
	protected void createRequestParams() {

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("wsfunction",
				ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER);
		// The entity id is sent as "string", while the local row updated later is matched by
		// getDataString and the current user id.
		parameters.put("string", getEntityId());
		parameters.put("analytictype", "BLOCK");
		parameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		parameters.put("timestamp", "" + lgnDTO.getTimeStamp());

		this.setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="
				+ ApplicationConstantBase.SEND_ANAYLTICS_TO_SERVER
				+ "&wstoken="
				+ ApplicationUtil.accessToken + "&string=" + getEntityId()
				+ "&analytictype=" + "BLOCK" + "&timestamp="
				+ lgnDTO.getTimeStamp() + "&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken() + "&"
				+ "moodlewsrestformat=json");

		this.setInputParameters(parameters);

	}

	/**
	 * This method is used for sending the analytic data at server for reporting
	 * and the analytic log data is marked as synced (Y) or not synced (N) based
	 * on the response
	 * 
	 * 
	 */

	public void sendBlockAnalyticToServer() {
		try {
			if (null != responseObj) {

				String serviceResponse = JSONFactory.getInstance()
						.parseAnalyticServiceresponse(
								((HTTPResponseDTO) responseObj));
				// Only an exact "1" marks the row synced as "Y"; any other value marks it "N", and
				// on that path the worker failed event fires.
				if (serviceResponse.equals("1")) {
					ContentValues analyticLogContentValues = new ContentValues();
					analyticLogContentValues.put("is_sync",
							"Y");

					// update a synchronize field into stage table Y for local
					// database
					ApplicationUtil
							.getInstance()
							.updateDataInDB(
									"analytic_log",
									analyticLogContentValues,
									context,
									"id"
											+ "= '"
											+ getDataString()

											+ "' AND "
											+ "user_id"
											+ "='"
											+ ApplicationUtil.userId
											+ "'", null);

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);

				} else {
					ContentValues analyticLogContentValues = new ContentValues();
					analyticLogContentValues.put("is_sync",
							"N");

					// update a synchronize field into stage table N for local
					// database
					ApplicationUtil
							.getInstance()
							.updateDataInDB(
									"analytic_log",
									analyticLogContentValues,
									context,
									"id"
											+ "= '"
											+ getDataString()

											+ "' AND "
											+ "user_id"
											+ "='"
											+ ApplicationUtil.userId
											+ "'", null);

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerFailed(this);
				}

			} else {

				// Reached only when this method is called before any response has been fetched.
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}

		} catch (Exception e) {
			this.exceptionMessage = e;
			this.networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(
					this);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity#setServiceResponse
	 * (java.lang.Object)
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {
		// The argument is ignored and getServiceResponse always returns null; the response lives
		// only in responseObj.
		return;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talbevel.app.sync.syncmanager.SyncNetworkBaseActivity#getServiceResponse
	 * ()
	 */
	@Override
	public Object getServiceResponse() {

		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talbevel.app.sync.interfaces.INetworkService#setEntityID(java.lang
	 * .String)
	 */
	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talbevel.app.sync.interfaces.INetworkService#setDataString(java.lang
	 * .String)
	 */
	@Override
	public void setDataString(String enteredDataString) {

		this.enteredDataString = enteredDataString;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talbevel.app.sync.interfaces.INetworkService#setServiceURL(java.
	 * lang.String)
	 */
	@Override
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talbevel.app.sync.interfaces.INetworkService#setException(java.lang
	 * .Exception)
	 */
	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

}
