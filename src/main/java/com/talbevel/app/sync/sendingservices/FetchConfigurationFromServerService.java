/*
 * Fetches configuration settings from the server and stores them in the local configuration table.
 * processCommand works in two phases keyed on responseObj: while it is null, the call fetches a
 * response via getResponseFromServer and fires a network success or failure event; once it holds a
 * response, the call parses it in getConfigurationDetails and fires a worker success or failure
 * event. createRequestParams builds the request from the base class's lgnDTO and the access token.
 */
package com.talbevel.app.sync.sendingservices;

import android.content.ContentValues;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @FetchConfigurationFromServerService this service is using for getting the
 *                                      configurations details from the server
 *                                      and updating in the database.
 */
public class FetchConfigurationFromServerService extends SyncBaseActivity
		implements Runnable {
	/**
	 * Raw server response kept between the two phases; null means no response has been received
	 * yet.
	 */
	private Object responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	private String checksumValue = "0";

	public FetchConfigurationFromServerService() {
		entityClassName = FetchConfigurationFromServerService.class
				.getSimpleName();
		serviceName = ApplicationConstantBase.GET_CONFIGURATION_DETAILS;
		initializeLogger();
		setIsPrior(true);
	}

	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {
			// A stored response means the fetch already happened, so this call only parses and
			// saves it.
			if (responseObj != null) {
				getConfigurationDetails();
			} else {
				responseObj = getResponseFromServer();
				// responseObj stays null on failure, so a later call repeats the fetch instead of
				// parsing.
				if (responseObj == null) {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkFailed(this);
				} else {
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventNetworkSucceed(this);
				}
			}
		} catch (Exception e) {
			// Any exception while fetching is reported as a network failure, not a worker failure.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventNetworkFailed(this);
		}
	}

	@Override
	protected void createRequestParams() {
		Map<String, String> inputParams = new HashMap<String, String>();
		inputParams.put("wsfunction",
				ApplicationConstantBase.GET_CONFIGURATION_DETAILS);
		inputParams.put("localdevicetoken",
				lgnDTO.getLocalDeviceToken());
		inputParams.put("timestamp",
				lgnDTO.getTimeStamp() + "");
		// The URL repeats the parameter map's values and adds the access token and a request for a
		// JSON reply.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="
				+ ApplicationConstantBase.GET_CONFIGURATION_DETAILS
				+ "&wstoken="
				+ ApplicationUtil.accessToken
				+ "&timestamp="
				+ lgnDTO.getTimeStamp()
				+ "&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken()
				+ "&moodlewsrestformat=json");
		setInputParameters(inputParams);
	}

	public void getConfigurationDetails() {
		try {
			if (responseObj != null) {

				LoginDTO jsonParser = JSONFactory.getInstance()
						.parseConfigurationDetailWebServiceResponse(
								(HTTPResponseDTO) responseObj);
				if (jsonParser != null) {
					// Only a "success" status writes anything; a null status throws here and ends
					// as a worker failure in the catch below.
					if (jsonParser.getStatus().equals("success")) {
						ContentValues values = new ContentValues();
						// Writes the multiple-login flag into the row whose key is 'login_type'.
						values.put(
								"value",
								jsonParser.getMultipleLogin());
						ApplicationUtil.getInstance().updateDataInDB(
								"configuration", values,
								context, "key = 'login_type'", null);
						
						ContentValues centralvalues = new ContentValues();
						centralvalues.put(
								"value",
								jsonParser.getCentralServerUrl());
						// Both rows are updated before success is fired, so listeners see the new
						// values.
						ApplicationUtil.getInstance().updateDataInDB(
								"configuration", centralvalues,
								context, "key = 'central_server_url'", null);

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
			} else {
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			// Parse and database errors are reported as worker failures, leaving responseObj set.
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
		}
	}

	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;
	}

	@Override
	public Object getServiceResponse() {
		return null;
	}

	@Override
	public void setServiceResponse(Object obj) {
	}

	@Override
	public void setEntityID(String entityID) {
	}

}
