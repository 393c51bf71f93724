/*
 * Fetches the result of a conference poll from the server in two passes and reports through the
 * sync event manager. createRequestParams reads the poll DTO and builds a request keyed by its
 * poll event id. The first processCommand call sends the request, keeps the raw response and fires
 * network-succeed. A later processCommand call finds the stored response and parses it with Gson
 * as an array of result DTOs. When the first entry has status 1, it stores that entry as the
 * service response and fires worker-succeed; failures at either stage fire the matching failed
 * event.
 */
package com.talbevel.app.sync.syncmanager;

import com.google.gson.Gson;
import com.talbevel.app.bean.ConferencePollDTO;
import com.talbevel.app.bean.ConferencePollResultDTO;
import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConPollStatusResultSyncService extends SyncBaseActivity implements
		Runnable {

	/**
	 * Kept between calls. Null makes processCommand send the request; non-null makes it parse the
	 * stored response instead.
	 */
	private Object responseObj = null;

	ArrayList<String> topicIDList = new ArrayList<String>();
	ConferencePollDTO registerEnrollDTO = null;

	/**
	 * constructor
	 */
	public ConPollStatusResultSyncService() {

		super();
		entityClassName = ConferencePollSubmissionSyncService.class
				.getSimpleName();
		serviceName = "local_melimucourse_confrence_pooling_result";
		setISUIThread(true);
		initializeLogger();
	}

	/**
	 * set request parameters in this method
	 */
	@Override
	protected void createRequestParams() {

		// The cast expects a ConferencePollDTO. Its poll event id is sent as choiceid in both the
		// parameters and the URL.
		registerEnrollDTO = (ConferencePollDTO) getEntityDTO();

		printLog.d("forum list detail", "data check forum list is--> "
				+ dataString);
		Map<String, String> postParameters = new HashMap<String, String>();
		postParameters.put("wsfunction",
				"local_melimucourse_confrence_pooling_result");
		postParameters.put("choiceid", registerEnrollDTO.getPoll_eventId());

		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?" + "wstoken="
				+ ApplicationUtil.accessToken + "&moodlewsrestformat="
				+ "json&wsfunction="
				+ "local_melimucourse_confrence_pooling_result"
				+ "&choiceid=" + registerEnrollDTO.getPoll_eventId());

		setInputParameters(postParameters);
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
	public void setServiceURL(String serviceURL) {
		this.serviceURL = serviceURL;
	}

	/**
	 * run method implementation for executing the service on a thread
	 */

	@Override
	public void run() {

		processCommand();

	}

	/**
	 * fetches the poll result, or parses it once a response is present
	 */
	protected void processCommand() {

		try {
			if (responseObj != null) {
				getPollDetail();
			} else {
				Map<String, String> postParameters = getInputParameters();
				// Without prepared parameters, no request is sent and the worker is reported as
				// succeeded.
				if (postParameters == null || getInputParameters().equals("")) {
					networkSuccessMessage = serviceName + "==" + serviceURL;
					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
				} else {
					// The response is only stored here. It is parsed on the next processCommand
					// call, after the network-succeed event.
					responseObj = getResponseFromServer();
					if (responseObj == null) {

						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkFailed(this);
					} else {

						networkSuccessMessage = serviceName + "==" + serviceURL;
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkSucceed(this);
					}
				}

			}

		} catch (Exception exception) {

			exceptionMessage = exception;
			// A request exception is reported as a network failure, unlike parse errors in
			// getPollDetail.
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(this);
		}
	}

	/**
	 * parses the poll result and stores the first entry as service response
	 */
	private void getPollDetail() {

		try {

			if (responseObj != null) {

				Gson gson = new Gson();
				// The body must be a JSON array, and only its first element is used.
				ConferencePollResultDTO pollDTO[] = gson.fromJson(
						((HTTPResponseDTO) responseObj).getServiceResponse(),
						ConferencePollResultDTO[].class);

				if (pollDTO != null && pollDTO.length > 0) {

					// Only status 1 counts as a result. Any other value, or a null or empty array,
					// fires worker-failed and leaves the service response unset.
					if (pollDTO[0].getStatus() == 1) {
						setServiceResponse(pollDTO[0]);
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
			}

		} catch (Exception exception) {
			// A malformed body throws during parsing and is reported as a worker failure.
			exceptionMessage = exception;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);

		}
	}

	@Override
	public void setException(Exception exception) {
	}

	private void downloadConferenceLogo() {
	}

}
