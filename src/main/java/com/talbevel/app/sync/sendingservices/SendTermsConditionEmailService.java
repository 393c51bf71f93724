/*
 * Asks the server to send the terms-and-conditions email, in two passes through run.
 * createRequestParams builds a parameter map and the full REST URL for the service. The first
 * processCommand call fetches the reply into responseObj and reports network success or failure to
 * the shared SyncEventManager. A later call finds responseObj set, passes it to the JSON parser in
 * updateStatusINEmail and reports the worker outcome.
 */
package com.talbevel.app.sync.sendingservices;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.sync.syncmanager.SyncBaseActivity;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class SendTermsConditionEmailService extends SyncBaseActivity implements
		Runnable {

	/**
	 * Raw server reply kept between the fetch pass and the parse pass; it stays null until a
	 * response has arrived.
	 */
	private Object responseObj = null;

	public SendTermsConditionEmailService() {
		super();
		entityClassName = SendTermsConditionEmailService.class.getSimpleName();
		serviceName = ApplicationConstantBase.SEND_EMAIL_TERMSCONDITION_SERVER;
		initializeLogger();
		setIsPrior(true);
	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {
			// A stored response means the fetch already happened, so this pass only parses it and
			// does not send the request again.
			if (responseObj != null) {
				updateStatusINEmail();
			} else {
				// With no parameters there is nothing to send, so the job is reported as finished
				// without contacting the server.
				if (getInputParameters() != null && !getInputParameters().equals("")) {
					// input parameters are sent to the service
					responseObj = getResponseFromServer();
					if (responseObj == null) {
						// when server response is null
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkFailed(this);
					} else {
						// when server response is not null
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventNetworkSucceed(this);
					}
				} else {
					// no input parameters: nothing to send
					networkSuccessMessage = ""+serviceName + "=="
							+ serviceURL;

					SyncEventManager.getSyncEventManagerInstance()
							.fireEventWorkerSucceed(this);
			       }
			}

		} catch (final Exception e) {
			exceptionMessage = e;
			// The failure message joins the service name and URL so a listener can tell which
			// request failed.
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventNetworkFailed(
					this);
		}

	}

	private void updateStatusINEmail() {
		try {

			if (responseObj != null) {
				String status = null;

				status = JSONFactory.getInstance()
						.sendTermsConditionEmailWebServiceResponse(
								(HTTPResponseDTO) responseObj);

				if (status != null && status.equals("1")) {
				}
				
				// Worker success is fired whatever status the parser returns; only a null response
				// or an exception leads to worker failure here.
				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(this);

			} else {
				// when server response is null

				SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			networkFailedMessage = serviceName + serviceURL;
			SyncEventManager.getSyncEventManagerInstance().fireEventWorkerFailed(this);
		}
	}

	@Override
	protected void createRequestParams() {

		// The map carries the same fields as the query string except the access token and the JSON
		// format flag, which appear only in the URL.
		Map<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wsfunction", ApplicationConstant.SEND_EMAIL_TERMSCONDITION_SERVER);
		inputParameters.put("action", getModuleType());
		inputParameters.put("userid", ApplicationUtil.userId);
		inputParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		inputParameters.put("timestamp", "" + lgnDTO.getTimeStamp());
		
		String COMMAND_STR = ApplicationConstant.SERVICE_URL+ "/webservice/rest/server.php?"
				+ ("wsfunction=" + ApplicationConstant.SEND_EMAIL_TERMSCONDITION_SERVER)
				+ ("&wstoken=" + ApplicationUtil.accessToken)
				+ ("&action=" + getModuleType())
				+ ("&userid=" + ApplicationUtil.userId)
				+ ("" + "&timestamp=" + lgnDTO.getTimeStamp())
				+ ("&localdevicetoken=" + lgnDTO.getLocalDeviceToken())
				+ ("&moodlewsrestformat=json");

		setServiceURL(COMMAND_STR);
		setInputParameters(inputParameters);

	}

	@Override
	public void setEntityID(String entityID) {

		this.entityId = entityID;
	}

	@Override
	public void setServiceURL(String serviceURL) {

		this.serviceURL = serviceURL;
	}

	@Override
	public Object getServiceResponse() {

		return null;
	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

	}

	@Override
	public void setException(Exception exceptionMessage) {

		this.exceptionMessage = exceptionMessage;
	}
}
