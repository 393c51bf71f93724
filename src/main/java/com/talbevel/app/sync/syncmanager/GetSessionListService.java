/*
 * Fetches session details from a stub JSON path under SERVICE_URL in one request, parses them with
 * JSONFactory.parseSessionListResponse and keeps the result as the service response. run calls
 * processCommand. setServiceResponse stores the parsed value and fires worker-succeeded, while a
 * null response or any exception fires worker-failed.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.EntityIdArrDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.SessionListDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetSessionListService extends SyncBaseActivity
		implements
			Runnable {
	private HTTPResponseDTO responseObj = null;
	ArrayList<EntityIdArrDTO> entityArrDTO = new ArrayList<EntityIdArrDTO>();
	private String checksumValue = "0";

	public GetSessionListService() {
		entityClassName = GetCommunityListService.class.getSimpleName();
		serviceName = "/stubs/getSessionDetail.json";
		setISUIThread(true);
		initializeLogger();

	}

	@Override
	protected void createRequestParams() {
		// The entity DTO must be null or a SessionListDTO, or the cast throws before any parameter
		// is set.
		SessionListDTO calendarDTO = (SessionListDTO) getEntityDTO();
		printLog.d("communi", "data check forum list is--> " + dataString);

		Map<String, String> inputParams = new HashMap<String, String>();
		inputParams.put("wsfunction",
				"/stubs/getSessionDetail.json");

		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/stubs/getSessionDetail.json");

		setInputParameters(inputParams);

	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		// Storing the response and firing worker-succeeded happen together, so every call to
		// setServiceResponse also signals success.
		this.serviceResponse = serviceResponse;
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventWorkerSucceed(this);
	}

	@Override
	public Object getServiceResponse() {

		return serviceResponse;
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
	public void run() {
		processCommand();
	}

	protected void processCommand() {

		try {
			HTTPResponseDTO responseFromServer = getResponseFromServer();
			if (responseFromServer != null) {
				networkSuccessMessage = "/stubs/getSessionDetail.json" + serviceURL;
				// The parsed value goes straight to setServiceResponse. A parse exception skips it
				// and reaches the catch, which fires worker-failed instead.
				this.setServiceResponse(JSONFactory.getInstance()
						.parseSessionListResponse(responseFromServer, context));
			} else {
				networkFailedMessage = "/stubs/getSessionDetail.json" + serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);
			networkFailedMessage = "/stubs/getSessionDetail.json" + serviceURL;
		}
	}

}
