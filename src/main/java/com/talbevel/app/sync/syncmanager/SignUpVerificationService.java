/*
 * Sends the two sign-up verification values to the remote service and reports the result through
 * the SyncEventManager singleton. createRequestParams takes both values from a String array entity
 * DTO and places them in the parameter map and in the URL query. processCommand fetches the reply,
 * parses it as a JSON object and treats a user_id key as success. It then hands the raw reply to
 * setServiceResponse, which stores it and fires worker-succeed.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignUpVerificationService extends SyncBaseActivity implements
		Runnable {

	private String[] inputUrl;

	public SignUpVerificationService() {
		entityClassName = SignUpVerificationService.class.getSimpleName();

		serviceName = "local_melimucourse_verification";
	}

	public void run() {
		processCommand();
	}

	protected void processCommand() {

		try {

			HTTPResponseDTO networkResponseDTO = getResponseFromServer();

			if (networkResponseDTO != null) {

				JSONObject objectContent;

					objectContent = new JSONObject(
							networkResponseDTO.getServiceResponse().toString());

					// Any other JSON object, a null reply or an exception, such as a reply that is
					// not a JSON object, fires worker-failed instead.
					if (objectContent.has("user_id")) {
						networkSuccessMessage = "local_melimucourse_verification"
								+ serviceURL;
						setServiceResponse(networkResponseDTO
								.getServiceResponse());
					} else {
						networkFailedMessage = "local_melimucourse_verification"
								+ serviceURL;// mean we have some problm
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerFailed(this);
					}

			} else {
				networkFailedMessage = "local_melimucourse_verification"
						+ serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			networkFailedMessage = "local_melimucourse_verification"
					+ serviceURL;// mean we have some problm
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);

		}

	}

	@Override
	protected void createRequestParams() {

		// Expects a String array with at least two entries, read as verify1 and verify2; a shorter
		// array throws before anything is sent.
		inputUrl = (String[]) getEntityDTO();
		Map<String, String> inputs = new HashMap<String, String>();

		inputs.put("wsfunction",
				"local_melimucourse_verification");

		inputs.put("verify1", inputUrl[0]);
		inputs.put("verify2", inputUrl[1]);

		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?" + "moodlewsrestformat=json"

				+ "&wsfunction="
				+ "local_melimucourse_verification"
				+ "&verify1="

				+ inputUrl[0] +

				"&verify2=" + inputUrl[1]);

		setInputParameters(inputs);
	}

	public Object getServiceResponse() {

		return serviceResponse;
	}

	public void setEntityID(String entityID) {

		this.entityId = entityID;
	}

	public void setServiceURL(String serviceURL) {

		// Prefixes a space, so the stored messages read as the function name, a space, then the
		// URL.
		this.serviceURL = " " + serviceURL;

	}

	public void setException(Exception exceptionMessage) {

		this.exceptionMessage = exceptionMessage;
	}

	public void setServiceResponse(Object serviceRes) {

		// Storing the reply before firing lets listeners read it through getServiceResponse during
		// the event.
		this.serviceResponse = serviceRes;
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
				this);
	}

}
