/*
 * Fetches a student's result for a roll number from the REST web service and delivers it through
 * sync events in two runs. While responseObj is null, processCommand fetches the response and
 * fires network-succeed. Once responseObj is set, it stores it as the service response and reports
 * the worker succeeded. createRequestParams builds the request from the login DTO, the entity id
 * and the access token.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;

public class ResultSyncService extends SyncBaseActivity implements Runnable {
	private Object responseObj = null;

	/**
	 * Package-private, so instances can only be created from within this package.
	 */
	ResultSyncService() {

		this.entityClassName = ResultSyncService.class.getSimpleName();
		this.serviceName = "local_melimucourse_get_student_result";

		this.setISUIThread(true);
	}

	@Override
	protected void createRequestParams() {
		HashMap<String, String> input = new HashMap<String, String>();

		input.put("uid", lgnDTO.getUserid());
		input.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		input.put("roll_number", this.getEntityId());
		input.put("wstoken", ApplicationUtil.accessToken);
		input.put("wsfunction", "local_melimucourse_get_student_result");

		// The same values go into both the query-string URL and the input map, and the entity id
		// is sent as the roll number.
		this.setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken="
				+ ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction=local_melimucourse_get_student_result&uid="
				+ lgnDTO.getUserid() + "&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken() + "&roll_number="
				+ this.getEntityId());
		this.setInputParameters(input);
	}

	public void run() {

		processCommand();
	}

	/**
	 * Process the entity instance
	 */
	private void processCommand() {
		try {
			// A stored response means the fetch has already run, so this pass only delivers it.
			if (responseObj != null) {

				SyncEventManager syncEventManager = SyncEventManager
						.getSyncEventManagerInstance();
				this.setServiceResponse(responseObj);

				syncEventManager.fireEventWorkerSucceed(this);

			} else {
				this.responseObj = this.getResponseFromServer();
				SyncEventManager.getSyncEventManagerInstance().fireEventNetworkSucceed(
						this);
			}

		} catch (Exception e) {

			this.setException(e);

			// The failure message is the service name joined directly to the URL.
			this.networkFailedMessage = this.serviceName
					+ this.serviceURL;

			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);
		}
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {
		this.serviceResponse = serviceResponse;
	}

	@Override
	public Object getServiceResponse() {
		return null;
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
