/*
 * Sends the sign-up password step to the remote service and reports the outcome through the
 * SyncEventManager singleton. createRequestParams reads a String array from the entity DTO as user
 * id, password and confirmation. It puts all three in the parameter map but only the user id in
 * the URL. run calls processCommand, which fetches the reply, parses it as a JSON object and
 * treats a user_id key as success.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignUpSetPasswordService extends SyncBaseActivity implements
		Runnable {

	private String[] inputData;

	public SignUpSetPasswordService() {

		entityClassName = SignUpSetPasswordService.class.getSimpleName();

		serviceName = "local_melimucourse_Update8verification";
	}

	public void run() {
		processCommand();
	}

	protected void processCommand() {
		try {

			// A null reply, a reply without user_id, and any exception, such as a reply that is
			// not a JSON object, all fire worker-failed.
			HTTPResponseDTO networkResponseDTO = getResponseFromServer();

			if (networkResponseDTO != null) {
				MLog.debug("response of verify screen === "
						+ networkResponseDTO.getServiceResponse());
				JSONObject objectContent;

					objectContent = new JSONObject(
							networkResponseDTO.getServiceResponse().toString());

					if (objectContent.has("user_id")) {
						networkSuccessMessage = "local_melimucourse_Update8verification"
								+ serviceURL;
						// setServiceResponse both stores the reply and fires worker-succeed, so
						// success is reported only through this call.
						setServiceResponse(networkResponseDTO
								.getServiceResponse());
					} else {
						networkFailedMessage = "local_melimucourse_Update8verification"
								+ serviceURL;// mean we have some problm
						SyncEventManager.getSyncEventManagerInstance()
								.fireEventWorkerFailed(this);
					}

			} else {
				networkFailedMessage = "local_melimucourse_Update8verification"
						+ serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventWorkerFailed(this);
			}

		} catch (Exception e) {
			ApplicationUtil.loggerInfo(e);
			exceptionMessage = e;
			networkFailedMessage = "local_melimucourse_Update8verification"
					+ serviceURL;// mean we have some problm
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventWorkerFailed(this);

		}

	}

	@Override
	protected void createRequestParams() {

		// The entity DTO must be a String array with at least three entries; a shorter array
		// throws ArrayIndexOutOfBoundsException before the request is built.
		inputData = (String[]) getEntityDTO();
		Map<String, String> inputParameters = new HashMap<String, String>();

		inputParameters.put("wsfunction",
				"local_melimucourse_Update8verification");

		inputParameters.put("user_id", inputData[0]);
		inputParameters.put("password", inputData[1]);
		inputParameters.put("confirm_password", inputData[2]);

		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?" + "moodlewsrestformat=json"


				+ "&wsfunction="
				+ "local_melimucourse_Update8verification"
				+ "&user_id="

				+ inputData[0]);

		setInputParameters(inputParameters);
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

		this.serviceResponse = serviceRes;
		// Storing the reply before firing lets listeners read it through getServiceResponse during
		// the event.
		SyncEventManager.getSyncEventManagerInstance().fireEventWorkerSucceed(
				this);
	}

}
