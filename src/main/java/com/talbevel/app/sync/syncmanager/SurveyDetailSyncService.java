/*
 * Fetches the detail of one survey, identified by entityId, and reports through the
 * internal-network events of the SyncEventManager singleton. createRequestParams builds a
 * parameter map and a URL whose values are wrapped in single quotes, taking the device token and
 * timestamp from the inherited login DTO. processCommand parses the reply with JSONFactory into a
 * SurveyListDTO and keeps it in a field. It then calls setServiceResponse, which ignores its
 * argument and only fires the success event.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.LoginDTO;
import com.talbevel.app.bean.SurveyListDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

public class SurveyDetailSyncService extends SyncNetworkBaseActivity implements
		Runnable, INetworkService {

	private SurveyListDTO surveyListDTO;

	public SurveyDetailSyncService() {

		serviceName = ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL;
	}

	public void run() {
		processCommand();
	}

	protected void processCommand() {

		try {
			HTTPResponseDTO networkResponseDTO = getResponseFromServer();

			if (networkResponseDTO != null) {
				networkSuccessMessage = ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL
						+ serviceURL;
				// The parsed DTO is assigned before the success event fires, because
				// getServiceResponse returns this field rather than anything passed to
				// setServiceResponse.
				surveyListDTO = JSONFactory.getInstance()
						.parseSurveyListResponse(networkResponseDTO,
								getContext());

				setServiceResponse(surveyListDTO);
			} else {
				networkFailedMessage = ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL
						+ serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventInternalNetworkFailed(this);
			}

		} catch (Exception e) {
			// Exceptions, including parse failures inside JSONFactory, are not logged here; they
			// are kept in exceptionMessage and reported as an internal network failure.
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance()
					.fireEventInternalNetworkFailed(this);
			networkFailedMessage = ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL
					+ serviceURL;

		}

	}

	@Override
	protected void createRequestParams() {

		Map<String, String> inputParameters = new HashMap<String, String>();
		inputParameters.put("wsfunction",
				ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL);
		inputParameters.put("surveyID", entityId);
		inputParameters.put("localdevicetoken",
				lgnDTO.getLocalDeviceToken());
		inputParameters.put("timestamp", "" + lgnDTO.getTimeStamp());
		// In the URL each value is enclosed in single quotes, while the map holds the same values
		// without them.
		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php" + "?" + "wstoken="
				+ ApplicationUtil.accessToken
				+ "&moodlewsrestformat=json&wsfunction='"
				+ ApplicationConstantBase.GET_COURSE_SURVEY_DETAIL
				+ "'&surveyID='" + entityId + "'&localdevicetoken='"
				+ lgnDTO.getLocalDeviceToken() + "'&timestamp='"
				+ lgnDTO.getTimeStamp() + "'");

		setInputParameters(inputParameters);
	}

	/**
	 * The argument is unused; listeners read the result through getServiceResponse.
	 */
	public void setServiceResponse(Object serviceRes) {

		SyncEventManager.getSyncEventManagerInstance()
				.fireEventInternalNetworkSucceed(this);
	}

	public Object getServiceResponse() {

		return surveyListDTO;
	}

	public LoginDTO getServiceAuthParams() {

		return lgnDTO;
	}

	public void setEntityID(String entityID) {

		this.entityId = entityID;
	}

	public String getServiceURL() {
		return serviceURL;
	}

	public void setServiceURL(String serviceURL) {

		this.serviceURL = " " + serviceURL;

	}

	public void setException(Exception exceptionMessage) {

		this.exceptionMessage = exceptionMessage;
	}

}
