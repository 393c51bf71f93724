/*
 * Fetches the details of one quiz, whose id is the entity id, and makes the parsed QuizListDTO
 * available through getServiceResponse. createRequestParams puts the quiz id, plus the device
 * token and timestamp from lgnDTO, into both the parameter map and the URL. processCommand then
 * fetches the reply, parses it with JSONFactory and stores the result. setServiceResponse ignores
 * its argument and only fires internal-network-succeed, so the field must be assigned before it is
 * called, which processCommand does.
 */
package com.talbevel.app.sync.syncmanager;

import com.talbevel.app.bean.HTTPResponseDTO;
import com.talbevel.app.bean.QuizListDTO;
import com.talbevel.app.sync.interfaces.INetworkService;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.app.webservice.json.JSONFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Purpose : Get quiz related details from the server
 *
 */
public class QuizDetailSyncService extends SyncNetworkBaseActivity implements
		Runnable, INetworkService {

	private QuizListDTO QuizListdto;

	public QuizDetailSyncService() {
		serviceName = "local_melimucourse_get_quiz_detail";
	}

	public void run() {
		processCommand();
	}

	protected void processCommand() {

		try {

			// A null reply, or any exception including one from parsing, fires
			// internal-network-failed and leaves QuizListdto at its previous value.
			HTTPResponseDTO servicedto = getResponseFromServer();
			if (servicedto != null) {
				networkSuccessMessage = "local_melimucourse_get_quiz_detail" + serviceURL;
				QuizListdto = JSONFactory.getInstance().parseQuizListResponse(
						servicedto, getContext());
				setServiceResponse(QuizListdto);
			} else {

				networkFailedMessage =  "local_melimucourse_get_quiz_detail"+ serviceURL;
				SyncEventManager.getSyncEventManagerInstance()
						.fireEventInternalNetworkFailed(this);

			}
		} catch (Exception e) {
			exceptionMessage = e;
			SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkFailed(
					this);

			networkFailedMessage =  "local_melimucourse_get_quiz_detail" + serviceURL;

		}

	}

	@Override
	protected void createRequestParams() {

		Map<String, String> requestParameters = new HashMap<String, String>();

		requestParameters.put("wsfunction",  "local_melimucourse_get_quiz_detail");
		requestParameters.put("quizID", entityId);

		requestParameters.put("localdevicetoken", lgnDTO.getLocalDeviceToken());
		requestParameters.put("timestamp", lgnDTO.getTimeStamp() + "");

		setServiceURL(ApplicationConstantBase.SERVICE_URL
				+ "/webservice/rest/server.php?wsfunction="
				+  "local_melimucourse_get_quiz_detail"
				+ "&wstoken=" + ApplicationUtil.accessToken+"&quizID="+entityId+"&timestamp="+lgnDTO.getTimeStamp()+"&localdevicetoken=" + lgnDTO.getLocalDeviceToken()+"&moodlewsrestformat=json");

		setInputParameters(requestParameters);

	}

	@Override
	public void setServiceResponse(Object serviceResponse) {

		SyncEventManager.getSyncEventManagerInstance().fireEventInternalNetworkSucceed(
				this);

	}

	@Override
	public Object getServiceResponse() {

		return QuizListdto;
	}

	@Override
	public void setEntityID(String entityID) {
		this.entityId = entityID;
	}

	@Override
	public void setServiceURL(String serviceURL) {
		// The leading space separates the URL from the function name in the success and failure
		// messages.
		this.serviceURL = " " + serviceURL;
	}

	@Override
	public void setException(Exception exceptionMessage) {
		this.exceptionMessage = exceptionMessage;

	}

}
