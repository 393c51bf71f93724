/*
 * Fetches the survey responses of one survey entity for the current user and parses them into a
 * SurveyResponseArrayDTO. The entity id comes in through setEntityID and is used by
 * createRequestParams. processCommand performs the request and parses the result. Success is
 * reported through setServiceResponse, which fires the internal-network-succeed event, and a null
 * response or an exception fires the failure event instead.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.SurveyResponseArrayDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class SurveyResponceDetailSyncService extends SyncNetworkBaseActivity
		implements Runnable, INetworkService {
	/**
	 * Holds the parsed result. It stays null until a successful response has been parsed, and
	 * getServiceResponse returns it.
	 */
	private SurveyResponseArrayDTO surveyResponceListDTO;

	public SurveyResponceDetailSyncService() {
		serviceName = "local_melimucourse_qsurvey_view_response";

	}

	@Override
	public void run() {
		processCommand();
	}

	protected void processCommand() {
		Object response = null;
		try {
			response = getResponseFromServer();
			if (response != null) {
				networkSuccessMessage = "local_melimucourse_qsurvey_view_response"
						+ serviceURL;
				// The parse must be stored in the field before setServiceResponse fires the
				// success event, because listeners read the result back through
				// getServiceResponse.
				surveyResponceListDTO = JSONFactory.getInstance()
						.parseSurveyResponse(
								(HTTPResponseDTO) response, getContext(), entityId);
				setServiceResponse(surveyResponceListDTO);
			} else {
				networkFailedMessage = "local_melimucourse_qsurvey_view_response"
						+ serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventInternalNetworkFailed(this);
			}
		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(
					this);
			networkFailedMessage = "local_melimucourse_qsurvey_view_response" + serviceURL;
		}
	}

	@Override
	protected void createRequestParams() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("wsfunction",
				"local_melimucourse_qsurvey_view_response");
		// The survey being requested is identified by the entity id assigned through setEntityID,
		// and the user by the global ApplicationUtil.userId.
		params.put("surveyID", entityId);
		params.put("userID",
				ApplicationUtil.userId);
		params.put("localdevicetoken",
				lgnDTO.getLocalDeviceToken());
		params.put("timestamp", ""
				+ lgnDTO.getTimeStamp());

		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wstoken="
				+ ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&"
				+ "wsfunction="
				+ "local_melimucourse_qsurvey_view_response"
				+ "&topicid="
				+ entityId
				+ "&localdevicetoken="
				+ lgnDTO.getLocalDeviceToken()
				+ "&timestamp="
				+ lgnDTO.getTimeStamp());
		setInputParameters(params);
	}

	@Override
	public void setServiceResponse(Object obj) {
		// The argument is ignored: this only announces success, and the result itself is read from
		// the field through getServiceResponse.
		SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(
				this);
	}

	@Override
	public void setException(Exception e) {
		exceptionMessage = e;

	}

	@Override
	public void setServiceURL(String sURL) {
		// The leading space separates the URL from the service name when the two are joined into
		// the success and failure log messages.
		serviceURL = " " + sURL;

	}

	@Override
	public String getServiceURL() {
		return serviceURL;
	}

	@Override
	public Object getServiceResponse() {
		return surveyResponceListDTO;
	}

	@Override
	public LoginDTO getServiceAuthParams() {
		return lgnDTO;
	}

	@Override
	public void setEntityID(String entityId) {
		this.entityId = entityId;
	}
}
