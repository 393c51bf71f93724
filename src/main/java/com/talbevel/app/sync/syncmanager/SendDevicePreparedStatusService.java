/*
 * Reports the user's device prepared status to the server and keeps the status string that the
 * server returns. createRequestParams reads the user id, prepared status, device token and
 * timestamp from a LoginDTO, takes the worker's entity time, and puts them into the parameter map
 * and the query string. processCommand fetches the response, parses it with
 * JSONFactory.parseDeviceStatusResponse into serviceStatus, and fires the internal succeed event
 * through setServiceResponse. A null response or any exception fires the internal failed event
 * instead. Listeners read the parsed status back through getServiceResponse.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the device prepared status of the user to the server and keeps the
 * status returned by the server.
 */
public class SendDevicePreparedStatusService extends SyncNetworkBaseActivity
		implements Runnable, INetworkService {

	/**
	 * Holds response from server.
	 */
	private String serviceStatus;

	/**
	 * Instantiates a new device prepared status service.
	 */

	public SendDevicePreparedStatusService() {
		this.entityClassName = (SendDevicePreparedStatusService.class)
				.getSimpleName();

		this.serviceName = ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS;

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
			// A null response is treated as a network failure, and any non-null response is
			// parsed.
			HTTPResponseDTO instructionHttpResponse = getResponseFromServer();

			if (instructionHttpResponse == null) {
				this.networkFailedMessage = ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS
						+ serviceURL;

				SyncEventManager.getSyncEventManagerInstance()
						.fireEventInternalNetworkFailed(this);

			} else {
				this.networkSuccessMessage = ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS
						+ serviceURL;
				// serviceStatus has to be assigned before setServiceResponse, because that method
				// ignores its argument and only fires the event, while listeners read the status
				// from this field.
				serviceStatus = JSONFactory.getInstance()
						.parseDeviceStatusResponse(instructionHttpResponse);

				this.setServiceResponse(serviceStatus);

			}

		} catch (Exception exception) {
			// exceptionMessage is set before the failed event fires, while networkFailedMessage is
			// assigned only after it.
			this.exceptionMessage = exception;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(this);

			this.networkFailedMessage = ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS
					+ serviceURL;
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
		// The cast assumes the entity set on this worker is a LoginDTO; any other type throws
		// ClassCastException.
		LoginDTO entityDTO = (LoginDTO) getEntityDTO();

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("wsfunction",
				ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS);
		parameters.put("userid", entityDTO.getUserid());
		// The modified time comes from the worker's entity time through getEntityTime, not from
		// the DTO.
		parameters.put("modifiedtime", getEntityTime());
		parameters.put("device_prepared_final_status",
				entityDTO.getDevicePreaparedStatus());
		parameters.put("localdevicetoken",
				entityDTO.getLocalDeviceToken());
		parameters.put("timestamp",
				"" + entityDTO.getTimeStamp());

		// Here wstoken and the JSON format come first in the query string, ahead of wsfunction and
		// the DTO values.
		this.setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken="
				+ ApplicationUtil.accessToken + "&"
				+ "moodlewsrestformat=json&wsfunction="
				+ ApplicationConstantBase.SEND_DEVICE_PREPARED_STATUS
				+ "&userid=" + entityDTO.getUserid()
				+ "&"
				+ "device_prepared_final_status="
				+ entityDTO.getDevicePreaparedStatus() + "&"
				+ "timemodified="
				+ getEntityTime() + "&"
				+ "localdevicetoken="
				+ entityDTO.getLocalDeviceToken() + "&"
				+ "timestamp="
				+ entityDTO.getTimeStamp());

		this.setInputParameters(parameters);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talbevel.app.sync.interfaces.INetworkService#getServiceResponse()
	 */

	@Override
	public Object getServiceResponse() {
		return this.serviceStatus;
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
	 * @see com.talbevel.app.sync.interfaces.INetworkService#setServiceURL(java.
	 * lang.String)
	 */
	@Override
	public void setServiceURL(String serviceURL) {
		// The leading space separates the service name from the URL in the messages built in
		// processCommand.
		this.serviceURL = " " + serviceURL;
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.talbevel.app.sync.interfaces.INetworkService#setServiceResponse(java
	 * .lang.Object)
	 */
	@Override
	public void setServiceResponse(Object serviceResponse) {
		// The argument is ignored; the status that listeners receive is the serviceStatus field
		// that processCommand set before this call.
		SyncEventManager.getSyncEventManagerInstance()
				.fireEventInternalNetworkSucceed(this);
	}

}
